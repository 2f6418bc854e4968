/*
 * A Runnable that lets the user pick a file to open. With the system look and feel it shows a
 * modal AWT FileDialog that starts in a stored directory. The chosen path is passed through
 * owner.resolveFileName, and the file is then either loaded at once or handed to a DelayedTask
 * after 100 ms. When Messages.shortCircuit is set, or the look and feel is not the system one, a
 * JFileChooser is shown as well. Its selection is handled by FileChooserListener rather than here.
 */
package com.brabeza.picker;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Task that shows the file open dialog and loads the chosen file.
 */
class FileOpenTask implements Runnable {
    final AppContext owner;
    private static final String[] strings =
            {
                    decodeString("".toCharArray()),
                    decodeString("".toCharArray())
            };
    
    FileOpenTask(AppContext appContext) {
        this.owner = appContext;
    }

    public void run() {
        // Read once, so both branches and the early return act on the same value.
        boolean shortCircuit = Messages.shortCircuit;
        if (AppEnvironment.isSystemLookAndFeel()) {
            FileDialog fd = new FileDialog(AppContext.mainFrame);
            fd.setFilenameFilter(new FileNameFilter(this));
            fd.setTitle(Messages.getText(strings[0]));
            String currentDir = PropertyStore.getValue(strings[1]);
            // A missing or empty stored directory leaves the dialog's default starting folder.
            if (currentDir != null && currentDir.length() > 0) {
                fd.setDirectory(currentDir);
            }
            fd.setVisible(true);
            // FileDialog is modal, so this runs after it closes. getFile is null when the user
            // cancelled.
            if (null != fd.getFile()) {
                AppContext.setFileName(fd.getDirectory() + fd.getFile());
                AppContext.setFileName(owner.resolveFileName(AppContext.getFileName()));
                // A null resolved name defers work to DelayedTask after 100 ms. It also loads
                // immediately if shortCircuit is set.
                if (AppContext.getFileName() == null) {
                    AppContext.getTimer().schedule(new DelayedTask(owner), 100);
                    if (shortCircuit) {
                        owner.loadFile();
                    }
                } else {
                    owner.loadFile();
                }
            }
            if (!shortCircuit) {
                return;
            }
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(AppContext.useAlternateFilter() ? new AlternateFileFilter() : new DefaultFileFilter());
        chooser.setDialogTitle(Messages.getText(strings[0]));
        String currentDir = PropertyStore.getValue(strings[1]);
        if (currentDir != null && currentDir.length() > 0) {
            chooser.setCurrentDirectory(new File(currentDir));
        }
        chooser.addActionListener(new FileChooserListener(this));
        // The return value is ignored; FileChooserListener receives the approve or cancel action.
        chooser.showOpenDialog(AppContext.mainFrame);
    }

    /**
     * Removes the XOR mask from an encoded string constant.
     */
    private static String decodeString(char[] chars) {
        // The key cycles every five characters through 38, 29, 22, 24 and 88. For example, index 3
        // gives key 24.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
