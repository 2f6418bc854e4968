package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Shows the Open dialog of the 017 main frame (when it starts without a file, or when a file
 * picked cannot be opened): the file picked, when the frame accepts it, is loaded; one it does
 * not accept brings the dialog back.
 */
class StartupTask extends TimerTask {

    final SPVFrame owner;
    /** The frame, as the chooser's approve handler ({@link FileChooseAction}) reads it. */
    final SPVFrame frame;

    StartupTask(SPVFrame owner) {
        this.owner = owner;
        this.frame = owner;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (null == SPVFrame.fileChooser) {
                    SPVFrame.fileChooser = new JFileChooser();
                }
                if (SPVFrame.fileChooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                String path = owner.resolveFile(SPVFrame.fileChooser.getSelectedFile().getAbsolutePath());
                if (null == path) {
                    SPVFrame.timer.schedule(new StartupTask(owner), 100L);
                    return;
                }
                SPVFrame.setCurrentPath(path);
                owner.loadFile();
            }
        });
    }
}
