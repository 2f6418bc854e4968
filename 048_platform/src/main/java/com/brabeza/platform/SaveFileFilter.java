package com.brabeza.platform;

import com.brabeza.spv.SPVStrings;

/**
 * The filter of the save dialog: MS Project XML files, the format a document is written in.
 */
public class SaveFileFilter extends BaseProvider {

    public SaveFileFilter() {
        names = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
