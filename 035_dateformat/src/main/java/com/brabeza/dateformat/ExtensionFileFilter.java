package com.brabeza.dateformat;

import com.brabeza.spv.ExtensionFilter;

/**
 * File chooser filter of folders and files with one of the extensions its subclass sets (the
 * other versions' {@link ExtensionFilter}).
 */
public abstract class ExtensionFileFilter extends ExtensionFilter {
}
