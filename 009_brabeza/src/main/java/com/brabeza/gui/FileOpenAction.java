/*
 * Handles the file chooser's action. When the command matches a string built in the static
 * initializer, it takes the selected file's absolute path, lets the frame validate it into the
 * shared SPVFrame.filePath, and loads that file. A rejected path instead schedules a
 * FrameRefreshTask on SPVFrame.timer with a delay of 100.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileOpenAction extends AbstractAction {

    final OpenFileTask owner;

    /**
     * Built by XORing each character of a literal with a key picked by its index mod 5.
     */
    private static final String strings;   //decoded string
    static {
        char[] values = "".toCharArray();
        int len = values.length;
        int idx = 0;

        char[] data = values;

        // The first loop runs only for inputs longer than one character and leaves idx at len, so
        // the second loop then does nothing. For a one-character input the first loop is skipped
        // and the second applies the same keys.
        if (len > 1) {
            for (;;) {
                if (len <= idx) {
                    break;
                }
                data = values;

                int mask;
                switch (idx % 5) {
                    case 0:
                        mask = '-';
                        break;
                    case 1:
                        mask = ']';
                        break;
                    case 2:
                        mask = 30;
                        break;
                    case 3:
                        mask = 'n';
                        break;
                    default:
                        mask = 28;
                }

                data[idx] = (char) (data[idx] ^ mask);
                ++idx;
            }
        }
        for ( ;; ) {
            if (len <= idx) {
                break;
            }
            data = values;

            int mask;
            switch (idx % 5) {
                case 0:
                    mask = '-';
                    break;
                case 1:
                    mask = ']';
                    break;
                case 2:
                    mask = 30;
                    break;
                case 3:
                    mask = 'n';
                    break;
                default:
                    mask = 28;
            }

            data[idx] = (char) (data[idx] ^ mask);
            ++idx;
        }

        strings = new String(values).intern();
    }

    FileOpenAction(OpenFileTask owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // Any other command leaves the path and the frame untouched.
        if (e.getActionCommand().equals(strings)) {
            JFileChooser fc = (JFileChooser) e.getSource();
            SPVFrame.filePath = fc.getSelectedFile().getAbsolutePath();
            SPVFrame.filePath = owner.frame.validateFilePath(
                    SPVFrame.filePath);
            // A null from validateFilePath means the path was rejected; loading is then skipped
            // unless Messages.enabled is set.
            if (SPVFrame.filePath == null) {
                SPVFrame.timer.schedule(
                        new FrameRefreshTask(owner.frame), 100);
                if (!Messages.enabled) {
                    return;
                }
            }
            owner.frame.loadCurrentFile();
        }
    }

}
