package com.brabeza.dateselect;

import com.brabeza.spv.ExtensionFileFilter;

/**
 * File chooser filter by file extension (hasExtension, getExtension): the
 * {@link ExtensionFileFilter} of package spv under the date selection version's name.
 */
public abstract class ExtensionFilter extends ExtensionFileFilter {
}
