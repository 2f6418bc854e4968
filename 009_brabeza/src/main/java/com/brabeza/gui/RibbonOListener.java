/*
 * Passes each side-button action on to RibbonPanel.dispatchSideButtons together with the panel it
 * was built for.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonOListener implements ActionListener {
    final RibbonPanel panel;

    RibbonOListener(RibbonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        RibbonPanel.dispatchSideButtons(panel, e);
    }
}
