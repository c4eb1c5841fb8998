/*
 * Binds each CLModel row of the top popup list into an item view, styling the last row from
 * LeftEndTextBuilder when one is given and every other row from TextBuilder. convert() reads the
 * builders, applies colors, sizes and state selectors, then marks the row selected when its
 * position equals mIndex. mBeforeTV and mBeforeLayout remember the selected row's views, so a
 * later click can clear their selected state before selecting its own row. Typed text and clicks
 * are reported through mListener.
 */
package com.branorex.toppopup.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.branorex.toppopup.CLTopPopup;
import com.branorex.toppopup.R;
import com.branorex.toppopup.model.CLModel;
import com.branorex.toppopup.util.DrawableUtils;
import com.branorex.toppopup.util.UnitUtils;
import com.branorex.toppopup.viewholder.ViewHolder;

import java.util.List;

/**
 * For a builder, a resource ID of 0 means unset, and a default or skipped step is used instead.
 */
public class CLTopPopupAdapter extends CLBasePopupAdapter<CLModel> {
    private int mIndex;
    private List<CLModel> mDatas;
    private LinearLayout mBeforeLayout;
    private EditText mBeforeTV;

    private CLTopPopup.TextBuilder textBuilder;
    private CLTopPopup.LeftEndTextBuilder leftEndTextBuilder;

    public CLTopPopupAdapter(Context context,
                           CLTopPopup.TextBuilder builder,
                           List<CLModel> datas,
                           int selectIndex) {
        // Passes a null end-row builder, so every row, the last included, is styled from
        // TextBuilder.
        this(context, builder, null, datas, selectIndex);
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param builder 普通文字样式
     * @param endTextBuilder 最后一条文字样式
     * @param datas 数据源
     * @param selectIndex 选中的选项
     */
    public CLTopPopupAdapter(Context context,
                           CLTopPopup.TextBuilder builder,
                           CLTopPopup.LeftEndTextBuilder endTextBuilder,
                           List<CLModel> datas,
                           int selectIndex) {
        super(context, datas, R.layout.cl_toppopup_adapter_item);
        this.leftEndTextBuilder = endTextBuilder;
        this.textBuilder = builder;
        this.mIndex = selectIndex;
        this.mDatas = datas;
    }

    @Override
    public void convert(ViewHolder holder, final CLModel clModel, final int position) {
        final LinearLayout layout = holder.getView(R.id.cl_toppopup_adapter_bg);
        final EditText tv              = holder.getView(R.id.cl_toppopup_adapter_textview);
        View line = holder.getView(R.id.cl_toppopup_adapter_line);
        int height;
        int textSize;

        // Only the last row takes the end-row style, and only when an end-row builder exists. That
        // row gets no divider, padding, gravity, background or compound drawable from here, and
        // its text color is flat, not a selector.
        if (leftEndTextBuilder != null && mDatas.size() != 0 && position == mDatas.size() - 1) {
            line.setVisibility(View.GONE);
            height = leftEndTextBuilder.getHeight();
            textSize = leftEndTextBuilder.getTextSize();

            int textColor = Color.BLACK;
            if (leftEndTextBuilder.getTextColor() != 0) {
                textColor = ContextCompat.getColor(mContext, leftEndTextBuilder.getTextColor());
            }
            tv.setTextColor(textColor);
        } else {
            // The divider's cast to LinearLayout.LayoutParams requires its parent in the item
            // layout to be a LinearLayout.
            if (!textBuilder.isShowLine()) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);

                int lineColor = Color.parseColor("#f2f2f2");
                if (textBuilder.getLineColor() != 0) {
                    lineColor = ContextCompat.getColor(mContext, textBuilder.getLineColor());
                }

                line.setBackgroundColor(lineColor);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
                layoutParams.setMarginStart(UnitUtils.dip2px(mContext, textBuilder.getLineMarginStart()));
                layoutParams.setMarginEnd(UnitUtils.dip2px(mContext, textBuilder.getLineMarginEnd()));
                line.setLayoutParams(layoutParams);
            }

            if (textBuilder.isTextLeft()) {
                tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }

            //如果用户设置了padding，则会覆盖掉居左的padding
            tv.setPadding(UnitUtils.dip2px(mContext, textBuilder.getTextMarginStart()), 0,
                        UnitUtils.dip2px(mContext, textBuilder.getTextMarginEnd()), 0);

            height = textBuilder.getHeight();
            textSize = textBuilder.getTextSize();

            // Both colors must be set; with only one, the layout keeps whatever background it
            // already had.
            if (textBuilder.getNormalBgColor() != 0 && textBuilder.getSelectBgColor() != 0) {
                ColorDrawable nd = new ColorDrawable(ContextCompat.getColor(mContext, textBuilder.getNormalBgColor()));
                ColorDrawable sd = new ColorDrawable(ContextCompat.getColor(mContext, textBuilder.getSelectBgColor()));
                StateListDrawable stateListDrawable = DrawableUtils.getSelectorDrawable(nd, sd);
                layout.setBackground(stateListDrawable);
            }

            if (textBuilder.getNormalDrawable() != 0 && textBuilder.getSelectDrawable() != 0) {
                Drawable nd = ContextCompat.getDrawable(mContext, textBuilder.getNormalDrawable());
                Drawable sd = ContextCompat.getDrawable(mContext, textBuilder.getSelectDrawable());
                StateListDrawable stateListDrawable = DrawableUtils.getSelectorDrawable(nd, sd);
                //宽高都取条目高度的一半
                stateListDrawable.setBounds(0, 0, UnitUtils.dip2px(mContext, height / 2),
                        UnitUtils.dip2px(mContext, height / 2));
                tv.setCompoundDrawables(null, null, stateListDrawable, null);
            }

            int nColor = Color.GRAY;
            int sColor = Color.BLACK;
            // Both text colors must be set, otherwise gray for normal and black for selected are
            // used.
            if (textBuilder.getSelectTextColor() != 0 && textBuilder.getNormalTextColor() != 0) {
                nColor = ContextCompat.getColor(mContext, textBuilder.getNormalTextColor());
                sColor = ContextCompat.getColor(mContext, textBuilder.getSelectTextColor());
            }
            ColorStateList colorStateList = DrawableUtils.getSelectorColor(nColor, sColor);
            tv.setTextColor(colorStateList);
            tv.setHintTextColor(colorStateList);
        }

