package com.brabeza.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.brabeza.Project;
import com.brabeza.steelj.SteelJResource;

/**
 * The work of a resource per period for the resource chart: per day ("8.0h" by the start of the
 * day in milliseconds), or summed to weeks, months, quarters or years (levels 1 to 4).
 */
public class ValueCalculator {

    private ValueCalculator() {
    }

    /** Reads the resources and assignments of the project. */
    public static void prepare(Project project) {
        DataLoader.load(project);
    }

    /** The work of the resource per period of the level. */
    public static HashMap valuesFor(Object resource, int level) {
        HashMap<Long, String> days = new HashMap<Long, String>();
        if (!(resource instanceof SteelJResource) || null == DataLoader.getStart() || null == DataLoader.getFinish()) {
            return days;
        }
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(DataLoader.getStart());
        CalendarUtil.truncate(day, false);
        Date finish = DataLoader.getFinish();
        while (!day.getTime().after(finish)) {
            Date from = day.getTime();
            day.add(Calendar.DAY_OF_MONTH, 1);
            double hours = DataLoader.workBetween((SteelJResource) resource, from, day.getTime());
            if (hours > 0) {
                days.put(from.getTime(), format(hours));
            }
        }
        return level > 0 ? aggregate(days, level) : days;
    }

    /** Sums the daily values of a map to the periods of the level. */
    public static HashMap aggregate(HashMap dailyValues, int level) {
        TreeMap<Long, Double> sums = new TreeMap<Long, Double>();
        for (Object o : dailyValues.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(Long.parseLong(entry.getKey().toString()));
            periodStart(calendar, level);
            String text = entry.getValue().toString();
            double hours = Double.parseDouble(text.substring(0, text.length() - 1));
            Long key = calendar.getTimeInMillis();
            sums.put(key, (sums.containsKey(key) ? sums.get(key) : 0.0) + hours);
        }
        HashMap<Long, String> result = new HashMap<Long, String>();
        for (Map.Entry<Long, Double> entry : sums.entrySet()) {
            result.put(entry.getKey(), format(entry.getValue()));
        }
        return result;
    }

    private static void periodStart(GregorianCalendar calendar, int level) {
        CalendarUtil.truncate(calendar, level >= 2);
        switch (level) {
            case 1:
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                break;
            case 3:
                calendar.set(Calendar.MONTH, (CalendarUtil.quarterOf(calendar.get(Calendar.MONTH)) - 1) * 3);
                break;
            case 4:
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                break;
            default:
                break;
        }
    }

    private static String format(double hours) {
        return (Math.round(hours * 100) / 100.0) + "h";
    }
}
