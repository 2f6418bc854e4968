package com.brabeza.app;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A start and end date.
 */
public class DateRange
{
	private GregorianCalendar start = null;
	private GregorianCalendar end = null;

	/**
	 * Creates the range; both calendars stay unset if either date is <code>null</code>.
	 *
	 * @param start the start <code>Date</code>
	 * @param end   the end <code>Date</code>
	 */
	public DateRange( final Date start, final Date end )
	{
		if( null != start && null != end )
		{
			this.start = new GregorianCalendar();
			this.start.setTime( start );

			this.end = new GregorianCalendar();
			this.end.setTime( end );
		}
	}

	public Date getStart()
	{
		return start.getTime();
	}

	public Date getEnd()
	{
		return end.getTime();
	}
}
