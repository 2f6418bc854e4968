package com.brabeza.filter;

import javax.swing.JToolTip;

/**
 * A tool tip that carries an offset and a base offset for use by its UI delegate.
 */
public class OffsetToolTip extends JToolTip {

    protected int offset = 0;
    protected int baseOffset = 0;

    /**
     * Create a tool tip.
     */
    public OffsetToolTip() {
        updateUI();
    }

    /**
     * Installs our own tool tip UI.
     */
    @Override
    public void updateUI() {
        setUI(TooltipUiFactory.createUI(this));
    }

    /**
     * Sets the offset and resets the base offset to zero.
     *
     * @param offset the new offset.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        baseOffset = 0;
    }

    /**
     * Returns the offset.
     *
     * @return the offset.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Returns the base offset, which is reset to zero whenever the offset is set.
     *
     * @return the base tool tip offset.
     */
    public int getBaseOffset() {
        return baseOffset;
    }
}
