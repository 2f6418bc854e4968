package com.brabeza.datepicker;

import com.brabeza.spv.SPVStrings;

/**
 * The filter of the save dialog: MS Project XML files.
 */
public class ProjectFileFilter extends BaseOption {

    public ProjectFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
