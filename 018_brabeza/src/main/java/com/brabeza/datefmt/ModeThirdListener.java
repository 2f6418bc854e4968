package com.brabeza.datefmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the options dialog's display page (the second choice of text right of the bars): the sample label shows that choice.
 */
class ModeThirdListener implements ActionListener {

    final OptionsDialog owner;

    ModeThirdListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getModeOptionTwo());
    }
}
