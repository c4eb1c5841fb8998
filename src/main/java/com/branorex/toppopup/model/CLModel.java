/*
 * Holds the text of one popup row, whether the row can be edited, and the character limit used for
 * an editable row.
 */
package com.branorex.toppopup.model;

public class CLModel {
    private String text;
    private boolean isEditText = false;
    /**
     * Defaults are a plain row and a limit of 8 characters, which the adapter applies only when
     * isEditText is true.
     */
    private int maxLength = 8;

    public CLModel() {}

    public CLModel(String text) {
        this.text = text;
    }

    public CLModel(String text, boolean isEditText, int maxLength) {
        this.text = text;
        this.isEditText = isEditText;
        this.maxLength = maxLength;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEditText() {
        return isEditText;
    }

    public void setEditText(boolean editText) {
        isEditText = editText;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
