package com.brabeza.support;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * This class maintains a memory (via two Calendar values) of a start point and
 * an end point in time, both taken in the same time zone.
 */
public class DualCalendar {

	Calendar startCalendar, endCalendar;

	private static final String zoneId
		= decode("");
	TimeZone timeZone = TimeZone.getTimeZone(zoneId);

	public DualCalendar() {
	}

	/**
	 * The method placing the current time in the internal starting position of calculations.
	 */
	public void recordStart() {
		startCalendar = Calendar.getInstance(timeZone);
	}

	/**
	 * The method placing the current time in the internal ending position of calculations.
	 */
	public void recordEnd() {
		endCalendar = Calendar.getInstance(timeZone);
	}

	// reverses the XOR encoding of the string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 46;
					break;
				case 1:
					key = 71;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 33;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
