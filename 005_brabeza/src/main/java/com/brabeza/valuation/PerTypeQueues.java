package com.brabeza.valuation;

import java.util.ArrayList;
import java.util.LinkedList;

public class PerTypeQueues {
    final ReportPanel owner;
    private ArrayList queues;   // List (type index -> LinkedList)
        
    public PerTypeQueues(ReportPanel reportPanel) {
        owner = reportPanel;
        queues = new ArrayList();
        int nTypes = PageType.RESOURCE.ordinal() + 1;
        queues.ensureCapacity(nTypes);
        for (int i = 0; i < nTypes; i++) queues.add(i, new LinkedList());

    }  // End public per type queues constructor

}  // End public class PerTypeQueues
