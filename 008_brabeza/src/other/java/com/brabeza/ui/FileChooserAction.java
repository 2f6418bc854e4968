/*
 * Handles file chooser events. When the command matches a restored constant, the selected file's
 * absolute path is stored in the shared PrintContext.pendingPath and passed through the owner's
 * handler.checkPath. A null result schedules a DelayedTask on PrintContext.timer after 100 ms.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooserAction extends AbstractAction {
	final FileDialogOwner owner;
	private static final String commandName = decode("");

	FileChooserAction(FileDialogOwner owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( e.getActionCommand().equals(commandName) ) {
			PrintContext.pendingPath = ( (JFileChooser)e.getSource() ).getSelectedFile().getAbsolutePath();
			PrintContext.pendingPath = this.owner.handler.checkPath(PrintContext.pendingPath);
			if ( PrintContext.pendingPath == null ) {
				PrintContext.timer.schedule(new DelayedTask(this.owner.handler), 100);
			}
			
			// Only Localizer.state 0 keeps the checked path, which may be null. A nonzero state,
			// or any other command, clears pendingPath to an empty string.
			if ( Localizer.state == 0 ) {
				return;
			}
		}
		
		PrintContext.pendingPath = "";
	}

	// Restores a string constant stored in masked form.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 76;
					break;
				case 1:
					key = 126;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = 53;
					break;
				default:
					key = 33;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
