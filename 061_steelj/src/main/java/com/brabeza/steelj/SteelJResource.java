package com.brabeza.steelj;

import com.brabeza.sxls.SXLSResource;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.Rate;
import net.sf.mpxj.Resource;

/**
 * Class SteelJResource is a wrapper class for the MPXJ class of the same name.
 */
public class SteelJResource implements Searchable {

	private String				name = null;
	private Integer				id = null;
	private SteelJCalendar		calendar = null;
	private String				initials = null;
	private String				group = null;
	private Number				maxUnits = null;
	private SteelJRate          standardRate = null;
	private SteelJRate			overtimeRate = null;
	private Number				costPerUse = null;
	private SteelJAccrueType	accrueAt = null;
	private String				code = null;
	private SteelJDuration		work = null;
	private String				notes = null;
	private Integer				uniqueId = null;

	private int				numTasksAssignedTo = 0;

	private NumberFormat currencyFormat = null;

	/**
	 * Constructor that sets up a Steel/J SteelJResource object from an MPXJ Resource object.
	 * @param resource  The MPXJ Resource
	 */
	public SteelJResource( Resource resource ) {
		// A missing name becomes an empty string, so searching and display never get null from an
		// MPXJ resource.
		name = resource.getName() == null ? "" : resource.getName();

		id = resource.getID();

		ProjectCalendar pCal = resource.getResourceCalendar();
		if( null != pCal ) {
			calendar = new SteelJCalendar( pCal );
		} else {
			calendar = new SteelJCalendar();
		}

		initials = resource.getInitials();
		group = resource.getGroup();
		maxUnits = resource.getMaxUnits();

		// A new instance never has a format yet, so this always takes the file's currency format
		// at construction time.
		if( null == currencyFormat ) {
			currencyFormat = SteelJFile.getCurrencyFormat();
		}

		Rate rate = resource.getStandardRate();
		if( null != rate ) {
			// Rates go through the SteelJRate cache, so resources with the same amount, unit and
			// format share one object.
			standardRate = SteelJRate.instance(rate.getAmount(), rate.getUnits().getValue(), currencyFormat);
		} else {
			// A missing rate becomes amount 0.0 with unit value 1, in the same currency format.
			standardRate = SteelJRate.instance(0.0, 1, currencyFormat);
		}

		rate = resource.getOvertimeRate();
		if( null != rate ) {
			overtimeRate = SteelJRate.instance(rate.getAmount(), rate.getUnits().getValue(), currencyFormat);
		} else {
			overtimeRate = SteelJRate.instance(0.0, 1, currencyFormat);
		}

		costPerUse = resource.getCostPerUse();
		// The accrual type is mapped by its integer type value.
		accrueAt = SteelJAccrueType.getInstance(resource.getAccrueAt().getType());
		code = resource.getCode();
		// A missing MPXJ work value becomes zero hours through the SteelJDuration constructor.
		work = new SteelJDuration( resource.getWork() );
		notes = resource.getNotes();
		uniqueId = resource.getUniqueID();
	}

	/**
	 * Constructor that sets up a Steel/J SteelJResource object from an SXLS Resource object.
	 * @param resource  The SXLS Resource
	 */
	public SteelJResource( SXLSResource resource ) {
		// Only name, ID and calendar are set here. Initials, group, rates, cost, accrual, code,
		// work and notes stay null for SXLS resources.
		name = resource.getName();
		id = resource.getId();
        calendar = new SteelJCalendar( resource.getResourceCalendar() );
        // SXLS resources reuse their ID as the unique ID.
        uniqueId = id;
	}

	public String getName()                { return name; }
	public Integer getID()                 { return id; }
	public SteelJCalendar getResourceCalendar() { return calendar; }
	public String getInitials()            { return initials; }
	public String getGroup()               { return group; }
	public Number getMaxUnits()            { return maxUnits; }
	public SteelJRate getStandardRate()         { return standardRate; }
	public SteelJRate getOvertimeRate()         { return overtimeRate; }
	public Number getCostPerUse()          { return costPerUse; }
	public SteelJAccrueType getAccrueAt()       { return accrueAt; }
	public String getCode()                { return code; }
	public SteelJDuration getWork()             { return work; }
	public Integer getUniqueId()           { return uniqueId; }

	/**
	 * Set the unique ID number for this resource.
	 */
	public void setUniqueId( Integer uid ) {
		uniqueId = uid;
	}

	/**
	 * Resource does not use this method.
	 */
	public boolean hasSearchableName( Vector filters ) { return( false ); }

	/**
	 * Enables searchable objects to find themselves.
	 *
	 * @param filters Vector of search filter strings
	 * @return Returns whether or not the resource name contains
	 * the search terms specified.
	 */
	public boolean hasSearchableResource( Vector filters )
			throws IllegalArgumentException {
		return( SteelJUtils.containsAllWords( filters, name ) );
	}

	/**
	 * Enables searchable objects to find themselves.
	 *
	 * @param filters Vector of search filter strings
	 * @return Returns whether or not the resource notes contain
	 * the search terms specified.
	 */
	public boolean hasSearchableNotes( Vector filters )
			throws IllegalArgumentException {
		return( SteelJUtils.containsAllWords( filters, notes ) );
	}

    /**
     * {@inheritDoc}
     */
	public boolean hasSearchableActiveDate( Date activeDate, int dateType ) { return(false); }

	/**
	 * Returns the resource name.
	 */
	public String getSearchableName() { return( name ); }

	/**
	 * Resource does not use this method.
	 */
    public Vector getSearchResultsColumns()
    		throws NullPointerException {
		// Calling this is treated as a programming error and always throws.
		throw( new NullPointerException("Do not call getSearchResultsColumns() on SteelJResource!") );
	}

    /**
     * Every column ID gives the resource name.
     */
    public Object getObjectInColumn( int columnID ) { return( name ); }

    public int getSearchableType( ) { return( 1 ); }

	public int getNumTasksAssignedTo( ) {
		return( numTasksAssignedTo );
	}

	/**
	 * The counter only goes up; nothing in this class ever decrements it.
	 */
	protected void addTaskAssingedTo( ) {
		numTasksAssignedTo++;
	}
}
