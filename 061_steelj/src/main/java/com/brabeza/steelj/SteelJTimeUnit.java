package com.brabeza.steelj;

import java.util.Locale;
import java.util.Map;

import net.sf.mpxj.MPXJException;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mpx.LocaleData;

/**
 * Wraps an MPXJ TimeUnit. The constructor is private, so getInstance only ever returns the
 * constants below.
 */
public enum SteelJTimeUnit 
{
	MINUTES ( TimeUnit.MINUTES ),
	HOURS ( TimeUnit.HOURS ),
	DAYS ( TimeUnit.DAYS ),
	WEEKS ( TimeUnit.WEEKS ),
	MONTHS ( TimeUnit.MONTHS ),
	YEARS ( TimeUnit.YEARS ),
	PERCENT ( TimeUnit.PERCENT ),
	ELAPSED_MINUTES ( TimeUnit.ELAPSED_MINUTES ),
	ELAPSED_HOURS ( TimeUnit.ELAPSED_HOURS ),
	ELAPSED_DAYS ( TimeUnit.ELAPSED_DAYS ),
	ELAPSED_WEEKS ( TimeUnit.ELAPSED_WEEKS ),
	ELAPSED_MONTHS ( TimeUnit.ELAPSED_MONTHS ),
	ELAPSED_YEARS ( TimeUnit.ELAPSED_YEARS ),
	ELAPSED_PERCENT ( TimeUnit.ELAPSED_PERCENT );

	private int m_value;

	private TimeUnit mpxjTimeUnit = null;

	public static final int MINUTES_VALUE = 0; 
	/**
	 * These codes must equal the matching TimeUnit.getValue() results: getInstance switches on
	 * them, while m_value comes from MPXJ.
	 */
	public static final int HOURS_VALUE = (1);   
	public static final int DAYS_VALUE = (2);
	public static final int WEEKS_VALUE = (3);    
	public static final int MONTHS_VALUE = (4);   
	public static final int PERCENT_VALUE = (5);
	public static final int YEARS_VALUE = (6);
	public static final int ELAPSED_MINUTES_VALUE = (7);
	public static final int ELAPSED_HOURS_VALUE = (8); 
	public static final int ELAPSED_DAYS_VALUE = (9);
	public static final int ELAPSED_WEEKS_VALUE = (10);
	public static final int ELAPSED_MONTHS_VALUE = (11);
	public static final int ELAPSED_YEARS_VALUE = (12);
	public static final int ELAPSED_PERCENT_VALUE = (13);

	private SteelJTimeUnit ( TimeUnit mpxjTimeUnit_param )
	{
		// The value comes from MPXJ, not from the constants above.
		m_value = mpxjTimeUnit_param.getValue(); 
		mpxjTimeUnit = mpxjTimeUnit_param;
	}
	
	public int getValue()
	{
		return m_value;
	}
		
	public String toString()
	{
		return Integer.toString( m_value );
	}
	
	/**
	 * Never returns null.
	 */
	public static SteelJTimeUnit getInstance ( int val )
	{		
		SteelJTimeUnit tu = null;
		
		switch ( val )
		{
			case MINUTES_VALUE : tu = MINUTES;
					break;
			case HOURS_VALUE : tu = HOURS;
					break;
			case DAYS_VALUE : tu = DAYS;
					break;
			case WEEKS_VALUE : tu = WEEKS;
					break;
			case MONTHS_VALUE : tu = MONTHS;
					break;
			case YEARS_VALUE : tu = YEARS;
					break;
			case PERCENT_VALUE : tu = PERCENT;
					break;
			case ELAPSED_MINUTES_VALUE : tu = ELAPSED_MINUTES;
					break;
			case ELAPSED_HOURS_VALUE : tu = ELAPSED_HOURS;
					break;
			case ELAPSED_DAYS_VALUE : tu = ELAPSED_DAYS;
					break;
			case ELAPSED_WEEKS_VALUE : tu = ELAPSED_WEEKS;
					break;
			case ELAPSED_MONTHS_VALUE : tu = ELAPSED_MONTHS;
					break;
			case ELAPSED_YEARS_VALUE : tu = ELAPSED_YEARS;
					break;
			case ELAPSED_PERCENT_VALUE : tu = ELAPSED_PERCENT;
					break;
			default : tu = DAYS; //default to days
		}
		
		return tu; 	
	}
	
	/**
    * This method takes string representation of a unit of time as 
    * used in MPX files, using the time units map for the
    * given locale, and returns the corresponding object instance.
    * 
    * @param value string representation
    * @return SteelJTimeUnit instance
    * @throws SteelJException
    */   	
	static SteelJTimeUnit parse(String value, Locale locale)
		throws SteelJException
	{
		// The map value is the code passed to getInstance; a code outside 0 to 13 falls back to
		// DAYS.
		Map map = LocaleData.getMap(locale, "TIME_UNITS_MAP");
		Integer result = (Integer)map.get(value);
		if (result == null)
		{
			throw new SteelJException(new MPXJException("Invalid time unit " + value));
		}
		
		return(SteelJTimeUnit.getInstance(result.intValue()));
	}
	
	 /**
    * This method generates a string representation of this
    * unit of time as used in MPX files, using the time units 
    * array for the given locale.
    *
    * @param timeUnit unit of time instance
    * @return string representation 
    */   	
	static String format(SteelJTimeUnit timeUnit, Locale locale)
	{
		String result = "";
		
		int value = timeUnit.getValue();
		
		// The array is indexed by unit code, so its order must follow the codes. MPXJ lists the
		// spellings of each unit; the first is used.
		String[][] timeUnits = LocaleData.getStringArrays(locale, "TIME_UNITS_ARRAY");
		// An out-of-range code yields "" instead of throwing.
		if (value >= 0 && value < timeUnits.length)
		{
			result = timeUnits[value][0];
		}
		
		return(result);
	}

	TimeUnit getMpxjTimeUnit()
	{
		return( mpxjTimeUnit );
	}
}
