package com.brabeza.annotationui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * The name of an option in a {@link SelectionPanel}; drawn on a highlight while it is the one
 * chosen last.
 */
public class ItemCell extends JLabel {

    boolean highlighted = false;

    ItemCell(String text) {
        super(text);
        setOpaque(true);
    }

    @Override
    protected void paintComponent(Graphics g) {
        setBackground(highlighted ? new Color(0xCC, 0xDD, 0xFF) : Color.WHITE);
        super.paintComponent(g);
    }
}
