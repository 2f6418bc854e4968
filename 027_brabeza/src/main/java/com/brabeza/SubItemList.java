package com.brabeza;

import java.util.LinkedList;
import java.util.List;

/**
 * The assignments of a task, as the task table lists their tasks ({@link SubItem}s).
 */
public class SubItemList {

    private final List<SubItem> items = new LinkedList<SubItem>();

    public void add(SubItem item) {
        items.add(item);
    }

    public List<SubItem> getItems() {
        return items;
    }
}
