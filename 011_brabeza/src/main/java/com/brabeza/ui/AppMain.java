package com.brabeza.ui;

import com.brabeza.Item;

/**
 * What a network diagram box of the 011 version ({@link ProgressGauge}) shows for its task: the
 * {@link ViewContext} of the task under the name that version uses.
 */
public class AppMain extends ViewContext {

    public AppMain() {
        super();
    }

    public AppMain(Item item) {
        super(item);
    }
}
