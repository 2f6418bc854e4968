package com.brabeza.spv;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Run on the event thread while a read-only file is being opened: asks the user for the file to
 * open in its place and hands the path to the waiting load ("" when the user cancels).
 */
public class AsyncOpenTask implements Runnable {

    final AppConfig frame;

    public AsyncOpenTask(AppConfig frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        JFileChooser chooser = new JFileChooser();
        if (AppConfig.filePath != null) {
            chooser.setCurrentDirectory(new File(AppConfig.filePath).getParentFile());
        }
        String chosen = "";
        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            chosen = chooser.getSelectedFile().getAbsolutePath();
        }
        AppConfig.pendingPath = chosen;
    }
}
