package com.brabeza.ui;

import java.util.LinkedList;

/**
 * The rows of the 014 version's usage timeline: the tasks ({@link com.brabeza.DataNode}) and
 * their resource assignments ({@link com.brabeza.DataArc}) in the order they are listed, with the
 * map from the rows shown to those items.
 */
public class TimelineModel {

    private static LinkedList items = new LinkedList();
    private static int[] rowMap = new int[0];

    /** A timeline of the given items, all of them shown. */
    public TimelineModel(LinkedList list) {
        items = (null == list) ? new LinkedList() : list;
        rowMap = new int[items.size()];
        for (int i = 0; i < rowMap.length; i++) {
            rowMap[i] = i;
        }
    }

    /** The items of the timeline, shown or not. */
    public static LinkedList getItems() {
        return items;
    }

    /** For each row shown, the index of its item. */
    public static int[] getRowMap() {
        return rowMap;
    }

    /** The number of rows shown. */
    public int getRowCount() {
        return rowMap.length;
    }
}
