package com.brabeza;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the schedule as the gui version names it (the filter bar's resource list and the
 * search results): a SteelJResource.
 */
public class ItemEvent extends SteelJResource {

	public ItemEvent(net.sf.mpxj.Resource resource, SteelJFile steeljFile) {
		super(resource, steeljFile);
	}
}
