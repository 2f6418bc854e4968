/*
 * Draws the timeline header strip above a chart, with two rows of labels and grid lines whose
 * layout depends on a view mode from 0 to 4. setViewMode reads the start and end dates from
 * TimeSource, widens them to whole weeks, months, quarters or years, picks a per-day pixel width
 * and builds or resets a TimeScale. paintComponent then walks the x axis from 0 to the x of the
 * range end and draws labels and separators for the current mode. The view mode, range, unit
 * width, scale and time fields are static, so every instance shares them, and setViewMode must run
 * before the first paint because paintComponent reads timeScale directly.
 */
package com.brabeza.view;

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

/**
 * Timeline panel displays the timeline header of the chart
 */
public class TimelinePanel extends JPanel
{

	// decoded string table
	private static final String[] STRINGS = new String[7];

	/**
	 * Runs once at class load and decodes each entry into the same index of STRINGS, before any
	 * instance reads STRINGS for its labels and date patterns.
	 */
	static
	{
		String[] encoded = { "", "", "", "", "", "", "" };
		for(int idx = 0; idx < encoded.length; idx++)
		{
			STRINGS[idx] = decode(encoded[idx]);
		}
	}

	/**
	 * Current chart model
	 */
	TimeModel model;

	/**
	 * Reference to chart host
	 */
	ChartHost host;

	/**
	 * Current view mode
	 */
	private static int viewMode = 0;

	/**
	 * Length of time period unit in time scale
	 */
	private static float unitWidth = 0;

	/**
	 * Time range start
	 */
	private static Date rangeStart = null;

	/**
	 * Time range end
	 */
	private static Date rangeEnd = null;

	/**
	 * Mapping time moments to x-coordinates on the chart
	 */
	private static TimeScale timeScale = null;

	// time values filled by paintComponent
	private static int hour = 0;
	private static int minute = 0;
	private static int second = 0;

	// panel background, grid and text colors
	Color backgroundColor = null, gridColor = null, textColor = null;

	// time date formatters
	SimpleDateFormat
		hourFormat = null,
		dayFormat = null,
		monthFormat = null,
		quarterFormat = null,
		yearFormat = null;

	// font used by timeline
	Font font = null;

	// labels
	final String dayLabels =
		Localizer.getString(STRINGS[0]);

	/**
	 * The year view indexes this string by Calendar.MONTH (0 to 11), so it needs at least twelve
	 * characters; the week view indexes dayLabels by a value from 0 to 6, so that needs seven.
	 */
	final String monthLabels =
		Localizer.getString(STRINGS[1]);


	/**
	 * Constructor taking chart host reference as a parameter
	 * @param host
	 */
	public TimelinePanel(ChartHost host)
	{
		super();
		backgroundColor = new Color(200, 200, 200);
		gridColor = new Color(120, 120, 120);
		textColor = new Color(0, 0, 0);
		// Each view mode formats its labels with one of these patterns: hour for week, day for
		// month, month for two months, quarter for the quarter mode's month row, and year for the
		// year row.
		hourFormat = new SimpleDateFormat(STRINGS[6]);
		dayFormat = new SimpleDateFormat(STRINGS[2]);
		monthFormat = new SimpleDateFormat(STRINGS[5]);
		quarterFormat = new SimpleDateFormat(STRINGS[4]);
		yearFormat = new SimpleDateFormat(STRINGS[3]);
		font = new Font(FontUtil.getFont().getName(), Font.PLAIN, 10);

		this.host = host;
		// The model is read once here, and getPreferredSize depends on it; the no-argument
		// constructor leaves model, the colors, the formatters and the font unset.
		this.model = host.getModel();
		this.setDoubleBuffered(false);
	}

	/**
	 * Default constructor
	 */
	public TimelinePanel()
	{
	}

	// XORs each character with a rotating five-value key
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for(int pos = 0; pos < chars.length; pos++)
		{
			int key;
			// The key is chosen by position modulo 5, so it repeats every five characters; because
			// XOR undoes itself, running the function twice gives back the input.
			switch(pos % 5)
			{
				case 0:
					key = 117;
					break;
				case 1:
					key = 84;
					break;
				case 2:
					key = 16;
					break;
				case 3:
					key = 27;
					break;
				default:
					key = 81;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
		}
		// Interning returns the shared canonical instance of the decoded text.
		return new String(chars).intern();
	}

