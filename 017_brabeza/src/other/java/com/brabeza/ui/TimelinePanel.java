/*
 * Paints the selected entry's description box, a two-row legend and a vertical value scale for a
 * chart, recording each shape as a command on a Canvas that is replayed on every paint.
 * paintComponent rebuilds those commands only while the static needsRedraw flag is set, which is
 * true at start and cleared after each rebuild, so setNeedsRedraw(true) is how callers force new
 * content. drawEntry picks a font and one of three label layouts from the width left of the chart
 * offset, then calls drawLabel, drawBox and drawLegend, while drawScale places the tick labels.
 * The colours and fonts stay null until initStyles runs.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Date;

import javax.swing.JPanel;

public class TimelinePanel extends JPanel {

	private final int topInset = 40;
	private final int leftInset = 10;
	private final int rightInset = 10;
	private final int wideLabel = 110;
	private final int labelWidth = 110 + 20;
	private final int smallGap = 5;
	private final int tickGap = 10;
	private final int wideBox = 250;
	private final int boxGap = 10;
	private final int lineHeight = 25;
	/**
	 * Static, so shared by every TimelinePanel: paintComponent resets originX from the chart
	 * offset and drawScale then adds the scroll offset to it.
	 */
	private static int originX;
	private static int scrollOffset = 0;
	private static boolean needsRedraw = true;

	private ReportContext model = null;
	private ChartData data = null;
	Date lastDate = null;
	TimeScale entry = null;
	Canvas drawer = null;

	private Font boldFont = null;
	private Font plainFont = null;
	private Font smallFont = null;
	private Color textColor = null;
	private Color background = null;
	private Color blueColor = null;
	private Color lightBlue = null;
	private Color redColor = null;
	private Color lightRed = null;
	boolean highlighted = true;
	String statusText = "";
	private static final String[] strings = { decode(""), decode(""), decode("") };

	// XOR-decodes an encoded string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 68;
				break;
			case 1:
				key = 45;
				break;
			case 2:
				key = 8;
				break;
			case 3:
				key = 90;
				break;
			default:
				key = 73;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public TimelinePanel(ReportContext model) {
		this.model = model;
		this.data = model.getChartData();
		drawer = new Canvas();
	}

	public void initStyles() {
		textColor = new Color(0, 0, 0);
		background = new Color(255, 255, 255);
		blueColor = new Color(0, 0, 255);
		lightBlue = new Color(200, 200, 255);
		redColor = new Color(255, 0, 0);
		lightRed = new Color(255, 200, 200);
		boldFont = new Font(FileIO.getFont().getName(), Font.BOLD, 12);
		plainFont = new Font(FileIO.getFont().getName(), Font.PLAIN, 12);
		smallFont = new Font(FileIO.getFont().getName(), Font.PLAIN, 11);
		setDoubleBuffered(false);
	}

	public void refreshLayout() {
		this.revalidate();
		this.repaint();
	}

	public void setNeedsRedraw(boolean needsRedraw) {
		TimelinePanel.needsRedraw = needsRedraw;
	}

	public int getScrollOffset() {
		return scrollOffset;
	}

	protected synchronized void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		originX = model.getChartOffset();
		setBackground(background);
		super.paintComponent(g2); // Clears background

		lastDate = data.getLastDate();
		entry = data.getTimeScale();
		if (entry != null) {
			// Without the flag the stored commands are simply replayed at the end, so model
			// changes show only after setNeedsRedraw(true).
			if (needsRedraw) {
				SPVFrame.beginBusy();
				drawer.clear();
				if (model.getEntryCount() != 0) {
					drawEntry(g, model.getSelectedIndex());
					// drawEntry already drew a scale from the entry's maximum; when the mode is
					// nonzero a scale for 100 is queued as well.
					if (ReportContext.mode != 0)
						drawScale(100);
				} else {
					drawScale(100);
				}
				needsRedraw = false;
				SPVFrame.cancelBusy();
			}
			drawer.render(g2);
		}

	}

	public String getStatusText() {
		return statusText;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	private void drawEntry(Graphics g, int index) {
		int wd = model.getChartOffset();
		String desc = model.getDescription(index);
		statusText = desc;
		int max = model.getMaxValue(index);
		drawScale(max);

		// Compute remaining drawable width
		wd = wd - 60;

		// Bold label for values above 100
		Font f = null;
		// Bold red text, and highlighted true, only when the maximum exceeds 100 and the mode is
		// zero.
		if (max > 100) {
			f = boldFont;
			highlighted = true;
			if (ReportContext.mode != 0) {
				f = plainFont;
				highlighted = false;
			}
		} else {
			f = plainFont;
			highlighted = false;
		}

		FontMetrics fm = getFontMetrics(f);

		Rectangle2D r2 = fm.getStringBounds(desc, g);
		int swd = (int) r2.getWidth(); // String width

		// Choose the layout depending on remaining space
		if (wd >= labelWidth) {
			drawLabel(g, desc, swd, wd, labelWidth, f, lineHeight);
		} else if (wd >= wideLabel && wd < labelWidth) {
			drawLabel(g, desc, swd, wd, wideLabel, f, tickGap);
		} else if (wd < wideLabel) {
			int total = smallGap + leftInset + swd + smallGap + smallGap;
			if (wd > total) {
				drawer.drawString(true, desc, leftInset + smallGap + tickGap,
						topInset + wideBox);
				if (f == boldFont) {
					drawer.setFont(true, f);
					drawer.setColor(true, Color.RED);
				}
				drawBox(leftInset, 270, total, 30);
			}
		}

	}

	private void drawLabel(Graphics g, String desc, int swd, int wd, int mw,
			Font f, int offset) {
		// Centres a box of at least mw around the middle of wd: wd 140, text 50 gives tx 65,
		// raised to 130, and px 80 - 65 = 15. Text 200 gives tx 215 and px -27, so px snaps to 10
		// and tx becomes wd - 10 = 130.
		int px = leftInset + wd / 2;
		int tx = leftInset + swd + smallGap;

		// The box is at least mw wide
		if (tx <= mw)
			tx = mw;
		px = px - tx / 2; // centre the box on the midpoint
		if (px < leftInset) {
			px = leftInset;
			tx = wd - 2 * 5;
		}

		int hx = px + tickGap; // horizontal offset
		float vy = wideBox + 20f; // vertical offset
		int height = tickGap * 7;

		// Clips the text to 15 pixels less than the box width.
		desc = fitText(g, desc, tx - 15, f);			
		drawer.drawString(true, desc, hx, vy);
		drawer.setFont(true, f);
		if (f == boldFont) {
			drawer.setFont(true, f);
			drawer.setColor(true, Color.RED);
		}

		drawBox(px, wideBox, tx, height);
		drawLegend(hx, wideBox, offset);
	}

	/**
	 * Outlines the box, then fills a smallGap-thick strip under its bottom edge and another beside
	 * its right edge, each shifted by smallGap.
	 */
	private void drawBox(int px, int py, int tx, int height) {
		drawer.drawRect(true, px, py, tx, height);
		drawer.fillRect(true, px + smallGap, py + height, tx, smallGap);
		drawer.fillRect(true, px + tx, py + smallGap, smallGap, height);
	}

	private void drawLegend(int x, int y, int offset) {
		drawer.drawString(true, strings[0], x, 40 + y);
		drawer.drawString(true, strings[1], x, 60 + y);

		drawer.setFont(true, smallFont);
		drawer.setColor(false, lightRed);
		// Swatches are offset wide and 15 high, 80 right of the text, in red for the first row and
		// blue for the second.
		drawer.fillRect(false, 80 + x, 30 + y, offset, 15f);
		drawer.setColor(false, redColor);
		drawer.drawRect(false, 80 + x, 30 + y, offset, 15f);

		drawer.setColor(false, lightBlue);
		drawer.fillRect(false, 80 + x, 50 + y, offset, 15f);
		drawer.setColor(false, blueColor);
		drawer.drawRect(false, 80 + x, 50 + y, offset, 15f);
	}

	private String fitText(Graphics g, String text, int width, Font f) {
		String result = text;
		boolean pce = ReportContext.mode != 0;
		FontMetrics fm = getFontMetrics(f);
		Rectangle2D r2 = fm.getStringBounds(result, g);
		int w = (int) r2.getWidth(); // String width

		// Otherwise tries prefixes from the full length down and keeps the first one strictly
		// narrower than width. If the mode is nonzero the loop stops after the full length, which
		// does not fit, so the text comes back unchanged.
		if (w <= width)
			return result;

		for (int i = result.length(); i >= 0; i--) {
			fm = getFontMetrics(f);
			r2 = fm.getStringBounds(result, 0, i, g);
			int y = (int) r2.getWidth();
			if (y < width) { // finished
				result = result.substring(0, i);
				break;
			}
			if (pce)
				break;
		}

		return result;
	}

	/* Draws the vertical value scale; 5 divisions up to a maximum of 100 */
	private void drawScale(int max) {

		boolean pce = ReportContext.mode != 0;
		String val = null;
		if (max == 0)
			max = 100;

		int interval = model.getScaleInterval(max);
		// Takes enough divisions to reach max (250 with interval 50 gives 5, 260 gives 6), but any
		// max up to 100 always gets 5.
		int divs = (int) Math.ceil((float) max / (float) interval);
		if (max <= 100)
			divs = 5;

		int count = interval;
		int ty = getHeight() - 30;
		originX = originX + getScrollOffset();
		// Pixel spacing between ticks: the height less 60 shared among the divisions, ticks rising
		// from 30 above the bottom.
		int width = (getHeight() - 30 - 30) / divs;

		for (int i = 1; i <= divs; i++) {
			float ey = (float) (i * width - 2);
			val = count + "";

			int xx = 30 + val.length() * 2;

			// With a nonzero mode this returns on the first pass, so neither ticks nor the caption
			// are queued.
			if (pce)
				return;
			// Moves the label left by its digit count: "100" by 31, "1000" by 38, "10000" by 45.
			if (val.length() > 4) {
				xx = 30 + val.length() * 3;
			} else if (val.length() == 3)
				xx = 25 + val.length() * 2;
			drawer.drawString(false, val, originX - xx, ty - ey + smallGap);
			drawer.drawLine(false, originX - 8, ty - ey, originX, ty - ey);
			drawer.setColor(false, textColor);
			count = count + interval;
			if (pce)
				break;
		}

		drawer.drawString(true, strings[2], originX - 60,
				getHeight() - 22);
		drawer.setFont(true, smallFont);
		drawer.setColor(true, textColor);

	};

	public Dimension getPreferredSize() {
		TimeScale scale = data.getTimeScale();
		if (scale != null) {
			// Only the width follows the data, the x of the last date, so horizontal scrolling
			// spans the timeline while the height stays as laid out.
			int width = (int) scale.getX(data.getLastDate());
			int height = getHeight();
			return new Dimension(width, height);
		}
		return super.getPreferredSize();
	}

}
