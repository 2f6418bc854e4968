package com.brabeza.valuation;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class CalendarMapUtil extends DateMapBase {

    /** Builds a map of entries keyed by the start of each period, keeping
     * the entry with the larger value when several fall into one period.
     * Arguments:
     *      input:  a map of date/entry pairs.  Keys are toString
     *              representations of the long date values.
     *      period: the period kind (1 to 4; any other value means a day) */
    public static HashMap mergeByPeriod(HashMap input, int period) {
        HashMap output = new HashMap();
        for (Object key : input.keySet()) {
            String timeKey = key.toString();
            PageEntry candidate = (PageEntry) input.get(timeKey);
            long time = Long.parseLong(timeKey);
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTimeInMillis(time);

            GregorianCalendar periodCal = (GregorianCalendar) cal.clone();
            switch(period) {
                case 1 :
                    alignToPeriod(3, time, cal).add(Calendar.DAY_OF_MONTH, 3);
                    break;
                case 2 :
                    periodCal = alignToPeriod(7, time, cal);
                    periodCal.add(Calendar.DAY_OF_MONTH, 7);
                    break;
                case 3 :
                case 4 :
                    CalendarUtil.truncateToMonth(cal, true);
                    periodCal.setTimeInMillis(cal.getTimeInMillis());
                    periodCal.add(Calendar.MONTH, 1);
                    break;
                default :
                    periodCal.add(Calendar.DAY_OF_MONTH, 1);

            } // End switch on period

            Long periodKey = new Long(cal.getTimeInMillis());
            if (output.containsKey(periodKey)) {
                PageEntry previous = (PageEntry) output.get(periodKey);
                if (candidate.getValue() > previous.getValue())
                    output.put(periodKey, candidate);

            } // End if (output.containsKey(periodKey))
            else output.put(periodKey, candidate);

        } // End for each key
        return output;

    } // End public static HashMap mergeByPeriod

} // End public class CalendarMapUtil extends DateMapBase
