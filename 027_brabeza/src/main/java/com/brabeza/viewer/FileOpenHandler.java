package com.brabeza.viewer;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * The file dialog that asks for the update file of the document being opened; the chosen file
 * (or none) is handed to {@link FileChooserAction}.
 */
public class FileOpenHandler {

    final SPVFrame target;

    public FileOpenHandler(SPVFrame target) {
        this.target = target;
    }

    public void show() {
        JFileChooser chooser = new JFileChooser();
        String path = SPVFrame.getFilePath();
        if (null != path) {
            chooser.setCurrentDirectory(new File(path).getParentFile());
        }
        chooser.setFileFilter(target.exportFilter);
        chooser.addActionListener(new FileChooserAction(this));
        chooser.showOpenDialog(target);
        if (null == SPVFrame.pendingPath) {
            SPVFrame.pendingPath = "";
        }
    }
}
