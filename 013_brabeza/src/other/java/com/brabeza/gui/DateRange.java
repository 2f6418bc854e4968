/*
 * Works out a start and end date and keeps them in static fields read through static getters.
 * computeRange takes both from the settings. If either is null, it scans all entries from
 * AppSettings for the earliest value at index 2 and the latest at index 3.
 */
package com.brabeza.gui;

import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;

import com.brabeza.AppSettings;
import com.brabeza.DataRow;

public class DateRange implements RangeProvider {

	static Date startDate, endDate;
	private static String errorMessage;

	public DateRange() {

	}

	public void computeRange(AppSettings settings) throws Exception {
		startDate = settings.getRangeStart();
		endDate = settings.getRangeEnd();
		// If either setting is missing, both bounds are replaced by the computed range.
		if (startDate == null || endDate == null) {
			// Fall back to the earliest start and the latest end over all entries
			LinkedList results = AppSettings.getEntries();
			// With no entries no range exists, so an exception carries the decoded message
			// instead.
			if (results == null || results.size() == 0) {
				throw new Exception(StringDecoder.decode(errorMessage));
			}

			Date sd, ed;
			sd = ed = null;
			boolean wasInit = false;

			ListIterator i = results.listIterator(0);
			while (i.hasNext()) {

				DataRow row = (DataRow) i.next();
				Date t = (Date) row.getValue(2);
				Date t1 = (Date) row.getValue(3);

				// The first row seeds both bounds; later rows can only widen them.
				if (!wasInit) {
					sd = t;
					ed = t1;
					wasInit = true;
				} else {
					if (sd.after(t)) {
						sd = t;
					}
					if (ed.before(t1)) {
						ed = t1;

					}
				}
			}
			startDate = sd;
			endDate = ed;
		}
	}

	public static Date getStartDate() {
		return startDate;
	}

	public static Date getEndDate() {
		return endDate;
	}

	public void refresh(AppSettings settings) throws OutOfMemoryError, Exception {
		computeRange(settings);
	}

	static {
		// decode the obfuscated message text
		char[] c = "".toCharArray();

		for (int i = 0; i < c.length; i++) {
			c[i] = (char) (c[i] ^ "21\b76".charAt(i % 5));
		}
		errorMessage = new String(c).intern();
		startDate = endDate = null;
	}
}
