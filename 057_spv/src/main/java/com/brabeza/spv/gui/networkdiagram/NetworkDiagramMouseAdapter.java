/*
 * Routes the network diagram's mouse events. A click in navigation mode is consumed as a
 * navigation hit. A press or release that is a popup trigger, or has Ctrl held, records its time
 * and is consumed. Leaving the component lets the registered NetworkDiagramMouseListener act
 * first. Motion and drag events are ignored.
 */
package com.brabeza.spv.gui.networkdiagram;

import com.brabeza.spv.SPVFrame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class NetworkDiagramMouseAdapter extends MouseAdapter implements MouseMotionListener {

	/**
	 * Stays null when the constructor gets a null listener.
	 */
	NetworkDiagramMouseListener networkMouseListener = null;
	long lastMouseEvent = 0;


	public NetworkDiagramMouseAdapter(NetworkDiagramMouseListener listener){
		if (listener != null) {
			networkMouseListener = listener;
		}
	}


	/************************************************************
	 * Handles a click as a navigation hit when navigation mode
	 * is enabled
	 ***********************************************************/
	public void mouseClicked(MouseEvent e) {

		if (SPVFrame.isNavModeEnabled(e)){
			navigationHit(e);
			e.consume();
		}
	}


	/************************************************************
	 * This is called when mouse leaves the table
	 ***********************************************************/
	public void mouseExited(MouseEvent e){
		// The listener returns true when it has handled the exit itself; only on false is the
		// default cursor restored.
		if (!networkMouseListener.mouseExited(e)) {
			SPVFrame.setDefaultCursor(true);
		}
	}


	public void mousePressed(MouseEvent e){
		checkForPopupTrigger(e);
	}


	public void mouseReleased(MouseEvent e){
		checkForPopupTrigger(e);
	}


	/**
	 * Called from both press and release because which of the two reports isPopupTrigger depends
	 * on the platform; Ctrl held counts as a popup gesture either way.
	 */
	private void checkForPopupTrigger(MouseEvent e) {

		if (e.isPopupTrigger() || e.isControlDown()){
			if( null != e.getPoint()){
				lastMouseEvent = e.getWhen();
				e.consume();
			}
		}
	}


	/******************************************************************
	 * Method to handle navigation operation
	 *****************************************************************/
	public void navigationHit(MouseEvent e){
		e.getPoint();
	}


	public void mouseMoved(MouseEvent e){
	}

	public void mouseDragged(MouseEvent e){ }
}
