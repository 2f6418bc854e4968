package com.brabeza.spv.gui.gantt;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.PointConverter;
import com.brabeza.spv.gui.calendar.CalendarUtil;
import com.brabeza.spv.prf.Preferences;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * GanttChartScale class contains startOfScale and current scale. The startOfScale is the x = 0 point on the scale. The
 * current scale stores the value of the current scale. This class is used by other classes to determine the scale at
 * which something is to be drawn
 */
public class GanttChartScale {

    // //////////////////////////////////////////////////////////////////
    // Members
    // //////////////////////////////////////////////////////////////////

    // WEEK scale view, 7 days wide, begins on a Sunday, ends on a Saturday
    public static final int SCALE_WEEK = 0;

    /**
     * The scale codes are consecutive from SCALE_MIN to SCALE_MAX, because incrementScale and
     * decrementScale step through them by one.
     */
    public static final int SCALE_MONTH = 1;

    public static final int SCALE_MONTH_BY_WEEK = 2;

    public static final int SCALE_QUARTER = 3;

    public static final int SCALE_YEAR = 4;

    public static final int SCALE_MIN = SCALE_WEEK;
    
    public static final int SCALE_MAX = SCALE_YEAR; 

    public static final float PIXELS_PER_UNIT = 16.0f;

    public float dayWidth = 16.0f;
    
    private Date startOfScale = null;

    private Date finishOfScale = null;

    PointConverter px = null;

    int scale;

    /**
     * One calendar is shared by all instances. Each call to the two helpers below resets its time
     * first, so only the returned Date is meant to be used.
     */
    private static GregorianCalendar calReuseable = (GregorianCalendar) GregorianCalendar.getInstance();
    

    // //////////////////////////////////////////////////////////////////
    // Constructor
    // //////////////////////////////////////////////////////////////////

