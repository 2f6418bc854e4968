/*
 * Wraps each relation of a spreadsheet relation list as an ImportedPredecessor once, at
 * construction, keeping the list's order.
 */
package com.brabeza;

import java.util.LinkedList;

import com.brabeza.sxls.SXLSRelation;
import com.brabeza.sxls.SXLSRelationList;

/**
 * The predecessors of a task read from a spreadsheet (sxls.SXLSRelationList).
 */
public class ImportedPredecessors {

	private final LinkedList<ImportedPredecessor> items = new LinkedList<ImportedPredecessor>();

	public ImportedPredecessors(SXLSRelationList relations) {
		// A list without underlying relations leaves items empty; a null relations argument throws
		// instead.
		if (null != relations.getList()) {
			for (Object o : relations.getList()) {
				items.add(new ImportedPredecessor((SXLSRelation) o));
			}
		}
	}

	public LinkedList<ImportedPredecessor> getItems() {
		return items;
	}
}
