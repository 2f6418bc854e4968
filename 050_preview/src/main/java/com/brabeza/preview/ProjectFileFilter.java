package com.brabeza.preview;

import com.brabeza.spv.SPVStrings;

/**
 * Filter of the preview version's save chooser: ".xml" files, the one format the viewer writes.
 */
public class ProjectFileFilter extends PluginBase {

    public ProjectFileFilter() {
        aliases = new String[] {".xml"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }
}
