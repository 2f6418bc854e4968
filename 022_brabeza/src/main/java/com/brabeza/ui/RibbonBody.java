package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The face of a 022 ribbon popup button; the button draws the highlight while the mouse is over it.
 */
public class RibbonBody extends JPanel {

    private final RibbonPopup owner;

    public RibbonBody(RibbonPopup owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintHighlight(g);
    }
}
