package com.brabeza.spv;

/**
 * File chooser filter of the save dialogs: an {@link ExtensionFilter} under the name its
 * subclasses extend.
 */
public abstract class FileFilter extends ExtensionFilter {
}
