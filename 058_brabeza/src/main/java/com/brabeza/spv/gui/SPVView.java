/*
 * View contract: setup, a view number, its Swing component and SteelJView; also an
 * ExpandCollapseListener.
 */
package com.brabeza.spv.gui;

import com.brabeza.steelj.SteelJView;

import javax.swing.JComponent;

public interface SPVView extends ExpandCollapseListener 
{
	public void initialize();
	public int getViewNum();
	public JComponent getView();
    public SteelJView getSteelJView();
}
