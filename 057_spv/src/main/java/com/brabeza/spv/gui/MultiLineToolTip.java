package com.brabeza.spv.gui;

import javax.swing.JToolTip;

/**
 * A tool tip that wraps long text at the given number of columns.
 */
public class MultiLineToolTip extends JToolTip
{
    private int columns = 0;

    public MultiLineToolTip()
    {
        updateUI();
    }

    public void updateUI()
    {
        setUI(MultiLineToolTipUI.createUI(this));
    }

    public void setColumns( int columns )
    {
        this.columns = columns;
    }

    public int getColumns()
    {
        return columns;
    }
}
