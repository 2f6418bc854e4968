package com.brabeza.datepicker;

import com.brabeza.spv.ExtensionFileFilter;

/**
 * File chooser filter of the save dialog by file extension: the program's
 * {@link ExtensionFileFilter} (hasExtension, getExtension).
 */
public abstract class SaveFileFilter extends ExtensionFileFilter {
}
