package com.brabeza;

import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the project as the settings version's filter bar lists it (a {@link Result}).
 */
public class ResourceRecord extends Result {

	public ResourceRecord(SteelJResource resource) {
		super(resource);
	}
}
