package com.brabeza;

import java.util.LinkedList;

/**
 * The filter of the tasks of a resource group of the project, as the criteria of
 * FilterCondition: a group entry of the 011 filter bar's resource box (as {@link GroupFilterParser}
 * does it for the 007 bar).
 */
public class ResourceGroupFilter {

    public static LinkedList<FilterCondition> create(String groupName, DataSet project) {
        return FilterExpressions.copy(FilterExpressions.resources(groupName, true, project), FilterCondition::new);
    }
}
