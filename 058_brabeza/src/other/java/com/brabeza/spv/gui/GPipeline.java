/*
 * Records drawing calls as operation objects in a list and replays them later in one render pass,
 * so callers can put background drawing at the front whatever order they call in. Each public draw
 * or set method wraps its arguments in a GOP subclass and adds it at the head when before is HEAD,
 * otherwise at the tail. render then calls each operation's render in list order. Operations with
 * geometry ask isVisible first, which skips them only when clip is true and the graphics clip is a
 * Rectangle they miss. Paint and font changes are queued the same way, so they affect the
 * operations that follow them in the list.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.io.OutMan;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.ImageObserver;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Graphic pipeline for deferred graphic operations in order to preserve Z-order at no performance penalty. All graphic operations without "before" are invoked after ones "before".
 */

public class GPipeline extends LinkedList<GOP> {

	/**
	 * HEAD puts an operation at the front so it renders beneath later ones, and TAIL appends it.
	 * Repeated HEAD calls end up reversed: adding A and then B with HEAD renders B before A.
	 */
	public static final boolean TAIL = false;
	public static final boolean HEAD = true;

	/**
	 * While false, every visibility test passes and all queued operations are drawn. When true,
	 * operations outside the current clip rectangle are culled.
	 */
	public boolean clip = false;

	/**
	 * A null canvas, or a clip that is not a Rectangle, also counts as visible, so culling happens
	 * only when both bounds can be compared.
	 */
	private boolean isVisible(Graphics2D g2, Rectangle canvas) {
		if (!clip) return true;

		if (canvas == null) return true;

		Rectangle clipRect = null;
		if (g2.getClip() instanceof Rectangle) {
			clipRect = (Rectangle) g2.getClip();
			return canvas.intersects(clipRect);
		} else {
			return true;
		}
	}

	/**
	 * Same test against an arbitrary clip shape given with a string. Shape.intersects checks it
	 * against the graphics clip rectangle.
	 */
	private boolean isVisible(Graphics2D g2, Shape canvas) {
		if (!clip) return true;

		Rectangle clipRect = null;
		if (g2.getClip() instanceof Rectangle) {
			clipRect = (Rectangle) g2.getClip();
			return canvas.intersects(clipRect);
		} else {
			return true;
		}
	}

	/**
	 * Bounds the first nPoints vertices. For points (2,5), (8,1) and (4,9) it gives x 2, y 1,
	 * width 6 and height 8.
	 */
	private Rectangle getCanvas(int[] xPoints, int[] yPoints, int nPoints) {
		int left = Integer.MAX_VALUE;
		int right = Integer.MIN_VALUE;
		int top = Integer.MAX_VALUE;
		int bottom = Integer.MIN_VALUE;

		for (int i = 0; i < nPoints; i++) {
			int x = xPoints[i];
			int y = yPoints[i];

			if (x < left) left = x;
			if (x > right) right = x;

			if (y < top) top = y;
			if (y > bottom) bottom = y;
		}

		try {
			Rectangle canvas = new Rectangle(left, top, right - left, bottom - top);
			return canvas;
		} catch (Exception e) {
			OutMan.errorMessage("Invalid clipping rectangle in graphic operation");
			return null;
		}
	}

	/**
	 * Pads the segment's bounds by one pixel on each side, so a vertical or horizontal line still
	 * covers an area. The segment (3,4)-(3,10) gives x 2, y 3, width 2 and height 8.
	 */
	private Rectangle getCanvas(int x1, int y1, int x2, int y2) {
		int left = Math.min(x1, x2) - 1;
		int right = Math.max(x1, x2) + 1;
		int top = Math.min(y1, y2) - 1;
		int bottom = Math.max(y1, y2) + 1;

		try {
			Rectangle canvas = new Rectangle(left, top, right - left, bottom - top);
			return canvas;
		} catch (Exception e) {
			OutMan.errorMessage("Invalid clipping rectangle in graphic operation");
			return null;
		}
	}

	/**
	 * Position is stored as float and truncated to int when drawn.
	 */
	public void drawImage(boolean before, Image image, float x, float y, ImageObserver observer) {
		DI di = new DI(image, x, y, observer);
		if (before == HEAD) {
			addFirst(di);
		} else {
			addLast(di);
		}
	}

