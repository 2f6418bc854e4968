/*
 * Passes mouse enter and exit events, with the HoverPanel given at construction, to that panel's
 * static handleEnter and handleExit; other mouse events do nothing here.
 */
package com.brabeza.schedule;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HoverForwarder extends MouseAdapter
{
    final HoverPanel panel;

    HoverForwarder(HoverPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        HoverPanel.handleEnter(panel, e);
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        HoverPanel.handleExit(panel, e);
    }
}
