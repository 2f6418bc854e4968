package com.brabeza.gui;

/**
 * A table of the 001 version's date detail view ({@link TimeRangePanel}): the gui version's task
 * grid ({@link ColumnTable}) under the name the view uses.
 */
public class ResultModel extends ColumnTable {

    public ResultModel(int headerAdjustment) {
        super(headerAdjustment);
    }
}
