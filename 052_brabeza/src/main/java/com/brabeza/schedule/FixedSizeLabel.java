/*
 * Label that keeps one fixed size: preferred, minimum and maximum size all return the same
 * Dimension, so layout managers cannot grow or shrink it.
 */
package com.brabeza.schedule;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

public class FixedSizeLabel extends JLabel
{
    private Dimension size = null;
    
    public FixedSizeLabel(int width, int height)
    {
        size = new Dimension(width, height);
        setPreferredSize(size);
    }

    public FixedSizeLabel(String text, Dimension size, Font font)
    {
    	super(text);
    	
        // The caller's Dimension object itself is stored, so later changes to it change this
        // label's size.
        this.size = size;
        setFont(font);
        setPreferredSize(this.size);
    }    
    
    public Dimension getPreferredSize() {
        return size;
    }

    public Dimension getMinimumSize() {
        return size;
    }

    public Dimension getMaximumSize() {
        return size;
    }
}
