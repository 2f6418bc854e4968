package com.brabeza.ui;

import com.brabeza.Item;

/**
 * A view that can be shown and printed (see {@link RibbonItem}).
 */
public interface Displayable extends RibbonItem {

    /** Told when another task is selected; a view that follows the selection overrides it. */
    default void onSelection(Item item) {
    }
}
