package com.brabeza.ui;

import com.brabeza.spv.SPVStrings;

/**
 * The project files the 022 main window opens when it has no ribbon (the main program's
 * ViewerFileFilter of the viewer edition): Project, XML, Excel and Primavera files.
 */
public class PlainFileValidator extends ProductBase {

    public PlainFileValidator() {
        extensions = new String[] { ".mpp", ".xml", ".xls", ".xlsx", ".xer" };
    }

    @Override
    public String getDescription() {
        return SPVStrings.getString("VUE_FILTER_DESCRIPTION");
    }
}
