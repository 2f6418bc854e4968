package com.brabeza.app;

import com.brabeza.spv.SPVStrings;

/**
 * The filter of the save dialog: MS Project XML files.
 */
public class SaveFileFilter extends ExtensionFileFilter {

    public SaveFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
