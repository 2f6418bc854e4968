package com.brabeza.viewer;

import com.brabeza.ui.FilterColumn;
import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.FilterCondition;

/**
 * The conditions of a {@link FilterToolBar}, one list for each of its boxes in
 * {@link FilterColumn} order (as the main program's filter bar keeps them).
 */
public class PopupHandler {

    final FilterToolBar bar;
    private final ArrayList<LinkedList<FilterCondition>> conditions = new ArrayList<LinkedList<FilterCondition>>();

    public PopupHandler(FilterToolBar bar) {
        this.bar = bar;
        for (int i = 0; i < FilterColumn.values().length; i++)
            conditions.add(new LinkedList<FilterCondition>());
    }
}
