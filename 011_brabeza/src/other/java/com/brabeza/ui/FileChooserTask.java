/*
 * Lets the user pick a file to open for the given MainFrame. Under the system look and feel it
 * shows a native AWT FileDialog filtered by ExtensionFilter. The chosen path, after
 * app.checkFileName, goes into the shared static MainFrame.pendingPath, where an empty string
 * marks a cancelled dialog. When Messages.bypassFlag is nonzero, or the system look and feel is
 * off, it also shows a Swing JFileChooser whose selection is handled by ChooserListener. Both
 * dialogs open in the last directory recorded by Startup when one is set.
 */
package com.brabeza.ui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

class FileChooserTask implements Runnable
{
    private static final String strings;

    // XOR-decodes the dialog title constant
    static {
        final char[] chars = "".toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        strings = new String(chars).intern();
    }

    final MainFrame app;



    FileChooserTask(MainFrame app) {
        this.app = app;
    }

    @Override
    public void run() {
        // The flag is read once so the native branch and the fall-through test see the same value.
        int bypassFlag= Messages.bypassFlag;
        if (UiSupport.isSystemLookAndFeel()) {
            final FileDialog openFileDialog = new FileDialog(MainFrame.instance);
            openFileDialog.setFilenameFilter(new ExtensionFilter(this));
            openFileDialog.setTitle(Messages.localize(strings));
            final String directory = Startup.getInstance().getLastDirectory();
            if(directory != null && directory.length() > 0)
                openFileDialog.setDirectory(directory);
            openFileDialog.setVisible(true);
            if(null != openFileDialog.getFile()) {
                // The path is the dialog's directory and file name joined as returned.
                // checkFileName may replace it, and null means the name was not accepted.
                MainFrame.pendingPath = openFileDialog.getDirectory() + openFileDialog.getFile();
                MainFrame.pendingPath = app.checkFileName(MainFrame.pendingPath);
                if (MainFrame.pendingPath == null) {
                    // A RetryTask runs on the shared MainFrame.timer after a 100 ms delay.
                    // Meanwhile pendingPath stays null, or becomes "" when the flag is set.
                    MainFrame.timer.schedule(new RetryTask(app), 100L);
                    if (bypassFlag != 0)
                        MainFrame.pendingPath = "";
                }
            }
            else
                MainFrame.pendingPath = "";
            // With bypassFlag zero the native dialog is the only one shown. Otherwise control
            // continues and the Swing chooser opens as well.
            if (bypassFlag == 0)
                return;
        }

        final JFileChooser fc = new JFileChooser();
        // MainFrame.simpleMode picks the filter: DocumentFileFilter in simple mode, ReportOption
        // otherwise.
        fc.setFileFilter(MainFrame.simpleMode ? new DocumentFileFilter() : new ReportOption());
        fc.setDialogTitle(Messages.localize(strings));
        final String startDirectory = Startup.getInstance().getLastDirectory();
        if(startDirectory != null && startDirectory.length() > 0)
            fc.setCurrentDirectory(new File(startDirectory));
        fc.addActionListener(new ChooserListener(this));
        // The return value of showOpenDialog is ignored. The result reaches the ChooserListener
        // added above as an action event.
        fc.showOpenDialog(MainFrame.instance);
    }
}
