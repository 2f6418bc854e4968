package com.brabeza;

import com.brabeza.sxls.SXLSRelation;

/**
 * A predecessor relation read from a spreadsheet (sxls.SXLSRelation): the ID of the predecessor
 * task and the MPXJ relation type.
 */
public class RawRelation {

	private final SXLSRelation relation;

	public RawRelation(SXLSRelation relation) {
		this.relation = relation;
	}

	public int getRelationIndex() {
		return relation.getTaskIDValue();
	}

	public int getRelationType() {
		return relation.getType();
	}
}
