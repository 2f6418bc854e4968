package com.brabeza.ui;

import com.brabeza.Record;

/**
 * A 011 view whose table rows open and close (the main program's ExpandCollapseListener): a row
 * was expanded or collapsed, and the view shows its rows again.
 */
public interface TablePage {

    void onRefresh(Record record);
}
