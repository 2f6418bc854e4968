package com.brabeza;

/**
 * An amount of work or time with its unit, as the 070 version's task update form enters it: a
 * {@link Money} (a steelj.SteelJDuration) whose units are converted with the working time of the
 * open project.
 */
public class Measurement extends Money {

	public Measurement(double amount, UnitType unit, CriteriaHelper project) {
		super(amount, unit, null == project ? null : project.getFile());
	}
}
