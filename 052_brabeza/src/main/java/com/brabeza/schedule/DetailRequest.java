package com.brabeza.schedule;

/**
 * What the task detail pane is to show: a list of tasks and the position of the task in it.
 */
public class DetailRequest {

    final PlanItem item;
    final int index;

    public DetailRequest(PlanItem item, int index) {
        this.item = item;
        this.index = index;
    }
}
