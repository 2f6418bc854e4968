package com.brabeza.ui;

import javax.swing.JPanel;

/**
 * A panel with an area that reacts to mouse clicks: its click adapter asks
 * {@link #acceptsClickAt} and then calls {@link #handleClick}.
 */
public abstract class ClickablePanel extends JPanel {

    /** Whether a click at the point (panel coordinates) hits the clickable area. */
    protected abstract boolean acceptsClickAt(int x, int y);

    protected abstract void handleClick();
}
