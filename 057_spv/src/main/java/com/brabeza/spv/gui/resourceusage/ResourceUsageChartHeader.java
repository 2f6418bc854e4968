/*
 * Draws the two-row time-scale header of the resource usage chart. It keeps the current scale in
 * static fields, read through static getters: the scale code, its start and finish dates, the
 * pixels per day, and one shared PointConverter that maps dates to x positions. update(scale) must
 * run before the first paint, since paintComponent relies on the converter it creates. The upper
 * 15 pixels label a coarse unit (week, month, quarter or year) and the lower 15 a fine one (day, 3
 * or 7 days, month), each fine unit 40 pixels wide. Because the state is static, updating any
 * instance changes it for all.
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

public class ResourceUsageChartHeader extends JPanel {
    /**
     * update handles exactly these five codes. Any other value keeps the previous start and day
     * width but sets the finish to the raw project finish, and paintComponent then draws only the
     * background.
     */
    public static final int SCALE_WEEK = 0;
    public static final int SCALE_MONTH = 1;
    public static final int SCALE_MONTH_BY_WEEK = 2;
    public static final int SCALE_QUARTER = 3;
    public static final int SCALE_YEAR = 4;
    public static final int SCALE_MIN = SCALE_WEEK;
    public static final int SCALE_MAX = SCALE_YEAR;

    // height of the upper header row
    private static final int COLUMN_HEIGHT0 = 15;
    // total height of the header
    private static final int HEADER_HEIGHT = 30;

    // chart scale level
    private static int chartScale = SCALE_WEEK;
    /**
     * Pixel width of one fine header unit; the per-day widths set in update are derived from it.
     */
    public static final float UNIT_WIDTH = 40f;

    /**
     * Pixels per day for the current scale, handed to the point converter.
     */
    private static float dayWidth = 0;

    // start and stop dates for scales
    private static Date startOfScale = null;
    private static Date finishOfScale = null;

    /**
     * Created on the first update and changed in place afterwards, so a reference taken earlier
     * from getPointConverter follows later scale changes.
     */
    private static PointConverter pointConverter = null;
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
     * Picked by index 0 to 6 at week scale, so the string needs at least seven characters.
     */
    final String dayNames = SPVStrings.getString("GANTT_HEADER_DAYS_ABBR");
    /**
     * Picked by Calendar month index 0 to 11 at year scale, so the string needs at least twelve
     * characters.
     */
    final String monthInitials = SPVStrings.getString("GANTT_HEADER_MONTH_ABBR");

    public ResourceUsageChartHeader() {
        color_bg = new Color(200, 200, 200);
        color_gridlines = new Color(120, 120, 120);
        color_text = new Color(0, 0, 0);
        weekFormat = new SimpleDateFormat("MMM dd yyyy");
        monthFormat = new SimpleDateFormat("MMMM yyyy");
        monthByWeekFormat = new SimpleDateFormat("MMM yy");
        quarterFormat = new SimpleDateFormat("MMM");
        yearFormat = new SimpleDateFormat("yyyy");
        font_grid = new Font(SPVUtils.getLocalizedFont().getName(), Font.PLAIN, 10);
        setDoubleBuffered(false);
    }

    /**
     * Recomputes with the last scale chosen.
     */
    public void update() {
        update(chartScale);
    }

    public static PointConverter getPointConverter() {
        return pointConverter;
    }

    public void update(int scale) {
        // The calendar starts in the default time zone; the project start date anchors every
        // scale.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(ProjectData.getStartDate());
        // Each case starts from the raw project finish and pushes it out to the end of its last
        // unit.
        finishOfScale = ProjectData.getFinishDate();
        ResourceUsageChartHeader.chartScale = scale;

        switch (chartScale) {
            case SCALE_WEEK:
                // Steps back to the Sunday of the start week, since DAY_OF_WEEK is 1 on Sunday. A
                // Wednesday (4) moves back 3 days; the time of day is kept.
                cal.add(Calendar.DAY_OF_MONTH, -1 * (cal.get(Calendar.DAY_OF_WEEK) - 1));
                startOfScale = cal.getTime();
                cal.setTime(finishOfScale);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
                // Moves forward to Saturday 23:59:59 of the finish week; a Thursday (5) moves on
                // 7-5 = 2 days.
                cal.add(Calendar.DAY_OF_MONTH, 7 - cal.get(Calendar.DAY_OF_WEEK));
                finishOfScale = cal.getTime();

                // One day per 40-pixel unit.
                dayWidth = UNIT_WIDTH;
                break;
            case SCALE_MONTH:
            case SCALE_MONTH_BY_WEEK:
                CalendarUtil.resetCalendar(cal, true);
                startOfScale = cal.getTime();
                cal.setTime(finishOfScale);
                // Adds one spare month at month scale and three at month-by-week scale beyond the
                // project finish.
                cal.add(Calendar.MONTH, SCALE_MONTH == chartScale ? 1 : 3);
                CalendarUtil.resetCalendar(cal, true);
                // Going one month on and back one millisecond puts the finish at the last instant
                // before the next reset point.
                cal.add(Calendar.MONTH, 1);
                cal.add(Calendar.MILLISECOND, -1);
                finishOfScale = cal.getTime();

                if (SCALE_MONTH == chartScale) {
                    // 40/3: three days per 40-pixel unit.
                    dayWidth = 13.333333f;
                } else {
                    // 40/7: seven days per 40-pixel unit.
                    dayWidth = 5.714286f;
                }
                break;
            case SCALE_QUARTER:
                cal.set(Calendar.DAY_OF_MONTH, 1);
                // Moves to the first month of the start quarter. If getQuarter returns 2 for May,
                // the month becomes 3*2-3 = 3, April.
                cal.set(Calendar.MONTH, 3 * CalendarUtil.getQuarter(cal.get(Calendar.MONTH)) - 3);
                // extra quarter for drawing
                cal.add(Calendar.MONTH, -3);
                CalendarUtil.resetCalendar(cal, true);
                startOfScale = cal.getTime();
                cal.setTime(finishOfScale);
                // 3 * quarter is the first month of the following quarter. For a May finish with
                // quarter 2 this gives month 6, July, and six more months reach January of the
                // next year.
                cal.set(Calendar.MONTH, 3 * CalendarUtil.getQuarter(cal.get(Calendar.MONTH)));
                cal.add(Calendar.MONTH, 6);
                CalendarUtil.resetCalendar(cal, true);
                cal.add(Calendar.MILLISECOND, -1);
                finishOfScale = cal.getTime();

                // Integer division gives 365/12 = 366/12 = 30, so dayWidth is 40/30, about 1.333
                // pixels, and a month is close to 40 pixels.
                dayWidth = UNIT_WIDTH / (cal.getActualMaximum(Calendar.DAY_OF_YEAR) / 12);
                break;
            case SCALE_YEAR:
                // Starts from January of the project start year.
                cal.set(Calendar.MONTH, Calendar.JANUARY);
                CalendarUtil.resetCalendar(cal, true);
                startOfScale = cal.getTime();
                cal.setTime(finishOfScale);
                cal.set(Calendar.MONTH, Calendar.DECEMBER);
                cal.set(Calendar.DAY_OF_MONTH, 31);
                // Moves to 31 December of the year after the project finish year before the reset
                // and the millisecond step.
                cal.add(Calendar.YEAR, 1);
                CalendarUtil.resetCalendar(cal, false);
                cal.add(Calendar.MILLISECOND, -1);
                finishOfScale = cal.getTime();

                dayWidth = UNIT_WIDTH / (cal.getActualMaximum(Calendar.DAY_OF_YEAR) / 12);
                break;
        }

        // Changing the existing converter in place keeps earlier references to it valid.
        if (null == pointConverter) {
            pointConverter = new PointConverter(startOfScale, dayWidth);
        } else {
            pointConverter.update(startOfScale, dayWidth);
        }
        revalidate();
        repaint();
    }

    /**
     * All x positions come from the shared converter, so paint only after an update.
     */
    public void paintComponent(Graphics g2d) {
        Graphics2D g = (Graphics2D) g2d;
        // Set before super so the inherited background fill uses the header colour.
        setBackground(color_bg);
        super.paintComponent(g);

        Date date = pointConverter.pointToDate(0);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        switch (chartScale) {
            case SCALE_WEEK:
                // The horizontal line at y 15 splits the two rows and runs from x 0 to the finish
                // of the scale.
                float x0 = 0, y0 = COLUMN_HEIGHT0,
                      x1 = pointConverter.dateToPoint(finishOfScale), y1 = y0;

                g.setPaint(color_gridlines);
                Line2D.Float line = new Line2D.Float(x0, y0, x1, y1);
                g.draw(line);

                int finishPoint = (int)pointConverter.dateToPoint(finishOfScale);
                int topLine = COLUMN_HEIGHT0;
                int yString = COLUMN_HEIGHT0;
                g.setFont(font_grid);
                int j = 0;
                float i;
                float y00 = 0, y11 = HEADER_HEIGHT;
                // Upper row: a label and a full-height line every 7*40 = 280 pixels, each at the
                // start of a week, since the scale starts on a Sunday.
                for (i = 0; i <= finishPoint; i += 7 * UNIT_WIDTH) {
                    Date dayDate = pointConverter.pointToDate(i);
                    String day = weekFormat.format(dayDate);

                    g.setPaint(color_text);
                    g.drawString(day, i + 2, yString - 2);
                    g.setPaint(color_gridlines);
                    line.setLine(i, y00, i, y11);
                    g.draw(line);
                    cal.setTime(dayDate);
                }

                g.setPaint(color_gridlines);
                // After the loop, i is the first week boundary past the finish, where the closing
                // line is drawn.
                line.setLine(i, y00, i, y11);
                g.draw(line);

                float y00a = topLine, y11a = HEADER_HEIGHT;
                int YString = yString + 15;
                // Lower row: one day letter per 40 pixels, with lines starting at the split line.
                // j counts days from the scale start, so j % 7 = 0 is always the starting Sunday.
                for (i = 0; i <= finishPoint; i += UNIT_WIDTH) {
                    int dayName = j % 7;
                    String day = dayNames.substring(dayName, dayName + 1);
                    g.setPaint(color_text);
                    g.drawString(day, i + 3, YString - 2);
                    g.setPaint(color_gridlines);
                    line.setLine(i, y00a, i, y11a);
                    g.draw(line);
                    j++;
                    Date dd = pointConverter.pointToDate(i);
                    cal.setTime(dd);
                }
                break;
            case SCALE_MONTH:
                x0 = 0;
                y0 = COLUMN_HEIGHT0;
                x1 = pointConverter.dateToPoint(finishOfScale);
                y1 = y0;

                g.setPaint(color_gridlines);
                line = new Line2D.Float(x0, y0, x1, y1);
                g.draw(line);

                finishPoint = (int)pointConverter.dateToPoint(finishOfScale);
                yString = COLUMN_HEIGHT0;
                YString = yString + 15;
                g.setFont(font_grid);
                y00 = 0;
                y11 = HEADER_HEIGHT;

                float currX = 0;
                Date fromDate = pointConverter.pointToDate(currX);
                // Upper row: each label starts where the previous month ended, advancing by its
                // day count times dayWidth. For example, 31 * 13.333 is about 413.3 pixels.
                while (currX <= finishPoint) {

                    String day = monthFormat.format(fromDate);
                    g.setPaint(color_text);
                    g.drawString(day, currX + 2, yString - 2);
                    g.setPaint(color_gridlines);
                    // Month dividers span only the upper row; the full-height closing line is
                    // drawn at finishPoint after the loop.
                    line.setLine(currX, y00, currX, yString);
                    g.draw(line);
                    cal.setTime(fromDate);
                    int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    currX += days * dayWidth;
                    cal.add(Calendar.MONTH, 1);
                    CalendarUtil.resetCalendar(cal, true);
                    fromDate = cal.getTime();
                }

                g.setPaint(color_gridlines);
                line.setLine(finishPoint, y00, finishPoint, y11);
                g.draw(line);

                float y00a1 = yString;
                float y11a1 = HEADER_HEIGHT;
                cal.setTime(pointConverter.pointToDate(0));
                // Lower row: 3 * dayWidth = 40 pixels per step, labelled with the day of month
                // reached by adding three days per step from the scale start.
                for (float iw = 0; iw <= finishPoint; iw += 3 * dayWidth) {
                    String day = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
                    g.setPaint(color_text);
                    g.drawString(day, iw + 3, YString - 2);
                    g.setPaint(color_gridlines);
                    line.setLine(iw, y00a1, iw, y11a1);
                    g.draw(line);
                    cal.add(Calendar.DATE, 3);
                }
                break;
            case SCALE_MONTH_BY_WEEK:
                x0 = 0;
                y0 = COLUMN_HEIGHT0;
                x1 = pointConverter.dateToPoint(finishOfScale);
                y1 = y0;

                g.setPaint(color_gridlines);
                line = new Line2D.Float(x0, y0, x1, y1);
                g.draw(line);

                finishPoint = (int)pointConverter.dateToPoint(finishOfScale);
                yString = COLUMN_HEIGHT0;
                YString = yString + 15;
                g.setFont(font_grid);
                y00 = 0;
                y11 = HEADER_HEIGHT;
                currX = 0;
                fromDate = pointConverter.pointToDate(currX);

                while (currX <= finishPoint) {
                    String day = monthByWeekFormat.format(fromDate);

                    g.setPaint(color_text);
                    g.drawString(day, currX + 2, yString - 2);
                    g.setPaint(color_gridlines);
                    line.setLine(currX, y00, currX, yString);
                    g.draw(line);
                    cal.setTime(fromDate);
                    // add one month to position next column
                    cal.add(Calendar.MONTH, 1);
                    CalendarUtil.resetCalendar(cal, true);

                    // The next month's position comes from the converter rather than from a day
                    // count.
                    currX = pointConverter.dateToPoint(cal.getTime());
                    fromDate = cal.getTime();
                }

                g.setPaint(color_gridlines);
                line.setLine(finishPoint, y00, finishPoint, y11);
                g.draw(line);

                y00a1 = yString;
                y11a1 = HEADER_HEIGHT;
                // Lower row: 7 * dayWidth is 40 pixels per week.
                for (float iw = 0; iw <= finishPoint; iw += 7 * dayWidth) {
                    cal.setTime(pointConverter.pointToDate(iw));
                    // The added second moves a time returned just before midnight onto the
                    // following day before the day of month is read.
                    cal.add(Calendar.SECOND, 1);
                    String day = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
                    g.setPaint(color_text);
                    g.drawString(day, iw + 3, YString - 2);
                    g.setPaint(color_gridlines);
                    // Dividers sit one pixel left of the step position, as at quarter and year
                    // scale.
                    line.setLine(iw - 1, y00a1, iw - 1, y11a1);
                    g.draw(line);
                }
                break;
            case SCALE_QUARTER:
                x0 = 0;
                y0 = COLUMN_HEIGHT0;
                x1 = pointConverter.dateToPoint(finishOfScale);
                y1 = y0;

                g.setPaint(color_gridlines);
                line = new Line2D.Float(x0, y0, x1, y1);
                g.draw(line);

                finishPoint = (int)pointConverter.dateToPoint(finishOfScale);
                yString = COLUMN_HEIGHT0;
                YString = yString + 15;
                g.setFont(font_grid);
                y00 = 0;
                y11 = HEADER_HEIGHT;
                cal.setTime(pointConverter.pointToDate(0));

                float currQuar = 0;
                int quarter;
                // Upper row: 40 * 3 = 120 pixels per quarter, one 40-pixel unit per month.
                while (currQuar <= finishPoint) {
                    quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));
                    String day = SPVStrings.getQuaterAbbreviation(quarter, cal.get(Calendar.YEAR));

                    g.setPaint(color_text);
                    g.drawString(day, currQuar + 2, yString - 2);
                    g.setPaint(color_gridlines);
                    line.setLine(currQuar - 1, y00, currQuar - 1, yString);
                    g.draw(line);
                    // After quarter 4 the calendar moves to January of the next year. Otherwise it
                    // moves to the next quarter's first month, 3 * quarter - 3; quarter 2 becomes
                    // 3 and gives month 6, July.
                    quarter++;
                    if (quarter > 4) {
                        // Rolling the YEAR field raises the year without changing the month or
                        // day.
                        cal.roll(Calendar.YEAR, 1);
                        cal.set(Calendar.MONTH, Calendar.JANUARY);

                    } else {
                        cal.set(Calendar.MONTH, 3 * quarter - 3);
                    }
                    CalendarUtil.resetCalendar(cal, true);
                    currQuar += 40 * 3;
                }

                g.setPaint(color_gridlines);
                line.setLine(finishPoint, y00, finishPoint, y11);
                g.draw(line);

                y00a1 = yString;
                y11a1 = HEADER_HEIGHT;
                cal.setTime(pointConverter.pointToDate(0));
                // Lower row: one month abbreviation per 40-pixel unit.
                for (float iw = 0; iw <= finishPoint; iw += UNIT_WIDTH) {
                    Date fromDate1 = cal.getTime();
                    String day = quarterFormat.format(fromDate1);
                    g.setPaint(color_text);
                    g.drawString(day, iw + 3, YString - 2);
                    g.setPaint(color_gridlines);
                    line.setLine(iw - 1, y00a1, iw - 1, y11a1);
                    g.draw(line);
                    cal.add(Calendar.MONTH, 1);
                }
                break;
            case SCALE_YEAR:
                x0 = 0;
                y0 = COLUMN_HEIGHT0;
                x1 = pointConverter.dateToPoint(finishOfScale);
                y1 = y0;

                g.setPaint(color_gridlines);
                line = new Line2D.Float(x0, y0, x1, y1);
                g.draw(line);

                finishPoint = (int)pointConverter.dateToPoint(finishOfScale);
                yString = COLUMN_HEIGHT0;
                YString = yString + 15;
                g.setFont(font_grid);
                y00 = 0;
                y11 = HEADER_HEIGHT;
                cal.setTime(pointConverter.pointToDate(0));
                // Upper row: 12 * 40 = 480 pixels per year.
                for (float iw = 0; iw <= finishPoint; iw += 12 * UNIT_WIDTH) {
                    Date fromDate1 = cal.getTime();
                    String day = yearFormat.format(fromDate1);
                    g.setPaint(color_text);
                    g.drawString(day, iw + 2, yString - 2);
                    g.setPaint(color_gridlines);
                    line.setLine(iw - 1, y00, iw - 1, yString);
                    g.draw(line);
                    cal.roll(Calendar.YEAR, 1);
                    CalendarUtil.resetCalendar(cal, true);
                }

                g.setPaint(color_gridlines);
                line.setLine(finishPoint, y00, finishPoint, y11);
                g.draw(line);

                y00a1 = yString;
                y11a1 = HEADER_HEIGHT;
                cal.setTime(pointConverter.pointToDate(0));
                for (float iw = 0; iw <= finishPoint; iw += UNIT_WIDTH) {
                    // The month index 0 to 11 selects the letter from monthInitials.
                    int month = cal.get(Calendar.MONTH);
                    String day = monthInitials.substring(month, month + 1);
                    g.setPaint(color_text);
                    g.drawString(day, iw + 5, YString - 2);
                    g.setPaint(color_gridlines);
                    line.setLine(iw - 1, y00a1, iw - 1, y11a1);
                    g.draw(line);
                    cal.add(Calendar.MONTH, 1);
                }
                break;
        }
    }

    public Dimension getPreferredSize() {
        // The width is the x position of the scale finish. Before the first update, the panel's
        // default size is used instead.
        if (pointConverter != null && null != finishOfScale) {
            int maxLen = (int)pointConverter.dateToPoint(finishOfScale);
            return new Dimension(maxLen, HEADER_HEIGHT);
        } else {
            return super.getPreferredSize();
        }
    }

    public static Date getStartOfScale() {
        return startOfScale;
    }

    public static Date getFinishOfScale() {
        return finishOfScale;
    }

}
