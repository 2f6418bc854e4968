package com.brabeza.schedule;

/**
 * The entries of the ribbon's detail box, in its order: resources and predecessors, resources
 * and critical predecessors, predecessors and successors.
 */
public class PredecessorMode {

    public static final ViewMode RESOURCE_PREDECESSOR = ViewMode.RESOURCE;
    public static final ViewMode CRITICAL_PREDECESSOR = ViewMode.RESOURCE_PREDECESSOR;
    public static final ViewMode SUCCESSOR_PREDECESSOR = ViewMode.PREDECESSOR;
}
