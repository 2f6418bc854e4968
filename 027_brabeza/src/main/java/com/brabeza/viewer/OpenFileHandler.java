package com.brabeza.viewer;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * The Open dialog of the window: starts in the last folder, offers the window's file types and
 * hands the chosen file to {@link OpenFileAction}.
 */
public class OpenFileHandler {

    final SPVFrame target;

    public OpenFileHandler(SPVFrame target) {
        this.target = target;
    }

    public void show() {
        JFileChooser chooser = new JFileChooser();
        String folder = Logger2.getPreferences().getLastFolder();
        if (null != folder && folder.length() > 0) {
            chooser.setCurrentDirectory(new File(folder));
        }
        chooser.setFileFilter(target.exportFilter);
        chooser.addActionListener(new OpenFileAction(this));
        if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(target)) {
            Logger2.getPreferences().setLastFolder(chooser.getSelectedFile().getParent());
        }
    }
}
