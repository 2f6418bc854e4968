package com.brabeza.view;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The top strip of the 026 ribbon (quick access buttons, title, search, window buttons), painted
 * with the ribbon's header gradient; a double click maximizes or restores the window.
 */
public class RibbonHeaderPanel extends JPanel {

    final RibbonPanel2 owner;

    public RibbonHeaderPanel(RibbonPanel2 owner) {
        this.owner = owner;
        addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                RibbonHeaderPanel.this.owner.onMouseClicked(evt);
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintHeader(g);
    }
}
