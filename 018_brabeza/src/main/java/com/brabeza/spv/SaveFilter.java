package com.brabeza.spv;

/**
 * Filter of the save chooser: the ".xml" files of {@link ExportFilter}.
 */
public class SaveFilter extends ExportFilter {

    public SaveFilter() {
        super();
    }
}
