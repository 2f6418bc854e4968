package com.brabeza.entry;

import com.brabeza.spv.SPVStrings;

/**
 * The filter of the save dialog: MS Project XML files.
 */
public class ProjectFileFilter extends ExtensionFilter {

    public ProjectFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
