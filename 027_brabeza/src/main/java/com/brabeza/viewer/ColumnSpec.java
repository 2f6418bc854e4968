package com.brabeza.viewer;

/**
 * A column of a usage chart: its index in the chart's model and its name.
 */
public class ColumnSpec {

    public final int modelIndex;
    public final String identifier;

    public ColumnSpec(int modelIndex, String identifier) {
        this.modelIndex = modelIndex;
        this.identifier = identifier;
    }
}
