package com.brabeza;

import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the project as the 011 filter bar and tables list it: the schedule's
 * {@link SteelJResource} with its name.
 */
public class TextEntry {

    private final SteelJResource resource;

    public TextEntry(SteelJResource resource) {
        this.resource = resource;
    }

    public SteelJResource getResource() {
        return resource;
    }

    public String getName() {
        return resource.getName();
    }

    public Integer getId() {
        return resource.getUniqueId();
    }

    /** The text a search matched in: the resource's name. */
    public String getText() {
        return getName();
    }

    /** Number of tasks the resource is assigned to. */
    public int getCount() {
        return resource.getNumTasksAssignedTo();
    }

    @Override
    public String toString() {
        return getName();
    }
}
