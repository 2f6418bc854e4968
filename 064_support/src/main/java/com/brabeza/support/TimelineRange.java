/*
 * Computes the visible date range of a timeline for zoom modes 0 to 4 and keeps a TimeScale grid
 * anchored at its start. setRange first snaps the given dates to whole days. It then pads them to
 * a week, month, quarter or year span by mode, and lengthens the end according to a highlight
 * setting. getGrid and getEndDate read the results afterwards; zoomIn, zoomOut and setMode only
 * change mode, which takes effect on the next setRange.
 */
package com.brabeza.support;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimelineRange
{
    public float               scale     = 16;
    private Date               startDate = null;
    private Date               endDate   = null;
    TimeScale                  grid      = null;
    int                        mode;
    /**
     * Shared by startOfDay and endOfDay and assigned in the static block; each call overwrites its
     * fields before reading the result.
     */
    private static GregorianCalendar calendar;
    
    /**
     * Keys looked up through Strings.get and compared with the highlight setting in setRange.
     */
    private static final String[] strings = {
        decrypt( "".toCharArray() ),
        decrypt( "".toCharArray() ),
        decrypt( "".toCharArray() )
    };

    public TimelineRange( int mode )
    {
        this.mode = mode;
    }

    /**
     * Works through the shared calendar and returns a new Date from getTime, so the Date passed in
     * is not changed.
     */
    public static Date startOfDay( Date date )
    {
        calendar.setTime( date );
        calendar.set( Calendar.HOUR_OF_DAY, 0 );
        calendar.set( Calendar.MINUTE, 0 );
        calendar.set( Calendar.SECOND, 0 );
        return calendar.getTime();
    }

    public static Date endOfDay( Date date )
    {
        calendar.setTime( date );
        calendar.set( Calendar.HOUR_OF_DAY, 23 );
        calendar.set( Calendar.MINUTE, 59 );
        calendar.set( Calendar.SECOND, 59 );
        calendar.set( Calendar.MILLISECOND, 999 );
        return calendar.getTime();
    }

    /**
     * A null start or end returns at once, keeping the previous dates and grid.
     */
    public void setRange( Date start, Date end )
    {
        if( null == start || null == end )
        {
            return;
        }

        startDate = startOfDay( start );
        endDate = endOfDay( end );
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime( startDate );

        // The scale is taken before the mode adjustments, so in modes 3 and 4 the year of the
        // day-aligned start date decides the days-in-year value.
        float scale = getScale( cal );

        switch( mode )
        {
            case 0 :
            {
                // Steps back to the first day of the week and then one more week. Example: a
                // Wednesday has DAY_OF_WEEK 4, so it moves back 3 days to Sunday and then 7 more,
                // to the Sunday a week earlier.
                cal.add( Calendar.DAY_OF_YEAR, -1 * ( cal.get( Calendar.DAY_OF_WEEK ) - 1 ) );
                cal.add( Calendar.DATE, -7 );
                startDate = cal.getTime();

                cal.setTime( endDate );
                cal.set( Calendar.HOUR_OF_DAY, 23 );
                cal.set( Calendar.MINUTE, 59 );
                cal.set( Calendar.SECOND, 59 );
                // Example: a Wednesday end (4) moves forward (7 - 4) + 7 = 10 days, to the
                // Saturday of the following week. Milliseconds are already 999 from endOfDay.
                cal.add( Calendar.DAY_OF_YEAR,
                         ( 7 - ( cal.get( Calendar.DAY_OF_WEEK ) ) ) + 7 );
                endDate = cal.getTime();
                break;
            }

            case 1 :
            case 2 :
            {
                // Modes 1 and 2 share the same month alignment. The end is set one month later,
                // aligned, advanced another month and then moved back one minute, so it lands one
                // minute before that boundary.
                CalendarUtil.alignToMonth( cal, true );
                startDate = cal.getTime();
                cal.add( Calendar.MONTH, -1 );

                cal.setTime( endDate );
                cal.set( Calendar.MONTH, cal.get( Calendar.MONTH ) + 1 );
                CalendarUtil.alignToMonth( cal, true );
                cal.add( Calendar.MONTH, 1 );
                cal.add( Calendar.MINUTE, -1 );
                endDate = cal.getTime();
                break;
            }
            case 3 :
            {
                // The start month is (quarterOf - 2) * 3. If this is negative, the
                // GregorianCalendar, lenient by default, rolls it back into the previous year.
                int currentQuarter = CalendarUtil.quarterOf( cal.get( Calendar.MONTH ) ) - 1 - 1;
                int month = currentQuarter * 3;
                cal.set( Calendar.MONTH, month );
                CalendarUtil.alignToMonth( cal, true );
                startDate = cal.getTime();

                cal.setTime( endDate );
                // The end month is quarterOf * 3 + 3. After alignment one minute is subtracted, so
                // the end falls just before that boundary.
                month = CalendarUtil.quarterOf( cal.get( Calendar.MONTH ) ) * 3 + 3;
                cal.set( Calendar.MONTH, month );
                CalendarUtil.alignToMonth( cal, true );
                cal.add( Calendar.MINUTE, -1 );
                endDate = cal.getTime();
                break;
            }
            case 4 :
            {
                // The start moves to January of the year before the start date. The end moves to
                // December 31 of the year after the end date before the final alignment.
                cal.set( Calendar.MONTH, Calendar.JANUARY );
                cal.add( Calendar.YEAR, -1 );
                CalendarUtil.alignToMonth( cal, true );
                startDate = cal.getTime();

                cal.setTime( endDate );
                cal.set( Calendar.MONTH, Calendar.DECEMBER );
                cal.set( Calendar.DATE, 31 );
                cal.add( Calendar.YEAR, 1 );
                CalendarUtil.alignToMonth( cal, false );
                endDate = cal.getTime();
                break;
            }
        }

        // The grid is created once and reset on later calls, so a TimeScale obtained from getGrid
        // stays the live one.
        if( grid == null )
        {
            grid = new TimeScale( startDate, scale );
        } else
        {
            grid.reset( startDate, scale );
        }

        // A matching setting moves endDate later by grid position units: 144 (24 * 6) for the
        // strings[1] and strings[0] keys, and 72 (24 * 3) for strings[2]. Any other setting leaves
        // endDate as the mode computed it.
        String highlightSettings = Settings.getInstance().getHighlightSetting();
        if( highlightSettings.equals( Strings.get( strings[1] ) ) )
        {
            float extraRange = 24 * 6;
            float endMS = grid.toPosition( endDate );
            endMS += extraRange;
            endDate = grid.toDate( endMS );
            return;
        }

        if( highlightSettings.equals( Strings.get( strings[2] ) ) )
        {
            float extraRange = 24 * 3;
            float endMS = grid.toPosition( endDate );
            endMS += extraRange;
            endDate = grid.toDate( endMS );
            return;
        }

        if( highlightSettings.equals( Strings.get( strings[0] ) ) )
        {
            float extraRange = 24 * 6;
            float endMS = grid.toPosition( endDate );
            endMS += extraRange;
            endDate = grid.toDate( endMS );
            return;
        }

    }

    public int getMode()
    {
        return mode;
    }

    public void setMode( int mode )
    {
        this.mode = mode;
    }

    /**
     * Only zoomIn and zoomOut keep mode within 0 to 4. setMode and the constructor accept any
     * value; a value outside 0 to 4 gets only the day bounds in setRange and the default scale of
     * 16.
     */
    public void zoomIn()
    {
        if( mode != 4 )
        {
            mode++;
        }
    }

    public void zoomOut()
    {
        if( mode != 0 )
        {
            mode--;
        }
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
     * Mode 0 and any unlisted mode return 16; mode 1 gives 16/3 ≈ 5.33 and mode 2 gives 16/7 ≈
     * 2.29. Modes 3 and 4 divide by the average month length of the calendar's year: 365 days
     * gives 30.42, so 32/30.42 ≈ 1.05 and 16/30.42 ≈ 0.53. A 366-day year gives 30.5.
     */
    private static float scaleFor( int mode, GregorianCalendar calendar )
    {
        switch( mode )
        {
            case 1 :
            {
                return 16 / 3F;
            }
            case 2 :
            {
                return 16 / 7F;
            }
            case 3 :
            {
                int daysInYear = calendar.getActualMaximum( Calendar.DAY_OF_YEAR );
                float monthsc = (float)daysInYear / 12F;
                return 32 / monthsc;
            }

            case 4 :
            {
                int daysInYear = calendar.getActualMaximum( Calendar.DAY_OF_YEAR );
                float monthsc = (float)daysInYear / 12F;
                return 16 / monthsc;
            }
        }
        return 16;
    }

    public float getScale( GregorianCalendar calendar )
    {
        return scaleFor( mode, calendar );
    }

    // Decodes a string constant by XOR with a repeating five-value key
    private static String decrypt(char[] chars)
    {
        for(int i=0;i<chars.length;i++)
        {
            chars[i] ^= ((i % 5 == 0) ? 44 : ((i % 5 == 1) ? 5 : ((i % 5 == 2) ? 78 : ((i % 5 == 3) ? 90 : 122))));
        }
        return new String(chars).intern();
    }
    /**
     * Sets up the shared calendar in the default time zone and locale. The cast requires
     * getInstance to return a GregorianCalendar.
     */
    static
    {
        calendar = (GregorianCalendar)GregorianCalendar.getInstance();
    }
}
