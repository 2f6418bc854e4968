package com.brabeza.shadow;

import javax.swing.JFileChooser;

/**
 * The open dialog of the shadow version's window: the file chosen is opened in the window
 * ({@link FileChooseAction}).
 */
public class FileChooserPopup {

    final SPVFrame viewer;

    public FileChooserPopup(SPVFrame viewer) {
        this.viewer = viewer;
    }

    /** Shows the open dialog over the window. */
    public void show() {
        JFileChooser chooser = new JFileChooser();
        chooser.addActionListener(new FileChooseAction(this));
        chooser.showOpenDialog(viewer);
    }
}
