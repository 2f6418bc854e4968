package com.brabeza.spv;

import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Keeps the project date range in static fields, refreshed each time a file is loaded.
 */
public class ProjectData implements FileLoadListener {
	static Date startDate = null;
	static Date finishDate = null;

	public void retrieveData(SteelJFile file) throws Exception {
		startDate = file.getStartDate();
		finishDate = file.getFinishDate();

		// Only when either file date is missing are both replaced from the tasks, including the
		// one that was present.
		if (null == startDate || null == finishDate) {
			// Start and/or finish dates were missing. Scan all of the activities to find the
			// earliest and latest dates.
			Date earliest = null;
			Date latest = null;
			Date ps, pf; // current task start and finish for comparisons

			// The tasks come from SPVFrame's current file, not from the file passed in.
			LinkedList activityList = SPVFrame.getSteeljFile().getAllNonBlankTasks();
			// If there are no tasks, set the start/finish dates such that there is a thin date
			// range to allow translations and graphical displays.  This completely
			// empty (and useless) project will still allow the user to add new tasks
			// and appropriately re-adjust the date range.
			if (null == activityList || 0 == activityList.size()) {
				// With no tasks the range runs from now to now plus 30 days. 1000L keeps the
				// product in long: 2,592,000,000 ms would overflow an int.
				startDate = new GregorianCalendar().getTime();
				finishDate = (Date) startDate.clone();
				finishDate.setTime(startDate.getTime() + 1000L * 60 * 60 * 24 * 30); // add 1 month in
				// milliseconds

				return;
			}

			ListIterator taskIt = activityList.listIterator(0);
			while (taskIt.hasNext()) {
				SteelJTask activity = (SteelJTask) taskIt.next();
				// Fields 2 and 3 are read as the start and finish dates.
				ps = (Date) activity.get(2);
				pf = (Date) activity.get(3);

				// The first non-null dates seed the range, and null dates are skipped. If every
				// task lacks a date, that bound stays null.
				if (earliest == null && ps != null) {
					earliest = ps;
				}
				if (latest == null && pf != null) {
					latest = pf;
				}

				if (ps != null && earliest.after(ps)) {
					// start date of this activity is before current start
					earliest = ps;
				}
				if (pf != null && latest.before(pf)) {
					latest = pf;
				}
			} // while there are activities to look at
			startDate = earliest;
			finishDate = latest;
		} // if the file startDate or finishdate was null
	}

	public static Date getStartDate() {
		return startDate;
	}

	public static Date getFinishDate() {
		return finishDate;
	}

	public void fileLoaded(SteelJFile file) throws OutOfMemoryError, Exception {
		retrieveData(file);
	}
}
