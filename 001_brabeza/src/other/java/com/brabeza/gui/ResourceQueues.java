/*
 * Holds a list of FilterCriterion queues with one empty LinkedList for each ResourceType constant
 * up to and including RESOURCE, indexed by ordinal.
 */
package com.brabeza.gui;

import java.util.ArrayList;
import java.util.LinkedList;

public class ResourceQueues
{
    private ArrayList<LinkedList<com.brabeza.FilterCriterion>> queues;
    final ViewerModel owner;

    /**
     * Constructor.
     */
    public ResourceQueues(ViewerModel vm)
    {
        owner = vm;
        queues = new ArrayList<LinkedList<com.brabeza.FilterCriterion>>();
        // For example, if RESOURCE has ordinal 3, four lists are created, at indexes 0 to 3.
        int rCount = ResourceType.RESOURCE.ordinal() + 1;
        queues.ensureCapacity(rCount);
        for (int i = 0; i < rCount; ++i)
        {
            queues.add(i, new LinkedList<com.brabeza.FilterCriterion>());
        }
    }
}
