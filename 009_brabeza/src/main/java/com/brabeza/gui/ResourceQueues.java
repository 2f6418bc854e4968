/*
 * Holds one list of filter criteria for each combo kind up to and including RESOURCE, that is
 * RESOURCE's ordinal plus one lists. It is tied to either an EventFilterToolBar or a ViewerModel,
 * and the other reference is null.
 */
package com.brabeza.gui;

import java.util.ArrayList;
import java.util.LinkedList;

public class ResourceQueues {

    public ResourceQueues(EventFilterToolBar labels) {
        // When this flag is true the do-while body runs once, so only the first list is created.
        boolean bypassChecks = EventFilterToolBar.bypassChecks;
        owner = labels;
        viewer = null;

        queues = new ArrayList<>();
        // For example, if RESOURCE had ordinal 3, lists would be added at indices 0 to 3.
        int i = ComboKind.RESOURCE.ordinal() + 1;
        queues.ensureCapacity(i);
        int j = 0;
        do {
            if (j >= i)
                break;
            queues.add(j, new LinkedList<>());
            j++;
        } while (!bypassChecks);
    }

    /** The queues of the 001 version's filter bar: one per filter combo, as above. */
    public ResourceQueues(com.brabeza.spv.ViewerModel vm) {
        owner = null;
        viewer = vm;
        queues = new ArrayList<>();
        int count = ComboKind.RESOURCE.ordinal() + 1;
        queues.ensureCapacity(count);
        for (int i = 0; i < count; ++i) {
            queues.add(i, new LinkedList<>());
        }
    }

    /**
     * The number of lists is fixed at construction; nothing here adds more.
     */
    private ArrayList<LinkedList<com.brabeza.steelj.SteelJFilterCriteria>> queues;

    final EventFilterToolBar owner;

    /** The 001 version's filter bar, when these are its queues. */
    final com.brabeza.spv.ViewerModel viewer;
}
