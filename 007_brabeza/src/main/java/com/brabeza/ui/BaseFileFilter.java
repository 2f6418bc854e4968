package com.brabeza.ui;

/**
 * File chooser filter of the import, licence and locale files: an {@link ExtensionFilter} under the
 * name its subclasses extend.
 */
public abstract class BaseFileFilter extends ExtensionFilter {

    /** Whether a file of that name can be opened. */
    public boolean accepts(String fileName) {
        return fileName != null && hasExtension(fileName);
    }
}
