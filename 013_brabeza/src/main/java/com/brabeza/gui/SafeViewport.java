/*
 * Viewport whose paint drops any Exception thrown by normal painting, so a failed paint leaves the
 * area partly drawn instead of reaching the event thread; Errors still propagate.
 */
package com.brabeza.gui;

import java.awt.Graphics;

import javax.swing.JViewport;

/**
 * 
 * Viewport that ignores exceptions thrown while painting
 * 
 * 
 */
class SafeViewport extends JViewport
{ final TableHolder owner;

	SafeViewport(TableHolder aOwner)
	{ super();
		owner = aOwner;
	}

	@Override
	public void paint(Graphics g)
	{ try
		{ super.paint(g);
		} catch (Exception E)
		{ ;
		}
		;
	}
}
