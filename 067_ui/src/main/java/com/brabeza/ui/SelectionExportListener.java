/*
 * On each action, reads the current selection from the shared SelectionManager instance and passes
 * it to a newly built SelectionExporter.
 */
package com.brabeza.ui;

import com.brabeza.spv.SelectionView;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class SelectionExportListener implements ActionListener {
    final SelectionView owner;

    SelectionExportListener(SelectionView owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionevent) {
        Vector vector = SelectionManager.instance().getSelection();
        new SelectionExporter().export(vector);
    }
}
