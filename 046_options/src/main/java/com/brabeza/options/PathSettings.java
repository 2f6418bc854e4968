package com.brabeza.options;

import com.brabeza.spv.prf.PreferencesPathMaker;

/**
 * The per-user folder of the options version (where its settings and licence file are kept): the
 * main program's {@link PreferencesPathMaker} for the product's and the maker's names, which
 * creates the folder when it is missing; with the folder the save chooser opened last.
 */
public class PathSettings extends PreferencesPathMaker {

    /** The folder of the product (name) below the maker's folder (root). */
    public PathSettings(String name, String root) {
        super(root, name);
    }

    /** The per-user folder. */
    public String getDirectory() {
        return getPath();
    }

    /** The folder the save chooser opened last. */
    public String getLastFolder() {
        return com.brabeza.spv.prf.Preferences.lastExportPath().getValue();
    }

    public void setLastFolder(String path) {
        com.brabeza.spv.prf.Preferences.lastExportPath().setValue(path);
    }
}
