package com.brabeza;

import net.sf.mpxj.Duration;

/**
 * An amount in a unit of time, entered for a task in the transaction form of the annotationui
 * version.
 */
public class UnitAmount {

	private final double amount;
	private final Universe unit;
	private final Account account;

	public UnitAmount(double amount, Universe unit, Account account) {
		this.amount = amount;
		this.unit = unit;
		this.account = account;
	}

	public double getAmount() {
		return amount;
	}

	public Account getAccount() {
		return account;
	}

	/** The amount as an MPXJ duration. */
	public Duration getDuration() {
		return Duration.getInstance(amount, unit.getUnit().toTimeUnit());
	}

	@Override
	public String toString() {
		return getDuration().toString();
	}
}
