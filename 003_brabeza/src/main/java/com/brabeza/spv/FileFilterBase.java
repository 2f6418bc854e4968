package com.brabeza.spv;

/**
 * File chooser filter of the save dialogs, with the short member names some callers use:
 * a(name) tests the extension, a() gives the one to append.
 */
public abstract class FileFilterBase extends FileFilter {

    public boolean a(String fileName) {
        return hasExtension(fileName);
    }

    public String a() {
        return getExtension();
    }
}
