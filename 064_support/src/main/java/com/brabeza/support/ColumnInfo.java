package com.brabeza.support;

/**
 * A column of the usage table, built from its model: the model index and the identifier (the ui
 * version's {@link com.brabeza.ui.ColumnInfo}).
 */
public class ColumnInfo extends com.brabeza.ui.ColumnInfo {

    public ColumnInfo(int modelIndex, Object identifier) {
        super(modelIndex, identifier);
    }
}
