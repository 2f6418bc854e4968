package com.brabeza.entry;

import com.brabeza.spv.SPVStrings;

/**
 * The filter of the export dialog: MS Project XML files.
 */
public class ExportFileFilter extends FileFilter {

    public ExportFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
