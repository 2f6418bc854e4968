package com.brabeza.ui;

/**
 * File chooser filter of the document save dialogs: an {@link ExtensionFilter} under the name its
 * subclasses extend.
 */
public abstract class ExtensionFileFilter extends ExtensionFilter {
}
