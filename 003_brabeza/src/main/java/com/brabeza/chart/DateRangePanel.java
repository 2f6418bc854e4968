package com.brabeza.chart;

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
 * This class is responsible for showing the selected date range.
 * Two dates are shown one by one in the panel. They can be clicked to show dialogs allowing user to select proper dates.
 */
public class DateRangePanel extends JPanel implements MouseMotionListener, MouseListener, SettingListener, DateRangeListener {

	// the text color, it is used to draw texts in the panel
	private final static Color textColor = Color.black;

	// the cursor status
	private boolean hovering = false;
	
	// this is the start date
	private Date startDate;
	
	// this is the end date
	private Date endDate;
	
	// this variable handles the label printed against dates
	private String label;
	
	// instance of app setting, used to render texts in the panel
	AppSettings textRenderer = null;
	
	// this variable contains the rectangle occupied by the start date that can be clicked
	private Rectangle startBounds;
	
	// this variable contains the rectangle occupied by the end date that can be clicked
	private Rectangle endBounds;
	
	// the width of the panel
	private int panelWidth;

	// the height of the panel
	private int panelHeight;
	
	// this is a property used to determine when component needs to be re-drawn
	private boolean needsRefresh = true;
	
	private final static String[] labels = {unscramble(prepare("")),
			unscramble(prepare("")), unscramble(prepare("")), unscramble(prepare("")), unscramble(prepare("")),
			unscramble(prepare("")), unscramble(prepare("")), unscramble(prepare("")), unscramble(prepare("")),
			unscramble(prepare("")), unscramble(prepare(""))};

	// this is a dialog title/message to show when start date is clicked
	private final static String startTitle = StringDecoder.decode(unscramble(prepare("")));

	// this is a dialog title/message to show when end date is clicked
	private final static String endTitle = StringDecoder.decode(unscramble(prepare("")));

	/**
	 * This is a constructor of the class.
	 */
	public DateRangePanel() {

		// set focusable
		setFocusable(true);

		// create the text renderer
		textRenderer = new AppSettings();

		// set font
		Font font = FontFactory.getDefaultFont();
		setFont(font);

		// set width, it is equal to the width of the main frame
		panelWidth = (int) UserSettings.getMainFrameSize().getWidth();

		// set height, it is 2 text lines plus margins
		panelHeight = (int) (getFontMetrics(font).getHeight() * 2 + 25.0F + 2.0F + 10.0F);

		// subscribe to value change event 
		DateRangeModel.getInstance().addListener(this);
		UserSettings.getDateFormatSetting().addListener(this);
		UserSettings.getDateSeparatorSetting().addListener(this);

	}

	/**
	 * This method re-draws the panel.
	 * @param g2d graphics object needed to paint
	 */
	public void paintComponent(Graphics g2d) {

		Graphics2D g = (Graphics2D) g2d;
		setBackground(Color.WHITE);
		super.paintComponent(g);

		if (needsRefresh) {

			// clear text renderer
			textRenderer.clear();

			// build the heading line
			StringBuffer dataDateText = new StringBuffer();
			dataDateText.append(StringDecoder.decode(labels[7]));
			dataDateText.append(labels[9]);
			if (label != null) {
				dataDateText.append(label);
			}

			SimpleDateFormat dateFormat = createDateFormat();
			StringBuffer startDateLabel = new StringBuffer();
			startDateLabel.append(StringDecoder.decode(labels[8]));
			startDateLabel.append(labels[9]);
			String initialDate = startDate != null ? dateFormat.format(startDate) : "";
			String endDateDate = endDate != null ? dateFormat.format(endDate) : "";

			textRenderer.addFont(false, getFont());
			FontMetrics fm = getFontMetrics(getFont());
			int textLength = Math.max(fm.stringWidth(startDateLabel + initialDate + labels[10] + endDateDate), fm.stringWidth(dataDateText.toString()));
			// center the wider of the two lines
			float xPos = (getPanelWidth() - textLength) / 2.0F;

			textRenderer.addColor(false, textColor);

			float x = xPos;
			float y = 25.0F;
			textRenderer.addText(false, dataDateText.toString(), x, y);

			y += (fm.getHeight() + 5);
			textRenderer.addText(false, startDateLabel.toString(), x, y);
			x += fm.stringWidth(startDateLabel.toString());
			textRenderer.addText(false, initialDate, x, y);
			int len = fm.stringWidth(initialDate);
			textRenderer.addLine(false, x, y + 1, x + len, y + 1);
			startBounds = new Rectangle((int) x, (int) y - fm.getHeight(), len, fm.getHeight());

			x += len;
			textRenderer.addText(false, labels[10], x, y);
			x += fm.stringWidth(labels[10]);
			textRenderer.addText(false, endDateDate, x, y);
			len = fm.stringWidth(endDateDate);
			textRenderer.addLine(false, x, y + 1, x + len, y + 1);
			endBounds = new Rectangle((int) x, (int) y - fm.getHeight(), len, fm.getHeight());

			needsRefresh = false;
		}
		textRenderer.render(g);
	}

