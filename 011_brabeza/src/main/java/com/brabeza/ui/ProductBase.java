package com.brabeza.ui;

/**
 * File chooser filter of the product and document types: an {@link ExtensionFileFilter} under the
 * name its subclasses extend.
 */
public abstract class ProductBase extends ExtensionFileFilter {

    /** The values an option subclass offers (see ReportOption). */
    protected String[] options;

    public String[] getOptions() {
        return options;
    }

    /** True when the file name ends with one of the filter's extensions (the 022 main window's check of a path). */
    public boolean accepts(String fileName) {
        return hasExtension(fileName);
    }
}
