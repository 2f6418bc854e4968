package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * FixedWidthPanel is a JPanel with a fixed preferred width and height.
 */
class FixedWidthPanel extends JPanel {
    final ResultsTab owner;//parent

    /**
     * Constructs a FixedWidthPanel.
     */
    FixedWidthPanel(ResultsTab c) {
        owner = c;
    }

    /**
     * Returns dimension for this component (fixed).
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(ResultsView.componentWidth, 30);
    }
}
