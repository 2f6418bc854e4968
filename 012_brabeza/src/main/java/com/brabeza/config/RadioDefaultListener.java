package com.brabeza.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the options dialog's display page (no text right of the bars): the sample label shows that choice.
 */
class RadioDefaultListener implements ActionListener {

    final OptionsDialog owner;

    RadioDefaultListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText("");
    }
}
