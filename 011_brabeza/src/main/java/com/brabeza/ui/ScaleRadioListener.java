package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The choice between scaling by the slider and fitting to a number of pages in the 011 page
 * settings panel: the chosen one applies.
 */
class ScaleRadioListener implements ActionListener {

    final PageSetupPanel panel;

    ScaleRadioListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel.scaleRadio.isSelected()) {
            PageSetupPanel.onScaleChanged(panel);
        } else {
            PageSetupPanel.onScaleUnitChanged(panel);
        }
    }
}
