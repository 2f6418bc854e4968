package com.brabeza.ui;

import com.brabeza.ValueType;

/**
 * The kind of a column's values as the cell renderer formats them: TIME_SPAN a duration,
 * CURRENCY a cost (see ValueType).
 */
public enum ColumnTypes {
    NONE, TITLE, DATE, CURRENCY, RESOURCE_NAMES, INDICATORS, HYPERLINK, TIME_SPAN;

    public static ColumnTypes of(ValueType type) {
        return null == type ? NONE : values()[type.ordinal()];
    }
}
