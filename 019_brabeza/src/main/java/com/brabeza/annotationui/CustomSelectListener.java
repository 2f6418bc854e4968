package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A mode radio of the date format dialog: shows the sample text of the third mode beside the
 * mode's picture.
 */
class CustomSelectListener implements ActionListener {

    final DateFormatDialog dialog;

    CustomSelectListener(DateFormatDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        DateFormatDialog.getPreviewLabel().setText(DateFormatDialog.getFormatTwo());
    }
}
