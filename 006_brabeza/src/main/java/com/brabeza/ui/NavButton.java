package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;

/**
 * A button of the print preview's navigation panel, as wide as the panel.
 */
public class NavButton extends JButton {

    final PagerPanel owner;

    public NavButton(PagerPanel owner, String text) {
        super(text);
        this.owner = owner;
        setAlignmentX(Component.CENTER_ALIGNMENT);
        setFocusable(false);
    }

    @Override
    public Dimension getMaximumSize() {
        Dimension size = getPreferredSize();
        return new Dimension(Math.max(size.width, 120), size.height);
    }
}
