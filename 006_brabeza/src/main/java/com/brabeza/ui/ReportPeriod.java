/*
 * Works out the date range and pixel scale of a report timeline for period types 0 to 4.
 * updateRange reads the earliest and latest dates from AccountsPane and aligns them to whole
 * periods of the current type, normally adding a year to the end. It then creates or resets the
 * DateScale, and a stored property may push the end further by a fixed pixel distance. nextPeriod
 * and previousPeriod step the type, and getPixelsPerUnit maps it to a scale. The range and
 * timeline change only when updateRange runs, so it must be called again after any type change.
 */
package com.brabeza.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ReportPeriod {
    public float unitSize = 40.0F;

    /**
     * Start and end dates of selected time range
     */
    private Date startDate = null;
    private Date endDate = null;

    /**
     * Timeline going from <code>startDate</code> to
     * <code>endDate</code> in pixels
     */
    DateScale timeline = null;

    /**
     * Expected to be 0 to 4, but the constructor and setPeriodType store any int; a value outside
     * that range matches no case in updateRange, leaving the dates unaligned, and gets 40 pixels
     * per unit.
     */
    int periodType;

    private static final String[] strings;

    static {
        // Runs once at class load and fills four slots, XORing each char with one of five keys
        // chosen by its position modulo 5 and interning each result; the third case stores the
        // last slot and publishes the array.
        String[] decoded = new String[4];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextCase = -1;
        outer: while (true) {
            int currentCase = nextCase;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 54;
                                break;
                            case 1:
                                key = 102;
                                break;
                            case 2:
                                key = 92;
                                break;
                            case 3:
                                key = 73;
                                break;
                            default:
                                key = 49;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentCase) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextCase = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextCase = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            strings = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextCase = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    public ReportPeriod(int periodType) {
        this.periodType = periodType;
    }

    public void updateRange() {
        // With debug 0, each aligning case breaks and the first matching property returns. With
        // any other value, control falls through every later case, so case 4's alignment
        // overwrites the earlier results, and every matching property extension is applied.
        int debug = UI.DEBUG;

        startDate = AccountsPane.getEarliestDate();

        endDate = AccountsPane.getLatestDate();

        GregorianCalendar date = new GregorianCalendar();
        date.setTime(startDate);
        // The scale comes from the start date before it is aligned; for types 3 and 4 it depends
        // on that year's length: 40 / (366 / 12) ≈ 1.311 in a leap year and 40 / (365 / 12) ≈
        // 1.315 otherwise.
        float requiredPixelsPerUnit = getPixelsPerUnit(date);

        // Make sure start and end dates start and end on 1 period
        switch (periodType) {
            case 0: {
                // set startDate to the first day of the week
                date.add(Calendar.DAY_OF_YEAR, -(date.get(Calendar.DAY_OF_WEEK) - 1));
                startDate = date.getTime();

                // set endDate to the last day of the week
                date.setTime(endDate);
                date.set(Calendar.HOUR_OF_DAY, 23);
                date.set(Calendar.MINUTE, 59);
                date.set(Calendar.SECOND, 59);
                // Moves forward 7 − DAY_OF_WEEK days, e.g. 3 days from a Wednesday, landing on
                // Saturday at 23:59:59 before the one-year pad.
                date.add(Calendar.DAY_OF_YEAR, (7 - date.get(Calendar.DAY_OF_WEEK)));
                date.add(Calendar.YEAR, 1);
                endDate = date.getTime();
                if (debug == 0) {
                    break;
                }
            }
            case 1:
            case 2:
            {
                CalendarUtil.truncate(date, true);
                startDate = date.getTime();

                date.setTime(endDate);
                // The calendar is lenient, so December (11) plus 1 rolls over to January of the
                // following year when the fields are recomputed.
                date.set(Calendar.MONTH, date.get(Calendar.MONTH) + 1);
                CalendarUtil.truncate(date, true);

                // buffer it by 1 year
                date.add(Calendar.YEAR, 1);
                endDate = date.getTime();
                if (debug == 0) {
                    break;
                }
            }
            case 3:
            {
                date.set(Calendar.DAY_OF_MONTH, 1);
                // The month is set from CalendarUtil.getQuarter's result times 3, minus 3, and
                // then moved back another 3 months; add carries into the previous year when
                // needed.
                date.set(Calendar.MONTH, CalendarUtil.getQuarter(date.get(Calendar.MONTH)) * 3 - 3);
                date.add(Calendar.MONTH, -3);
                CalendarUtil.truncate(date, true);

                startDate = date.getTime();

                date.setTime(endDate);
                date.set(Calendar.MONTH, CalendarUtil.getQuarter(date.get(Calendar.MONTH)) * 3);
                CalendarUtil.truncate(date, true);

                // buffer it by 1 year
                date.add(Calendar.YEAR, 1);
                endDate = date.getTime();
                if (debug == 0) {
                    break;
                }
            }
            case 4:
            {
                date.set(Calendar.MONTH, Calendar.JANUARY);
                CalendarUtil.truncate(date, true);
                startDate = date.getTime();

                // set endDate to the last day of the year
                date.setTime(endDate);
                date.set(Calendar.MONTH, Calendar.DECEMBER);
                date.set(Calendar.DAY_OF_MONTH, 31);
                CalendarUtil.truncate(date, false);

                // buffer it by 1 year
                date.add(Calendar.YEAR, 1);
                endDate = date.getTime();
            }
        }


        // Create the timeline if not already created.
        if (timeline == null) {
            timeline = new DateScale(startDate, requiredPixelsPerUnit);
            if (debug != 0)
                timeline.reset(startDate, requiredPixelsPerUnit);
        } else {
            // The same DateScale is reset rather than replaced, so an object obtained earlier from
            // getTimeline stays current.
            timeline.reset(startDate, requiredPixelsPerUnit);
        }

        String property = PropertyStore.getProperty(strings[0]);

        // Extend the end date past the last period
        if (property.equals(Messages.localize(strings[3]))) {
            // The padding is in pixels on the new timeline: at 40 pixels per unit, 144 pixels adds
            // 3.6 units and 72 pixels adds 1.8; toDate turns the padded position back into
            // endDate.
            float endPosition = timeline.toPosition(endDate);
            endPosition += 144.0F;
            endDate = timeline.toDate(endPosition);
            if (debug == 0) {
                return;
            }
        }

        if (property.equals(Messages.localize(strings[1]))) {
            float endPosition = timeline.toPosition(endDate);
            endPosition += 72.0F;
            endDate = timeline.toDate(endPosition);
            if (debug == 0) {
                return;
            }
        }

        if (property.equals(Messages.localize(strings[2]))) {
            float endPosition = timeline.toPosition(endDate);
            endPosition += 144.0F;
            endDate = timeline.toDate(endPosition);
        }
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    /**
     * Stops at 4, as previousPeriod stops at 0; a type already outside that range through
     * setPeriodType is still moved by one.
     */
    public void nextPeriod() {
        if (periodType != 4) {
            ++periodType;
        }
    }

    public void previousPeriod() {
        if (periodType != 0) {
            --periodType;
        }
    }

    public DateScale getTimeline() {
        return timeline;
    }


    public Date getEndDate() {
        return endDate;
    }

    /**
     * Maps a type to pixels per unit: 40 for 0, 40/3 for 1 and 40/7 for 2. For 3 and 4 it is 40
     * divided by a twelfth of the year's day count, and only those two read timeFrame.
     */
    private static float pixelsFor(int unit, GregorianCalendar timeFrame) {
        float newPixelsPerUnit;
        switch (unit) {
            case 0:
                newPixelsPerUnit = 40.0F;
                break;
            case 1:
                newPixelsPerUnit = 13.333333F;
                break;
            case 2:
                newPixelsPerUnit = 5.714286F;
                break;
            case 3:
                newPixelsPerUnit = 40.0F / ((float) timeFrame.getActualMaximum(Calendar.DAY_OF_YEAR) / 12);
                break;
            case 4:
                newPixelsPerUnit = 40.0F / ((float) timeFrame.getActualMaximum(Calendar.DAY_OF_YEAR) / 12);
                break;
            default:
                newPixelsPerUnit = 40.0F;
        }
        return newPixelsPerUnit;
    }

    public float getPixelsPerUnit(GregorianCalendar timeFrame) {
        return pixelsFor(periodType, timeFrame);
    }

}
