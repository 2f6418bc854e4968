/*
 * Tooltip drawn by MultiLineToolTipUI, which has a settable width that starts at 0 and an offset
 * that setWidth resets to 0.
 */
package com.brabeza.spv;

import javax.swing.JToolTip;

public class SizedToolTip extends JToolTip {
    public SizedToolTip() {
        this.width = 0;
        this.offset = 0;
        this.updateUI();
    }

    /**
     * Swing calls this again when the look and feel changes, so the multi-line UI is put back each
     * time.
     */
    public void updateUI() {
        this.setUI(MultiLineToolTipUI.createUI(this));
    }

    public void setWidth(int w) {
        this.width = w;
        this.offset = 0;
    }

    public int getTipWidth() {
        return this.width;
    }

    public int getOffset() {
        return this.offset;
    }

    protected int width;
    protected int offset;
}
