package com.brabeza.gui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

class OpenFileTask implements Runnable {
    final SPVFrame frame;
    private static final String strings;

    OpenFileTask(SPVFrame frame) {
        this.frame = frame;
    }

    public void run() {
        final boolean DEBUG = Messages.debug;

        // Are we busy loading a file?
        if (frame.loadPermit.availablePermits() <= 0) {
            return;
        }

        if (AppEnvironment.isSystemLookAndFeel()) {
            // Use AWT Specific Dialog
            FileDialog fileDialog = new FileDialog(SPVFrame.instance);

            // Add the file filter for filtering on file extension type
            fileDialog.setFilenameFilter(new FileNameFilter(OpenFileTask.this));

            // Set the title
            fileDialog.setTitle(Messages.getString(strings));

            // Start in the stored directory, if any
            String uncompressedPath = AppPreferences.getInstance().getDirectory();
            if (uncompressedPath != null && uncompressedPath.length() > 0) {
                fileDialog.setDirectory(uncompressedPath);
            }

            // Pop it up
            fileDialog.setVisible(true);

            // if they pushed "ok" then we should attempt to open the file
            if (null != fileDialog.getFile()) {
                SPVFrame.filePath = fileDialog.getDirectory() + fileDialog.getFile();
                SPVFrame.filePath = frame.validateFilePath(SPVFrame.filePath);

                if (SPVFrame.filePath != null) {
                    frame.loadCurrentFile();
                }
                else {
                    SPVFrame.timer.schedule(new FrameRefreshTask(frame), 100);
                    if (DEBUG) {
                        frame.loadCurrentFile();
                    }
                }
            }

            if (!DEBUG) {
                return;
            }
        }

        boolean createFileFilter = false;

        // Create a FileChooser instance if necessary
        if (SPVFrame.fileChooser == null) {
            SPVFrame.fileChooser = new JFileChooser();
            createFileFilter = true;
        }

        JFileChooser fileChooser = SPVFrame.fileChooser;

        // Add the file filter for filtering on file extension type
        fileChooser.setFileFilter(SPVFrame.compactMode ? new OptionDescriptor() : new AllFilesFilter());

        // Set the title
        fileChooser.setDialogTitle(Messages.getString(strings));

        fileChooser.rescanCurrentDirectory();

        // Start in the stored directory, if any
        String uncompressedPath = AppPreferences.getInstance().getDirectory();
        if (uncompressedPath != null && uncompressedPath.length() > 0) {
            try {
                FileUtils.checkPath(uncompressedPath);
                fileChooser.setCurrentDirectory(new File(uncompressedPath).getCanonicalFile());
            }
            catch (Exception e) {
                fileChooser.setCurrentDirectory(null);
            }
        }

        if (createFileFilter) {
            // Add a file open action listener when the user presses OK
            fileChooser.addActionListener(new FileOpenAction(OpenFileTask.this));
        }

        // Pop it up
        fileChooser.showOpenDialog(SPVFrame.instance);
    }


    static {
        final String[] decStrings = {""
        };
        for (int i = 0; i < decStrings.length; i++) {
            final char[] cArray = decStrings[i].toCharArray();
            for (int k = 1 > cArray.length ? 0 : 1, j = 0; ; j++) {
                if (k != 0) {
                    for (j = 0; j < cArray.length; j++) {
                        cArray[j] = (char)(cArray[j] ^ (int)(j % 5 == 0 ? ']' : (j % 5 == 1 ? '\u007f' : (j % 5 == 2 ? '$' : (j % 5 == 3 ? '\u001c' : 'K')))));
                    }
                    k = 0;
                }
                else {
                    if (j >= cArray.length) break;
                }
            }
            decStrings[i] = new String(cArray).intern();
        }
        strings = decStrings[0];
    }
}
