package com.brabeza.ui;

import java.util.Date;

/**
 * The date range and the number of outline levels the chart beside a table view draws; a new
 * level count takes effect when it is committed.
 */
public class RowCounter {

    private int count;
    private int pending;
    private Date start = null;
    private Date end = null;

    public RowCounter(int count) {
        this.count = count;
        this.pending = count;
    }

    public void setDateRange(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public void setLevelCount(int levels) {
        pending = levels;
    }

    public void commit() {
        count = pending;
    }

    public void reset() {
        count = 0;
        pending = 0;
    }

    public int getCount() {
        return count;
    }
}
