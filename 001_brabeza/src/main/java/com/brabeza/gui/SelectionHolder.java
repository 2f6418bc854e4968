/*
 * Holds an optional current Account for a frame. setSelection stores it and sets the flag, and
 * clearSelection empties both fields. isSelected reports true only when a selection was set and is
 * non-null.
 */
package com.brabeza.gui;

public class SelectionHolder
{
    protected boolean hasSelection;
    protected com.brabeza.Account selection;
    final SPVFrame frame;
    
    protected SelectionHolder(final SPVFrame frame) {
        this.frame = frame;
        this.hasSelection = false;
        this.selection = null;
    }
    
    public void setSelection(final com.brabeza.Account selection) {
        this.hasSelection = true;
        this.selection = selection;
    }
    
    public boolean isSelected() {
        // Passing null to setSelection still sets the flag, yet this returns false.
        return null != this.selection && this.hasSelection;
    }
    
    public com.brabeza.Account getSelection() {
        return this.selection;
    }
    
    public void clearSelection() {
        this.selection = null;
        this.hasSelection = false;
    }
}
