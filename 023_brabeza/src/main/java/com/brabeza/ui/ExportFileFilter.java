package com.brabeza.ui;

/**
 * File chooser filter of the export files: an {@link ExtensionFilter} under the name its subclasses
 * extend.
 */
public abstract class ExportFileFilter extends ExtensionFilter {
}
