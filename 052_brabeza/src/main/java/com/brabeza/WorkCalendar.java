package com.brabeza;

import java.util.Date;

import net.sf.mpxj.Day;
import net.sf.mpxj.DayType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.TimeUnit;

import com.brabeza.steelj.SteelJDuration;

/**
 * A working time calendar of the project (a base or resource calendar, or MS Project's standard
 * calendar when none is given): which days are worked and the date reached after an amount of
 * work (steelj.SteelJCalendar under this version's name, working on the MPXJ calendar).
 */
public class WorkCalendar {

	private final ProjectCalendar calendar;

	/** MS Project's standard calendar: Monday to Friday, 8:00 to 12:00 and 13:00 to 17:00. */
	public WorkCalendar() {
		this.calendar = new ProjectFile().addDefaultBaseCalendar();
	}

	/** The standard calendar, for the given project. */
	public WorkCalendar(ProjectLoader loader) {
		this();
	}

	public WorkCalendar(ProjectCalendar calendar) {
		this.calendar = (null == calendar) ? new ProjectFile().addDefaultBaseCalendar() : calendar;
	}

	public WorkCalendar(ProjectCalendar calendar, ProjectLoader loader) {
		this(calendar);
	}

	public String getName() {
		return calendar.getName();
	}

	/** @param dayOfWeek 1 (Sunday) to 7 (Saturday) */
	public boolean isWorkingDay(int dayOfWeek) {
		return calendar.isWorkingDay(Day.getInstance(dayOfWeek));
	}

	/** Whether the day of the week (1 Sunday to 7 Saturday) is worked, or follows the base calendar. */
	public DayType getWorkingDay(int dayOfWeek) {
		return calendar.getWorkingDay(Day.getInstance(dayOfWeek));
	}

	public ProjectCalendar getProjectCalendar() {
		return calendar;
	}

	/**
	 * The date reached from start after the given amount: counted in the working time of this
	 * calendar when workTime is true, as elapsed time otherwise.
	 */
	public Date addWork(Date start, ProjectDuration amount, boolean workTime) {
		return add(start, amount.getDuration(), TimeUnit.getInstance(amount.getUnit().getValue()), workTime);
	}

	/** As addWork, for an amount given as a SteelJ duration. */
	public Date addWorkingTime(Date start, SteelJDuration amount, boolean workTime) {
		return add(start, amount.getDuration(), TimeUnit.getInstance(amount.getUnits().getValue()), workTime);
	}

	/** As addWork, for an amount given as a SteelJ duration. */
	public Date addWorkTime(Date start, SteelJDuration amount, boolean workTime) {
		return addWorkingTime(start, amount, workTime);
	}

	private Date add(Date start, double amount, TimeUnit unit, boolean workTime) {
		if (null == start) {
			return null;
		}
		try {
			if (workTime) {
				return calendar.getDate(start, Duration.getInstance(amount, unit), false);
			}
			Duration minutes = Duration.convertUnits(amount, unit, TimeUnit.MINUTES, 1440, 10080, 30);
			return new Date(start.getTime() + Math.round(minutes.getDuration() * 60000));
		} catch (RuntimeException e) {
			// a unit that cannot be converted (a percentage) moves nothing
			return start;
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
