package com.brabeza.settings;

import com.brabeza.options.ExtensionFilter;
import com.brabeza.spv.SPVStrings;

/**
 * Filter of the save chooser: Project XML (".xml") files.
 */
public class ProjectFileFilter extends ExtensionFilter {

    public ProjectFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
