package com.brabeza.settings;

/**
 * File chooser filter of folders and files with one of the extensions its subclass sets (the
 * other versions' {@link com.brabeza.spv.ExtensionFilter}).
 */
public abstract class ExtensionFilter extends com.brabeza.spv.ExtensionFilter {
}
