package com.brabeza.dateformat;

/**
 * File chooser filter of one type of file: the extensions and the description its subclass sets.
 */
public abstract class FileTypeFilter extends ExtensionFileFilter {
}
