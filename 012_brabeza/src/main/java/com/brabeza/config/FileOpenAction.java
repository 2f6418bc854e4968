/*
 * Runs the open-file flow, starting in the last directory from the file settings. With the system
 * look and feel it shows an AWT FileDialog, resolves the chosen path through the frame, and either
 * opens the file at once or schedules a DeferredOpenTask on the frame's timer. Otherwise a Swing
 * JFileChooser filtered by format is shown, and FileChooserListener handles the selection.
 */
package com.brabeza.config;

import java.awt.FileDialog;
import java.io.File;
import java.util.TimerTask;

import javax.swing.JFileChooser;

class FileOpenAction implements java.lang.Runnable {

    final SPVFrame app;

    FileOpenAction(SPVFrame frame) {
        app = frame;
    }

    public void run() {
        String title = dialogTitle;
        boolean useFileDialog = Browser.isSystemLookAndFeel();
        if (useFileDialog) {
            FileDialog fd = new FileDialog(SPVFrame.mainFrame);
            fd.setFilenameFilter(new ProjectFileFilter(this));
            fd.setTitle(Strings.get(
                    title));
            String dir = FormatSettings.getFileSettings().getLastDirectory();
            // A missing or empty last directory leaves the dialog at its default location.
            if (dir != null && dir.length() > 0) {
                fd.setDirectory(dir);
            }
            fd.setVisible(true);
            if (null != fd.getFile()) {
                SPVFrame.setCurrentFile(fd.getDirectory() + fd.getFile());
                // resolveFile may replace the path or clear it; a null result defers the open by
                // 100 ms instead of opening now.
                SPVFrame.setCurrentFile(app.resolveFile(SPVFrame.getCurrentFile()));
                if (SPVFrame.getCurrentFile() == null) {
                    TimerTask tt = new DeferredOpenTask(app);
                    SPVFrame.getTimer().schedule(tt, 100/*ms*/);
                } else {
                    app.openCurrentFile();
                }
            }
            // Returning here keeps the Swing chooser below from opening after the AWT dialog.
            if (useFileDialog) {
                return;
            }
        }

        JFileChooser chooser = new JFileChooser();
        javax.swing.filechooser.FileFilter filter = (SPVFrame.isExtendedFormat()) ?
                new ExtendedFileFilter() : new StandardFileFilter();
        chooser.setFileFilter(filter);
        chooser.setDialogTitle(Strings.get(
                title));
        String dir = FormatSettings.getFileSettings().getLastDirectory();
        if (dir != null && dir.length() > 0) {
            chooser.setCurrentDirectory(new File(dir));
        }
        chooser.addActionListener(new FileChooserListener(this));

        chooser.showOpenDialog(SPVFrame.mainFrame);
    }

    private static final String dialogTitle
            = "".intern();
}
