package com.brabeza.spv;

/**
 * File chooser filter of the save dialogs.
 */
public abstract class FileFilterBase extends FileFilter {
}
