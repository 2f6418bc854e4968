/*
 * Stores a task duration, rounded to two decimals, together with its SteelJTimeUnit, and can wrap
 * a SteelJDuration. When toString has a wrapped duration with a non-null string, that string wins.
 * Otherwise toString prints the number followed by the localized abbreviation for the unit.
 * toLocalizedString replaces the empty result for zero with "0" plus the day abbreviation. The
 * holiday flag is only stored and returned; no method here uses it.
 */
package com.brabeza.spv;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * Holds a task duration value with its time units and formats it
 * as a localized string.
 * 
 * 
 */
public class BrabezaDuration 
{
	/**
	 * Only the SteelJDuration constructor sets this field. When it is non-null, its string takes
	 * priority in toString.
	 */
	SteelJDuration duration = null;
	double value = 0.0;
	SteelJTimeUnit units;

	boolean bHoliday = false;
	
	public BrabezaDuration(double dDuration, SteelJTimeUnit units)
	{
		initialize(dDuration, units);
	}
	
    public BrabezaDuration(SteelJTimeUnit units)
    {
        initialize(0.0, units);
    }

    public BrabezaDuration(SteelJDuration d) 
    {
    	duration = d;
    	
    	// A null d falls back to zero days. Because duration stays null, toString then formats
    	// from value.
    	if(d == null)
    		initialize(0.0, SteelJTimeUnit.DAYS);
    	else
            initialize(d.getDuration(), d.getUnits());
    }
    
    private void initialize(double duration, SteelJTimeUnit units)
    {
        this.value = duration;
    	this.units = units;                
        
        long iVal;
        // Rounds to two decimals: for example 1.236 becomes 123.6, rounds to 124, and ends as
        // 1.24.
        this.value *= 100;
        iVal = Math.round(this.value);
        this.value = (double)(iVal/100.0);		
    }

    public double getValue()
    {
        return value;
    }

    public String toLocalizedString()
    {
    	String s = toString();
    	// Only zero gets this replacement, and it always uses the day abbreviation whatever the
    	// units are.
    	if(s.isEmpty() && (0.0 == value))
    	{
    		return "0" + SPVStrings.getString("DURATION_ABBREV_DAYS");
    	}
    	return s;
    }
    
    public void setHoliday(boolean b) 
    {
    	bHoliday = b;
    }

    public boolean isHoliday() 
    {
    	return bHoliday;
    }
    
    public String toString()
    {
    	if (duration != null) 
    	{
    		String s = duration.getDurationString();
    		if(s != null)
    		{
    			return s;
    		}
    	}
    	
    	// Zero formats as empty text, which toLocalizedString turns into a visible "0".
    	if (value == 0.0) 
    	{
    		return SPVStrings.EMPTY;
    	}		
    	
    	String sUnits;
    	
    	// Any unit without a case here gets no suffix.
    	switch (units) 
        {
        case MINUTES:
        	sUnits = SPVStrings.getString("DURATION_ABBREV_MINUTES");
            break;

        case HOURS:
        	sUnits = SPVStrings.getString("DURATION_ABBREV_HOURS");
            break;

        case DAYS:
        	sUnits = SPVStrings.getString("DURATION_ABBREV_DAYS");
            break;
        
        case WEEKS:
        	sUnits = SPVStrings.getString("DURATION_ABBREV_WEEKS");
            break;
            
        case MONTHS:
        	sUnits = SPVStrings.getString("DURATION_ABBREV_MONTHS");
            break;
            
        case YEARS:
        	sUnits = SPVStrings.getString("DURATION_ABBREV_YEARS");
            break;

        default:
        	sUnits = SPVStrings.EMPTY;
            break;
        }    			
    	
        // Drops a trailing ".0", so 3.0 days prints as "3" followed by the abbreviation, while 2.5
        // keeps its decimals.
        String stringVal = Double.toString(value);
        if(stringVal.endsWith(".0"))
        	stringVal = stringVal.substring(0, stringVal.length() - 2);
        stringVal += sUnits;
        return stringVal;
        
    }			
}
