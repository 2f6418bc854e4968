/*
 * Paints a 30-pixel calendar header for the period range held by the given Config: coarse labels
 * above a line at y = 15 and finer labels below it, separated by grid ticks. The period type picks
 * the pairing: weeks over day letters, months over every third or seventh day, quarters over
 * months, or years over month letters. The range's TimeScale converts dates to x positions and
 * back. refresh() refetches the range, and the preferred width follows its end date.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

public class TimelinePanel2 extends JPanel {

	/**
	 * Refetched from owner only by refresh(), so a range replaced in Config shows after that call.
	 */
	PeriodRange model;
	Config owner;

	Color background 	= null;
	Color gridColor 	= null;
	Color textColor 	= null;

	SimpleDateFormat dayFormat 		= null;
	SimpleDateFormat weekFormat 	= null;
	SimpleDateFormat quarterFormat 	= null;
	SimpleDateFormat monthFormat 	= null;
	SimpleDateFormat yearFormat 	= null;

	Font labelFont = null;

	/**
	 * stringTable is static and filled before these initializers run. The day string needs at
	 * least seven characters and the month string at least twelve, since single characters are cut
	 * from them by day count modulo 7 and by month index 0 to 11.
	 */
	final String dayNames 		= Messages.lookup(stringTable[0]);
	final String monthNames 	= Messages.lookup(stringTable[6]);

	public TimelinePanel2(Config owner) {
		super();

		// Read once, before the toggle below, so the colour choice uses the value seen at
		// construction.
		boolean isDebug = Config.debugFlag;

		// The branches differ only in background, and a set debug flag forces the second one.
		if (SPVFrame.usesLightTheme() && !isDebug) {
			background 		= new Color(223, 227, 232);
			gridColor 		= new Color(120, 120, 120);
			textColor 		= Color.BLACK;
		}
		else {
			background 		= new Color(200, 200, 200);
			gridColor 		= new Color(120, 120, 120);
			textColor 		= Color.BLACK;
		}

		// Uses in paintComponent: dayFormat labels the week ticks of period 0, weekFormat and
		// quarterFormat the month ticks of periods 1 and 2, monthFormat the lower row of period 3,
		// yearFormat the years of period 4.
		dayFormat 		= new SimpleDateFormat(stringTable[5]);
		weekFormat 		= new SimpleDateFormat(stringTable[4]);
		quarterFormat 	= new SimpleDateFormat(stringTable[2]);
		monthFormat 	= new SimpleDateFormat(stringTable[3]);
		yearFormat 		= new SimpleDateFormat(stringTable[1]);

		labelFont 		= new Font( Utilities.getCustomFont().getName(), Font.PLAIN, 10 );

		this.owner = owner;
		model = owner.getPeriodRange();

		setDoubleBuffered(false);

		// Each construction while SPVFrame.debugToggle is set inverts the static Config.debugFlag,
		// which changes how every panel of this class paints from its next repaint.
		if (SPVFrame.debugToggle) {
			Config.debugFlag = ! isDebug;
		}
	}

	/**
	 * revalidate lets the layout re-query getPreferredSize, whose width depends on the new range's
	 * end date.
	 */
	public void refresh() {
		model = owner.getPeriodRange();
		revalidate();
		repaint();
	}

	/**
	 * The heart of the timeline calendar
	 *
	 */
	@Override
	protected void paintComponent(Graphics g) {
		// When clear, each case's lower do-while can only leave through its return, so just one
		// case is drawn; when set, each loop runs one pass.
		boolean isDebug = Config.debugFlag;

		Graphics2D g2d = (Graphics2D) g;

		// Set here so super.paintComponent fills it before any grid is drawn; with no timeline
		// only this background appears.
		setBackground( background );
		super.paintComponent(g2d);

		TimeScale scale = model.getTimeline();
		if (scale != null) {
			Date start = scale.dateAt(0.0F);

			// One calendar is reused and re-set by every loop below; both rows start from the date
			// at x = 0.
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTime(start);
			Date end = model.getEnd();

			// while isDebug is set, each period type falls through into the next one
			switch( model.getPeriodType() ) {

			case 0: {
				// weekly labels above day-of-week letters
				float x1 = 0.0F;
				float x2 = scale.positionOf(end);
				float y1 = 15.0F;

				g2d.setPaint( gridColor );

				Line2D baseline = new Line2D.Float(x1, y1, x2, y1);
				g2d.draw(baseline);

				int endX = (int) scale.positionOf(end);

				int y = 15;

				g2d.setFont( labelFont );

				int dayOfWeek = 0;
				float y3 = 0.0F;
				float y4 = 30.0F;

				Date step = scale.dateAt( x1 );
				float x = 0.0F;
				ticks: {
					while (x <= endX) {
						String label = dayFormat.format(step);

						g2d.setPaint( textColor );
						g2d.drawString( label, x + 2.0F, y - 2 );

						g2d.setPaint( gridColor );
						baseline.setLine(x , y3, x, y4);
						g2d.draw(baseline);

						calendar.add(Calendar.DATE, 7);
						step = calendar.getTime();
						// getScale acts as the pixel width of one day at the given date; at 12
						// pixels per day weekly ticks land 84 pixels apart.
						x += 7.0F * model.getScale( calendar );
						if (isDebug) {
							break ticks;
						}
					}
					// Closes the last week at the first x past endX, not at endX as the other
					// cases do; y3 then becomes 15 so day ticks span only the lower row.
					g2d.setPaint( gridColor );
					baseline.setLine(x , y3, x, y4);
					g2d.draw(baseline);
					y3 = y;
				}

				// draw day names
				float dayX = 0.0F;
				do {
					if (!(dayX <= endX)) {
						return;
					}
					// Letters are counted from the left edge, so the first character of dayNames
					// labels whichever day sits at x = 0, not a fixed weekday.
					int index = dayOfWeek % 7;

					g2d.setPaint( textColor );
					g2d.drawString( dayNames.substring(index, index + 1), dayX + 3.0F, 28.0F );

					g2d.setPaint( gridColor );
					baseline.setLine(dayX , y3, dayX, y4);
					g2d.draw(baseline);

					dayOfWeek++;
					calendar.setTime( scale.dateAt(dayX) );
					dayX += model.getScale( calendar );
				} while (!isDebug);
			}

			case 1: {
				// monthly labels above every third day
				float x1 = 0.0F;
				float y1 = 15.0F;
				float x2 = scale.positionOf(end);
				float y2 = 15.0F;

				g2d.setPaint( gridColor );

				Line2D baseline = new Line2D.Float(x1, y1, x2, y2);
				g2d.draw(baseline);

				int endX = (int) scale.positionOf(end);

				int y = 15;

				g2d.setFont( labelFont );

				float y3 = 0.0F;
				float y4 = 30.0F;

				Date step = scale.dateAt( x1 );
				float x = 0.0F;
				ticks: {
					while (x <= endX) {
						String label = weekFormat.format(step);
						g2d.setPaint( textColor );
						g2d.drawString( label, x + 2.0F, y - 2 );

						g2d.setPaint( gridColor );
						// Month ticks run from the top edge to the baseline only; the single
						// full-height line is drawn at endX after the loop.
						baseline.setLine(x , y3, x, y);
						g2d.draw(baseline);

						calendar.setTime( step );
						// From December this sets month index 12, which rolls into January of the
						// next year because GregorianCalendar is lenient by default;
						// CalendarUtils.day0fThisMonth then adjusts it before its position is
						// taken.
						calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1 );
						CalendarUtils.day0fThisMonth(calendar, true);
						step = calendar.getTime();
						x = scale.positionOf( step );
						if (isDebug) {
							break ticks;
						}
					}
					g2d.setPaint( gridColor );
					baseline.setLine(endX , y3, endX, y4);
					g2d.draw(baseline);
					y3 = y;
				}

				// draw day labels
				float dayX = 0.0F;
				do {
					if (!(dayX <= endX)) {
						return;
					}
					calendar.setTime( scale.dateAt(dayX) );
					String dayLabel = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

					g2d.setPaint( textColor );
					g2d.drawString( dayLabel, dayX + 3.0F, 28.0F );

					g2d.setPaint( gridColor );
					baseline.setLine(dayX , y3, dayX, y4);
					g2d.draw(baseline);

					// At 10 pixels per day the day numbers land 30 pixels apart, each showing the
					// day of month found at its own x.
					dayX += 3.0F * model.getScale( calendar );
				} while (!isDebug);
			}

			case 2: {
				// monthly labels above every seventh day
				float x1 = 0.0F;
				float y1 = 15.0F;
				float x2 = scale.positionOf(end);
				float y2 = 15.0F;

				g2d.setPaint( gridColor );

				Line2D baseline = new Line2D.Float(x1, y1, x2, y2);
				g2d.draw(baseline);

				int endX = (int) scale.positionOf(end);

				int y = 15;

				g2d.setFont( labelFont );

				float y3 = 0.0F;
				float y4 = 30.0F;

				Date step = scale.dateAt( x1 );
				float x = 0.0F;
				ticks: {
					while (x <= endX) {
						// Same as period 1 except for this format and a seven-day step in the
						// lower row.
						String label = quarterFormat.format(step);
						g2d.setPaint( textColor );
						g2d.drawString( label, x + 2.0F, y - 2 );

						g2d.setPaint( gridColor );
						baseline.setLine(x , y3, x, y);
						g2d.draw(baseline);

						calendar.setTime( step );
						calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1 );
						CalendarUtils.day0fThisMonth(calendar, true);
						step = calendar.getTime();
						x = scale.positionOf( step );
						if (isDebug) {
							break ticks;
						}
					}
					g2d.setPaint( gridColor );
					baseline.setLine(endX , y3, endX, y4);
					g2d.draw(baseline);
					y3 = y;
				}

				// draw day labels
				float dayX = 0.0F;
				do {
					if (!(dayX <= endX)) {
						return;
					}
					calendar.setTime( scale.dateAt(dayX) );
					String dayLabel = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

					g2d.setPaint( textColor );
					g2d.drawString( dayLabel, dayX + 3.0F, 28.0F );

					g2d.setPaint( gridColor );
					baseline.setLine(dayX , y3, dayX, y4);
					g2d.draw(baseline);

					dayX += 7.0F * model.getScale( calendar );
				} while (!isDebug);
			}

			case 3: {
				// quarter labels above month labels
				float x1 = 0.0F;
				float y1 = 15.0F;
				float x2 = scale.positionOf(end);
				float y2 = 15.0F;

				g2d.setPaint( gridColor );

				Line2D baseline = new Line2D.Float(x1, y1, x2, y2);
				g2d.draw(baseline);

				int endX = (int) scale.positionOf(end);

				int y = 15;

				g2d.setFont( labelFont );

				float y3 = 0.0F;
				float y4 = 30.0F;

				Date step = scale.dateAt( x1 );
				float x = 0.0F;
				int lineTop;
				ticks: {
					while (x <= endX) {
						calendar.setTime( step );

						int quarter = CalendarUtils.quarterOf( calendar.get(Calendar.MONTH) );
						String label = Messages.describeCount(quarter, calendar.get(Calendar.YEAR));

						g2d.setPaint( textColor );
						g2d.drawString( label, x + 2.0F, y - 2 );

						g2d.setPaint( gridColor );
						baseline.setLine(x , y3, x, y);
						g2d.draw(baseline);

						// Example: a quarter value of 2 becomes 3 and sets month index 6; a value
						// of 4 becomes 5, which exceeds 4, so the calendar moves to month 0 of the
						// next year.
						quarter++;
						lineTop = quarter;
						if (isDebug) {
							break ticks;
						}
						if ( lineTop > 4) {
							calendar.add(Calendar.YEAR, 1);
							calendar.set(Calendar.MONTH, 0 );
							if (isDebug) {
								calendar.set(Calendar.MONTH, quarter * 3 - 3);
							}
						}
						else {
							calendar.set(Calendar.MONTH, quarter * 3 - 3);
						}
						CalendarUtils.day0fThisMonth(calendar, true);

						step = calendar.getTime();
						x = scale.positionOf( step );
					}
					g2d.setPaint( gridColor );
					baseline.setLine(endX , y3, endX, y4);
					g2d.draw(baseline);
					// lineTop plays the part of y3 here: after a normal loop it is 15, so month
					// ticks span only the lower row.
					lineTop = y;
				}

				// draw month labels
				float monthTop = lineTop;
				float monthX = 0.0F;
				do {
					if (!(monthX <= endX)) {
						return;
					}
					Date monthStart = scale.dateAt(monthX);
					calendar.setTime( monthStart );

					String label = monthFormat.format(monthStart);
					g2d.setPaint( textColor );
					g2d.drawString( label, monthX + 3.0F, 28.0F );

					g2d.setPaint( gridColor );
					baseline.setLine(monthX , monthTop, monthX, y4);
					g2d.draw(baseline);

					// No CalendarUtils call here: the next tick is one calendar month after the
					// date found at the current tick.
					calendar.add(Calendar.MONTH, 1);
					monthX = scale.positionOf( calendar.getTime() );
				} while (!isDebug);
			}

			case 4: {
				// year labels above month initials
				float x1 = 0.0F;
				float y1 = 15.0F;
				float x2 = scale.positionOf(end);
				float y2 = 15.0F;

				g2d.setPaint( gridColor );

				Line2D baseline = new Line2D.Float(x1, y1, x2, y2);
				g2d.draw(baseline);

				int endX = (int) scale.positionOf(end);

				int y = 15;

				g2d.setFont( labelFont );

				float y3 = 0.0F;
				float y4 = 30.0F;

				Date step = scale.dateAt( x1 );
				float x = 0.0F;
				ticks: {
					while (x <= endX) {
						calendar.setTime( step );
						String label = yearFormat.format(step);

						g2d.setPaint( textColor );
						g2d.drawString( label, x + 2.0F, y - 2 );

						g2d.setPaint( gridColor );
						baseline.setLine(x , y3, x, y);
						g2d.draw(baseline);

						// Next year, month 0, then CalendarUtils.day0fThisMonth, like the month
						// step in periods 1 and 2.
						calendar.add(Calendar.YEAR, 1);
						calendar.set(Calendar.MONTH, 0);
						CalendarUtils.day0fThisMonth(calendar, true);
						step = calendar.getTime();
						x = scale.positionOf( step );
						if (isDebug) {
							break ticks;
						}
					}
					g2d.setPaint( gridColor );
					baseline.setLine(endX , y3, endX, y4);
					g2d.draw(baseline);
					y3 = y;
				}

				float monthX = 0.0F;
				do {
					if (!(monthX <= endX)) {
						return;
					}
					calendar.setTime( scale.dateAt(monthX) );

					// Month index 0 to 11 picks one letter of monthNames, drawn 5 pixels right of
					// the tick instead of 3.
					int m = calendar.get(Calendar.MONTH);

					g2d.setPaint( textColor );
					g2d.drawString( monthNames.substring(m, m+1), monthX + 5.0F, 28.0F );

					g2d.setPaint( gridColor );
					baseline.setLine(monthX , y3, monthX, y4);
					g2d.draw(baseline);

					calendar.add(Calendar.MONTH, 1);
					monthX = scale.positionOf( calendar.getTime() );
				} while (!isDebug);
			}
			}
		}

	}

	@Override
	public Dimension getPreferredSize() {
		// Width is the truncated position of the end date and height the two 15-pixel rows;
		// without a timeline Swing's default size is used.
		if (model.getTimeline() != null) {
			int width = (int) model.getTimeline().positionOf( model.getEnd() );
			return new Dimension( width, 30 );
		}
		else {
			return super.getPreferredSize();
		}
	}

	private static final String[] stringTable;

	static {
		// Entries are stored in index order 0 to 6; each index has a fixed use in the name lookups
		// and the five date patterns.
		String[] decoded = new String[7];
		int n = 0;
		decoded[n++] = xorString("".toCharArray());
		decoded[n++] = xorString("".toCharArray());
		decoded[n++] = xorString("".toCharArray());
		decoded[n++] = xorString("".toCharArray());
		decoded[n++] = xorString("".toCharArray());
		decoded[n++] = xorString("".toCharArray());
		decoded[n] = xorString("".toCharArray());
		stringTable = decoded;
	}

	/**
	 * Each character is XORed in place with one of five keys chosen by its index modulo 5, and the
	 * result is copied into an interned String. check switches between the bounds test and the XOR
	 * step, and each XOR sets it to 1, so index is tested against length before the next
	 * character.
	 */
	private static String xorString(char[] data) {
		for (int index = 0, check = data.length > 1 ? 1 : 0, length = data.length; ; ) {
			if (check != 0) {
				if (length > index) {
					check = 0;
					continue;
				}
				return new String(data).intern();
			}
			int position = index;
			char[] target = data;
			while (true) {
				char current = target[position];
				int slot = index % 5;
				int key;
				switch (slot) {
					case 0:
						key = 68;
						break;
					case 1:
						key = 3;
						break;
					case 2:
						key = 94;
						break;
					case 3:
						key = 52;
						break;
					default:
						key = 69;
				}
				target[position] = (char) (current ^ key);
				index += 1;
				if (length != 0) {
					check = 1;
					break;
				}
				position = length;
			}
		}
	}
}
