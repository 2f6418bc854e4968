/*
 * Handles the action fired by a file chooser. When the command matches approveCommand, it stores
 * the chosen file's resolved path in the shared SPVFrame.pendingPath. Any other command resets
 * that field to an empty string. A null result from the owner frame's resolveFile also schedules a
 * StartupTask on the shared timer.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooserAction extends AbstractAction {

    final FileOpenTask owner;
    
	private static final String approveCommand = unmask("".toCharArray());
	
    FileChooserAction(FileOpenTask owner) {
        super();
        this.owner = owner;
    }
    
    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getActionCommand().equals(approveCommand)) {
            SPVFrame.pendingPath = ((JFileChooser) actionEvent.getSource()).getSelectedFile().getAbsolutePath();
            SPVFrame.pendingPath = owner.parentFrame.resolveFile(SPVFrame.pendingPath);
            
            // A null from resolveFile leaves pendingPath null and hands control to a StartupTask
            // after a 100 ms delay.
            if (null == SPVFrame.pendingPath) {
                SPVFrame.timer.schedule(new StartupTask(owner.parentFrame), 100);
            }

            // With Localizer.enabled false the resolved path is kept; otherwise execution falls
            // through and clears it.
            if (!Localizer.enabled)
            	return;
        }
        SPVFrame.pendingPath = "";
    }

    // XORs each character of a masked constant with a five-byte repeating key.
    private static String unmask(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
