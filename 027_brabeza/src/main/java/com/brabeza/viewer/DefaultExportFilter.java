package com.brabeza.viewer;

/**
 * Filter of the Open dialog: the project files the viewer reads (MS Project .mpp, .mpx and .xml,
 * Primavera .xer, Excel .xls and .xlsx).
 */
public class DefaultExportFilter extends ExportFileFilter {

    public DefaultExportFilter() {
        extensions = new String[] {".mpp", ".mpx", ".xml", ".xer", ".xls", ".xlsx"};
    }

    @Override
    public String getDescription() {
        return com.brabeza.spv.SPVStrings.getString("MPP_FILTER_DESCRIPTION");
    }
}
