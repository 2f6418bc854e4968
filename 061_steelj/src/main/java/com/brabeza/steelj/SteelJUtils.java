package com.brabeza.steelj;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Text and date matching used by the search.
 */
public class SteelJUtils {

	private SteelJUtils() {
	}

	/**
	 * Splits a query into its words at white space. The words are kept in lower case, so matching
	 * ignores case.
	 *
	 * @return the words, or null if the text holds none
	 */
	public static Vector<String> parseWords(String text) {
		if (null == text) {
			return null;
		}
		Vector<String> words = new Vector<String>();
		StringTokenizer tokenizer = new StringTokenizer(text);
		while (tokenizer.hasMoreTokens()) {
			words.add(tokenizer.nextToken().toLowerCase());
		}
		return words.isEmpty() ? null : words;
	}

	/**
	 * True if the text contains every word, ignoring case. A null text contains nothing.
	 *
	 * @throws IllegalArgumentException if words is null
	 */
	public static boolean containsAllWords(Vector words, String text) throws IllegalArgumentException {
		if (null == words) {
			throw new IllegalArgumentException("<words> must not be null!");
		}
		if (null == text) {
			return false;
		}
		String lowerText = text.toLowerCase();
		for (Object word : words) {
			if (lowerText.indexOf(word.toString().toLowerCase()) < 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True if date falls on a day from the day of start to the day of finish, both included. A
	 * missing date gives false.
	 */
	public static boolean isDateInRange(Date date, Date start, Date finish) {
		if (null == date || null == start || null == finish) {
			return false;
		}
		long day = startOfDay(date);
		return day >= startOfDay(start) && day <= startOfDay(finish);
	}

	/**
	 * True if both dates fall on the same day. A missing date gives false.
	 */
	public static boolean isDateOnDay(Date date, Date day) {
		if (null == date || null == day) {
			return false;
		}
		return startOfDay(date) == startOfDay(day);
	}

	private static long startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
