/*
 * Forwards every action event to QuickAccessPanel.dispatchExit along with the stored panel.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrActionListener implements ActionListener {
    final QuickAccessPanel actionName;

    OrActionListener(QuickAccessPanel qapanel) {
        super();
        actionName = qapanel;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        QuickAccessPanel.dispatchExit(actionName, ev);
    }
}
