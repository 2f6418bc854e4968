package com.brabeza.picker;

import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJFile;

/**
 * Filter of the picker version's save chooser: ".xml" files, the one format the viewer writes.
 */
public class ExtensionFileFilter extends FileFilterBase {

    public ExtensionFileFilter() {
        extensions = new String[] {SteelJFile.FILE_EXTENSION_XML};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
