package com.brabeza;

/**
 * What an entry dialog asks for: an amount of money or a duration.
 */
public enum Measure {
	COST, DURATION
}
