package com.brabeza.app;

/**
 * File chooser filter by file extension under the name the 034 classes use: the app version's
 * {@link ExtensionFileFilter}.
 */
public abstract class FileFilterBase extends ExtensionFileFilter {
}
