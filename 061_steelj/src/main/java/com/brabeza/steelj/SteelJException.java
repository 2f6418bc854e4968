/*
 * Wraps failures met while reading a project file in one checked exception and turns some MPXJ
 * failure texts into messages for the user. Callers pass either only the failing exception, or
 * that exception plus one of the message constants below. getMessage then puts a corruption
 * warning in front of the stored text when it exactly equals one of the read-error constants.
 */
package com.brabeza.steelj;

/**
 * Exception thrown by Steel/J, with messages for common MPXJ errors.
 */
public class SteelJException extends Exception {

	/*****************************************/
	/*                                       */
	/*        MPXJ Error Messages            */
	/*                                       */
	/*****************************************/
	public static final String PASSWORD_PROTECTED               = "File is password protected";
	/**
	 * These texts describe failures in opening a file, and getMessage returns them unchanged;
	 * MPX_INVALID_FILE_FORMAT is a different text from MPX_INVALID_FORMAT, which does get the
	 * prefix.
	 */
	public static final String MPXJ_EXCEPTION                   = "An MPXJ error occurred when opening the file.";
	public static final String MPX_INVALID_FILE_FORMAT          = "Invalid file format";
	public static final String MPX_SUBPROJECT_FILE_NOT_FOUND    = "Subproject file not found or invalid.";
	public static final String MPX_RESOURCE_POOL_FILE_NOT_FOUND = "Resource pool file not found or invalid.";
	public static final String FILE_HAS_NO_TASKS                = "This project file contains no tasks.";
	public static final String FILE_CORRUPT                     = "File may be corrupt.\n";

	/*****************************************/
	/*                                       */
	/*       MPXJ Exception Messages         */
	/*                                       */
	/*****************************************/
	public static final String MPX_READ_ERROR         = "Error reading file";
	/**
	 * getMessage matches each text in this group exactly and puts FILE_CORRUPT in front of it.
	 */
	public static final String MPX_MAXIMUM_RECORDS    = "Maximum number of records of this type exist";
	public static final String MPX_INVALID_TIME_UNIT  = "Invalid time unit";
	public static final String MPX_INVALID_TIME       = "Invalid time";
	public static final String MPX_INVALID_DATE       = "Invalid date";
	public static final String MPX_INVALID_NUMBER     = "Invalid number or number format";
	public static final String MPX_INVALID_DURATION   = "Invalid duration";
	public static final String MPX_INVALID_RECORD     = "Invalid record";
	public static final String MPX_CALENDAR_ERROR     = "Invalid calendar";
	public static final String MPX_INVALID_OUTLINE    = "Invalid outline level";
	public static final String MPX_INVALID_FORMAT     = "Invalid format";
	public static final String MPX_INVALID_TASK_FIELD_NAME     = "Invalid task field name";
	public static final String MPX_INVALID_RESOURCE_FIELD_NAME = "Invalid resource field name";

    /** Invalid format for WriteXML(). */
    public static final String INVALID_FORMAT_FOR_WRITE_XML = "SteelJ can only write MPP files to XML.";

    /** SteelJ could not write the XML file. */
    public static final String WRITE_XML_ERROR = "SteelJ could not write the XML file";

	/**
	 * The cause is kept, and Throwable supplies the message: the cause's toString, or null for a
	 * null cause.
	 */
	public SteelJException(Exception throwable) {
		super( throwable );
	}

	/**
	 * Keeps msg as the message and copies the given exception's stack trace, so the report points
	 * to where the failure arose; the exception itself is not stored as the cause.
	 */
	public SteelJException(Exception throwable, String msg) {
		super( msg );
        super.setStackTrace(throwable.getStackTrace());
	}

	/**
	 * Matching uses exact, case-sensitive equality, so a read-error text with anything added to it
	 * is returned without the prefix.
	 */
	public String getMessage( ) {
		boolean corrupt = false;
		String msg = super.getMessage();

		if( msg.equals(MPX_READ_ERROR)          ||
			msg.equals(MPX_MAXIMUM_RECORDS)     ||
			msg.equals(MPX_INVALID_TIME_UNIT)   ||
			msg.equals(MPX_INVALID_TIME)        ||
			msg.equals(MPX_INVALID_DATE)        ||
			msg.equals(MPX_INVALID_NUMBER)      ||
			msg.equals(MPX_INVALID_DURATION)    ||
			msg.equals(MPX_INVALID_RECORD)      ||
			msg.equals(MPX_CALENDAR_ERROR)      ||
			msg.equals(MPX_INVALID_OUTLINE)     ||
			msg.equals(MPX_INVALID_FORMAT)      ||
			msg.equals(MPX_INVALID_TASK_FIELD_NAME) ||
			msg.equals(MPX_INVALID_RESOURCE_FIELD_NAME)
		) {
			corrupt = true;
		}

		if( corrupt ) {
			// FILE_CORRUPT ends in a newline, so "Invalid date" becomes "File may be corrupt."
			// with "Invalid date" on the next line.
			msg = FILE_CORRUPT + msg;
		}

		return( msg );
	}
}
