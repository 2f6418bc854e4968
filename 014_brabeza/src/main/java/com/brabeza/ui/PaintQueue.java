/*
 * Collects drawing commands in a linked list and replays them onto a Graphics2D in list order.
 * Each add method builds one command holding a reference to this queue. It places the command at
 * the tail, or at the head when marked priority, so the command draws before all earlier entries.
 * The static orderFlag is shared by every queue and governs both adding and painting.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Iterator;
import java.util.LinkedList;

public class PaintQueue extends LinkedList {
	
	// when non-zero, priority commands are also appended and painting stops after the first command
	public static int orderFlag;
	
	public void addColor(boolean priority,Color c) {
		ColorCommand cc = new ColorCommand( this, c );
		// Trace: the queue holds [A] and a priority command C arrives. With the flag at 0 it
		// becomes [C, A]. With a non-zero flag it becomes [C, A, C], the same object sitting at
		// both ends.
		if( priority ) {
			addFirst( cc );
			if( orderFlag == 0 )
				return;
		}
		// Non-priority commands only go to the tail, so they draw in the order they were added.
		addLast( cc );
	}
	public void addFont(boolean priority,Font f) {
		FontCommand fc = new FontCommand( this, f );
		if( priority ) {
			addFirst( fc );
			if( orderFlag == 0 )
				return;
		}
		addLast( fc );
	}
	public void addBars(boolean priority,int [ ] xloc,int [ ] widths,int count) {
		BarShape bs = new BarShape( this, xloc, widths, count );
		if( priority ) {
			addFirst( bs );
			if( orderFlag == 0 )
				return;
		}
		addLast( bs ); 
	}
	public void addBlocks(boolean priority,int [ ] yloc,int [ ] heights,int count) {
		FillShape fs = new FillShape( this, yloc, heights, count );
		if( priority ) {
			addFirst( fs );
			if( orderFlag == 0 )
				return;
		}
	    addLast( fs );
	}
	public void addRect(boolean priority,float x,float y,float w,float h) {
		GradientShape gs = new GradientShape( this, x, y, w, h );
		if( priority ) {
			addFirst( gs );
			if( orderFlag == 0 )
				return;
		}
	    addLast( gs );
	}
	public void addCircle(boolean priority,float ox,float oy,float radius) {
		CircleShape cs = new CircleShape( this, ox, oy, radius );
		if( priority ) {
			addFirst( cs );
			if( orderFlag == 0 )
				return;
		}
		addLast( cs );
	}
	public void addArc(boolean priority,float ox,float oy,float start,float arc) {
		ArcShape as = new ArcShape( this, ox, oy, start, arc );
		if( priority ) {
			addFirst( as );
			if( orderFlag == 0 )
				return;
		}
	    addLast( as );
	}
	public void addText(boolean priority,String text,float x,float y) {
	    TextShape ts = new TextShape( this, text, x, y );
		if( priority ) {
			addFirst( ts );
			if( orderFlag == 0 )
				return;
		}
	    addLast( ts );
	}
	public void addTextOnShape(boolean priority,String text,float x,float y,Shape s) {
		TextShape ts = new TextShape( this, text, x, y, s );
		if( priority ) {
			addFirst( ts );
			if( orderFlag == 0 )
				return;
		}
		addLast( ts );
	}
	public void addLabel(boolean priority,String text,float x,float y) {
	    LabelShape ls = new LabelShape( this,text,x,y );
		if( priority ) {
			addFirst( ls );
			if( orderFlag == 0 )
				return;
		}
	    addLast( ls );
	}
	public void addGradient(boolean priority,float x,float y,float w,float h) {
		LineShape ls = new LineShape( this, x, y, w, h );
		if( priority ) {
			addFirst( ls );
			if( orderFlag == 0 )
				return;
		}
	    addLast( ls );
	}
	
	/**
	 * Thread-safe
	 */
	public synchronized void paintAll(Graphics2D g2d) {
		
		// The flag is read once into a local, so changing it during this call does not alter the
		// pass in progress.
		int pof = PaintQueue.orderFlag;
		
		if( isEmpty() )
		    return;
		Painter pt = null;
		Iterator iter = iterator();
		// The loop runs size() steps over one iterator. With a non-zero flag only the head is
		// drawn, e.g. the most recent priority command.
		for( int i=0, n = size(); i < n; i++ ) {
			pt = (Painter)iter.next();
			pt.draw( g2d );
			if( pof != 0 )
				break;
		}
	}
    
}
