package com.brabeza.gui;

import javax.swing.JPanel;

/** A panel with an area that acts on a click ({@link ClickAdapter}): the subclass says where the area is and what a click does. */
abstract class ClickablePanel extends JPanel {

    protected ClickablePanel() {
        addMouseListener(new ClickAdapter(this));
    }

    /** Whether the point lies in the area that takes clicks. */
    abstract boolean hitTest(int x, int y);

    /** What a click in the area does. */
    abstract void onClick();
}
