/*
 * Wraps the single criterion made by ResourceNamesContain.make for the given name in a new list,
 * giving callers the list form the other expressions return.
 */
package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.criteria.ResourceNamesContain;

import java.util.LinkedList;

public class TasksForResource {

    /**
     * Tasks whose resource names (column 6) contain the given resource name.
     */
    public static LinkedList<SteelJFilterCriteria> getExpression(String resourceName) {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        expression.add(ResourceNamesContain.make(resourceName));
        return expression;
    }
}
