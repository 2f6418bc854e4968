package com.brabeza.ui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import com.brabeza.spv.UiHelper;

/**
 * Asks the user for a file to open, using a native AWT FileDialog when the system look and feel is
 * active and a Swing JFileChooser otherwise. Both paths start in the last directory remembered by
 * Initializer. The native dialog blocks until it closes and hands its result back through the
 * shared static MainWindow.pendingPath. The Swing chooser passes its result to
 * ChooserActionListener.
 */
class FileChooserTask implements Runnable {
    final MainWindow owner;
    private final static String strings = "".intern();

    FileChooserTask(MainWindow owner){
        this.owner = owner;
    }

    public void run() {
        if (UiHelper.isSystemLookAndFeel()){
            FileDialog dialog = new FileDialog(MainWindow.instance);
            dialog.setFilenameFilter(new FileDialogFilter(this));
            dialog.setTitle(Messages.getMessage(strings));
            String path = Initializer.getInstance().getLastDirectory();
            // An empty or null remembered directory is skipped, so the dialog opens in its
            // platform default location.
            if (path != null && path.length() > 0) {
                dialog.setDirectory(path);
            }
            dialog.setVisible(true);
            // getFile returns null on cancel. Cancel is stored as an empty pendingPath, which
            // keeps it apart from the null that normalizePath can return.
            if (null != dialog.getFile()) {
                MainWindow.pendingPath = dialog.getDirectory() + dialog.getFile();
                MainWindow.pendingPath = owner.normalizePath(MainWindow.pendingPath);
                // When normalization yields null, DelayedTask is queued on the shared timer to run
                // 100 ms later.
                if (MainWindow.pendingPath == null) {
                    MainWindow.timer.schedule(new DelayedTask(owner), 100L);
                }
            } else {
                MainWindow.pendingPath = "";
            }
            return;
        }
        JFileChooser fc = new JFileChooser();
        FileFilter filter = null;
        // Ribbon mode uses the import extension filter; otherwise a LocaleSetting instance serves
        // as the chooser's FileFilter.
        if (MainWindow.ribbonMode) {
            filter = new ImportFileFilter();
        } else {
            filter = new LocaleSetting();
        }
        fc.setFileFilter(filter);
        fc.setDialogTitle(Messages.getMessage(strings));
        String path = Initializer.getInstance().getLastDirectory();
        if (path != null && path.length() > 0) {
            fc.setCurrentDirectory(new File(path));
        }
        fc.addActionListener(new ChooserActionListener(this));
        fc.showOpenDialog(MainWindow.instance);
    }
}
