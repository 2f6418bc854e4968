package com.brabeza.settings;

import java.util.ArrayList;

/**
 * A named filter of the settings version's views: the entry chosen in each combo of the filter
 * bar, or the name of a task filter of the project ({@link com.brabeza.config.FilterCriteria}).
 */
public class FilterCriteria extends com.brabeza.config.FilterCriteria {

    public FilterCriteria(String name, String filterText) {
        super(name, filterText);
    }

    public FilterCriteria(String name, ArrayList<String> values) {
        super(name, values);
    }
}
