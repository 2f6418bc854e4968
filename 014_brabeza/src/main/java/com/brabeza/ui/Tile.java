package com.brabeza.ui;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * The name of an entry of a {@link SessionList}, shown next to its check box; a selected tile
 * is drawn highlighted.
 */
class Tile extends JLabel {

    private static final long serialVersionUID = 1L;

    boolean selected = false;

    Tile(String text) {
        super(text);
        setOpaque(true);
        setBackground(Color.white);
    }

    @Override
    protected void paintComponent(java.awt.Graphics g) {
        setBackground(selected ? new Color(220, 230, 245) : Color.white);
        super.paintComponent(g);
    }
}
