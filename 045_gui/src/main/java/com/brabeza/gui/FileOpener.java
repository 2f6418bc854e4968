/*
 * Shows an open-file dialog and hands the chosen path to AppState. When AppConfig reports the
 * native look and feel it uses a modal AWT FileDialog and opens the checked file directly;
 * otherwise it shows a Swing JFileChooser whose DialogListener handles the choice. The
 * Labels.enabled flag read at the start decides whether the chooser is shown after the native
 * dialog as well. Both dialogs take their title and starting directory from the same two table
 * entries.
 */
package com.brabeza.gui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

//
// shows an open-file dialog: the AWT FileDialog when the native look and
// feel is in use, otherwise a Swing JFileChooser.
//
class FileOpener implements Runnable {

    /**
     * Shared application state whose checkFile and openSelectedFile methods finish the selection.
     */
    final AppState state;

    FileOpener(AppState state) {
        this.state = state;
    }

    public void run() {
        // Read once up front, so both branches below see the same value even if Labels.enabled
        // changes while the modal dialog is open.
        boolean lflag = Labels.enabled;

        if (AppConfig.isNativeLookAndFeel()) {
            // note: this FileDialog "looks different" depending on
            // platform and environment
            FileDialog dialog = new FileDialog(SPVFrame.instance);
            dialog.setFilenameFilter(new DirFilter(this));
            dialog.setTitle(Labels.getLabel(strings[1]));

            String jam = Settings.getValue(strings[0]);
            if (jam != null && jam.length() > 0) {
                dialog.setDirectory(jam);
            }

            // The dialog is modal, so this call returns only after the user picks a file or
            // cancels.
            dialog.setVisible(true);

            // A null file name means the user cancelled, and nothing is opened.
            if (null != dialog.getFile()) {
                AppState.setSelectedFile(dialog.getDirectory() + dialog.getFile());
                // The raw path is replaced by whatever checkFile returns, which may be null.
                AppState.setSelectedFile(state.checkFile(AppState.getSelectedFile()));
                if (AppState.getSelectedFile() == null) {
                    // With a null result, a RefreshTask runs after 100 ms, and the file is still
                    // opened only when the flag is set.
                    AppState.getTimer().schedule(new RefreshTask(state), 100);
                    if (lflag) {
                        state.openSelectedFile();
                    }
                } else {
                    state.openSelectedFile();
                }
            }

            // Without the flag the native path ends here; with it, control falls through and the
            // Swing chooser is shown too.
            if (!lflag) {
                return;
            }
        }

        JFileChooser chooser = new JFileChooser();
        // The filter follows AppState's all-files mode, so it applies only to the chooser.
        chooser.setFileFilter(
                (AppState.isAllFilesMode()) ? new AllFilesFilter() : new ImageFilter()
        );
        chooser.setDialogTitle(Labels.getLabel(strings[1]));
        String jam = Settings.getValue(strings[0]);
        if (jam != null && jam.length() > 0) {
            chooser.setCurrentDirectory(new File(jam));
        }
        // The chooser's result is handled in DialogListener, not after showOpenDialog returns.
        chooser.addActionListener(new DialogListener(this));
        chooser.showOpenDialog(SPVFrame.instance);
    }

    private static String[] strings = new String[]{
            fromXorChars("".toCharArray()),
            fromXorChars("".toCharArray()),
    };

    /**
     * Decodes in place by XOR-ing each char with one of five keys chosen by its index modulo 5,
     * then interns the result.
     */
    private static String fromXorChars(char[] chars) {
        for (int i = 0, j = chars.length; i < j; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 125;
                    break;
                case 1:
                    chars[i] ^= 14;
                    break;
                case 2:
                    chars[i] ^= 35;
                    break;
                case 3:
                    chars[i] ^= 41;
                    break;
                default:
                    chars[i] ^= 25;
            }
        }
        return new String(chars).intern();
    }
}
