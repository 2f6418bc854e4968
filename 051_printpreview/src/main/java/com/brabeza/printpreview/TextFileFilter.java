package com.brabeza.printpreview;

import com.brabeza.app.ExtensionFileFilter;
import com.brabeza.spv.SPVStrings;

/**
 * The filter of the save dialog: MS Project XML files, the format the open file is written in.
 */
public class TextFileFilter extends ExtensionFileFilter {

    public TextFileFilter() {
        extensions = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
