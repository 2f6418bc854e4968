package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A mode radio of the date format dialog: shows the sample text of the first mode, which shows no text beside the
 * mode's picture.
 */
class ShortcutSelectListener implements ActionListener {

    final DateFormatDialog dialog;

    ShortcutSelectListener(DateFormatDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        DateFormatDialog.getPreviewLabel().setText("");
    }
}
