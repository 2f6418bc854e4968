/*
 * A scroll pane whose preferred size is fixed at a scaled width of 120 and a height of 2000,
 * whatever it contains.
 */
package com.brabeza.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class ScrollPanel extends JScrollPane
{
    // Fields
    Dimension preferredSize =
        new Dimension((int)Utilities.scaleValue(120.0f), 2000);
    final SPVFrame frame;

    // Methods
    ScrollPanel(SPVFrame frm, Component c)
    {
        super(c);
        frame = frm;
    }

    public Dimension getPreferredSize()
    {
        // Returns the field itself, so a caller that changes this Dimension changes the pane's
        // preferred size.
        return preferredSize;
    }
}
