/*
 * Listens for mouse clicks and activates the panel only when the click position passes the panel's
 * own hit test.
 */
package com.brabeza.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Activates the panel when a click hits it.
 */
class ClickAdapter extends MouseAdapter
{
    final ClickablePanel panel;

    ClickAdapter (final ClickablePanel panel)
    {
        super ();
        this.panel = panel;
    }

    public void mouseClicked (MouseEvent e)
    {
        if (panel.hitTest (e.getX (), e.getY ()))
            panel.activate ();
    }
}
