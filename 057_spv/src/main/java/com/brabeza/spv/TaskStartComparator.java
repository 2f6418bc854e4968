package com.brabeza.spv;

import com.brabeza.steelj.SteelJTask;

import java.util.Comparator;
import java.util.Date;

public class TaskStartComparator implements Comparator {
	/** Implement Comparator.compare */
	public int compare(Object a, Object b) {
		// Non-task arguments compare as equal instead of throwing.
		if (!(a instanceof SteelJTask) || !(b instanceof SteelJTask)) {
			return 0;
		}

		SteelJTask t1 = (SteelJTask) a;
		SteelJTask t2 = (SteelJTask) b;

		// Do comparisons by start date
		Date date1;
		Date date2;
		try {
			// Field 2 is read as the start date. Read or cast failures become ClassCastException,
			// and a null date throws NullPointerException below.
			date1 = (Date) t1.get(2);
			date2 = (Date) t2.get(2);
		} catch (Exception e) {
			throw new ClassCastException("Comparing Bad Tasks in SPVCalendar");
		}

		if (date1.before(date2)) {
			return -1;
		}
		if (date1.after(date2)) {
			return 1;
		}
		// if we get this far, date1 and date2 are equal.
		return 0;
	}
}
