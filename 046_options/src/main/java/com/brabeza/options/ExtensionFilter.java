package com.brabeza.options;

/**
 * A file chooser filter of the options version: the spv classes'
 * {@link com.brabeza.spv.ExtensionFilter} (folders and the files with one of its extensions;
 * hasExtension, getExtension); the subclass gives the extensions and the description.
 */
public abstract class ExtensionFilter extends com.brabeza.spv.ExtensionFilter {
}
