package com.brabeza.schedule;

import com.brabeza.TabDefinition;

/**
 * A view as the ribbon names it: a {@link Renderable}.
 */
public interface RibbonItem extends Renderable {

	default TabDefinition getModel() {
		return getModel2();
	}
}
