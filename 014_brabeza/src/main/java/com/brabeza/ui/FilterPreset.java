package com.brabeza.ui;

import java.util.ArrayList;

/**
 * A named set of choices of the 014 filter bar (one item per combo box): a {@link ValueNode}
 * of its name and items.
 */
public class FilterPreset extends ValueNode {

    public FilterPreset(String name, ArrayList items) {
        super(name, items);
    }
}
