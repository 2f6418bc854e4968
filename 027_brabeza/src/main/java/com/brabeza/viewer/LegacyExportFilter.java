package com.brabeza.viewer;

/**
 * Filter of the Open dialog when the second licensed product is enabled: MS Project, Excel and
 * the product's own .spv files (no Primavera files).
 */
public class LegacyExportFilter extends ExportFileFilter {

    public LegacyExportFilter() {
        extensions = new String[] {".mpp", ".xml", ".mpx", ".xls", ".xlsx", ".spv"};
    }

    @Override
    public String getDescription() {
        return com.brabeza.spv.SPVStrings.getString("SPP_FILTER_DESCRIPTION");
    }
}
