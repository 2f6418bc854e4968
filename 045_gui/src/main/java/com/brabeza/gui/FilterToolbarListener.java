package com.brabeza.gui;

/**
 * What the 045 gui version's filter toolbar works for (as {@link ItemSource} for the gui version's
 * filter toolbar): told when the toolbar's filter changed.
 */
public interface FilterToolbarListener {

    void filterChanged(boolean deleted, FilterToolbar toolbar);
}
