package com.brabeza.spv;

import com.brabeza.spv.gui.toolbar.FilterBar;

/**
 * The filter bar of a 056 Gantt view ({@link EditorPanel}) under the names its commands use: the
 * bar's current choices (its state) and the showing of the view with the filters of a
 * {@link Snapshot}.
 */
class FilterWorkspace {

    final FilterBar bar;

    FilterWorkspace(FilterBar bar) {
        this.bar = bar;
    }

    /** Sets the view's filters to those of the snapshot. */
    void apply(Snapshot snapshot) {
        bar.setGanttViewInfo(snapshot);
    }

    /** The bar whose chosen filters, highlight and parents setting a snapshot takes. */
    FilterBar getState() {
        return bar;
    }
}
