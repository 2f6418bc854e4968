/*
 * Scroll pane that always reports the same preferred size, a scaled width of 120 and a height of
 * 2000, whatever its view asks for, so layouts keep it narrow.
 */
package com.brabeza.schedule;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class NarrowScrollPane extends JScrollPane {
    Dimension preferredSize = new Dimension( (int)Settings.scaled(120), 2000 );

    final MainFrame3 owner;
    NarrowScrollPane( MainFrame3 owner, Component view )
    {
        super( view );
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize()
    {
        return preferredSize;
    }
}
