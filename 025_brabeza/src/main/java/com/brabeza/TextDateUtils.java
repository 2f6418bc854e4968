package com.brabeza;

import java.util.Date;
import java.util.Vector;

import com.brabeza.steelj.SteelJUtils;

/**
 * Text and date matching of the search of a ProjectTask: steelj.SteelJUtils under the names this
 * version uses.
 */
public class TextDateUtils {

	private TextDateUtils() {
	}

	/**
	 * The test the search makes on each text field: true when the text contains every word of the
	 * query, ignoring case; a null text matches nothing.
	 * @throws IllegalArgumentException if words is null
	 */
	public static boolean containsNoneOf(Vector words, String text) throws IllegalArgumentException {
		return SteelJUtils.containsAllWords(words, text);
	}

	/** True if the date falls on a day from the day of start to the day of finish. */
	public static boolean isInDayRange(Date date, Date start, Date finish) {
		return SteelJUtils.isDateInRange(date, start, finish);
	}

	/** True if both dates fall on the same day. */
	public static boolean isWithinOneDay(Date date, Date day) {
		return SteelJUtils.isDateOnDay(date, day);
	}
}
