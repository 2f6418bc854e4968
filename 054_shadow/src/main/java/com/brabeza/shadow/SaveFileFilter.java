package com.brabeza.shadow;

import com.brabeza.spv.SPVStrings;

/**
 * Filter of the save chooser: Project XML (".xml") files.
 */
public class SaveFileFilter extends FileExtensionFilter {

    public SaveFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
