/*
 * Holds one list of filter criteria for each FilterField, from the first up to and including
 * RESOURCE, for its owning filter toolbar.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.FilterCriterion;
import com.brabeza.portfolio.FilterToolBar;

public class ResourceQueues {
    private ArrayList<LinkedList<FilterCriterion>> queues;
    final FilterToolBar owner;

    public ResourceQueues(FilterToolBar toolBar) {
        boolean debugFlag = FilterToolBar.debugFlag;
        this.owner = toolBar;
        this.queues = new ArrayList<LinkedList<FilterCriterion>>();
        // If RESOURCE has ordinal 3, this builds 4 empty lists, at indexes 0 to 3.
        int numResources = FilterField.RESOURCE.ordinal() + 1;
        this.queues.ensureCapacity(numResources);
        int i = 0;
        while (i < numResources) {
            queues.add(i, new LinkedList<FilterCriterion>());
            i += 1;
            // With the toolbar's debugFlag set, only the list at index 0 is created.
            if (debugFlag) break;
        }
    }

}
