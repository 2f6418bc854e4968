/*
 * Turns a requested date range into a padded display range and a TimeScale grid for drawing a
 * timeline at one of five zoom levels, 0 to 4. setRange first trims both dates to whole days and
 * widens them to week, month, quarter or year bounds by level. It then creates or updates the grid
 * from the new start and the level's scale, and finally extends the end by a fixed number of
 * pixels for some locales. zoomIn and zoomOut only change level, so setRange must run again for
 * the range and grid to follow.
 */
package com.brabeza.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeScale2 {
    public float pixelsPerUnit = 16f;
    private Date start = null;
    private Date end = null;
    TimeScale grid = null;
    int level;
    /**
     * Single calendar reused by startOfDay and endOfDay, created in the static block at the end of
     * the class.
     */
    private static GregorianCalendar sharedCalendar;
    private static final String[] strings = new String[] { decode(""), decode(""), decode("") };

    // Strings are kept XOR-scrambled with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 80;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public TimeScale2(int level) {
        this.level = level;
    }

    /**
     * Sets hour, minute and second to zero on the shared calendar; the calendar keeps this state
     * until the next call.
     */
    public static Date startOfDay(Date date) {
        sharedCalendar.setTime(date);
        sharedCalendar.set(Calendar.HOUR_OF_DAY, 0);
        sharedCalendar.set(Calendar.MINUTE, 0);
        sharedCalendar.set(Calendar.SECOND, 0);
        return sharedCalendar.getTime();
    }
    /**
     * Moves to the last millisecond of the same day, 23:59:59.999.
     */
    public static Date endOfDay(Date date) {
        sharedCalendar.setTime(date);
        sharedCalendar.set(Calendar.HOUR_OF_DAY, 23);
        sharedCalendar.set(Calendar.MINUTE, 59);
        sharedCalendar.set(Calendar.SECOND, 59);
        sharedCalendar.set(Calendar.MILLISECOND, 999);
        return sharedCalendar.getTime();
    }
    /**
     * If either date is null the method returns at once, leaving start, end and grid as they were.
     */
    public void setRange(Date dateStart, Date dateEnd) {
        int flag = FilterSelection.cancelled;
        if (null != dateStart && null != dateEnd) {
            start = startOfDay(dateStart);
            end = endOfDay(dateEnd);
        } else {
            return;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(start);
        // The scale is taken from the day-aligned start before the switch widens it, so for levels
        // 3 and 4 the year length of the original start decides it.
        float scaleV = getScale(calendar);
        switch (level) {
            case 0:
                // Level 0: DAY_OF_WEEK counts Sunday as 1, so a Wednesday (4) steps back 3 days to
                // Sunday, then one more week.
                calendar.add(Calendar.DAY_OF_YEAR, -1 * (calendar.get(Calendar.DAY_OF_WEEK) - 1));
                calendar.add(Calendar.DATE, -7);
                start = calendar.getTime();
                calendar.setTime(end);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                // The end moves to the Saturday one week after its own week: from a Wednesday, 7 -
                // 4 + 7 = 10 days.
                calendar.add(Calendar.DAY_OF_YEAR, 7 - calendar.get(Calendar.DAY_OF_WEEK) + 7);
                end = calendar.getTime();
                if (flag == 0) {
                    break;
                }
            case 1:
            case 2:
                // Levels 1 and 2 share one rule: start is taken from the normalized calendar, and
                // the end is advanced by months and then pulled back one minute.
                CalendarUtil.normalize(calendar, true);
                start = calendar.getTime();
                calendar.add(Calendar.MONTH, -1);
                calendar.setTime(end);
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                CalendarUtil.normalize(calendar, true);
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.MINUTE, -1);
                end = calendar.getTime();
                if (flag == 0) {
                    break;
                }
            case 3:
                // Level 3 sets the start month to three times quarterOf minus six and the end
                // month to three times quarterOf plus three before normalizing; the end then drops
                // back one minute.
                calendar.set(Calendar.MONTH, 3 * CalendarUtil.quarterOf(calendar.get(Calendar.MONTH)) - 3 - 3);
                CalendarUtil.normalize(calendar, true);
                start = calendar.getTime();
                calendar.setTime(end);
                calendar.set(Calendar.MONTH, 3 * CalendarUtil.quarterOf(calendar.get(Calendar.MONTH)) + 3);
                CalendarUtil.normalize(calendar, true);
                calendar.add(Calendar.MINUTE, -1);
                end = calendar.getTime();
                if (flag == 0) {
                    break;
                }
            case 4:
                // Level 4 pads by a year on each side: start in January of the previous year, end
                // on 31 December of the following year.
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                calendar.add(Calendar.YEAR, -1);
                CalendarUtil.normalize(calendar, true);
                start = calendar.getTime();
                calendar.setTime(end);
                calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                calendar.set(Calendar.DATE, 31);
                calendar.add(Calendar.YEAR, 1);
                CalendarUtil.normalize(calendar, false);
                end = calendar.getTime();
                break;
            default:
                break;
        }
        // The grid is created on the first successful call and updated in place afterward, so a
        // caller holding getGrid's result sees the new start and scale.
        if (grid == null) {
            grid = new TimeScale(start, scaleV);
            if (flag != 0) {
                grid.update(start, scaleV);
            }
        } else {
            grid.update(start, scaleV);
        }
        // For the locales matched below, the end is pushed right by 144 or 72 pixels on the grid
        // and turned back into a date, so the added time depends on the current scale.
        String lang = AppContext2.current().getLocale();
        if (lang.equals(Localizer.getMessage(strings[2]))) {
            float pixels = grid.toPixels(end);
            pixels += 144f;
            end = grid.toDate(pixels);
            if (flag == 0) {
                return;
            }
        }
        if (lang.equals(Localizer.getMessage(strings[0]))) {
            float pixels = grid.toPixels(end);
            pixels += 72f;
            end = grid.toDate(pixels);
            if (flag == 0) {
                return;
            }
        }
        if (lang.equals(Localizer.getMessage(strings[1]))) {
            float pixels = grid.toPixels(end);
            pixels += 144f;
            end = grid.toDate(pixels);
        }
    }
    public int getLevel() {
        return level;
    }

    public void setLevel(int timeLevel) {
        this.level = timeLevel;
    }

    /**
     * Stops at 4; the range and grid wait for the next setRange.
     */
    public void zoomIn() {
        if (level == 4) {
            return;
        }
        level = level + 1;

    }

    /**
     * Stops at 0.
     */
    public void zoomOut() {
        if (level == 0) {
            return;
        }
        level = level - 1;
    }

    public TimeScale getGrid() {
        return grid;
    }

    public Date getEnd() {
        return end;
    }

    /**
     * Level 0 and any value outside 1 to 4 give 16; levels 1 and 2 are 16/3 and 16/7. Levels 3 and
     * 4 divide by the mean month length of the calendar's year: 365 days gives 30.42, so about
     * 1.05 and 0.53.
     */
    private static float scaleFor(int level, GregorianCalendar calendar) {
        float v = 16f;
        switch (level) {
            case 1:
                v = 5.3333335f;
                break;
            case 2:
                v = 2.2857144f;
                break;
            case 3:
                v = 32f / (calendar.getActualMaximum(Calendar.DAY_OF_YEAR) / 12f);
                break;
            case 4:
                v = 16f / (calendar.getActualMaximum(Calendar.DAY_OF_YEAR) / 12f);
                break;
        }
        return v;
    }

	public float getScale(GregorianCalendar calendar) {
        return scaleFor(level, calendar);
    }

    static {
        sharedCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
    }
}