	private static SimpleDateFormat createDateFormat() {
		final int flowFlag = DateRangeModel.flowFlag;

		// read the selected date order and separator
		String dateFormat = UserSettings.getDateFormatSetting().getValue();
		String splitter = UserSettings.getDateSeparatorSetting().getValue();

		StringBuffer selectedDateFormat = new StringBuffer();

		formatting: {
			if (dateFormat.equals(labels[6])) {
				selectedDateFormat.append(labels[3]).append(splitter).append(labels[4]).append(splitter).append(labels[2]);
				if (flowFlag == 0) {
					break formatting;
				}
			}
			if (dateFormat.equals(labels[5])) {
				selectedDateFormat.append(labels[4]).append(splitter).append(labels[3]).append(splitter).append(labels[2]);
				if (flowFlag != 0) {
					selectedDateFormat.append(labels[2]).append(splitter).append(labels[4]).append(splitter).append(labels[3]);
				}
			} else {
				selectedDateFormat.append(labels[2]).append(splitter).append(labels[4]).append(splitter).append(labels[3]);
			}
		}
		return new SimpleDateFormat(selectedDateFormat.toString());
	}

	/**
	 * Returns the panel width.
	 * @return width
	 */
	public int getPanelWidth() {
		return panelWidth;
	}

	/**
	 * Sets the panel width.
	 * @param v the new width
	 */
	public void setPanelWidth(int v) {
		panelWidth = v;
	}

	/**
	 * Returns the panel height
	 * @return height
	 */
	public int getPanelHeight() {
		return panelHeight;
	}

	/**
	 * Sets the need for a refresh or re-drawing
	 * @param v true when the texts have to be laid out again
	 */
	public void setNeedsRefresh(boolean v) {
		needsRefresh = v;
	}

	/**
	 * Returns the panel bounds
	 */
	@Override
	public Rectangle getBounds() {
		return new Rectangle(0, 0, getPanelWidth(), getPanelHeight());
	}

	/**
	 * Returns the preferred size
	 */
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(getPanelWidth(), getPanelHeight());
	}

	/**
	 * Returns the maximum size
	 */
	@Override
	public Dimension getMaximumSize() {
		return new Dimension(getPanelWidth(), getPanelHeight());
	}

	/**
	 * Sets the dates.
	 * @param start the start date
	 * @param end the end date
	 */
	public void setDates(Date start, Date end) {
		startDate = start;
		endDate = end;
		needsRefresh = true;
		repaint();
	}

	/**
	 * Sets the label.
	 * @param l the label text
	 */
	public void setLabel(String l) {
		label = l;
		repaint();
	}

	/**
	 * This method is executed when mouse is dragged
	 * @param mouseEvent mouse event object containing details of mouse event 
	 */
	public void mouseDragged(MouseEvent mouseEvent) {}

	/**
	 * This method is executed when mouse is moved
	 * @param mouseEvent mouse event object containing details of mouse event 
	 */
	public void mouseMoved(MouseEvent mouseEvent) {
		if (!hovering && (startBounds.contains(mouseEvent.getPoint()) || endBounds.contains(mouseEvent.getPoint()))) {
			SPVFrame.showLinkCursor();
			hovering = true;
		} else if (hovering && !startBounds.contains(mouseEvent.getPoint()) & !endBounds.contains(mouseEvent.getPoint())) {
			SPVFrame.restoreCursor(true);
			hovering = false;
		}
	}

	/**
	 * This method is executed when mouse is clicked.
	 * @param mouseEvent mouse event object containing details of mouse event 
	 */
	public void mouseClicked(MouseEvent mouseEvent) {
		// check if start date is clicked
		if (startBounds.contains(mouseEvent.getPoint())) {
			DateInputDialog.show(startDate, startTitle);
			if (DateInputDialog.status == 1) {
				startDate = DateInputDialog.getDate();
				DateRangeModel.getInstance().setRange(startDate, endDate, true);
			}
		}

		// check if end date is clicked
		if (endBounds.contains(mouseEvent.getPoint())) {
			DateInputDialog.show(endDate, endTitle);
			if (DateInputDialog.status == 1) {
				endDate = DateInputDialog.getDate();
				DateRangeModel.getInstance().setRange(startDate, endDate, true);
			}
		}
	}

	/**
	 * This method is executed when mouse is pressed.
	 * @param mouseEvent mouse event object containing details of mouse event 
	 */
	public void mousePressed(MouseEvent mouseEvent) {}

	/**
	 * This method is executed when mouse is released.
	 * @param mouseEvent mouse event object containing details of mouse event 
	 */
	public void mouseReleased(MouseEvent mouseEvent) {}

	/**
	 * This method is executed when mouse is entered.
	 * @param mouseEvent mouse event object containing details of mouse event 
	 */
	public void mouseEntered(MouseEvent mouseEvent) {}

	/**
	 * This method is executed when mouse is exited.
	 * @param mouseEvent mouse event object containing details of mouse event 
	 */
	public void mouseExited(MouseEvent mouseEvent) {}

	/**
	 * This method is executed when one of observables in this object is updated.
	 * @param sender the updated setting
	 * @param key the setting key
	 * @param value the new value
	 */
	@Override
	public void onUpdate(ObservableSetting sender, String key, String value) {
		needsRefresh = true;
		repaint();
	}

	@Override
	public String getToolTipText(MouseEvent mouseEvent) {
		if (startBounds.contains(mouseEvent.getPoint())) {
			return labels[0];
		} else if (endBounds.contains(mouseEvent.getPoint())) {
			return labels[1];
		} else {
			return null;
		}
	}

	/**
	 * Prepares a scrambled text for unscrambling, a one character text gets its first key applied here.
	 */
	private static char[] prepare(String text) {
		char[] chars = text.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x3e;
		return chars;
	}

	/**
	 * Unscrambles the characters with a repeating five value key.
	 */
	private static String unscramble(char[] chars) {
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 47;
					break;
				case 1:
					key = 56;
					break;
				case 2:
					key = 18;
					break;
				case 3:
					key = 56;
					break;
				default:
					key = 62;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
