/*
 * Tints a drawable with a solid colour given as a hex string, keeping its alpha.
 */
package com.mirorex.monsterui.utils;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

public class ColoringDrawable {

    public static Drawable coloring(Drawable drawable, String color){
        int iColor = Color.parseColor(color);
        // For "#FFFF5722", red = 0xFF0000 / 0xFFFF = 255, green = 0x5700 / 0xFF = 87, blue = 34.
        int red = (iColor & 0xFF0000) / 0xFFFF;
        int green = (iColor & 0xFF00) / 0xFF;
        int blue = iColor & 0xFF;

        float[] matrix = {0, 0, 0, 0, red
                , 0, 0, 0, 0, green
                , 0, 0, 0, 0, blue
                , 0, 0, 0, 1, 0};

        ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        drawable.setColorFilter(colorFilter);
        return drawable;
    }
}
