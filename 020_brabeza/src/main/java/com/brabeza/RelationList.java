/*
 * Wraps each entry of a spreadsheet relation list as a RelationData, keeping the order of the
 * list.
 */
package com.brabeza;

import java.util.LinkedList;

import com.brabeza.sxls.SXLSRelation;
import com.brabeza.sxls.SXLSRelationList;

/**
 * The predecessors of a task read from a spreadsheet (sxls.SXLSRelationList).
 */
public class RelationList {

	private final LinkedList<RelationData> relations = new LinkedList<RelationData>();

	public RelationList(SXLSRelationList list) {
		// A list whose getList() is null leaves the relations empty instead of failing.
		if (null != list.getList()) {
			for (Object o : list.getList()) {
				relations.add(new RelationData((SXLSRelation) o));
			}
		}
	}

	public LinkedList<RelationData> getRelations() {
		return relations;
	}
}
