/*
 * Paints the two-row date header that sits above a Gantt chart, using the scale object cached from
 * the Gantt to turn x positions into dates and back. The constructor fixes the colors, date
 * formats and font, and update() swaps in the Gantt's current scale before asking Swing to lay out
 * and repaint. paintComponent draws a horizontal divider at y=15, then, depending on the scale
 * mode, a top row of coarse periods (weeks, months, quarters or years) and a bottom row of finer
 * ticks (day letters, day numbers, month abbreviations or month initials). getPreferredSize makes
 * the panel as wide as the pixel of the scale's finish date and 30 pixels tall, matching the two
 * 15-pixel rows.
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
 * Header panel for Gantt chart.
 */
public class GanttChartHeader extends JPanel {

    // //////////////////////////////////////////////////////////////////
    // Members
    // //////////////////////////////////////////////////////////////////

    GanttChartScale ganttChartScale;
    /**
     * Source of the scale; update() re-reads the scale from it, so a different scale object later
     * returned by the Gantt replaces the cached one.
     */
    Gantt gantt;
    Color color_bg = null;
    Color color_gridlines = null;
    Color color_text = null;

    /**
     * One formatter per row style is kept per header and reused on every paint; SimpleDateFormat
     * keeps mutable state, so these are not shared outside this panel.
     */
    SimpleDateFormat weekFormat = null;
    SimpleDateFormat monthFormat = null;
    SimpleDateFormat monthByWeekFormat = null;
    SimpleDateFormat quarterFormat = null;
    SimpleDateFormat yearFormat = null;

    Font font_grid = null;

    /**
     * Read one character per day: the week view indexes it with a counter modulo 7, so it needs at
     * least seven characters in display order.
     */
    final String dayNames = SPVStrings.getString("GANTT_HEADER_DAYS_ABBR");
    /**
     * Indexed directly by Calendar.MONTH (0 to 11) in the year view, so it needs at least twelve
     * characters.
     */
    final String monthInitials = SPVStrings.getString("GANTT_HEADER_MONTH_ABBR");



    // //////////////////////////////////////////////////////////////////
    // Constructor
    // //////////////////////////////////////////////////////////////////

    public GanttChartHeader(Gantt gantt) {
        // init colors

        if (SPVFrame.isFacelift()) {
            // Only the background differs between the two looks; gridlines and text use the same
            // values in both branches.
            color_bg = new Color(223, 227, 232);
            color_gridlines = new Color(120, 120, 120);

            color_text = Color.BLACK;
        }
        else {
            color_bg = new Color(200, 200, 200);
            color_gridlines = new Color(120, 120, 120);

            color_text = Color.BLACK;
        }

        // init date formats
        weekFormat = new SimpleDateFormat("MMM dd yyyy");
        monthFormat = new SimpleDateFormat("MMMM yyyy");
        monthByWeekFormat = new SimpleDateFormat("MMM yy");
        quarterFormat = new SimpleDateFormat("MMM");
        yearFormat = new SimpleDateFormat("yyyy");

        // Keeps the family of the localized font but fixes the size at 10 points, so labels sit
        // inside rows whose baselines are at y=13 and y=28.
        font_grid = new Font(SPVUtils.getLocalizedFont().getName(), Font.PLAIN, 10);

        this.gantt = gantt;
        // paintComponent and getPreferredSize read this cached field, so it must be refreshed
        // through update() whenever the Gantt's scale changes.
        this.ganttChartScale = gantt.getGanttChartScale();

        // Turns off this panel's own back buffer; any buffering then comes from its ancestors.
        setDoubleBuffered(false);
    }

    // //////////////////////////////////////////////////////////////////
    // Methods
    // //////////////////////////////////////////////////////////////////

    public void update()
    {
        // The scale is refreshed before revalidate so the layout pass sees the new finish date
        // through getPreferredSize; repaint then redraws with it.
        ganttChartScale = this.gantt.getGanttChartScale();
        revalidate();
        repaint();
    }



    /**
     * This method is overridden from JPanel and displays the header in the appropriate color with the text and the
     * vertical grid line
     */
    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g2 = (Graphics2D) graphics;

