/*
 * Declares the copy and select-all actions that a component can be asked to perform.
 */
package com.brabeza.spv.gui;

public interface CopyCapable
{
    public void copyActionPerformed();
    public void selectAll();
}
