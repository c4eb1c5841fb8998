/*
 * Creates a row view from a layout once and looks up its children by id. get inflates a new row
 * only when no convertView is given; otherwise it returns the holder stored in that view's tag, so
 * a convertView must be a view made here.
 */
package com.branorex.toppopup.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one row view, kept as the view's tag so that a convertView finds it again.
 */
public class ViewHolder {
    private View mConvertView;

    private ViewHolder(View convertView) {
        this.mConvertView = convertView;
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached, since the caller
            // adds the row itself; the tests pass a null parent.
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Searches the row on each call, and the result is cast to whatever view type the caller
     * assigns it to.
     */
    public <T extends View> T getView(int viewId) {
        return mConvertView.findViewById(viewId);
    }
}
