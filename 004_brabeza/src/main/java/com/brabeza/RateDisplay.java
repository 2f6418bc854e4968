/*
 * Renders an mpxj Rate as its formatted amount, a slash and a unit name, and reuses one instance
 * for each distinct amount, unit and NumberFormat. obtain scans a static list shared by all
 * callers and treats a null rate as 0 per day. When nothing matches, it appends a new instance,
 * and entries stay in the list for the life of the class.
 */
package com.brabeza;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Locale;

import net.sf.mpxj.Rate;
import net.sf.mpxj.TimeUnit;

public class RateDisplay
{
	private double rate;
	private WorkTimeUnit unit;
	private NumberFormat format;
	private AppDefaults appDefaults = null;
	
	private static LinkedList<RateDisplay> existingDefinitions =
			new LinkedList<RateDisplay>();
	
	private RateDisplay(double value, TimeUnit units, NumberFormat f,
			AppDefaults appDefaults)
	{
		format = null;
		rate = value;
		unit = WorkTimeUnit.getInstance(units);
		format = f;
		this.appDefaults = appDefaults;
	}

	
	static RateDisplay obtain(Rate r, NumberFormat format, AppDefaults appDefaults)
	{	
		if (null == r)
			r = new Rate(0, TimeUnit.DAYS);
		RateDisplay result = null;
		for (RateDisplay df : existingDefinitions)
		{
			if (df.matches(r.getAmount(), r.getUnits(), format))
			{
				result = df;
				break;
			}
		}
		
		if (null == result)
		{
			result = new RateDisplay(r.getAmount(), r.getUnits(), format, appDefaults);
			existingDefinitions.add(result);
		}
		
		return result;
	}
	
	private boolean matches(double value, TimeUnit units, NumberFormat format)
	{
		// Amounts use exact double equality and the AppDefaults is not compared, so a reused
		// instance keeps the defaults of the call that created it.
		return (value == rate &&
				units.getValue() == unit.getValue() &&
				format.equals(this.format)); 
	}
	
	public String toString()
	{
		Locale locale = appDefaults.getLocale();
		StringBuffer buffer = new StringBuffer(format.format(rate));
		buffer.append("/");
		buffer.append(WorkTimeUnit.format(unit, locale));
		return buffer.toString();
	}
}
