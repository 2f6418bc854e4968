package com.brabeza.entry;

import com.brabeza.spv.ExtensionFileFilter;

/**
 * File chooser filter of the entry export dialog by file extension: the program's
 * {@link ExtensionFileFilter} (hasExtension, getExtension); the subclass sets the extensions.
 */
public abstract class FileFilter extends ExtensionFileFilter {
}
