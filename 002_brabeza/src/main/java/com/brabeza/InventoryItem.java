package com.brabeza;

import com.brabeza.steelj.SteelJRate;
import com.brabeza.steelj.SteelJAccrueType;
import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the project as a row of the desktop version's resource table: the columns of
 * the main program's resource sheet (ID, name, initials, group, max units, standard rate,
 * overtime rate, cost per use, accrue at, code) under the names that table reads.
 */
public class InventoryItem {

	private final SteelJResource resource;

	public InventoryItem(SteelJResource resource) {
		this.resource = resource;
	}

	/** The resource of the row. */
	public SteelJResource getResource() {
		return resource;
	}

	public Integer getId() {
		return resource.getID();
	}

	public String getCondition() {
		return resource.getName();
	}

	public String getTitle() {
		return resource.getInitials();
	}

	public String getAuthor() {
		return resource.getGroup();
	}

	/** The maximum units, in percent. */
	public Number getRating() {
		return resource.getMaxUnits();
	}

	/** The standard rate, or null. */
	public MonthDate getListedDate() {
		SteelJRate rate = resource.getStandardRate();
		return (null == rate) ? null : new MonthDate(rate);
	}

	/** The overtime rate, or null. */
	public MonthDate getPublishedDate() {
		SteelJRate rate = resource.getOvertimeRate();
		return (null == rate) ? null : new MonthDate(rate);
	}

	/** The cost per use. */
	public Object getQuantity() {
		return resource.getCostPerUse();
	}

	/** When the cost accrues, or null. */
	public SoldCount getSold() {
		SteelJAccrueType type = resource.getAccrueAt();
		return (null == type) ? null : new SoldCount(type);
	}

	public String getSellerRating() {
		return resource.getCode();
	}
}
