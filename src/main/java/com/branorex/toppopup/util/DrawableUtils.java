/*
 * Builds two-state drawables and color lists for selectable rows.
 */
package com.branorex.toppopup.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Selectors for rows marked with setSelected: the selected state takes the second value, every
 * other state the first.
 */
public class DrawableUtils {
    public static StateListDrawable getSelectorDrawable(Drawable normal, Drawable selected) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, and the empty state set matches
        // every state, so the selected entry has to be added first or it would never show.
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public static ColorStateList getSelectorColor(int normalColor, int selectedColor) {
        // The same first-match order holds here: the selected row comes before the catch-all empty
        // row.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor});
    }
}
