package com.brabeza.platform;

import com.brabeza.spv.ExtensionFilter;

/**
 * File chooser filter of the platform version: accepts folders and files with one of the
 * extensions its subclass puts in {@link #names}; the first is the one a saved file gets. The
 * subclass gives the description.
 */
public abstract class BaseProvider extends ExtensionFilter {

    /** The extensions the filter accepts, in lower case. */
    protected String[] names = new String[0];

    @Override
    public String normalExtension() {
        return names.length > 0 ? names[0] : "";
    }

    @Override
    public boolean hasValidExtension(String fileName) {
        String name = fileName.toLowerCase();
        for (String extension : names) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
