package com.brabeza.ui;

/**
 * A column of a table whose columns are built from its model: the model index and the
 * identifier (also the header text).
 */
public class ColumnInfo {

    public final int modelIndex;
    public final Object identifier;

    public ColumnInfo(int modelIndex, Object identifier) {
        this.modelIndex = modelIndex;
        this.identifier = identifier;
    }
}
