package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import com.brabeza.spv.AppContext2;

/**
 * Takes the choice of the 022 window's open dialog ({@link FileOpener}): the chosen file becomes
 * the pending path, checked as the window checks every file; a file it refuses asks again, a
 * cancel gives an empty path. (007's {@link ChooserActionListener} does the same for its window.)
 */
class OpenChoiceListener implements ActionListener {

    final FileOpener opener;

    OpenChoiceListener(FileOpener opener) {
        this.opener = opener;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = (JFileChooser) e.getSource();
        if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) && chooser.getSelectedFile() != null) {
            File file = chooser.getSelectedFile();
            Settings.getSettings().setLastDirectory(file.getParent());
            AppContext2.pendingFilePath = opener.app.validateFile(file.getPath());
            if (AppContext2.pendingFilePath == null) {
                AppContext2.timer.schedule(new DelayedStartTask(opener.app), 100L);
            }
        } else {
            AppContext2.pendingFilePath = "";
        }
    }
}
