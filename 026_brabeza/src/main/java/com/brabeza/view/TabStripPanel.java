package com.brabeza.view;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The strip under the 026 ribbon's header, painted with the ribbon's tab gradient.
 */
public class TabStripPanel extends JPanel {

    final RibbonPanel2 owner;

    public TabStripPanel(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintTabs(g);
    }
}
