package com.brabeza.filterbar;

import java.util.Date;

/**
 * The date span the filter toolbar's date combo picked last: the main program's
 * {@link com.brabeza.spv.FilterSelection}; the bar drops it when its combos are reset.
 */
public class ActiveFilter extends com.brabeza.spv.FilterSelection {

    public ActiveFilter(Date from, Date to) {
        super(from, to);
    }
}
