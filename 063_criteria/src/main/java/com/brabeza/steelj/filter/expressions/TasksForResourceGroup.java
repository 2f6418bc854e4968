package com.brabeza.steelj.filter.expressions;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;
import com.brabeza.steelj.SteelJResource;

import java.util.LinkedList;

public class TasksForResourceGroup {

    /**
     * Tasks whose resource names (column 6) contain the name of any resource of the group. A group
     * without resources gives an empty list.
     */
    public static LinkedList<SteelJFilterCriteria> getExpression(String groupName, SteelJFile steelJFile) {
        LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
        LinkedList<SteelJResource> resources = steelJFile.getResourcesInGroup(groupName);
        if (null != resources) {
            for (SteelJResource resource : resources) {
                expression.add(new SteelJFilterCriteria(6, SteelJOperator.CONTAINS, resource.getName(), null, false));
            }
        }
        return expression;
    }
}
