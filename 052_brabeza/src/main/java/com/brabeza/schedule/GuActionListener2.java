/*
 * Forwards each action event to MainMenuPanel.invokeRunActionJ, along with the panel it was built
 * for.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GuActionListener2 implements ActionListener {
    final MainMenuPanel owner;

    GuActionListener2(MainMenuPanel owner) {
        this.owner= owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        MainMenuPanel.invokeRunActionJ(owner, event);
    }
}
