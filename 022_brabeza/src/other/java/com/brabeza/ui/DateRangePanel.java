/*
 * A fixed-size Swing panel that draws a caption and a line showing the start and end of the
 * current date range, with each date underlined. Range changes from the dispatcher and changes to
 * the date order or separator settings mark the panel dirty. The next paintComponent then rebuilds
 * the Painter's draw commands and the startBounds and endBounds hit rectangles. A click inside one
 * of those rectangles opens the shared modal DateDialog, and an accepted date goes back to the
 * dispatcher through setDateRange. The rectangles exist only after the first dirty paint, and the
 * mouse and tooltip handlers read them.
 */
package com.brabeza.ui;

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

/**
 * UI panel for setting date range.
 */
public class DateRangePanel extends JPanel implements MouseMotionListener,
		MouseListener, DateRangeListener, SettingsListener2 {

	private static final Color textColor = Color.black;
	private static final String START_DIALOG_TITLE;
	private static final String END_DIALOG_TITLE;
	/**
	 * Records whether the pointer was last inside a date area, so the cursor calls happen only on
	 * crossing into or out of one.
	 */
	private boolean hovering = false;	
	private Date startDate;
	private Date endDate;
	private String caption;
	/**
	 * Holds the recorded draw commands. They are rebuilt only while dirty is set and replayed on
	 * every paint.
	 */
	Painter painter = null;
	private static final int PADDING = 5;
	/**
	 * Hit areas of the underlined dates in panel coordinates; they stay null until the first paint
	 * that has dirty set.
	 */
	private Rectangle startBounds;
	private Rectangle endBounds;
	
	private int width;
	private int height;
	
	/**
	 * Starts true so the first paint builds the layout.
	 */
	private boolean dirty = true;

	private static final String[] strings;

	static {
		// Builds the lookup table one entry at a time, then resolves the two dialog titles through
		// Messages.
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(toMaskedChars(encoded[i]));
		}
		START_DIALOG_TITLE = Messages.getMessage(decode(toMaskedChars("")));
		END_DIALOG_TITLE = Messages.getMessage(decode(toMaskedChars("")));
	}

	/**
	 * Default constructor.
	 */
	public DateRangePanel() {
		super();
		setFocusable(true);
		painter = new Painter();
		Font defaultFont = FontFactory.getDefaultFont();
		setFont(defaultFont);
		// The width comes from the width setting. The height is two text lines plus 37 pixels; for
		// example, a 15-pixel line height gives 15 * 2 + 25 + 2 + 10 = 67.
		width = (int) Settings.getWidthSetting().getNumericValue();
		FontMetrics metrics = getFontMetrics(defaultFont);
		height = (int) (metrics.getHeight() * 2 + 25.0F + 2.0F + 10.0F);
		Dispatcher.getInstance().addListener(this);
		Settings.getDateOrderSetting().addListener(this);
		Settings.getDateSeparatorSetting().addListener(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// The background is set before super.paintComponent so the superclass fills the panel with
		// white.
		setBackground(Color.WHITE);
		super.paintComponent(g2d);
		if (dirty) {
			painter.clear();
			// This local caption shadows the field; the field's text is appended after the
			// localized label when it is not null.
			StringBuffer caption = new StringBuffer();
			caption.append(Messages.getMessage(strings[3]));
			caption.append(strings[2]);
			if (this.caption != null) {
				caption.append(this.caption);
			}
			SimpleDateFormat dateFormat = buildFormat();
			StringBuffer message = new StringBuffer();
			message.append(Messages.getMessage(strings[4]));
			message.append(strings[2]);
			// A null date is drawn as an empty string, so its underline and hit rectangle have
			// zero width.
			String prefix = startDate != null ? dateFormat.format(startDate) : "";
			String suffix = endDate != null ? dateFormat.format(endDate) : "";
			painter.setFont(false, this.getFont());
			FontMetrics metrics = this.getFontMetrics(this.getFont());
			// Centers on the wider of the two lines, and both lines start at the same x. For
			// example, a 300-pixel panel and 180-pixel text give x = 60.
			int width = Math.max(
					metrics.stringWidth(message + prefix + strings[5] + suffix),
					metrics.stringWidth(caption.toString()));
			float x = (this.getPanelWidth() - width) / 2.0f;
			painter.setColor(false, textColor);
			painter.drawString(false, caption.toString(), x, 25.0F);
			// The caption sits on baseline 25, and the range line is one line height plus PADDING
			// lower.
			float y = 25.0F + metrics.getHeight() + PADDING;
			painter.drawString(false, message.toString(), x, y);
			x += metrics.stringWidth(message.toString());
			painter.drawString(false, prefix, x, y);
			width = metrics.stringWidth(prefix);
			// The underline runs one pixel below the baseline and spans exactly the start date's
			// text.
			painter.drawLine(false, x,
							y + 1, x + width, y + 1);
			// The rectangle reaches from one line height above the baseline down to the baseline,
			// which approximates the drawn text box.
			startBounds = new Rectangle((int) x, (int) y - metrics.getHeight(),
					width, metrics.getHeight());
			x += width;
			painter.drawString(false, strings[5], x, y);
			x += metrics.stringWidth(strings[5]);
			painter.drawString(false, suffix, x, y);
			width = metrics.stringWidth(suffix);
			painter.drawLine(false, x,
							y + 1, x + width, y + 1);
			endBounds = new Rectangle((int) x, (int) y - metrics.getHeight(),
					width, metrics.getHeight());
			dirty = false;
		}
		painter.paint(g2d);
	}

	/**
	 * Builds date format from settings.
	 *
	 * @return date format
	 */
	private static SimpleDateFormat buildFormat() {
		// When flowFlag is false, order part 6 gives the parts 9, 7, 8, order part 10 gives 7, 9,
		// 8, and any other order gives 8, 7, 9, each joined by the configured separator.
		boolean flowFlag = Dispatcher.flowFlag;
		String order = Settings.getDateOrderSetting().getValue();
		String separator = Settings.getDateSeparatorSetting().getValue();
		StringBuffer pattern = new StringBuffer();
		build: {
			if (order.equals(strings[6])) {
				pattern.append(strings[9]).append(separator).append(strings[7]).append(separator).
					append(strings[8]);
				if (!flowFlag) {
					break build;
				}
			}
			if (order.equals(strings[10])) {
				pattern.append(strings[7]).append(separator).
					append(strings[9]).append(separator).append(strings[8]);
				if (flowFlag) {
					pattern.append(strings[8]).append(separator).
							append(strings[7]).append(separator).append(strings[9]);
				}
			} else {
				pattern.append(strings[8]).append(separator).append(strings[7]).append(separator).
					append(strings[9]);
			}
		}
		return new SimpleDateFormat(pattern.toString());
	}

	/**
	 * Returns panel width.
	 *
	 * @return the width
	 */
	public int getPanelWidth() {
		return width;
	}

	/**
	 * Sets panel width.
	 *
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Returns panel height.
	 *
	 * @return the height
	 */
	public int getPanelHeight() {
		return height;
	}

	/**
	 * Sets dirty flag. Dirty panel will be re-drawn at next paint request.
	 *
	 * @param dirty the dirty value to set
	 */
	public void setDirty(boolean dirty) {
		// Only sets the flag; the caller has to trigger a repaint for the layout to be rebuilt.
		this.dirty = dirty;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Rectangle getBounds() {
		// Reports the origin 0,0 and the configured size, not the panel's actual position in its
		// parent.
		return new Rectangle(0, 0, getPanelWidth(), getPanelHeight());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(getPanelWidth(), getPanelHeight());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Dimension getMaximumSize() {
		return new Dimension(getPanelWidth(), getPanelHeight());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onRangeChanged(Date start, Date end) {
		// Either date may be null. Setting dirty makes the next paint rebuild both the text and
		// the hit rectangles.
		startDate = start;
		endDate = end;
		dirty = true;
		repaint();
	}

	/**
	 * Sets caption.
	 *
	 * @param caption the caption to set
	 */
	public void setCaption(String caption) {
		this.caption = caption;
		repaint();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
		// Acts only on transitions into or out of the date areas, tracked through hovering, so
		// repeated moves inside one area do not call the cursor methods again.
		if (!hovering && (startBounds.contains(e.getPoint()) ||
				endBounds.contains(e.getPoint()))) {
			AppContext2.restoreCursor();
			hovering = true;
		} else if (hovering && !startBounds.contains(e.getPoint()) &
				!endBounds.contains(e.getPoint())) {
			AppContext2.setBusy(true);
			hovering = false;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// DateDialog.show blocks until the modal dialog closes, so result is already final when it
		// is checked. With result 1, the parsed date replaces this endpoint and the full range is
		// sent to the dispatcher.
		if (startBounds.contains(e.getPoint())) {
			DateDialog.show(startDate, START_DIALOG_TITLE);
			if (DateDialog.result == 1) {
				startDate = DateDialog.getDate();
				Dispatcher.getInstance().setDateRange(startDate, endDate, true);
			}
		}
		if (endBounds.contains(e.getPoint())) {
			DateDialog.show(endDate, END_DIALOG_TITLE);
			if (DateDialog.result == 1) {
				endDate = DateDialog.getDate();
				Dispatcher.getInstance().setDateRange(startDate, endDate, true);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mousePressed(MouseEvent arg0) {}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseReleased(MouseEvent arg0) {}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseEntered(MouseEvent arg0) {}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseExited(MouseEvent arg0) {}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSettingChanged(RuntimeFlags settings, String settingName,
			String value) {
		// Any change reported by the registered settings marks the panel dirty, so the next paint
		// rebuilds the format with the new order and separator.
		dirty = true;
		repaint();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getToolTipText(MouseEvent event){
		// A null return outside both date areas means no tooltip is shown there.
		if (startBounds.contains(event.getPoint())) {
			return strings[0];
		} else if (endBounds.contains(event.getPoint())) {
			return strings[1];
		}
		return null;
	}

	/**
	 * A single-character input is XORed with 0x7a; longer inputs are returned unchanged.
	 */
	private static char[] toMaskedChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x7a;
		}
		return chars;
	}

	/**
	 * XORs each character with a key chosen by its position modulo 5, changing the array in place,
	 * and returns the interned string.
	 */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 5;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 96;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 122;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
