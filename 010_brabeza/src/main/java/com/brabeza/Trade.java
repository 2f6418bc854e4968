package com.brabeza;

/**
 * An amount of work or time with its unit, as the 010 version's task update form enters it: an
 * {@link Amount} (a steelj.SteelJDuration) whose units are converted with the working time of the
 * open project.
 */
public class Trade extends Amount {

	public Trade(double amount, SecurityType unit, CriteriaHelper project) {
		super(amount, unit, null == project ? null : project.getFile());
	}
}
