package com.brabeza.gui;

/**
 * The filter of the 013 gui version's export dialog: the files the gui version writes a project as
 * ({@link DescribedItem}).
 */
public class ExportFileFilter extends DescribedItem {
}
