package com.brabeza.gui;

/**
 * The criteria queues of the 045 (and 013) gui version's filter toolbar, one per combo
 * ({@link ResourceQueues}).
 */
class FilterToolbarHelper extends ResourceQueues {

    final FilterToolbar toolbar;
    final DateFilterToolbar dateToolbar;

    FilterToolbarHelper(FilterToolbar toolbar) {
        super((EventFilterToolBar) null);
        this.toolbar = toolbar;
        this.dateToolbar = null;
    }

    FilterToolbarHelper(DateFilterToolbar toolbar) {
        super((EventFilterToolBar) null);
        this.toolbar = null;
        this.dateToolbar = toolbar;
    }
}
