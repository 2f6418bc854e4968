package com.brabeza.shadow;

/**
 * File chooser filter of folders and files with one of the extensions its subclass sets (the
 * other versions' {@link com.brabeza.spv.ExtensionFilter}).
 */
public abstract class FileExtensionFilter extends com.brabeza.spv.ExtensionFilter {
}
