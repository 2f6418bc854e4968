package com.brabeza.spv.gui.resourcegraph;

import com.brabeza.spv.ProjectData;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.PointConverter;
import com.brabeza.spv.gui.calendar.CalendarUtil;
import com.brabeza.spv.prf.Preferences;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Holds the X-axis time unit (one of SCALE_WEEK to SCALE_YEAR). After update() it also holds the
 * padded scale start and finish dates and the PointConverter built from them.
 */
public class ResourceGraphChartScale {
	public static final int SCALE_WEEK = 0;
	public static final int SCALE_MONTH = 1;
	public static final int SCALE_MONTH_BY_WEEK = 2;
	public static final int SCALE_QUARTER = 3;
	public static final int SCALE_YEAR = 4;
	public static final int SCALE_MIN = SCALE_WEEK;
	public static final int SCALE_MAX = SCALE_YEAR;

	public static final float PIXELS_PER_UNIT = 40f;  // used by SCALE_WEEK

	public float dayWidth = PIXELS_PER_UNIT;  // default day width for drawing contents
	private Date startOfScale = null;  // (includes complete weeks, months, etc.)
	private Date finishOfScale = null;  // (includes complete weeks, months, etc.)

	PointConverter px = null;

	public ResourceGraphChartScale(int scale) {
		super();
		this.scale = scale;
	}

	// 	----------- ALL METHODS RELATED TO CHART SCALE: -------------

	int scale;  // SCALE_xxx (time units of X axis; also, size of the display)

