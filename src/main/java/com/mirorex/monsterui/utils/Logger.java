/*
 * Declares an empty class with no fields or methods.
 */
package com.mirorex.monsterui.utils;

public class Logger {

}
