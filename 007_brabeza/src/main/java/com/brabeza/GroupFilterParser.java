package com.brabeza;

import java.util.LinkedList;

/**
 * The filter of the tasks of a resource group, as the criteria of FilterCondition (the main
 * program's TasksForResourceGroup): a group entry of the 007 filter bar's resource box.
 */
public class GroupFilterParser {

    /** The criteria of the given group of the document's resources. */
    public static LinkedList<FilterCondition> parse(String groupName, Project document) {
        return FilterExpressions.copy(
                FilterExpressions.resources(groupName, true, null == document ? null : document.getFile()),
                FilterCondition::new);
    }
}
