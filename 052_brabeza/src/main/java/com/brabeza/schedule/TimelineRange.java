/*
 * Turns a requested pair of dates into the visible span of a timeline and the DateScale that maps
 * dates to coordinates. applyRange trims the dates to whole days and widens them by the zoom
 * level. It then builds or reconfigures grid and stretches end by a fixed coordinate amount chosen
 * by the unit setting. zoomIn, zoomOut and setLevel change level, which also picks the scale from
 * scaleForLevel; callers read the outcome through getGrid and getEnd.
 */
package com.brabeza.schedule;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimelineRange {
    public float scale = 16.0F;

    private Date start = null;
    private Date end = null;
    DateScale grid = null;
    /**
     * Zoom level. The zoom methods keep it between 0 and 4, but the constructor and setLevel
     * accept any int, and an out-of-range level matches no case in applyRange and gets scale 16.
     */
    int level;

    /**
     * One calendar shared by startOfDay and endOfDay; each call overwrites its time, so its state
     * lasts only until the next call.
     */
    private static GregorianCalendar calendar;
    private static final String[] strings;

    public TimelineRange(int scale) {
        this.level = scale;
    }


    /**
     * Sets hour, minute and second to zero on the given date, keeping its day.
     */
    public static Date startOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * Moves the given date to 23:59:59.999 of its day.
     */
    public static Date endOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * A null for either bound returns at once, leaving start, end and grid as they were.
     */
    public void applyRange(Date viewStart, Date viewEnd) {
        GregorianCalendar cal;

        if (null == viewStart || null == viewEnd) {
            return;
        }

        // Zero makes each case stop after its own work; any other value lets cases fall through
        // and lets the unit checks below run one after another.
        int flag = PageView.flag;

        start = startOfDay(viewStart);
        end = endOfDay(viewEnd);

        cal = new GregorianCalendar();
        cal.setTime(start);

        // Scale is taken from the start date's year before cal moves, so levels 3 and 4 divide by
        // that year's day count.
        float scale = getScale(cal);

        switch ( level ) {
            case 0:
                // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so this goes back to the week's
                // Sunday and then a further week: a Wednesday start (4) moves back 3 days, then 7,
                // landing on the Sunday of the previous week.
                cal.add(Calendar.DAY_OF_YEAR, -1 * (cal.get(Calendar.DAY_OF_WEEK) - 1));
                cal.add(Calendar.DATE, -7);
                start = cal.getTime();

                cal.setTime(end);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
                // Extend to the end of the following week
                int daysUntilEnd =  7 - cal.get(Calendar.DAY_OF_WEEK) + 7;
                // A Wednesday end (4) gives 7 - 4 + 7 = 10 days, reaching the Saturday of the
                // following week; a Saturday end gives 7 days.
                cal.add(Calendar.DAY_OF_YEAR, daysUntilEnd);
                end = cal.getTime();

                if (flag == 0) {
                    break;
                }
            case 1:
            case 2:
                // Levels 1 and 2 share this branch; start is the date cal holds after
                // CalendarUtil.normalize.
                CalendarUtil.normalize(cal, true);
                start = cal.getTime();

                cal.add(Calendar.MONTH, -1);
                // cal is reloaded with end here, so end's month plus one is the base; month 12
                // rolls over into January of the next year because the calendar is lenient.
                cal.setTime(end);
                cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                CalendarUtil.normalize(cal, true);
                cal.add(Calendar.MONTH, +1);
                // Stepping one month on and one minute back puts end just before the next
                // normalized boundary.
                cal.add(Calendar.MINUTE, -1);

                end = cal.getTime();

                if (flag == 0) {
                    break;
                }
            case 3:
                int quarter = CalendarUtil.quarterOf(cal.get(Calendar.MONTH));
                // With q from quarterOf, start moves to month 3q - 6 and end to 3q + 3; month
                // values below 0 or above 11 roll into the adjacent year, so -3 becomes October of
                // the previous year and 12 becomes January of the next.
                cal.set(Calendar.MONTH, (quarter * 3) - 3 - 3);

                CalendarUtil.normalize(cal, true);
                start = cal.getTime();

                cal.setTime(end);
                quarter = CalendarUtil.quarterOf(cal.get(Calendar.MONTH));
                cal.set(Calendar.MONTH, (quarter * 3) + 3);
                CalendarUtil.normalize(cal, true);
                cal.add(Calendar.MINUTE, -1);
                end = cal.getTime();

                if (flag == 0) {
                    break;
                }
            case 4:
                // The year level spans from the normalized January of the year before to December
                // 31 of the year after, with the end normalized using false instead of true.
                cal.set(Calendar.MONTH, Calendar.JANUARY);
                cal.add(Calendar.YEAR, -1);
                CalendarUtil.normalize(cal, true);
                start = cal.getTime();

                cal.setTime(end);
                cal.set(Calendar.MONTH, Calendar.DECEMBER);
                cal.set(Calendar.DAY_OF_MONTH, 31);
                cal.add(Calendar.YEAR, 1);
                CalendarUtil.normalize(cal, false);
                end = cal.getTime();
                break;
        }

        // grid is built once and reused; later calls only reconfigure it with the new start and
        // scale.
        if (grid == null) {
            grid = new DateScale(start, scale);

            if (flag != 0) {
                grid.configure(start, scale);
            }
        } else {
            grid.configure(start, scale);
        }

        String unit = Settings3.current().getUnit();

        // Each unit check moves end along the grid by converting it to a coordinate, adding a
        // fixed distance and converting back; if end sits at x = 1000, this unit moves it to the
        // date at x = 1144.
        if (unit.equals(LocalizedStrings.getLocalized(strings[2]))) {
            float x = grid.toCoordinate(end);
            x += 3 * 48F;
            end = grid.toDate(x);
            if (flag == 0) {
                return;
            }
        }

        // This unit widens by 72, half the 144 used by the other two units.
        if (unit.equals(LocalizedStrings.getLocalized(strings[1]))) {
            float x = grid.toCoordinate(end);
            x += 72F;
            end = grid.toDate(x);
            if (flag == 0) {
                return;
            }
        }

        if (unit.equals(LocalizedStrings.getLocalized(strings[0]))) {
            float x = grid.toCoordinate(end);
            x += 48F * 3F;
            end = grid.toDate(x);
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    /**
     * Raises level by one, stopping at 4.
     */
    public void zoomIn() {
        if ( level != 4) {
            level++;
        }
    }

    /**
     * Lowers level by one, stopping at 0.
     */
    public void zoomOut() {
        if ( level != 0) {
            level--;
        }
    }

    public DateScale getGrid() {
        return grid;
    }

    public Date getEnd() {
        return end;
    }


    /**
     * The parameter hides the shared static calendar. Levels 1 and 2 give 16/3 and 16/7. Level 3
     * gives 32 divided by the year's average month length, about 1.052 for a 365-day year, and
     * level 4 gives half that, about 0.526. Level 0 and any other value give 16.
     */
    private static float scaleForLevel(int level, GregorianCalendar calendar) {
        switch (level) {
            case 1:
                return 16.0F / 3.0F;
            case 2:
                return 16.0F / 7.0F;
            case 3:
                return 16.0F * 2.0F / (calendar.getActualMaximum(Calendar.DAY_OF_YEAR) / 12.0F);
            case 4:
                return 16.0F * 1.0F / (calendar.getActualMaximum(Calendar.DAY_OF_YEAR) / 12.0F);
        }
        return 16.0f;
    }

    public float getScale(GregorianCalendar c) {
        return scaleForLevel(level, c);
    }

    static {
        String[] s = {"", "", ""};
        for (int i = 0; i < s.length; i++) {
            char[] chars = s[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 5) {
                    case 0:
                        mask = 4;
                        break;
                    case 1:
                        mask = 73;
                        break;
                    case 2:
                        mask = 115;
                        break;
                    case 3:
                        mask = 71;
                        break;
                    default:
                        mask = 32;
                        break;
                }
                chars[j] = (char) (chars[j] ^ mask);
            }
            s[i] = new String(chars).intern();
        }

        strings = s;
        // The shared calendar is created once in the default time zone and locale, after the
        // string table is ready.
        calendar = (GregorianCalendar) Calendar.getInstance();
    }
}
