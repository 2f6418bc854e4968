package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The unit (pages wide or tall) of the 011 page settings panel's fit-to-pages field: choosing one
 * fits the printout to the pages in that unit.
 */
class ScaleUnitListener implements ActionListener {

    final PageSetupPanel panel;

    ScaleUnitListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSetupPanel.onScaleUnitChanged(panel);
    }
}
