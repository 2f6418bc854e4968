package com.brabeza.config;

import com.brabeza.spv.FilterColumn;

/**
 * The combos of the 012 version's filter bar ({@link FilterColumn}) under the name the config
 * classes use.
 */
public class Filter {

    public static final FilterColumn STATUS = FilterColumn.STATUS;
    public static final FilterColumn TYPE = FilterColumn.TYPE;
    public static final FilterColumn DATE = FilterColumn.DATE;
    public static final FilterColumn LEVEL = FilterColumn.LEVEL;
    public static final FilterColumn RESOURCE = FilterColumn.RESOURCE;

    private Filter() {
    }
}
