package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the chart version's options dialog (Gantt chart page): the preview label shows
 * the second option's text.
 */
class SecondOptionListener implements ActionListener {

    final OptionsDialog owner;

    SecondOptionListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getOptionLabelB());
    }
}
