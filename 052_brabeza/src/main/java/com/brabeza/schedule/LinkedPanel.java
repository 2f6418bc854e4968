package com.brabeza.schedule;

import java.awt.Insets;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

public class LinkedPanel extends JPanel {

	LinkedPanel previous = null;
	LinkedPanel next = null;

	int index = -1;
	int depth = -1;

	FocusListener focusListener = null;
	
	public static Insets defaultInsets = null;
	boolean enabled = true;

	public LinkedPanel() {
		if (defaultInsets == null) {
			defaultInsets = new Insets(0, 0, 0, 0);
		}
	}

	public void setActive(boolean active){
		enabled = active;
	}

	public void setFirstChildVisible(boolean visible){
		try {
			if (enabled) this.getComponent(1).setVisible(!visible);
		} catch (Exception e){
			// just in case
		}
	}
	
	public LinkedPanel getPrevious(){
		return previous;
	}

	public LinkedPanel getNext(){
		return next;
	}
	
	/** The panel that shows this one in a popup (a menu's popup button). */
	public LinkedPanel popup = null;

	public void setPopup(LinkedPanel popup) {
		this.popup = popup;
		linkNext(popup);
	}

	/**
	 * Brings the node's entries up to date before it is shown; a node whose entries do not
	 * change has nothing to do.
	 */
	public void refresh() {
	}

	public void linkNext(LinkedPanel next){
		this.next = next;

		this.next.previous = this;
	}

	public void setIndex(int idx) {
		index = idx;
	}

	public int getIndex() {
		return index;
	}

	public void setDepth(int val){
		depth = val;
	}

	public int getDepth(){
		return depth;
	}
	
	@Override
	public Insets getInsets(){
		return defaultInsets;
	}

	public void setFocusListener(FocusListener fl) {
		focusListener = fl;
	}

	public FocusListener getFocusListener() {
		return focusListener;
	}
	
	public static int instanceCount = 0;
}
