package com.brabeza.view;

import com.brabeza.spv.gui.SPVDefaultColumnData;

/**
 * Title, width, alignment and index of a column of the 026 grids, with the map from a column's
 * title to its type: the main program's {@link SPVDefaultColumnData} under the names these call.
 * With the switch of the alternative (debug) paths of the options dialog.
 */
public class Flags extends SPVDefaultColumnData {

    public static boolean debug = false;

    public Flags(String title, int width, int alignment, int index) {
        super(title, width, alignment, index);
    }

    /** Stores the type under this column's title. */
    protected void setFlag(int type, int index) {
        putType(type, index);
    }

    /** The type stored for the title, or type_none. */
    public static int parse(String title) {
        return getType(title);
    }

    /** True for the column types whose cells lead to another view. */
    public static boolean isEnabled(int type) {
        return isColumnTypeNavigable(type);
    }
}
