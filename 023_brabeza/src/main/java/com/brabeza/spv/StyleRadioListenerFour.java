package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the preferences dialog's Gantt chart page: the preview label shows the sample of
 * the fourth choice of text right of the bars.
 */
class StyleRadioListenerFour implements ActionListener {

    final MainWindow owner;

    StyleRadioListenerFour(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainWindow.getPreviewLabel().setText(MainWindow.getLabelStyleThree());
    }
}