	class DI extends GOP {
		Image image;
		float x, y;
		ImageObserver observer;

		public DI(Image image, float x, float y, ImageObserver observer) {
			this.image = image;
			this.x = x;
			this.y = y;
			this.observer = observer;
		}

		void render(Graphics2D g2) {
			// Bounds use the width and height that the image reports to the observer at render
			// time.
			Rectangle canvas = new Rectangle((int) x, (int) y, image.getWidth(observer), image.getHeight(observer));
			if (isVisible(g2, canvas)) {
				g2.drawImage(image, (int) x, (int) y, observer);
			}
		}

		void dump(Graphics2D g2) {
			OutMan.info("drawImage [ image = " + image + ", x = " + x + ", y = " + y);
		}
	}


	/**
	 * Queues text drawn through a font transform. The rotation is about (rotationAxisX,
	 * rotationAxisY) only when both are non-null; otherwise it is about the origin.
	 */
	public void drawStringRotated(boolean before, String text, double x, double y, double angleInRadians, Font f, Double rotationAxisX, Double rotationAxisY) {
		DSR dsr = new DSR(text, x, y, angleInRadians, f, rotationAxisX, rotationAxisY);
		if (before == HEAD) {
			addFirst(dsr);
		} else {
			addLast(dsr);
		}
	}

	class DSR extends GOP {
		String s;
		double x, y, angle;
		Font f;
		Double rotationAxisX;
		Double rotationAxisY;

		public DSR(String s, double x, double y, double angle, Font f, Double rotationAxisX, Double rotationAxisY) {
			this.s = s;
			this.x = x;
			this.y = y;
			this.angle = angle;
			this.f = f;
			this.rotationAxisX = rotationAxisX;
			this.rotationAxisY = rotationAxisY;
		}

		void render(Graphics2D g2) {

			AffineTransform translation = AffineTransform.getTranslateInstance(x, y);

			AffineTransform rotator = new AffineTransform();
			rotator.setToIdentity();

			if (rotationAxisX != null && rotationAxisY != null) {
				rotator.rotate(angle, rotationAxisX, rotationAxisY);
			} else {
				rotator.rotate(angle);
			}

			// Concatenating the translation after the rotation makes the font transform first
			// shift the glyphs to (x, y) and then rotate them, so drawing at (0, 0) places the
			// text.
			rotator.concatenate(translation);

			// These hints stay set on g2 for the operations rendered after this one.
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);

			// Only the font is restored afterwards, so the rotated font does not carry into later
			// string operations.
			Font origFont = g2.getFont();
			g2.setFont(f.deriveFont(rotator));

			g2.drawString(s, 0, 0);

			g2.setFont(origFont);
		}

