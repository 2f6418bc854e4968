/*
 * Responds to a file chooser's approve action by storing the chosen file's absolute path in the
 * shared static MainWindow.filePath and then resolving it through the handler's window. If
 * resolution yields a path, the window opens the file at once; if it yields null, a
 * DelayedOpenTask is scheduled on the shared MainWindow.timer to retry 100 ms later.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooseAction extends AbstractAction {

    private static final String APPROVE_COMMAND = decode("");
    /**
     * Gives access to the window whose resolvePath and openFile calls complete the selection.
     */
    final OpenFileHandler handler;

    FileChooseAction(OpenFileHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Other action commands, such as a cancel, fall through with no effect.
        if (e.getActionCommand().equals(APPROVE_COMMAND)) {
            JFileChooser chooser = (JFileChooser) e.getSource();
            MainWindow.filePath = chooser.getSelectedFile().getAbsolutePath();
            // The raw path is overwritten with the resolved one, so openFile only ever sees the
            // resolved value.
            MainWindow.filePath = handler.window.resolvePath(MainWindow.filePath);
            if (MainWindow.filePath == null){
                // The null result is left in MainWindow.filePath, and the delayed task takes over;
                // returning keeps openFile from running on a null path.
                MainWindow.timer.schedule(new DelayedOpenTask(handler.window), 100L);
                return;
            }
            handler.window.openFile();
        }
    }

    // Reverses the XOR masking of the embedded string.
    private static String decode(String encoded) {
        char[] buffer = encoded.toCharArray();
        for (int index = 0; index < buffer.length; index++) {
            char ch = buffer[index];
            // Each character is XORed with one of five keys chosen by its position, so index 7 (7
            // % 5 = 2) uses 0x1e; XOR undoes itself, so the same pass masks and unmasks.
            switch (index % 5) {
                case 0:  buffer[index] = (char) (ch ^ 0x22); break;
                case 1:  buffer[index] = (char) (ch ^ 0x4f); break;
                case 2:  buffer[index] = (char) (ch ^ 0x1e); break;
                case 3:  buffer[index] = (char) (ch ^ 0x62); break;
                default: buffer[index] = (char) (ch ^ 0x65); break;
            }
        }
        return new String(buffer).intern();
    }
}
