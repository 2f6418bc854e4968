package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksForResource;

/**
 * The criteria of the tasks of the resource (the program's TasksForResource filter expression), as the gui version's filter toolbar builds it.
 */
public class CriteriaParser {

    private CriteriaParser() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList parse(String resourceName) {
        return TasksForResource.getExpression(resourceName);
    }
}
