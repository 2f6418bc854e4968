package com.brabeza.ui;

/**
 * Open-file filter for every project file the viewer reads (.mpp, .xls, .xml, .xer, .xlsx): the
 * gui version's {@link com.brabeza.gui.AllFilesFilter} under the ui name.
 */
public class AllFilesFilter extends com.brabeza.gui.AllFilesFilter {
}
