package com.brabeza.dateformat;

import com.brabeza.spv.SPVStrings;

/**
 * Filter of the save chooser: Project XML (".xml") files.
 */
public class DocumentFileFilter extends ExtensionFileFilter {

    public DocumentFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
