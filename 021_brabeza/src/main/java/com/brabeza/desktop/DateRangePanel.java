/*
 * Panel that draws a title with an optional caption and, below it, a line showing the start and
 * end dates, each underlined, and lets the user click either date to edit it in DateInputDialog.
 * Drawing is cached in a Config list: paintComponent rebuilds the texts, underlines and the two
 * hit rectangles only while dirty is set. setDates, setDirty and onChanged (fired by the view
 * registry and both date settings) set dirty. Hover, click and tooltip handling test the
 * rectangles from the last rebuild, and an accepted edit goes to ViewRegistry.setDateRange.
 */
package com.brabeza.desktop;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

public class DateRangePanel extends JPanel implements MouseMotionListener, MouseListener, DateRangeListener, Resettable
{
	private boolean hovered = false;

	private Date startDate;
	private Date endDate;
	private String caption;

	/**
	 * Holds the drawing commands; they are cleared and refilled on a dirty rebuild and replayed on
	 * every paint.
	 */
	Config shadows = null;

	/**
	 * Set by paintComponent, so a paint must happen before the mouse and tooltip handlers can use
	 * them.
	 */
	private Rectangle startBounds;
	private Rectangle endBounds;

	private int panelWidth;
	private int panelHeight;

	private boolean dirty = true;
	private static final Color textColor = Color.black;

	private static final String[] strings = {	decode(unmask("")),       decode(unmask("")), decode(unmask("")),        decode(unmask("")),
												decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
												decode(unmask("")), decode(unmask("")), decode(unmask(""))};

	private static final String startDateCommand = StringDecoder.getString(decode(unmask("")));
	private static final String endDateCommand = StringDecoder.getString(decode(unmask("")));


	public DateRangePanel()
	{
		setFocusable(true);
		shadows = new Config();
		Font font = FontManager.getDefaultFont();
		setFont(font);
		panelWidth = (int)AppSettings.getPanelWidthSetting().getNumericValue();
		// Two text lines plus fixed margins: a font height of 16 gives 2*16 + 37 = 69 pixels.
		panelHeight = (2 * getFontMetrics(font).getHeight() + 25 + 2 + 10);

		// With these listeners, onChanged marks the panel dirty whenever the registry or either
		// date setting changes.
		ViewRegistry.getInstance().addListener(this);
		AppSettings.getDateOrderSetting().addListener(this);
		AppSettings.getDateSeparatorSetting().addListener(this);
	}

	public void paintComponent(Graphics graphics)
	{
		Graphics2D g2D = (Graphics2D) graphics;
		setBackground(Color.WHITE);
		super.paintComponent(g2D);//clear background to white

		if (dirty)
		{
			shadows.clear();

			//build the text entries
			StringBuffer titleStr = new StringBuffer();
			titleStr.append(StringDecoder.getString(strings[7]));
			titleStr.append(strings[9]);
			if (caption != null)
			{
				titleStr.append(caption);
			}

			SimpleDateFormat dateFormat = createDateFormat();

			StringBuffer rangeStr = new StringBuffer();
			rangeStr.append(StringDecoder.getString(strings[8]));
			rangeStr.append(strings[9]);

			String dateStr1 = startDate != null ? dateFormat.format(startDate) : "";
			String dateStr2 = endDate != null ? dateFormat.format(endDate) : "";

			//calculate text position
			shadows.setFont(false, getFont());
			FontMetrics fm = getFontMetrics(getFont());
			// Centres on whichever line is wider. With a panel of 300 and a widest line of 200,
			// titleX is 50, and both lines start at that x so they stay aligned with each other.
			int width = Math.max(fm.stringWidth(rangeStr + dateStr1 + strings[10] + dateStr2), fm.stringWidth(titleStr.toString()));
			float titleX = (getPanelWidth() - width) / 2f;

			//create title text
			shadows.setColor(false, textColor);
			shadows.addText(false, titleStr.toString(), titleX, 25);

			//create date range text
			float y = 25 + fm.getHeight() + 5;
			float x = titleX;
			shadows.addText(false, rangeStr.toString(), x, y);
			x += fm.stringWidth(rangeStr.toString());
			shadows.addText(false, dateStr1, x, y);
			int strWidth = fm.stringWidth(dateStr1);
			// The underline one pixel below the baseline marks the date as clickable.
			shadows.addLine(false, x, y + 1, x + strWidth, y + 1);
			// Spans one font height up from the baseline and the width of the date text; for an
			// empty date the width is zero, so Rectangle.contains never matches and that date
			// cannot be hovered or clicked.
			startBounds = new Rectangle((int)x, (int)y - fm.getHeight(), strWidth, fm.getHeight());
			x += strWidth;
			shadows.addText(false, strings[10], x, y);
			x += fm.stringWidth(strings[10]);
			shadows.addText(false, dateStr2, x, y);
			strWidth = fm.stringWidth(dateStr2);
			shadows.addLine(false, x, y + 1, x + strWidth, y + 1);
			endBounds = new Rectangle((int)x, (int)y - fm.getHeight(), strWidth, fm.getHeight());

			dirty = false;
		}

		//paint the text entries
		shadows.draw(g2D);
	}

