package com.brabeza.preview;

import com.brabeza.spv.prf.PreferencesPathMaker;

/**
 * The per-user folder of the program (where its settings and licence file are kept): the main
 * program's {@link PreferencesPathMaker} for the maker's and the product's names, which creates
 * the folder when it is missing.
 */
public class ProfileFolder extends PreferencesPathMaker {

    public ProfileFolder(String companyName, String applicationName) {
        super(companyName, applicationName);
    }
}
