package com.brabeza.spv.gui;

import java.awt.Graphics2D;

/**
 * Graphic operation containg ancestor.
 */

abstract class GOP {
	/**
	 * Performs the deferred drawing or state change on the given graphics.
	 */
	abstract void render(Graphics2D g2);

	/**
	 * Only logs the operation through OutMan; draws nothing.
	 */
	abstract void dump(Graphics2D g2);
}
