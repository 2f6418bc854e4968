package com.brabeza.spv;

/**
 * Filter of the document save chooser: ".xml" files, the one format the viewer writes.
 */
public class SpvFileFilter extends ExtensionFileFilter {

    public SpvFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
