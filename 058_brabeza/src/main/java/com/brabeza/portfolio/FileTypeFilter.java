package com.brabeza.portfolio;

/**
 * A file chooser filter for one kind of exported file; subclasses set the extensions and the
 * description.
 */
public abstract class FileTypeFilter extends ExtensionFileFilter
{
}
