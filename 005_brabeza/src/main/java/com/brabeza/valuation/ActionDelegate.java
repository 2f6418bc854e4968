/*
 * Forwards every action event to PageSetupDialog.applyFor, passing the dialog instance captured at
 * construction.
 */
package com.brabeza.valuation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate implements ActionListener {
    ActionDelegate(PageSetupDialog bb) {
        owner = bb;
    }

    public void actionPerformed(ActionEvent ae) {
        PageSetupDialog.applyFor(owner);
    }

    final PageSetupDialog owner;
}
