package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands the mouse events of a 008 ribbon drop-down button to it: drawn pressed while the button
 * is down, the popup opened on click.
 */
public class StatusSource extends MouseAdapter {

    private final RibbonDropdown owner;

    public StatusSource(RibbonDropdown owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        RibbonDropdown.pressFrom(owner, e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        RibbonDropdown.releaseFrom(owner, e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        RibbonDropdown.clickFrom(owner, e);
    }
}
