package com.brabeza.steelj;

import java.util.Locale;

import net.sf.mpxj.Duration;
import net.sf.mpxj.TimeUnit;

/**
 * Class SteelJDuration provides a wrapper for the MPXJ class of the same name.
 * It has all of the same behavior as its corresponding MPXJ class, with the
 * addition of some useful methods for working with Durations.
 */
public class SteelJDuration {

	/** The default decimal format string. */
	private static final String DECIMAL_FORMAT_STRING = "#,###.#";

	/** The default decimal format. */
	private static final SteelJNumberFormat DEFAULT_DECIMAL_FORMAT = new SteelJNumberFormat(DECIMAL_FORMAT_STRING, '.', ',');

	/** The value of the duration */
	private double duration = 0;

	/** The value of the units of the duration */
	private SteelJTimeUnit type = null;

	/** The file whose working time converts the units; null converts with 8 hours a day, 5 days a week */
	private SteelJFile steeljFile = null;

	/** Text MS Project shows instead of the value (a manually entered duration), or null */
	private String durationString = null;

	/** Flag to indicate that 2 Durations are equal. */
	static final int EQUAL = 0;

	/** Flag to indicate that the argument to a comparison is greater. */
	static final int ARG_GREATER_THAN = 1;

	/** Flag to indicate that the argument to a comparison is less. */
	static final int ARG_LESS_THAN = -1;


	/**
	 * Creates a new instance of Duration.
	 */
	public SteelJDuration() {}

	/**
	 * Creates an instance of this class using the supplied MPXJ Duration.
	 *
	 * @param	dur	the supplied MPXJ Duration
	 */
	public SteelJDuration( Duration dur ) {
		this( dur, null );
	}

	/**
	 * Creates an instance of this class using the supplied MPXJ Duration, converted with the
	 * working time of the given file.
	 *
	 * @param	dur	the supplied MPXJ Duration
	 * @param	file	the file the duration belongs to
	 */
	public SteelJDuration( Duration dur, SteelJFile file ) {
		steeljFile = file;
		// A missing MPXJ duration becomes zero hours instead of failing, so wrappers built from
		// optional MPXJ fields always hold units.
		if( null != dur ) {
			duration = dur.getDuration();
			// Units are matched by integer value, so this relies on SteelJTimeUnit and MPXJ
			// TimeUnit sharing one numbering; convertUnits maps back the same way.
			type = SteelJTimeUnit.getInstance(dur.getUnits().getValue() );
		} else {
			duration = 0;
			type = SteelJTimeUnit.HOURS;
		}
	}

	/**
	 * Creates an instance of this class using a value and a unit type.
	 *
	 * @param dur  The value of the duration
	 * @param t    The time units of the duration.
	 */
	public SteelJDuration( double dur, SteelJTimeUnit t ) {
		this( dur, t, null );
	}

	/**
	 * Creates an instance of this class using a value, a unit type and the file whose working
	 * time converts the units.
	 *
	 * @param dur  The value of the duration
	 * @param t    The time units of the duration.
	 * @param file The file the duration belongs to
	 */
	public SteelJDuration( double dur, SteelJTimeUnit t, SteelJFile file ) {
		duration = dur;
		type = t;
		steeljFile = file;
	}

	public SteelJFile getSteelJFile( ) {
		return( steeljFile );
	}

	/**
	 * @return the text MS Project shows for this duration, or null to show the value
	 */
	public String getDurationString( ) {
		return( durationString );
	}

	void setDurationString( String text ) {
		durationString = ( null != text && text.length() > 0 ) ? text : null;
	}

	/**
	 * Retrieve the duration.
	 *
	 * @return double representing the duration value.
	 */
	public double getDuration( )  {
		return( duration );
	}

	/**
	 * Retrieve the time units of the duration value.
	 *
	 * @return the time units of the duration.
	 */
	public SteelJTimeUnit getUnits( )  {
		return( type );
	}

	/**
	 * This method returns a value representing this object converted
	 * into the requested time units.
	 *
	 * @param tu  Requested time units for the result
	 * @return The duration value represented in the requested time units.
	 */
	public double getDuration( int tu )  {

		double    result = 0;

		// If the units already match, the stored value is returned exactly, with no conversion.
		if ( tu == getUnits().getValue() ) {

			result = duration;

		} else {
			// Other units go through convertUnits(target), which uses working time and the
			// project's settings, if any.
			SteelJDuration dur = new SteelJDuration( getDuration(), getUnits(), steeljFile );
			dur = dur.convertUnits( SteelJTimeUnit.getInstance(tu) );
			result = dur.getDuration();
		}

		return( result );
	}

	/** Method for adding a value to the duration.
	 *
	 * @param	value	value to add to the duration in the duration's time units
	 */
	void add( double value ) {
		// The value is taken in this duration's own units without conversion, and the result may
		// go below zero, unlike subtract.
		duration += value;
	}

	/** Method for adding a duration to this duration.  If the durations are in
	 *  different units, <arg>toAdd</arg> is automatically converted to this
	 *  duration's units.
	 *
	 * @param	toAdd	the duration to add
	 */
	void add( SteelJDuration toAdd ) {

		int		otherUnits;
		int		thisUnits;

		otherUnits = toAdd.getUnits().getValue();
		thisUnits = getUnits().getValue();

		// Different units are converted with working time. For example, with no project header, 1
		// day is 480 minutes (8 hours), so adding 1 day to 4 hours gives 12 hours.
		if( otherUnits != thisUnits ) {

			// This rebinds only the parameter; the caller's object is not changed.
			toAdd = toAdd.convertUnits( SteelJTimeUnit.getInstance(thisUnits) );

		}

		duration += toAdd.getDuration();

	}

