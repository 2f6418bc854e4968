package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Opens the file chosen in the file chooser of {@link FileOpenAction}; a path that cannot be
 * opened shows the chooser again.
 */
class ChooserActionListener implements ActionListener {

    final FileOpenAction action;

    ChooserActionListener(FileOpenAction action) {
        this.action = action;
    }

    public void actionPerformed(ActionEvent e) {
        if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
            return;
        }
        JFileChooser chooser = (JFileChooser) e.getSource();
        AppContext.setFilePath(action.window.loadFile(chooser.getSelectedFile().getAbsolutePath()));
        if (null == AppContext.getFilePath()) {
            AppContext.getTimer().schedule(new RefreshTask(action.window), 100);
        } else {
            action.window.showFile();
        }
    }
}
