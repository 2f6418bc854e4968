package com.brabeza.printpreview;

import java.util.LinkedList;

/**
 * The filter toolbars of the window, told when the tasks or resources they offer change.
 */
public class Registry {

    private static final Registry instance = new Registry();

    private final LinkedList<FilterToolBar> bars = new LinkedList<FilterToolBar>();

    private Registry() {
    }

    public static Registry getInstance() {
        return instance;
    }

    public void register(FilterToolBar bar) {
        if (!bars.contains(bar)) {
            bars.add(bar);
        }
    }
}
