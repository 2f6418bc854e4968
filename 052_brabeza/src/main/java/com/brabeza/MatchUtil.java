package com.brabeza;

import java.util.Date;
import java.util.Vector;

import com.brabeza.steelj.SteelJUtils;

/**
 * Text and date matching of the search of a ProjectLoader: steelj.SteelJUtils under the names
 * this version uses.
 */
public class MatchUtil {

	private MatchUtil() {
	}

	/** The words of a query, in lower case; null if it holds none. */
	public static Vector tokenize(String text) {
		return SteelJUtils.parseWords(text);
	}

	/**
	 * True if the text contains every word, ignoring case; a null text contains nothing.
	 * @throws IllegalArgumentException if words is null
	 */
	public static boolean matchesText(Vector words, String text) throws IllegalArgumentException {
		return SteelJUtils.containsAllWords(words, text);
	}

	/**
	 * True if the name contains every word, ignoring case.
	 * @throws IllegalArgumentException if words is null
	 */
	public static boolean matchNames(Vector words, String name) throws IllegalArgumentException {
		return SteelJUtils.containsAllWords(words, name);
	}

	/** True if the date falls on a day from the day of start to the day of finish. */
	public static boolean matchesRange(Date date, Date start, Date finish) {
		return SteelJUtils.isDateInRange(date, start, finish);
	}

	/** True if both dates fall on the same day. */
	public static boolean matchesDate(Date date, Date day) {
		return SteelJUtils.isDateOnDay(date, day);
	}
}
