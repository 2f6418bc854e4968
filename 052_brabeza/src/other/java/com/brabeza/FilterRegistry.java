package com.brabeza;

import java.util.HashMap;
import java.util.List;

import net.sf.mpxj.Filter;
import net.sf.mpxj.FilterCriteria;
import net.sf.mpxj.TestOperator;

public class FilterRegistry {

    private HashMap<Integer, Filter> filtersById;
    private HashMap<String, Filter> filtersByName;

    public FilterRegistry(ProjectLoader context) {
        this.context = context;
        filtersById = new HashMap<Integer, Filter>();
        filtersByName = new HashMap<String, Filter>();
    }

    void addFilters(List filters) {
        int rc = TaskRow.rowCounter;
        for (Object object : filters) {
            Filter filter = (Filter) object;
            addFilter(filter);
            if (0 != rc) break;
        }
    }

    void addFilter(Filter filter) {
        filtersById.put(filter.getID(), filter);
        filtersByName.put(filter.getName(), filter);
    }

    public boolean matchesFilter(TaskRow row, String filterName) {
        Filter currentFilter = filtersByName.get(filterName);
        if (null == currentFilter)
            return true;
        try {
            FilterCriteria search = (FilterCriteria) currentFilter.getCriteria().get(0);
            boolean isAny = search.getOperator().getValue() == TestOperator.IS_ANY_VALUE.getValue();

            return isAny || currentFilter.evaluate(row.getTask());
        } catch (NullPointerException e) {
            return true;
        } catch (IndexOutOfBoundsException e) {
            return true;
        }

    }

    boolean hasFilter(String filter) {
        return filtersByName.containsKey(filter);
    }

    final ProjectLoader context;

}