	/**
	 * Get time fraction values from paintComponent
	 */
	public static int getHour()
	{
		// These values are written only by the week view's paint loop and hold the time of the
		// last day column drawn there.
		return hour;
	}

	public static void setHour(int hour)
	{
		TimelinePanel.hour = hour;
	}

	public static int getMinute()
	{
		return minute;
	}

	public static void setMinute(int minute)
	{
		TimelinePanel.minute = minute;
	}

	public static int getSecond()
	{
		return second;
	}

	public static void setSecond(int second)
	{
		TimelinePanel.second = second;
	}


	/**
	 * Initializes the time range, time scale and view unit width 
	 * depending on the specified view mode: week, month, two months, quarter or year
	 * @param newViewMode
	 */
	public void setViewMode(int newViewMode)
	{
		GregorianCalendar cal = new GregorianCalendar();
		// Both ends of the range start from the TimeSource dates and are then widened according to
		// the mode.
		cal.setTime(TimeSource.getStartDate());
		rangeEnd = TimeSource.getEndDate();
		viewMode = newViewMode;

		switch(viewMode)
		{
			case 0:
			{

				// start day in a week
				cal.add(Calendar.DATE, -1 * (cal.get(Calendar.DAY_OF_WEEK) - 1));
				// The add above steps back to the first day of the week, since DAY_OF_WEEK is 1
				// for Sunday: a Wednesday (4) moves back 3 days, and the time of day is kept.
				rangeStart = cal.getTime();

				// end day in a week
				cal.setTime(rangeEnd);
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				// Moves the end forward to the last day of its week, for example Thursday (5) plus
				// 2 days, at 23:59:59.
				cal.add(Calendar.DATE, 7 - cal.get(Calendar.DAY_OF_WEEK));
				cal.add(Calendar.YEAR, 1);

				rangeEnd = cal.getTime();
				// In week mode a day is 40 px wide, so the paint code steps 40 px per day letter
				// and 280 px (7 × 40) per week label.
				unitWidth = 40;
				break;
			}

			case 1:
			case 2:
			{

				// start month
				CalendarUtil.truncate(cal, true);
				rangeStart = cal.getTime();

				// end month
				cal.setTime(rangeEnd);
				// The end is pushed one month (mode 1) or three months (mode 2) past rangeEnd and
				// truncated, and the millisecond step back then leaves it just before that
				// truncated point.
				cal.add(Calendar.MONTH, ((1 == viewMode) ? 1 : 3));
				CalendarUtil.truncate(cal, true);
				cal.add(Calendar.MILLISECOND, -1);
				cal.add(Calendar.MONTH, 1);
				cal.add(Calendar.YEAR, 1);

				rangeEnd = cal.getTime();

				// Per-day width is chosen so that a label step spans 40 px: 40/3 ≈ 13.33 px means
				// three days per step in month view, and 40/7 ≈ 5.71 px means one week per step in
				// two-month view.
				unitWidth = 1 == viewMode ? (float) 40 / (float) 3 : (float) 40 / (float) 7;
				break;
			}

			case 3:
			{

				// start month in a quarter of a year
				cal.set(Calendar.DAY_OF_MONTH, 1);
				// getQuarter returns 1 to 4, so quarter × 3 − 3 is that quarter's first month; May
				// (4) gives quarter 2 and month 3 (April), and the next line moves back one more
				// quarter.
				cal.set(Calendar.MONTH, CalendarUtil.getQuarter(cal.get(Calendar.MONTH)) * 3 - 3);
				cal.add(Calendar.MONTH, -3);
				CalendarUtil.truncate(cal, true);
				rangeStart = cal.getTime();

				// end month in a quarter of a year
				cal.setTime(rangeEnd);
				// quarter × 3 is the month just after the quarter ends, and six more months are
				// added before truncating and stepping back one millisecond.
				cal.set(Calendar.MONTH, CalendarUtil.getQuarter(cal.get(Calendar.MONTH)) * 3);
				cal.add(Calendar.MONTH, 6);
				CalendarUtil.truncate(cal, true);
				cal.add(Calendar.MILLISECOND, -1);
				cal.add(Calendar.YEAR, 1);
				rangeEnd = cal.getTime();
				// Integer division gives 30 for both 365 and 366 days, so a day is 40/30 ≈ 1.33 px
				// and a month comes to about 40 px, matching the 40 px month step in
				// paintComponent.
				unitWidth = 40.0F / (cal.getActualMaximum(Calendar.DAY_OF_YEAR) / 12);
				break;
			}

			case 4:
			{
				// Year mode starts in January of the start year, truncated.
				cal.set(Calendar.MONTH, Calendar.JANUARY);
				CalendarUtil.truncate(cal, true);
				rangeStart = cal.getTime();

				// end of the year
				cal.setTime(rangeEnd);
				cal.set(Calendar.MONTH, Calendar.DECEMBER);
				cal.set(Calendar.DATE, 31);
				cal.add(Calendar.YEAR, 1);
				// The end is set to December 31, moved ahead a year, truncated without the flag
				// used elsewhere, stepped back one millisecond and moved ahead another year.
				CalendarUtil.truncate(cal, false);
				cal.add(Calendar.MILLISECOND, -1);
				cal.add(Calendar.YEAR, 1);

				rangeEnd = cal.getTime();
				unitWidth = 40.0F / (cal.getActualMaximum(Calendar.DAY_OF_YEAR) / 12);
				break;
			}
		}

		// The scale is created on the first call and reset after that, so all panels keep sharing
		// one object.
		if(null == timeScale)
		{
			timeScale = new TimeScale(rangeStart, unitWidth);
		}
		else
		{
			timeScale.reset(rangeStart, unitWidth);
		}

		// Revalidating lets the layout ask getPreferredSize for the new width before the repaint.
		this.revalidate();
		this.repaint();
	}

