/*
 * Declares Builder, an empty class with no members.
 */
package com.mirorex.monsterui;

public class Builder {
}
