/*
 * Draws a timeline bar chart for a DataSource on a Swing panel. Each bar and value label comes
 * from one entry of the data source's current bucket, under grid lines, tick marks and a vertical
 * line at the current time. Drawing goes to a Canvas that paintComponent rebuilds only while the
 * static refreshNeeded flag is set and renders on every paint. Because the flag is static, all
 * instances share it, so setRefreshNeeded(true) followed by refresh() is how new data gets
 * redrawn. initialize() must run before the first paint, since it supplies the colors, buckets and
 * bucket map.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JPanel;

public class TimelinePanel extends JPanel { // TIMELINE PANEL

	private float scaleStart = 0;
	private float scaleEnd = 0;
	private int labelOffset = 0;
	private int gridStep = 5;
	private int maxValue = 100;
	private int offset = 0;

	/**
	 * Shared by every TimelinePanel; it is cleared after one rebuild, so later paints reuse the
	 * canvas contents.
	 */
	private static boolean refreshNeeded = true;
	
	DataSource dataSource = null;
	Series series = null;
	TimeOfDayHelper timeHelper = null;
	Canvas canvas = null;

	private LinkedList entries = null;
	private LinkedList buckets = null;
	private HashMap currentBucket = null;

	private Color axisColor = null;
	private Color backgroundColor = null;
	private Color barColor = null;
	private Color barFillColor = null;
	private Color gridColor = null;
	private Color cursorColor = null;
	private Color labelColor = null;
	private Color warnBarColor = null;
	private Color warnFillColor = null;

	TimeScale timeScale = null;
	Date endDate = null;

	/**
	 * Two captions drawn in the label strip: index 0 at its left edge, index 1 in place of labels
	 * longer than four characters.
	 */
	private static final String[] captions;

	static {
		String[] decoded = new String[2];
		decoded[0] = decodeCaption("");
		decoded[1] = decodeCaption("");
		captions = decoded;
	}

	// Decodes the class's obfuscated caption strings
	private static String decodeCaption(String text) {
		// XORs each character with a key that cycles through five values by position, then interns
		// the result.
		char[] data = text.toCharArray();
		for (int i = 0; i < data.length; i++) {
			int k;
			switch (i % 5) {
				case 0 :
					k = 72;
					break;
				case 1 :
					k = 64;
					break;
				case 2 :
					k = 57;
					break;
				case 3 :
					k = 46;
					break;
				default :
					k = 45;
			}
			data[i] = (char) (data[i] ^ k);
		}
		return new String(data).intern();
	}

	/**
	 * Takes the series from the data source at once, so a null data source fails here.
	 */
	public TimelinePanel(DataSource d) { // TIMELINE PANEL
		super();
		dataSource = d;
		series = dataSource.getSeries();
		canvas = new Canvas();
	}

	/**
	 * Must be called before painting. It sets every color and fetches series, entries and buckets
	 * anew from the data source.
	 */
	public void initialize() { // TIMELINE PANEL
		gridColor = new Color(195, 195, 195);
		axisColor = new Color(0, 0, 0);
		backgroundColor = new Color(255, 255, 255);
		barColor = new Color(0, 0, 255);
		barFillColor = new Color(200, 200, 255);
		cursorColor = new Color(255, 0, 0);
		labelColor = new Color(120, 120, 120);
		warnBarColor = new Color(255, 0, 0);
		warnFillColor = new Color(255, 200, 200);
		setDoubleBuffered(false);
		series = dataSource.getSeries();
		entries = new LinkedList();
		entries = dataSource.getEntries();
		timeHelper = new TimeOfDayHelper();
		buckets = new LinkedList();
		buckets = dataSource.getBuckets();
		currentBucket = new HashMap();
	}

	// *** paintComponent method - draws the Timeline display - see "drawLabel()" below ***
	protected synchronized void paintComponent(Graphics g) { // TIMELINE PANEL
		// Copied at the start of each paint; while nonzero, several loops below stop after their
		// first pass.
		int gridSerialization = DataSource.gridSerialization;
		// End date of the series, used as the x-axis end point.
		endDate = series.getEndDate();

		// Create a Graphics2D object to handle 2D graphics.
		// Set the display background color for all components.
		// Call the superclass's method to ensure that the Swing
		// components display correctly.
		Graphics2D g2d = (Graphics2D) g;
		setBackground(backgroundColor);
		super.paintComponent(g2d);

		// Gets the TimeScale object that is in the Series object.
		timeScale = series.getTimeScale();

		g2d.getFont();

		if (timeScale != null) {
			// The canvas is cleared and redrawn only here, with the wait cursor shown while it
			// runs.
			if (refreshNeeded) {
				SPVFrame.setWaitCursor();
				
				canvas.clear();
				// With no records, no bucket is loaded, and only the label strip and a default
				// 100-value grid are drawn.
				if (dataSource.getRecords().size() != 0) {
					loadBucket(dataSource.getCurrentBucketIndex());
					if (gridSerialization != 0) {
						drawLabel("", 0);
						drawGrid(100);
					}
				} else {
					drawLabel("", 0);
					drawGrid(100);
				}
				drawNowLine();
				// The scale mode picks the tick spacing in 40-pixel columns: 7 in mode 0, 3 in
				// mode 3, 12 in mode 4. Any other mode draws no ticks.
				switch (series.scaleMode) {
					case 0 :
						drawTicks(7);
						if (gridSerialization != 0) {
							drawTicks(3);
							drawTicks(12);
						}
						break;
					case 3 :
						drawTicks(3);
						if (gridSerialization != 0) {
							drawTicks(12);
						}
						break;
					case 4 :
						drawTicks(12);
						break;
					default :
						break;
				}
				refreshNeeded = false;
				SPVFrame.setDefaultCursor();
			}
			canvas.render(g2d);
		} // end if
	}

	// Draws the labels and bars of the bucket at the given index
	public void loadBucket(int index) { // TIMELINE PANEL
		int gridSerialization = DataSource.gridSerialization;
		// Each bucket maps a time in milliseconds (Long) to a count (Integer).
		currentBucket = (HashMap) buckets.get(index);
		maxValue = 100;
		// Starts from the default 100 scale so an empty bucket still gets a five-line grid.
		updateGridStep(maxValue);
		if (currentBucket.size() != 0) {
			final int tempMaxValue = dataSource.getMaxValue(currentBucket);
			maxValue = tempMaxValue;

			Map.Entry entry = null;
			Iterator i = currentBucket.entrySet().iterator();
			updateGridStep(tempMaxValue);

			while (i.hasNext()) { // BEGIN while_i_hasNext
				entry = (Map.Entry) i.next();
				// The entry's date keeps its day but takes the time of day from timeHelper, so
				// every bar in the bucket uses the same clock time.
				Date d = new Date(((Long) entry.getKey()).longValue());
				d.setHours(timeHelper.getHours());
				d.setSeconds(timeHelper.getSeconds());
				d.setMinutes(timeHelper.getMinutes());
				float xPos = timeScale.toX(d);
				// Snaps to the 40-pixel column grid, then shifts 2 pixels right. For example, x =
				// 95 gives 95/40 = 2.375, rounded to 2, so 80 + 2 = 82. That position and the
				// 37-pixel bar width leave a 1-pixel gap before the next column.
				xPos = (Math.round((xPos / 40)) * 40.0F);
				xPos = xPos + 2;
				String labelText = ((Integer) entry.getValue()).toString();
				drawLabel(labelText, xPos);
				drawBar(((Integer) entry.getValue()).intValue(), xPos);
				if (gridSerialization != 0) {
					return;
				}
				if (gridSerialization != 0)
					break; // end while_i_hasNext
			} // end while_i_hasNext

			if (gridSerialization != 0) {
				drawLabel("", 0);
			}
		} // end if
		else {
			drawLabel("", 0);
		} // end else
		drawGrid(maxValue);
	}

	public void drawLabel(String label, float pos) { // TIMELINE PANEL
		int gridSerialization = DataSource.gridSerialization;
		// The bottom 13 pixels form the label strip. These two lines are its top and bottom
		// borders, running to the x of the series end date.
		float y2 = getHeight() - 13;
		float labelOffset = 0;
		float xlimit = timeScale.toX(endDate);
		canvas.drawLine(true, labelOffset, y2, xlimit, y2);
		canvas.drawLine(true, labelOffset, y2 + 13 - 1, xlimit, y2 + 13 - 1);
		canvas.drawText(true, captions[0], -60, getHeight() - 2);
		float x = 0;
		// Vertical dividers every 40 pixels separate one column's label from the next.
		while (x <= xlimit) { // BEGIN while_x_lte_xlimit
			canvas.setColor(true, axisColor);
			canvas.drawLine(true, x, y2, x, getHeight());
			x = x + 40;
			if (gridSerialization != 0)
				return;
			if (gridSerialization != 0)
				break;
		} // end while_x_lte_xlimit
		if (!(label.equals(""))) { // BEGIN if_not_equal_empty
			// Labels over four characters are replaced by the second caption. When
			// gridSerialization is nonzero, the label text is drawn as well.
			if (label.length() > 4) {
				canvas.drawText(true, captions[1], pos, getHeight() - 2);
			} // end label.length()>4
			if (label.length() <= 4 || gridSerialization != 0) {
				canvas.drawText(true, label + "", pos + (((label + "").length()) / 2),
						getHeight() - 2);
			}
			canvas.setColor(true, axisColor);
		} // end if_not_equal_empty
	}

	public void updateGridStep(int max) { // TIMELINE PANEL
										  // Set grid size to general shape
		int gridSerialization = DataSource.gridSerialization;
		if (max > 100) { // BEGIN if_max_gt_100
			// Above 100, the step is the number of scale-factor units in max. For example, if
			// getScaleFactor(250) returned 50, ceil(250 / 50.0) = 5 lines.
			gridStep = (int) Math.ceil(max / (float) dataSource.getScaleFactor(max));
			if (gridSerialization != 0)
				gridStep = 5;
		} // end if_max_gt_100
		else {
			gridStep = 5;
		} // end else
	}

	public void drawBar(int value, float pos) { // TIMELINE PANEL
		// Designate start and end of bars
		float x = pos;
		float barwidth = 37;
		int y = getHeight() - 13;
		y += 0;
		// Usable bar height: from the top of the label strip up to 2 pixels below the panel top.
		int height = y - 2;
		int tempCompressedGridStep = 0;

		tempCompressedGridStep = dataSource.getScaleFactor(maxValue);
		// Values over 100 are drawn in two parts: a normal-colored block up to the height of 100,
		// then a warning-colored block from there up to the value's height.
		if (value > 100) { // BEGIN if_value_gt_100
			// Height that 100 reaches. Because height/gridStep is integer division, a height of
			// 200 with 5 steps gives 40 per step; with a scale factor of 20 that is 40 * 5 = 200.
			int heightunits = (int) (height / gridStep * (100.0 / (float) tempCompressedGridStep));
			canvas.drawRect(true, x, y - heightunits, barwidth, heightunits);
			canvas.setColor(true, barColor);
			canvas.fillRect(true, x, y - heightunits, barwidth, heightunits);
			canvas.setColor(true, barFillColor);
			int heightMultiplier = value / tempCompressedGridStep;
			int remainder = value % tempCompressedGridStep;
			float rounding = (height / gridStep);
			float toaddheight = rounding / tempCompressedGridStep;
			int warnHeight = (int) ((heightMultiplier * (height / gridStep)) + (toaddheight * remainder));
			canvas.drawRect(true, x, y - warnHeight, barwidth, warnHeight - heightunits);
			canvas.setColor(true, warnBarColor);
			canvas.fillRect(true, x, y - warnHeight, barwidth, warnHeight - heightunits);
			canvas.setColor(true, warnFillColor);
			if (DataSource.gridSerialization == 0)
				return;
		} // end if_value_gt_100

		// Set display of bars when value is less than 10
		if (value < 10) {
			// Raises small values to 10 so that every bar keeps a visible minimum height.
			value = 10;
		} // end if_value_lt_10
		int heightMultiplier = value / tempCompressedGridStep;
		int remainder = value % tempCompressedGridStep;
		float rounding = (height / gridStep);
		float toaddheight = rounding / tempCompressedGridStep;

		// Whole scale units take a full grid step each, and the remainder takes a fraction of one.
		// For example, value 50, scale 20 and 40 pixels per step give 2 * 40 + 10 * 2 = 100
		// pixels.
		int heightunits = (int) ((heightMultiplier * (height / gridStep)) + (toaddheight * remainder));
		canvas.drawRect(true, x, y - heightunits, barwidth, heightunits);
		canvas.setColor(true, barColor);
		canvas.fillRect(true, x, y - heightunits, barwidth, heightunits);
		canvas.setColor(true, barFillColor);
	}

	public void drawGrid(int max) { // TIMELINE PANEL
		int gridSerialization = DataSource.gridSerialization;
		// Set grid size
		if (max > 100) { // BEGIN if_max_gt_100
			// Repeats updateGridStep's rule so that the grid matches the max passed here.
			gridStep = (int) Math.ceil(max / (float) dataSource.getScaleFactor(max));
			if (gridSerialization != 0)
				gridStep = 5;
		} // end if_max_gt_100
		else {
			gridStep = 5;
		} // end else

		// Set points for Horizontal grid lines
		int y = getHeight() - 13;
		y += 0;
		int height = y - 2;
		double compression = (100.0 / dataSource.getScaleFactor(maxValue));
		// Pixel height of the value 100, the same level drawBar uses to split normal and warning
		// segments.
		int heightunits = (int) (height / gridStep * compression);

		// This draws the horizontal grid lines
		for (int j = 1; j <= gridStep; j++) { // BEGIN for_j_1_j_lteq_gridStep
			int yunits = height / gridStep * j;
			if (gridSerialization != 0)
				return;
			// Skips the grid line that falls on the 100 level, because the doubled line below
			// draws that level.
			if (y - heightunits != y - yunits) { // BEGIN if_y_minus_heightunits
				canvas.drawLine(true, -5, y - yunits, timeScale.toX(endDate),
						y - yunits);
			} // end if_y_minus_heightunits
			canvas.setColor(true, gridColor);
			if (gridSerialization != 0)
				break; // end for_j_1_j_lteq_gridStep
		} // end for_j_1_j_lteq_gridStep

		// Draw baseline
		canvas.drawLine(true, -5, y - heightunits + 1, timeScale.toX(endDate), y
				- heightunits + 1);
		canvas.drawLine(true, -5, y - heightunits, timeScale.toX(endDate), y
				- heightunits);
		canvas.setColor(true, Color.BLACK);
	}

	public void refresh() { // TIMELINE PANEL
		this.revalidate();
		this.repaint();
	}

	public void setRefreshNeeded(boolean refresh) {
		refreshNeeded = refresh;
	}
	
	void drawTicks(int interval) { // TIMELINE PANEL
		int gridSerialization = DataSource.gridSerialization;
		int endx = (int) timeScale.toX(endDate);
		int maxy = getHeight() - 13;

		// The float step is converted back to int by the compound assignment. For example,
		// interval 7 puts a line every 280 pixels.
		for (int tickx = 0; tickx <= endx; tickx += 40.0F * interval) { // BEGIN
																	 // label_position
			canvas.drawLine(true, tickx, 0, tickx, maxy);
			canvas.setColor(true, gridColor);
			if (gridSerialization != 0)
				break; // end label_position
		} // end label_position
	}

	void drawNowLine() { // TIMELINE PANEL
		canvas.setColor(true, backgroundColor);
		// The x position of the current time on the time scale.
		float stopnow = timeScale.toX(new Date());
		int maxy = getHeight() - 13;
		canvas.drawLine(true, stopnow, 0, stopnow, maxy);
		canvas.setColor(true, cursorColor);
	}

	public Dimension getPreferredSize() { // TIMELINE PANEL
		final TimeScale ts = series.getTimeScale();
		if (ts != null) { // BEGIN if_ts_neq_null
			// Width follows the x of the series end date and height stays at the current height,
			// so a scroll pane grows only sideways as the series gets longer.
			final int width = (int) ts.toX(series.getEndDate());
			final int height = this.getHeight();
			return new Dimension(width, height);
		} // end if_ts_neq_null
		else {
			return super.getPreferredSize();
		} // end else
	}
} // end TIMELINE PANEL
