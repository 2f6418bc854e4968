package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * The bar of buttons above a list view: as wide as the view, one button row high.
 */
public class ButtonBarPanel extends JPanel {

    private final Object owner;

    /** A button bar for the given view. */
    public ButtonBarPanel(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
    }
}
