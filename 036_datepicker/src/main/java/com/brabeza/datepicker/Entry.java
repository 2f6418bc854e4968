package com.brabeza.datepicker;

import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the open project as the filter bar lists it.
 */
public class Entry {

    private final SteelJResource resource;

    public Entry(SteelJResource resource) {
        this.resource = resource;
    }

    public SteelJResource getResource() {
        return resource;
    }

    public String getName() {
        return resource.getName();
    }
}
