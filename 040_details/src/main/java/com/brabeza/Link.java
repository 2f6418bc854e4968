package com.brabeza;

import com.brabeza.steelj.SteelJRelation;

/**
 * A link to a predecessor task (a steelj.SteelJRelation) as the details version's Gantt chart
 * reads it: a {@link TaskLink} that also gives the task as an Account.
 */
public class Link extends TaskLink {

	private final SteelJRelation relation;

	public Link(SteelJRelation relation) {
		super(relation);
		this.relation = relation;
	}

	/** The task the relation leads from (the versions using this name hold tasks as Accounts). */
	public Account getAccount() {
		return (Account) relation.getSteeljTask();
	}

	/** The unique ID of that task, or null if the project holds none. */
	public Integer getAccountId() {
		return getTargetId();
	}
}
