/*
 * Draws a panel whose colours depend on whether its data source is highlighted, and keeps one
 * panel at a time marked as active in a static field shared by all instances. Each paint clears
 * the Settings canvas, lets the subclass's applyColors draw with either the highlight or the
 * default colour pair, then renders the canvas onto the graphics after scaling by
 * DisplayScale.factor. The constructor attaches a PanelMouseHandler, and selectItem passes the
 * model item at the data source's index to the controller. Static helpers scale sizes by zoom
 * level and cut text to fit a pixel width.
 */
package com.brabeza.datefmt;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import com.brabeza.FilterItem;

public abstract class SelectablePanel extends JComponent implements SelectableView
{
	/**
	 * Panel that most recently took the active colour; activate repaints the previous holder
	 * before another panel replaces it.
	 */
	public static SelectablePanel activePanel;

	/**
	 * Set by selectItem so the next activate call takes the active-colour branch, which clears it
	 * again.
	 */
	public boolean dirty = false;
	private ChartController controller;
	public Settings canvas = new Settings();
	public PanelDataSource dataSource = null;
	public int[] columnWidths = null;
	public int[] columnOffsets;
	public int[] rowOffsets;
	public int[] rowHeights;
	public int rowCount;
	public int columnCount;
	public int cellWidth;
	public int cellHeight;
	public static boolean skipDrawing = false;

	/**
	 * Accepts every point; subclasses can override this to limit where clicks count.
	 */
	public boolean acceptsClick(final int x, final int y) {
		return true;
	}

	/**
	 * Subclasses draw here with a background and a foreground colour; paintPrimary passes the
	 * highlight pair and paintSecondary the default pair.
	 */
	public abstract void applyColors(final Color p0, final Color p1);

	public SelectablePanel(final PanelDataSource dataSource, final ChartController controller) {
		this.dataSource = dataSource;
		this.controller = controller;
		this.addMouseListener(new PanelMouseHandler(this));
	}

	/**
	 * Asks the data source for its item index, looks that item up in the frame's model, and hands
	 * it to the controller; it then flags the controller's view for refresh and marks this panel
	 * dirty for activate.
	 */
	public void selectItem() {
		final Integer index = this.dataSource.getItemIndex();
		final FilterItem item = SPVFrame.getModel().getItem(index);
		this.controller.selectItem(item);
		this.controller.getView().needsRefresh = true;
		this.dirty = true;
	}

	/**
	 * Uses integer arithmetic, so results truncate; for n = 100, zoom levels 0 to 4 give 10, 25,
	 * 50, 75 and 100, and any other level gives 0. Level 3 multiplies before dividing: n = 6 gives
	 * 18 / 4 = 4, while dividing first would give 1 * 3 = 3.
	 */
	public int scaleByZoom(int n) {
		switch (this.controller.getZoomLevel()) {
			case 0: {
				n /= 10;
				break;
			}
			case 1: {
				n /= 4;
				break;
			}
			case 2: {
				n /= 2;
				break;
			}
			case 3: {
				n *= 3;
				n /= 4;
				break;
			}
			case 4: {
				break;
			}
			default: {
				n = 0;
				break;
			}
		}
		return n;
	}

	/**
	 * Draws up to three horizontal lines inset 20 pixels from x and from right, at y + 20, y + 39
	 * and y + 58, then applies the colour. When skipDrawing is set, only the first line is drawn
	 * and the method returns before the colour is applied.
	 */
	public void drawBand(final int x, final int y, final int right, final Color color) {
		final boolean skip = SelectablePanel.skipDrawing;
		int y1 = y + 20;
		final int x1 = x + 20;
		final int x2 = right - 20;
		for (int i = 1; i <= 3; ++i, y1 += 19) {
			this.canvas.drawLine(true, x1, y1, x2, y1);
			if (skip) {
				return;
			}
			if (skip) {
				break;
			}
		}
		this.canvas.applyColor(true, color);
	}

	/**
	 * The background is set and the superclass paints before the canvas is cleared and refilled. A
	 * highlighted source gets the primary colours, plus the secondary ones drawn afterwards when
	 * skipDrawing is set. The scale goes onto the graphics before render, so the canvas draws in
	 * unscaled units.
	 */
	@Override
	public synchronized void paintComponent(final Graphics g) {
		final Graphics2D graphics2D = (Graphics2D)g;
		this.setBackground(Color.WHITE);
		super.paintComponent(graphics2D);
		this.canvas.clear();
		SPVFrame.endWait();
		if (this.dataSource.isHighlighted()) {
			this.paintPrimary();
			if (SelectablePanel.skipDrawing) {
				this.paintSecondary();
			}
		}
		else {
			this.paintSecondary();
		}
		graphics2D.scale(DisplayScale.factor, DisplayScale.factor);
		this.canvas.render(graphics2D);
	}

	public void paintPrimary() {
		this.applyColors(HIGHLIGHT_BACKGROUND, HIGHLIGHT_FOREGROUND);
	}

	public void paintSecondary() {
		this.applyColors(DEFAULT_BACKGROUND, DEFAULT_FOREGROUND);
	}

	/**
	 * A different active panel is repainted first. A dirty or already active panel gets light
	 * grey, becomes active and is no longer dirty. Otherwise the panel gets the highlight or
	 * default background. With skipDrawing set no branch returns early, so each later applyColor
	 * call follows.
	 */
	public void activate() {
		final boolean skip = SelectablePanel.skipDrawing;
		if (SelectablePanel.activePanel != null && SelectablePanel.activePanel != this) {
			SelectablePanel.activePanel.repaint();
		}
		if (this.dirty || SelectablePanel.activePanel == this) {
			this.canvas.applyColor(true, Color.LIGHT_GRAY);
			SelectablePanel.activePanel = this;
			this.dirty = false;
			if (!skip) {
				return;
			}
		}
		if (this.dataSource.isHighlighted()) {
			this.canvas.applyColor(true, HIGHLIGHT_BACKGROUND);
			if (!skip) {
				return;
			}
		}
		this.canvas.applyColor(true, DEFAULT_BACKGROUND);
	}

	/**
	 * Null gives an empty string, and text narrower than maxWidth comes back unchanged. Otherwise
	 * prefixes are tried from longest to shortest, and the first one narrower than maxWidth is
	 * returned. At 10 px per char with maxWidth 50, "abcdef" measures 60, then 50 (not below 50),
	 * then 40, so the result is "abcd". If nothing fits, s comes back whole. With skipDrawing set,
	 * only the full-length prefix is tested.
	 */
	public static String truncateToWidth(final FontMetrics fontMetrics, final Graphics graphics, final String s, final int maxWidth) {
		final boolean skipDrawing = SelectablePanel.skipDrawing;
		String substring;
		if (s == null) {
			substring = "";
		}
		else {
			substring = s;
			if ((int)fontMetrics.getStringBounds(s, graphics).getWidth() < maxWidth) {
				return s;
			}
			for (int i = s.length(); i >= 0; --i) {
				if ((int)fontMetrics.getStringBounds(s, 0, i, graphics).getWidth() < maxWidth) {
					substring = s.substring(0, i);
					break;
				}
				if (skipDrawing) {
					break;
				}
			}
		}
		return substring;
	}
}
