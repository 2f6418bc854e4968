/*
 * Mouse-wheel listener that steps a ValuePanel's valueControl by one on each wheel event.
 */
package com.brabeza.datefmt;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Steps the panel's value up or down upon mouse wheel event
 */
class SpinnerWheelListener implements MouseWheelListener
{
	final ValuePanel panel;

	SpinnerWheelListener (ValuePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void mouseWheelMoved (MouseWheelEvent mouseWheelEvent)
	{
		// A positive rotation adds one and any other value subtracts one, whatever the rotation's
		// size.
		if (mouseWheelEvent.getWheelRotation() > 0)
		{
			panel.valueControl.setValue(panel.valueControl.getValue() + 1);
		}
		else
		{
			panel.valueControl.setValue(panel.valueControl.getValue() - 1);
		}
	}
}