        // super.paintComponent fills an opaque panel with the background color, so the color has
        // to be set before that call.
        setBackground(this.color_bg);
        super.paintComponent(g2);

        // The converter stays null until the scale has been updated with real dates; until then
        // only the background is painted.
        PointConverter px = ganttChartScale.getPointConverter();
        if (px != null) {
            // x=0 maps to the start of the scale; gc starts there and is moved forward by
            // whichever case runs.
            Date currentDate = px.pointToDate(0);
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(currentDate);

            // Every loop runs while its x is at or below this date's pixel, so the last label may
            // begin exactly at the right edge.
            Date finishOfScale = ganttChartScale.getFinishOfScale();

            switch (ganttChartScale.getScale()) {
            // Week view: the top row has one dated label per week, and the bottom row has one day
            // letter per day.
            case GanttChartScale.SCALE_WEEK: {    // WEEK and DAY view
                float xc = 0;
                float yc = 15;
                float x2 = px.dateToPoint(finishOfScale);
                float y2 = 15;

                g2.setPaint(this.color_gridlines);
                Line2D currentLine = new Line2D.Float(xc, yc, x2, y2);
                g2.draw(currentLine);

                // The cast truncates, so loops compare their float x against a whole-pixel limit.
                int endOfScalePoint = (int) px.dateToPoint(finishOfScale);

                int yOffsetFromTopHeader = 15;

                g2.setFont(this.font_grid);

                // used for iterating over the days in the header
                int dayCount = 0;

                float y1 = 0;
                // Vertical lines span both rows, 15 + 15 = 30 pixels.
                float verticalLineBottomY = y1 + 15 + 15;

                Date currentWeek = px.pointToDate(0);

                float cx = xc;
                // Each pass labels one week and moves gc ahead 7 days; at the week scale a day is
                // 16 pixels, so labels land at x = 0, 112, 224 and so on.
                while (cx <= endOfScalePoint) {
                    String day_string = weekFormat.format(currentWeek);
                    g2.setPaint(this.color_text);
                    g2.drawString(day_string, cx + 2, yOffsetFromTopHeader - 2);

                    g2.setPaint(this.color_gridlines);
                    currentLine.setLine(cx, y1, cx, verticalLineBottomY);
                    g2.draw(currentLine);
                    gc.add(Calendar.DATE, 7);
                    currentWeek = gc.getTime();
                    cx += 7 * ganttChartScale.getCurrentDayWidth(gc);
                }
                // The closing line is drawn at the first week boundary past the right edge, not at
                // the edge pixel itself as in the other views.
                g2.setPaint(this.color_gridlines);
                currentLine.setLine(cx, y1, cx, verticalLineBottomY);
                g2.draw(currentLine);

                // now sets cx to the existing value of the field
                cx = xc;
                // Bottom-row lines start at the divider so they do not cut through the week labels
                // above.
                float y2Line1 = yOffsetFromTopHeader;

                while (cx <= endOfScalePoint) {
                    // In week mode the scale's start is moved back to a Sunday, so counter 0 falls
                    // on that day and the counter wraps every 7 days.
                    int currentDay = dayCount++ % 7;

                    String day_string = dayNames.substring(currentDay, currentDay + 1);

                    g2.setPaint(this.color_text);
                    g2.drawString(day_string, cx + 3, y1 + 15 + 13);
                    g2.setPaint(this.color_gridlines);

                    // draw line
                    currentLine.setLine(cx, y2Line1, cx, verticalLineBottomY);
                    g2.draw(currentLine);
                    // The width is re-read from the date under cx; at the week scale it is always
                    // 16, so cx steps 0, 16, 32 and so on.
                    currentDate = px.pointToDate(cx);
                    gc.setTime(currentDate);
                    cx = cx + ganttChartScale.getCurrentDayWidth(gc);
                }
            }
            break;
            // Month view: the top row shows the full month name and year at each month boundary,
            // and the bottom row shows a day number every third day.
            case GanttChartScale.SCALE_MONTH: {    // MONTH
                float xc = 0;
                float yc = 15;
                float x2 = px.dateToPoint(finishOfScale);
                float y2 = 15;

                g2.setPaint(this.color_gridlines);
                Line2D currentLine = new Line2D.Float(xc, yc, x2, y2);
                g2.draw(currentLine);

                int endOfScalePoint = (int) px.dateToPoint(finishOfScale);
                int yOffsetFromTopHeader = 15;
                g2.setFont(this.font_grid);
                float y1 = 0;
                float verticalLineBottomY = 30;

                int qty = 1;
                Date currentMonth = px.pointToDate(0);

                // draw the first line of header (months)
                float cx = xc;
                // Each boundary is found by moving gc to the next month and converting that date
                // to a pixel, so lines follow real month lengths: at 16/3 pixels a day, a 31-day
                // month is about 165 pixels wide and a 30-day month 160.
                while (cx <= endOfScalePoint) {
                    String month_string = monthFormat.format(currentMonth);

                    // draw the text
                    g2.setPaint(this.color_text);
                    // subtract 2 for the Y co-ordinate to bring the text
                    // closer to the lines

                    g2.drawString(month_string, cx + 2, yOffsetFromTopHeader - 2);

                    // draw the vertical line left of the text
                    g2.setPaint(this.color_gridlines);
                    currentLine.setLine(cx, y1, cx, yOffsetFromTopHeader);
                    g2.draw(currentLine);

                    // add one month to point time wise and move
                    gc.setTime(currentMonth);
                    // Setting MONTH past December is normalized by the lenient calendar into
                    // January of the following year.
                    gc.set(Calendar.MONTH, gc.get(Calendar.MONTH) + qty);
                    CalendarUtil.resetCalendar(gc, true);
                    currentMonth = gc.getTime();

                    // now increment cx to go to next point
                    cx = px.dateToPoint(currentMonth);
                }
                // draw line at the end of header
                g2.setPaint(this.color_gridlines);
                // Unlike the week view, the closing line sits exactly at the right edge and spans
                // both rows.
                currentLine.setLine(endOfScalePoint, y1, endOfScalePoint, verticalLineBottomY);
                g2.draw(currentLine);

                // now set cx to 0 so that we again search over the month
                cx = 0;
                // A day at this scale is 16/3 pixels, so three days make 16 pixels; labels fall at
                // x = 0, 16, 32, each showing the day of month under that x.
                while (cx <= endOfScalePoint) {
                    Date currentMonthDay = px.pointToDate(cx);
                    gc.setTime(currentMonthDay);
                    String month_string = Integer.toString(gc.get(Calendar.DAY_OF_MONTH));
                    g2.setPaint(this.color_text);
                    g2.drawString(month_string, cx + 3, verticalLineBottomY - 2);

                    // draw line
                    g2.setPaint(this.color_gridlines);
                    currentLine.setLine(cx, yOffsetFromTopHeader, cx, verticalLineBottomY);
                    g2.draw(currentLine);
                    cx = cx + 3 * ganttChartScale.getCurrentDayWidth(gc);
                }
            }
            break;
            // Same layout as the month view, but with short month labels on top and the bottom
            // ticks 7 days apart.
            case GanttChartScale.SCALE_MONTH_BY_WEEK: {    // MONTH by week
                float xc = 0;
                float yc = 15;

                float x2 = px.dateToPoint(finishOfScale);
                float y2 = 15;

                g2.setPaint(this.color_gridlines);
                Line2D currentLine = new Line2D.Float(xc, yc, x2, y2);
                g2.draw(currentLine);

                int endOfScalePoint = (int) px.dateToPoint(finishOfScale);
                int yOffsetFromTopHeader = 15;

                g2.setFont(font_grid);

                float y1 = 0;

                float verticalLineBottomY = 30;

                int qty = 1;
                Date currentMonth = px.pointToDate(0);

                // draw the first line of header (months)
                float cx = xc;
                while (cx <= endOfScalePoint) {
                    String month_string = monthByWeekFormat.format(currentMonth);

                    g2.setPaint(color_text);
                    g2.drawString(month_string, cx + 2, yOffsetFromTopHeader - 2);
                    g2.setPaint(this.color_gridlines);
                    currentLine.setLine(cx, y1, cx, yOffsetFromTopHeader);
                    g2.draw(currentLine);

                    // add one month to point time wise and move
                    gc.setTime(currentMonth);
                    gc.set(Calendar.MONTH, gc.get(Calendar.MONTH) + qty);
                    CalendarUtil.resetCalendar(gc, true);
                    currentMonth = gc.getTime();

                    // now increment cx to go to next point
                    cx = px.dateToPoint(currentMonth);
                }
                // draw line at the end of header
                g2.setPaint(this.color_gridlines);
                currentLine.setLine(endOfScalePoint, y1, endOfScalePoint, verticalLineBottomY);
                g2.draw(currentLine);

                // now set cx to 0 so that we again search over the month
                cx = 0;
                while (cx <= endOfScalePoint) {
                    Date currentMonthDay = px.pointToDate(cx);
                    gc.setTime(currentMonthDay);
                    String month_string = Integer.toString(gc.get(Calendar.DAY_OF_MONTH));

                    g2.setPaint(this.color_text);
                    g2.drawString(month_string, cx + 3, verticalLineBottomY - 2);

                    // draw line
                    g2.setPaint(this.color_gridlines);
                    currentLine.setLine(cx, yOffsetFromTopHeader, cx, verticalLineBottomY);
                    g2.draw(currentLine);

                    // Seven days at 16/7 pixels each make 16 pixels, so the bottom labels again
                    // fall every 16 pixels.
                    cx = cx + 7 * ganttChartScale.getCurrentDayWidth(gc);
                }
            }
            break;
            // Quarter view: the top row shows a quarter abbreviation with its year at each quarter
            // start, and the bottom row shows one month abbreviation per month.
            case GanttChartScale.SCALE_QUARTER: {    // QUARTER
                float xc = 0;
                float yc = 15;
                float x2 = px.dateToPoint(finishOfScale);
                float y2 = 15;

                g2.setPaint(this.color_gridlines);
                Line2D currentLine = new Line2D.Float(xc, yc, x2, y2);
                g2.draw(currentLine);

                int endOfScalePoint = (int) px.dateToPoint(finishOfScale);
                int yOffsetFromTopHeader = 15;
                g2.setFont(font_grid);
                float y1 = 0;
                float verticalLineBottomY = 30;

                Date currentMonth = px.pointToDate(0);
                // draw the first line of header (quarters)

                float cx = xc;
                while (cx <= endOfScalePoint) {
                    gc.setTime(currentMonth);
                    int quarter = CalendarUtil.getQuarter(gc.get(Calendar.MONTH));
                    String quarterString = SPVStrings.getQuaterAbbreviation(quarter, gc.get(Calendar.YEAR));
                    g2.setPaint(this.color_text);
                    g2.drawString(quarterString, cx + 2, yOffsetFromTopHeader - 2);
                    g2.setPaint(this.color_gridlines);
                    currentLine.setLine(cx, y1, cx, yOffsetFromTopHeader);
                    g2.draw(currentLine);

                    // Quarters are numbered 1 to 4, as the check below implies. After quarter 2,
                    // for example, quarter becomes 3 and the month index is 3*3-3 = 6, which is
                    // July; after quarter 4, gc moves to January of the next year.
                    quarter++;
                    if (quarter > 4) {
                        gc.add(Calendar.YEAR, 1);
                        gc.set(Calendar.MONTH, Calendar.JANUARY);
                    }
                    else {
                        gc.set(Calendar.MONTH, (quarter * 3) - 1 - 2);
                    }

                    // revert the gregorian calendar to the first of month
                    CalendarUtil.resetCalendar(gc, true);
                    currentMonth = gc.getTime();

                    // now increment cx to go to next point
                    cx = px.dateToPoint(currentMonth);
                }
                // draw line at the end of header
                g2.setPaint(this.color_gridlines);
                currentLine.setLine(endOfScalePoint, y1, endOfScalePoint, verticalLineBottomY);
                g2.draw(currentLine);

                // now set cx to 0 so that we again search over the month
                cx = 0;
                // At this scale a day is 32 divided by the average month length, so each month is
                // about 32 pixels wide; each step adds one month to the date found under cx.
                while (cx <= endOfScalePoint) {
                    currentMonth = px.pointToDate(cx);
                    gc.setTime(currentMonth);
                    String month_string = quarterFormat.format(currentMonth);
                    g2.setPaint(this.color_text);
                    g2.drawString(month_string, cx + 3, verticalLineBottomY - 2);
                    // draw line
                    g2.setPaint(this.color_gridlines);
                    currentLine.setLine(cx, yOffsetFromTopHeader, cx, verticalLineBottomY);
                    g2.draw(currentLine);

                    gc.add(Calendar.MONTH, 1);
                    cx = px.dateToPoint(gc.getTime());
                }
            }
            break;
            // Year view: the top row shows the year at each January boundary, and the bottom row
            // shows a month initial at each month.
            case GanttChartScale.SCALE_YEAR: {    // YEAR
                float xc = 0;
                float yc = 15;
                float x2 = px.dateToPoint(finishOfScale);
                float y2 = 15;

                g2.setPaint(this.color_gridlines);
                Line2D currentLine = new Line2D.Float(xc, yc, x2, y2);
                g2.draw(currentLine);

                int endOfScalePoint = (int) px.dateToPoint(finishOfScale);
                int yOffsetFromTopHeader = 15;
                g2.setFont(font_grid);
                float y1 = 0;
                float verticalLineBottomY = 30;

                Date currentMonth = px.pointToDate(0);

                // draw the first line of header (years)

                float cx = xc;
                // Each pass advances gc to January of the next year and converts that date back to
                // the next label's x.
                while (cx <= endOfScalePoint) {
                    gc.setTime(currentMonth);
                    String quarter_string = yearFormat.format(currentMonth);
                    // draw text
                    g2.setPaint(this.color_text);
                    g2.drawString(quarter_string, cx + 2, yOffsetFromTopHeader - 2);

                    g2.setPaint(this.color_gridlines);
                    currentLine.setLine(cx, y1, cx, yOffsetFromTopHeader);
                    g2.draw(currentLine);

                    // add a year and move the time
                    // resets pointTimeMonth to January, 1st of the next year.
                    gc.add(Calendar.YEAR, 1);
                    gc.set(Calendar.MONTH, Calendar.JANUARY);
                    CalendarUtil.resetCalendar(gc, true);
                    currentMonth = gc.getTime();

                    // now increment cx to go to next point
                    cx = px.dateToPoint(currentMonth);
                }

                // draw line at the end of header
                g2.setPaint(this.color_gridlines);
                currentLine.setLine(endOfScalePoint, y1, endOfScalePoint, verticalLineBottomY);
                g2.draw(currentLine);

                // now set cx to 0 so that we again search over the month
                cx = 0;
                // A day is 16 divided by the average month length here, so each month spans about
                // 16 pixels; the initial is indented 5 pixels because the cells are narrow.
                while (cx <= endOfScalePoint) {
                    currentMonth = px.pointToDate(cx);
                    gc.setTime(currentMonth);
                    int m = gc.get(Calendar.MONTH);
                    g2.setPaint(this.color_text);
                    // m is 0 for January through 11 for December, selecting one character of the
                    // initials.
                    g2.drawString(monthInitials.substring(m, m + 1), cx + 5, verticalLineBottomY - 2);
                    // draw line
                    g2.setPaint(this.color_gridlines);
                    currentLine.setLine(cx, yOffsetFromTopHeader, cx, verticalLineBottomY);
                    g2.draw(currentLine);

                    gc.add(Calendar.MONTH, 1);
                    cx = px.dateToPoint(gc.getTime());
                }
            }
            break;
            }

        }
    }

    @Override
    public Dimension getPreferredSize() {
        // Width comes from the finish date's pixel, so the header scrolls in step with a chart of
        // the same width; before the scale has dates, JPanel's default size is used.
        PointConverter px = ganttChartScale.getPointConverter();
        if (px != null) {
            int maxX = (int) px.dateToPoint(ganttChartScale.getFinishOfScale());
            return new Dimension(maxX, 30);
        }

        return super.getPreferredSize();
    }

}
