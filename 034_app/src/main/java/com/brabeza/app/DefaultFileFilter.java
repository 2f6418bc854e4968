package com.brabeza.app;

import com.brabeza.spv.SPVStrings;

/**
 * The filter of the export dialog: MS Project XML files.
 */
public class DefaultFileFilter extends FileFilterBase {

    public DefaultFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
