/*
 * Turns a task's relations from either MPXJ or a spreadsheet into SteelJRelation objects, one for
 * each entry in the source's order. Each relation finds its related task in the given file when it
 * is built.
 */
package com.brabeza.steelj;

import com.brabeza.sxls.SXLSRelation;
import com.brabeza.sxls.SXLSRelationList;

import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Relation;

/**
 * Class SteelJRelationList holds the SteelJRelation objects built from
 * MPXJ or SXLS relations.
 *
 */
public class SteelJRelationList {
	/** List of SteelJRelation objects */
	LinkedList<SteelJRelation> relationList = null;

	/**
	 * Every entry must be an MPXJ Relation, and offset goes to each relation to adjust subproject
	 * task IDs.
	 */
	public SteelJRelationList( List theList, int offset, SteelJFile steeljFile ) {
		relationList = new LinkedList<SteelJRelation>();

		for( Object o: theList ) {
			relationList.add(new SteelJRelation((Relation)o, offset, steeljFile));
		}
	}

	public SteelJRelationList( SXLSRelationList theList, SteelJFile steeljFile ) {
		relationList = new LinkedList<SteelJRelation>();

		LinkedList origList = (LinkedList) theList.getList();
		for( Object o : origList ) {
			relationList.add( new SteelJRelation((SXLSRelation)o, steeljFile) );
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public LinkedList<SteelJRelation> getRelationList() {
		return( relationList );
	}
}