    public GanttChartScale(int scale) {
        this.scale = scale;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // Return a new date with time set to 00:00:00 from a given date.

    public static Date changeToStartOfDay(Date d) {
        GanttChartScale.calReuseable.setTime(d);
        GanttChartScale.calReuseable.set(Calendar.HOUR_OF_DAY, 0);
        GanttChartScale.calReuseable.set(Calendar.MINUTE, 0);
        GanttChartScale.calReuseable.set(Calendar.SECOND, 0);
        GanttChartScale.calReuseable.set(Calendar.MILLISECOND, 0);
        return GanttChartScale.calReuseable.getTime();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // Return a new date with time set to 23:59:59.999 from a given date.

    public static Date changeToEndOfDay(Date d) {
        GanttChartScale.calReuseable.setTime(d);
        GanttChartScale.calReuseable.set(Calendar.HOUR_OF_DAY, 23);
        GanttChartScale.calReuseable.set(Calendar.MINUTE, 59);
        GanttChartScale.calReuseable.set(Calendar.SECOND, 59);
        GanttChartScale.calReuseable.set(Calendar.MILLISECOND, 999);
        return GanttChartScale.calReuseable.getTime();
    }

    // //////////////////////////////////////////////////////////////////
    // Methods
    // //////////////////////////////////////////////////////////////////

    public void update(Date minDate, Date maxDate) {
        // If either date is null, nothing changes: the previous start, finish and converter stay
        // as they were, and px may still be null.
        if (null == minDate || null == maxDate) {
            return;
        }

        minDate = GanttChartScale.changeToStartOfDay(minDate);
        maxDate = GanttChartScale.changeToEndOfDay(maxDate);

        this.startOfScale = minDate;
        this.finishOfScale = maxDate;

        GregorianCalendar calFin = new GregorianCalendar();
        calFin.setTime(this.startOfScale);

        // The day width is taken from minDate's year before the start is adjusted, and stays fixed
        // for the whole converter. In QUARTER and YEAR scale a leap year (366 days) gives a
        // slightly narrower day.
        float currentDayWidth = this.getCurrentDayWidth(calFin);

        // Required for calculation of start of scale
        switch (this.scale) {
        case SCALE_WEEK: {
            
           	// Determine start of scale - This is determined by adjusting min date to start on Sunday. 
            calFin.add(Calendar.DAY_OF_YEAR, -1 * (calFin.get(Calendar.DAY_OF_WEEK) - 1));
            
            // With minDate on a Wednesday (DAY_OF_WEEK 4), the step above moves back 3 days to
            // Sunday, and this line moves back a further week.
            calFin.add(Calendar.DAY_OF_MONTH, -7); // previous week
            this.startOfScale = calFin.getTime();

            // Determine finish of scale - This is determined by adjusting max date to end on Saturday 

            // First set time to match max time
            calFin.setTime(this.finishOfScale);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            
            // Move to the Saturday of the following week
            calFin.add(Calendar.DAY_OF_YEAR, 7 - calFin.get(Calendar.DAY_OF_WEEK) + 7);

            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. For a Wednesday the step above
            // adds 7 - 4 + 7 = 10 days, which lands on the next week's Saturday.
            this.finishOfScale = calFin.getTime();

            break;
        }
        case SCALE_MONTH:
        case SCALE_MONTH_BY_WEEK: {
            CalendarUtil.resetCalendar(calFin, true);
            this.startOfScale = calFin.getTime();

            calFin.add(Calendar.MONTH, -1);
            
            calFin.setTime(this.finishOfScale);

            // The calendar is lenient, so December + 1 rolls into January of the next year. With
            // maxDate in March, this goes to April 1, the next line adds a month to reach May 1,
            // and stepping back one minute ends the scale at the last minute of April.
            calFin.set(Calendar.MONTH, (calFin.get(Calendar.MONTH) + 1));

            CalendarUtil.resetCalendar(calFin, true);

            calFin.add(Calendar.MONTH, 1);
            calFin.add(Calendar.MINUTE, -1);

            this.finishOfScale = calFin.getTime();

            break;
        }
        case SCALE_QUARTER: {

            // Round down to the start of the previous quarter
            int quarterOffset = (CalendarUtil.getQuarter(calFin.get(Calendar.MONTH)) * 3) - 3;
            // With minDate in May, the quarter is 2, so 2 * 3 - 3 = 3 (April), and subtracting 3
            // gives 0 (January). For the first quarter the result is -3, which the lenient
            // calendar turns into October of the previous year.
            quarterOffset -= 3;
            calFin.set(Calendar.MONTH, quarterOffset);
            CalendarUtil.resetCalendar(calFin, true);
            this.startOfScale = calFin.getTime();

            calFin.setTime(this.finishOfScale);

            // ceil to the end of Quarter calculations
            quarterOffset = (CalendarUtil.getQuarter(calFin.get(Calendar.MONTH)) * 3) + 3;
            // With maxDate in May, 2 * 3 + 3 = 9 (October), and one minute earlier is the last
            // minute of September. A fourth-quarter date gives 15, which is April of the next
            // year.
            calFin.set(Calendar.MONTH, quarterOffset);
            CalendarUtil.resetCalendar(calFin, true);
            calFin.add(Calendar.MINUTE, -1);
            this.finishOfScale = calFin.getTime();
            break;
        }
        case SCALE_YEAR: {
            // floor to the start of year
            calFin.set(Calendar.MONTH, Calendar.JANUARY);
            // The scale starts in January of the year before minDate's year.
            calFin.add(Calendar.YEAR, -1);
            CalendarUtil.resetCalendar(calFin, true);
            this.startOfScale = calFin.getTime();
            // set the max date here
            calFin.setTime(this.finishOfScale); // set it to max
            // ceil to the end of year calculations
            calFin.set(Calendar.MONTH, Calendar.DECEMBER);
            calFin.set(Calendar.DAY_OF_MONTH, 31);
            // The scale finishes on December 31 of the year after maxDate's year.
            calFin.add(Calendar.YEAR, 1);
            CalendarUtil.resetCalendar(calFin, false);
            finishOfScale = calFin.getTime();
            break;
        }
        }

        // The converter is created once and then updated in place. Callers that kept it from
        // getPointConverter() still hold this same object.
        if (this.px == null) {
            this.px = new PointConverter(this.startOfScale, currentDayWidth);
        }
        else {
            px.update(this.startOfScale, currentDayWidth);
        }

        // Extra room to the right of the last date: 144 px for two of the preference values and 72
        // px for the third. Any other value adds nothing. The padding is converted back to a date,
        // so the finish of scale and the header width grow together.
        String ganttDisplayToRight = Preferences.ganttDisplayToRight().getValue();

        if (ganttDisplayToRight.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_RES"))) {
            float x2 = px.dateToPoint(this.finishOfScale) + 144.0f;
            this.finishOfScale = px.pointToDate(x2);
        }
        else if (ganttDisplayToRight.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_PERC"))) {
            float x2 = px.dateToPoint(this.finishOfScale) + 72.0f;
            this.finishOfScale = px.pointToDate(x2);
        }
        else if (ganttDisplayToRight.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_TASKNAME"))) {
            float x2 = px.dateToPoint(this.finishOfScale) + 144.0f;
            this.finishOfScale = px.pointToDate(x2);
        }
    }

    public int getScale() {
        return this.scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void incrementScale() {
        if (this.scale != SCALE_MAX) {
            this.scale++;
        }
    }

    public void decrementScale() {
        if (this.scale != SCALE_MIN) {
            this.scale--;
        }
    }

    public PointConverter getPointConverter() {
        return this.px;
    }

    protected Date getStartOfScale() {
        return this.startOfScale;
    }

    public Date getFinishOfScale() {
        return this.finishOfScale;
    }

    /**
     * Pixels per day: WEEK 16; MONTH 16/3 ≈ 5.33; MONTH_BY_WEEK 16/7 ≈ 2.29; QUARTER 32 per
     * average month; YEAR 16 per average month. Any unknown scale falls back to 16.
     */
    private static float getCurrentDayWidth(int scale, GregorianCalendar gc) {

        switch (scale) {
        case SCALE_WEEK:
            return PIXELS_PER_UNIT;
        case SCALE_MONTH:
            return 16 / 3.0f;

        case SCALE_MONTH_BY_WEEK:
            return 16 / 7.0f;

        case SCALE_QUARTER:
            // this is calculated by dividing 32 pixels reserved for each month
            // by the average number of days in a month of the year.
            return 32 / ((float) (gc.getActualMaximum(Calendar.DAY_OF_YEAR)) / (float) 12);

        case SCALE_YEAR:
            return 16 / ((float) (gc.getActualMaximum(Calendar.DAY_OF_YEAR)) / (float) 12);
        default:
            return PIXELS_PER_UNIT;
        }
    }

    public float getCurrentDayWidth(GregorianCalendar gc) {
        return GanttChartScale.getCurrentDayWidth(this.scale, gc);
    }


    public Date startOfScale() {
        return this.startOfScale;
    }

    public Date finishOfScale() {
        return this.finishOfScale;
    }

    // ////////////////////////////////////////////////////////////
    // // getEndOfDrawingScale
    // ////////////////////////////////////////////////////////////
    protected GregorianCalendar getEndOfDrawingScale() {
        // Must use GregorianCalendar.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(this.finishOfScale());
        gc.set(Calendar.HOUR_OF_DAY, 23);
        gc.set(Calendar.MINUTE, 59);
        gc.set(Calendar.SECOND, 59);

        // The day of week is read before any field changes.
        int intDayOfWeek = gc.get(Calendar.DAY_OF_WEEK);

        // Determine increment value
        switch (getScale()) {
        
        case SCALE_WEEK:
            // Moves forward to the Saturday of the same week.
            gc.add(Calendar.DAY_OF_WEEK, Calendar.SATURDAY - intDayOfWeek);
            break;
            
        case SCALE_MONTH:
        case SCALE_MONTH_BY_WEEK:
            gc.add(Calendar.DAY_OF_MONTH, (gc.getActualMaximum(Calendar.DAY_OF_MONTH) - gc.get(Calendar.DAY_OF_MONTH)));
            break;
        case SCALE_QUARTER:
            int quarterOffset = (CalendarUtil.getQuarter(gc.get(Calendar.MONTH)) * 3) - 1;
            // (quarter * 3) - 1 is the zero-based last month of the quarter; for quarter 2 that is
            // 5, which is June. YEAR scale falls through with no change.
            gc.add(Calendar.MONTH, quarterOffset - gc.get(Calendar.MONTH));
            gc.add(Calendar.DAY_OF_MONTH, (gc.getActualMaximum(Calendar.DAY_OF_MONTH) - gc.get(Calendar.DAY_OF_MONTH)));
            break;
        }

        return gc;
    }



}
