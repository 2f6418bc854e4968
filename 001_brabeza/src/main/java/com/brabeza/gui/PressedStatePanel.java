package com.brabeza.gui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The face of a ribbon dropdown button, painted by the button in its normal or pressed state.
 */
class PressedStatePanel extends JPanel {

    final DropdownButton owner;

    PressedStatePanel(DropdownButton owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintPressedState(g);
    }
}
