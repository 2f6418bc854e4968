/*
 * Sets up the shared file filter to accept the single extension .xml, with its description looked
 * up by string key.
 */
package com.brabeza.spv.export;

import com.brabeza.spv.SPVFileFilter;
import com.brabeza.spv.SPVStrings;

public class XMLFileFilter extends SPVFileFilter {

    public XMLFileFilter() {
        extensions = new String[] {".xml"};
    }

    public String getDescription() {
        return SPVStrings.getString("XML_FILTER_DESCRIPTION");
    }

}
