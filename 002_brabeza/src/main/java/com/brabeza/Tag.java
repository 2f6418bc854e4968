package com.brabeza;

import com.brabeza.steelj.SteelJCalendar;
import com.brabeza.steelj.SteelJResource;

/**
 * A tag read from a spreadsheet's comma-separated tag column: its number and name. It is a
 * Category under the name the workbook readers use.
 */
public class Tag extends Category {

	public Tag(int id, String name) {
		super(id, name);
	}

	/** The resource a tag stands for in the details version's usage grids; null for sheet tags. */
	private SteelJResource resource = null;

	/** A resource as a tag: its unique ID and name. */
	public Tag(SteelJResource resource) {
		super(null == resource.getUniqueId() ? 0 : resource.getUniqueId().intValue(), resource.getName());
		this.resource = resource;
	}

	/** The resource's ID, which the first column of the usage grid shows; null for sheet tags. */
	public Integer getIcon() {
		return (null == resource) ? null : resource.getID();
	}

	/** The resource's work; null for sheet tags. */
	public Object getDetails() {
		return (null == resource) ? null : resource.getWork();
	}

	/** The working calendar of the resource, or null when it has none. */
	public QuoteSource getQuoteSource() {
		SteelJCalendar calendar = (null == resource) ? null : resource.getResourceCalendar();
		return (null == calendar) ? null : new QuoteSource(calendar);
	}

	/** Tags are the same when they have the same number and name. */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Tag)) {
			return false;
		}
		Tag tag = (Tag) other;
		return getId() == tag.getId() && (null == getName() ? null == tag.getName() : getName().equals(tag.getName()));
	}

	@Override
	public int hashCode() {
		return getId();
	}
}