	/**
	 * Recomputes the scale bounds from the project dates for the current scale.
	 * getPointConverter() returns null until this has run. A scale outside SCALE_MIN..SCALE_MAX
	 * matches no case and leaves the bounds at the project dates.
	 */
	public void update() {
		startOfScale = ProjectData.getStartDate();
		finishOfScale = ProjectData.getFinishDate();

		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(startOfScale);
		// Read from the project start before cal is moved, so the quarter and year widths use the
		// length of that year.
		float dayWidth = getCurrentDayWidth(cal);

		switch (scale) {
			case SCALE_WEEK:
				// Find the date representing the Sunday before the project start date:
				int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a Wednesday (4) moves back
				// 3 days.
				cal.add(Calendar.DAY_OF_YEAR, -1 * (dayOfWeek - 1));
				startOfScale = cal.getTime();

				// For the SCALE_WEEK option, we use a finishOfScale that is one year
				// beyond ProjectData's finish date:
				cal.setTime(finishOfScale);
				cal.set(Calendar.HOUR_OF_DAY, 23); // when setting the finish date, set it to last second of the last day.
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); // set date to Sat.
				// A Thursday (5) moves forward 2 days; a Saturday stays put.
				cal.add(Calendar.DAY_OF_YEAR, 7 - dayOfWeek);
				cal.add(Calendar.YEAR, 1);
				finishOfScale = cal.getTime();
				break;

			case SCALE_MONTH_BY_WEEK:
				// the only difference between MONTH_BY_WEEK and MONTH is the dayWidth used; otherwise they're the same

			case SCALE_MONTH:
				// Find the first of month for scale's start following processing above
				CalendarUtil.resetCalendar(cal, true);
				startOfScale = cal.getTime();

				// Find the last of month for scale's finish following processing above
				cal.setTime(finishOfScale);
				int mon = cal.get(Calendar.MONTH);
				// December (11) plus one is 12, which the lenient calendar rolls into January of
				// the next year.
				cal.set(Calendar.MONTH, mon + 1);
				CalendarUtil.resetCalendar(cal, true);
				// Set for an artificially late date for finish of MONTH scale, to provide viewing of data slightly before and after group bars
				cal.add(Calendar.YEAR, 1);
				finishOfScale = cal.getTime();
				break;

			case SCALE_QUARTER:
				// Find the first day of quarter following processing above
				int quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));
				// A quarter value of 2 gives month 3 (April). Stepping back three more months may
				// cross into the previous year.
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.MONTH, (quarter * 3) - 3);  // first month of quarter
				cal.add(Calendar.MONTH, -3);  // go back one more quarter
				CalendarUtil.resetCalendar(cal, true);
				startOfScale = cal.getTime();

				// Find the last day of quarter following processing above
				cal.setTime(finishOfScale);
				quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));
				// A quarter value of 4 gives 12, which rolls into January of the next year.
				cal.set(Calendar.MONTH, quarter * 3);
				CalendarUtil.resetCalendar(cal, true);
				// Set for an artificially late date for finish of QUARTER scale, to provide viewing of data slightly before and after group bars
				cal.add(Calendar.YEAR, 1);

				finishOfScale = cal.getTime();
				break;

			case SCALE_YEAR:
				// Find the first chartScale for year
				cal.set(Calendar.MONTH, Calendar.JANUARY);
				CalendarUtil.resetCalendar(cal, true);
				startOfScale = cal.getTime();

				// Find the last chartScale for year
				cal.setTime(finishOfScale);
				cal.set(Calendar.MONTH, Calendar.DECEMBER);
				cal.set(Calendar.DAY_OF_MONTH, 31);
				CalendarUtil.resetCalendar(cal, false);
				// Set for an artificially late date for the YEAR chartScale, to provide viewing of data slightly before and after group bars
				cal.add(Calendar.YEAR, 1);
				finishOfScale = cal.getTime();
				break;
		}

		// Create the Point Converter and dayWidth for use in ruler and in contents,
		// to match the actual start and finish dates of the chart scale (actual start
		// in some scales is well before local start):
		if (px == null) {
			// The converter is created once and then updated in place, so a caller already holding
			// it sees the new origin and day width.
			px = new PointConverter(startOfScale, dayWidth);
		} else {
			px.update(startOfScale, dayWidth);
		}

		// Based on Preferences, extend finishOfScale to the right by a number of points:
		// Get the finishOfScale in terms of points relative to startOfScale
		// Set the new finishOfScale based on points determined at startOfScale
		String str = Preferences.ganttDisplayToRight().getValue();
		// This must run after the converter exists, because the extension is measured in points
		// from startOfScale. Two options add 144 points and one adds 72; any other value leaves
		// the finish unchanged. At the week scale's 40 points per day, 144 points is 3.6 days.
		if (str.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_RES"))) {
			float pt = px.dateToPoint(finishOfScale);
			pt += 144f;
			finishOfScale = px.pointToDate(pt);
		} else if (str.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_PERC"))) {
			float pt = px.dateToPoint(finishOfScale);
			pt += 72f;
			finishOfScale = px.pointToDate(pt);
		} else if (str.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_TASKNAME"))) {
			float pt = px.dateToPoint(finishOfScale);
			pt += 144f;
			finishOfScale = px.pointToDate(pt);
		}
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void incrementScale() {
		// Stops at SCALE_MAX; setScale applies no such bound.
		if (scale != SCALE_MAX)
			scale++;
	}

	public void decrementScale() {
		if (scale != SCALE_MIN)
			scale--;
	}

	/**
	 * Returns the PointConverter used to convert points to
	 * dates and vice versa.
	 *
	 * @return the PointConverter
	 * @see {@link com.brabeza.spv.gui.PointConverter}
	 */
	public PointConverter getPointConverter() {
		return px;
	}

	protected Date getStartOfScale() {
		return startOfScale;
	}

	public Date getFinishOfScale() {
		return finishOfScale;
	}

	/**
	 * Returns the current size in points of a day for the given SCALE.
	 *
	 * @param cal - Current date derived from project start date
	 * @return the number of points for each day
	 */
	private static float getCurrentDayWidth(int curScale, GregorianCalendar cal) {
		// The default shares the week branch, so an unknown scale gets PIXELS_PER_UNIT.
		switch (curScale) {
			default:
			case SCALE_WEEK:
				return PIXELS_PER_UNIT;

			case SCALE_MONTH:
				return 13.333333f;

			case SCALE_MONTH_BY_WEEK:
				return 5.714286f;

			case SCALE_QUARTER:
				// Fits 40 points to an average month. A 365-day year gives 40 / 30.42, about 1.315
				// points per day; a 366-day year gives about 1.311.
				return PIXELS_PER_UNIT / (cal.getActualMaximum(Calendar.DAY_OF_YEAR) / 12f);

			case SCALE_YEAR:
				return PIXELS_PER_UNIT / (cal.getActualMaximum(Calendar.DAY_OF_YEAR) / 12f);
		}
	}

	public float getCurrentDayWidth(GregorianCalendar cal) {
		return getCurrentDayWidth(scale, cal);
	}

	public Date startOfScale() {
		return startOfScale;
	}

	public Date finishOfScale() {
		return finishOfScale;
	}

	/**
	 * Returns a Calendar representing the end of the scale being drawn.
	 */
	protected GregorianCalendar getEndOfDrawingScale() {
		// Starts from finishOfScale and moves forward within its week, month or quarter. For
		// SCALE_YEAR only the time of day is set.
		GregorianCalendar calEndScale = new GregorianCalendar();
		calEndScale.setTime(finishOfScale());

		// Set to last second in day
		calEndScale.set(Calendar.HOUR_OF_DAY, 23); // when setting the finish date, set it to last second of the last day.
		calEndScale.set(Calendar.MINUTE, 59);
		calEndScale.set(Calendar.SECOND, 59);

		int dayOfWeek = calEndScale.get(Calendar.DAY_OF_WEEK);
		switch (getScale()) {
			case SCALE_WEEK:
				calEndScale.add(Calendar.DAY_OF_WEEK, 7 - dayOfWeek);  // move to last day of the week
				break;

			case SCALE_MONTH:
			case SCALE_MONTH_BY_WEEK:
				// Move to last day of the month:
				int days = calEndScale.getActualMaximum(Calendar.DAY_OF_MONTH);
				// Feb 10 in a 28-day February moves forward 18 days to Feb 28.
				calEndScale.add(Calendar.DAY_OF_MONTH, days - calEndScale.get(Calendar.DAY_OF_MONTH));
				break;

			case SCALE_QUARTER:
				// Move to last month of the quarter:
				int quarter = CalendarUtil.getQuarter(calEndScale.get(Calendar.MONTH));
				// For month 4 (May) with a quarter value of 2, this adds 1 month to reach June,
				// then moves to its last day.
				calEndScale.add(Calendar.MONTH, (quarter * 3) - 1 - calEndScale.get(Calendar.MONTH));
				calEndScale.add(Calendar.DAY_OF_MONTH, calEndScale.getActualMaximum(Calendar.DAY_OF_MONTH) - calEndScale.get(Calendar.DAY_OF_MONTH));
				break;
		}
		return calEndScale;
	}
}
