package com.brabeza.shadow;

import com.brabeza.spv.gui.resourceusage.ResourceUsageGridColumnData;

/**
 * A column of the shadow version's grouped resource grid: the main program's
 * {@link ResourceUsageGridColumnData}, with its titles.
 */
public class Column extends ResourceUsageGridColumnData {

    /** The titles of the columns: ID, name and work. */
    public static final String[] names = COLUMN_NAMES;

    public Column(String title, int width, int alignment, int index) {
        super(title, width, alignment, index);
    }
}