	private static SimpleDateFormat createDateFormat()
	{
		// The date-order setting picks one of three field orders joined by the separator setting;
		// an unrecognised value falls to the last branch.
		boolean reverse = ViewRegistry.reversed;
		String pattern = AppSettings.getDateOrderSetting().getStringValue();
		String separator = AppSettings.getDateSeparatorSetting().getStringValue();

		StringBuffer dateFormatStr = new StringBuffer();
		if (pattern.equals(strings[5]))
		{
			dateFormatStr.append(strings[4]).append(separator).append(strings[6]).append(separator).append(strings[2]);

			if (reverse)
			{
				dateFormatStr.append(strings[2]).append(separator).append(strings[6]).append(separator).append(strings[4]);
			}
		}
		else
		{
			if (pattern.equals(strings[3]))
			{
				dateFormatStr.append(strings[6]).append(separator).append(strings[4]).append(separator).append(strings[2]);

				if (reverse)
				{
					dateFormatStr.append(strings[2]).append(separator).append(strings[6]).append(separator).append(strings[4]);
				}
			}
			else
			{
				dateFormatStr.append(strings[2]).append(separator).append(strings[6]).append(separator).append(strings[4]);
			}
		}
		return new SimpleDateFormat(dateFormatStr.toString());
	}

	public int getPanelWidth()
	{
		return panelWidth;
	}

	public void setPanelWidth(int panelWidth)
	{
		this.panelWidth = panelWidth;
	}

	public int getPanelHeight()
	{
		return panelHeight;
	}

	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}

	/**
	 * Always reports a panel-sized rectangle at the origin, whatever the component's real
	 * position.
	 */
	public Rectangle getBounds()
	{
		return new Rectangle(0, 0, getPanelWidth(), getPanelHeight());
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(getPanelWidth(), getPanelHeight());
	}

	public Dimension getMaximumSize()
	{
		return new Dimension(getPanelWidth(), getPanelHeight());
	}

	public void setDates(Date startDate, Date endDate)
	{
		this.startDate = startDate;
		this.endDate = endDate;
		dirty = true;
		repaint();
	}

	public void setCaption(String caption)
	{
		this.caption = caption;
		repaint();
	}

	public void mouseDragged(MouseEvent e)
	{
	}

	public void mouseMoved(MouseEvent e)
	{
		// The hovered flag makes the cursor change only when the pointer enters or leaves a date,
		// not on every move.
		if (!hovered && (startBounds.contains(e.getPoint()) || endBounds.contains(e.getPoint())))
		{
			SPVFrame.showLinkCursor();
			hovered = true;
		}
		else
		{
			if (hovered && !startBounds.contains(e.getPoint()) & !endBounds.contains(e.getPoint()))
			{
				SPVFrame.resetCursor(true);
				hovered = false;
			}
		}
	}

	public void mouseClicked(MouseEvent e)
	{
		if (startBounds.contains(e.getPoint()))
		{
			DateInputDialog.show(startDate, startDateCommand);
			if (DateInputDialog.result == 1)
			{
				// Result 1 means the text parsed, so a non-null date is stored here, and the
				// unchanged end date is sent with it.
				startDate = DateInputDialog.getSelectedDate();
				ViewRegistry.getInstance().setDateRange(startDate, endDate, true);
			}
		}

		if (endBounds.contains(e.getPoint()))
		{
			DateInputDialog.show(endDate, endDateCommand);
			if (DateInputDialog.result == 1)
			{
				// The new end date is sent together with the current start date.
				endDate = DateInputDialog.getSelectedDate();
				ViewRegistry.getInstance().setDateRange(startDate, endDate, true);
			}
		}
	}

	public void mousePressed(MouseEvent mouseEvent)
	{
	}

	public void mouseReleased(MouseEvent mouseEvent)
	{
	}

	public void mouseEntered(MouseEvent mouseEvent)
	{
	}

	public void mouseExited(MouseEvent mouseEvent)
	{
	}

	public void onChanged(BuildFlags flag, String oldValue, String newValue)
	{
		// Any change to a watched setting discards the cached drawing, so the date pattern and
		// text are rebuilt on the next paint.
		dirty = true;
		repaint();
	}

	public String getToolTipText(MouseEvent mouseEvent)
	{
		if (startBounds.contains(mouseEvent.getPoint()))
		{
			return strings[0];
		}
		else
		{
			if (endBounds.contains(mouseEvent.getPoint()))
			{
				return strings[1];
			}
		}
		// Returning null outside both dates shows no tooltip.
		return null;
	}

	// a single-character string is additionally masked on its only character
	private static char[] unmask(String s)
	{
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length >= 2)
			{
				return chars;
			}
		}
		while (length == 0);
		// Reached only for a one-character array; longer arrays return unchanged above.
		chars[0] ^= 2;
		return chars;
	}

	// strings are stored XOR-masked
	private static String decode(char[] chars)
	{
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 43;
					break;
				case 1:
					key = 36;
					break;
				case 2:
					key = 121;
					break;
				case 3:
					key = 18;
					break;
				default:
					key = 2;
					break;
			}
			// Each char is XORed in place with a key that repeats every five positions, and the
			// result is interned.
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}
}
