package com.brabeza.datepicker;

import com.brabeza.spv.ExtensionFileFilter;

/**
 * File chooser filter of the datepicker version by file extension: the program's
 * {@link ExtensionFileFilter} (hasExtension, getExtension); the subclass sets the extensions.
 */
public abstract class BaseOption extends ExtensionFileFilter {
}
