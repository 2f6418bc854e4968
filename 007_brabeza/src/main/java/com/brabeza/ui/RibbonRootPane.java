package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JRootPane;

/**
 * Root pane of the ribbon window: without window decorations it draws the window's outline
 * itself.
 */
public class RibbonRootPane extends JRootPane {

    private static final Color OUTLINE = new Color(139, 144, 151);

    private final JFrame owner;

    public RibbonRootPane(JFrame owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (owner.isUndecorated()) {
            g.setColor(OUTLINE);
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }
}
