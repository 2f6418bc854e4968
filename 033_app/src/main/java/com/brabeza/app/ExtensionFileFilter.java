package com.brabeza.app;

/**
 * File chooser filter by file extension: the ExtensionFileFilter of package spv under the app
 * name (hasExtension, getExtension).
 */
public abstract class ExtensionFileFilter extends com.brabeza.spv.ExtensionFileFilter {
}
