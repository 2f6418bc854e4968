/*
 * Handles JFileChooser actions for a FileOpenTask. When the action command equals the stored
 * label, the chosen file's absolute path is checked by the owner's frame and kept in
 * SPVFrame.pendingPath. A rejected path schedules a FrameRefreshTask to run after 100 ms.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooserAction extends AbstractAction {
    final FileOpenTask owner;

    private static final String labels = decode("");

    // Reverses the XOR masking applied to the string literal.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 110;
                    break;
                default:
                    key = 39;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    FileChooserAction(FileOpenTask owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // Any other command resets pendingPath to an empty string. A matching command also reaches
        // that reset when AppConstants.enabled is true, because only the false case returns early.
        if (cmd.equals(labels)) {
            JFileChooser fc = (JFileChooser) e.getSource();

            SPVFrame.pendingPath = fc.getSelectedFile().getAbsolutePath();

            // validateFilePath returns null for a path it rejects, and that null is what triggers
            // the delayed refresh.
            SPVFrame.pendingPath = owner.frame.validateFilePath(SPVFrame.pendingPath);
            if (SPVFrame.pendingPath == null) {
                SPVFrame.timer.schedule(new FrameRefreshTask(owner.frame), 100L);
            }
            if (!AppConstants.enabled) {
                return;
            }
        }

        SPVFrame.pendingPath = "";
    }
}
