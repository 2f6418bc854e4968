package com.brabeza.shadow;

import com.brabeza.steelj.SteelJResource;

/**
 * A group header of the shadow version's grouped resource grid: a resource of the project, shown
 * by its ID, name and work (the resource rows of the main program's resource usage grid).
 */
public class Row {

    private final SteelJResource resource;

    public Row(SteelJResource resource) {
        this.resource = resource;
    }

    public SteelJResource getResource() {
        return resource;
    }

    /** The resource's unique ID, by which the grid matches its entries. */
    public Integer getId() {
        return resource.getUniqueId();
    }

    /** The resource's ID, shown in the first column. */
    public Object getExpandIndicator() {
        return resource.getID();
    }

    public Object getTitle() {
        return resource.getName();
    }

    /** The resource's work. */
    public Object getType() {
        return resource.getWork();
    }
}
