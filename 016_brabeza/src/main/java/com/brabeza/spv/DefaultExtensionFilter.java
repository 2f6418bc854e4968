package com.brabeza.spv;

/**
 * Filter of the save as XML chooser: ".xml" files.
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
