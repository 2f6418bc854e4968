/*
 * Draws the two-row date header above the resource graph and holds the date range and pixel scale
 * that the graph uses. update(scale) widens the project start and finish dates to whole scale
 * units, extending the finish by at least one year. It picks a pixels-per-day width so that one
 * UNIT_WIDTH column is a day, 3 days, a week or about a month, and creates or refreshes the shared
 * PointConverter. paintComponent then maps pixels back to dates through that converter to draw
 * labels and divider lines, so update must run before the first paint. The scale, range, day width
 * and converter are static, so all instances share them.
 */
package com.brabeza.spv.gui.resourcegraph;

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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

/**
 * Header panel of the resource graph chart
 */
public class ResourceGraphChartHeader extends JPanel
{
    /**
     * Supplies the converter and finish date that getPreferredSize reads; taken from the view in
     * the main constructor.
     */
    ResourceGraphChartScale resourceGraphChartScale;
    ResourceGraphView resourceGraphView;
    public static final int SCALE_WEEK = 0;
    public static final int SCALE_MONTH = 1;
    public static final int SCALE_MONTH_BY_WEEK = 2;
    public static final int SCALE_QUARTER = 3;
    public static final int SCALE_YEAR = 4;
    /**
     * Scale values run from 0 to 4; any other value reaches the default branches, where update
     * leaves the range unchanged and paintComponent draws only the background.
     */
    public static final int SCALE_MIN = SCALE_WEEK;
    public static final int SCALE_MAX = SCALE_YEAR;

    /**
     * Scale last passed to update; because it is static, the latest update on any instance decides
     * what every header paints.
     */
    private static int chartScale = SCALE_WEEK;

    public static final float UNIT_WIDTH = 40;    // width of one calendar unit in pixels (for example a day or a month)
    /**
     * Set by update: 40 for week, 40/3 for month, 40/7 for month-by-week and 40/30 for quarter and
     * year.
     */
    private static float dayWidth = 0;    // number of pixels in one day

    /**
     * Ends of the drawn range, written by update; both stay null until the first update.
     */
    private static Date startOfScale = null;
    private static Date finishOfScale = null;

    /**
     * Created on the first update and only refreshed afterwards; paintComponent dereferences it,
     * so painting before any update throws NullPointerException.
     */
    private static PointConverter px = null;    // Converter between points and dates.

    // offset from the day boundary, set while painting the header
    private static int headerHours = 0;
    private static int headerMinutes = 0;
    private static int headerSeconds = 0;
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
     * One character per weekday, indexed 0 to 6 by the week scale, so it needs at least 7
     * characters.
     */
    final String dayNames = SPVStrings.getString("GANTT_HEADER_DAYS_ABBR");
    /**
     * Indexed by Calendar.MONTH (0 to 11) in the year scale, so it needs at least 12 characters.
     */
    final String monthInitials = SPVStrings.getString("GANTT_HEADER_MONTH_ABBR");

    public ResourceGraphChartHeader(ResourceGraphView resourceGraphView)
    {
        super();
        color_bg = new Color(200, 200, 200);
        color_gridlines = new Color(120, 120, 120);
        color_text = new Color(0, 0, 0);
        weekFormat = new SimpleDateFormat("MMM dd yyyy");
        monthFormat = new SimpleDateFormat("MMMM yyyy");
        monthByWeekFormat = new SimpleDateFormat("MMM yy");
        quarterFormat = new SimpleDateFormat("MMM");
        yearFormat = new SimpleDateFormat("yyyy");
        // Plain 10-point font using the localized font's family name.
        font_grid = new Font(SPVUtils.getLocalizedFont().getName(), Font.PLAIN, 10);
        this.resourceGraphView = resourceGraphView;
        this.resourceGraphChartScale = resourceGraphView.getResourceGraphChartScale();
        setDoubleBuffered(false);
    }

    /**
     * Leaves the view, scale, colours, formats and font null, while paintComponent and
     * getPreferredSize read them.
     */
    public ResourceGraphChartHeader()
    {
    }

    /**
     * Hours, minutes and seconds are written while painting the week scale from the date at each
     * day column's left edge; after a paint they hold the values of the last column drawn.
     */
    public static int getHeaderHours()
    {
        return headerHours;
    }

    public static void setHeaderHours(int headerTime)
    {
        ResourceGraphChartHeader.headerHours = headerTime;
    }

    public static int getHeaderMinutes()
    {
        return headerMinutes;
    }

    public static void setHeaderMinutes(int headerMinutes)
    {
        ResourceGraphChartHeader.headerMinutes = headerMinutes;
    }

