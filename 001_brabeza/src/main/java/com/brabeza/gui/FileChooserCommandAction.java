/*
 * Handles one specific action command from a JFileChooser: it stores the selected file's path,
 * validates it, and then has the owning task's frame load it.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooserCommandAction extends AbstractAction {
    final FileOpenTask owner;

    FileChooserCommandAction(FileOpenTask owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Events whose command differs from expectedCommand are ignored, so only that one command
        // can lead to a load.
        if (!event.getActionCommand().equals(expectedCommand)) {
            return;
        }
        SPVFrame.pendingPath = ((JFileChooser) event.getSource()).getSelectedFile().getAbsolutePath();
        // pendingPath is static on SPVFrame and is overwritten with the result of
        // validateFilePath. A null result means the path was rejected; the frame then gets a
        // FrameRefreshTask on the shared timer after 100 ms instead of a load.
        SPVFrame.pendingPath = this.owner.frame.validateFilePath(SPVFrame.pendingPath);
        if (SPVFrame.pendingPath == null) {
            SPVFrame.timer.schedule(new FrameRefreshTask(this.owner.frame), (long) 100);
            return;
        }
        this.owner.frame.loadSelectedRound();
    }

    private static final String expectedCommand;
    static {
        char[] a34 = "".toCharArray();
        for (int x = 0; x < a34.length; x++) {
            switch (x % 5) {
            case 0:
                a34[x] ^= 93;
                break;
            case 1:
                a34[x] ^= 50;
                break;
            case 2:
                a34[x] ^= 2;
                break;
            case 3:
                a34[x] ^= 40;
                break;
            default:
                a34[x] ^= 28;
            }
        }
        expectedCommand = new String(a34).intern();
    }
}
