package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands the mouse events of a ribbon drop-down button to it: highlight on enter and exit, open
 * the popup on click.
 */
public class GaugeData extends MouseAdapter {

    private final RibbonDropButton owner;

    public GaugeData(RibbonDropButton owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        owner.onMouseEntered(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        owner.onMouseExited(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        owner.onMouseClicked(e);
    }
}
