package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the 059 version's options dialog (Gantt chart page): no text right of the bars: the sample label is cleared.
 */
class optionListenerOne implements ActionListener {

    final OptionsDialog owner;

    optionListenerOne(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText("");
    }
}
