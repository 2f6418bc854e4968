package com.brabeza.gui;

import com.brabeza.spv.SPVStrings;

/**
 * Open-file filter for every project file the viewer reads.
 */
public class AllFilesFilter extends ExtensionFilter {

    public AllFilesFilter() {
        extensions = new String[] { ".mpp", ".xls", ".xml", ".xer", ".xlsx" };
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("VUE_FILTER_DESCRIPTION");
    }
}
