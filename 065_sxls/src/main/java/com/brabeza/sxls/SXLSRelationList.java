/*
 * Wraps a list of predecessor relations in insertion order; getList returns the live list itself.
 */
package com.brabeza.sxls;

import java.util.LinkedList;

public class SXLSRelationList {
	LinkedList<SXLSRelation> list = null;
	
	public SXLSRelationList () {
		list = new LinkedList<SXLSRelation>();
	}
	
	public void add (SXLSRelation r) {
		list.add(r);
	}
	
	public LinkedList<SXLSRelation> getList () {
		return list;
	}
	
}
