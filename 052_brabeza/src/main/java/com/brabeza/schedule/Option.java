package com.brabeza.schedule;

/**
 * A filter of file names by their extensions, as the save dialog takes it: an
 * {@link ExtensionFileFilter}.
 */
public abstract class Option extends ExtensionFileFilter {
}
