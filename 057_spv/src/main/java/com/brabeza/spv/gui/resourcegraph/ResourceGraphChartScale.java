/*
 * Holds the resource graph's zoom level and, after update, the visible date range plus a
 * PointConverter mapping dates to pixel offsets and back. update reads the project start and
 * finish and picks a pixel width per day for the level. It widens the range outward by level with
 * a year of spare room, rebuilds the converter, and extends the finish by a margin set by a
 * display preference. After setScale, incrementScale or decrementScale, update must run again for
 * the range and converter to follow.
 */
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
 * Class that contains general info for the chart header and the tasks grid
 * and is a container to store all calculated data about chart scale, the start and finish dates in pixels.
 * @see ResourceGraphChartHeader
 * @see ResourceGraphView
 */

public class ResourceGraphChartScale {
    //constants
    public final static int SCALE_WEEK = 0;
    /**
     * Levels are consecutive ints from finest to coarsest, and incrementScale and decrementScale
     * step through that order.
     */
    public final static int SCALE_MONTH = 1;
    public final static int SCALE_MONTH_BY_WEEK = 2;
    public final static int SCALE_QUARTER = 3;
    public final static int SCALE_YEAR = 4;
    public final static int SCALE_MIN = SCALE_WEEK;
    public final static int SCALE_MAX = SCALE_YEAR;
    public final static float PIXELS_PER_UNIT = 40f;

    //variables
    public float dayWidth = PIXELS_PER_UNIT;
    private Date startOfScale = null;
    private Date finishOfScale = null;
    PointConverter px = null;
    int scale;

    /**
     * Constructor.
     */
    public ResourceGraphChartScale(int scale) {
        this.scale = scale;
    }

    /**
     * Updates all pre-calculated values.
     */
    public void update() {
        startOfScale = ProjectData.getStartDate();
        finishOfScale = ProjectData.getFinishDate();
        GregorianCalendar gc = new GregorianCalendar();

        gc.setTime(startOfScale);
        // Day width comes from the project start's calendar before any case moves it, so on
        // quarter and year scales the start year's length counts: 40/(365/12) ≈ 1.315 px, or
        // 40/(366/12) ≈ 1.311 px.
        float currentDayWidth = getCurrentDayWidth(gc);

        switch (scale) {
            case (SCALE_WEEK): {
                // Steps back to the Sunday of the start week (Sunday is 1). The finish goes
                // forward to Saturday 23:59:59 of its week, plus a year.
                gc.add(Calendar.DAY_OF_YEAR, -1 * (gc.get(Calendar.DAY_OF_WEEK) - 1));
                startOfScale = gc.getTime();
                gc.setTime(finishOfScale);
                gc.set(Calendar.HOUR_OF_DAY, 23);
                gc.set(Calendar.MINUTE, 59);
                gc.set(Calendar.SECOND, 59);
                gc.add(Calendar.DAY_OF_YEAR, 7 - gc.get(Calendar.DAY_OF_WEEK));
                gc.add(GregorianCalendar.YEAR, 1);
                finishOfScale = gc.getTime();

                break;
            }

            case (SCALE_MONTH):
            case (SCALE_MONTH_BY_WEEK): {
                CalendarUtil.resetCalendar(gc,true);
                startOfScale = gc.getTime();
                gc.setTime(finishOfScale);
                // A MONTH past December is normalised by the lenient calendar into January of the
                // next year.
                gc.set(Calendar.MONTH, gc.get(Calendar.MONTH) + 1);
                CalendarUtil.resetCalendar(gc,true);
                gc.add(GregorianCalendar.YEAR, 1);
                finishOfScale = gc.getTime();
                break;
            }

            case (SCALE_QUARTER): {
                gc.set(Calendar.DAY_OF_MONTH, 1);
                // With quarters numbered from 1, the start lands one quarter before its own
                // quarter. The finish moves to month quarter*3, the first month after its quarter,
                // for example August (7, quarter 3) to October (9).
                gc.set(Calendar.MONTH, CalendarUtil.getQuarter(gc.get(Calendar.MONTH)) * 3 - 3);
                gc.add(Calendar.MONTH, -3);
                CalendarUtil.resetCalendar(gc,true);
                startOfScale = gc.getTime();
                gc.setTime(finishOfScale);
                gc.set(Calendar.MONTH, CalendarUtil.getQuarter(gc.get(Calendar.MONTH)) * 3);
                CalendarUtil.resetCalendar(gc,true);
                gc.add(GregorianCalendar.YEAR, 1);
                finishOfScale = gc.getTime();
                break;
            }

            case (SCALE_YEAR): {
                gc.set(Calendar.MONTH, Calendar.JANUARY);
                CalendarUtil.resetCalendar(gc,true);
                startOfScale = gc.getTime();
                gc.setTime(finishOfScale);
                gc.set(Calendar.MONTH, Calendar.DECEMBER);
                gc.set(Calendar.DATE, 31);
                CalendarUtil.resetCalendar(gc,false);
                gc.add(GregorianCalendar.YEAR, 1);
                finishOfScale = gc.getTime();
                break;
            }
        }
        // Updated in place after the first call, so the header's getPreferredSize, which reads
        // this converter, follows the new range.
        if (null == px)
            px = new PointConverter(startOfScale, currentDayWidth);
        else
            px.update(startOfScale, currentDayWidth);

        //update finish date
        String rightDisplay = Preferences.ganttDisplayToRight().getValue();
        if (rightDisplay.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_RES"))) {
            float newFinishDate = px.dateToPoint(finishOfScale) + 6f*24f;
            finishOfScale = px.pointToDate(newFinishDate);
        } else if (rightDisplay.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_PERC"))) {
            float newFinishDate = px.dateToPoint(finishOfScale) + 3f*24f;
            finishOfScale = px.pointToDate(newFinishDate);
        } else if (rightDisplay.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_TASKNAME"))) {
            float newFinishDate = px.dateToPoint(finishOfScale) + 6f*24f;
            finishOfScale = px.pointToDate(newFinishDate);
        }

    }

