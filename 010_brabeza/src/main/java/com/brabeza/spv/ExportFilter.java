package com.brabeza.spv;

/**
 * Filter of the export (save as MS Project XML) chooser: ".xml" files.
 */
public class ExportFilter extends ExtensionFilter {

    public ExportFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
