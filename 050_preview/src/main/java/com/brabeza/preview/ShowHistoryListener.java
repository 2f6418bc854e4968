/*
 * On each action, fetches the recorded changes from ChangeRecorder.getInstance() and shows them in
 * a newly created EntrySelectionDialog.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ShowHistoryListener implements ActionListener {
    final OptionsPanel owner;

    ShowHistoryListener(OptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ChangeRecorder rec = ChangeRecorder.getInstance();
        Vector entries = rec.getChanges();
        EntrySelectionDialog dialog = new EntrySelectionDialog();
        dialog.showDialog(entries);
    }
}
