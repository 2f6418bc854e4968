/*
 * Paints the two-band, 30-pixel-high time scale above the Gantt chart. The upper 15-pixel band
 * labels coarse periods (weeks, months, quarters or years), and the lower band labels finer ones
 * (days, every third day, weeks or months). Every x position comes from the PointConverter of the
 * GanttChartScale that the Gantt supplies, and the scale's finish date bounds both the drawing and
 * the preferred width. After the scale is recomputed, update() must be called so the header
 * re-reads the scale object, re-lays out and repaints. Until the scale has a converter, only the
 * background is painted.
 */
package com.brabeza.spv.gui.gantt;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.PointConverter;
import com.brabeza.spv.gui.calendar.CalendarUtil;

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
 * Given a scale and start time and end time from the header...
 * just render the scale
 */
public class GanttChartHeader extends JPanel {
	Color color_bg = null;
	Color color_gridlines = null;
	Color color_text = null;

	/**
	 * Label formats: weekFormat, monthFormat, monthByWeekFormat and yearFormat label the upper
	 * band of their scale, while quarterFormat gives the month abbreviations of the lower band in
	 * quarter mode.
	 */
	SimpleDateFormat weekFormat = null;
	SimpleDateFormat monthFormat = null;
	SimpleDateFormat monthByWeekFormat = null;
	SimpleDateFormat quarterFormat = null;
	SimpleDateFormat yearFormat = null;
	Font font_grid = null;
	/**
	 * Both strings are read one character at a time: dayNames by a 0-based weekday counter modulo
	 * 7, and monthInitials by Calendar.MONTH (0 to 11), so they need at least 7 and 12 characters.
	 */
	final String dayNames = SPVStrings.getString("GANTT_HEADER_DAYS_ABBR");
	final String monthInitials = SPVStrings.getString("GANTT_HEADER_MONTH_ABBR");
	/**
	 * Cached from gantt and refreshed in update(), so painting and sizing use whatever scale
	 * object the Gantt currently holds.
	 */
	GanttChartScale ganttChartScale;
	Gantt gantt;

	public GanttChartHeader(Gantt gantt) {
	    // The two themes differ only in the background shade; gridline and text colors are the
	    // same.
	    if (SPVFrame.isFacelift()) {
		color_bg = new Color(223, 227, 232);
		color_gridlines = new Color(120, 120, 120);
		color_text = Color.BLACK;
	    } else {
		color_bg = new Color(200,200,200);
		color_gridlines = new Color(120, 120, 120);
		color_text = Color.BLACK;
	    }

	    weekFormat = new SimpleDateFormat("MMM dd yyyy");
		monthFormat = new SimpleDateFormat("MMMM yyyy");
		monthByWeekFormat = new SimpleDateFormat("MMM yy");
		quarterFormat = new SimpleDateFormat("MMM");
		yearFormat = new SimpleDateFormat("yyyy");

		// 10-point plain font in the localized face; labels sit on baselines 13 and 28, inside the
		// 0–15 and 15–30 bands.
		font_grid = new Font(SPVUtils.getLocalizedFont().getName(), Font.PLAIN, 10);
		
		this.gantt = gantt;
		ganttChartScale = gantt.getGanttChartScale();

		setDoubleBuffered(false);
	}

