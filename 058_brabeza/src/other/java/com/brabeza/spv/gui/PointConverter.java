package com.brabeza.spv.gui;

import com.brabeza.spv.gui.gantt.GanttChartScale;

import java.util.Date;

/**
 * Class to convert dates to points and points to dates. Points are
 * X offsets into the gantt chart, dependent on the date.
 * The <code>PointConverter</code> can also round dates to the beginning
 * or end of day it is on and generate point values at those locations.
 */
public class PointConverter {
  /** Represents an exact date with no rounding on up or down. */
  public static final int IS_EXACT_DATE = 0;
  /** Represents a date that is moved to the start of day it occurs on. */
  public static final int IS_START_OF_SEGMENT = 1;
  /** Represents a date that is moved to the end of day it occurs on. */
  public static final int IS_END_OF_SEGMENT = 2;

  private double dayWidth = 0;
  /**
   * 86,400,000 ms per day.
   */
  private double lengthOfDayInMs = 24 * 60 * 60 * 1000;
  private Date start = null;


  public PointConverter(Date start, float dayWidth) {
    this.dayWidth = dayWidth;
    this.start = start;
  }
  
  /**
   * Call this when the chart start or the zoom changes, so points and dates stay consistent.
   */
  public void update(Date start, float dayWidth) {
    this.start = start;
    this.dayWidth = dayWidth;
  }

  public float dateToPoint(Date d) {
    return dateToPoint(d, IS_EXACT_DATE);
  }
  /**
   * Converts a date to an X point, optionally moving it to the 
   * beginning or end of day to avoid gaps in the conversion.
   *
   * @param d The date being converted.
   * @param dateType Either PointConverter.IS_EXACT_DATE, PointConverter.IS_START_OF_SEGMENT,
   * or PointConverter.IS_END_OF_SEGMENT.
   * @return The X value of the given point.
   */
  public float dateToPoint(Date d, int dateType) {
    Date dateTemp = d;
    // Snapping to the start or end of the day avoids gaps between adjacent bars.
    switch (dateType) {
    case (IS_START_OF_SEGMENT):
      dateTemp = GanttChartScale.changeToStartOfDay(d);
      break;
    case (IS_END_OF_SEGMENT):
      dateTemp = GanttChartScale.changeToEndOfDay(d);
      break;
    default:
        // Do nothing
    }
    long elapsed = dateTemp.getTime() - start.getTime();
    // Double division, so fractions of a day are kept. For example, 36 h gives 1.5 days, which at
    // a dayWidth of 20 is 30. Dates before start give negative x.
    double daysPast = ((float)(elapsed/lengthOfDayInMs));
    return (float)(daysPast * dayWidth);
  }
  
  public Date pointToDate(float x) {
	// Inverse of dateToPoint. The extra .001 day (86,400 ms) is added before truncating to long,
	// so an exact day boundary does not fall back a millisecond. For example, x 20 at dayWidth 20
	// gives start plus 86,486,400 ms.
	long ms = start.getTime() + (long)(((x / dayWidth) + .001) * lengthOfDayInMs);
	Date d = new Date(ms);
	return d;
  }
}
