package com.brabeza.viewer;

import com.brabeza.spv.io.LnkParse;

/**
 * Resolves a Windows shortcut (.lnk) given to the viewer to the file it points to (the program's
 * {@link LnkParse}).
 */
public class ArchiveExtractor extends LnkParse {

    /** Reads the shortcut. */
    public void open(String path) {
        parse(path);
    }

    /** True when the file read is a shortcut. */
    public boolean isValid() {
        return isLink();
    }

    /** True when the shortcut points to a folder, not to a file. */
    public boolean hasErrors() {
        return isDirectory();
    }

    /** The full path of the file the shortcut points to. */
    public String getExtractedPath() {
        return getFullPath();
    }
}
