package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the More Views menu from its close button.
 */
class RangeBuilderPeriod implements ActionListener {

    final ActionListPanel owner;

    RangeBuilderPeriod(ActionListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActionListPanel.handleAction(owner, e);
    }
}
