/*
 * Draws the two-row time axis above the resource usage chart and turns the project's start and
 * finish dates into a padded date range and a pixel scale. update(scale) widens the range by whole
 * units of the chosen scale, sets a pixels-per-day width and creates or refreshes the shared
 * PointConverter that maps dates to x positions; paintComponent walks that range, labelling large
 * units in the top row and small units in the bottom row. Scale, range, day width and converter
 * are static, shared by every instance, and paintComponent uses the converter unchecked, so update
 * must run before the first paint.
 */
package com.brabeza.spv.gui.resourceusage;

import com.brabeza.spv.ProjectData;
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
 * Header component for resource usage chart
 */
public class ResourceUsageChartHeader extends JPanel
{

    // major displayed units
    public static final int SCALE_WEEK = 0;
    public static final int SCALE_MONTH = 1;
    public static final int SCALE_MONTH_BY_WEEK = 2;
    public static final int SCALE_QUARTER = 3;
    public static final int SCALE_YEAR = 4;

    /**
     * SCALE_MIN and SCALE_MAX bound the codes 0 to 4. For any other code update matches no case:
     * start and day width stay as before while the finish becomes the raw project finish, and
     * paintComponent draws only the background.
     */
    public static final int SCALE_MIN = SCALE_WEEK;
    public static final int SCALE_MAX = SCALE_YEAR;
    // current scale
    private static int chartScale = SCALE_WEEK;


    /**
     * Width in pixels of one bottom-row column: a day at week scale, three days at month scale, a
     * week at month-by-week scale and 30 days at quarter and year scales, as set through dayWidth
     * in update.
     */
    public final static float UNIT_WIDTH = 40;

    // default day width in pixels
    private static float dayWidth = 0f;

    // date range
    private static Date startOfScale = null;
    private static Date finishOfScale = null;

    // 2D point converter
    private static PointConverter px = null;

    Color color_bg = null;
    Color color_gridlines = null;
    Color color_text = null;
    SimpleDateFormat weekFormat = null;
    SimpleDateFormat monthFormat = null;
    SimpleDateFormat monthByWeekFormat = null;
    SimpleDateFormat quarterFormat = null;
    SimpleDateFormat yearFormat = null;
    Font font_grid = null;

    /**
     * Read one character per position: dayNames by weekday counted from Sunday at index 0, so it
     * needs at least 7 characters, and monthInitials by Calendar.MONTH from 0 to 11, so it needs
     * at least 12.
     */
    final String dayNames =
        SPVStrings.getString("GANTT_HEADER_DAYS_ABBR");
    final String monthInitials =
        SPVStrings.getString("GANTT_HEADER_MONTH_ABBR");

    public ResourceUsageChartHeader()
    {
        super();
        // init
        color_bg = new Color(200, 200, 200);
        color_gridlines = new Color(120, 120, 120);
        color_text = new Color(0, 0, 0);
        weekFormat =
            new SimpleDateFormat("MMM dd yyyy");
        monthFormat = new SimpleDateFormat("MMMM yyyy");
        monthByWeekFormat = new SimpleDateFormat("MMM yy");

        quarterFormat = new SimpleDateFormat("MMM");
        yearFormat = new SimpleDateFormat("yyyy");

        font_grid = new Font(SPVUtils.getLocalizedFont().getName(),
            Font.PLAIN, 10);
        setDoubleBuffered(false);
    }

    /**
     * Update with current scale and
     * project data
     */
    public void update()
    {
        // Reuses the static chartScale, SCALE_WEEK until a scale is passed, and rereads the
        // project dates.
        update(chartScale);
    }

    /**
     * Get 2D point converter
     */
    public static PointConverter getPointConverter()
    {
        // Null until the first update; afterwards always the same object, since later updates call
        // its update method instead of replacing it.
        return px;
    }

