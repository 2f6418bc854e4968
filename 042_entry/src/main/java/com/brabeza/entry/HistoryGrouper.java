/*
 * Regroups history entries keyed by decimal millisecond strings into one entry per period start,
 * chosen by mode i. Each timestamp goes into a GregorianCalendar, which alignToPeriod or
 * DateUtils.toMonthStart moves, and the calendar's time becomes the new Long key.
 */
package com.brabeza.entry;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class HistoryGrouper extends PeriodCalculator {

  public HistoryGrouper() {
  }

  /**
   * Modes 3 and 4 share the month-start path; any mode outside 1 to 4 leaves the calendar
   * untouched, so each entry keeps its own timestamp. A non-numeric key makes Long.parseLong throw
   * NumberFormatException.
   */
  public static HashMap groupByPeriod(HashMap hashmap, int i) {
    HashMap hashmap1 = new HashMap();
    for (Object key : hashmap.keySet()) {
      String s = key.toString();
      HistoryEntry obj2 = (HistoryEntry) hashmap.get(s);
      long l = Long.parseLong(s);
      GregorianCalendar gregoriancalendar = new GregorianCalendar();
      gregoriancalendar.setTimeInMillis(l);
      GregorianCalendar periodEnd = (GregorianCalendar) gregoriancalendar.clone();
      // field 5 is the day of month, field 2 the month
      switch (i) {
        case 1: // '\001'
          alignToPeriod(3, l, gregoriancalendar).add(Calendar.DATE, 3);
          break;

        case 2: // '\002'
          periodEnd = alignToPeriod(7, l, gregoriancalendar);
          periodEnd.add(Calendar.DATE, 7);
          break;

        case 3: // '\003'
        case 4: // '\004'
          DateUtils.toMonthStart(gregoriancalendar, true);
          periodEnd.setTimeInMillis(gregoriancalendar.getTimeInMillis());
          periodEnd.add(Calendar.MONTH, 1);
          break;

        default:
          periodEnd.add(Calendar.DATE, 1);
          break;
      }
      Long long1 = new Long(gregoriancalendar.getTimeInMillis());
      // On a shared period start, only a strictly larger getValue replaces the kept entry; on a
      // tie the first one iterated stays, and HashMap order is unspecified.
      if (hashmap1.containsKey(long1)) {
        HistoryEntry existing = (HistoryEntry) hashmap1.get(long1);
        if (obj2.getValue() > existing.getValue())
          hashmap1.put(long1, obj2);
      } else {
        hashmap1.put(long1, obj2);
      }
    }


    return hashmap1;
  }
}
