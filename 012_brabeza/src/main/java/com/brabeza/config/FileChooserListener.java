package com.brabeza.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Opens the file chosen in the open dialog and remembers its folder; a file the window cannot
 * open shows the dialog again.
 */
class FileChooserListener implements ActionListener {

    final FileOpenAction owner;

    FileChooserListener(FileOpenAction owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
            return;
        }
        JFileChooser chooser = (JFileChooser) e.getSource();
        if (null == chooser.getSelectedFile()) {
            return;
        }
        FormatSettings.getFileSettings().setLastDirectory(chooser.getSelectedFile().getParent());
        SPVFrame.setCurrentFile(owner.app.resolveFile(chooser.getSelectedFile().getAbsolutePath()));
        if (null == SPVFrame.getCurrentFile()) {
            SPVFrame.getTimer().schedule(new DeferredOpenTask(owner.app), 100);
        } else {
            owner.app.openCurrentFile();
        }
    }
}
