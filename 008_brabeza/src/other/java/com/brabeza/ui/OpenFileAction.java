/*
 * Handles an action event from a JFileChooser: on a matching command it stores the chosen file's
 * absolute path in PrintContext, lets host.frame vet it with checkPath, then schedules a
 * DelayedTask or calls finishSelection.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class OpenFileAction extends AbstractAction {
	final ChooserHost host;
	private static final String command;

	// Decodes the masked action command.
	static {
		char[] chars = "".toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 117;
				break;
			case 1:
				key = 87;
				break;
			case 2:
				key = 114;
				break;
			case 3:
				key = 4;
				break;
			default:
				key = 73;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		command = new String(chars).intern();
	}

	OpenFileAction(ChooserHost host) {
		this.host = host;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand().equals(command)) {
			// The event source must be a JFileChooser with a selected file, or the cast or the
			// getAbsolutePath call throws.
			PrintContext.currentFilePath = ((JFileChooser) event.getSource()).getSelectedFile().getAbsolutePath();
			PrintContext.currentFilePath = this.host.frame.checkPath(PrintContext.currentFilePath);
			// A null from checkPath means no accepted path; with Localizer.flag at 0 the method
			// returns after scheduling a DelayedTask to run in 100 ms, otherwise it also reaches
			// finishSelection.
			if (PrintContext.currentFilePath == null) {
				PrintContext.timer.schedule(new DelayedTask(this.host.frame), 100L);
				if (Localizer.flag == 0) {
					return;
				}
			}

			this.host.frame.finishSelection();
		}
	}
}
