/*
 * Adapts a RibbonButtonPanel to ActionListener by handing each action event, together with the
 * stored panel, to the static RibbonButtonPanel.invokeFourthItem.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener
        implements ActionListener {

    final RibbonButtonPanel panel;

    DelegatingActionListener(RibbonButtonPanel ribbonButtonPanel) {
        panel = ribbonButtonPanel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        RibbonButtonPanel.invokeFourthItem(panel, actionEvent);
    }
}
