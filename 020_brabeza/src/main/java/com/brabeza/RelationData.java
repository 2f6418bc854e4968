package com.brabeza;

import com.brabeza.sxls.SXLSRelation;

/**
 * One predecessor of a task read from a spreadsheet (sxls.SXLSRelation): the ID of the
 * predecessor task and the MPXJ relation type.
 */
public class RelationData {

	private final SXLSRelation relation;

	public RelationData(SXLSRelation relation) {
		this.relation = relation;
	}

	public int getPredecessorId() {
		return relation.getTaskIDValue();
	}

	public int getType() {
		return relation.getType();
	}
}
