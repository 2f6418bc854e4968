package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Takes the choice of the 007 main window's open dialog: the chosen file becomes the pending
 * path (checked as the window checks every file), a cancel gives an empty one.
 */
class ChooserActionListener implements ActionListener {

    final FileChooserTask task;

    ChooserActionListener(FileChooserTask task) {
        this.task = task;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = (JFileChooser) e.getSource();
        if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) && chooser.getSelectedFile() != null) {
            File file = chooser.getSelectedFile();
            Initializer.getInstance().setLastDirectory(file.getParent());
            MainWindow.pendingPath = task.owner.normalizePath(file.getPath());
            if (MainWindow.pendingPath == null) {
                MainWindow.timer.schedule(new DelayedTask(task.owner), 100L);
            }
        } else {
            MainWindow.pendingPath = "";
        }
    }
}