	/**
	 * Returns current range start date
	 * @return
	 */
	public static Date getRangeStart()
	{
		return rangeStart;
	}

	/**
	 * Draws the timeline
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;

		// The background must be set before super.paintComponent, which fills the panel with it.
		this.setBackground(backgroundColor);
		super.paintComponent(g2d);

		Date tdate = timeScale.getDate(0);
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(tdate);

		// my = 15 splits the 30 px strip: upper labels sit on baseline my − 2 and lower labels
		// near baseline 28.
		int my = 15;
		Line2D line;

		float mx;
		float x;
		float lx1;

		float y0;
		float y1;
		int w;

		switch(viewMode)
		{
			// week view mode displays hour labels and day letters
			case 0:
			{

				// Every mode starts with a horizontal separator at y = 15 running to the x of the
				// range end, and w is the last x the loops may reach.
				lx1 = timeScale.getX(rangeEnd);

				g2d.setPaint(gridColor);
				line = new Line2D.Float(0, my, lx1, my);
				g2d.draw(line);

				w = (int) timeScale.getX(rangeEnd);

				g2d.setFont(font);
				int dayCount = 0;
				mx = 0;
				y0 = 0;
				y1 = 30;

				// draw hour labels				
				while(mx <= w)
				{

					// Upper row: one hourFormat label and a full-height line every 280 px, which
					// is one week at 40 px per day.
					tdate = timeScale.getDate(mx);
					String hourStr = hourFormat.format(tdate);

					g2d.setPaint(textColor);
					g2d.drawString(hourStr, mx + 2, my - 2);

					g2d.setPaint(gridColor);
					line.setLine(mx, y0, mx, y1);
					g2d.draw(line);

					cal.setTime(tdate);
					mx = mx + 280;
				}

				g2d.setPaint(gridColor);
				// After the loop mx is the first step past w, and a closing line is drawn there.
				line.setLine(mx, y0, mx, y1);
				g2d.draw(line);

				mx = 0;
				y0 = my;

				// draw day letters
				while(mx <= w)
				{
					// dayCount cycles 0 to 6 from the left edge, which setViewMode aligned to the
					// start of a week.
					int ix = dayCount % 7;

					g2d.setPaint(textColor);
					String dayLetter = dayLabels.substring(ix, ix + 1);
					g2d.drawString(dayLetter, mx + 15, my + 13);

					g2d.setPaint(gridColor);
					line.setLine(mx, y0, mx, y1);
					g2d.draw(line);

					dayCount++;

					tdate = timeScale.getDate(mx);
					cal.setTime(tdate);

					// These are overwritten on every column, so after the loop they hold the time
					// at the last column drawn.
					setHour(cal.get(Calendar.HOUR_OF_DAY));
					setMinute(cal.get(Calendar.MINUTE));
					setSecond(cal.get(Calendar.SECOND));

					mx = mx + 40;
				}
				break;
			}

			// month view displays month labels and every third day number
			case 1:
			{

				lx1 = timeScale.getX(rangeEnd);

				g2d.setPaint(gridColor);
				line = new Line2D.Float(0, my, lx1, my);
				g2d.draw(line);

				w = (int) timeScale.getX(rangeEnd);

				y0 = my;
				y1 = 0;

				g2d.setFont(font);

				tdate = timeScale.getDate(0);
				x = 0;

				while(x <= w)
				{

					String monthLabel = dayFormat.format(tdate);
					g2d.setPaint(textColor);
					g2d.drawString(monthLabel, x + 2, y0 - 2);

					// month border
					g2d.setPaint(gridColor);
					line.setLine(x, y1, x, y0);
					g2d.draw(line);

					cal.setTime(tdate);
					// Each month advances x by its day count times unitWidth; a 31-day month is 31
					// × 40/3 ≈ 413.3 px.
					x = x + (cal.getActualMaximum(Calendar.DATE) * unitWidth);
					cal.add(Calendar.MONTH, 1);
					CalendarUtil.truncate(cal, true);
					tdate = cal.getTime();
				}

				// month border
				g2d.setPaint(gridColor);
				line.setLine(w, y1, w, y1 + 30);
				g2d.draw(line);
				// The calendar is reset to the left edge so that the lower row starts counting
				// days from the range start.
				cal.setTime(timeScale.getDate(0));
				y1 = y0;
				y0 = y0 + 15;

				mx = 0;

				// draw day number of every third day
				while(mx <= w)
				{

					String dv = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
					g2d.setPaint(textColor);
					g2d.drawString(dv, mx + 15, 28);

					g2d.setPaint(gridColor);
					line.setLine(mx, y1, mx, y0);
					g2d.draw(line);

					// Three days and three unit widths (40 px) are advanced together, which keeps
					// the label dates in step with x.
					cal.add(Calendar.DATE, 3);	
					mx = mx + (unitWidth * 3);
				}
				break;
			}

			// two months view displays month labels and weekly day numbers
			case 2:
			{

				lx1 = timeScale.getX(rangeEnd);

				g2d.setPaint(gridColor);
				line = new Line2D.Float(0, my, lx1, my);
				g2d.draw(line);

				w = (int) timeScale.getX(rangeEnd);

				y0 = my;
				y1 = 0;

				g2d.setFont(font);

				tdate = timeScale.getDate(0);
				x = 0;

				while(x <= w)
				{

					String monthLabel = monthFormat.format(tdate);
					g2d.setPaint(textColor);
					g2d.drawString(monthLabel, x + 2, y0 - 2);

					// month border
					g2d.setPaint(gridColor);
					line.setLine(x, y1, x, y0);
					g2d.draw(line);

					cal.setTime(tdate);
					cal.add(Calendar.MONTH, 1);
					CalendarUtil.truncate(cal, true);
					tdate = cal.getTime();
					// Unlike month view, the next border x comes from the scale rather than from
					// summed month widths.
					x = timeScale.getX(tdate);
				}

				// month border
				g2d.setPaint(gridColor);
				line.setLine(w, y1, w, y1 + 30);
				g2d.draw(line);
				y1 = y0;
				y0 = y0 + 15;

				mx = 0;

				// draw day number of every seventh day
				while(mx <= w)
				{
					cal.setTime(timeScale.getDate(mx));
					// Adding one second moves a moment that falls at 23:59:59 onto the next day
					// before its day number is read.
					cal.add(Calendar.SECOND, 1);

					String dv = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
					g2d.setPaint(textColor);
					g2d.drawString(dv, mx + 15, 28);

					g2d.setPaint(gridColor);
					line.setLine(mx - 1, y1, mx - 1, y0);
					g2d.draw(line);

					// Seven units of 40/7 px come to 40 px per weekly label.
					mx = mx + (unitWidth * 7);
				}
				break;
			}

			// for quarter view mode display quarter captions and month labels 
			case 3:
			{

				lx1 = timeScale.getX(rangeEnd);

				g2d.setPaint(gridColor);
				line = new Line2D.Float(0, my, lx1, my);
				g2d.draw(line);

				w = (int) timeScale.getX(rangeEnd);

				y0 = 0;
				y1 = 30;

				g2d.setFont(font);

				cal.setTime(timeScale.getDate(0));
				x = 0;

				while(x <= w)
				{
					int quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));
					// The quarter caption comes from Localizer.formatCount with the quarter number
					// and year.
					String numCaption = Localizer.formatCount(quarter, cal.get(Calendar.YEAR));

					g2d.setPaint(textColor);
					g2d.drawString(numCaption, x + 2, my - 2);

					// quarter border
					g2d.setPaint(gridColor);
					line.setLine(x - 1, y0, x - 1, my);
					g2d.draw(line);

					quarter++;
					// After the fourth quarter, the year is rolled forward and the month set to
					// January; otherwise the month becomes the first month of the next quarter.
					if(quarter > 4)
					{
						cal.roll(Calendar.YEAR, 1);
						cal.set(Calendar.MONTH, Calendar.JANUARY);
					}
					else
					{
						cal.set(Calendar.MONTH, quarter * 3 - 3);
					}

					CalendarUtil.truncate(cal, true);
					// A quarter block is 120 px, which is three months of 40 px.
					x = x + 120;
				}

				// quarter border
				g2d.setPaint(gridColor);
				line.setLine(w, y0, w, y1);
				g2d.draw(line);

				mx = 0;

				cal.setTime(timeScale.getDate(0));

				while(mx <= w)
				{

					Date d3 = cal.getTime();
					// Lower row: one quarterFormat month label every 40 px, one month per step.
					String quarterNum = quarterFormat.format(d3);

					g2d.setPaint(textColor);
					g2d.drawString(quarterNum, mx + 12, 28);
					g2d.setPaint(gridColor);
					line.setLine(mx, my, mx, y1);
					g2d.draw(line);

					cal.add(Calendar.MONTH, 1);
					mx = mx + 40;
				}
				break;
			}

			// for year view mode, display year numbers and month letters 
			case 4:
			{

				lx1 = timeScale.getX(rangeEnd);

				g2d.setPaint(gridColor);
				line = new Line2D.Float(0, my, lx1, my);
				g2d.draw(line);

				w = (int) timeScale.getX(rangeEnd);

				y0 = 0;
				y1 = 30;

				g2d.setFont(font);

				cal.setTime(timeScale.getDate(0));
				x = 0;

				while(x <= w)
				{
					tdate = cal.getTime();
					String yearLabel = yearFormat.format(tdate);

					g2d.setPaint(textColor);
					g2d.drawString(yearLabel, x + 2, my - 2);

					// year border
					g2d.setPaint(gridColor);
					line.setLine(x - 1, y0, x - 1, my);
					g2d.draw(line);

					// Each year block is 480 px, which is twelve months of 40 px.
					cal.roll(Calendar.YEAR, 1);
					CalendarUtil.truncate(cal, true);
					x = x + (480);
				}

				// year border
				g2d.setPaint(gridColor);
				line.setLine(w, y0, w, y1);
				g2d.draw(line);

				mx = 0;
				cal.setTime(timeScale.getDate(0));

				while(mx <= w)
				{
					// The month index, 0 to 11, selects one letter from monthLabels.
					int monthIndex = cal.get(Calendar.MONTH);

					g2d.setPaint(textColor);
					String monthLetter = monthLabels.substring(monthIndex, monthIndex + 1);
					g2d.drawString(monthLetter, mx + 15, 28);
					g2d.setPaint(gridColor);
					line.setLine(mx - 1, my, mx - 1, y1);
					g2d.draw(line);

					cal.add(Calendar.MONTH, 1);
					mx = mx + 40;
				}
				break;
			}
		}

	}

	/**
	 * Computes the preferred size of the timeline view
	 */
	@Override
	public Dimension getPreferredSize()
	{
		// The width comes from the model's own time scale and end date, not from the static scale,
		// and the height is fixed at 30 px.
		if(this.model.getTimeScale() != null)
		{
			int w = (int) (this.model.getTimeScale().getX(this.model.getEndDate()));
			return new Dimension(w, 30);
		}
		else
		{
			return super.getPreferredSize();
		}
	}

}
