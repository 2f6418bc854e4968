package com.brabeza;

import com.brabeza.steelj.SteelJResource;

/**
 * A resource the loading of a subproject adds, as the settings version's listeners are told of
 * it: the main program's SteelJResource, read through the resource it stands for.
 */
public class Result {

	private final SteelJResource resource;

	public Result(SteelJResource resource) {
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
