package com.brabeza.picker;

import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJFile;

/**
 * The filter of the open dialog when the licence covers protected files: those files as well.
 */
public class AlternateFileFilter extends FileFilterBase {

    public AlternateFileFilter() {
        extensions = new String[] {SteelJFile.FILE_EXTENSION_MPP, SteelJFile.FILE_EXTENSION_XLS,
                SteelJFile.FILE_EXTENSION_XML, SteelJFile.FILE_EXTENSION_SPV, SteelJFile.FILE_EXTENSION_XLSX};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("SPP_FILTER_DESCRIPTION");
    }
}
