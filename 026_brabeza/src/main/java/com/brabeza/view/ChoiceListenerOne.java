package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows nothing beside the Gantt bar preview of the options dialog when its radio button is chosen. */
class ChoiceListenerOne implements ActionListener {

    final OptionsDialog owner;

    ChoiceListenerOne(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getPreviewLabel().setText("");
    }
}