    /**
     * Gets current scale
     */
    public int getScale() {
        return scale;
    }

    /**
     * Sets the current scale
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * Switches to the next coarser scale.
     * Scale constants/levels have ascending order and incrementing them will cause the graph to be more scaled (one pixel shows more time)
     */

    public void incrementScale() {
        if (scale != SCALE_MAX)
            scale++;
    }

    /**
     * Switches to the next finer scale.
     * Scale constants/levels have ascending order and decrementing them will cause the graph to be less scaled (one pixel shows less time)
     */
    public void decrementScale() {
        if (scale != SCALE_MIN)
            scale--;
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

    /**
     * Pixels per day by level: 40, 40/3 ≈ 13.33 and 40/7 ≈ 5.71. Quarter and year use 40 divided
     * by the average month length of gc's year. Unknown levels fall back to 40.
     */
    private static float getCurrentDayWidth(int scale, GregorianCalendar gc) {
        switch (scale) {
            case SCALE_WEEK:
                return PIXELS_PER_UNIT;
            case SCALE_MONTH:
                return PIXELS_PER_UNIT / 3f;
            case SCALE_MONTH_BY_WEEK:
                return PIXELS_PER_UNIT / 7f;

            case SCALE_QUARTER:
                return PIXELS_PER_UNIT / ((float) gc.getActualMaximum(gc.DAY_OF_YEAR) / 12f);
            case SCALE_YEAR:
                return PIXELS_PER_UNIT / ((float) gc.getActualMaximum(gc.DAY_OF_YEAR) / 12f);

            default:
                return PIXELS_PER_UNIT;
        }
    }

    public float getCurrentDayWidth(GregorianCalendar gc) {
        return getCurrentDayWidth(scale, gc);
    }

    public Date startOfScale() {
        return startOfScale;
    }

    public Date finishOfScale() {
        return finishOfScale;
    }

    /**
     * The last instant to draw is the finish at 23:59:59, moved to the end of its week, month or
     * quarter; on the year level only the time changes.
     */
    protected GregorianCalendar getEndOfDrawingScale() {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(finishOfScale());
        gc.set(gc.HOUR_OF_DAY, 23);
        gc.set(gc.MINUTE, 59);
        gc.set(gc.SECOND, 59);
        int dayOfWeek = gc.get(gc.DAY_OF_WEEK);
        switch (getScale()) {
            // 7 minus DAY_OF_WEEK reaches Saturday, for example Tuesday (3) plus 4 days.
            case SCALE_WEEK:
                gc.add(gc.DAY_OF_WEEK, 7 - dayOfWeek);
                break;
            case SCALE_MONTH:
            case SCALE_MONTH_BY_WEEK:
                // Adds the days left in the month, for example 10 February in a 28-day month plus
                // 18.
                gc.add(gc.DATE, gc.getActualMaximum(gc.DATE) - gc.get(gc.DATE));
                break;
            case SCALE_QUARTER:
                // Moves to the quarter's last zero-based month, quarter*3-1, for example May (4)
                // in quarter 2 to June, and then to its last day, 30 June.
                gc.add(gc.MONTH, CalendarUtil.getQuarter(gc.get(gc.MONTH)) * 3 - 1 - gc.get(gc.MONTH));
                gc.add(gc.DATE, gc.getActualMaximum(gc.DATE) - gc.get(gc.DATE));
                break;
            case SCALE_YEAR:
                break;
        }
        return gc;
    }
}
