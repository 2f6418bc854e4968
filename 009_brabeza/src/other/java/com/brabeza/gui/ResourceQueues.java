package com.brabeza.gui;

import java.util.ArrayList;
import java.util.LinkedList;

public class ResourceQueues {

    public ResourceQueues(EventFilterToolBar labels) {
        boolean bypassChecks = EventFilterToolBar.bypassChecks;
        owner = labels;

        queues = new ArrayList<>();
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

    private ArrayList<LinkedList<com.brabeza.steelj.SteelJFilterCriteria>> queues;

    final EventFilterToolBar owner;
}