	/** Method for subtracting a duration from this duration.  If the durations are in
	 *  different units, <arg>toSubtract</arg> is automatically converted to this duration's units.
	 *  If the value of this duration is less than zero after subtracting <arg>toSubtract</arg>,
	 *  then this duration is set to zero.
	 *
	 * @param	toSubtract	the duration to subtract from the current duration
	 */
	void subtract( SteelJDuration toSubtract ) {

		int		otherUnits;
		int		thisUnits;

		otherUnits = toSubtract.getUnits().getValue();
		thisUnits = getUnits().getValue();

		if( otherUnits != thisUnits ) {

			toSubtract = toSubtract.convertUnits( SteelJTimeUnit.getInstance(thisUnits) );

		}

		duration -= toSubtract.getDuration();

		// The result is clamped at zero. For example, 3 hours minus 1 working day (8 hours) gives
		// 0, not -5.
		if( duration < 0 )

			duration = 0;

	}

	/** Method for comparing two Duration variables.
	 *
	 * @param	toCompare	the duration to compare to the current duration
	 * @return	one of EQUAL, ARG_GREATER_THAN and ARG_LESS_THAN to indicate that
	 *          the <i>toCompare</i>'s duration is equal to, greater than, or less than
	 *          this duration
	 * @throws NullPointerException  Thrown if <i>toCompare</i> is <code>null</code>.
	 */
	int compare( SteelJDuration toCompare ) throws NullPointerException {

		int		differenceOpCode = 0;


		if( null != toCompare ) {

			// The argument is converted to this duration's units using working time, and the
			// doubles are compared exactly, so EQUAL needs identical values after conversion.
			double    compareDuration = toCompare.convertUnits( getUnits() ).getDuration();
			double    localDuration = getDuration();

			if( compareDuration > localDuration )

				differenceOpCode = ARG_GREATER_THAN;

			else if( compareDuration < localDuration )

				differenceOpCode = ARG_LESS_THAN;

			else
				differenceOpCode = EQUAL;

		} else {
			// A null argument throws rather than returning one of the comparison codes.
			throw new NullPointerException("<toCompare> is <null>!");
		}

		return( differenceOpCode );

	}

	/**
	 * This method converts a duration from one set of time units to
	 * another set of time units. The conversion between these units
	 * is dependant upon a number of working time parameters.
	 *
	 * @param targetType Target time units
	 * @return The duration represented by this instance, converted into the requested units.
	 */
	public SteelJDuration convertUnits( SteelJTimeUnit targetType ) {
		return( convertUnits( targetType, true ) );
	}

	/**
	 * This method converts a duration from one set of time units to
	 * another set of time units. The conversion between these units
	 * is dependant upon a number of working time parameters.
	 *
	 * @param targetType Target time units.
	 * @param projectInfo Whether to use working time (and the project's settings, if any)
	 *                    rather than calendar time.
	 * @return The duration represented by this instance, converted into the requested units.
	 */
	public SteelJDuration convertUnits( SteelJTimeUnit targetType, boolean projectInfo )  {

		// The defaults are an 8-hour day and 5-day week (480 and 2400 minutes) for working time,
		// or a 24-hour day and 7-day week (1440 and 10080 minutes) for calendar time.
		double    minutesPerDay = 60 * (projectInfo ? 8 : 24);
		double    minutesPerWeek = minutesPerDay * (projectInfo ? 5 : 7);
		// MS Project's default working month has 20 days; a calendar month has 30.
		double    daysPerMonth = (projectInfo ? 20 : 30);

		// The file's working time overrides the defaults only for working time; calendar-time
		// conversion always uses 24 hours and 7 days.
		if( null != steeljFile && projectInfo ) {

			minutesPerDay = steeljFile.getMinutesPerDay();
			minutesPerWeek = steeljFile.getMinutesPerWeek();
			daysPerMonth = steeljFile.getDaysPerMonth();

		}

		// Units pass to MPXJ by integer value, and the result is a new object; this instance is
		// never modified.
		return new SteelJDuration( Duration.convertUnits( duration,
										 TimeUnit.getInstance( type.getValue() ),
									     TimeUnit.getInstance( targetType.getValue() ),
									     minutesPerDay, minutesPerWeek, daysPerMonth ), steeljFile );
	}

    /**
     * This method returns a string representation of this duration
     * using the current locale.
     *
     * @return Localised duration as a string
     */
    public String toString() {
		// The number pattern and separators are fixed, so the default locale affects only the unit
		// text, not the digits.
		return( toString( DEFAULT_DECIMAL_FORMAT, Locale.getDefault() ) );
	}

	/**
	 * This method returns a string representation of this duration
	 * using the supplied format and locale.
	 *
	 * @param format decimal format
	 * @param locale required locale
	 * @return formatted duration as a string
	 */
	String toString( SteelJNumberFormat format, Locale locale )  {
		// No separator is added between the number and the unit text.
		return( format.format( duration ) + SteelJTimeUnit.format( type, locale ) );
	}

}
