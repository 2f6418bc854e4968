/*
 * Components with an integer scale that respond to zoom in or out presses.
 */
package com.brabeza.spv.gui;

public interface Zoomable {
	public int getScale();
	
	public void setScale(int s);
	
	public void zoomPressed(boolean zoomIn);
}
