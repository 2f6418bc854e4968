/*
 * A JLabel that always reports one stored Dimension as its preferred, minimum and maximum size, so
 * layout managers that honour these sizes keep it fixed.
 */
package com.brabeza.spv.gui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A JLabel whose preferred, minimum and maximum size are fixed.
 */
public class SPVLabel extends JLabel
{
    private Dimension dimSize = null;

    /**
     * Label with no text, x by y pixels.
     */
    public SPVLabel( int x, int y )
    {
        dimSize = new Dimension( x, y );
        this.setPreferredSize( dimSize );
    }

    public SPVLabel( String text, int x, int y )
    {
        super( text );
        dimSize = new java.awt.Dimension( x, y );
        this.setPreferredSize( dimSize );
    }

    public SPVLabel( String text, Dimension dimSize )
    {
        super( text );
        this.dimSize = dimSize;
        this.setPreferredSize( this.dimSize );
    }

    public SPVLabel( String text, Dimension dimSize, Font f )
    {
        super( text );
        this.dimSize = dimSize;
        this.setFont( f );
        this.setPreferredSize( this.dimSize );
    }

    /**
     * Returns the stored object itself, so changing the returned Dimension changes the label's
     * size.
     */
    public Dimension getPreferredSize()
    {
        return dimSize;
    }

    public Dimension getMinimumSize()
    {
        return dimSize;
    }

    public Dimension getMaximumSize()
    {
        return dimSize;
    }

}
