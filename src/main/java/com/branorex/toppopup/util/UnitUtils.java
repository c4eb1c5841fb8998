/*
 * Converts dp and sp to whole pixels by scaling with density or scaled density and rounding, so 45
 * dp at density 2.0 gives 90 px.
 */
package com.branorex.toppopup.util;

import android.content.Context;

public class UnitUtils {
    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(Context context, float spValue) {
        return Math.round(spValue * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
