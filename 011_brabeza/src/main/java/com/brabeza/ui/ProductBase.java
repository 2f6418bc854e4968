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
}
