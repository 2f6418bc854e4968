/*
 * Sets up the shared file filter to accept two extensions, .html and .htm, with its description
 * looked up by string key.
 */
package com.brabeza.spv.export;

import com.brabeza.spv.SPVFileFilter;
import com.brabeza.spv.SPVStrings;

public class HtmlFileFilter extends SPVFileFilter {

    public HtmlFileFilter() {
        extensions = new String[] {".html", ".htm"};
    }

    public String getDescription() {
        return SPVStrings.getString("HTML_FILTER_DESCRIPTION");
    }

}
