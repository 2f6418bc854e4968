/*
 * Label locked to one size: its preferred, minimum and maximum sizes all return the stored
 * Dimension, so layouts can neither stretch nor shrink it.
 */
package com.brabeza.details;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

public class SizedLabel
    extends JLabel
{

    @Override
    public Dimension getPreferredSize()
    {
        return size;
    }

    @Override
    public Dimension getMinimumSize()
    {
        return size;
    }

    @Override
    public Dimension getMaximumSize()
    {
        return size;
    }

    /**
     * Builds a label with no text that is i by j pixels, e.g. (120, 20) gives a label 120 wide and
     * 20 high.
     */
    public SizedLabel(int i, int j)
    {
        size = null;
        size = new Dimension(i, j);
        setPreferredSize(size);
    }

    public SizedLabel(String s, Dimension dimension, Font font)
    {
        super(s);
        size = null;
        size = dimension;
        setFont(font);
        setPreferredSize(size);
    }

    private Dimension size;
}
