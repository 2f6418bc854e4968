package com.brabeza.dateselect;

import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJFile;

/**
 * The project files the open dialog offers: MS Project, Excel, XML and Primavera files.
 */
public class GeneralFileFilter extends ExtensionFilter {

    public GeneralFileFilter() {
        extensions = new String[] {SteelJFile.FILE_EXTENSION_MPP, SteelJFile.FILE_EXTENSION_XLS,
                SteelJFile.FILE_EXTENSION_XML, SteelJFile.FILE_EXTENSION_XER, SteelJFile.FILE_EXTENSION_XLSX};
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("VUE_FILTER_DESCRIPTION");
    }
}
