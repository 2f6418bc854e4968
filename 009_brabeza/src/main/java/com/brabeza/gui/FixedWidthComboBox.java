/*
 * A combo box that always asks for a width of 200 pixels, for both preferred and maximum size, and
 * keeps the height the superclass prefers.
 */
package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JComboBox;

class FixedWidthComboBox
    extends JComboBox
{
    final PrintSetupPanel owner;

    private FixedWidthComboBox(PrintSetupPanel panel, Object items[])
    {
        super(items);
        owner = panel;
    }

    @Override
    public Dimension getMaximumSize()
    {
        return new Dimension(200, (int)super.getPreferredSize().getHeight());
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(200, (int)super.getPreferredSize().getHeight());
    }

    /**
     * The listener argument is not used; only panel and items are passed on.
     */
    FixedWidthComboBox(PrintSetupPanel panel, Object items[], ItemSelectionListener ignored)
    {
        this(panel, items);
    }
}
