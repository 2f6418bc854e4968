/*
 * Contract for holders of a filter toolbar that can refresh from it.
 */
package com.brabeza.spv;

import com.brabeza.portfolio.FilterToolBar;

public interface ResourceHolder {
    public FilterToolBar getToolBar();

    public void refresh(boolean flag, FilterToolBar filtertoolbar);
}
