/*
 * Builds a list of empty linked-list queues, indexed by QueueType ordinal, for the HistoryBox that
 * owns it.
 */
package com.brabeza.ui;

import com.brabeza.spv.HistoryBox;

import java.util.ArrayList;
import java.util.LinkedList;

public class ResourceQueues
{
    private ArrayList queues;
    final HistoryBox owner;
    
    public ResourceQueues(HistoryBox historybox)
    {
        owner = historybox;
        boolean flag = HistoryBox.debugFlag;
        queues = new ArrayList();
        // one queue per queue type, up to and including RESOURCE
        int i = QueueType.RESOURCE.ordinal() + 1;
        queues.ensureCapacity(i);
        // With HistoryBox.debugFlag false, one queue is added for each ordinal from 0 through
        // RESOURCE; with it true the loop stops after index 0.
        for(int j = 0; j < i;)
        {
            queues.add(j, new LinkedList());
            j++;
            if(flag)
                break;
        }

    }
}
