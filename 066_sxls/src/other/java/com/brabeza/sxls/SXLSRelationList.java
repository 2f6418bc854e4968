package com.brabeza.sxls;

import java.util.Iterator;
import java.util.LinkedList;

public class SXLSRelationList {
	LinkedList list = null;

	public SXLSRelationList() {
		list = new LinkedList();
	}

	/**
	 * Returns a live iterator in insertion order; its remove() changes this list.
	 */
	public Iterator iterator() {
		return list.iterator();
	}

	/**
	 * Add relation to a list
	 * 
	 * @param rel
	 *            SXLSRelation
	 */
	public void add(SXLSRelation rel) {
		list.add(rel);
	}
}
