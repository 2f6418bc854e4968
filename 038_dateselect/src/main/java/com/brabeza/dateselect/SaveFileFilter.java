package com.brabeza.dateselect;

import com.brabeza.spv.SPVStrings;

/**
 * The files a project is saved to: MS Project XML.
 */
public class SaveFileFilter extends ExtensionFilter {

    public SaveFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
