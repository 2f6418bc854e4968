package com.brabeza.steelj;

/**
 * Class SteelJId provides a compound object to represent an id/prefix.
 *
 */
public class SteelJId {

	/** Internal separator string */
	private static final String ID_SEPARATOR = ".";

	/**
     * The string that prefixes the id.
	 */
	String prefix = null;

	/**
     * The Integer that suffixes the id
	 */
	Integer id = null;

	/**
	 * Constructor for a SteelJId object.
	 *
	 * @param pre  The prefix for our full id.
	 * @param i    The Integer that suffixes the id.
	 */
	public SteelJId( String pre, Integer i ) {
        // Either part may be null; nothing is checked here.
        id = i;
        prefix = pre;
	}

	/**
	 * Retrieve the prefix for the full id.
	 *
	 * @return The prefix of this SteelJId.
	 */
	public String getPrefix( ) {
		return( prefix );
	}

	/**
	 * Retrieve the SteelJId that suffixes the prefix.
	 *
	 * @return Returns the Integer that suffixes the prefix.
	 */
	public Integer getId( ) {
		return( id );
	}

	/**
	 * A convenience function that returns the String representation of this
	 * compound id/prefix object.
	 *
	 * @return	Returns an ascii String representation of a SteelJId.
	 */
	public String getFullId( ) {
		// This is string concatenation, so a null part prints as "null". For example, prefix "A"
		// and id 12 give "A.12".
		return( prefix + ID_SEPARATOR + id );
	}
}
