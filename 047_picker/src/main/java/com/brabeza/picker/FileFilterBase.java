package com.brabeza.picker;

/**
 * A file chooser filter of the picker version: the spv classes'
 * {@link com.brabeza.spv.ExtensionFilter} (folders and the files with one of its extensions;
 * hasExtension, getExtension); the subclass gives the extensions and the description.
 */
public abstract class FileFilterBase extends com.brabeza.spv.ExtensionFilter {
}
