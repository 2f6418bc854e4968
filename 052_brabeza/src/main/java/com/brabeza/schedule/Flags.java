package com.brabeza.schedule;

import com.brabeza.spv.gui.SPVDefaultColumnData;

/**
 * A column of the usage and period grids (title, width, alignment, index) whose cells may be of
 * a type that leads elsewhere: the main program's {@link SPVDefaultColumnData} under the names
 * the schedule classes call its members by.
 */
public class Flags extends SPVDefaultColumnData {

    /** An opaque flag of the renderers and the date scale; false unless set. */
    public static boolean enabled = false;

    /** The horizontal alignment of the column's cells (a SwingConstants value). */
    public final int alignment;

    public Flags(String title, int width, int alignment, int index) {
        super(title, width, alignment, index);
        this.alignment = alignment;
    }

    /** The cell type of the column of this title (type_none when it has none). */
    public static int getCode(String title) {
        return getType(title);
    }

    /** Records the cell type of this column. */
    protected void registerCode(int index, int type) {
        putType(index, type);
    }
}
