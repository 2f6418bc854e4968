package com.brabeza.gui;

/**
 * The criteria queues of the 045 gui version's filter toolbar, one per combo ({@link ResourceQueues}).
 */
class FilterToolbarHelper extends ResourceQueues {

    final FilterToolbar toolbar;

    FilterToolbarHelper(FilterToolbar toolbar) {
        super((EventFilterToolBar) null);
        this.toolbar = toolbar;
    }
}
