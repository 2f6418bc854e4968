/*
 * Gives the id and name of one spreadsheet resource, reading them from the wrapped SXLSResource on
 * each call.
 */
package com.brabeza;

import com.brabeza.sxls.SXLSResource;

/**
 * A resource read from a spreadsheet (sxls.SXLSResource).
 */
public class ResourceData {

	private final SXLSResource resource;

	public ResourceData(SXLSResource resource) {
		this.resource = resource;
	}

	public Integer getId() {
		return resource.getId();
	}

	public String getName() {
		return resource.getName();
	}
}
