/*
 * Panel whose preferred size is always 30 pixels tall and as wide as the static
 * CalendarPanel.panelWidth, which is read at each call.
 */
package com.brabeza.portfolio;

import java.awt.Dimension;

import javax.swing.JPanel;

// Referenced classes of package com.brabeza.spv:
//			HeaderPanel, CalendarPanel

class FixedHeightPanel extends JPanel
{

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(CalendarPanel.panelWidth, 30);
	}

	final HeaderPanel owner;

	FixedHeightPanel(HeaderPanel panel)
	{
		super();
		owner = panel;
	}
}
