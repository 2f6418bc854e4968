package com.brabeza.viewer;

/**
 * A view that can be exported to a CSV or HTML file.
 */
public interface ButtonItem {

    /** The export formats. */
    int CSV = 0;
    int HTML = 1;

    void export(int format);
}
