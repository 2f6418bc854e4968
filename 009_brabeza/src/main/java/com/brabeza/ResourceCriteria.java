package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksForResourceGroup;

/**
 * The criteria of the tasks of the resources of a group (the program's TasksForResourceGroup filter
 * expression), as the gui version's filter toolbar builds it.
 */
public class ResourceCriteria {

    private ResourceCriteria() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList parse(String groupName, ActiveDocument document) {
        return TasksForResourceGroup.getExpression(groupName, document);
    }
}
