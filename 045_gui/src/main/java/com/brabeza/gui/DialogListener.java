package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * The file chooser of the 045 gui version's open dialog ({@link FileOpener}): opens the file
 * chosen when it can be opened, else shows the dialog again; a cancelled dialog chooses nothing.
 */
class DialogListener implements ActionListener {

    final FileOpener owner;

    DialogListener(FileOpener owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
            JFileChooser chooser = (JFileChooser) e.getSource();
            AppState.setSelectedFile(chooser.getSelectedFile().getAbsolutePath());
            AppState.setSelectedFile(owner.state.checkFile(AppState.getSelectedFile()));
            if (AppState.getSelectedFile() == null) {
                AppState.getTimer().schedule(new RefreshTask(owner.state), 100);
            } else {
                owner.state.openSelectedFile();
            }
            return;
        }
        AppState.setSelectedFile("");
    }
}
