package com.brabeza.spv;

/**
 * Filter of the save chooser: ".xml" files, the one format the viewer writes.
 */
public class SaveFileFilter extends FileFilterBase {

    public SaveFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
