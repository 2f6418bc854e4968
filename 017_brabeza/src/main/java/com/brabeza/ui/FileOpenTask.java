/*
 * Shows a file-open dialog and leaves the chosen path in the shared static SPVFrame.pendingPath.
 * Under the system look and feel it uses an AWT FileDialog, resolves the picked file through the
 * parent frame, and schedules a StartupTask when that resolution yields null. It then returns
 * unless Messages.enabled is set. Otherwise, or after that, a Swing JFileChooser is shown, and a
 * FileChooserAction listener handles its selection. Both dialogs start in the last directory kept
 * in Registry when one is stored.
 */
package com.brabeza.ui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Displays the file open dialog
 */
class FileOpenTask implements Runnable {

    final SPVFrame parentFrame;

    FileOpenTask(SPVFrame theParent) {
        parentFrame = theParent;
    }

    public void run() {

        // Read once so both branches see the same value; when true, the AWT branch blanks a failed
        // path and then also goes on to the Swing chooser.
        boolean c = Messages.enabled;

        if (FileIO.isSystemLookAndFeel()) {
            // prompt the user with the standard AWT file dialog
            FileDialog fd = new FileDialog(SPVFrame.instance);
            fd.setFilenameFilter (new FileNameFilter (this));
            fd.setTitle (Messages.getMessage(dialogTitleKey));
            // An empty or missing last directory leaves the dialog at its default location.
            String lastDir = Registry.lastDirectorySetting().value();

            if (lastDir != null && lastDir.length() > 0)
                fd.setDirectory (lastDir);

            fd.setVisible (true);

        	// getFile() is null when no file was chosen, in which case the pending path becomes an
        	// empty string.
        	if (null != fd.getFile()) {
                SPVFrame.pendingPath =
                    fd.getDirectory() + fd.getFile();
                SPVFrame.pendingPath =
                    parentFrame.resolveFile (SPVFrame.pendingPath);
                // When resolveFile returns null, a StartupTask for the parent frame is scheduled
                // on the shared timer 100 ms later.
                if (SPVFrame.pendingPath == null) {
                    SPVFrame.timer.schedule(new StartupTask(
                        parentFrame), 100l);

                    if (c)
                        SPVFrame.pendingPath = "";
                }
            } else SPVFrame.pendingPath = "";

            if (!c)
                return;
        }

        JFileChooser fc = new JFileChooser();
        fc.setFileFilter (SPVFrame.alternateMode ? new DocumentFileFilter() :
            new AnyFileFilter());
        fc.setDialogTitle (Messages.getMessage(dialogTitleKey));

        String lastDir = Registry.lastDirectorySetting().value();

        if (lastDir != null && lastDir.length() > 0) {
            try {
                // The canonical form is only passed to TextValidator; the chooser receives the
                // path as stored. Any exception, including one from canonicalization, falls back
                // to a null directory, which JFileChooser treats as the user's default directory.
                String canonicalDir = (new File(lastDir)).getCanonicalPath();
                TextValidator.validatePath(canonicalDir);
                fc.setCurrentDirectory(new File(lastDir));
            }
            catch (Exception e) {
                fc.setCurrentDirectory(null);
            }
        }

        fc.addActionListener (new FileChooserAction (this));
        // The modal open dialog blocks until it closes, so the listener has had its chance to set
        // pendingPath before the check below.
        fc.showOpenDialog (SPVFrame.instance);
        // After the chooser closes, a still-unset path becomes an empty string.
        if (null == SPVFrame.pendingPath) {
            SPVFrame.pendingPath = "";
        }
    }

    /**
     * Decodes a masked string constant.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0: key = 74; break;
                case 1: key = 119; break;
                case 2: key = 53; break;
                case 3: key = 26; break;
                default: key = 64; break;
            }
            chars[n] ^= key;
        }
        return new String(chars).intern();
    }

    private static final String dialogTitleKey = decode("");
}
