package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The content pane of a ribbon menu button's popup; the button draws its frame.
 */
public class PopupContentPanel extends JPanel {

    private final RibbonMenuButton owner;

    public PopupContentPanel(RibbonMenuButton owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintPopupFrame(g);
    }
}
