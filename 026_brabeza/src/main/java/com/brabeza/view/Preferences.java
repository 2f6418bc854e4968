package com.brabeza.view;

import com.brabeza.spv.gui.SPVDefaultColumnData;

/**
 * Title, width, alignment and index of a column of the 026 grids, with the map from a column's
 * title to its type, under the names some of these call ({@link Flags} gives the others). With
 * the switches of the alternative (debug) paths of the verifiers and the annotation dialog.
 */
public class Preferences extends SPVDefaultColumnData {

    public static boolean clearInput = false;
    public static boolean loopOnce = false;

    public Preferences(String title, int width, int alignment, int index) {
        super(title, width, alignment, index);
    }

    protected void setOption(int type, int index) {
        putType(type, index);
    }

    protected void setFlag(int type, int index) {
        putType(type, index);
    }

    public static int indexOf(String title) {
        return getType(title);
    }

    public static int codeOf(String title) {
        return getType(title);
    }
}
