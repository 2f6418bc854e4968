package com.brabeza.spv;

/**
 * Filter of the open chooser: the formats the viewer reads (MS Project, Excel, XML, Primavera),
 * with the MS Project description. Subclasses set other extensions.
 */
public class FileTypeFilter extends ExtensionFilter {

    public FileTypeFilter() {
        extensions = new String[] {".mpp", ".xls", ".xml", ".xer", ".xlsx"};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("MPP_FILTER_DESCRIPTION");
    }
}
