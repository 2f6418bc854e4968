package com.brabeza.schedule;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollAdjustmentListener implements AdjustmentListener
{
	final DataPage owner;

	//---------------------------------------------------------------------------------------
	/**
	 * Instantiates a new ScrollAdjustmentListener in the context of the specified data page.
	 */
	ScrollAdjustmentListener( final DataPage owner )
	{

		this.owner = owner;
	}

	//---------------------------------------------------------------------------------------
	@Override
	public void adjustmentValueChanged( AdjustmentEvent e )
	{
		owner.setScrollPosition( owner.scrollBar.getValue() );

		// tell timeline panel to redraw itself to match
		owner.getTimelinePanel().redraw( true );

		// ask progress panel to redraw itself also
		owner.getProgressPanel().redraw( true );

		owner.refreshView();
	}
}