    public static int getHeaderSeconds()
    {
        return headerSeconds;
    }

    public static void setHeaderSeconds(int headerSeconds)
    {
        ResourceGraphChartHeader.headerSeconds = headerSeconds;
    }

    /**
     * Recomputes the shared range and day width for scale from ProjectData's start and finish
     * dates, then refreshes the converter and requests relayout and repaint. An unknown scale
     * still becomes chartScale but keeps the previous range and width.
     */
    public void update(int scale)
    {
        int n;

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(ProjectData.getStartDate());
        finishOfScale = ProjectData.getFinishDate();

        chartScale = scale;
        switch (chartScale)
        {
            case SCALE_WEEK:
                int dayOfWeek = cal.get(GregorianCalendar.DAY_OF_WEEK);
                // DAY_OF_WEEK counts from Sunday = 1, so stepping back dayOfWeek - 1 days lands on
                // that week's Sunday; a Wednesday (4) moves back 3 days.
                cal.add(GregorianCalendar.DAY_OF_MONTH, -1 * (dayOfWeek - 1));

                startOfScale = cal.getTime();

                cal.setTime(finishOfScale);
                cal.set(GregorianCalendar.HOUR_OF_DAY, 23);
                cal.set(GregorianCalendar.MINUTE, 59);
                cal.set(GregorianCalendar.SECOND, 59);
                dayOfWeek = cal.get(GregorianCalendar.DAY_OF_WEEK);
                // Moves forward to Saturday (7) at 23:59:59, e.g. a Thursday (5) moves 2 days, and
                // then one more year is added to the range.
                cal.add(GregorianCalendar.DAY_OF_MONTH, 7 - dayOfWeek);
                cal.add(GregorianCalendar.YEAR, 1);
                finishOfScale = cal.getTime();

                // One day per 40-pixel column.
                ResourceGraphChartHeader.dayWidth = UNIT_WIDTH;
                break;
            case SCALE_MONTH:
            case SCALE_MONTH_BY_WEEK:
                CalendarUtil.resetCalendar(cal, true);
                startOfScale = cal.getTime();

                cal.setTime(finishOfScale);
                // The finish is pushed 1 month (month scale) or 3 months (month-by-week) ahead
                // before the reset and the one-millisecond step back, then one more month and one
                // year are added.
                n = (SCALE_MONTH == chartScale ? 1 : 3);
                cal.add(GregorianCalendar.MONTH, n);
                CalendarUtil.resetCalendar(cal, true);
                cal.add(GregorianCalendar.MILLISECOND, -1);
                cal.add(GregorianCalendar.MONTH, 1);
                cal.add(GregorianCalendar.YEAR, 1);
                finishOfScale = cal.getTime();

                // 3 or 7 days per 40-pixel column, about 13.33 or 5.71 pixels per day, matching
                // the 3- and 7-day columns built in ResourceGraphAssignmentData.
                ResourceGraphChartHeader.dayWidth = (SCALE_MONTH == chartScale) ?
                        UNIT_WIDTH / 3 :
                        UNIT_WIDTH / 7;
                break;
            case SCALE_QUARTER:
                int quarter = CalendarUtil.getQuarter(cal.get(GregorianCalendar.MONTH));
                cal.set(GregorianCalendar.DAY_OF_MONTH, 1);
                // With quarters numbered 1 to 4, as paintComponent also assumes, quarter * 3 - 3
                // is the quarter's first month index; quarter 2 gives 3 (April). The extra 3
                // months back starts the range one quarter earlier.
                cal.set(GregorianCalendar.MONTH, quarter * 3 - 3);
                cal.add(GregorianCalendar.MONTH, -3);
                CalendarUtil.resetCalendar(cal, true);
                startOfScale = cal.getTime();

                cal.setTime(finishOfScale);
                quarter = CalendarUtil.getQuarter(cal.get(GregorianCalendar.MONTH));
                // quarter * 3 is the first month index after the finish's quarter; 6 more months,
                // the reset, one millisecond back and one year extend the range.
                cal.set(GregorianCalendar.MONTH, quarter * 3);
                cal.add(GregorianCalendar.MONTH, 6);
                CalendarUtil.resetCalendar(cal, true);
                cal.add(GregorianCalendar.MILLISECOND, -1);
                cal.add(GregorianCalendar.YEAR, 1);
                finishOfScale = cal.getTime();

                // Integer division gives a divisor of 30 for both 365 and 366 days, so dayWidth is
                // 40/30, about 1.33 pixels, and one month is roughly one 40-pixel column.
                ResourceGraphChartHeader.dayWidth = UNIT_WIDTH / (cal.getActualMaximum(GregorianCalendar.DAY_OF_YEAR) / 12);
                break;
            case SCALE_YEAR:
                // Starts the range in January of the project start year.
                cal.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
                CalendarUtil.resetCalendar(cal, true);
                startOfScale = cal.getTime();

                cal.setTime(finishOfScale);
                // The finish moves to 31 December and one year on before reset(false) and the
                // millisecond step back, then a second year is added.
                cal.set(GregorianCalendar.MONTH, GregorianCalendar.DECEMBER);
                cal.set(GregorianCalendar.DAY_OF_MONTH, 31);
                cal.add(GregorianCalendar.YEAR, 1);
                CalendarUtil.resetCalendar(cal, false);
                cal.add(GregorianCalendar.MILLISECOND, -1);
                cal.add(GregorianCalendar.YEAR, 1);
                finishOfScale = cal.getTime();

                ResourceGraphChartHeader.dayWidth = UNIT_WIDTH / (cal.getActualMaximum(GregorianCalendar.DAY_OF_YEAR) / 12);
                break;
            default:
                break;
        }

        // The converter is built once and reused by later updates, so every caller of px sees the
        // new start and width.
        if (null == px)
            px = new PointConverter(startOfScale, ResourceGraphChartHeader.dayWidth);
        else
            px.update(startOfScale, ResourceGraphChartHeader.dayWidth);

        revalidate();
        repaint();
    }

