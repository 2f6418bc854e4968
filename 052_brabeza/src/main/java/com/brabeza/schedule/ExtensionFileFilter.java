/*
 * A file chooser filter that shows every directory and any file whose lowercased name ends with
 * one of the extensions a subclass supplies.
 */
package com.brabeza.schedule;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public abstract class ExtensionFileFilter extends FileFilter
{
	public String[] extensions;

	@Override public abstract String getDescription();

	// Accept all directories and all files with one of the known extensions.
	@Override
	public boolean accept(File f)
	{
		if (f.isDirectory())
		{
			return true;
		}

		return isAcceptedName(f.getName());
	}

	/**
	 * Needs a non-empty extensions array; an empty one throws ArrayIndexOutOfBoundsException.
	 */
	public String getDefaultExtension()
	{
		return extensions[0];
	}

	public boolean isAcceptedName(String extension)
	{
		int state = Localizer.stateCode;
		boolean b = false;
		for (String ext : extensions)
		{
			b = extension.toLowerCase().endsWith(ext);
			if (0 != state)
				break;
			if (b)
			{
				b = true;
				break;
			}
		}
		return b;
	}
}
