package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the chart version's options dialog (Gantt chart page): the preview label shows
 * no text.
 */
class DefaultOptionListener implements ActionListener {

    final OptionsDialog owner;

    DefaultOptionListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText("");
    }
}
