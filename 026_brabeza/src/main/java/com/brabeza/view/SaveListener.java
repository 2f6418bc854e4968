/*
 * Passes every action event it receives to the owning RibbonPanel2's invokeWindowAction and keeps
 * no state besides that owner.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's quick forward button.
 */
class SaveListener implements ActionListener {

    final RibbonPanel2 owner;

    SaveListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.invokeWindowAction(e);
    }
}
