package com.brabeza.filterbar;

/**
 * The filter the Save As chooser of the filterbar version shows: MS Project XML files.
 */
public class ExportFileFilter extends ExportFilter {
}
