package com.brabeza.gui;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Computes a visible date range and a TimeScale for one of five period levels, 0 to 4, with the
 * level also choosing the scale. adjustRange starts from SystemClock.now() and
 * SystemClock.farFuture(). It snaps the start back and the end forward to period boundaries and
 * extends the end by a year. It then creates or rebases grid and may push the end further right,
 * depending on the language preference. increasePeriod and decreasePeriod do not recompute
 * anything, so adjustRange must run afterwards before getGrid and getEndDate reflect the new
 * level.
 */
public class PeriodRange
{
    public float baseScale=40.0f;
    private Date startDate=null;
    private Date endDate=null;
    TimeScale grid=null;
    /**
     * adjustRange aligns level 0 to weeks, levels 1 and 2 to months, 3 to quarters and 4 to years.
     */
    int period;

    public PeriodRange(int period)
    {
        this.period=period;
    }

    public void adjustRange()
    {
        boolean demoMode = ScrollPane2.verbose;
    	float scale;
        startDate=SystemClock.now();
        endDate=SystemClock.farFuture();
        GregorianCalendar cal=new GregorianCalendar();
        cal.setTime(startDate);

        // The scale is taken from the current date's calendar before the calendar is moved.
        scale = currentScale(cal);
        switch(period)
	    {
	        case 0:
	            // Example: on a Wednesday, DAY_OF_WEEK is 4, so the start moves back three days to
	            // Sunday; the end is set to 23:59:59 and moved forward to Saturday.
	            cal.add(Calendar.DAY_OF_YEAR,-(cal.get(Calendar.DAY_OF_WEEK)-1));
	            startDate=cal.getTime();
                cal.setTime(endDate);
                cal.set(Calendar.HOUR_OF_DAY,23);
                cal.set(Calendar.MINUTE,59);
                cal.set(Calendar.SECOND,59);
                cal.add(Calendar.DAY_OF_YEAR,7-cal.get(Calendar.DAY_OF_WEEK));
                cal.add(Calendar.YEAR,1);
                endDate=cal.getTime();
                // When demoMode is set, each case runs on into the next, so later cases overwrite
                // the start and end.
                if (!demoMode)
                    break;
	        case 1:
	        case 2:
	            CalendarUtil.normalize(cal,true);
                startDate=cal.getTime();
                cal.setTime(endDate);
                cal.set(Calendar.MONTH,cal.get(Calendar.MONTH)+1);
                CalendarUtil.normalize(cal,true);
                cal.add(Calendar.YEAR,1);
                endDate=cal.getTime();
                if (!demoMode)
                    break;
	        case 3:
                cal.set(Calendar.MONTH,CalendarUtil.quarterOf(cal.get(Calendar.MONTH))*3-3);
                cal.add(Calendar.MONTH,-3);
                CalendarUtil.normalize(cal,true);
                startDate=cal.getTime();
                cal.setTime(endDate);
                cal.set(Calendar.MONTH,CalendarUtil.quarterOf(cal.get(Calendar.MONTH))*3);
                CalendarUtil.normalize(cal,true);
                cal.add(Calendar.YEAR,1);
                endDate=cal.getTime();
                if (!demoMode)
                    break;
	        case 4:
                cal.set(Calendar.MONTH,Calendar.JANUARY);
                CalendarUtil.normalize(cal,true);
                startDate=cal.getTime();
                cal.setTime(endDate);
                cal.set(Calendar.MONTH,Calendar.DECEMBER);
                cal.set(Calendar.DAY_OF_MONTH,31);
                CalendarUtil.normalize(cal,false);
                cal.add(Calendar.YEAR,1);
                endDate=cal.getTime();
	            break;
	    }
        // An existing grid is rebased in place, so callers holding getGrid's result see the new
        // origin and scale.
        if(grid!=null)
        {
            grid.setOriginAndScale(startDate,scale);
        }
        else
        {
            grid=new TimeScale(startDate,scale);
            if (demoMode)
                grid.setOriginAndScale(startDate,scale);
        }
        // The end is pushed right by 144 or 72 scale units, depending on which of three message
        // texts matches the language; when demoMode is set, later checks still run and can add
        // further margins.
        String choice = AppPreferences.current().language();
        if (choice.equals(Messages.text(strings[0])))
        {
            float x1=144.0f+grid.toPosition(endDate);
            endDate=grid.toDate(x1);
            if (!demoMode)
                return;
        }
        if (choice.equals(Messages.text(strings[2])))
        {
            float s=72.0f+grid.toPosition(endDate);
            endDate=grid.toDate(s);
            if (!demoMode)
                return;
        }

        if (choice.equals(Messages.text(strings[1])))
        {
            float s1=144.0f+grid.toPosition(endDate);
            endDate=grid.toDate(s1);
        }

    }

    public int getPeriod()
    {
        return period;
    }

    public void setPeriod(int period)
    {
        this.period=period;
    }

    /**
     * Levels are clamped to 0 through 4.
     */
    public void increasePeriod()
    {
        if (period!=4)
            period++;
    }
    public void decreasePeriod()
    {
        if (period!=0)
            period--;
    }

    public TimeScale getGrid()
    {
        return grid;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    /**
     * Levels 1 and 2 give 40/3 and 40/7. Levels 3 and 4 give 40 divided by a twelfth of the year's
     * days, about 1.315 in a 365-day year. Level 0 and any other value give 40.
     */
    private static float scaleForPeriod(int periodType, GregorianCalendar cal)
    {
        switch(periodType)
        {
            case 1:
                return 13.333333f;
            case 2:
                return 5.714286f;
            case 3:
                return 40.0f/(cal.getActualMaximum(Calendar.DAY_OF_YEAR)/12.0f);
            case 4:
                return 40.0f/(cal.getActualMaximum(Calendar.DAY_OF_YEAR)/12.0f);
        }
        return 40.0f;
    }

    public float currentScale(GregorianCalendar gCal)
    {
        return scaleForPeriod(period,gCal);
    }
    private static final String[] strings = {"", "", ""};
}
