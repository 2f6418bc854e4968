/*
 * A button whose preferred, minimum and maximum sizes all return 120 by 25 pixels, so layouts that
 * honor these sizes neither stretch nor shrink it.
 */
package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JButton;

public class FixedSizeButton extends JButton {
	final AppFlags2 owner;
	public FixedSizeButton(AppFlags2 owner,String label) {
		super( label );
		this.owner = owner;
	}
	@Override
	public Dimension getPreferredSize() {
		return new Dimension( 120, 25 );
	}
	@Override
	public Dimension getMinimumSize() {
		return new Dimension( 120, 25 );
	}
	@Override
	public Dimension getMaximumSize() {
		return new Dimension( 120, 25 );
	}
}
