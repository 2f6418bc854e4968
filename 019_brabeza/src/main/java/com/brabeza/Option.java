package com.brabeza;

import com.brabeza.steelj.SteelJTask;

/**
 * A task of the open project offered in a selection list of the annotationui version; two
 * options are equal when they stand for the same task (the same unique ID).
 */
public class Option extends Target {

	public Option(SteelJTask task) {
		super(task);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Option)) {
			return false;
		}
		Integer id = getUniqueId();
		return null == id ? null == ((Option) other).getUniqueId() : id.equals(((Option) other).getUniqueId());
	}

	@Override
	public int hashCode() {
		Integer id = getUniqueId();
		return null == id ? 0 : id.hashCode();
	}
}
