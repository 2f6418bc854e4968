package com.brabeza.support;

/**
 * File chooser filter of folders and files with one of the extensions its subclass sets (the
 * other versions' {@link com.brabeza.spv.ExtensionFilter}).
 */
public abstract class Plugin extends com.brabeza.spv.ExtensionFilter {
}
