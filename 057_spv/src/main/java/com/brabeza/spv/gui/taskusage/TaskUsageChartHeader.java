package com.brabeza.spv.gui.taskusage;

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
 * Paints the two-row, 30-pixel date ruler above the task usage chart and computes the date range
 * and pixels-per-day that the rest of the view reads through the static getters and the shared
 * PointConverter.
 */
public class TaskUsageChartHeader extends JPanel {

    // constants
    public final static int SCALE_WEEK = 0;
    public final static int SCALE_MONTH = 1;
    public final static int SCALE_MONTH_BY_WEEK = 2;
    public final static int SCALE_QUARTER = 3;
    public final static int SCALE_YEAR = 4;

    public final static int SCALE_MIN = 0;
    public final static int SCALE_MAX = 4;

    // class variables
    private static int chartScale = SCALE_WEEK;
    /**
     * The smallest labelled cell on every scale is this wide. It is one day (week), three days
     * (month), one week (month by week), or one month (quarter and year).
     */
    public final static float UNIT_WIDTH = 40;

    // static variables
    private static float dayWidth = 0;
    private static Date startOfScale = null;
    private static Date finishOfScale = null;
    private static PointConverter px = null;

    // instance variables
    Color color_bg = null;
    Color color_gridlines = null;
    Color color_text = null;
    SimpleDateFormat weekFormat = null;
    SimpleDateFormat monthFormat = null;
    SimpleDateFormat monthByWeekFormat = null;
    SimpleDateFormat quarterFormat = null;
    SimpleDateFormat yearFormat = null;
    Font font_grid = null;

    final String dayNames = SPVStrings.getString("GANTT_HEADER_DAYS_ABBR");
    final String monthInitials = SPVStrings.getString("GANTT_HEADER_MONTH_ABBR");

    public TaskUsageChartHeader() {
        // perform setup;
        color_bg = new Color(200, 200, 200);
        color_gridlines = new Color(120, 120, 120);
        color_text = new Color(0, 0, 0);
        weekFormat = new SimpleDateFormat("MMM dd yyyy");
        monthFormat = new SimpleDateFormat("MMMM yyyy");
        monthByWeekFormat = new SimpleDateFormat("MMM yy");
        quarterFormat = new SimpleDateFormat("MMM");
        yearFormat = new SimpleDateFormat("yyyy");
        font_grid = new Font(SPVUtils.getLocalizedFont().getName(), Font.PLAIN, 10);
        // The header paints its whole area itself on each paintComponent call.
        setDoubleBuffered(false);
    }

    /**
     * Reapplies the last chosen scale, for example after the project dates change.
     */
    public void update() {
        update(chartScale);
    }

    public static PointConverter getPointConverter() {
        return px;
    }

