/*
 * Puts a TimelinePanel in a light gray panel with no layout manager, at (20, 20) and at its
 * preferred size. It reports preferred and maximum sizes 40 pixels larger than the content in each
 * direction, which leaves a 20-pixel margin on each side.
 */
package com.brabeza.schedule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

class PaddedPanel extends JPanel
{
    private TimelinePanel content;
    final TimelinePanel owner;

    public PaddedPanel(TimelinePanel owner, TimelinePanel content)
    {
        super(null);
        this.owner = owner;
        this.content = content;

        //
        // Make the content panel float
        // at (20, 20) in the padded panel:
        //
        int x = 20;
        int y = 20;
        content.setLocation( x, y );
        // With a null layout nothing sizes the child, so its size must be set here for it to show.
        content.setSize( content.getPreferredSize() );
        add( content );
    }

    @Override
    public void paintComponent( Graphics g )
    {
        this.setBackground( Color.lightGray );
        super.paintComponent( g );
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(content.getPreferredSize().width + 40,
                             content.getPreferredSize().height + 40);
    }

    @Override
    public Dimension getMaximumSize()
    {
        return new Dimension(content.getMaximumSize().width + 40,
                             content.getMaximumSize().height + 40);
    }
}
