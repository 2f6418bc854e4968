/*
 * Action listener that hands each event unchanged to RibbonPanel.dispatchAction, along with the
 * panel it was built for.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonPanelActionListener implements ActionListener {
    RibbonPanelActionListener(RibbonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        RibbonPanel.dispatchAction(this.panel, event);
    }
    final RibbonPanel panel;
}
