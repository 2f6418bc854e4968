package com.brabeza.desktop;

import com.brabeza.Item;
import com.brabeza.spv.gui.ExpandCollapseManager;
import com.brabeza.steelj.SteelJTask;

/**
 * Tells the views that a task of the grid was expanded or collapsed: the main program's
 * {@link ExpandCollapseManager}.
 */
public class ChangeNotifier {

    private static final ChangeNotifier instance = new ChangeNotifier();

    private ChangeNotifier() {
    }

    public static ChangeNotifier getInstance() {
        return instance;
    }

    public void itemChanged(Item item) {
        Object task = TaskItem.unwrap(item);
        if (task instanceof SteelJTask) {
            ExpandCollapseManager.instance().fireExpandCollapse((SteelJTask) task);
        }
    }
}
