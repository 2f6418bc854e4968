package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the 059 version's options dialog (Gantt chart page): the sample label shows the fourth choice.
 */
class optionListenerFour implements ActionListener {

    final OptionsDialog owner;

    optionListenerFour(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getOptionValueThree());
    }
}
