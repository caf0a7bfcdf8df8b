/*
 * Converts dp to pixels with the system display density, rounding to nearest.
 */
package com.elrevik.diypi.util;

import android.content.res.Resources;

public class Utils {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
