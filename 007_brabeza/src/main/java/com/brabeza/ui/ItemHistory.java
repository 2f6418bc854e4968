package com.brabeza.ui;

import com.brabeza.Item;
import com.brabeza.spv.gui.ExpandCollapseManager;
import com.brabeza.steelj.SteelJTask;

/**
 * Where a 007 task table reports a task whose row it expanded or collapsed (the main program's
 * ExpandCollapseManager tells the views beside it).
 */
public class ItemHistory {

    private static final ItemHistory instance = new ItemHistory();

    private ItemHistory() {
    }

    public static ItemHistory getInstance() {
        return instance;
    }

    public void record(Item task) {
        if (task instanceof SteelJTask) {
            ExpandCollapseManager.instance().fireExpandCollapse((SteelJTask) task);
        }
    }
}
