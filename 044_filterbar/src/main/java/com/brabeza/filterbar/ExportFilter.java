package com.brabeza.filterbar;

import com.brabeza.spv.export.XMLFileFilter;

/**
 * The file filter of Save As: the main program's {@link XMLFileFilter} under the names the
 * filterbar classes call.
 */
public class ExportFilter extends XMLFileFilter {

    /** True when the name ends with the filter's extension. */
    public boolean hasExtension(String fileName) {
        return hasValidExtension(fileName);
    }

    /** The extension added to a name that has none. */
    public String getExtension() {
        return normalExtension();
    }
}
