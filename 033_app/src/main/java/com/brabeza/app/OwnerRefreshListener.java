/*
 * Action listener that calls RuntimeFlags.refresh with the RuntimeFlags instance it was built
 * with, on every event it receives.
 */
package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerRefreshListener implements ActionListener {
    final RuntimeFlags owner;

    OwnerRefreshListener(RuntimeFlags owner){
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RuntimeFlags.refresh(owner);
    }
}
