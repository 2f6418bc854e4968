package com.brabeza.spv;

import java.io.File;
import java.util.TimerTask;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import com.brabeza.spv.prf.Preferences;

/**
 * Timer task that lets the user choose the file the 008 main window opens, starting in the
 * folder of the last file, and opens it.
 */
public class OpenFileTask extends TimerTask {

    final PrintContext frame;

    public OpenFileTask(PrintContext frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                choose();
            }
        });
    }

    void choose() {
        if (PrintContext.fileChooser == null) {
            PrintContext.fileChooser = new JFileChooser();
            String last = Preferences.lastPath().getValue();
            if (last != null && last.length() > 0) {
                PrintContext.fileChooser.setCurrentDirectory(new File(last));
            }
        }
        PrintContext.fileChooser.setFileFilter(frame.fileFilter);
        if (PrintContext.fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            PrintContext.setFileName(PrintContext.fileChooser.getSelectedFile().getPath());
            frame.openFile();
        }
    }
}
