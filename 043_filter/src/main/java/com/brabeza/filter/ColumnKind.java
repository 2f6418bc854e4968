package com.brabeza.filter;

import com.brabeza.steelj.SteelJViewColumn;

/**
 * A column the task table can add: a copy of a {@link SteelJViewColumn} (its SteelJ column id,
 * alignment and width).
 */
public class ColumnKind extends SteelJViewColumn {

    public ColumnKind(SteelJViewColumn column) {
        super(column.getSteelJId(), column.getAlign(), column.getWidth());
    }
}
