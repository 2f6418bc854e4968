/*
 * Keeps an ordered list of drawing operations and replays them onto a Graphics2D. Each add method
 * builds one operation object, handing this list to its constructor. It puts the object at the
 * front when first is true and at the back otherwise. The static alsoAppend flag changes both
 * inserting and replaying, so it should be set before building and drawing.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Iterator;
import java.util.LinkedList;

public class DrawList
		extends LinkedList {

	/**
	 * Static, so it applies to every DrawList at once; it is read by each add method and by
	 * drawAll.
	 */
	public static boolean alsoAppend;
	
	public void addSetColor(boolean first, Color color) {
		SetColorOp localSetColorOp = new SetColorOp(this, color);

		// With first true the op goes to the front, and if alsoAppend is also set the same object
		// is added at the back too, so the list grows by two.
		if (first) {
			addFirst(localSetColorOp);
			if (!alsoAppend) {
				return;
			}
		}
		addLast(localSetColorOp);
	}

	public void addSetFont(boolean first, Font font) {
		SetFontOp localSetFontOp = new SetFontOp(this, font);

		if (first) {
			addFirst(localSetFontOp);
			if (!alsoAppend) {
				return;
			}
		}
		addLast(localSetFontOp);
	}

	public void addPolyline(boolean first, int[] xPoints, int[] yPoints, int nPoints) {
		PolylineOp localPolylineOp = new PolylineOp(this, xPoints, yPoints, nPoints);

		if (first) {
			addFirst(localPolylineOp);
			if (!alsoAppend) {
				return;
			}
		}
		addLast(localPolylineOp);
	}

	public void addPolygon(boolean first, int[] xPoints, int[] yPoints, int nPoints) {
		PolygonOp localPolygonOp = new PolygonOp(this, xPoints, yPoints, nPoints);

		if (first) {
			addFirst(localPolygonOp);
			if (!alsoAppend) {
				return;
			}
		}
		addLast(localPolygonOp);
	}

	public void addLine(boolean first, float x, float y, float width, float height) {
		LineOp localLineOp = new LineOp(this, x, y, width, height);

		if (first) {
			addFirst(localLineOp);
			if (!alsoAppend) {
				return;
			}
		}
		addLast(localLineOp);
	}

	public void addArc(boolean first, float x, float y, float radius) {
		ArcOp localArcOp = new ArcOp(this, x, y, radius);

		if (first) {
			addFirst(localArcOp);
			if (!alsoAppend) {
				return;
			}
		}
		addLast(localArcOp);
	}

	public void addOval(boolean first, float x, float y, float width, float height) {
		OvalOp localOvalOp = new OvalOp(this, x, y, width, height);

		if (first) {
			addFirst(localOvalOp);
			if (!alsoAppend) {
				return;
			}
		}
		addLast(localOvalOp);
	}

	public void addText(boolean first, String text, float x, float y) {
		TextOp localTextOp = new TextOp(this, text, x, y);

		if (first) {
			addFirst(localTextOp);
			if (!alsoAppend) {
				return;
			}
		}
		addLast(localTextOp);
	}

	public void addTextOnPath(boolean first, String text, float x, float y, Shape s) {
		TextOp localTextOp = new TextOp(this, text, x, y, s);

		if (first) {
			addFirst(localTextOp);
			if (!alsoAppend) {
				return;
			}
		}
		addLast(localTextOp);
	}

	public void addCenteredText(boolean first, String text, float x, float y) {
		CenteredTextOp localCenteredTextOp = new CenteredTextOp(this, text, x, y);

		if (first) {
			addFirst(localCenteredTextOp);
			if (!alsoAppend) {
				return;
			}
		}
		addLast(localCenteredTextOp);
	}

	public void addRoundRect(boolean first, float x, float y, float width, float height) {
		RoundRectOp localRoundRectOp = new RoundRectOp(this, x, y, width, height);

		if (first) {
			addFirst(localRoundRectOp);
			if (!alsoAppend) {
				return;
			}
		}
		addLast(localRoundRectOp);
	}

	/**
	 * Replays operations from front to back, calling draw on each with the given graphics, so
	 * later entries paint over earlier ones; an empty list returns at once.
	 */
	public synchronized void drawAll(Graphics2D Graphics2D) {
		// The flag is read once here; if it was set, the loop ends after the first operation is
		// drawn.
		boolean appendCopy = alsoAppend;

		if (isEmpty()) {
			return;
		}
		Iterator iterator = iterator();

		int i = 0;
		// Size is taken before the loop and bounds how many times next is called.
		int s = size();
		while (i < s) {
			DrawOp localDrawOp = (DrawOp) iterator.next();
			localDrawOp.draw(Graphics2D);

			if (appendCopy) {
				break;
			}
			i++;
		}
	}
}
