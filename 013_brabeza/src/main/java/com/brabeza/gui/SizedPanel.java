/*
 * Panel whose preferred size is ResultsView.componentWidth wide, read at each call, and always 30
 * high.
 */
package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JPanel;

class SizedPanel extends JPanel
{ final OwnerPanel owner;

	SizedPanel(OwnerPanel aOwner)
	{ super();
		owner = aOwner;
	}

	@Override
	public Dimension getPreferredSize()
	{ return new Dimension(ResultsView.componentWidth, 30);
	}
}
