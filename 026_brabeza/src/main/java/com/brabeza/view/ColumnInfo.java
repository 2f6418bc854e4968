package com.brabeza.view;

import java.util.Date;

/** A column of the task usage chart: its model index, its identifier (the period label) and the period it covers. */
public class ColumnInfo {

    public final int modelIndex;
    public final String identifier;
    public final Date start;
    public final Date end;

    public ColumnInfo(int modelIndex, String identifier, Date start, Date end) {
        this.modelIndex = modelIndex;
        this.identifier = identifier;
        this.start = start;
        this.end = end;
    }
}