    /**
     * Paints two 15-pixel rows, split by a horizontal line at y = 15. The upper row labels weeks,
     * months, quarters or years and the lower row labels days, weeks or months. Each row steps x
     * from 0 to the pixel of finishOfScale and converts positions to dates through px.
     */
    @Override
    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        Date d;
        String s;
        float x1, y1, x2, y2;
        int x_fin, mid_y;
        int quarter, weekDay, dayOfWeek, day, mon;
        int monthInitial;
        GregorianCalendar cal = null;
        float nextMonth;
        Line2D line;
        // The background is set before super.paintComponent so that the panel is filled with
        // color_bg.
        this.setBackground(color_bg);
        super.paintComponent(g2);

        // date at the left edge of the header
        d = px.pointToDate((float) 0.0);
        cal = new GregorianCalendar();
        cal.setTime(d);

        switch (chartScale)
        {
            case SCALE_WEEK:
                x1 = 0;
                x2 = px.dateToPoint(finishOfScale);
                y1 = y2 = 15;

                // draw the line separating the two header rows
                g2.setPaint(color_gridlines);
                line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                // draw week labels and week divider lines
                x_fin = (int) px.dateToPoint(finishOfScale);
                // midpoint between the line joining weeks and days
                mid_y = (int) y1;

                g2.setFont(font_grid);

                y1 = 0;
                y2 = 30;
                dayOfWeek = 0;
                // 40 * 7 = 280 pixels is one week at the week scale's 40 pixels per day.
                for (x1 = 0; x1 <= x_fin; x1 += 40 * 7)
                {
                    d = px.pointToDate(x1);
                    s = weekFormat.format(d);

                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 2, mid_y - 2);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1, y1, x1, y2);
                    g2.draw(line);
                    cal.setTime(d);
                }
                // Closes the last week with a divider at the first x past x_fin.
                g2.setPaint(color_gridlines);
                line.setLine(x1, y1, x1, y2);
                g2.draw(line);

                // draw day labels and day divider lines
                y1 = mid_y;
                // UNIT_WIDTH * 7 / 7 is 40 pixels, one day per step.
                for (x1 = 0; x1 <= x_fin; x1 += UNIT_WIDTH * 7 / 7)
                {
                    // The counter starts at 0 at startOfScale, which update aligned to a Sunday,
                    // and wraps every 7 columns.
                    weekDay = dayOfWeek % 7;
                    g2.setPaint(color_text);
                    g2.drawString(dayNames.substring(weekDay, weekDay + 1), x1 + 15, 28);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1, y1, x1, y2);
                    g2.draw(line);
                    dayOfWeek++;

                    d = px.pointToDate(x1);
                    cal.setTime(d);
                    setHeaderHours(cal.get(GregorianCalendar.HOUR_OF_DAY));
                    setHeaderMinutes(cal.get(GregorianCalendar.MINUTE));
                    setHeaderSeconds(cal.get(GregorianCalendar.SECOND));
                }
                break;
            case SCALE_MONTH:
                x1 = 0;
                y1 = 15;
                x2 = px.dateToPoint(finishOfScale);
                y2 = 15;

                // draw the line separating the two header rows
                g2.setPaint(color_gridlines);
                line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                // draw month labels and month divider lines
                x_fin = (int) px.dateToPoint(finishOfScale);
                // midpoint between the line joining months and days
                mid_y = (int) y1;

                g2.setFont(font_grid);

                y1 = 0;
                y2 = 30;
                nextMonth = 0;
                d = px.pointToDate(x1);
                // Each month's width is its day count times dayWidth and is accumulated in
                // nextMonth; 31 days × 40/3 gives about 413.3 pixels.
                for (x1 = 0; x1 <= x_fin; x1 = nextMonth)
                {
                    s = monthFormat.format(d);

                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 2, mid_y - 2);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1, y1, x1, mid_y);
                    g2.draw(line);

                    cal.setTime(d);
                    nextMonth += cal.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) * dayWidth;
                    cal.add(GregorianCalendar.MONTH, 1);
                    CalendarUtil.resetCalendar(cal, true);
                    d = cal.getTime();
                }
                g2.setPaint(color_gridlines);
                // The closing divider spans both rows at x_fin.
                line.setLine(x_fin, y1, x_fin, y2);
                g2.draw(line);

                // draw day labels and day divider lines
                d = px.pointToDate(0);
                cal.setTime(d);
                y1 = mid_y;
                // Each step is 3 × 40/3 = 40 pixels, or three days. Labels count on from the
                // left-edge date and do not restart at month boundaries, e.g. 28, 31, 3.
                for (x1 = 0; x1 <= x_fin; x1 += 3 * ResourceGraphChartHeader.dayWidth)
                {
                    day = cal.get(GregorianCalendar.DAY_OF_MONTH);
                    s = Integer.toString(day);
                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 15, 28);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1, y1, x1, y2);
                    g2.draw(line);

                    cal.add(GregorianCalendar.DAY_OF_MONTH, 3);
                }
                break;
            case SCALE_MONTH_BY_WEEK:
                x1 = 0;
                y1 = 15;
                x2 = px.dateToPoint(finishOfScale);
                y2 = 15;

                // draw the line separating the two header rows
                g2.setPaint(color_gridlines);
                line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                // draw month labels and month divider lines
                x_fin = (int) px.dateToPoint(finishOfScale);
                // midpoint between the line joining months and weeks
                mid_y = (int) y1;

                g2.setFont(font_grid);

                y1 = 0;
                y2 = 30;
                d = px.pointToDate(x1);
                // nextMonth here is the converter's pixel for the next month after resetCalendar,
                // not a sum of day counts as in the month scale.
                for (x1 = 0; x1 <= x_fin; x1 = nextMonth)
                {
                    s = monthByWeekFormat.format(d);

                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 2, mid_y - 2);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1, y1, x1, mid_y);
                    g2.draw(line);
                    cal.setTime(d);
                    cal.add(GregorianCalendar.MONTH, 1);
                    CalendarUtil.resetCalendar(cal, true);
                    d = cal.getTime();
                    nextMonth = px.dateToPoint(d);
                }
                g2.setPaint(color_gridlines);
                line.setLine(x_fin, y1, x_fin, y2);
                g2.draw(line);

                // draw week start labels and week divider lines
                y1 = mid_y;
                // Each step is 7 × 40/7 = 40 pixels, or one week.
                for (x1 = 0; x1 <= x_fin; x1 += 7 * ResourceGraphChartHeader.dayWidth)
                {
                    d = px.pointToDate(x1);
                    cal.setTime(d);
                    // One second is added before reading the day, so a date that converts to just
                    // before midnight is labelled with the following day.
                    cal.add(GregorianCalendar.SECOND, 1);
                    day = cal.get(GregorianCalendar.DAY_OF_MONTH);
                    s = Integer.toString(day);
                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 15, 28);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1 - 1, y1, x1 - 1, y2);
                    g2.draw(line);
                }
                break;
            case SCALE_QUARTER:
                x1 = 0;
                y1 = 15;
                x2 = px.dateToPoint(finishOfScale);
                y2 = 15;

                // draw the line separating the two header rows
                g2.setPaint(color_gridlines);
                line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                // draw quarter labels and quarter divider lines
                x_fin = (int) px.dateToPoint(finishOfScale);
                // midpoint between the line joining quarters and months
                mid_y = (int) y1;

                g2.setFont(font_grid);

                y1 = 0;
                y2 = 30;

                d = px.pointToDate((float) 0.0);
                cal.setTime(d);
                // UNIT_WIDTH * 9 / 3 = 120 pixels, three months at about 40 pixels each.
                for (x1 = 0; x1 <= x_fin; x1 += UNIT_WIDTH * 9 / 3)
                {
                    quarter = CalendarUtil.getQuarter(cal.get(GregorianCalendar.MONTH));
                    s = SPVStrings.getQuaterAbbreviation(quarter, cal.get(GregorianCalendar.YEAR));

                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 2, mid_y - 2);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1 - 1, y1, x1 - 1, mid_y);
                    g2.draw(line);

                    // After the fourth quarter the year advances and the month becomes January;
                    // otherwise the month moves to the next quarter's first month, e.g. quarter 2
                    // becomes 3 and month 6 (July).
                    if (++quarter > 4)
                    {
                        cal.roll(GregorianCalendar.YEAR, 1);
                        cal.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
                    } else
                    {
                        mon = quarter * 3 - 3;
                        cal.set(GregorianCalendar.MONTH, mon);
                    }
                    CalendarUtil.resetCalendar(cal, true);
                }

                g2.setPaint(color_gridlines);
                line.setLine(x_fin, y1, x_fin, y2);
                g2.draw(line);

                // draw month labels and month divider lines
                y1 = mid_y;
                d = px.pointToDate((float) 0.0);
                cal.setTime(d);
                // One month per 40-pixel step, labelled with quarterFormat's short month name.
                for (x1 = 0; x1 <= x_fin; x1 += UNIT_WIDTH)
                {
                    d = cal.getTime();
                    s = quarterFormat.format(d);

                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 12, 28);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1, y1, x1, y2);
                    g2.draw(line);
                    cal.add(GregorianCalendar.MONTH, 1);
                }
                break;
            case SCALE_YEAR:
                x1 = 0;
                y1 = 15;
                x2 = px.dateToPoint(finishOfScale);
                y2 = 15;

                // draw the line separating the two header rows
                g2.setPaint(color_gridlines);
                line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                // draw year labels and year divider lines
                x_fin = (int) px.dateToPoint(finishOfScale);
                // midpoint between the line joining years and months
                mid_y = (int) y1;

                g2.setFont(font_grid);

                y1 = 0;
                y2 = 30;

                d = px.pointToDate((float) 0.0);
                cal.setTime(d);
                // UNIT_WIDTH * 12 = 480 pixels, or twelve 40-pixel months per year.
                for (x1 = 0; x1 <= x_fin; x1 += UNIT_WIDTH * 12)
                {
                    d = cal.getTime();
                    s = yearFormat.format(d);

                    g2.setPaint(color_text);
                    g2.drawString(s, x1 + 2, mid_y - 2);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1 - 1, y1, x1 - 1, mid_y);
                    g2.draw(line);
                    // Rolling YEAR adds one year and keeps the month, which is January when update
                    // has aligned the start.
                    cal.roll(GregorianCalendar.YEAR, 1);
                    CalendarUtil.resetCalendar(cal, true);
                }
                g2.setPaint(color_gridlines);
                line.setLine(x_fin, y1, x_fin, y2);
                g2.draw(line);

                // draw month initials and month divider lines
                y1 = mid_y;
                d = px.pointToDate((float) 0.0);
                cal.setTime(d);
                for (x1 = 0; x1 <= x_fin; x1 += UNIT_WIDTH)
                {
                    // MONTH is 0 for January through 11 for December and selects one character of
                    // monthInitials.
                    monthInitial = cal.get(GregorianCalendar.MONTH);
                    g2.setPaint(color_text);
                    g2.drawString(monthInitials.substring(monthInitial, monthInitial + 1), x1 + 15, 28);

                    g2.setPaint(color_gridlines);
                    line.setLine(x1 - 1, y1, x1 - 1, y2);
                    g2.draw(line);
                    cal.add(GregorianCalendar.MONTH, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Width is the pixel position of the scale component's finish date under that component's
     * converter, and the height of 30 matches the two header rows. Without a converter, the JPanel
     * default size applies.
     */
    @Override
    public Dimension getPreferredSize()
    {
        if (resourceGraphChartScale.getPointConverter() != null)
        {
            int w = (int) resourceGraphChartScale.getPointConverter().dateToPoint(resourceGraphChartScale.getFinishOfScale());
            int h = 30;
            return new Dimension(w, h);
        } else
        {
            return super.getPreferredSize();
        }
    }

    /**
     * @return the startOfScale
     */
    public static Date getStartOfScale()
    {
        // Returns the start set by the latest update, or null before any update.
        return startOfScale;
    }

}
