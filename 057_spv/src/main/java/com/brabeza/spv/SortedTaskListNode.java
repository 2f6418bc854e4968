package com.brabeza.spv;

import com.brabeza.steelj.SteelJTask;

import java.util.Date;

/**
 * A node for an activity contained in a SortedTaskList
 */
public class SortedTaskListNode {
	SteelJTask task = null;
	SortedTaskListNode next = null;

	public SortedTaskListNode(SteelJTask t) {
		task = t;
		next = null;
	}

	public SortedTaskListNode getNext() {
		return next;
	}

	public void setNext(SortedTaskListNode next) {
		this.next = next;
	}

	public SteelJTask getTask() {
		return task;
	}

	public void setTask(SteelJTask task) {
		this.task = task;
	}

	// =====================================================================

	public int compareTo(SortedTaskListNode pAct) {
		// control check to see if actual activity was passed in, or if the object is null

		if (pAct != null) {

			// Orders by field 2 read as a Date, the start date. A null argument compares as equal.
			SteelJTask pTask1 = this.getTask();
			SteelJTask pTask2 = pAct.getTask();

			// Do comparisons by start date
			Date date1;
			Date date2;
			try {
				date1 = (Date) pTask1.get(2);
				date2 = (Date) pTask2.get(2);
			} catch (Exception e) {
				// Any failure reading or casting the dates surfaces as ClassCastException.
				throw new ClassCastException("Comparing Bad Tasks in SPVCalendar");
			}

			// A null start date fails here with NullPointerException, outside the try.
			if (date1.before(date2)) {
				return -1;
			}
			if (date1.after(date2)) {
				return 1;
			}
			// if we get this far, date1 and date2 are equal.
			return 0;
		}

		// this pAct == null
		return 0;

	}

}
