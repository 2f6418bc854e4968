/*
 * Lets implementers react when the active task of a HasActiveTask object changes.
 */
package com.brabeza.spv.gui;

public interface ActiveTaskChangeListener
{
    public void activeTaskChanged(HasActiveTask hasTask);
}
