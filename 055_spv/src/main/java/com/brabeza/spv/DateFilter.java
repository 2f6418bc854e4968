package com.brabeza.spv;

import java.util.ArrayList;

/**
 * The filter of the 055 version's filter bar: the entry chosen in each of its combo boxes
 * ({@link FilterCriteria} under the name the bar uses).
 */
public class DateFilter extends FilterCriteria {

    public DateFilter(String name, ArrayList<String> values) {
        super(name, values);
    }

    /** The filter text, or the name when the filter has none. */
    public String getExpression() {
        return getText();
    }
}
