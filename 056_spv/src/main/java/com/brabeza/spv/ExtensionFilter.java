package com.brabeza.spv;

/**
 * File chooser filter that accepts folders and files with one of the extensions its subclass
 * sets; the subclass gives the description. {@link SPVFileFilter} under the names its callers use.
 */
public abstract class ExtensionFilter extends SPVFileFilter {

    /** The extension appended to a file name that has none of the valid ones. */
    public String getExtension() {
        return normalExtension();
    }

    public boolean hasExtension(String fileName) {
        return hasValidExtension(fileName);
    }

    public boolean accepts(String fileName) {
        return hasValidExtension(fileName);
    }
}
