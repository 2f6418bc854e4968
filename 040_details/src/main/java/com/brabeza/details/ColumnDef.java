package com.brabeza.details;

import com.brabeza.spv.gui.resourceusage.ResourceUsageGridColumnData;

/**
 * A column of the details version's grouped (resource usage) table: the main program's
 * {@link ResourceUsageGridColumnData}, with its titles.
 */
public class ColumnDef extends ResourceUsageGridColumnData {

    /** The titles of the columns: ID, name and work. */
    public static final String[] names = COLUMN_NAMES;

    public ColumnDef(String title, int width, int alignment, int index) {
        super(title, width, alignment, index);
    }
}
