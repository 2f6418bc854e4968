/*
 * Draws one task as a fixed 228×76 item box. paintItem first draws the text: a title, four
 * labelled corner values and a detail line, with labels taken from the decoded KEYS array. It then
 * draws the outer border, an extra offset border when highlighted, a header and progress
 * diagonals. The inner border is drawn last, and its rectangle is kept in itemBounds.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class GaugePanel
	extends ItemPanel
{
	private Rectangle itemBounds = null;

	// Decodes the label texts (each char XORed with a five-byte key)
  	static {
		String[] encoded = { "", "", "", "", "" };
		String[] strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				char c = chars[pos];
				int s = 0;
				switch (pos % 5) {
				case 0: s = 77;
				break;
				case 1: s = 56;
				break;
				case 2: s = 2;
				break;
				case 3: s =38;
				break;
				default: s = 28;
			}
				chars[pos] = (char)(c ^ s) ;
			}
			strings[i] = new String(chars).intern();
		}
		KEYS = strings;
	}
	
public GaugePanel(TreeView detailsFrame, ViewOptions database)
	{
		super(detailsFrame, database);
		// Preferred size comes from the static width and height fields, so any change to them
		// affects panels built later.
		setPreferredSize(new Dimension(width, height));
		// The box's far corner is fixed relative to left and top. For example, left=0 and top=0
		// give right=225 and bottom=74.
		right = left + 220  + 5 ;
		bottom = top + 74;
	}

	@Override
	public int getPanelWidth() {
		return width;
	}

	@Override
	public int getPanelHeight() {
		return height;
	}

	public void paintDetails(Graphics g) {
		boolean flag = ItemPanel.flowFlag;
	
		int dx = 20;
		int dy = 15;
		int SPACING = 5 ;
		FontMetrics metrics = getFontMetrics(baseFont);
		String title = task.getTitle();
		int LINE_HEIGHT = 3;
		// The title is truncated to 150 pixels. The second column starts at x + 95, which is 115
		// with dx=20.
		int w = 220  - 70;
		int x = dx;
		int y = dy;
		int col2x = x + 90 + SPACING;

		if (title != null) {
			title = truncateToWidth(metrics, g, title, w);
		}
		painter
			.drawText(true, title, x, y );
		painter.apply(true, detailStyle);

		y += LINE_HEIGHT;
		// descY is 15 + 3 + 18 = 36. The two label rows sit at 36 and 54, and the detail line at
		// 72.
		int descY = y + 18;

		task.getTitle();
		String details = task.getDetail();
		details = truncateToWidth(metrics, g, details, 150);

		painter.drawText(true, GaugePanel.KEYS[4] + task.getUpperLeft(), x, descY);
		painter.drawText(true, GaugePanel.KEYS[2] + task.getUpperRight(), col2x, descY);
		painter.drawText(true, GaugePanel.KEYS[3] + task.getLowerLeft(), x, descY + 18);
		painter.drawText(true, GaugePanel.KEYS[0] + task.getLowerRight(), col2x, descY + 18);
		painter.drawText(true, GaugePanel.KEYS[1]+ details, x, descY + 36);
		painter.apply(true, Color.BLACK);
		painter.apply(true, baseFont);
		if(SPVFrame.dialogShown){
			ItemPanel.flowFlag=!flag;
		}
	}

	
	@Override
	public void paintItem(Graphics g, Color innerBorderColor, Color title1Color) {
		paintDetails(g);
		painter.drawRect(true, left, top, right, bottom);

		if (task.isHighlighted()) {
			painter .drawRect(true, left + 1, top + 1, right, bottom);
		}

		drawHeader(left, top, left + 220 - 10 + 18, title1Color);
		drawUsageBar();

		painter.drawInnerRect(true, left + 1, top + 1, right, bottom);
		itemBounds = new Rectangle(left + 1, top + 1, right, bottom);

		finishPaint();
	}

	private void drawUsageBar() {
		// At progress 100, two diagonals cross between left+18 and left+210 to form an X. At 1 to
		// 99 only the top-left-to-bottom-right line is drawn. Any other value draws no line.
		if (task.getProgress() == 100) {
			painter.drawLine(true, left + 18,
				top, left + 220 - 10, top + 74);
			painter.drawLine(true, left + 18,
				top + 74, left + 220 - 10, top);
		}

		if (task.getProgress() > 0 && task.getProgress() < 100) {
			painter.drawLine(true, left + 18,
				top, left + 220 - 10, top + 74);
		}

		// When highlighted, highlightColor is applied, and normalColor then replaces it unless
		// ItemPanel.flowFlag is false.
		if (task.isHighlighted()) {
			painter.apply(true, highlightColor);
			if (!ItemPanel.flowFlag) {
				return;
			}
		}
		painter.apply(true, normalColor);

	}


	public static int width = 228;

	public static int height = 76;

	private static final String KEYS[];

}
