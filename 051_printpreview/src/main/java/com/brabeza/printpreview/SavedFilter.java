package com.brabeza.printpreview;

import java.util.Date;

/**
 * The date span the filter toolbar's date combo picked last: the main program's
 * {@link com.brabeza.spv.FilterSelection}; the bar drops it when its combos are reset.
 */
public class SavedFilter extends com.brabeza.spv.FilterSelection {

    public SavedFilter(Date from, Date to) {
        super(from, to);
    }
}
