package com.brabeza.desktop;

import com.brabeza.spv.gui.resourcesheet.ResourceSheetColumnData;

/**
 * A column of the desktop version's resource table: the main program's
 * {@link ResourceSheetColumnData} (title, width, alignment, index) under the names that table reads.
 */
public class ColumnSpec extends ResourceSheetColumnData {

    /** The titles of the resource columns, by index. */
    public static final String[] names = COLUMN_NAMES;

    public final String name;
    public final int alignment;

    public ColumnSpec(String name, int width, int alignment, int index) {
        super(name, width, alignment, index);
        this.name = name;
        this.alignment = alignment;
    }
}
