/*
 * Handles an action event from a JFileChooser. When the command matches expectedCommand, it stores
 * the chosen file's absolute path in SPVFrame.currentPath, lets the owner's frame resolve it and
 * then loads the file. If resolution returns null, a new StartupTask for the same frame is
 * scheduled on SPVFrame.timer to run after 100 ms.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooseAction extends AbstractAction
{
	final StartupTask owner;

	FileChooseAction(StartupTask _owner)
	{
		owner = _owner;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals(expectedCommand))
		{
			// The event source must be the JFileChooser. Any other source throws
			// ClassCastException.
			JFileChooser ch = (JFileChooser)e.getSource();
			SPVFrame.currentPath = ch.getSelectedFile().getAbsolutePath();
			// resolveFile may replace the raw path. Its result, not the chooser's path, is what
			// loadFile later sees in currentPath.
			SPVFrame.currentPath = owner.frame.resolveFile(SPVFrame.currentPath);
			if (SPVFrame.currentPath == null)
			{
				SPVFrame.timer.schedule(new StartupTask(owner.frame), 100);
				if (!Messages.debugMode) return;
			}
			owner.frame.loadFile();
		}
	}

	private static final String expectedCommand = decode("");

	// each character is xored with a repeating five-value sequence
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int k;
			switch (i % 5)
			{
				case 0: k = 12; break;
				case 1: k = 83; break;
				case 2: k = 14; break;
				case 3: k = 107; break;
				default: k = 63; break;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}
}
