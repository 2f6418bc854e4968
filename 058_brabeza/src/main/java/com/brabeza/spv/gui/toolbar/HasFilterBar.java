/*
 * Contract for views that expose a filter bar and can refresh themselves when it changes.
 */
package com.brabeza.spv.gui.toolbar;

public interface HasFilterBar {
   public FilterBar filterBar();
   public void filterRefresh(boolean applyFilter, FilterBar newfb);
}
