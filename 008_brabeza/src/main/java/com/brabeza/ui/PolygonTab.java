/*
 * Paints one item as a six-sided tab and reports whether a point lies inside the last tab painted.
 * drawShape sets up a highlight outline and then calls drawFrame. drawFrame builds the main
 * outline, draws the title and detail text, fills the shape, and records the fill polygon as the
 * hit area. It then adds the divider lines, the progress diagonals and the outline stroke. The
 * constructor fixes the left, right and bottom edges that every drawing method reads, and
 * containsPoint only works once drawFrame has set hitArea.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * Hexagon-shaped tab showing a title and two detail lines.
 */

public class PolygonTab extends ShapeComponent {

	/**
	 * Only a two-line title uses labelGap and lineGap. The first line moves from top+27 up to
	 * top+17, and the second line sits at top+32.
	 */
	private int labelGap = 10;

	private int lineGap = 5;

	/**
	 * Title x is left + (180 - 20) / 2 = 37 + 80 = 117.
	 */
	private int textWidth = 20;

	/**
	 * Only drawShape sets this, and nothing shown resets it to false. Once it is true, drawFrame
	 * fills the highlight polygon and uses it as the hit area.
	 */
	private boolean flipped = false;

	private static int baseWidth = 87;
	/**
	 * 87 + 180 = 267. With left at 37 and right at 217, the pointed ends at ±37 make the outline
	 * span x 0 to 254.
	 */
	public static int width = baseWidth + 60 * 3;
	public static int height = 76;

	/**
	 * Stays null until the first drawFrame, so containsPoint returns false before any paint.
	 */
	private Polygon hitArea = null;

	public MainTable host = null;

	private static final String labels[];

	static {
		labels = new String[]{decode(""), decode("")};
	}

	// Reverses the XOR masking applied to the label strings.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 107;
					break;
				case 1:
					key = 105;
					break;
				case 2:
					key = 81;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 19;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public int getShapeWidth() {
		return width;
	}

	@Override
	public int getShapeHeight() {
		return height;
	}

	public PolygonTab(ScreenContext screenContext, MainTable table) {
		super(screenContext, table);
		setPreferredSize(new Dimension(width, height));

		// The left point at left - 37 lands on x 0. Setting bottom to top + 74 puts the side
		// points at top + 37, halfway down.
		left = 37;
		right = left + 60 * 3;
		bottom = top + 74;
	}

	/**
	 * The title goes on one line if fitText's result covers all of it, otherwise on two. The two
	 * detail strings are drawn below the dividers in detailColor, after which the color and font
	 * are restored.
	 */
	public void drawLabels(Graphics g) {
		boolean flag = ShapeComponent.ENVD;

		int titleOffset = 10;
		int firstDetailOffset = 15;
		int secondDetailOffset = 35;
		int titleMargin = 85;
		String title = item.getTitle();
		FontMetrics fontmetrics = getFontMetrics(mainFont);
		String firstLine = "";
		if (title != null) {
			// Width budget is 220 - 85 = 135 pixels.
			firstLine = fitText(fontmetrics, g, title, 220 - titleMargin);
			if (flag) {
				title = "";
			}
		} else {
			title = "";
		}
		// Text that does not fit on the first line goes to a second line
		String secondLine = title.substring(firstLine.length(), title.length());
		// A remainder longer than the first line is cut to characters 1 up to firstLine.length().
		// For example, a 10-character first line and a 15-character remainder leave 9 characters.
		if (secondLine.length() > firstLine.length()) {
			secondLine = secondLine.substring(1, firstLine.length());
		}

		if (secondLine.length() == 0) {
			canvas.drawString(true, firstLine, left + (60 * 3 - textWidth) / 2, top + 37 - titleOffset);
		}
		if (secondLine.length() != 0 || flag) {
			canvas.drawString(true, firstLine, left + (60 * 3 - textWidth) / 2, top + 37 - titleOffset - labelGap);
			canvas.drawString(true, secondLine, left + (60 * 3 - textWidth) / 2, top + 37 - titleOffset + lineGap);
		}

		canvas.setColor(true, detailColor);
		// Detail text sits at x 127, at y top+52 and top+72, below the dividers at top+37 and
		// top+57.
		canvas.drawString(true, labels[0] + item.getFirstDetail(), left + 90, top + 37 + firstDetailOffset);
		canvas.drawString(true, labels[1] + item.getSecondDetail(), left + 90, top + 37 + secondDetailOffset);
		canvas.setColor(true, Color.BLACK);
		canvas.setFont(true, mainFont);
	}

	/**
	 * 30 + 7 equals the outline's 37, so the highlight is the same hexagon shifted down by offset
	 * 1.
	 */
	@Override
	public void drawShape(Graphics g) {
		int offset = 1;
		flipped = true;
		highlightX = (new int[]{left, right, right + 30 + 7, right, left, (left - 30) - 7});
		highlightY = (new int[]{top + offset, top + offset, top + 37 + offset, bottom + offset, bottom + offset, top + 37 + offset});
		drawFrame(g, fillColor, lineColor);
	}

	@Override
	public void drawFrame(Graphics g, Color c1, Color c2) {
		boolean flag = ShapeComponent.ENVD;

		int rowOffset = 7;
		outlineX = (new int[]{left, right, right + 37, right, left, left - 37});
		outlineY = (new int[]{top, top, top + 37, bottom, bottom, top + 37});
		drawLabels(g);
		canvas.fillPolygon(true, outlineX, outlineY, 6);
		// Replaced on every paint, and the highlight polygon replaces it whenever flipped is true.
		hitArea = new Polygon(outlineX, outlineY, 6);
		if (flipped) {
			canvas.fillPolygon(true, highlightX, highlightY, 6);
			hitArea = new Polygon(highlightX, highlightY, 6);
		}
		canvas.drawLine(true, left, top + 30 + rowOffset, right, top + 30 + rowOffset);
		canvas.drawLine(true, left, 20 + (top + 30) + rowOffset, right, 20 + (top + 30) + rowOffset);
		drawProgressMarks();
		canvas.setColor(true, c2);
		canvas.drawPolygon(true, outlineX, outlineY, 6);
		finishPaint();
		if (flag) {
			MainFrame.stateToggle = !MainFrame.stateToggle;
		}
	}

	/**
	 * Tests the point against the hit polygon with its corners mapped through
	 * {@link #mapCoordinate(int)}.
	 */
	@Override
	public boolean containsPoint(int i, int j) {
		boolean flag = ShapeComponent.ENVD;

		if (hitArea == null) {
			return false;
		}

		// java.awt.Polygon copies the coordinate arrays, so mapping this copy leaves hitArea
		// unchanged.
		Polygon poly = new Polygon(hitArea.xpoints, hitArea.ypoints, 6);
		for (int index = 0; index < poly.xpoints.length; index++) {
			poly.xpoints[index] = mapCoordinate(poly.xpoints[index]);
			if (flag) {
				break;
			}
			poly.ypoints[index] = mapCoordinate(poly.ypoints[index]);
			if (flag) {
				break;
			}
		}
		return poly.contains(i, j);
	}

	private void drawProgressMarks() {
		// At 100 percent both diagonals form an X. Values from 1 to 99 draw one diagonal, and
		// anything else draws none.
		if (item.getPercentComplete() == 100) {
			canvas.drawLine(true, left, top, right, bottom);
			canvas.drawLine(true, left, bottom, right, top);
		}
		if (item.getPercentComplete() > 0 && item.getPercentComplete() < 100) {
			canvas.drawLine(true, left, top, right, bottom);
		}
	}

}
