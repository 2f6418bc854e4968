package com.brabeza;

import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the project as the settings version's filter bar lists it: the main program's
 * SteelJResource, read through the resource it stands for.
 */
public class ResourceRecord {

	private final SteelJResource resource;

	public ResourceRecord(SteelJResource resource) {
		this.resource = resource;
	}

	/** The resource's name; null when it has none. */
	public String getName() {
		return resource.getName();
	}

	public SteelJResource getResource() {
		return resource;
	}
}
