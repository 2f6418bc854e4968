package com.brabeza;

import com.brabeza.steelj.SteelJResource;

/**
 * A resource that an opened subproject added to the project, as the 007 version's task models
 * are told of it (the main program's subproject events hand over the resources themselves).
 */
public class Change {

    private final SteelJResource resource;

    public Change(SteelJResource resource) {
        this.resource = resource;
    }

    public SteelJResource getResource() {
        return resource;
    }
}
