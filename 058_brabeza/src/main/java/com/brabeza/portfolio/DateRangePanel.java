/*
 * Panel that draws two centred text lines: a label with an optional caption, and a start and end
 * date whose fields are underlined and clickable. The drawing commands are cached in a DrawList
 * that is rebuilt only when the dirty flag is set, and painting is also what computes the field
 * hit rectangles. Clicking a field opens DateInputDialog and pushes the new range to EventHub;
 * hovering swaps the cursor and supplies tooltips. EventHub and the date order and separator
 * settings all notify this panel, and each notification marks it dirty so the next paint rebuilds
 * the format and layout.
 */
package com.brabeza.portfolio;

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

public class DateRangePanel extends JPanel implements
	MouseMotionListener, MouseListener, ScaleListener, ViewListener
{
	private static final Color textColor = Color.black;
	/**
	 * True while the link cursor is shown, so the cursor is swapped only on entering or leaving a
	 * field rather than on every move.
	 */
	private boolean hovering = false;

	/**
	 * Titles handed to DateInputDialog when the start or end field is clicked.
	 */
	private static final String startTitle = Messages.getMessage(
			decryptToString(toKeyedChars("")));
	private static final String endTitle = Messages.getMessage(
			decryptToString(toKeyedChars("")));

	private Date startDate;
	private Date endDate;

	private String caption;

	/**
	 * Holds the recorded text, colour and line commands; paintComponent replays it on every paint
	 * and refills it only when dirty.
	 */
	DrawList renderer = null;

	/**
	 * Hit areas of the start and end date text, set only in paintComponent, so the mouse and
	 * tooltip handlers need at least one paint to have happened first.
	 */
	private Rectangle startBounds;
	private Rectangle endBounds;

	private int contentWidth;
	private int contentHeight;

	/**
	 * Starts true so the first paint builds the draw list.
	 */
	private boolean dirty = true;

	private static final String[] encodedStrings = {
	   decryptToString(toKeyedChars("")), //$NON-NLS-1$
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars(""))	
	 };

	public DateRangePanel()
	{
		setFocusable(true);
		renderer = new DrawList();

		Font defaultFont = TimelinePanel2.defaultFont();
		this.setFont(defaultFont);

		// Width is read once here; later changes come only through setContentWidth.
		contentWidth = (int)AppSettings.getViewSettings().getWidth();

		FontMetrics metrics = getFontMetrics(defaultFont);
		// Two text lines plus fixed padding; with a font height of 15 this gives 15 * 2 + 25 + 2 +
		// 10 = 67 pixels.
		contentHeight = (metrics.getHeight() * 2 + 25 + 2 + 10);

		// Registers for both update and settings callbacks; each leads to onSettingsChanged, which
		// marks the panel dirty.
		EventHub.getInstance().addListener(this);
		AppSettings.getDateOrder().addListener(this);
		AppSettings.getDateSeparator().addListener(this);
	}

	@Override
	public void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;

		setBackground(Color.WHITE);

		super.paintComponent(g2);

		// Layout work and date formatting happen only here; otherwise the cached list is drawn as
		// is.
		if (dirty)
		{
			renderer.clear();

			// First line: localized label from entry 5, entry 7 as joiner, then the caption if one
			// is set.
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(Messages.getMessage(encodedStrings[5])); //$NON-NLS-1$
			stringBuffer.append(encodedStrings[7]); //$NON-NLS-1$
			if (caption != null)
				stringBuffer.append(caption);
			Date start = startDate;

			SimpleDateFormat dateFormat = createDateFormat();

			StringBuffer stringBuffer2 = new StringBuffer();
			stringBuffer2.append(Messages.getMessage(encodedStrings[8])); //$NON-NLS-1$
			stringBuffer2.append(encodedStrings[7]); //$NON-NLS-1$

			// A missing date becomes an empty field, which gets a zero-width underline and hit
			// rectangle.
			String startField = start != null ? dateFormat.format(start) : "";
			String endField = endDate != null ? dateFormat.format(endDate)
					: "";

			renderer.addFont(false, this.getFont());
			FontMetrics metrics = getFontMetrics(getFont());

			// Both lines share one left edge taken from the wider of the two, so the block is
			// centred as a unit.
			int rangeWidth = Math.max(metrics.stringWidth(stringBuffer2
					+ startField + encodedStrings[6] + endField), //$NON-NLS-1$
					metrics.stringWidth(stringBuffer.toString()));

			// For a content width of 600 and a widest line of 200, both lines start at x = 200.
			float currentX = (getContentWidth() - rangeWidth) / 2f;
			float currentY = 25;

			renderer.addColor(false, textColor);
			renderer.addText(false, stringBuffer.toString(), currentX, currentY);

			// Second baseline sits one font height plus 5 pixels below the first, e.g. 25 + 15 + 5
			// = 45.
			currentY += metrics.getHeight() + 5;
			currentX = (getContentWidth() - rangeWidth) / 2f;

			renderer.addText(false, stringBuffer2.toString(), currentX, currentY);

			currentX += metrics
					.stringWidth(stringBuffer2.toString());
			renderer.addText(false, startField, currentX,
					currentY);

			int fieldWidth = metrics.stringWidth(startField);
			// Underline one pixel below the baseline, exactly as wide as the start date text.
			renderer.addLine(false, currentX,
					currentY + 1, currentX + fieldWidth, currentY + 1);

			// Rectangle spans from the baseline up by one font height, covering the glyphs above
			// the baseline.
			startBounds = new Rectangle((int)currentX, (int)currentY
					- metrics.getHeight(), fieldWidth, metrics.getHeight());

			currentX += fieldWidth;
			renderer.addText(false, encodedStrings[6], //$NON-NLS-1$
					currentX, currentY);
			currentX += metrics.stringWidth(encodedStrings[6]); //$NON-NLS-1$
			renderer.addText(false, endField, currentX,
					currentY);

			fieldWidth = metrics.stringWidth(endField);
			renderer.addLine(false, currentX,
					currentY + 1, currentX + fieldWidth, currentY + 1);

			endBounds = new Rectangle((int)currentX, (int)currentY
					- metrics.getHeight(), fieldWidth, metrics.getHeight());

			dirty = false;
		}

		renderer.draw(g2);
	}

	/**
	 * Builds a pattern of three entries from encodedStrings joined by the separator setting, with
	 * their order chosen by comparing the date order setting with entries 1 and 2.
	 */
	private static SimpleDateFormat createDateFormat()
	{
		boolean flag = EventHub.flag;
		String dayUnit = AppSettings.getDateOrder().getValue();
		String monthUnit = AppSettings.getDateSeparator().getValue();

		StringBuffer formatBuilder = new StringBuffer();
		// First order: entries 4, 0, 3; with a separator of "/" the pattern is entry 4 + "/" +
		// entry 0 + "/" + entry 3. When EventHub.flag is false this pattern is returned at once.
		if (dayUnit.equals(encodedStrings[1])) { //$NON-NLS-1$
			formatBuilder.append(encodedStrings[4]).append(monthUnit) //$NON-NLS-1$
					.append(encodedStrings[0]).append(monthUnit) //$NON-NLS-1$
					.append(encodedStrings[3]); //$NON-NLS-1$
			if (!flag)
				return new SimpleDateFormat(formatBuilder.toString());
		}

		// Second order is entries 0, 4, 3; any other setting falls to the else branch, which
		// appends entries 3, 0, 4.
		if (dayUnit.equals(encodedStrings[2])) { //$NON-NLS-1$
			formatBuilder.append(encodedStrings[0]).append(monthUnit) //$NON-NLS-1$
					.append(encodedStrings[4]).append(monthUnit) //$NON-NLS-1$
					.append(encodedStrings[3]); //$NON-NLS-1$
			if (flag)
				formatBuilder.append(encodedStrings[3]) //$NON-NLS-1$
						.append(monthUnit).append(encodedStrings[0]) //$NON-NLS-1$
						.append(monthUnit).append(encodedStrings[4]); //$NON-NLS-1$
		} else
			formatBuilder.append(encodedStrings[3]) //$NON-NLS-1$
					.append(monthUnit).append(encodedStrings[0]).
					append(monthUnit).append(encodedStrings[4]); //$NON-NLS-1$

		return new SimpleDateFormat(
				formatBuilder.toString());
	}

	public int getContentWidth()
	{
		return contentWidth;
	}

	public void setContentWidth(int contentWidth)
	{
		this.contentWidth = contentWidth;
	}

	public int getContentHeight()
	{
		return contentHeight;
	}

	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}

	/**
	 * Always reports the origin and the content size, whatever position the layout gave the panel.
	 */
	@Override
	public Rectangle getBounds()
	{
		return new Rectangle(0, 0, getContentWidth(), getContentHeight());
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(getContentWidth(), getContentHeight());
	}

	@Override
	public Dimension getMaximumSize()
	{
		return new Dimension(getContentWidth(), getContentHeight());
	}

	/**
	 * Marking dirty is what makes the new dates appear; repaint alone would redraw the cached
	 * list.
	 */
	public void setDateRange(Date startDate, Date endDate)
	{
		this.startDate = startDate;
		this.endDate = endDate;

		dirty = true;
		repaint();
	}

	public void setCaption(String dateRange)
	{
		caption = dateRange;
		repaint();
	}

	public void mouseDragged(MouseEvent e)
	{
	}

	public void mouseMoved(MouseEvent e)
	{
		// Entering either field shows the link cursor; when EventHub.flag is false the method
		// returns right after.
		if (!hovering && (startBounds.contains(e.getPoint()) || 
				endBounds.contains(e.getPoint())))
		{
			SPVFrame.showLinkCursor();
			hovering = true;
			if (!EventHub.flag)
			{
				return;
			}
		}
		
		// Leaving both fields while hovering restores the cursor.
		if (hovering && (!startBounds.contains(e.getPoint())) 
				& (!endBounds.contains(e.getPoint())))
		{
			SPVFrame.restoreCursor(true);
			hovering = false;
		}
	}

	/**
	 * Each field opens DateInputDialog with its current date; only a result of 1 stores the chosen
	 * date and sends the full range to EventHub.
	 */
	public void mouseClicked(MouseEvent e)
	{
		if (startBounds.contains(e.getPoint()))
		{
			DateInputDialog.showDialog(startDate, startTitle);
			if (DateInputDialog.result != 1)
			{
				return;
			}
			startDate = DateInputDialog.getDate();
			EventHub.getInstance().setDateRange(startDate, endDate, true);
			// When EventHub.flag is false a handled start click stops here; otherwise the end
			// field is checked too.
			if (!EventHub.flag)
			{
				return;
			}
		}
		
		if (endBounds.contains(e.getPoint()))
		{
			DateInputDialog.showDialog(endDate, endTitle);
			if (DateInputDialog.result == 1)
			{
				endDate = DateInputDialog.getDate();
				EventHub.getInstance().setDateRange(startDate, endDate, true);
			}
		}
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void onUpdate(ChangeEvent2 origin, String attributeName, String attributeValue)
	{
		onSettingsChanged(origin, attributeName, attributeValue);
	}

	/**
	 * Any setting change may alter the date pattern or text widths, so the whole layout is rebuilt
	 * on the next paint.
	 */
	public void onSettingsChanged(ChangeEvent2 origin, String attributeName,
			String attributeValue)
	{
		dirty = true;
		repaint();
	}

	/**
	 * Entry 10 is the tip for the start field and entry 9 for the end field; elsewhere null shows
	 * no tooltip.
	 */
	@Override
	public String getToolTipText(MouseEvent e)
	{
		if (startBounds.contains(e.getPoint()))
			return encodedStrings[10]; //$NON-NLS-1$
		if (endBounds.contains(e.getPoint()))
			return encodedStrings[9]; //$NON-NLS-1$

		return null;
	}
	
	// Flips the first character of a one-character input; longer inputs
	// pass unchanged and an empty input never leaves the loop
	private static char[] toKeyedChars(String input)
	{
		char[] temp = input.toCharArray();
		int length;
		do
		{
			length = temp.length;
			if (length >= 2)
			{
				return temp;
			}
		} while (length == 0);
		
		temp[0] ^= 0x2f;
		return temp;
	}
	
	// XOR decrypts a character array, writing it back into itself and
	// returns an interned string object
	private static String decryptToString(char[] input)
	{
		
		int max = input.length;
		int i = 0;
		while (max > i)
		{			
			input[i] ^= getKey(i % 5);
			i++;
		}
		
		return new String(input).intern();
	}
	
	/**
	 * Called with i % 5, so cases 0 to 3 and the default cover all five positions of the cycle.
	 */
	private static int getKey(int i)
	{
		switch (i)
		{
		case 0: return 90;
		case 1: return 6;
		case 2: return 78;
		case 3: return 19;
		default: return 47;
		}		
	}
}
