/*
 * Button listener that stores the dialog's trimmed text as the message, hides the dialog, then
 * tells CalculatorPanel whether the stored message is non-empty.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener implements ActionListener {

    final MessageDialog owner;

    ConfirmActionListener( MessageDialog owner ) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed( ActionEvent event ) {
        // Trimming means input made only of whitespace is stored as an empty message.
        MessageDialog.setMessage(MessageDialog.getTextArea().getText().trim());
        MessageDialog.getInstance().setVisible(false);
        CalculatorPanel.updateSubmitText(MessageDialog.getMessageText().length() > 0);
    }
}
