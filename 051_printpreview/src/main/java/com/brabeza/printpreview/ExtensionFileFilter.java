package com.brabeza.printpreview;

/**
 * File chooser filter by file extension: the ExtensionFileFilter of package spv under the print
 * preview name (hasExtension, getExtension).
 */
public abstract class ExtensionFileFilter extends com.brabeza.spv.ExtensionFileFilter {
}