    /**
     * Update header with specified scale value.
     *
     * @param scale new scale value
     */
    public void update(int scale)
    {
        // get project dates
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(ProjectData.getStartDate());
        finishOfScale = ProjectData.getFinishDate();

        chartScale = scale;
        switch (chartScale)
        {
            case SCALE_WEEK:
            {
                // Calendar numbers Sunday 1 through Saturday 7, so going back dayOfWeek - 1 days
                // lands on Sunday: a Wednesday (4) moves back 3 days. The time of day is kept.
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                cal.add(Calendar.DATE, -1 * (dayOfWeek - 1));
                startOfScale = cal.getTime();
                cal.setTime(finishOfScale);
                // The finish moves to 23:59:59 and then forward 7 - dayOfWeek days to Saturday: a
                // Thursday (5) moves ahead 2 days.
                cal.set(Calendar.HOUR_OF_DAY,23);
                cal.set(Calendar.MINUTE,59);
                cal.set(Calendar.SECOND,59);
                dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                cal.add(Calendar.DATE, 7 - dayOfWeek);
                finishOfScale = cal.getTime();
                dayWidth = UNIT_WIDTH / 1;
                break;
            }
            case SCALE_MONTH:
            case SCALE_MONTH_BY_WEEK:
            {
                // get start date
                CalendarUtil.resetCalendar(cal, true);
                startOfScale = cal.getTime();

                // get finish date
                cal.setTime(finishOfScale);
                // The finish is pushed one month further at month scale and three at month-by-week
                // scale; after the reset one more month is added and one millisecond removed, so
                // the range ends one millisecond short of the date reached.
                cal.add(Calendar.MONTH,
                    (SCALE_MONTH == chartScale) ? 1 : 3);
                CalendarUtil.resetCalendar(cal, true);

                cal.add(Calendar.MONTH, 1);
                cal.add(Calendar.MILLISECOND, -1);
                finishOfScale = cal.getTime();
                if (SCALE_MONTH == chartScale)
                {
                    // Three days per 40-pixel unit at month scale, about 13.33 pixels a day; a
                    // week per unit at month-by-week scale, about 5.71.
                    dayWidth = UNIT_WIDTH / 3;
                }
                else
                {
                    dayWidth = UNIT_WIDTH / 7;
                }
                break;
            }
            case SCALE_QUARTER:
            {
                // Day 1 is set before the month so a 31st cannot spill into the following month.
                // quarter * 3 - 3 is the quarter's first month when quarters count from 1: quarter
                // 2 gives month 3, April; going back three more months adds a quarter of padding.
                int quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, quarter * 3 - 3);
                cal.add(Calendar.MONTH, -3);

                // get start date
                CalendarUtil.resetCalendar(cal, true);
                startOfScale = cal.getTime();

                // get finish date
                cal.setTime(finishOfScale);
                quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));
                // quarter * 3 is the month after the finish's quarter, and six more months add two
                // quarters: a finish in quarter 2 gives July, then January of the next year, and
                // the millisecond step ends the range just before the reset date.
                cal.set(Calendar.MONTH, quarter * 3);
                cal.add(Calendar.MONTH, 6);
                CalendarUtil.resetCalendar(cal, true);
                cal.add(Calendar.MILLISECOND, -1);
                finishOfScale = cal.getTime();
                // Integer division makes 365 / 12 and 366 / 12 both 30, so dayWidth is 40 / 30,
                // about 1.33 pixels, and each unit covers 30 days; the year length used is that of
                // the padded finish.
                dayWidth = UNIT_WIDTH / ((cal.getActualMaximum(Calendar.DAY_OF_YEAR) / 12));
                break;
            }
            case SCALE_YEAR:
            {
                // get start date
                cal.set(Calendar.MONTH, 0);
                CalendarUtil.resetCalendar(cal, true);
                startOfScale = cal.getTime();

                // get finish date
                cal.setTime(finishOfScale);
                // The finish goes to December 31 of its year and then a year further, so the range
                // runs a year past the project's last year before the reset and millisecond step.
                cal.set(Calendar.MONTH, 11);
                cal.set(Calendar.DATE, 31);
                cal.add(Calendar.YEAR, 1);
                CalendarUtil.resetCalendar(cal, false);
                cal.add(Calendar.MILLISECOND, -1);
                finishOfScale = cal.getTime();
                dayWidth = UNIT_WIDTH / ((cal.getActualMaximum(Calendar.DAY_OF_YEAR) / 12));
                break;
            }
        }

        // The first update creates the converter; later ones update the same object, so a
        // reference taken from getPointConverter remains the current one.
        if (null == px)
        {
            px = new PointConverter(startOfScale, dayWidth);
        } else
        {
            px.update(startOfScale, dayWidth);
        }

        revalidate();
        repaint();
    }

    /**
     * Paint component using graphics object
     *
     * @param g graphics object
     */
    public void paintComponent(Graphics g)
    {
        // get Graphics object
        Graphics2D g2 = (Graphics2D) g;

        // fill background
        setBackground(color_bg);
        // Setting the background first lets the superclass fill the whole panel in grey before the
        // axis is drawn on top.
        super.paintComponent(g2);

        Date d = px.pointToDate(0f);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(d);
        float x1, y1, x2, y2;


        float nextMonth = 0;
        // Each case lays out the same frame: a line at y 15 splits a top row labelled at baseline
        // 13 from a bottom row labelled at baseline 28, and vertical lines run from y 0 or 15 down
        // to 30.
        switch (chartScale)
        {
            case SCALE_WEEK:
            {
                // draw underline
                x1 = 0;
                y1 = y2 = 15;
                x2 = px.dateToPoint(finishOfScale);
                g2.setPaint(color_gridlines);
                Line2D line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                // The loops stop once x passes the finish's x position, truncated to whole pixels.
                int x_fin = (int) px.dateToPoint(finishOfScale);
                int mid_y = 15;

                g2.setFont(font_grid);

                int dayOfWeek = 0;
                y1 = 0;
                y2 = 30;

                // week start dates in the upper row
                for (x1 = 0; x1 <= x_fin; x1 += 7 * UNIT_WIDTH)
                {
                    // Because dayWidth equals UNIT_WIDTH here, a step of 7 units is exactly one
                    // week: x 0, 280 and 560 give consecutive Sundays.
                    d = px.pointToDate(x1);
                    String s = weekFormat.format(d);
                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 2, mid_y - 2);

                    // vertical grid line separating the weeks
                    g2.setPaint(color_gridlines);
                    line.setLine(x1, y1, x1, y2);
                    g2.draw(line);

                    cal.setTime(d);
                }
                // closing vertical grid line
                g2.setPaint(color_gridlines);
                // After the loop x1 holds the first week start past x_fin, so the closing line
                // goes there.
                line.setLine(x1, y1, x1, y2);
                g2.draw(line);

                // abbreviated week day names in the lower row
                y1 = mid_y;
                for (x1 = 0; x1 <= x_fin; x1 += UNIT_WIDTH)
                {
                    // dayOfWeek counts columns from 0 at the scale start, which update placed on a
                    // Sunday, so modulo 7 gives the dayNames index: the third column, at x 80,
                    // takes index 2.
                    int weekDay = dayOfWeek % 7;
                    g2.setPaint(color_text);
                    g2.drawString(dayNames.substring(weekDay, weekDay + 1), x1 + 3, 28f);

                    // vertical grid line in row2
                    g2.setPaint(color_gridlines);
                    line.setLine(x1, y1, x1, y2);
                    g2.draw(line);
                    ++dayOfWeek;

                    d = px.pointToDate(x1);
                    cal.setTime(d);
                }

                break;
            }
            case SCALE_MONTH:
            {
                // draw underline
                x1 = 0;
                y1 = 15;
                x2 = px.dateToPoint(finishOfScale);
                y2 = 15;

                g2.setPaint(color_gridlines);
                Line2D line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                int x_fin = (int) px.dateToPoint(finishOfScale);
                int mid_y = 15;

                g2.setFont(font_grid);

                y1 = 0;
                y2 = 30;

                // month text
                nextMonth = 0;
                d = px.pointToDate(x1);
                for (x1 = 0; x1 <= x_fin; x1 = nextMonth)
                {
                    String s = monthFormat.format(d);
                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 2, mid_y - 2);
                    // vertical grid line separating the months
                    g2.setPaint(color_gridlines);
                    line.setLine(x1, y1, x1, mid_y);
                    g2.draw(line);

                    // x moves from month start to month start: nextMonth adds the length of d's
                    // month times dayWidth, so a 31-day January at 40/3 pixels a day ends at about
                    // 413.3 pixels, where the next label goes.
                    cal.setTime(d);
                    // calculate pixels of next month
                    nextMonth =
                        nextMonth + cal.getActualMaximum(Calendar.DATE) * dayWidth;
                    cal.add(Calendar.MONTH, 1);
                    CalendarUtil.resetCalendar(cal, true);
                    d = cal.getTime();
                }

                // vertical grid line at the end
                g2.setPaint(color_gridlines);
                line.setLine(x_fin, y1, x_fin, y2);
                g2.draw(line);

                // draw a set of vertical grid lines
                d = px.pointToDate(0);
                cal.setTime(d);
                y1 = mid_y;
                // Each bottom column is one 40-pixel unit of three days, labelled with its day of
                // the month; cal advances three days per step to stay in line, so a start on the
                // 1st labels 1, 4, 7 and so on.
                for (x1 = 0; x1 <= x_fin; x1 += 3 * dayWidth)
                {
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    String s = Integer.toString(day);
                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 3, 28f);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1, y1, x1, y2);
                    g2.draw(line);

                    cal.add(Calendar.DAY_OF_MONTH, 3);
                }

                break;

            }
            case SCALE_MONTH_BY_WEEK:
            {
                // draw underline
                x1 = 0;
                y1 = 15;
                x2 = px.dateToPoint(finishOfScale);
                y2 = 15;

                g2.setPaint(color_gridlines);
                Line2D line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                int x_fin = (int) px.dateToPoint(finishOfScale);
                int mid_y = 15;

                g2.setFont(font_grid);

                y1 = 0;
                y2 = 30;
                d = px.pointToDate(x1);

                // month text
                for (x1 = 0; x1 <= x_fin; x1 = nextMonth)
                {
                    String s = monthByWeekFormat.format(d);
                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 2, mid_y - 2);
                    // vertical grid line separating the months
                    g2.setPaint(color_gridlines);
                    line.setLine(x1, y1, x1, mid_y);
                    g2.draw(line);

                    // Here the next month's x comes from the converter for the month's reset date
                    // instead of from summed month lengths.
                    cal.setTime(d);
                    cal.add(Calendar.MONTH, 1);
                    CalendarUtil.resetCalendar(cal, true);
                    d = cal.getTime();
                    nextMonth = px.dateToPoint(d);
                }

                // vertical grid line at the end
                g2.setPaint(color_gridlines);
                line.setLine(x_fin, y1, x_fin, y2);
                g2.draw(line);

                // draw a set of vertical grid lines
                y1 = mid_y;
                // Columns are one week, 7 × 40/7 = 40 pixels wide, each labelled with the day of
                // the month at its date, with lines one pixel left of x.
                for (x1 = 0; x1 <= x_fin; x1 += 7f * dayWidth)
                {
                    d = px.pointToDate(x1);
                    cal.setTime(d);
                    cal.add(Calendar.SECOND, 1);
                    int day = cal.get(Calendar.DATE);
                    String s = Integer.toString(day);
                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 3, 28f);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1 - 1, y1, x1 - 1, y2);
                    g2.draw(line);
                }

                break;
            }
            case SCALE_QUARTER:
            {
                // draw underline
                x1 = 0;
                y1 = y2 = 15;
                x2 = px.dateToPoint(finishOfScale);
                g2.setPaint(color_gridlines);
                Line2D line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                int x_fin = (int) px.dateToPoint(finishOfScale);
                int mid_y = 15;

                g2.setFont(font_grid);

                y1 = 0;
                y2 = 30;

                d = px.pointToDate(0f);
                cal.setTime(d);
                // A quarter spans three 30-day units, 120 pixels, labelled from the quarter number
                // and year held in cal.
                for (x1 = 0; x1 <= x_fin; x1 += (3 * UNIT_WIDTH))
                {
                    int quarter =
                        CalendarUtil.getQuarter(cal.get(Calendar.MONTH));
                    String s = SPVStrings.getQuaterAbbreviation(quarter,
                            cal.get(Calendar.YEAR));
                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 2, mid_y - 2);

                    // vertical grid line separating the quarters
                    g2.setPaint(color_gridlines);
                    line.setLine(x1 - 1, y1, x1 - 1, mid_y);
                    g2.draw(line);

                    // When the quarter number passes 4, roll raises only the year field and
                    // January starts the next quarter; otherwise quarter * 3 - 3 picks its first
                    // month, so after quarter 3 comes 4, month 9, October.
                    ++quarter;
                    if (quarter > 4)
                    {
                        cal.roll(Calendar.YEAR, 1);
                        // January
                        cal.set(Calendar.MONTH, 0);
                    } else
                    {
                        int mon = quarter * 3 - 3;
                        cal.set(Calendar.MONTH, mon);
                    }
                    CalendarUtil.resetCalendar(cal, true);
                }

                // vertical grid line at the end
                g2.setPaint(color_gridlines);
                line.setLine(x_fin, y1, x_fin, y2);
                g2.draw(line);

                // draw a set of vertical grid lines
                y1 = mid_y;
                d = px.pointToDate(0f);
                cal.setTime(d);
                // Bottom columns are months named by quarterFormat's short month name, with cal
                // moving one month per 40-pixel unit.
                for (x1 = 0; x1 <= x_fin; x1 += UNIT_WIDTH)
                {
                    d = cal.getTime();
                    String s = quarterFormat.format(d);
                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 3, 28f);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1 - 1, y1, x1 - 1, y2);
                    g2.draw(line);

                    cal.add(Calendar.MONTH, 1);
                }

                break;
            }
            case SCALE_YEAR:
            {
                // draw underline
                x1 = 0;
                y1 = y2 = 15;
                x2 = px.dateToPoint(finishOfScale);
                g2.setPaint(color_gridlines);
                Line2D line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                int x_fin = (int) px.dateToPoint(finishOfScale);
                int mid_y = 15;

                g2.setFont(font_grid);

                y1 = 0;
                y2 = 30;
                d = px.pointToDate(0f);
                cal.setTime(d);
                // A year spans 12 units, 480 pixels, labelled with its year; roll raises only the
                // year field before the reset.
                for (x1 = 0; x1 <= x_fin; x1 += 12 * UNIT_WIDTH)
                {
                    d = cal.getTime();
                    String s = yearFormat.format(d);
                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 2, mid_y - 2);
                    // vertical grid line separating the years
                    g2.setPaint(color_gridlines);
                    line.setLine(x1 - 1, y1, x1 - 1, mid_y);
                    g2.draw(line);
                    cal.roll(Calendar.YEAR, 1);
                    CalendarUtil.resetCalendar(cal, true);
                }

                // vertical grid line at the end
                g2.setPaint(color_gridlines);
                line.setLine(x_fin, y1, x_fin, y2);
                g2.draw(line);

                // draw a set of vertical grid lines
                y1 = mid_y;
                d = px.pointToDate(0f);
                cal.setTime(d);
                for (x1 = 0; x1 <= x_fin; x1 += UNIT_WIDTH)
                {
                    // Each 40-pixel unit is a month; Calendar.MONTH from 0 to 11 picks one
                    // character of monthInitials, so April, month 3, takes the fourth.
                    int monthInitial =
                        cal.get(Calendar.MONTH);
                    g2.setPaint(color_text);
                    g2.drawString(monthInitials.substring(monthInitial,
                            monthInitial + 1), x1 + 5, 28f);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1 - 1, y1, x1 - 1, y2);
                    g2.draw(line);

                    cal.add(Calendar.MONTH, 1);
                }

                break;
            }
        }
    }


    /**
     * The preferred size of header is the size of
     * horizontal time scale for the project.
     *
     * @return size of the scale using scale type
     */
    public Dimension getPreferredSize()
    {
        // Before the first update there is no converter and the default size is used; afterwards
        // the width is the finish's x position and the height 30, the two 15-pixel rows.
        if (null == px)
        {
            return super.getPreferredSize();
        } else if (null != finishOfScale)
        {
            int w = (int) px.dateToPoint(finishOfScale);
            int h = 30;
            return new Dimension(w, h);
        }
        return super.getPreferredSize();
    }

    /**
     * Return start date of current scale
     *
     * @return start date of current scale
     */
    public static Date getStartOfScale()
    {
        return startOfScale;
    }

    /**
     * Return finish date of current scale
     *
     * @return finish date of current scale
     */
    public static Date getFinishOfScale()
    {
        return finishOfScale;
    }

}
