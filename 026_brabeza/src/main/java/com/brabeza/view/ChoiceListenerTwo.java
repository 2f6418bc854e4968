package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the first sample text beside the Gantt bar preview of the options dialog when its radio button is chosen. */
class ChoiceListenerTwo implements ActionListener {

    final OptionsDialog owner;

    ChoiceListenerTwo(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getPreviewLabel().setText(OptionsDialog.getFirstChoice());
    }
}
