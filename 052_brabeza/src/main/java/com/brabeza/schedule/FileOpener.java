/*
 * Runs the open-file flow, dropping the request when the host's load lock has no free permit. On
 * macOS it uses a native AWT dialog and resolves and loads the chosen path here. Elsewhere it uses
 * one shared Swing chooser whose result goes to ChooseFileAction. Both start in the last directory
 * stored in SettingsRegistry.
 */
package com.brabeza.schedule;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

class FileOpener implements Runnable {
    /**
     * reference to host window
     */
    final BaseFrame host;
    /**
     * title of the file chooser window
     */
    private final static String dialogTitle =
            "".intern();

    FileOpener(BaseFrame host) {
        this.host = host;
    }

    @Override
    public void run() {
        // With no permit available, this request is dropped rather than queued.
        if (host.loadLock.availablePermits() <= 0) {
            // ignore load command
            return;
        }
        // use AWT dialog for MacOS
        if (Settings.isMacOs()) {
            FileDialog fd = new FileDialog(
                    BaseFrame.instance);
            fd.setFilenameFilter(new OpenFileNameFilter(this));
            fd.setTitle(LocalizedStrings.getLocalized(FileOpener.dialogTitle));
            String lastDir = SettingsRegistry.getInstance().getLastDirectory();
            if (lastDir != null && lastDir.length() > 0) {
                fd.setDirectory(lastDir);
            }
            // A FileDialog is modal by default, so this blocks until the user picks or cancels; a
            // cancel leaves getFile() null.
            fd.setVisible(true);
            if (null != fd.getFile()) {
                BaseFrame.currentFilePath = fd.getDirectory() + fd.getFile();
                BaseFrame.currentFilePath =
                        host.resolveFilePath(BaseFrame.currentFilePath);
                // When resolution gives null, DelayedTask runs on the shared timer after 100 ms
                // instead of a load.
                if (BaseFrame.currentFilePath == null) {
                    BaseFrame.timer.schedule(new DelayedTask(host), 100L);
                } else {
                    host.startFileLoad();
                }
            }
            return;
        }
        boolean init = false;
        // Create a file chooser
        if (BaseFrame.fileChooser == null) {
            BaseFrame.fileChooser = new JFileChooser();
            init = true;
        }
        JFileChooser fc = BaseFrame.fileChooser;

        fc.setFileFilter(
                BaseFrame.legacyMode ? new DescriptionProvider() :
                        new StringListOption());
        fc.setDialogTitle(LocalizedStrings.getLocalized(FileOpener.dialogTitle));
        fc.rescanCurrentDirectory();

        String lastDir = SettingsRegistry.getInstance().getLastDirectory();
        if (lastDir != null && lastDir.length() > 0) {
            fc.setCurrentDirectory(new File(lastDir));
        }
        // The listener is added only when the chooser is first created, so repeated runs don't
        // stack ChooseFileAction listeners on the shared chooser.
        if (init) fc.addActionListener(new ChooseFileAction(this));
        fc.showOpenDialog(BaseFrame.instance);
    }
}
