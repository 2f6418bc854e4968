/*
 * Re-bins a cell map keyed by start-millis strings into one keyed by Long period starts, keeping
 * the larger cell when two keys land in the same bin.
 */
package com.brabeza.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Recalculated and merged cells
 */
public class ShiftedPriceCache extends PriceCache {

	public static HashMap shiftDates(HashMap source, int period) {
		HashMap target = new HashMap();
		for (Object o : source.keySet()) {
			String key = o.toString();
			CellValue cell = (CellValue)source.get(key);
			long dateInMillis = Long.parseLong(key);
			GregorianCalendar ustDate = new GregorianCalendar();
			ustDate.setTimeInMillis(dateInMillis);
			GregorianCalendar dataDate = (GregorianCalendar)ustDate.clone();
			int days = 0;
			switch (period) {
				case 1:
					days = 3;
					alignToPeriod(days, dateInMillis, ustDate).add(Calendar.DATE, days);
					break;
				case 2:
					days = 7;
					dataDate = alignToPeriod(days, dateInMillis, ustDate);
					dataDate.add(Calendar.DATE, days);
					break;
				case 3:
				case 4:
					CalendarUtil.adjust(ustDate, true);
					dataDate.setTimeInMillis(ustDate.getTimeInMillis());
					dataDate.add(Calendar.MONTH, 1);
					break;
				default:
					days = 1;
					dataDate.add(Calendar.DATE, days);
					break;
			}
			// The bin is ustDate as moved by alignToPeriod for periods 1 and 2 or by
			// CalendarUtil.adjust for 3 and 4; other periods keep the key's own time.
			Long bin = new Long(ustDate.getTimeInMillis());
			if (target.containsKey(bin)) {
				CellValue storedValue = (CellValue)target.get(bin);
				// On a tie, the cell stored first is kept.
				if (cell.getValue() > storedValue.getValue()) {
					target.put(bin, cell);
				}
			} else {
				target.put(bin, cell);
			}
		}
		return target;
	}
}
