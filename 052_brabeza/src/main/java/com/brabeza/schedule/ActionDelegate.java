/*
 * Sends every action event to its MainFrame owner as handleAction(0), ignoring the event's
 * details.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate implements ActionListener {

    final MainFrame owner;

    ActionDelegate(MainFrame owner) {
        this.owner = owner;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        owner.handleAction(0);
    }
}
