/*
 * A Swing tool tip that keeps an offset and an index, and installs its look from
 * OffsetToolTipUI.createUI each time updateUI runs.
 */
package com.brabeza.filterbar;

import javax.swing.JToolTip;

public class OffsetToolTip extends JToolTip {
    protected int offset = 0;
    protected int index = 0;


    public OffsetToolTip() {
        updateUI();
    }

    @Override
    public void updateUI() {
        setUI(OffsetToolTipUI.createUI(this));
    }

    /**
     * Setting a new offset also resets index to 0.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        index = 0;
    }

    public int getOffset() {
        return offset;
    }

    public int getIndex() {
        return index;
    }


}