    /**
     * Update the panel size based upon the current dimensions and scale
     */
    public void update(int scale) {
        // determine the start and finish dates of the scale
        GregorianCalendar cal = new GregorianCalendar();
        // determine the start of the scale
        cal.setTime(ProjectData.getStartDate());
        finishOfScale = ProjectData.getFinishDate();
        chartScale = scale;

        switch (chartScale) {
            case SCALE_WEEK:
                // set calendar to sunday of start date
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so a Wednesday (4) goes back 3
                // days. The time of day of the project start is kept.
                cal.add(Calendar.DATE,-1*(dayOfWeek-1));
                startOfScale = cal.getTime();
                // set calendar to saturday of finish date
                cal.setTime(finishOfScale);
                cal.set(Calendar.HOUR_OF_DAY,23);
                cal.set(Calendar.MINUTE,59);
                cal.set(Calendar.SECOND,59);
                dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                // A Saturday finish gives 0 days. Any other day moves forward to Saturday at
                // 23:59:59.
                int daysToSaturday = 7-dayOfWeek;
                cal.add(Calendar.DATE,daysToSaturday);
                finishOfScale = cal.getTime();
                // set the width of each day in pixels
                dayWidth = UNIT_WIDTH;
                break;
            case SCALE_MONTH:
            case SCALE_MONTH_BY_WEEK:
                // set calendar to first of month
                CalendarUtil.resetCalendar(cal,true);
                startOfScale = cal.getTime();
                // set calendar to the end of the scale
                cal.setTime(finishOfScale);
                // The finish month is moved one month ahead (three for month-by-week) before
                // resetCalendar, the final month add and the 1 ms step back, so the scale ends on
                // the last moment of that month.
                cal.add(Calendar.MONTH, SCALE_MONTH == chartScale ? 1 : 3);
                CalendarUtil.resetCalendar(cal,true);
                cal.add(Calendar.MONTH, 1);
                cal.add(Calendar.MILLISECOND, -1);
                finishOfScale = cal.getTime();
                // set the width of each day in pixels
                if (SCALE_MONTH == chartScale) {
                    dayWidth = UNIT_WIDTH/3;
                } else {
                    dayWidth = UNIT_WIDTH/(7f);
                }
                break;
            case SCALE_QUARTER:
                // set calendar to first of the quarter
                int quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));
                // For quarter q this takes month index 3q-3, then steps back three more months.
                // With q = 2, index 3 becomes index 0.
                int lastMonthOfQuarter = quarter*3 - 3;
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, lastMonthOfQuarter);
                cal.add(Calendar.MONTH, -3);
                CalendarUtil.resetCalendar(cal,true);
                startOfScale = cal.getTime();
                // set calendar to the end of the scale
                cal.setTime(finishOfScale);
                quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));
                // Month index 3q plus six months. With q = 4, index 12 is accepted by the lenient
                // calendar as January of the next year before the add.
                lastMonthOfQuarter = quarter*3;
                cal.set(Calendar.MONTH, lastMonthOfQuarter);
                cal.add(Calendar.MONTH, 6);
                CalendarUtil.resetCalendar(cal,true);
                cal.add(Calendar.MILLISECOND, -1);
                finishOfScale = cal.getTime();
                // set the width of each day in pixels
                dayWidth = UNIT_WIDTH/(cal.getActualMaximum(Calendar.DAY_OF_YEAR)/12);
                break;
            case SCALE_YEAR:
                // set calendar to January 1st of the start year
                cal.set(Calendar.MONTH, Calendar.JANUARY);
                CalendarUtil.resetCalendar(cal,true);
                startOfScale = cal.getTime();
                // set calendar to the end of the scale
                cal.setTime(finishOfScale);
                cal.set(Calendar.MONTH, Calendar.DECEMBER);
                cal.set(Calendar.DAY_OF_MONTH, 31);
                cal.add(Calendar.YEAR,1);
                CalendarUtil.resetCalendar(cal,false);
                cal.add(Calendar.MILLISECOND, -1);
                finishOfScale = cal.getTime();
                // set the width of each day in pixels
                dayWidth = UNIT_WIDTH/(cal.getActualMaximum(Calendar.DAY_OF_YEAR)/12);
                break;
        }

        // if the pixel converter do not exist create it
        // else update the converter
        if (null == px) {
            px = new PointConverter(startOfScale, dayWidth);
        } else {
            px.update(startOfScale,dayWidth);
        }

        // redraw the screen
        revalidate();
        repaint();
    }

    @Override
    public void paintComponent(Graphics graphics) {
        Line2D line;
        Graphics2D g2 = (Graphics2D)graphics;

        // clear the screen
        setBackground(color_bg);
        super.paintComponent(g2);

        // get the start date
        Date date = px.pointToDate(0);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);

        // declare some reused variables
        float startX;
        float startY;
        float endX;
        float endY;

        // draw the appropriate grid for the scale
        switch (chartScale) {
            case SCALE_WEEK:
                // draw the top ruler
                startX = 0;
                startY = 15;
                endX = px.dateToPoint(finishOfScale);
                endY = 15;
                g2.setPaint(color_gridlines);
                line = new Line2D.Float(startX, startY, endX, endY);
                g2.draw(line);

                // draw the sub ruler
                int finishX = (int) px.dateToPoint(finishOfScale);
                startY = 15;
                g2.setFont(font_grid);
                int dayOfWeek = 0;
                // draw the weeks
                startY = 0;
                endY = 30;
                startX = 0;
                while (startX <= finishX) {
                    date = px.pointToDate(startX);
                    // get the week start string
                    String weekText = weekFormat.format(date);
                    g2.setPaint(color_text);
                    // The top 15 px row holds the week label, with its baseline 2 px above the
                    // ruler at y = 15.
                    g2.drawString(weekText, startX + 2, startY + 15 - 2);
                    // draw the line
                    g2.setPaint(color_gridlines);
                    line.setLine(startX, startY, startX, endY);
                    g2.draw(line);
                    // move to the next week
                    cal.setTime(date);
                    startX += 7 * UNIT_WIDTH;
                }
                // draw the final line
                g2.setPaint(color_gridlines);
                line.setLine(startX, startY, startX, endY);
                g2.draw(line);

                // draw the days of the week
                startY = 15;
                startX = 0;
                while (startX <= finishX) {
                    // dayNames is indexed 0..6 from Sunday, because pixel 0 is always the Sunday
                    // found by update(). The string needs at least seven characters.
                    int weekDay = dayOfWeek % 7;
                    g2.setPaint(color_text);
                    g2.drawString(dayNames.substring(weekDay, weekDay+1), startX + 3, 28);
                    // draw the line
                    g2.setPaint(color_gridlines);
                    line.setLine(startX, startY, startX, endY);
                    g2.draw(line);

                    dayOfWeek++;
                    date = px.pointToDate(startX);
                    cal.setTime(date);
                    startX += UNIT_WIDTH;
                }
                break;

            case SCALE_MONTH:
                // draw the top ruler
                startX = 0;
                startY = 15;
                endX = px.dateToPoint(finishOfScale);
                endY = 15;
                g2.setPaint(color_gridlines);
                line = new Line2D.Float(startX, startY, endX, endY);
                g2.draw(line);

                // draw the sub ruler
                finishX = (int)px.dateToPoint(finishOfScale);
                startY = 15;
                g2.setFont(font_grid);

                // draw the months
                startX = 0;
                startY = 0;
                endY = 30;
                float nextMonth = 0;
                date = px.pointToDate(startX);
                while (startX <= finishX) {
                    // get the month and year string
                    String monthText = monthFormat.format(date);
                    g2.setPaint(color_text);
                    g2.drawString(monthText, startX + 2, startY + 15 - 2);
                    // draw the line
                    g2.setPaint(color_gridlines);
                    line.setLine(startX, startY, startX, startY+15);
                    g2.draw(line);
                    // move instance to the first of next month
                    cal.setTime(date);
                    // Width of the current month in pixels. With 31 days at 40/3 px this is about
                    // 413 px.
                    nextMonth = startX + cal.getActualMaximum(Calendar.DAY_OF_MONTH)*dayWidth;
                    cal.add(Calendar.MONTH,1);
                    CalendarUtil.resetCalendar(cal,true);
                    date = cal.getTime();
                    startX = nextMonth;
                }
                // draw the final line
                g2.setPaint(color_gridlines);
                line.setLine(finishX, startY, finishX, endY);
                g2.draw(line);

                // draw the days of the month
                date = px.pointToDate(0);
                cal.setTime(date);
                startY = 15;
                startX = 0;
                while (startX <= finishX) {
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    String dayText = Integer.toString(day);
                    g2.setPaint(color_text);
                    g2.drawString(dayText, startX + 3, 28);
                    // draw the line
                    g2.setPaint(color_gridlines);
                    line.setLine(startX, startY, startX, endY);
                    g2.draw(line);
                    // Labels step three days at a time through the calendar. Day numbers run on
                    // across month ends and do not restart at 1.
                    cal.add(Calendar.DATE, 3);
                    startX += 3 * dayWidth;
                }
                break;

            case SCALE_MONTH_BY_WEEK:
                // draw the top ruler
                startX = 0;
                startY = 15;
                endX = px.dateToPoint(finishOfScale);
                endY = 15;
                g2.setPaint(color_gridlines);
                line = new Line2D.Float(startX, startY, endX, endY);
                g2.draw(line);

                // draw the sub ruler
                finishX = (int) px.dateToPoint(finishOfScale);
                startY = 15;
                g2.setFont(font_grid);

                // draw the months
                startY = 0;
                endY = 30;
                date = px.pointToDate(startX);
                while (startX <= finishX) {
                    // get the month and year string
                    String monthText = monthByWeekFormat.format(date);
                    g2.setPaint(color_text);
                    g2.drawString(monthText, startX + 2, startY + 15 - 2);
                    // draw the line
                    g2.setPaint(color_gridlines);
                    line.setLine(startX, startY, startX, startY+15);
                    g2.draw(line);
                    // move instance to the first of next month
                    cal.setTime(date);
                    cal.add(Calendar.MONTH,1);
                    CalendarUtil.resetCalendar(cal,true);
                    date = cal.getTime();
                    // Month starts come from the converter rather than a fixed width, so each
                    // label sits on the true first day.
                    startX = px.dateToPoint(date);
                }
                // draw the final line
                g2.setPaint(color_gridlines);
                line.setLine(finishX, startY, finishX, endY);
                g2.draw(line);

                // draw the days of the month
                startY = 15;
                startX = 0;
                while (startX <= finishX) {
                    date = px.pointToDate(startX);
                    cal.setTime(date);
                    // A point that converts to just before midnight is pushed into the following
                    // day, so the label shows that day's number.
                    cal.add(Calendar.SECOND,1);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    String dayText = Integer.toString(day);
                    g2.setPaint(color_text);
                    g2.drawString(dayText, startX + 3, 28);
                    // draw the line
                    g2.setPaint(color_gridlines);
                    // Week lines sit one pixel left of the cell so they do not cover the first
                    // label character.
                    line.setLine(startX-1, startY, startX-1, endY);
                    g2.draw(line);
                    startX += 7*dayWidth;
                }
                break;

            case SCALE_QUARTER:
                // draw the top ruler
                startX = 0;
                startY = 15;
                endX = px.dateToPoint(finishOfScale);
                endY = 15;
                g2.setPaint(color_gridlines);
                line = new Line2D.Float(startX, startY, endX, endY);
                g2.draw(line);

                // draw the sub ruler
                finishX = (int) px.dateToPoint(finishOfScale);
                startY = 15;
                g2.setFont(font_grid);

                // draw the quarters
                startY = 0;
                endY = 30;
                date = px.pointToDate(0);
                cal.setTime(date);
                startX = 0;
                while (startX <= finishX) {
                    int quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));
                    String quarterText = SPVStrings.getQuaterAbbreviation(quarter, cal.get(Calendar.YEAR));
                    g2.setPaint(color_text);
                    g2.drawString(quarterText, startX + 2, startY + 15 - 2);
                    // draw the line
                    g2.setPaint(color_gridlines);
                    line.setLine(startX-1, startY, startX-1, startY+15);
                    g2.draw(line);
                    // move instance to the first of the next quarter
                    quarter++;
                    if (quarter > 4) {
                        // After the fourth quarter the year moves by one and the month returns to
                        // January. Otherwise month index 3q-3 starts quarter q.
                        cal.roll(Calendar.YEAR, 1);
                        cal.set(Calendar.MONTH, Calendar.JANUARY);
                    } else {
                        int lastMonthOfQuarter = quarter*3 - 3;
                        cal.set(Calendar.MONTH, lastMonthOfQuarter);
                    }
                    CalendarUtil.resetCalendar(cal,true);

                    // Each quarter is drawn a fixed three units (120 px) wide, not from its real
                    // day count.
                    startX += 3 * UNIT_WIDTH;
                }
                // draw the final line
                g2.setPaint(color_gridlines);
                line.setLine(finishX, startY, finishX, endY);
                g2.draw(line);

                // draw the months of the quarter
                startY = 15;
                date = px.pointToDate(0);
                cal.setTime(date);
                startX = 0;
                while (startX <= finishX) {
                    date = cal.getTime();
                    String monthText = quarterFormat.format(date);
                    g2.setPaint(color_text);
                    g2.drawString(monthText, startX + 3, 28);
                    // draw the line
                    g2.setPaint(color_gridlines);
                    line.setLine(startX-1, startY, startX-1, endY);
                    g2.draw(line);
                    cal.add(Calendar.MONTH, 1);
                    startX += UNIT_WIDTH;
                }
                break;

            case SCALE_YEAR:
                // draw the top ruler
                startX = 0;
                startY = 15;
                endX = px.dateToPoint(finishOfScale);
                endY = 15;
                g2.setPaint(color_gridlines);
                line = new Line2D.Float(startX, startY, endX, endY);
                g2.draw(line);

                // draw the sub ruler
                finishX = (int) px.dateToPoint(finishOfScale);
                startY = 15;
                g2.setFont(font_grid);

                // draw the years
                startY = 0;
                endY = 30;
                date = px.pointToDate(0);
                cal.setTime(date);
                startX = 0;
                while (startX <= finishX) {
                    date = cal.getTime();
                    String yearText = yearFormat.format(date);
                    g2.setPaint(color_text);
                    g2.drawString(yearText, startX + 2, startY + 15 - 2);
                    // draw the line
                    g2.setPaint(color_gridlines);
                    line.setLine(startX-1, startY, startX-1, startY+15);
                    g2.draw(line);
                    cal.roll(Calendar.YEAR,1);
                    CalendarUtil.resetCalendar(cal,true);
                    // A year is drawn as twelve 40 px units, which is 480 px.
                    startX += 12 * UNIT_WIDTH;
                }
                // draw the final line
                g2.setPaint(color_gridlines);
                line.setLine(finishX, startY, finishX, endY);
                g2.draw(line);

                // draw the months of the year
                startY = 15;
                date = px.pointToDate(0);
                cal.setTime(date);
                startX = 0;
                while (startX <= finishX) {
                    int monthInitial = cal.get(Calendar.MONTH);
                    g2.setPaint(color_text);
                    // monthInitials is indexed by Calendar.MONTH, 0 = January through 11 =
                    // December, so it needs at least twelve characters.
                    g2.drawString(monthInitials.substring(monthInitial, monthInitial+1), startX + 5, 28);
                    // draw the line
                    g2.setPaint(color_gridlines);
                    line.setLine(startX-1, startY, startX-1, endY);
                    g2.draw(line);
                    cal.add(Calendar.MONTH, 1);
                    startX += UNIT_WIDTH;
                }
                break;
        }

    }

    @Override
    public Dimension getPreferredSize() {
        // Before the first update() there is no converter or range, so the default size from
        // JPanel is used.
        if (null != px && null != finishOfScale) {
            // set the new panel size
            int w = (int)px.dateToPoint(finishOfScale);
            // Two 15 px rows: period labels above the ruler, day or month labels below.
            int h = 30;
            return new Dimension(w,h);
        }
        return super.getPreferredSize();
    }

    public static Date getStartOfScale() {
        return startOfScale;
    }

    public static Date getFinishOfScale() {
        return finishOfScale;
    }
}
