package com.brabeza.gui;

/**
 * The path check of the gui version ({@link PathGuard}) under the name the file and licence
 * classes use.
 */
public class FileUtils extends PathGuard {
}
