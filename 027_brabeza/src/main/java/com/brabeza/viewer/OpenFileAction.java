/*
 * Handles a JFileChooser event. When its action command matches the stored string, the chosen
 * file's absolute path goes into SPVFrame.filePath and is passed through the target's
 * validateFile. A null result schedules a DelayedTask for the target with delay 100; otherwise
 * loading starts with the validated path.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class OpenFileAction extends AbstractAction
{

	final OpenFileHandler owner;

	OpenFileAction(OpenFileHandler handler)
	{
		super();
		owner = handler;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (event.getActionCommand().equals(strings))
		{
			// The event source must be a JFileChooser that has a selected file.
			SPVFrame.filePath = ((JFileChooser) event.getSource()).getSelectedFile().getAbsolutePath();
			SPVFrame.filePath = owner.target.validateFile(SPVFrame.filePath);
			if (SPVFrame.filePath == null)
			{
				SPVFrame.scheduler.schedule(new DelayedTask(owner.target), 100L);
				if (Messages.mode == 0)
					return;
			}
			owner.target.startLoading();
		}
	}

	private static final String strings;

	static
	{
		// the stored string is XOR-masked with a five-character key
		char[] chars = "".toCharArray();
		int k = 0;
		do
		{
			chars[k] = (char) (chars[k] ^ ",6\001\027O".charAt(k % 5));
			k++;
		}
		while (k < chars.length);
		strings = new String(chars).intern();
	}
}
