package com.brabeza.viewer;

import com.brabeza.spv.SPVStrings;

/**
 * Filter of the viewer's save chooser: ".xml" files, the MS Project XML the document is saved as
 * (the program's spv.SpvFileFilter).
 */
public class SpvFileFilter extends ExportFileFilter {

    public SpvFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
