package com.brabeza;

import net.sf.mpxj.ResourceAssignment;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * The assignment of a resource to a task, as the viewer's task detail lists it: the resource.
 */
public class RecordLink extends SteelJResourceAssignment {

    public RecordLink(ResourceAssignment assignment, SteelJFile steeljFile) {
        super(assignment, steeljFile);
    }

    /** The resource assigned (a resource of the viewer's model). */
    public NamedRecord getRecord() {
        SteelJResource resource = getResource();
        return resource instanceof NamedRecord ? (NamedRecord) resource : null;
    }
}
