package com.brabeza;

import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the open project as the 017 version's views name it: the resource with its
 * unique id ({@link Owner2}).
 */
public class PlainRecord extends Owner2 {

	public PlainRecord(SteelJResource resource) {
		super(resource);
	}
}
