package com.brabeza.view;

import javax.swing.JLabel;

/**
 * The label of the 026 ribbon that shows the name of the current view; a double click on it
 * maximizes or restores the window like a click on the header.
 */
public class HeaderTitleLabel extends JLabel {

    final RibbonPanel2 owner;

    public HeaderTitleLabel(RibbonPanel2 owner) {
        this.owner = owner;
        addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                HeaderTitleLabel.this.owner.onMouseClicked(evt);
            }
        });
    }
}
