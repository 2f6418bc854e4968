package com.brabeza;

import com.brabeza.steelj.SteelJResource;

/**
 * A resource whose work a usage table sums per period: a steelj.SteelJResource.
 */
public class Metric {

	private final SteelJResource resource;

	public Metric(SteelJResource resource) {
		this.resource = resource;
	}

	public SteelJResource getResource() {
		return resource;
	}
}
