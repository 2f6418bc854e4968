/*
 * Holds a date range and a period type from 0 to 4, and turns them into a TimeScale. setRange
 * snaps the two dates to whole days and widens them by padding that depends on the period type. It
 * then builds or re-anchors the TimeScale at the new start, using the scale from scaleFor. Finally
 * it may push the end further out by a fixed number of timeline units, chosen by the language
 * setting.
 */
package com.brabeza.gui;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PeriodRange {

    private static final String[] strings;

    public float scale = 16;
    private Date start = null, end = null;
    int periodType;
    TimeScale timeline = null;
    /**
     * Shared by every instance and by both static day helpers, so each call overwrites its time
     * before reading it back.
     */
    private static GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();

    public PeriodRange(int period) {
        periodType = period;
    }

    public static Date startOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    public static Date endOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public void setRange(Date from, Date to) {
        // Returns without changes if either date is null, keeping the previous start, end and
        // timeline.
        if ((null == from) || (null == to) ){
            return;
        }

        start = startOfDay(from);
        end = endOfDay(to);
        
        // set cal for start
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(start);
        // The scale is taken from the day-snapped start before any padding moves cal.
        float tmpScale = getScale(cal);
        switch (periodType) {
            // Type 4 widens to whole years with one extra year on each side: start moves to
            // January of the previous year and end to December 31 of the next year, each
            // normalized by CalendarUtil.
            case 4:
                cal.set(Calendar.MONTH, Calendar.JANUARY);
                cal.add(Calendar.YEAR, -1);
                CalendarUtil.normalize(cal, true);
                start = cal.getTime();

                cal.setTime(end);
                cal.set(Calendar.MONTH, Calendar.DECEMBER);
                cal.set(Calendar.DATE, 31);
                cal.add(Calendar.YEAR, 1);
                CalendarUtil.normalize(cal, false);
                end = cal.getTime();
                break;

            case 3:
                // Type 3 sets the start month to quarterOf(month)*3 minus 6 and the end month to
                // quarterOf(month)*3 plus 3, then subtracts one minute from the end. The lenient
                // calendar rolls months outside 0 to 11 into the neighbouring year.
                cal.set(Calendar.MONTH, (CalendarUtil.quarterOf(cal.get(Calendar.MONTH)) * 3) - 3 - 3);
                CalendarUtil.normalize(cal, true);
                start = cal.getTime();

                cal.setTime(end);
                cal.set(Calendar.MONTH, CalendarUtil.quarterOf(cal.get(Calendar.MONTH)) * 3 + 3);
                CalendarUtil.normalize(cal, true);
                cal.add(Calendar.MINUTE, -1);
                end = cal.getTime();
                break;
            case 1:
            case 2:
                // Types 1 and 2 normalize the start in place. The end moves one month forward, is
                // normalized, moves one more month forward, and then loses one minute.
                CalendarUtil.normalize(cal, true);
                start = cal.getTime();
                cal.add(Calendar.MONTH, -1);

                cal.setTime(end);
                cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                CalendarUtil.normalize(cal, true);
                cal.add(Calendar.MONTH, 1);
                cal.add(Calendar.MINUTE, -1);
                end = cal.getTime();
                break;
            case 0:
                // Type 0 moves the start back to the first day of its week, counted by
                // DAY_OF_WEEK, and then back one more week; for a Wednesday (DAY_OF_WEEK 4) that
                // is 3 + 7 = 10 days. The end moves forward to the last day of its week plus one
                // week; for a Wednesday that is 7 - 4 + 7 = 10 days.
                cal.add(Calendar.DAY_OF_YEAR, (-1 * (cal.get(Calendar.DAY_OF_WEEK) - 1)) + -(7));
                start = cal.getTime();

                cal.setTime(end);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
                cal.add(Calendar.DAY_OF_YEAR, 7 - cal.get(Calendar.DAY_OF_WEEK) + ( 7 ));
                end = cal.getTime();

                break;
        }
        // The timeline is created once and re-anchored on later calls, so getTimeline returns the
        // same object across ranges.
        if (timeline == null) {
            timeline = new TimeScale(start, tmpScale);
        } else {
            timeline.setOriginAndScale(start, tmpScale);
        }
        String mode = AppSettings.current().language();
        // When a localized key matches the language setting, the end is converted to a timeline
        // position, moved 144 or 72 units later, and converted back to a date. If no key matches,
        // the end stays as padded above.
        if (mode.equals(Messages.get(strings[1])))       {
            float w = timeline.toPosition(end);
            w += 144.0F;
            end = timeline.toDate(w);
            return;
        }
        if (mode.equals(Messages.get(strings[2])))     {
            float w = timeline.toPosition(end);
            w += 72.0F;
            end = timeline.toDate(w);
            return;
        }
        if (mode.equals(Messages.get(strings[0]))) {
            float w = timeline.toPosition(end);
            w += 144.0F;
            end = timeline.toDate(w);
        }
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    /**
     * Raises periodType by one and stops at 4; shrink lowers it and stops at 0. Neither method
     * recomputes the range or scale, so setRange must run again to apply the change.
     */
    public void enlarge() {
        if (periodType != 4) {
            periodType++;
        }
    }

    public void shrink() {
        if (periodType != 0) {
            periodType--;
        }
    }

    public TimeScale getTimeline() {
        return timeline;
    }

    public Date getEnd() {
        return end;
    }

    // private methods
    private static float scaleFor(int periodType, GregorianCalendar cal) {
        float scale = 16;

        switch (periodType) {
            case 1:
                scale = 256 / 48.0f;
                break;
            case 2:
                scale = 2.2857144F;
                break;
            case 3:
                scale = 32.0F / (cal.getActualMaximum(Calendar.DAY_OF_YEAR) / 12.0F);
                break;
            case 4:
                scale = 16.0F / (cal.getActualMaximum(Calendar.DAY_OF_YEAR) / 12.0F);
                break;

        }
        return scale;
    }

    public float getScale(GregorianCalendar cal) {
        return scaleFor(periodType, cal);
    }
 
    static {
        // decode the stored strings; at least one character of each is always decoded
        String[] encoded = { "", "", "" };
        String[] decoded = new String[3];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 53;
                        break;
                    case 1:
                        key = 84;
                        break;
                    case 2:
                        key = 72;
                        break;
                    case 3:
                        key = 117;
                        break;
                    default:
                        key = 6;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
}
