/*
 * Paints one item as a fixed-size card: text rows with the item's title, four corner values and a
 * detail line, then a bordered box with a band, progress marks and an overlay. paintPanel drives
 * each repaint by calling paintInfo first and then the box steps, and it records the filled box as
 * hitBounds. While SPVFrame.dialogShown is set, paintInfo flips the shared
 * BaseOptionPanel.toggleFlag on every paint. paintProgress reads that flag to choose between the
 * highlight color and the normal color, so a highlighted item alternates colors between repaints.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class InfoPanel extends BaseOptionPanel
{

	/**
	 * Both getters report the shared static size, not the component's actual size.
	 */
	@Override
	public int getPanelWidth()
	{
		return panelWidth;
	}
	@Override
	public int getPanelHeight()
	{
		return panelHeight;
	}

	/**
	 * The preferred size is read from the static panelWidth and panelHeight once, at construction,
	 * so changing those later does not resize panels already built. boxWidth and boxHeight are
	 * boxX plus 225 and boxY plus 74: the 220-pixel text width plus a 5-pixel margin, and the box
	 * height.
	 */
	public InfoPanel(ViewOptions options, TreeView tree)
	{
		super(options,tree);
		setPreferredSize(new Dimension(panelWidth, panelHeight));
		boxWidth=boxX+220+5;
		boxHeight=boxY+74;
	}

	/**
	 * Renders the item's text fields
	 */
	public void paintInfo(Graphics g) {
		 // The flag is read once here, so the flip at the end is relative to its value at the
		 // start of this paint.
		 boolean flag = BaseOptionPanel.toggleFlag;
		 int textX = 20;
		 int textY = 15;
		 // The title gets 220 minus this 70-pixel margin, so 150 pixels, before fitText shortens
		 // it; a null title skips fitting and goes to drawText unchanged.
		 int titleMargin = 70;
		 FontMetrics metrics = getFontMetrics(textFont);
		 String title = item.getTitle();
		 if(title!=null){
			 title=fitText(metrics, g, title, 220-titleMargin);
		 }
		 painter.drawText(true, title, textX, textY);
		 painter.applyColor(true, detailColor);
		 // Layout grid: the second column starts at 20 + 90 + 5 = 115 and the first row at 15 + 18
		 // + 3 = 36, and each later row is 18 pixels lower, giving rows at 36, 54 and 72.
		 int columnGap=5;
		 int rowGap=3;
		 int secondColumnX=textX+90+columnGap;
		 int rowY=textY+18+rowGap;
		 String detail = item.getTitle();
		 detail=fitText(metrics, g, item.getDetail(), 150);
		 // The labels indexes do not follow row order: labels[4] and labels[0] head the first row,
		 // labels[3] and labels[1] the second, and labels[2] the detail line.
		 painter.drawText(true, labels[4] + item.getUpperLeft(), textX, rowY);
		 painter.drawText(true, labels[0] + item.getUpperRight(), secondColumnX, rowY);
		 painter.drawText(true, labels[3] + item.getLowerLeft(), textX, rowY + 18);
		 painter.drawText(true, labels[1] + item.getLowerRight(), secondColumnX, rowY + 18);
		 painter.drawText(true, labels[2] + detail, textX, rowY + 18 + 18);
		 // Color and font are reset after the rows, so the box drawing in paintPanel starts from
		 // black and the text font.
		 painter.applyColor(true, Color.BLACK);
		 painter.applyFont(true, textFont);
		// When the dialog flag is not set, toggleFlag keeps its value and paintProgress makes the
		// same color choice on every paint.
		if (SPVFrame.dialogShown) {
		 BaseOptionPanel.toggleFlag = !flag;
	 }
 }

 /**
  * Renders the panel
  */
	@Override
	public void paintPanel(Graphics g, Color baseColor, Color bandColor){
		// paintInfo must run before paintProgress, because it flips toggleFlag and paintProgress
		// reads that flag during this same paint.
		paintInfo(g);
		int offset=1;
		painter.strokeBox(true, boxX, boxY, boxWidth, boxHeight);
		// A highlighted item gets a second outline one pixel down and to the right, which thickens
		// the border.
		if (item.isHighlighted()) {
			painter.strokeBox(true, boxX + offset, boxY + offset, boxWidth, boxHeight);
		}
		// The band ends at boxX + 220 - 10 + 18, that is boxX + 228.
		paintBand(boxX, boxY, boxX + 220 - 10 + 18, bandColor);
		paintProgress();
		// The fill uses the color paintProgress applied last, either highlight or normal, at the
		// same one-pixel offset as the second outline.
		painter.fillBox(true, boxX + offset, boxY + offset, boxWidth, boxHeight);
		// hitBounds is rebuilt on every paint and stays null until the first paintPanel call.
		hitBounds = new Rectangle(boxX + offset, boxY + offset, boxWidth, boxHeight);
		paintOverlay();
	}

 /**
  * Draws the completion marks and selects the border color
  */
 private void paintProgress()
 {
	 // Marks run from boxX + 18 to boxX + 210 across the 74-pixel box height. Progress of exactly
	 // 100 draws both diagonals as a cross, 1 to 99 draws only the top-left to bottom-right one,
	 // and 0 or any value outside 0..100 draws none.
	 int inset=18;
	 int margin = 10;
	 if (item.getProgress() == 100){
		 painter.drawLine(true, boxX+inset, boxY, boxX + 220 - margin, boxY + 74);
		 painter.drawLine(true, boxX + 18, boxY + 74, boxX + 220 - margin, boxY);
	 }
	 if (item.getProgress() > 0 && item.getProgress() < 100) {
		 painter.drawLine(true, boxX + 18, boxY, boxX + 220 - margin, boxY + 74);
	 }
	 // A highlighted item keeps highlightColor only while toggleFlag is false; when the flag is
	 // true, or the item is not highlighted, normalColor is applied instead.
	 if (item.isHighlighted()) {
		 painter.applyColor(true, highlightColor);
		 if(!BaseOptionPanel.toggleFlag){
			 return;
		 }
	 }
	 painter.applyColor(true, normalColor);
 }

	/**
	 * Five label prefixes, indexed the way paintInfo uses them, built once at class load by the
	 * static block below.
	 */
	final private static String labels[];

 static {
		// Each label is built the same way. The characters of a literal are XORed in place with a
		// key that cycles through five values by index modulo 5, so index 7 takes the third key
		// because 7 % 5 is 2, and the result is interned.
		char[] chars= "".toCharArray();
		int length=chars.length;
		int index=0;

		boolean more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x6E;
							break;
						case 1:
							key = 0x40;
							break;
						case 2:
							key = 0x33;
							break;
						case 3:
							key = 0x2A;
							break;
						default:
							key = 0x1F;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels =new String[5];
		labels[0]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x6E;
							break;
						case 1:
							key = 0x40;
							break;
						case 2:
							key = 0x33;
							break;
						case 3:
							key = 0x2A;
							break;
						default:
							key = 0x1F;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels[1]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x6E;
							break;
						case 1:
							key = 0x40;
							break;
						case 2:
							key = 0x33;
							break;
						case 3:
							key = 0x2A;
							break;
						default:
							key = 0x1F;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		labels[2]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
				if (more) {
					 if (length>index) {
						more = false;
						{

						char key;
						switch (index % 5) {
							case 0:
								key = 0x6E;
								break;
							case 1:
								key = 0x40;
								break;
							case 2:
								key = 0x33;
								break;
							case 3:
								key = 0x2A;
								break;
							default:
								key = 0x1F;
								break;
						}
							chars[index]=(char) (chars[index] ^ key);
						}
						++index;
						continue;
					}
					break;
				}
				more=true;
		}
		labels[3]= new String(chars).intern();

		chars= "".toCharArray();
		length=chars.length;
		index=0;

		more=length>1;
		while (true) {
				if (more) {
					 if (length>index) {
						more = false;
						{

						char key;
						switch (index % 5) {
							case 0:
								key = 0x6E;
								break;
							case 1:
								key = 0x40;
								break;
							case 2:
								key = 0x33;
								break;
							case 3:
								key = 0x2A;
								break;
							default:
								key = 0x1F;
								break;
						}
							chars[index]=(char) (chars[index] ^ key);
						}
						++index;
						continue;
					}
					break;
				}
				more=true;
		}
		labels[4]= new String(chars).intern();
 }

	/**
	 * Public and mutable: the getters read these on every call, but the constructor reads them
	 * only once.
	 */
	public static int panelWidth = 228;
	public static int panelHeight = 76;

	private Rectangle hitBounds =null;

}
