package com.brabeza.steelj;

/**
 * How costs accrue (resource "Accrue At", task "Fixed Cost Accrual"). The values are those of
 * MPXJ's AccrueType.
 */
public class SteelJAccrueType {

	public static final int START = 1;
	public static final int END = 2;
	public static final int PRORATED = 3;

	private static final SteelJAccrueType TYPE_START = new SteelJAccrueType(START, "Start");
	private static final SteelJAccrueType TYPE_END = new SteelJAccrueType(END, "End");
	private static final SteelJAccrueType TYPE_PRORATED = new SteelJAccrueType(PRORATED, "Prorated");

	private int value;
	private String name;

	private SteelJAccrueType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	/**
	 * Unknown values give PRORATED, MS Project's default.
	 */
	public static SteelJAccrueType getInstance(int value) {
		switch (value) {
			case START:
				return TYPE_START;
			case END:
				return TYPE_END;
			default:
				return TYPE_PRORATED;
		}
	}

	public int getValue() {
		return value;
	}

	public String toString() {
		return name;
	}
}
