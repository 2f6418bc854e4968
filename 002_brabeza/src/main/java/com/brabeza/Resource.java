package com.brabeza;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the schedule as the filter bars of the other versions name it.
 */
public class Resource extends SteelJResource {

	public Resource(net.sf.mpxj.Resource resource, SteelJFile steeljFile) {
		super(resource, steeljFile);
	}
}
