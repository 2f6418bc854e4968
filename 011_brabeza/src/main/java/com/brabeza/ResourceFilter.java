package com.brabeza;

import java.util.LinkedList;

/**
 * The filter of the tasks a resource is assigned to, as the criteria of FilterCondition: an entry
 * of the 011 filter bar's resource box ({@link FilterParser} under the 011 name).
 */
public class ResourceFilter extends FilterParser {

    public static LinkedList<FilterCondition> create(String resourceName) {
        return parse(resourceName);
    }
}
