package com.brabeza.ui;

import com.brabeza.spv.gui.SPVDefaultColumnData;

/**
 * A column of the 008 version's tables (title, width, alignment and model index) with the map
 * from column title to column type that all columns share: the main program's
 * {@link SPVDefaultColumnData} under the name and member names its subclasses use.
 */
public class AppSettings extends SPVDefaultColumnData {

    /** Switch the column chooser reads; off unless a debugging session turns it on. */
    public static boolean skipDialogs = false;

    /** Asks the drawing loops of the 008 version to stop early; off unless a debugging session sets it. */
    public static boolean stop = false;

    /** Title of the column. */
    public final String name;
    /** Width of the column; zero or less hides it. */
    public final int width;
    /** Alignment of the column's data (a SwingConstants value). */
    public final int type;
    /** Index of the column in the table model. */
    public final int modelIndex;

    public AppSettings(String name, int width, int alignment, int index) {
        super(name, width, alignment, index);
        this.name = name;
        this.width = width;
        this.type = alignment;
        this.modelIndex = index;
    }

    /** The type recorded for the column with this title (type_none for an unknown title). */
    public static int indexOf(String title) {
        return getType(title);
    }

    public static int lookup(String title) {
        return getType(title);
    }

    /** Records the column type under this column's title. */
    protected void setSortDirection(int index, int columnType) {
        putType(index, columnType);
    }

    protected void setValue(int index, int columnType) {
        putType(index, columnType);
    }

    protected void applyLevel(int index, int columnType) {
        putType(index, columnType);
    }

    /** Whether a click on a cell of the column type opens what the cell names (a task, a date, resources). */
    public static boolean isHoverField(int columnType) {
        return isColumnTypeNavigable(columnType);
    }

    /** The name the 008 Gantt grid calls {@link #isHoverField} by. */
    public static boolean isActionField(int columnType) {
        return isColumnTypeNavigable(columnType);
    }
}
