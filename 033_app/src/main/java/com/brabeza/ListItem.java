package com.brabeza;

import com.brabeza.steelj.SteelJFile;

/**
 * A resource of the open project as the app version's resource list shows it: a {@link Resource}
 * whose text is its name.
 */
public class ListItem extends Resource {

	public ListItem(net.sf.mpxj.Resource resource, SteelJFile steeljFile) {
		super(resource, steeljFile);
	}

	public String getText() {
		return getName();
	}
}
