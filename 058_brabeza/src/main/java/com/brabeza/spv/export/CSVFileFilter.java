/*
 * Sets up the shared file filter to accept the single extension .csv, with its description looked
 * up by string key.
 */
package com.brabeza.spv.export;

import com.brabeza.spv.SPVFileFilter;
import com.brabeza.spv.SPVStrings;

public class CSVFileFilter extends SPVFileFilter {

    public CSVFileFilter() {
        // The extension is stored with its leading dot.
        extensions = new String[] {".csv"};
    }

    public String getDescription() {
        return SPVStrings.getString("CSV_FILTER_DESCRIPTION");
    }

}
