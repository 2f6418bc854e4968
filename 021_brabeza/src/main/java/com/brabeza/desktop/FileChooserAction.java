/*
 * Reacts to a file chooser's action events, but only to those whose command matches a fixed
 * command string. For a match, the selected file's absolute path is stored in SPVFrame's shared
 * static path, rewritten through the owning handler's frame, and then opened. If that rewrite
 * yields null, a timer task retries the open later, and the immediate open is skipped unless
 * Messages.controlFlag is non-zero.
 */
package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * Handles FileChooser application events
 */
class FileChooserAction extends AbstractAction {
    final FileOpenHandler owner;
    private final static String command = decode("".toCharArray());

    FileChooserAction(FileOpenHandler owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getActionCommand().equals(command)) {
            JFileChooser chooser = (JFileChooser) event.getSource(); 
            SPVFrame.setFilePath(chooser.getSelectedFile().getAbsolutePath());
            // The raw path is stored first because resolvePath is given it back through
            // SPVFrame.getFilePath; its result then overwrites the shared path, so a null result
            // clears it.
            SPVFrame.setFilePath(owner.frame.resolvePath(SPVFrame.getFilePath()));
            if (SPVFrame.getFilePath() == null) {
                SPVFrame.getTimer().schedule(new DelayedOpenTask(owner.frame), 100);
                if (Messages.controlFlag == 0) {
                    return;
                }
            }
            owner.frame.openSelectedFile();
        }
    }

    // XORs every character with a repeating five-value key.
    private static String decode(char data[])
    {
        int i = 0;
        char ac[] = data;
        do
            switch(i % 5) {
                case 0:
                    ac[i] ^= 31;
                    break;

                case 1:
                    ac[i] ^= 82;
                    break;

                case 2:
                    ac[i] ^= 63;
                    break;

                case 3:
                    ac[i] ^= 55;
                    break;

                case 4:
                default:
                    ac[i] ^= 44;
                    break;
            }
        while(++i < ac.length);
        return new String(ac).intern();
    }
}
