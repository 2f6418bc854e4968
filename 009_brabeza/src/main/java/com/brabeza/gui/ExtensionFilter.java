package com.brabeza.gui;

import com.brabeza.spv.SPVFileFilter;

/**
 * File chooser filter that accepts folders and files with one of the extensions its subclass
 * sets; the subclass gives the description.
 */
public abstract class ExtensionFilter extends SPVFileFilter {
}
