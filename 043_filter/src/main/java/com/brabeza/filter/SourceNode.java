package com.brabeza.filter;

import java.util.LinkedList;

import com.brabeza.Metric;
import com.brabeza.SourceEntry;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * A resource row of a usage table with the rows of its assignments below it.
 */
public class SourceNode {

    private final SteelJResource resource;
    private final LinkedList<SourceEntry> entries = new LinkedList<SourceEntry>();

    public SourceNode(SteelJResource resource) {
        this.resource = resource;
        for (SteelJResourceAssignment assignment : resource.getAssignments()) {
            entries.add(new SourceEntry(assignment));
        }
    }

    /** The resource, whose work the row sums. */
    public Metric getMetric() {
        return new Metric(resource);
    }

    /** True when the resource has no assignments. */
    public boolean isLeaf() {
        return entries.isEmpty();
    }

    public LinkedList<SourceEntry> getEntries() {
        return entries;
    }
}
