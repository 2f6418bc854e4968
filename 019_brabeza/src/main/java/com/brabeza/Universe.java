package com.brabeza;

/**
 * The unit of an amount entered in the transaction form of the annotationui version, in the order
 * of the form's unit list: minutes, hours, days, weeks, months.
 */
public class Universe {

	private static final DurationUnit[] UNITS = {
		DurationUnit.MINUTES, DurationUnit.HOURS, DurationUnit.DAYS, DurationUnit.WEEKS, DurationUnit.MONTHS };

	private static final Universe[] INSTANCES = new Universe[UNITS.length];

	static {
		for (int i = 0; i < UNITS.length; i++) {
			INSTANCES[i] = new Universe(UNITS[i]);
		}
	}

	private final DurationUnit unit;

	private Universe(DurationUnit unit) {
		this.unit = unit;
	}

	/** The unit at the index of the form's list; an index outside it gives days. */
	public static Universe getInstance(int index) {
		return (index >= 0 && index < INSTANCES.length) ? INSTANCES[index] : INSTANCES[2];
	}

	public DurationUnit getUnit() {
		return unit;
	}

	@Override
	public String toString() {
		return unit.toTimeUnit().toString();
	}
}
