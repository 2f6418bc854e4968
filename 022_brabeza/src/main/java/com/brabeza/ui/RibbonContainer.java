package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The content pane of a 022 ribbon popup button's window; the button draws its frame.
 */
public class RibbonContainer extends JPanel {

    private final RibbonPopup owner;

    public RibbonContainer(RibbonPopup owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintFrame(g);
    }
}
