/*
 * Presents one DataNode as an item source. Every getter returns the wrapped node, and setItem
 * replaces it only when given a DataNode. The count is fixed at 0, isEmpty at false, and setIndex
 * does nothing.
 */
package com.brabeza.ui;

import com.brabeza.DataNode;

/**
 * Used to wrap a DataNode and use as an ItemSource
 */
public class NodeWrapper implements ItemSource {
	DataNode node = null;
    public NodeWrapper( DataNode dn ) {
    	node = dn;
    }
	public void setIndex(int ix) {
		;
	}
	public void setItem(Object item) {
		if( item instanceof DataNode )
			node = (DataNode)item;
	}
	public int getCount() {
		return 0;
	}
	public DataNode getSelection() {
		return node;
	}
	public DataNode getItems() {
		return node;
	}
	public DataNode getSelected() {
		return node;
	}
	public boolean isEmpty() {
		return false;
	}
}
