package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A mode radio of the date format dialog: shows the sample text of the second mode beside the
 * mode's picture.
 */
class LongSelectListener implements ActionListener {

    final DateFormatDialog dialog;

    LongSelectListener(DateFormatDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        DateFormatDialog.getPreviewLabel().setText(DateFormatDialog.getFormatOne());
    }
}
