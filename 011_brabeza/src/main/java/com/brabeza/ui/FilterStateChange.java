package com.brabeza.ui;

import com.brabeza.spv.ViewPage;

/**
 * A step of the 011 main frame's history made by a filter bar: the view of the given number
 * with the bar's new state, under the name the state had before.
 */
public class FilterStateChange extends ViewPage {

    public FilterStateChange(int viewType, TagGroup state, String previousName) {
        super(viewType, state, previousName);
    }

    /** The filter bar's state of this step. */
    public TagGroup getState() {
        return (TagGroup) getItem();
    }
}
