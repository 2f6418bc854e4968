package com.brabeza.valuation;

import com.brabeza.spv.SPVStrings;

/**
 * Filter of the valuation version's save chooser: ".xml" files, the one format the viewer writes.
 */
public class ProjectFileFilter extends AppFileFilter {

    public ProjectFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
