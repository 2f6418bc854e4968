package com.brabeza;

import net.sf.mpxj.Resource;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the project as the desktop version's filter bar lists it (by its name).
 */
public class EnumMaps extends SteelJResource {

	public EnumMaps(Resource resource, SteelJFile file) {
		super(resource, file);
	}
}
