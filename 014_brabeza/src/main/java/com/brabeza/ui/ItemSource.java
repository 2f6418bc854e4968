/*
 * Declares what a list source offers: set its items and a selected index, then read the count, the
 * items and the selection as DataNode values.
 */
package com.brabeza.ui;

import com.brabeza.DataNode;

public interface ItemSource
{
    public abstract void setItem(Object nodes);
    
    public abstract void setIndex(int selected);
    
    public abstract DataNode getSelection();
    
    public abstract int getCount();
    
    public abstract DataNode getItems();
    
    public abstract DataNode getSelected();
    
    public abstract boolean isEmpty();
}
