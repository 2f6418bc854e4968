/*
 * On submit, stores the trimmed text of OutputDialog's output area and hides the dialog. It then
 * sets TransactionPanel's action text flag to whether the stored text is non-empty, so input that
 * is only whitespace sets it false.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchSubmitListener implements ActionListener {
    final OutputDialog owner;

    SearchSubmitListener(OutputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OutputDialog.storeText(OutputDialog.getOutputArea().getText().trim());
        OutputDialog.getInstance().setVisible(false);
        TransactionPanel.setActionText(OutputDialog.getStoredText().length() > 0);
    }
}
