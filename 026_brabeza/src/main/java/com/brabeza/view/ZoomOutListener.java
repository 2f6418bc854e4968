/*
 * Hands each action event to toggleMaximize on the RibbonPanel2 passed in at construction; the
 * listener holds no other state.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's maximize button.
 */
class ZoomOutListener implements ActionListener {

    final RibbonPanel2 owner;

    ZoomOutListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.toggleMaximize(e);
    }
}
