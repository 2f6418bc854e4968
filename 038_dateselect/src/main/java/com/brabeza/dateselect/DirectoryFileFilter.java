package com.brabeza.dateselect;

import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJFile;

/**
 * The project files the open dialog offers when the licence covers the protected files:
 * MS Project, Excel, XML and the viewer's own files.
 */
public class DirectoryFileFilter extends ExtensionFilter {

    public DirectoryFileFilter() {
        extensions = new String[] {SteelJFile.FILE_EXTENSION_MPP, SteelJFile.FILE_EXTENSION_XLS,
                SteelJFile.FILE_EXTENSION_XML, SteelJFile.FILE_EXTENSION_SPV, SteelJFile.FILE_EXTENSION_XLSX};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("SPP_FILTER_DESCRIPTION");
    }
}
