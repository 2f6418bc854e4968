package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the preferences dialog's Gantt chart page: the preview label shows the sample of
 * the third choice of text right of the bars.
 */
class StyleRadioListenerThree implements ActionListener {

    final MainWindow owner;

    StyleRadioListenerThree(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainWindow.getPreviewLabel().setText(MainWindow.getLabelStyleTwo());
    }
}
