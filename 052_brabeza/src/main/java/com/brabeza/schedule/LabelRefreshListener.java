/*
 * On any action, sets the text of OptionsDialog's shared icon label to the current
 * OptionsDialog.getFontOption value; the stored owner is not used.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LabelRefreshListener implements ActionListener {
    final OptionsDialog owner;

    LabelRefreshListener(OptionsDialog owner) {
        this.owner= owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getFontOption());
    }
}
