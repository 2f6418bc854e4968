package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The content pane of a ribbon drop-down button's popup; the button draws its frame.
 */
public class PopupContainer extends JPanel {

    private final RibbonDropButton owner;

    public PopupContainer(RibbonDropButton owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintPopupFrame(g);
    }
}
