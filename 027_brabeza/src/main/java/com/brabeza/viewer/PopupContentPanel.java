package com.brabeza.viewer;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The content pane of a ribbon popup, painted by its {@link ActionItem} (frame and gradient).
 */
class PopupContentPanel extends JPanel {

    private final ActionItem owner;

    PopupContentPanel(ActionItem owner) {
        this.owner = owner;
    }

    @Override
    public void paintComponent(Graphics graphics) {
        owner.paintPopupBorder(graphics);
    }
}
