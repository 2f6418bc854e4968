package com.brabeza.ui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * The file chooser the main window opens project files with: it starts in the folder of the
 * current (or last) file and lists the files the window's file policy accepts.
 */
class DocumentChooser {

    private DocumentChooser() {
    }

    /** Shows the chooser; returns the chosen path, or null when the user cancelled. */
    static String choose(MainFrame owner, String titleKey) {
        JFileChooser chooser = new JFileChooser();
        String start = (null != MainFrame.getCurrentPath()) ? MainFrame.getCurrentPath() : MainFrame.getPreviousPath();
        if (null != start && start.length() > 0) {
            chooser.setCurrentDirectory(new File(start).getParentFile());
        }
        final FileFilterPolicy policy = MainFrame.getPlatformHelper(owner);
        chooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory() || null == policy || policy.accepts(file.getName());
            }

            @Override
            public String getDescription() {
                return Messages.localize("MPP_FILTER_DESCRIPTION");
            }
        });
        chooser.setDialogTitle(Messages.localize(titleKey));
        if (JFileChooser.APPROVE_OPTION != chooser.showOpenDialog(owner)) {
            return null;
        }
        return chooser.getSelectedFile().getAbsolutePath();
    }
}
