package com.brabeza.picker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * The approve button of the open dialog's file chooser: the file chosen (or the file its
 * shortcut points to) is opened; when it cannot be, the dialog is shown again.
 */
class FileChooserListener implements ActionListener {

    final FileOpenTask owner;

    FileChooserListener(FileOpenTask owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
            return;
        }
        AppContext window = owner.owner;
        AppContext.setFileName(((JFileChooser) e.getSource()).getSelectedFile().getAbsolutePath());
        AppContext.setFileName(window.resolveFileName(AppContext.getFileName()));
        if (null == AppContext.getFileName()) {
            AppContext.getTimer().schedule(new DelayedTask(window), 100);
        } else {
            window.loadFile();
        }
    }
}
