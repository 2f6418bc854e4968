package com.brabeza.steelj;

import com.brabeza.sxls.SXLSResource;

import java.text.NumberFormat;
import java.util.Date;
import java.util.LinkedList;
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

	private LinkedList<SteelJResourceAssignment> assignments = new LinkedList<SteelJResourceAssignment>();

	private Resource			mpxjResource = null;

	private NumberFormat currencyFormat = null;

	/**
	 * Constructor that sets up a Steel/J SteelJResource object from an MPXJ Resource object.
	 * @param resource  The MPXJ Resource
	 * @param steeljFile  The file the resource belongs to
	 */
	public SteelJResource( Resource resource, SteelJFile steeljFile ) {
		mpxjResource = resource;
		// A missing name becomes an empty string, so searching and display never get null from an
		// MPXJ resource.
		name = resource.getName() == null ? "" : resource.getName();

		id = resource.getID();

		ProjectCalendar pCal = resource.getResourceCalendar();
		if( null != pCal ) {
			calendar = new SteelJCalendar( pCal, steeljFile );
		} else {
			calendar = new SteelJCalendar( steeljFile );
		}

		initials = resource.getInitials();
		group = resource.getGroup();
		maxUnits = resource.getMaxUnits();

		// A new instance never has a format yet, so this always takes the file's currency format
		// at construction time.
		if( null == currencyFormat ) {
			currencyFormat = steeljFile.getCurrencyFormat();
		}

		Rate rate = resource.getStandardRate();
		if( null != rate ) {
			// Rates go through the SteelJRate cache, so resources with the same amount, unit and
			// format share one object.
			standardRate = SteelJRate.instance(rate.getAmount(), rate.getUnits().getValue(), currencyFormat, steeljFile.getLocale());
		} else {
			// A missing rate becomes amount 0.0 with unit value 1, in the same currency format.
			standardRate = SteelJRate.instance(0.0, 1, currencyFormat, steeljFile.getLocale());
		}

		rate = resource.getOvertimeRate();
		if( null != rate ) {
			overtimeRate = SteelJRate.instance(rate.getAmount(), rate.getUnits().getValue(), currencyFormat, steeljFile.getLocale());
		} else {
			overtimeRate = SteelJRate.instance(0.0, 1, currencyFormat, steeljFile.getLocale());
		}

		costPerUse = resource.getCostPerUse();
		// The accrual type is mapped by its integer type value.
		// When the file gives no accrual type, the resource uses PRORATED.
		accrueAt = SteelJAccrueType.getInstance(null != resource.getAccrueAt() ? resource.getAccrueAt().getValue() : SteelJAccrueType.PRORATED);
		code = resource.getCode();
		// A missing MPXJ work value becomes zero hours through the SteelJDuration constructor.
		work = new SteelJDuration( resource.getWork(), steeljFile );
		notes = resource.getNotes();
		uniqueId = resource.getUniqueID();
	}

	/**
	 * Constructor that sets up a Steel/J SteelJResource object from an SXLS Resource object.
	 * @param resource  The SXLS Resource
	 * @param steeljFile  The file the resource belongs to
	 */
	public SteelJResource( SXLSResource resource, SteelJFile steeljFile ) {
		// Only name, ID and calendar are set here. Initials, group, rates, cost, accrual, code,
		// work and notes stay null for SXLS resources.
		name = resource.getName();
		id = resource.getId();
        // A spreadsheet has only the default calendar.
        calendar = new SteelJCalendar( steeljFile );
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

	void addAssignment( SteelJResourceAssignment assignment ) {
		assignments.add( assignment );
	}

	/**
	 * The live list is returned, so it grows as assignments are added.
	 */
	public LinkedList<SteelJResourceAssignment> getAssignments( ) {
		return( assignments );
	}

	/**
	 * Null for a resource read from a spreadsheet.
	 */
	public Resource getMpxjResource( ) {
		return( mpxjResource );
	}

	/**
	 * Resources are equal when name and initials are; a resource pool and the files sharing it
	 * hold the same resources.
	 */
	public boolean equals( Object otherResource ) {
		if( this == otherResource ) {
			return( true );
		}
		if( otherResource instanceof SteelJResource ) {
			SteelJResource aResource = (SteelJResource) otherResource;
			return( null != name && null != initials &&
					name.equals(aResource.name) && initials.equals(aResource.initials) );
		}
		return( false );
	}

	public int hashCode() {
		return( (null == name ? 0 : name.hashCode()) * 31 + (null == initials ? 0 : initials.hashCode()) );
	}
}
