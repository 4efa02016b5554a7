package com.mirorex.monsterui.utils;

import android.content.res.XModuleResources;

import de.robv.android.xposed.callbacks.XC_InitPackageResources;

public class GoogleKeyboardTheming {

    /**
     * The body is empty, so calling this changes no resources.
     */
    public static void handleInitPackageResources(final XC_InitPackageResources.InitPackageResourcesParam resparam, final XModuleResources modRes, final String mColor) {
    }
}
