package com.brabeza.dateformat;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel that leaves its painting to a {@link ChartView}.
 */
class DelegatingPanel extends JPanel {
	
	final ChartView delegate;

	/**
	 * 
	 * @param delegate
	 */
	DelegatingPanel(final ChartView delegate) {
		super();
		this.delegate = delegate;
	}
	
	@Override
	public void paintComponent(final Graphics g) {
		// super.paintComponent is not called, so the delegate must paint the whole area.
		delegate.paintChart(g);
	}

}
