package com.brabeza.ui;

import com.brabeza.spv.SPVStrings;

/**
 * Filter of the save chooser: ".xml" files, the one format the viewer writes (the main program's
 * SaveFileFilter under the ui name).
 */
public class DefaultExtensionFilter extends ExtensionFilter {

    public DefaultExtensionFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
