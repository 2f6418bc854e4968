/*
 * Scroll pane that reports one stored Dimension as its preferred size, whatever its content.
 */
package com.brabeza.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * Specifying the preferred size of scroll pane
 */
class ScrollPaneWrapper extends JScrollPane {
	/**
	 * The width is 120 run through the resource scale; the height is fixed at 2000.
	 */
	Dimension preferred = new Dimension((int)ResourceUtil.scale(120.0F), 2000);
	final SPVFrame frame;

	ScrollPaneWrapper(SPVFrame inFrame, Component target) {
		super(target);
		frame = inFrame;
	}

    @Override public Dimension getPreferredSize()
    {
    	return preferred;
    }
}
