package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A display radio of the options dialog's Gantt chart page: the label above the radios shows the second mode's text.
 */
class ModeCListener implements ActionListener {

    final OptionsDialog owner;

    ModeCListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getModeValueB());
    }
}
