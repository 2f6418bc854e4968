package com.brabeza.picker;

import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJFile;

/**
 * The filter of the open dialog: the project files the viewer reads.
 */
public class DefaultFileFilter extends FileFilterBase {

    public DefaultFileFilter() {
        extensions = new String[] {SteelJFile.FILE_EXTENSION_MPP, SteelJFile.FILE_EXTENSION_XLS,
                SteelJFile.FILE_EXTENSION_XML, SteelJFile.FILE_EXTENSION_XER, SteelJFile.FILE_EXTENSION_XLSX};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("VUE_FILTER_DESCRIPTION");
    }
}
