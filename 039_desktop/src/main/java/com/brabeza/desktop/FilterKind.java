package com.brabeza.desktop;

import com.brabeza.spv.FilterField;

/**
 * The boxes of the desktop version's filter bar under the names its combo actions use.
 */
public class FilterKind {

    public static final FilterField STATUS = FilterField.STATUS;
    public static final FilterField TYPE = FilterField.TYPE;
    public static final FilterField DATE = FilterField.DATE;
    public static final FilterField LEVEL = FilterField.LEVEL;
    public static final FilterField RESOURCE = FilterField.RESOURCE;

    private FilterKind() {
    }
}
