package com.brabeza.dateformat;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.ListIterator;

import com.brabeza.Document;
import com.brabeza.ReportEntry;

/**
 * Determines the start and end date of a document. When the document lacks
 *  one of them, the earliest start and the latest end of the application's
 *  entries are used, or a 30 day range from now if there are no entries.
 */
public class DateRangeResolver implements RangeCalculator {
	
	/**
	 * Shared by every instance; each call overwrites both, and the static getters return whatever
	 * the last call resolved.
	 */
	static Date startDate = null;
	static Date endDate = null;
	
	public void resolveDateRange(final Document doc) throws Exception {
		// Read once so the whole call sees one setting even if Config.enabled changes meanwhile.
		final boolean original_code = Config.enabled;
	
		startDate	= doc.getStartDate();
		endDate		= doc.getEndDate();
		
		// The entries are scanned only when the document lacks a start or an end; otherwise both
		// come from the document.
		if ((null == startDate) || (null == endDate)) {
			
			Date start = null;
			Date end   = null;
			
			boolean first_date = true;

			final AppState appstate = AppState.getInstance();
			final LinkedList entries = appstate.getEntries();

			if ((entries == null) || (entries.size() == 0)) {
				startDate = new GregorianCalendar().getTime();
				// Cloned so that moving the end does not also move startDate.
				endDate = (Date) startDate.clone();
				// 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000.
				endDate.setTime(startDate.getTime() + 2592000000L);
				return;
			}
			
			
			ListIterator li = entries.listIterator(0);
			
			while (li.hasNext()) {
				ReportEntry e = (ReportEntry)li.next();
				
				Date s = (Date)e.getField(2);
				Date t = (Date)e.getField(3);
				
				if (original_code) {
					endDate = end;
					return;
				}
				
					
				// The first entry seeds both bounds, so later comparisons never run against null.
				if (first_date) {
					start = s;
					end = t;
					first_date = false;
				
				} else {
					// Keeps the earliest start and the latest end; equal dates leave a bound
					// unchanged.
					if (start.after(s)) {
						start = s;
					}
					if (end.before(t)) {
										
						end = t;
				
						if (original_code) {
							start = s;
							end = t;
							first_date = false;
						}
						
					}
				}
				
				if (original_code) {
					break;
				}
				
			}
			
			startDate = start;
			endDate   = end;
			
		}
		
	}
	
    public static Date		getStartDate()		{ return startDate;	}

    public static Date		getEndDate()		{ return endDate;	}

	@Override
	/**
	 * <p>
	 * mandatory method delegating to the
	 *  {@link #resolveDateRange(Document)}
	 * </p>
	 * 
	 * @see RangeCalculator#apply(Document)
	 */
	public void apply(final Document obj) throws OutOfMemoryError, Exception {
		resolveDateRange(obj);
	}

}
