package com.brabeza.options;

import com.brabeza.spv.SPVStrings;

/**
 * Filter of the options version's save chooser: ".xml" files, the one format the viewer writes
 * (as the main program's XMLFileFilter).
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
