package com.brabeza.gui;

import com.brabeza.spv.SPVStrings;

/**
 * The columns of the task usage grid ({@link ItemTable}): their titles, in model order, and the
 * kind of each (1 the task name, 2 a date, 0 any other).
 */
final class ColumnNames {

    static final int ID = 0;
    static final int NAME = 1;
    static final int WORK = 2;
    static final int DURATION = 3;
    static final int START = 4;
    static final int FINISH = 5;
    static final int OUTLINE_NUMBER = 6;
    static final int OUTLINE_LEVEL = 7;
    static final int SUMMARY = 8;

    static final String[] names = {
        SPVStrings.getString("COL_NAME_ID"),
        SPVStrings.getString("COL_NAME_TASK"),
        SPVStrings.getString("COL_NAME_WORK"),
        SPVStrings.getString("COL_NAME_DURATION"),
        SPVStrings.getString("COL_NAME_START"),
        SPVStrings.getString("COL_NAME_FINISH"),
        SPVStrings.getString("COL_NAME_OUTLINE_NUMBER"),
        SPVStrings.getString("COL_NAME_OUTLINE_LEVEL"),
        SPVStrings.getString("COL_NAME_SUMMARY"),
    };

    private ColumnNames() {
    }

    /** 1 for the task name column, 2 for a date column, 0 for the others. */
    static int kindOf(int column) {
        switch (column) {
            case NAME:
                return 1;
            case START:
            case FINISH:
                return 2;
            default:
                return 0;
        }
    }
}
