package com.brabeza.ui;

/**
 * File chooser filter of module files: an {@link ExtensionFilter} under the name its subclasses
 * extend.
 */
public abstract class FileExtensionFilter extends ExtensionFilter {
}
