/*
 * Swing action that switches a page layout view to portrait, but only when the view reports that
 * its orientation can change. It sets, then applies, the orientation before announcing the view's
 * page settings through EventHub.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

class PortraitAction extends AbstractAction
{

	final PageLayoutView view;

	PortraitAction(PageLayoutView view, String name, Icon icon)
	{
		super(name, icon);
		this.view = view;
		
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		if (view.canChangeOrientation())
		{
			PageLayoutView.setOrientation(view, Orientation.PORTRAIT);
			PageLayoutView.applyOrientation(view);
			// Fired after applyOrientation so listeners receive the settings with the new
			// orientation.
			EventHub.getInstance().firePageChanged(PageLayoutView.getPageSettings(view), true);
		}
	}
}
