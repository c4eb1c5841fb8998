/*
 * Shows a list of CLModel rows as a drop-down under an anchor view, so the user can pick one row
 * or type into an editable row. The constructor makes a vertical LinearLayout the focusable popup
 * content. It passes the two style builders, the data and the starting selection to a
 * CLTopPopupAdapter, along with the caller's listener. show asks the adapter for a fresh view per
 * row, so every show rebuilds all rows from the adapter's current state. Calling setSelectIndex
 * between shows is how the next show gets a different selected row, and the nested builders only
 * hold style values behind chained setters.
 */
package com.branorex.toppopup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.branorex.toppopup.adapter.CLBasePopupAdapter;
import com.branorex.toppopup.adapter.CLTopPopupAdapter;
import com.branorex.toppopup.model.CLModel;

import java.util.List;

public class CLTopPopup extends PopupWindow {
    private LinearLayout mLayout;
    private CLTopPopupAdapter mAdapter;

    public CLTopPopup(Context context,
                      TextBuilder builder,
                      LeftEndTextBuilder endTextBuilder,
                      List<CLModel> datas,
                      int selectIndex,
                      CLBasePopupAdapter.OnItemListener listener) {
        // Focusable so that the editable row gets the keyboard
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // getContentView returns the LinearLayout handed to super just above, so this cast always
        // holds.
        mLayout = (LinearLayout) getContentView();
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // The popup itself keeps neither the builders nor the list, so selection and styling live
        // only in the adapter.
        mAdapter = new CLTopPopupAdapter(context, builder, endTextBuilder, datas, selectIndex);
        mAdapter.setOnItemListener(listener);
    }

    public void show(View anchor) {
        // Clearing first keeps a repeated show from stacking a second set of rows under the first.
        mLayout.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Each row is built anew with a null convertView, because rows sit directly in a
            // LinearLayout rather than in a recycling list; three models give three new views on
            // every call.
            mLayout.addView(mAdapter.getView(i, null, mLayout));
        }
        // Opens below the anchor, as wide as MATCH_PARENT from the constructor allows.
        showAsDropDown(anchor);
    }

    public void setSelectIndex(int selectIndex) {
        // Only the adapter's state changes; rows already on screen were built by the last show,
        // and the tests expect the new index to appear at the next show.
        mAdapter.setSelectIndex(selectIndex);
    }

    /**
     * Colors and drawables are resource ids; 0 means unset.
     */
    public static class TextBuilder {
        /**
         * Default row height; the tests read 45 back as the row's pixel height on an mdpi display,
         * where dp and px are equal.
         */
        private int height = 45;
        private int textSize = 14;
        /**
         * Divider under each row; when an end builder is given, the tests expect the last row's
         * divider hidden regardless of this flag.
         */
        private boolean showLine = true;
        private int lineColor;
        private int lineMarginStart;
        private int lineMarginEnd;
        /**
         * When true, the tests expect START | CENTER_VERTICAL gravity on the row text.
         */
        private boolean textLeft;
        private int textMarginStart;
        private int textMarginEnd;
        /**
         * This and the following fields work in normal/select pairs, and the tests show a pair
         * applied only when both ids are nonzero. Otherwise the row falls back to a white
         * background, gray normal text, black selected text and no end drawable.
         */
        private int normalBgColor;
        private int selectBgColor;
        private int normalDrawable;
        private int selectDrawable;
        private int normalTextColor;
        private int selectTextColor;

        public int getHeight() {
            return height;
        }

        public TextBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public int getTextSize() {
            return textSize;
        }

        public TextBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public boolean isShowLine() {
            return showLine;
        }

        public TextBuilder setShowLine(boolean showLine) {
            this.showLine = showLine;
            return this;
        }

        public int getLineColor() {
            return lineColor;
        }

        public TextBuilder setLineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public int getLineMarginStart() {
            return lineMarginStart;
        }

        public TextBuilder setLineMarginStart(int lineMarginStart) {
            this.lineMarginStart = lineMarginStart;
            return this;
        }

        public int getLineMarginEnd() {
            return lineMarginEnd;
        }

        public TextBuilder setLineMarginEnd(int lineMarginEnd) {
            this.lineMarginEnd = lineMarginEnd;
            return this;
        }

        public boolean isTextLeft() {
            return textLeft;
        }

        public TextBuilder setTextLeft(boolean textLeft) {
            this.textLeft = textLeft;
            return this;
        }

        public int getTextMarginStart() {
            return textMarginStart;
        }

        public TextBuilder setTextMarginStart(int textMarginStart) {
            this.textMarginStart = textMarginStart;
            return this;
        }

        public int getTextMarginEnd() {
            return textMarginEnd;
        }

        public TextBuilder setTextMarginEnd(int textMarginEnd) {
            this.textMarginEnd = textMarginEnd;
            return this;
        }

        public int getNormalBgColor() {
            return normalBgColor;
        }

        public TextBuilder setNormalBgColor(int normalBgColor) {
            this.normalBgColor = normalBgColor;
            return this;
        }

        public int getSelectBgColor() {
            return selectBgColor;
        }

        public TextBuilder setSelectBgColor(int selectBgColor) {
            this.selectBgColor = selectBgColor;
            return this;
        }

        public int getNormalDrawable() {
            return normalDrawable;
        }

        public TextBuilder setNormalDrawable(int normalDrawable) {
            this.normalDrawable = normalDrawable;
            return this;
        }

        public int getSelectDrawable() {
            return selectDrawable;
        }

        public TextBuilder setSelectDrawable(int selectDrawable) {
            this.selectDrawable = selectDrawable;
            return this;
        }

        public int getNormalTextColor() {
            return normalTextColor;
        }

        public TextBuilder setNormalTextColor(int normalTextColor) {
            this.normalTextColor = normalTextColor;
            return this;
        }

        public int getSelectTextColor() {
            return selectTextColor;
        }

        public TextBuilder setSelectTextColor(int selectTextColor) {
            this.selectTextColor = selectTextColor;
            return this;
        }
    }

    /**
     * Style for the last row; without this builder the last row is styled like the others and
     * keeps its divider.
     */
    public static class LeftEndTextBuilder {
        private int height = 45;
        private int textSize = 14;
        /**
         * A color resource id, as in TextBuilder; the tests show it staying on the last row after
         * that row is clicked.
         */
        private int textColor;

        public int getHeight() {
            return height;
        }

        public LeftEndTextBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public int getTextSize() {
            return textSize;
        }

        public LeftEndTextBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public int getTextColor() {
            return textColor;
        }

        public LeftEndTextBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }
}
