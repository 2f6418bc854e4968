package com.brabeza.annotationui;

import com.brabeza.ui.FilterColumn;
import java.util.LinkedList;

import com.brabeza.DateRange;
import com.brabeza.LocaleSource;

/**
 * The resource box of the {@link DateFilterToolBar}: the tasks of the resource chosen.
 */
class ResourceListener extends ComboFilterListener {

    ResourceListener(DateFilterToolBar bar, String allLabel) {
        super(bar, allLabel, FilterColumn.RESOURCE);
    }

    @Override
    LinkedList<DateRange> criteriaFor(int index, String item) {
        LocaleSource source = AppContext.getLocaleSource();
        return null == source ? null : DateRange.parse(item, false, source);
    }
}
