package com.brabeza;

import java.util.LinkedList;

import com.brabeza.sxls.SXLSRelation;
import com.brabeza.sxls.SXLSRelationList;

/**
 * The predecessors of a task read from a spreadsheet (sxls.SXLSRelationList), as RawRelations.
 */
public class PredecessorSource {

	private final LinkedList<RawRelation> relations = new LinkedList<RawRelation>();

	public PredecessorSource(SXLSRelationList list) {
		if (null != list && null != list.getList()) {
			for (Object o : list.getList()) {
				relations.add(new RawRelation((SXLSRelation) o));
			}
		}
	}

	public LinkedList<RawRelation> getRelations() {
		return relations;
	}
}
