package com.brabeza.gui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The content panel of a ribbon dropdown's popup window, framed by its dropdown button.
 */
class PopupFramePanel extends JPanel {

    final DropdownButton owner;

    PopupFramePanel(DropdownButton owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        owner.paintPopupFrame(g);
    }
}
