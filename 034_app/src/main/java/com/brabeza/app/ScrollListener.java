package com.brabeza.app;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollListener implements AdjustmentListener {

	final ScrollHost owner;

	ScrollListener(ScrollHost owner) {
		this.owner = owner;
	}


	/**
	 * Passes the new scroll bar value to the owner and marks its views as changed.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		owner.setScrollOffset(owner.scrollBar.getValue());
		owner.getPrimaryView().setDirty(true);
		owner.getSecondaryView().setDirty(true);
		owner.updateView();
	}
}
