/*
 * Collapses a map from millisecond-timestamp strings to DataPoint values into a map from Long
 * period starts. For each period it keeps the DataPoint with the larger value(), and the option
 * chooses how a timestamp is moved to its period start. If ControlFlags.stop is set, a non-empty
 * input map is returned unchanged on its first key.
 */
package com.brabeza.desktop;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

public class DateMapMerger extends DateUtil {
	public static HashMap mergeByPeriod(HashMap map, int option) {
		boolean stop = ControlFlags.stop;
		HashMap entries = new HashMap();
		for(Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
			String key = iterator.next().toString();
			if(stop) {
				return map;
			}
			DataPoint entry1 = (DataPoint)map.get(key);
			// A key that is not a decimal long makes parseLong throw NumberFormatException out of
			// this method.
			long timestamp = Long.parseLong(key);
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTimeInMillis(timestamp);
			GregorianCalendar cal2 = (GregorianCalendar)cal.clone();
			switch(option) {
			case 1:
				startOf(3, timestamp, cal).add(Calendar.DATE, 3);
				if(!stop) {
					break;
				}
			case 2:
				cal2 = startOf(7, timestamp, cal);
				cal2.add(Calendar.DATE, 7);
				if(!stop) {
					break;
				}
			case 3:
			case 4:
				CalendarSupport.adjust(cal, true);
				cal2.setTimeInMillis(cal.getTimeInMillis());
				cal2.add(Calendar.MONTH,1);
				if(!stop) {
					break;
				}
			default:
				cal2.add(Calendar.DATE, 1);
				break;
			}
			// The period key is cal's time after the switch, so only steps that change cal move
			// the key; options 3 and 4 change it through CalendarSupport.adjust.
			Long interval = new Long(cal.getTimeInMillis());
			if(entries.containsKey(interval)) {
				final DataPoint second = (DataPoint)entries.get(interval);
				// Only a strictly larger value replaces the kept entry, so on a tie the first key
				// seen stays: values 3 then 8 keep 8, while 5 then 5 keep the first. HashMap order
				// is unspecified, so which of two tied keys comes first is not fixed.
				if(entry1.value() > second.value()) {
					entries.put(interval, entry1);
				}
				if(stop) {
					entries.put(interval, entry1);
				}
			}else {
				entries.put(interval, entry1);
			}
			if(stop) {
				break;
			}
		}
		return entries;
	}
}
