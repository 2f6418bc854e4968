package com.brabeza.datefmt;

import com.brabeza.spv.FilterController;

/**
 * The popup menu of the datefmt version's filter bar: "All" puts every combo box of the bar back
 * on its first entry (the spv {@link FilterController}).
 */
public class ToolBarLayout extends FilterController {

    private static final long serialVersionUID = 1L;

    public ToolBarLayout(FilterToolBar owner) {
        super(owner);
    }
}
