package com.brabeza.desktop;

import com.brabeza.spv.SPVStrings;

/**
 * Filter of the desktop version's save chooser: ".xml" files, the one format the viewer writes.
 */
public class ModuleFileFilter extends ExtensionFileFilter {

    public ModuleFileFilter() {
        super(SPVStrings.getString("XML_FILTER_DESCRIPTION"), SPVStrings.FILE_EXTENSION_XML);
    }
}
