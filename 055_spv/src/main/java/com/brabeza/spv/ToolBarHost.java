package com.brabeza.spv;

/**
 * The view the 055 version's filter bar belongs to, told when the filter changes so it filters
 * its rows again ({@link FilterHost} under the name the bar uses).
 */
public interface ToolBarHost extends FilterHost {
}
