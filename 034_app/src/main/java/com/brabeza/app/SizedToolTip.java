package com.brabeza.app;

/**
 * A tool tip that wraps its text at a width or a number of columns, drawn by
 * {@link YellowToolTipUI}: the main program's SizedToolTip under the names that UI calls.
 */
public class SizedToolTip extends com.brabeza.spv.SizedToolTip {

    private int wrapColumns = 0;

    @Override
    public void updateUI() {
        setUI(YellowToolTipUI.createUI(this));
    }

    public int getWrapWidth() {
        return getTipWidth();
    }

    public void setWrapWidth(int width) {
        setWidth(width);
    }

    public int getWrapColumns() {
        return wrapColumns;
    }

    public void setWrapColumns(int columns) {
        wrapColumns = columns;
    }
}
