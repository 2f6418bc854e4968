/*
 * Holds the zoom level of the Gantt timeline and the date range it shows, and owns the
 * PointConverter that maps dates to x pixels. update(start, finish) widens the range outward to
 * whole periods of the current scale plus a margin period on each side. It then creates or
 * re-anchors the converter at the new start, and may push the finish further right according to a
 * preference. The per-day pixel width depends only on the scale and, for quarter and year, the
 * year's length. The range and converter are recomputed only by update, so a scale change needs an
 * update call after it.
 */
package com.brabeza.spv.gui.gantt;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.PointConverter;
import com.brabeza.spv.gui.calendar.CalendarUtil;
import com.brabeza.spv.prf.Preferences;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class GanttChartScale {
	/**
	 * Ordered from finest (0) to coarsest (4); incrementScale and decrementScale stay within
	 * SCALE_MIN..SCALE_MAX.
	 */
	public static final int SCALE_WEEK = 0;
	public static final int SCALE_MONTH = 1;
	public static final int SCALE_MONTH_BY_WEEK = 2;
	public static final int SCALE_QUARTER = 3;
	public static final int SCALE_YEAR  = 4;

	public static final int SCALE_MIN = SCALE_WEEK;
	public static final int SCALE_MAX = SCALE_YEAR;

	public static final float PIXELS_PER_UNIT = 16.0f;
	public float dayWidth = PIXELS_PER_UNIT;

	private Date startOfScale = null;
	private Date finishOfScale = null;

	PointConverter px = null;
	int scale;
	
	/**
	 * One calendar is shared by both static helpers, so each call overwrites the previous call's
	 * state; each result is taken as a new Date from getTime before returning.
	 */
	private static GregorianCalendar calReuseable;
	static {
		calReuseable = (GregorianCalendar) GregorianCalendar.getInstance();
	}

	/**
	 * Same day at 00:00:00.000 in the calendar's time zone.
	 */
	public static Date changeToStartOfDay(Date d) {
		calReuseable.setTime(d);
		calReuseable.set(GregorianCalendar.HOUR_OF_DAY, 0);
		calReuseable.set(GregorianCalendar.MINUTE, 0);
		calReuseable.set(GregorianCalendar.SECOND, 0);
		calReuseable.set(GregorianCalendar.MILLISECOND, 0);
		return calReuseable.getTime();
	}

	/**
	 * Same day at 23:59:59.999.
	 */
	public static Date changeToEndOfDay(Date d) {
		calReuseable.setTime(d);
		calReuseable.set(GregorianCalendar.HOUR_OF_DAY, 23);
		calReuseable.set(GregorianCalendar.MINUTE, 59);
		calReuseable.set(GregorianCalendar.SECOND, 59);
		calReuseable.set(GregorianCalendar.MILLISECOND, 999);
		return calReuseable.getTime();
	}

	public GanttChartScale(int scale) {
		this.scale = scale;
	}

	///UPDATE UI THREAD ONLY
	public void update(Date start, Date finish) {
		// With either date null, the previous range and converter are left unchanged.
		if(null == start || null == finish)
			return;

		startOfScale = changeToStartOfDay(start);
		finishOfScale = changeToEndOfDay(finish);

		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(startOfScale);

		// The width is measured at the start date before cal moves; for quarter and year scale it
		// uses that year's length for the whole converter.
		float dayWidth = getCurrentDayWidth(cal);

		switch(scale) {
			case SCALE_WEEK: {
				// Go back to the start of the week, then one more week
				int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				cal.add(Calendar.DAY_OF_YEAR, -1 * (dayOfWeek -1));
				cal.add(Calendar.DAY_OF_MONTH, -7);
				startOfScale = cal.getTime();

				cal.setTime(finishOfScale);
				// Get the end of the day
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);

				dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

				//add static days to complete the week plus 7 days so we see at least a week past the end finish
				cal.add(Calendar.DAY_OF_YEAR, 7 - dayOfWeek + 7);
				finishOfScale = cal.getTime();
			}
			break;

			case SCALE_MONTH:
			case SCALE_MONTH_BY_WEEK: {
				CalendarUtil.resetCalendar(cal, true);
				startOfScale = cal.getTime();
				cal.add(Calendar.MONTH, -1);

				cal.setTime(finishOfScale);
				// Finish: move to the next month, reset, add one more month, then step back one
				// minute, so the finish lands just before the reset point one month later.
				int mon = cal.get(Calendar.MONTH);
				cal.set(Calendar.MONTH, mon+1);
				CalendarUtil.resetCalendar(cal, true);
				cal.add(Calendar.MONTH, 1);
				cal.add(Calendar.MINUTE, -1);
				finishOfScale = cal.getTime();
			}
			break;

			case SCALE_QUARTER: {
				int quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));
				// Two quarters' worth of months back from this quarter's end: quarter 2 gives
				// month 0 (January). Quarter 1 gives −3, which the lenient calendar turns into
				// October of the previous year.
				cal.set(Calendar.MONTH, quarter * 3 - 3 - 3);
				CalendarUtil.resetCalendar(cal, true);
				startOfScale = cal.getTime();

				cal.setTime(finishOfScale);
				quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));
				// quarter*3+3 is the month index one quarter after the next quarter starts; for
				// example, quarter 2 gives month 9 (October). The minus one minute lands just
				// before that point.
				cal.set(Calendar.MONTH, quarter*3+3);
				CalendarUtil.resetCalendar(cal, true);
				cal.add(Calendar.MINUTE, -1);
				finishOfScale = cal.getTime();
			}
			break;

			case SCALE_YEAR: {
				// Start in January of the previous year, giving a year of margin.
				cal.set(Calendar.MONTH, Calendar.JANUARY);
				cal.add(Calendar.YEAR, -1);
				CalendarUtil.resetCalendar(cal, true);
				startOfScale = cal.getTime();

				cal.setTime(finishOfScale);
				// Finish is taken from 31 December of the following year, reset with the false
				// flag.
				cal.set(Calendar.MONTH, Calendar.DECEMBER);
				cal.set(Calendar.DAY_OF_MONTH, 31);
				cal.add(Calendar.YEAR, 1);
				CalendarUtil.resetCalendar(cal, false);
				finishOfScale = cal.getTime();
			}
			break;
		}
		// The converter is created once and re-anchored afterwards, so callers holding
		// getPointConverter's object see the new range.
		if (px == null) {
			px = new PointConverter(startOfScale, dayWidth);
		} else {
			px.update(startOfScale,dayWidth);
		}

		// Add extra to the end of the scale
		String str =  Preferences.ganttDisplayToRight().getValue();
		// One preference value adds 9 × 16 = 144 px past the finish, another adds 72 px, and a
		// third adds 144 px; any other value leaves the finish as computed.
		if (str.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_RES"))) {
			float pt = px.dateToPoint(finishOfScale);
			pt += 9*PIXELS_PER_UNIT;
			finishOfScale = px.pointToDate(pt);
		} else if (str.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_PERC"))) {
			float pt = px.dateToPoint(finishOfScale);
			pt += 4.5f*PIXELS_PER_UNIT;
			finishOfScale = px.pointToDate(pt);
		} else if (str.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_TASKNAME"))) {
			float pt = px.dateToPoint(finishOfScale);
			pt += 9*PIXELS_PER_UNIT;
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
		if(scale != SCALE_MAX) {
			scale ++;
		}
	}

	public void decrementScale() {
		if(scale != SCALE_MIN) {
			scale--;
		}
	}

	public PointConverter getPointConverter() {
		return px;
	}

	protected Date getStartOfScale() {
		return startOfScale;
	}

	public Date getFinishOfScale() {
		return finishOfScale;
	}
	
	//static - as it is just a function of the scale
	private static float getCurrentDayWidth(int aScale, GregorianCalendar aCal){
		float currDayWidth;

		switch(aScale) {
			case SCALE_WEEK:
				currDayWidth = PIXELS_PER_UNIT;
				break;

			case SCALE_MONTH:
				currDayWidth = 5.33333333333333f;
				break;

			case SCALE_MONTH_BY_WEEK:
				currDayWidth = 2.2857142857143f;
				break;

			case SCALE_QUARTER:
				currDayWidth = 32f/ (aCal.getActualMaximum(GregorianCalendar.DAY_OF_YEAR) / 12f);
				break;

			case SCALE_YEAR:
				currDayWidth = 16f / (aCal.getActualMaximum(GregorianCalendar.DAY_OF_YEAR) / 12f);
				break;

			default:
				currDayWidth = 16.0f;
				break;
		}

		return currDayWidth;
	}
	
	public float getCurrentDayWidth(GregorianCalendar aCal){
		return getCurrentDayWidth(scale,aCal);
	}

	public Date startOfScale() {
		return startOfScale;
	}

	public Date finishOfScale() {
		return finishOfScale;
	}

	// End of the scale extended to the end of the current week, month or quarter
	protected GregorianCalendar getEndOfDrawingScale() {
		GregorianCalendar calEndScale = new GregorianCalendar();
		calEndScale.setTime(finishOfScale());
		calEndScale.set(Calendar.HOUR_OF_DAY, 23);
		calEndScale.set(Calendar.MINUTE, 59);
		calEndScale.set(Calendar.SECOND, 59);

		int dayOfWeek = calEndScale.get(Calendar.DAY_OF_WEEK);
		switch(getScale()) {
			case SCALE_WEEK:
				calEndScale.add(Calendar.DAY_OF_WEEK, 7 - dayOfWeek);
				break;

			case SCALE_MONTH:
			case SCALE_MONTH_BY_WEEK: {
				int days = calEndScale.getActualMaximum(Calendar.DAY_OF_MONTH);
				calEndScale.add(Calendar.DAY_OF_MONTH, days - calEndScale.get(Calendar.DAY_OF_MONTH));
			}
			break;

			case SCALE_QUARTER: {
				int quarter = CalendarUtil.getQuarter(calEndScale.get(Calendar.MONTH));
				calEndScale.add(Calendar.MONTH, quarter*3 - 1 - calEndScale.get(Calendar.MONTH));
				calEndScale.add(Calendar.DAY_OF_MONTH, calEndScale.getActualMaximum(Calendar.DAY_OF_MONTH) - calEndScale.get(Calendar.DAY_OF_MONTH));
			}
			break;
		}
		return calEndScale;
	}
}
