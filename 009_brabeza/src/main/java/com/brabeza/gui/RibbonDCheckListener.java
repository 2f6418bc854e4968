/*
 * Passes each checkbox action on to RibbonPanel.dispatchCheckBox together with the panel it was
 * built for.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonDCheckListener implements ActionListener {
    final RibbonPanel panel;

    RibbonDCheckListener(RibbonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        RibbonPanel.dispatchCheckBox(panel, e);
    }
}
