/*
 * Holds an optional date interval as two calendars and tests whether another interval overlaps it.
 * Both bounds are set only when both given dates are non-null; otherwise both stay null, and
 * dateFrom and dateTo return null.
 */
package com.brabeza.spv.gui.toolbar;

import java.util.Date;
import java.util.GregorianCalendar;

public class DateRange
{
    private GregorianCalendar gregCalFrom=null;
    private GregorianCalendar gregCalTo=null;

	public DateRange(Date dateFrom, Date dateTo)
	{
		if(null!=dateFrom && null!=dateTo)
        {
        	gregCalFrom = new GregorianCalendar();
        	gregCalFrom.setTime(dateFrom);
        
        	gregCalTo = new GregorianCalendar();
        	gregCalTo.setTime(dateTo);
        }
	}
	
	/**
	 * @return Returns the calFrom.
	 */
	public GregorianCalendar calFrom()
	{
		return gregCalFrom;
	}

	/**
	 * @return Returns the calTo.
	 */
	public GregorianCalendar calTo()
	{
		return gregCalTo;
	}

	public Date dateFrom()
	{
		if(gregCalFrom==null) return null;
        return gregCalFrom.getTime();
	}

	public Date dateTo()
	{
		if(gregCalTo==null) return null;
        return gregCalTo.getTime();
	}	
	
	/**
	 * True unless the other interval starts after this range ends or finishes before it starts.
	 * With a range of 10 to 20 and a task of 5 to 12, the task neither starts after 20 nor
	 * finishes before 10, so it counts. Touching endpoints count because after and before are
	 * strict.
	 */
	public boolean inProgress(GregorianCalendar calStart, GregorianCalendar calFinish)
	{
		return (!((calStart.after(gregCalTo)) || (calFinish.before(gregCalFrom))));
	}

	public boolean inProgress(Date dateStart, Date dateFinish)
	{
		return (!((dateStart.after(gregCalTo.getTime())) || (dateFinish.before(gregCalFrom.getTime()))));
	}
}
