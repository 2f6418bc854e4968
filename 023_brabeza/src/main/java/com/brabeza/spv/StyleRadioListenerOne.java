package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the preferences dialog's Gantt chart page (no text right of the bars): the preview
 * label is cleared.
 */
class StyleRadioListenerOne implements ActionListener {

    final MainWindow owner;

    StyleRadioListenerOne(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainWindow.getPreviewLabel().setText("");
    }
}
