package com.brabeza.spv;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Asks for the linked file (the resource pool) of the document the 008 main window is loading
 * when it is not found where the document says: the chosen path, or "" when the chooser is
 * cancelled, is handed to the waiting loader.
 */
public class LinkedFilePrompt implements Runnable {

    final PrintContext frame;

    final BaseFrame baseFrame;

    public LinkedFilePrompt(PrintContext frame) {
        this.frame = frame;
        this.baseFrame = null;
    }

    /** Asks the 011 main frame's user for the linked file its project names but that is not found. */
    public LinkedFilePrompt(BaseFrame frame) {
        this.frame = null;
        this.baseFrame = frame;
    }

    @Override
    public void run() {
        JFileChooser chooser = new JFileChooser();
        if (baseFrame != null) {
            if (BaseFrame.lastFilePath != null) {
                chooser.setCurrentDirectory(new File(BaseFrame.lastFilePath).getParentFile());
            }
            BaseFrame.pendingPath = chooser.showOpenDialog(baseFrame) == JFileChooser.APPROVE_OPTION
                    ? chooser.getSelectedFile().getPath() : "";
            return;
        }
        chooser.setFileFilter(new FileTypeFilter());
        if (PrintContext.originalFileName != null) {
            chooser.setCurrentDirectory(new File(PrintContext.originalFileName).getParentFile());
        }
        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            PrintContext.linkedFileName = chooser.getSelectedFile().getPath();
        } else {
            PrintContext.linkedFileName = "";
        }
    }
}
