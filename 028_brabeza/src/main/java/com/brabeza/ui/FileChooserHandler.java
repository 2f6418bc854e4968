package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JFileChooser;

/**
 * The 028 version's Open dialog: a file chooser whose approve and cancel buttons run a
 * {@link FileApproveAction}, which keeps the chosen path (or schedules the dialog again when the
 * window does not accept it); a path kept is then loaded.
 */
public class FileChooserHandler {

    final Application target;

    public FileChooserHandler(Application target) {
        this.target = target;
    }

    /** Shows the chooser; a file picked and accepted is loaded. */
    public void show(Component parent) {
        JFileChooser chooser = new JFileChooser();
        chooser.addActionListener(new FileApproveAction(this));
        Application.currentPath = "";
        chooser.showOpenDialog(parent);
        String path = Application.currentPath;
        if (path != null && path.length() > 0) {
            MainFrame.resetAndSetPath(path);
            target.startLoading();
        }
    }
}
