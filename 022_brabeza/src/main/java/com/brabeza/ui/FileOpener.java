/*
 * Shows an open-file dialog and leaves the chosen path in the shared static
 * AppContext2.pendingFilePath. With the system look and feel, a native AWT FileDialog filtered by
 * NameFilter runs first. Its result passes through app.validateFile, and a null result schedules a
 * DelayedStartTask. When Messages.mode is zero that branch ends the run; otherwise, or without the
 * system look and feel, a Swing JFileChooser is shown and its choice is handled by
 * OpenChoiceListener. Both dialogs start in the last directory from Settings and use the same
 * localized title.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppContext2;
import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

public class FileOpener implements Runnable {
    final AppContext2 app;
    /**
     * Decoded once at class load, then used as the Messages key for the title in both dialog
     * paths.
     */
    private static final String dialogTitle;

    static {
        dialogTitle = decodeString("");
    }

    public FileOpener(AppContext2 appContext) {
        this.app = appContext;
    }

    // Strings are stored XOR-masked with a five-value key.
    private static String decodeString(String encoded) {
        // The key cycles by position (index 0, 5, 10 use 121; index 1, 6 use 50; and so on), and
        // XOR is its own inverse, so applying it twice restores the input; interning makes equal
        // results share one instance.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void run() {
        // Snapshot of Messages.mode: zero ends the run after the native dialog, while nonzero also
        // runs the JFileChooser path.
        int count = Messages.mode;
        if (Theme.isSystemLookAndFeel()) {
            // An AWT FileDialog is modal, so setVisible below blocks until the user picks or
            // cancels.
            FileDialog fileDialog = new FileDialog(AppContext2.instance);
            fileDialog.setFilenameFilter(new NameFilter(this));
            fileDialog.setTitle(Messages.getMessage(dialogTitle));
            String lastDirectory = Settings.getSettings().getLastDirectory();
            // A null or empty stored directory leaves the platform's default starting directory.
            if (lastDirectory != null && lastDirectory.length() > 0) {
                fileDialog.setDirectory(lastDirectory);
            }

            fileDialog.setVisible(true);
            // getFile returns null when the user cancels.
            String selectedFile = fileDialog.getFile();
            if (null != selectedFile) {
                AppContext2.pendingFilePath = fileDialog.getDirectory() + fileDialog.getFile();
                // The validated path replaces the raw one; a null result schedules
                // DelayedStartTask on the shared timer after 100 ms.
                AppContext2.pendingFilePath = this.app.validateFile(AppContext2.pendingFilePath);
                if (AppContext2.pendingFilePath == null) {
                    AppContext2.timer.schedule(new DelayedStartTask(this.app), 100L);
                    // With a nonzero mode the null is replaced by "" before the chooser path runs.
                    if (count != 0) {
                        AppContext2.pendingFilePath = "";
                    }
                }
            } else {
                // Cancelling stores "" so a path from an earlier open is not left behind.
                AppContext2.pendingFilePath = "";
            }

            if (count == 0) {
                return;
            }
        }

        JFileChooser jFileChooser = new JFileChooser();
        // With ribbonEnabled the chooser is limited to FileTypeFilter's extensions, otherwise
        // AllFilesFilter is used.
        jFileChooser.setFileFilter(AppContext2.ribbonEnabled ? new FileTypeFilter() : new AllFilesFilter());
        jFileChooser.setDialogTitle(Messages.getMessage(dialogTitle));
        String currentDirectory = Settings.getSettings().getLastDirectory();
        if (currentDirectory != null && currentDirectory.length() > 0) {
            jFileChooser.setCurrentDirectory(new File(currentDirectory));
        }

        // The showOpenDialog return value is ignored; the selection reaches the app only through
        // OpenChoiceListener's action events.
        jFileChooser.addActionListener(new OpenChoiceListener(this));
        jFileChooser.showOpenDialog(AppContext2.instance);
    }
}