	public void update() {
		// revalidate() is needed as well as repaint(), because getPreferredSize's width follows
		// the scale's finish date and a parent layout has to pick up the new width.
		ganttChartScale = gantt.getGanttChartScale();
		revalidate();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;

		// Paint the background
		setBackground(color_bg);
		// super.paintComponent fills an opaque panel with its background color, so setting
		// color_bg first is what paints the background.
		super.paintComponent(g2);

		//if point converter is null - just paint background and then return (don't paint anything else)
		PointConverter px = ganttChartScale.getPointConverter();
		if (px != null) {
			// Date at x = 0, the left edge of the scale; cal starts here and is moved forward by
			// the upper-band loops.
			Date d = px.pointToDate(0);
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(d);

			Date finishOfDrawingScale;
			finishOfDrawingScale = ganttChartScale.getFinishOfScale();

			//paint the top part of the header
			switch(ganttChartScale.getScale()) {
				// Week scale: 16 px per day, so each upper cell is 7 × 16 = 112 px wide, and each
				// lower cell is one day labelled with its initial.
				case GanttChartScale.SCALE_WEEK: {
					float x1 = 0;
					float y1 = 0;
					float x2 = px.dateToPoint(finishOfDrawingScale);
					float y2 = 15.0f;

					g2.setPaint(color_gridlines);
					Line2D.Float line = new Line2D.Float(x1, y2, x2, y2);
					g2.draw(line);

					// Truncated pixel of the finish date. The loops run while x ≤ x_fin, so a cell
					// that starts exactly at the finish is still drawn.
					int x_fin= (int)px.dateToPoint(finishOfDrawingScale);

					int mid_y = 15;

					g2.setFont(font_grid);

					int dayOfWeek = 0;

					y1 = 0;
					y2 = 30f;
					d = px.pointToDate(x1);
					while (x1 <= x_fin) {
						String s = weekFormat.format(d);
						g2.setPaint(color_text);
						g2.drawString(s, x1+2, mid_y-2);

						//draw vertical line (at start of week)
						g2.setPaint(color_gridlines);
						// Week dividers run the full 0–30 height, because y1 and y2 were just set
						// to 0 and 30.
						line.setLine(x1, y1, x1, y2);
						g2.draw(line);

						//next week
						cal.add(GregorianCalendar.DAY_OF_MONTH, 7);
						d = cal.getTime();

						// The step is measured with the already advanced calendar; at week scale
						// the width does not depend on the date, so every step is 112 px.
						x1+=7*ganttChartScale.getCurrentDayWidth(cal);
					}

					//draw vertical line for the last one
					g2.setPaint(color_gridlines);
					line.setLine(x1,y1,x1,y2);
					g2.draw(line);

					y1 = mid_y;

					x1 = 0;
					while (x1 <= x_fin) {
						// The counter starts at 0 on the left edge. GanttChartScale.update aligns
						// the week-scale start to Calendar.DAY_OF_WEEK 1, so index 0 of dayNames
						// is that weekday.
						int weekDay = dayOfWeek % 7;

						g2.setPaint(color_text);
						g2.drawString(dayNames.substring(weekDay, weekDay + 1), x1+3, 28);

						//draw vertical line
						g2.setPaint(color_gridlines);
						line.setLine(x1,y1,x1,y2);
						g2.draw(line);

						dayOfWeek++;
						//next day
						d = px.pointToDate(x1);
						cal.setTime(d);
						x1+=ganttChartScale.getCurrentDayWidth(cal);
					}
				}
				break;
				// Month scale: 16/3 px per day. The upper band gets month names with dividers from
				// 0 to 15, and the lower band gets the day of the month every third day.
				case GanttChartScale.SCALE_MONTH: {
					float x1 = 0;
					float y1 = 15.0f;
					float x2 = px.dateToPoint(finishOfDrawingScale);
					float y2 = 15.0f;

					final Line2D line_half = new Line2D.Float(x1, y1, x2, y2);
					g2.setPaint(color_gridlines);
					g2.draw(line_half);

					int x_fin= (int)px.dateToPoint(finishOfDrawingScale);

					int mid_y = 15;

					g2.setFont(font_grid);

					y1 = 0;
					y2 = 30f;
					d = px.pointToDate(x1);
					//draw months
					while (x1 <= x_fin) {
						String s = monthFormat.format(d);
						g2.setPaint(color_text);
						g2.drawString(s, x1+2, mid_y-2);

						//draw vertical line (at start of month)
						g2.setPaint(color_gridlines);
						line_half.setLine(x1, y1, x1, mid_y);
						g2.draw(line_half);

						//next month
						cal.setTime(d);
						int mon = cal.get(Calendar.MONTH);
						cal.set(Calendar.MONTH, mon+1);
						CalendarUtil.resetCalendar(cal,true);
						d = cal.getTime();
						x1=px.dateToPoint(d);
					}
					//draw vertical line for the last one
					g2.setPaint(color_gridlines);
					// The closing divider sits at x_fin and spans the full 0–30 height, since y1
					// and y2 still hold 0 and 30.
					line_half.setLine(x_fin,y1,x_fin,y2);
					g2.draw(line_half);

					y1 = mid_y;

					x1 = 0;
					int day;
					while (x1 <= x_fin) {
						d = px.pointToDate(x1);
						cal.setTime(d);
						day = cal.get(Calendar.DAY_OF_MONTH);
						String s = Integer.toString(day);
						g2.setPaint(color_text);
						g2.drawString(s, x1+3, 28);

						//draw vertical line
						g2.setPaint(color_gridlines);
						line_half.setLine(x1,y1,x1,y2);
						g2.draw(line_half);

						// A step of 3 × 16/3 gives 16 px per lower cell; each label is the day of
						// the month at that x.
						x1+=3*ganttChartScale.getCurrentDayWidth(cal);
					}
				}
				break;
				// Month-by-week scale: the same upper band with the shorter "MMM yy" label. The
				// lower band steps 7 × 16/7 = 16 px, labelling the day of the month once per week.
				case GanttChartScale.SCALE_MONTH_BY_WEEK: {
					float x1 = 0;
					float y1 = 15.0f;
					float x2 = px.dateToPoint(finishOfDrawingScale);
					float y2 = 15.0f;

					final Line2D line_half = new Line2D.Float(x1, y1, x2, y2);
					g2.setPaint(color_gridlines);
					g2.draw(line_half);

					int x_fin= (int)px.dateToPoint(finishOfDrawingScale);

					int mid_y = 15;

					g2.setFont(font_grid);

					y1 = 0;
					y2 = 30f;
					d = px.pointToDate(x1);
					//draw months
					while (x1 <= x_fin) {
						String s = monthByWeekFormat.format(d);
						g2.setPaint(color_text);
						g2.drawString(s, x1+2, mid_y-2);

						//draw vertical line (at start of month)
						g2.setPaint(color_gridlines);
						line_half.setLine(x1, y1, x1, mid_y);
						g2.draw(line_half);

						//next month
						cal.setTime(d);
						int mon = cal.get(Calendar.MONTH);
						cal.set(Calendar.MONTH, mon+1);
						CalendarUtil.resetCalendar(cal,true);
						d = cal.getTime();
						x1=px.dateToPoint(d);
					}
					//draw vertical line for the last one
					g2.setPaint(color_gridlines);
					line_half.setLine(x_fin,y1,x_fin,y2);
					g2.draw(line_half);

					y1 = mid_y;

					x1 = 0;
					int day;
					while (x1 <= x_fin) {
						d = px.pointToDate(x1);
						cal.setTime(d);
						day = cal.get(Calendar.DAY_OF_MONTH);
						String s = Integer.toString(day);
						g2.setPaint(color_text);
						g2.drawString(s, x1+3, 28);

						//draw vertical line
						g2.setPaint(color_gridlines);
						line_half.setLine(x1,y1,x1,y2);
						g2.draw(line_half);

						x1+=7*ganttChartScale.getCurrentDayWidth(cal);
					}
				}
				break;
				case GanttChartScale.SCALE_QUARTER: {
					float x1 = 0;
					float y1 = 15.0f;
					float x2 = px.dateToPoint(finishOfDrawingScale);
					float y2 = 15.0f;

					final Line2D line_half = new Line2D.Float(x1, y1, x2, y2);
					g2.setPaint(color_gridlines);
					g2.draw(line_half);

					int x_fin= (int)px.dateToPoint(finishOfDrawingScale);

					int mid_y = 15;

					g2.setFont(font_grid);

					y1 = 0;
					y2 = 30f;
					d = px.pointToDate(x1);
					//draw quarters
					while (x1 <= x_fin) {
						cal.setTime(d);
						// The code treats getQuarter's result as 1 to 4; the label combines the
						// quarter with the calendar year.
						int quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));

						String s = SPVStrings.getQuaterAbbreviation(quarter, cal.get(Calendar.YEAR));

						g2.setPaint(color_text);
						g2.drawString(s, x1+2, mid_y-2);

						//draw vertical line (at start of quarter)
						g2.setPaint(color_gridlines);
						line_half.setLine(x1, y1, x1, mid_y);
						g2.draw(line_half);

						//next quarter
						if (++quarter > 4) {
							cal.add(GregorianCalendar.YEAR, 1);
							cal.set(GregorianCalendar.MONTH, 0);
						} else {
							int mon = quarter * 3 - 3;
							cal.set(GregorianCalendar.MONTH, mon);
						}
						CalendarUtil.resetCalendar(cal,true);
						d = cal.getTime();
						x1 = px.dateToPoint(d);
					}
					//draw vertical line for the last one
					g2.setPaint(color_gridlines);
					line_half.setLine(x_fin,y1,x_fin,y2);
					g2.draw(line_half);

					y1 = mid_y;

					// Lower band: one cell per month, about 32 px on average. For a 365-day year a
					// day is 32/(365/12) ≈ 1.05 px, so a 31-day month is ≈ 32.6 px.
					x1 = 0;
					while (x1 <= x_fin) {
						d = px.pointToDate(x1);
						cal.setTime(d);

						// Display month abbreviations
						String s = quarterFormat.format(d);

						g2.setPaint(color_text);
						g2.drawString(s, x1+3, 28);

						//draw vertical line
						g2.setPaint(color_gridlines);
						line_half.setLine(x1,y1,x1,y2);
						g2.draw(line_half);

						cal.add(Calendar.MONTH, 1);
						d = cal.getTime();
						x1=px.dateToPoint(d);
					}
				}
				break;
				// Year scale: the upper band gets year numbers at each year boundary, and the
				// lower band gets month initials at about 16 px per month.
				case GanttChartScale.SCALE_YEAR: {
					float x1 = 0;
					float y1 = 15.0f;
					float x2 = px.dateToPoint(finishOfDrawingScale);
					float y2 = 15.0f;

					final Line2D line_half = new Line2D.Float(x1, y1, x2, y2);
					g2.setPaint(color_gridlines);
					g2.draw(line_half);

					int x_fin= (int)px.dateToPoint(finishOfDrawingScale);

					int mid_y = 15;

					g2.setFont(font_grid);

					y1 = 0;
					y2 = 30f;
					d = px.pointToDate(x1);
					//draw years
					while (x1 <= x_fin) {
						cal.setTime(d);
						String s = yearFormat.format(d);

						g2.setPaint(color_text);
						g2.drawString(s, x1+2, mid_y-2);

						//draw vertical line (at start of year)
						g2.setPaint(color_gridlines);
						line_half.setLine(x1, y1, x1, mid_y);
						g2.draw(line_half);

						//next year
						cal.add(Calendar.YEAR, 1);
						// After adding a year, MONTH is set to 0 and the calendar is reset, so the
						// next divider falls at the start of the following year.
						cal.set(Calendar.MONTH, 0);
						CalendarUtil.resetCalendar(cal,true);
						d = cal.getTime();
						x1 = px.dateToPoint(d);
					}
					//draw vertical line for the last one
					g2.setPaint(color_gridlines);
					line_half.setLine(x_fin,y1,x_fin,y2);
					g2.draw(line_half);

					y1 = mid_y;

					x1 = 0;
					while (x1 <= x_fin) {
						d = px.pointToDate(x1);
						cal.setTime(d);
						int month = cal.get(Calendar.MONTH);
						g2.setPaint(color_text);
						// The month index (0 to 11) picks one character of monthInitials; the 5 px
						// offset places it inside the narrow cell.
						g2.drawString(monthInitials.substring(month, month+1), x1+5, 28);

						//draw vertical line
						g2.setPaint(color_gridlines);

						line_half.setLine(x1,y1,x1,y2);
						g2.draw(line_half);

						//next month
						cal.add(Calendar.MONTH, 1);
						d = cal.getTime();
						x1 = px.dateToPoint(d);
					}
				}
				break;
			}
		}
	}
	
	@Override
	public Dimension getPreferredSize() {
		// The width is the pixel of the finish date, which covers the full drawn range; the height
		// of 30 matches the two 15-pixel bands. Without a converter, the JPanel default is used.
		if(ganttChartScale.getPointConverter() != null) {
			int w = (int) ganttChartScale.getPointConverter().dateToPoint(ganttChartScale.getFinishOfScale());
			int h = 30;
			return new Dimension(w, h);
		} else {
			return super.getPreferredSize();
		}
		
	}

}
