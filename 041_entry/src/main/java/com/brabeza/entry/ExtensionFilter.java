package com.brabeza.entry;

import com.brabeza.spv.ExtensionFileFilter;

/**
 * File chooser filter of the entry save dialog by file extension: the program's
 * {@link ExtensionFileFilter}.
 */
public abstract class ExtensionFilter extends ExtensionFileFilter {

    /** The extension appended to a file name that has none of the valid ones. */
    public String defaultExtension() {
        return getExtension();
    }
}
