package com.brabeza.steelj;

import com.brabeza.sxls.SXLSRelation;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

/**
 * Class SteelJRelation is a wrapper for the MPXJ class of the same name.
 */
public class SteelJRelation {
	Relation		mpxjRelation = null;
	SXLSRelation	sxlsRelation = null;

	SteelJTask		steeljTask = null;

	private static Integer	staticZero = new Integer(0);

	/* RELATION TYPES */
	public static final int FINISH_FINISH = 0;
	public static final int FINISH_START  = 1;
	public static final int START_FINISH  = 2;
	public static final int START_START   = 3;

	/**
	 * Constructor for a SteelJRelation object.
	 *
	 * @param thisRelation The MPXJ Relation.
	 * @param thisOffset A task ID offset for handling ID's on subprojects that
	 *                    are attached to a parent project with possibly duplicate
	 *                    IDs.
	 * @param steeljFile The file holding the related task.
	 */
	public SteelJRelation( Relation thisRelation, int thisOffset, SteelJFile steeljFile ) {
		this.mpxjRelation = thisRelation;
		// In a task's predecessor list the target task is the predecessor.
		Task thisTask = mpxjRelation.getTargetTask();

		// A missing subproject ID is treated as 0, meaning the task is not a subproject task.
		Integer subprojectID = thisTask.getSubprojectTaskUniqueID();
		if( null == subprojectID ) {
			subprojectID = staticZero;
		}

		Integer id = null;
		// An offset above 65535 marks a subproject. A positive subproject ID keeps only its low 16
		// bits, so 0x00030005 gives 5; otherwise the unique ID is shifted by the offset.
		if( thisOffset > 65535 ) {
			if( subprojectID.intValue() > 0 ) {
				id = new Integer( subprojectID.intValue() & 0x0000FFFF );
			} else {
				id = new Integer( thisTask.getUniqueID().intValue() + thisOffset );
			}
		} else {
			// For small offsets the offset is ignored, and a positive subproject ID takes the
			// place of the task's own unique ID.
			id = thisTask.getUniqueID();

			if( subprojectID.intValue() > 0 ) {
				id = subprojectID;
			}
		}

		// The lookup can return null, in which case the ID getters below return -1.
		steeljTask = steeljFile.getTaskByUniqueId( id );
	}

	/**
	 * Constructor for a SteelJRelation object.
	 *
	 * @param thisRelation The SXLS Relation.
	 * @param steeljFile The file holding the related task.
	 */
	public SteelJRelation( SXLSRelation thisRelation, SteelJFile steeljFile ) {
		this.sxlsRelation = thisRelation;
		int taskIDValue = sxlsRelation.getTaskIDValue();

		steeljTask = steeljFile.getTaskByUniqueId( new Integer(taskIDValue) );
		if( null == steeljTask ) {
		}
	}

	public SteelJTask getSteeljTask( ) {
		return( steeljTask );
	}

	public int getTaskIDValue( ) {
		if( null != steeljTask ) {
			// Field 0 of the task is read as its Integer ID and then unboxed.
			return( (Integer) steeljTask.get(0) );
		}

		return( -1 );
	}

	public int getTaskUniqueIDValue( ) {
		if( null != steeljTask ) {
			return( steeljTask.getUniqueId() );
		}

		return( -1 );
	}

	/**
	 * Retrieve the type of the relation.
	 *
	 * @return	Returns the type of the relation, or -1 if there is none.
	 */
	public int getType( ) {
		// The MPXJ relation is checked before the SXLS one; -1 is returned only when neither is
		// set.
		if( mpxjRelation != null ) {
			return( mpxjRelation.getType().getValue() );
		} else if( sxlsRelation != null ) {
			return( sxlsRelation.getType() );
		}

		return( -1 );
	}

	/**
	 * Retrieve the lag of the relation.
	 *
	 * @param steeljFile The file whose working time converts the lag's units.
	 * @return	Returns the lag, or null if the relation gives none (spreadsheet relations never do).
	 */
	public SteelJDuration getLag( SteelJFile steeljFile ) {
		if( mpxjRelation != null && mpxjRelation.getLag() != null ) {
			return( new SteelJDuration(mpxjRelation.getLag(), steeljFile) );
		}

		return( null );
	}
}