        // Plain rows are limited to 50 characters, and editable rows to their model's maxLength.
        int maxLength = 50;

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.sp2px(mContext, textSize));
        // A reused view drops its old watcher.
        tv.removeTextChangedListener((TextWatcher) tv.getTag());
        // An editable row shows the model text as its hint and starts empty, so the user types
        // over it.
        if (clModel.isEditText()) {
            tv.setHint(clModel.getText());
            tv.setText(null);
            tv.setFocusableInTouchMode(true);
            maxLength = clModel.getMaxLength();
        } else {
            tv.setText(clModel.getText());
            tv.setFocusable(false);
        }
        tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.height = UnitUtils.dip2px(mContext, height);
        tv.setLayoutParams(layoutParams);

        // This records the views of the row at mIndex, so the first click after binding can
        // deselect it.
        if (position == mIndex) {
            tv.setSelected(true);
            layout.setSelected(true);
            mBeforeTV = tv;
            mBeforeLayout = layout;
        } else {
            tv.setSelected(false);
            layout.setSelected(false);
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mListener.onItemInputText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        tv.setTag(watcher);
        tv.addTextChangedListener(watcher);

        // The previous row is deselected first, then this row is selected, and mIndex is updated
        // after the listener is called.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBeforeTV != null) {
                    mBeforeTV.setSelected(false);
                    mBeforeTV.setCursorVisible(false);
                }

                if (mBeforeLayout != null) {
                    mBeforeLayout.setSelected(false);
                }

                // The cursor is shown only on rows made focusable, which are the editable ones.
                if (!tv.isFocusable()) {
                    tv.setCursorVisible(false);
                } else {
                    tv.setCursorVisible(true);
                }

                tv.setSelected(true);
                layout.setSelected(true);

                mListener.onItemClick(position);
                mIndex = position;
                mBeforeTV = tv;
                mBeforeLayout = layout;
            }
        });
    }

    /**
     * Only the field changes here; the views show the new selection the next time rows are bound.
     */
    public void setSelectIndex(int selectIndex) {
        mIndex = selectIndex;
    }
}
