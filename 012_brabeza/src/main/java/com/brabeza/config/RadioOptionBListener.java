package com.brabeza.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the options dialog's display page (the first choice of text right of the bars): the sample label shows that choice.
 */
class RadioOptionBListener implements ActionListener {

    final OptionsDialog owner;

    RadioOptionBListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getStyleLabelPlain());
    }
}
