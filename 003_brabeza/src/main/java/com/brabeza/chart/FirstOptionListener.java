package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the chart version's options dialog (Gantt chart page): the preview label shows
 * the first option's text.
 */
class FirstOptionListener implements ActionListener {

    final OptionsDialog owner;

    FirstOptionListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getOptionLabelA());
    }
}
