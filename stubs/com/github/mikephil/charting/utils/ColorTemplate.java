/* Stand-in for the MPAndroidChart chart library, which no registry here serves: only what DashboardFragment calls. */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * The palettes hold three colors each and the blue is close to the library's, but none of these
 * values match MPAndroidChart's own.
 */
public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 230, 150), Color.rgb(255, 240, 140), Color.rgb(255, 200, 140)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 235, 235), Color.rgb(120, 200, 210), Color.rgb(60, 150, 170)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 80, 130), Color.rgb(250, 150, 60), Color.rgb(250, 210, 100)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 50, 60), Color.rgb(240, 160, 20), Color.rgb(100, 160, 40)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(180, 170, 220), Color.rgb(230, 180, 200), Color.rgb(170, 210, 190)
    };

    public static int getHoloBlue() {
        return Color.rgb(50, 180, 230);
    }
}
