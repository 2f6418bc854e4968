/*
 * Paints a vertical gradient behind the button while the mouse is over it and the button is
 * enabled. Mouse enter and exit events toggle the bPaintBack flag and request a repaint, and
 * paintComponent reads that flag. Each instance adds itself to a shared static list, so reset()
 * can clear every highlight at once.
 */
package com.brabeza.spv.facelift;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;

/**
 * <p>Title: JButtonHighlight</p>
 * Button that paints a gradient background while the mouse is over it.
 */
public class JButtonHighlight extends JButton {

	boolean bPaintBack;

	Color color1;
	Color color2;

	/**
	 * Null until the first button is constructed, so reset() needs at least one instance to exist.
	 */
	static ArrayList<JButtonHighlight> list = null;

	public JButtonHighlight() {
		initHighlight();
		setColors(Color.WHITE, new Color(255, 229, 104));
		if ( JButtonHighlight.list == null )
			JButtonHighlight.list = new ArrayList<JButtonHighlight>();
		JButtonHighlight.list.add(this);
	}

	/**
	 * Only the flag is cleared; no repaint is requested, so a highlight disappears at that
	 * button's next paint.
	 */
	public static void reset() {
		for( Iterator it = JButtonHighlight.list.iterator(); it.hasNext(); ) {
			JButtonHighlight b = ( JButtonHighlight )it.next();
			b.bPaintBack = false;
		}
	}

	public void initHighlight() {
		bPaintBack = false;

		this.addMouseListener(new MouseAdapter() {

			// event dispatch thread
			@Override
			public void mouseEntered(MouseEvent e) {
				JButtonHighlight.this.mouseEntered(e);
			}

			// event dispatch thread
			@Override
			public void mouseExited(MouseEvent e) {
				JButtonHighlight.this.mouseExited(e);
			}
		});
	}

	public void setColors(Color color1, Color color2) {
		this.color1 = color1;
		this.color2 = color2;
	}

	private void mouseEntered(MouseEvent e) {
		bPaintBack = true;
		repaint();
	}

	private void mouseExited(MouseEvent e) {
		bPaintBack = false;
		// The parent is repainted rather than only the button, so the area the gradient covered is
		// redrawn from behind.
		getParent().repaint();
	}

	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = ( Graphics2D )g;
		// Both hints are saved here so that each branch can restore them after the superclass
		// paints with its own settings.
		Object OldRenderHint_SmoothEdge = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		Object OldRenderHint_SmoothFonts = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);

		if ( bPaintBack && isEnabled() ) {
			g2.getClipBounds();
			Rectangle bounds = getBounds();
			int w = bounds.width;
			int h = bounds.height;

			Paint oldPaint = g2.getPaint();
			// For a 30-pixel-high button the gradient runs from color1 at y=0 to color2 at y=15;
			// the paint is acyclic, so rows below 15 stay color2.
			g2.setPaint(new GradientPaint(0.0f, 0.0f, color1, 0.0f, (h / 2), color2));
			g2.fillRect(0, 0, w, h);

			g2.setPaint(oldPaint);

			// now sitting on top, paint the text
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			super.paintComponent(g2); // this paints the text
			// clean up after ourselves
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, OldRenderHint_SmoothEdge);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, OldRenderHint_SmoothFonts);
		} else {

			// not highlighted or disabled: fall back to the standard JButton rendering
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			super.paintComponent(g2); // default drawing code from the superclass (also paints text)
			// clean up after ourselves
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, OldRenderHint_SmoothEdge);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, OldRenderHint_SmoothFonts);
		}
	}
}
