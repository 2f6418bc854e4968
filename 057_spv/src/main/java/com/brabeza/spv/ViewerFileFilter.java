package com.brabeza.spv;

import com.brabeza.spv.license.EditionManager;

// ViewerFileFilter:  accepts all relevant file extensions
// - MPP: ms project
// - XML: project xml
// - XLS(X): ms excel (project spreadsheet)
// - XER: primavera xer format
public class ViewerFileFilter extends SPVFileFilter {
    private String description;

    public ViewerFileFilter() {
        // Which extensions and description apply depends on the running edition.
        final EditionManager editionManager = SPVFrame.editionManager;

        switch(editionManager.getEdition()) {
            case VUE:
            case SPV:
                // Extensions keep their leading dot.
                extensions = new String[] { ".mpp", ".xls", ".xml", ".xer", ".xlsx" };
                description = SPVStrings.getString("VUE_FILTER_DESCRIPTION");
                break;
            case VMS:
                extensions = new String[] { ".mpp", ".xml" };
                description = SPVStrings.getString("VMS_FILTER_DESCRIPTION");
                break;
            case VP6:
                extensions = new String[] { ".xer" };
                description = SPVStrings.getString("VP6_FILTER_DESCRIPTION");
                // An edition not listed here leaves the extensions and the description null.
                break;
        } // end of switch()
    } // end of ViewerFileFilter()

    @Override
    public String getDescription() {
        return description;
    }
}
