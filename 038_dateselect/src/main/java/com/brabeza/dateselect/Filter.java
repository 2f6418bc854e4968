package com.brabeza.dateselect;

import java.util.List;

/**
 * The filter of a table as its filter bar gives it: it selects listed rows (isAll, by their
 * keys), or names one filter of the project (hasRange, getRangeLabel), or else holds the filters
 * of the bar's boxes.
 */
public interface Filter {

    /** Whether the filter keeps a list of rows. */
    boolean isAll();

    /** The keys of the rows listed. */
    List<String> getSelectedKeys();

    /** Whether the filter is one filter of the project, named by getRangeLabel. */
    boolean hasRange();

    String getRangeLabel();
}
