package com.brabeza.app;

import com.brabeza.spv.gui.gantt.GanttViewInfo;

/**
 * A search filter of a grid: the view's title and the project filter the search made (the main
 * program's {@link GanttViewInfo} with one filter of the file).
 */
public class SearchFilter extends GanttViewInfo {

    public SearchFilter(String viewTitle, String filterName) {
        super(viewTitle, filterName);
    }
}