		void dump(Graphics2D g2) {
			OutMan.info("drawString s=[" + s + "] x=" + x + " y=" + y + " angle=" + angle + " rotationAxisX=" + rotationAxisX + " rotationAxisY=" + rotationAxisY);
		}
	}

	/**
	 * Because paint changes are queued like drawing, their place in the list decides which later
	 * shapes they colour.
	 */
	class SP extends GOP {
		Color c;

		public SP(Color c) {
			this.c = c;
		}

		void render(Graphics2D g2) {
			g2.setPaint(c);
		}

		void dump(Graphics2D g2) {
			OutMan.info("setPaint " + c.toString());
		}
	}

	public void setPaint(boolean before, Color c) {
		SP sp = new SP(c);
		if (before == HEAD) {
			addFirst(sp);
		} else {
			addLast(sp);
		}
	}

	class SF extends GOP {
		Font f;

		public SF(Font f) {
			this.f = f;
		}

		void render(Graphics2D g2) {
			g2.setFont(f);
		}

		void dump(Graphics2D g2) {
			OutMan.info("setFont " + f.toString());
		}
	}

	public void setFont(boolean before, Font f) {
		SF sf = new SF(f);
		if (before == HEAD) {
			addFirst(sf);
		} else {
			addLast(sf);
		}
	}

	class DP extends GOP {
		/**
		 * The arrays are kept by reference, so changes made to them before render appear in the
		 * drawn polygon.
		 */
		int[] xPoints;
		int[] yPoints;
		int nPoints;

		public DP(int[] xPoints, int[] yPoints, int nPoints) {
			this.xPoints = xPoints;
			this.yPoints = yPoints;
			this.nPoints = nPoints;
		}

		void render(Graphics2D g2) {
			Rectangle canvas = getCanvas(xPoints, yPoints, nPoints);
			if (isVisible(g2, canvas)) {
				g2.drawPolygon(xPoints, yPoints, nPoints);
			}
		}

		void dump(Graphics2D g2) {
			OutMan.info("drawPolygon x[" + Arrays.toString(xPoints) + "] y[ " + Arrays.toString(yPoints) + "] n=" + nPoints);
		}
	}

	public void drawPolygon(boolean before, int[] xPoints, int[] yPoints, int nPoints) {
		DP dp = new DP(xPoints, yPoints, nPoints);
		if (before == HEAD) {
			addFirst(dp);
		} else {
			addLast(dp);
		}
	}

	class DFP extends GOP {
		int[] xPoints;
		int[] yPoints;
		int nPoints;

		public DFP(int[] xPoints, int[] yPoints, int nPoints) {
			this.xPoints = xPoints;
			this.yPoints = yPoints;
			this.nPoints = nPoints;
		}

		void render(Graphics2D g2) {
			Rectangle canvas = getCanvas(xPoints, yPoints, nPoints);
			if (isVisible(g2, canvas)) {
				g2.fillPolygon(xPoints, yPoints, nPoints);
			}
		}

		void dump(Graphics2D g2) {
			OutMan.info("fillPolygon x[" + Arrays.toString(xPoints) + "] y[ " + Arrays.toString(yPoints) + "] n=" + nPoints);
		}
	}

	public void drawFilledPolygon(boolean before, int[] xPoints, int[] yPoints, int nPoints) {
		DFP dfp = new DFP(xPoints, yPoints, nPoints);
		if (before == HEAD) {
			addFirst(dfp);
		} else {
			addLast(dfp);
		}
	}

	class DR extends GOP {
		float x, y, w, h;

		public DR(float x, float y, float w, float h) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}

		void render(Graphics2D g2) {
			// The int casts truncate float coordinates toward zero: x 3.9 draws at 3.
			Rectangle canvas = new Rectangle((int) x, (int) y, (int) w, (int) h);
			if (isVisible(g2, canvas)) {
				g2.drawRect((int) x, (int) y, (int) w, (int) h);
			}
		}

		void dump(Graphics2D g2) {
			OutMan.info("drawRect x=" + x + " y=" + y + " w=" + w + " h=" + h);
		}
	}

	public void drawRectangle(boolean before, float x, float y, float w, float h) {
		DR dr = new DR(x, y, w, h);
		if (before == HEAD) {
			addFirst(dr);
		} else {
			addLast(dr);
		}
	}

	class DSL extends GOP {
		float x, y, w;

		public DSL(float x, float y, float w) {
			this.x = x;
			this.y = y;
			this.w = w;
		}

		void render(Graphics2D g2) {
			// Culling uses a strip one pixel high along the line.
			Rectangle canvas = new Rectangle((int) x, (int) y, (int) w, 1);
			if (isVisible(g2, canvas)) {
				// Alternates dashes and gaps. A dash is drawn dashLength from the current offset,
				// and a gap step adds one extra unit before the usual step of 2. With x 10 and w
				// 7, dashes run from 10 to 12 and from 15 to 17, and the loop ends at offset 10.
				boolean isDrawing = true;
				int dashLength = 2;
				int length;
				for (length = 0; length <= w; length += 2, isDrawing = !isDrawing) {
					if (isDrawing) {
						int startDrawingAt = (int) x + length;
						g2.drawLine(startDrawingAt, (int) y, startDrawingAt + dashLength, (int) y);
					} else {
						length++;
					}
				}
			}
		}

		void dump(Graphics2D g2) {
			OutMan.info("drawSplitLine x=" + x + " y=" + y + " w=" + w);
		}
	}

	public void drawSplitLine(boolean before, float x, float y, float w) {
		DSL dr = new DSL(x, y, w);
		if (before == HEAD) {
			addFirst(dr);
		} else {
			addLast(dr);
		}
	}

	class DFR extends GOP {
		float x, y, w, h;

		public DFR(float x, float y, float w, float h) {
			this.x = x;
			this.y = y;
			// Adding 0.5 before the later int cast rounds positive sizes to the nearest pixel:
			// width 10.6 becomes 11.1 and draws 11 wide. The position is still truncated.
			this.w = w + 0.5f;
			this.h = h + 0.5f;
		}

		void render(Graphics2D g2) {
			Rectangle canvas = new Rectangle((int) x, (int) y, (int) w, (int) h);
			if (isVisible(g2, canvas)) {
				g2.fillRect((int) x, (int) y, (int) w, (int) h);
			}
		}

		void dump(Graphics2D g2) {
			OutMan.info("fillRect x=" + x + " y=" + y + " w=" + w + " h=" + h);
		}
	}

	public void drawFilledRectangle(boolean before, float x, float y, float w, float h) {
		DFR dfr = new DFR(x, y, w, h);
		if (before == HEAD) {
			addFirst(dfr);
		} else {
			addLast(dfr);
		}
	}

	class DFRR extends GOP {
		float x, y, w, h, arcW, arcH;

		public DFRR(float x, float y, float w, float h, float arcW, float arcH) {
			this.x = x;
			this.y = y;
			this.w = w + 0.5f;
			this.h = h + 0.5f;
			// Arc sizes are rounded the same way as width and height.
			this.arcW = arcW + 0.5f;
			this.arcH = arcH + 0.5f;
		}

		void render(Graphics2D g2) {
			Rectangle canvas = new Rectangle((int) x, (int) y, (int) w, (int) h);
			if (isVisible(g2, canvas)) {
				g2.fillRoundRect((int) x, (int) y, (int) w, (int) h, (int) arcW, (int) arcH);
			}
		}

		void dump(Graphics2D g2) {
			OutMan.info("fillRoundRect x=" + x + " y=" + y + " w=" + w + " h=" + h + " arcW= " + arcW + " arcH= " + arcH);
		}
	}

	public void drawFilledRoundRectangle(boolean before, float x, float y, float w, float h, float arcW, float arcH) {
		DFRR dfrr = new DFRR(x, y, w, h, arcW, arcH);
		if (before == HEAD) {
			addFirst(dfrr);
		} else {
			addLast(dfrr);
		}
	}

	class DRR extends GOP {
		float x, y, w, h, arcW, arcH;

		public DRR(float x, float y, float w, float h, float arcW, float arcH) {
			this.x = x;
			this.y = y;
			// Uses the same rounding as the filled variant, so outlined and filled round
			// rectangles given equal arguments come out the same size.
			this.w = w + 0.5f;
			this.h = h + 0.5f;
			this.arcW = arcW + 0.5f;
			this.arcH = arcH + 0.5f;
		}

		void render(Graphics2D g2) {
			Rectangle canvas = new Rectangle((int) x, (int) y, (int) w, (int) h);
			if (isVisible(g2, canvas)) {
				g2.drawRoundRect((int) x, (int) y, (int) w, (int) h, (int) arcW, (int) arcH);
			}
		}

		void dump(Graphics2D g2) {
			OutMan.info("roundRect x=" + x + " y=" + y + " w=" + w + " h=" + h + " arcW= " + arcW + " arcH= " + arcH);
		}
	}

	public void drawRoundRectangle(boolean before, float x, float y, float w, float h, float arcW, float arcH) {
		DRR drr = new DRR(x, y, w, h, arcW, arcH);
		if (before == HEAD) {
			addFirst(drr);
		} else {
			addLast(drr);
		}
	}

	/**
	 * Draws text with its baseline at (x, y), optionally confined to clipShape.
	 */
	class DS extends GOP {
		String s;
		float x, y;
		Shape clipShape;

		public DS(String s, float x, float y) {
			this.s = s;
			this.x = x;
			this.y = y;
			this.clipShape = null;
		}

		public DS(String s, float x, float y, Shape clipShape) {
			this.s = s;
			this.x = x;
			this.y = y;
			this.clipShape = clipShape;
		}

		void render(Graphics2D g2) {
			if (clipShape != null) {
				if (isVisible(g2, clipShape)) {
					// Drawing on a copy keeps the clip local to this string. Disposing the copy
					// leaves g2's clip unchanged for later operations.
					Graphics2D g3 = (Graphics2D) g2.create();
					g3.clip(clipShape);
					g3.drawString(s, x, y);
					g3.dispose();
				}
			} else {
				// Without a clip shape, bounds come from the current font, starting at the ascent
				// above the baseline, with two pixels of padding on width and height.
				FontMetrics metrics = g2.getFontMetrics(g2.getFont());
				int h = metrics.getHeight();
				int w = metrics.stringWidth(s);
				Rectangle canvas = new Rectangle((int) x, (int) y - metrics.getAscent(), w + 2, h + 2);
				if (isVisible(g2, canvas)) {
					g2.drawString(s, x, y);
				}
			}
		}

		void dump(Graphics2D g2) {
			OutMan.info("drawString s=[" + s + "] x=" + x + " y=" + y);
		}
	}

	public void drawString(boolean before, String s, float x, float y) {
		DS ds = new DS(s, x, y);
		if (before == HEAD) {
			addFirst(ds);
		} else {
			addLast(ds);
		}
	}

	public void drawString(boolean before, String s, float x, float y, Shape clipShape) {
		DS ds = new DS(s, x, y, clipShape);
		if (before == HEAD) {
			addFirst(ds);
		} else {
			addLast(ds);
		}
	}

	/**
	 * Centres the string on x with baseline y. It measures with the graphics' font at render time,
	 * so a font queued earlier through setFont applies.
	 */
	class DSC extends GOP {
		String s;
		float x, y;
		Shape clipShape;

		public DSC(String s, float x, float y) {
			this.s = s;
			this.x = x;
			this.y = y;
			this.clipShape = null;
		}

		public DSC(String s, float x, float y, Shape clipShape) {
			this.s = s;
			this.x = x;
			this.y = y;
			this.clipShape = clipShape;
		}

		void render(Graphics2D g2) {
			if (clipShape != null) {
				if (!isVisible(g2, clipShape)) return;
			}
			FontMetrics metrics = g2.getFontMetrics();
			int w = metrics.stringWidth(s);
			int h = metrics.getHeight();

			Shape oldClip = null;
			// w / 2 is integer division, so a 15-pixel-wide string starts 7 pixels left of x.
			float drawX = x - w / 2;
			if (clipShape != null) {
				// Here the clip is applied to g2 itself, so the previous clip is saved and then
				// restored after drawing.
				oldClip = g2.getClip();
				g2.clip(clipShape);
			} else {
				Rectangle canvas = new Rectangle((int) drawX, (int) y - metrics.getAscent(), w, h);
				if (!isVisible(g2, canvas)) return;
			}
			g2.drawString(s, drawX, y);
			if (clipShape != null) {
				g2.setClip(oldClip);
			}
		}

		void dump(Graphics2D g2) {
			OutMan.info("drawStringCentered s=[" + s + "] x=" + x + " y=" + y + " c=" + clipShape);
		}
	}

	public void drawStringCentered(boolean before, String s, float x, float y) {
		DSC dsc = new DSC(s, x, y);
		if (before == HEAD) {
			addFirst(dsc);
		} else {
			addLast(dsc);
		}
	}

	void drawStringCentered(boolean before, String s, float x, float y, Shape clipShape) {
		DSC dsc = new DSC(s, x, y, clipShape);
		if (before == HEAD) {
			addFirst(dsc);
		} else {
			addLast(dsc);
		}
	}

	class DL extends GOP {
		float x1, y1;
		float x2, y2;

		public DL(float x1, float y1, float x2, float y2) {
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}

		void render(Graphics2D g2) {
			Rectangle canvas = getCanvas((int) x1, (int) y1, (int) x2, (int) y2);
			if (isVisible(g2, canvas)) {
				g2.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
			}
		}

		void dump(Graphics2D g2) {
			OutMan.info("drawLine x1=" + x1 + " y1=" + y1 + " x2=" + x2 + " y2=" + y2);
		}
	}

	public void drawLine(boolean before, float x1, float y1, float x2, float y2) {
		DL dl = new DL(x1, y1, x2, y2);
		if (before == HEAD) {
			addFirst(dl);
		} else {
			addLast(dl);
		}
	}

	/**
	 * Replays the queued operations against g2 in list order. The list is not cleared, so the same
	 * pipeline can be rendered again.
	 */
	synchronized public void render(Graphics2D g2) {
		if (isEmpty()) return;

		Iterator iter = iterator();
		for (int i = 0, size = size(); i < size; i++) {
			GOP gop = (GOP) iter.next();
			gop.render(g2);
		}
	}
}
