/*
 * Keeps MPXJ filters looked up by ID and by name, and tests tasks against a named filter. A
 * registry built for a ProjectImporter fills itself through loadFilters from the importer's
 * project file, while register and addFilter add single filters. Both matches and matchesFilter
 * let a task through when the name is unknown, the filter has no criteria, or its operator is
 * IS_ANY_VALUE; otherwise MPXJ's Filter.evaluate decides.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.List;

import net.sf.mpxj.Duration;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.TestOperator;
import net.sf.mpxj.TimeUnit;

public class FilterRegistry {

    private HashMap<Integer, Filter> filtersById;
    private HashMap<String, Filter> filtersByName;

    /**
     * The importer stays null here, so loadFilters adds nothing for this registry.
     */
    public FilterRegistry(ProjectLoader context) {
        this.context = context;
        filtersById = new HashMap<Integer, Filter>();
        filtersByName = new HashMap<String, Filter>();
    }

    /**
     * The filters of the project a ProjectImporter opened; loadFilters takes them from it.
     */
    public FilterRegistry(ProjectImporter importer) {
        this.context = null;
        this.importer = importer;
        filtersById = new HashMap<Integer, Filter>();
        filtersByName = new HashMap<String, Filter>();
    }

    /** Takes the task filters of the ProjectImporter's project. */
    void loadFilters() {
        // Does nothing when there is no importer or it has no project file yet.
        if (null != importer && null != importer.projectFile) {
            addFilters(importer.projectFile.getAllTaskFilters());
        }
    }

    /** Adds a filter the ProjectImporter built. */
    void register(Filter filter) {
        addFilter(filter);
    }

    static HashMap<String, Filter> getFiltersByName(FilterRegistry registry) {
        return registry.filtersByName;
    }

    /** As matchesFilter, for a task record of a ProjectImporter. */
    boolean matches(TaskRecord record, String filterName) {
        Filter currentFilter = filtersByName.get(filterName);
        if (null == currentFilter || null == currentFilter.getCriteria())
            return true;
        boolean isAny = currentFilter.getCriteria().getOperator() == TestOperator.IS_ANY_VALUE;
        return isAny || currentFilter.evaluate(record.getTask(), null);
    }

    /** An MPXJ duration for a filter criterion. */
    Duration createDuration(int duration, TimeUnit2 unit) {
        // Maps the unit by its numeric value onto MPXJ's TimeUnit.
        return Duration.getInstance(duration, TimeUnit.getInstance(unit.getValue()));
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
        // The two maps are updated separately: with filter A (ID 1, name "x") and then filter B
        // (ID 2, name "x"), the ID map holds both but the name map only B.
        filtersById.put(filter.getID(), filter);
        filtersByName.put(filter.getName(), filter);
    }

    public boolean matchesFilter(TaskRow row, String filterName) {
        Filter currentFilter = filtersByName.get(filterName);
        if (null == currentFilter)
            return true;
        try {
            GenericCriteria search = currentFilter.getCriteria();
            // Compares the operators' numeric values; a missing criteria or operator throws
            // NullPointerException, which is caught below.
            boolean isAny = search.getOperator().getValue() == TestOperator.IS_ANY_VALUE.getValue();

            return isAny || currentFilter.evaluate(row.getTask(), null);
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

    /** The ProjectImporter whose filters these are, or null. */
    private ProjectImporter importer;

}
