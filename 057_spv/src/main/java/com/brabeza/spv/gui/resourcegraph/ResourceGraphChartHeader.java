/*
 * Draws the two-row, 30-pixel-high date header above the resource graph for five zoom levels:
 * week, month in three-day steps, month by week, quarter and year. update(scale) must run before
 * the first paint. It derives the visible range and a pixel width per day from the project dates,
 * stores them in static fields, and points the shared PointConverter at them. paintComponent then
 * walks pixel positions through that converter, drawing labels and grid lines on an upper and a
 * lower row. Because this state is static, every instance shares one scale, range and converter.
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

/**
 * The header of the scrolling component in the resource graph
 * that has the day, month, quarter and year boxes on it.
 */
public class ResourceGraphChartHeader extends JPanel {
    /**
     * Used only for the preferred width, through its own converter and finish date, which are
     * separate from the static ones update fills.
     */
    ResourceGraphChartScale resourceGraphChartScale;
    ResourceGraphView resourceGraphView;
    public final static int SCALE_WEEK = ResourceGraphChartScale.SCALE_WEEK;
    public final static int SCALE_MONTH = ResourceGraphChartScale.SCALE_MONTH;
    public final static int SCALE_MONTH_BY_WEEK = ResourceGraphChartScale.SCALE_MONTH_BY_WEEK;
    public final static int SCALE_QUARTER = ResourceGraphChartScale.SCALE_QUARTER;
    public final static int SCALE_YEAR = ResourceGraphChartScale.SCALE_YEAR;
    public final static int SCALE_MIN = ResourceGraphChartScale.SCALE_MIN;
    public final static int SCALE_MAX = ResourceGraphChartScale.SCALE_MAX;
    /**
     * Static, like the range fields below, so update on any instance changes what every instance
     * paints.
     */
    private static int chartScale = ResourceGraphChartScale.SCALE_WEEK;
    /**
     * Pixels per base column: one day on the week scale, three days, one week or one month on the
     * coarser scales.
     */
    public final static float UNIT_WIDTH = 40f;
    private static float dayWidth = 0;
    private static Date startOfScale = null;
    private static Date finishOfScale = null;
    private static PointConverter px = null;
    /**
     * Painting on the week scale writes the time of day of the last day column here; until then
     * these stay 0.
     */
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
     * The week row takes one character per day from the first seven of dayNames; the year row
     * takes one character per zero-based month from monthInitials.
     */
    final String dayNames = SPVStrings.getString("GANTT_HEADER_DAYS_ABBR");
    final String monthInitials = SPVStrings.getString("GANTT_HEADER_MONTH_ABBR");

    /**
     * Leaves colours, formats, font and the scale reference unset, so painting and sizing rely on
     * the one-argument constructor.
     */
    public ResourceGraphChartHeader() {
    }

    public ResourceGraphChartHeader(ResourceGraphView resourceGraphView) {
        color_bg = new Color(200, 200, 200);
        color_gridlines = new Color(120, 120, 120);
        color_text = new Color(0, 0, 0);
        weekFormat = new SimpleDateFormat("MMM dd yyyy");
        monthFormat = new SimpleDateFormat("MMMM yyyy");
        monthByWeekFormat = new SimpleDateFormat("MMM yy");
        quarterFormat = new SimpleDateFormat("MMM");
        yearFormat = new SimpleDateFormat("yyyy");
        font_grid = new Font(
                SPVUtils.getLocalizedFont().getName(),
                Font.PLAIN, 10);
        this.resourceGraphView = resourceGraphView;
        resourceGraphChartScale = resourceGraphView.getResourceGraphChartScale();
        this.setDoubleBuffered(false);
    }

    public static int getHeaderHours() {
        return headerHours;
    }

    public static void setHeaderHours(int headerHours) {
        ResourceGraphChartHeader.headerHours = headerHours;
    }

    public static int getHeaderMinutes() {
        return headerMinutes;
    }

    public static void setHeaderMinutes(int headerMinutes) {
        ResourceGraphChartHeader.headerMinutes = headerMinutes;
    }

    public static int getHeaderSeconds() {
        return headerSeconds;
    }

    public static void setHeaderSeconds(int headerSecond) {
        ResourceGraphChartHeader.headerSeconds = headerSecond;
    }

    /**
     * When the scale of the chart is changed, this gets recalculated
     * and components are repainted.
     */
    public void update(int scale) {
        // The calendar starts at the project start and finishOfScale at the project finish; each
        // case then widens both outward and sets dayWidth.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(ProjectData.getStartDate());
        finishOfScale = ProjectData.getFinishDate();
        ResourceGraphChartHeader.chartScale = scale;

        switch (ResourceGraphChartHeader.chartScale) {
            case SCALE_WEEK: {
                // DAY_OF_WEEK counts Sunday as 1, so this steps back to the Sunday of the start
                // week and keeps the time of day; for example, a Wednesday (4) moves back 3 days.
                gc.add(Calendar.DATE, -1 * (gc.get(Calendar.DAY_OF_WEEK) - 1));
                startOfScale = gc.getTime();
                gc.setTime(finishOfScale);
                gc.set(Calendar.HOUR_OF_DAY, 23);
                gc.set(Calendar.MINUTE, 59);
                gc.set(Calendar.SECOND, 59);
                // Moves the finish forward to Saturday 23:59:59 of its week, for example Wednesday
                // (4) plus 3 days, then adds a year of spare room.
                gc.add(Calendar.DATE, 7 - gc.get(Calendar.DAY_OF_WEEK));
                gc.add(Calendar.YEAR, 1);
                finishOfScale = gc.getTime();
                dayWidth = UNIT_WIDTH;
                break;
            }
            case SCALE_MONTH:
            case SCALE_MONTH_BY_WEEK: {
                CalendarUtil.resetCalendar(gc,true);
                startOfScale = gc.getTime();
                gc.setTime(finishOfScale);
                // The finish goes one month ahead on the month scale and three on the
                // month-by-week scale. It is then reset, pulled back one millisecond, and moved a
                // further month and a year on.
                gc.add(Calendar.MONTH, SCALE_MONTH == ResourceGraphChartHeader.chartScale ? 1 : 3);
                CalendarUtil.resetCalendar(gc,true);
                gc.add(Calendar.MILLISECOND, -1);
                gc.add(Calendar.MONTH, 1);
                gc.add(Calendar.YEAR, 1);
                finishOfScale = gc.getTime();
                // 40/3 ≈ 13.33 px per day puts three days in a 40-px column, while 40/7 ≈ 5.71 px
                // puts a week in one.
                if (SCALE_MONTH == ResourceGraphChartHeader.chartScale) {
                    dayWidth = UNIT_WIDTH / 3f;
                } else {
                    dayWidth = UNIT_WIDTH / 7f;
                }
                break;
            }
            case SCALE_QUARTER: {
                gc.set(Calendar.DAY_OF_MONTH, 1);
                // With quarters numbered 1 to 4, as the paint loop's wrap after 4 treats them,
                // quarter*3-3 is the zero-based first month of the start's quarter. The next line
                // then starts one quarter earlier, so a start in May moves to April and then to
                // January.
                gc.set(Calendar.MONTH, CalendarUtil.getQuarter(gc.get(Calendar.MONTH)) * 3 - 3);
                gc.add(Calendar.MONTH, -3);
                CalendarUtil.resetCalendar(gc,true);
                startOfScale = gc.getTime();
                gc.setTime(finishOfScale);
                // The finish moves to month quarter*3, the month after its quarter ends, for
                // example August (7) to October (9). It then goes six months further, is reset,
                // loses a millisecond and gains a year.
                gc.set(Calendar.MONTH, CalendarUtil.getQuarter(gc.get(Calendar.MONTH)) * 3);//quarter
                gc.add(Calendar.MONTH, 6);
                CalendarUtil.resetCalendar(gc,true);
                gc.add(Calendar.MILLISECOND, -1);
                gc.add(Calendar.YEAR, 1);
                finishOfScale = gc.getTime();
                // Integer division makes 365/12 and 366/12 both 30, so a day is 40/30 ≈ 1.33 px
                // and a month is roughly one column.
                dayWidth = UNIT_WIDTH / (float) (gc.getActualMaximum(gc.DAY_OF_YEAR) / 12);
                break;
            }
            case SCALE_YEAR: {
                // The range starts in January of the start year. The finish goes to 31 December
                // one year on, is reset, loses a millisecond and gains another year.
                gc.set(Calendar.MONTH, Calendar.JANUARY);
                CalendarUtil.resetCalendar(gc,true);
                startOfScale = gc.getTime();
                gc.setTime(finishOfScale);
                gc.set(Calendar.MONTH, Calendar.DECEMBER);
                gc.set(Calendar.DATE, 31);
                gc.add(Calendar.YEAR, 1);
                CalendarUtil.resetCalendar(gc,false);
                gc.add(Calendar.MILLISECOND, -1);
                gc.add(Calendar.YEAR, 1);
                finishOfScale = gc.getTime();
                dayWidth = UNIT_WIDTH / (float) (gc.getActualMaximum(gc.DAY_OF_YEAR) / 12);
                break;
            }
        }
        // The converter is created once and then re-pointed, so holders of it see the new origin
        // and day width.
        if (null == px)
            px = new PointConverter(startOfScale, dayWidth);
        else
            px.update(startOfScale, dayWidth);
        // revalidate makes the layout re-query the preferred size, and repaint redraws with the
        // new static state.
        this.revalidate();
        this.repaint();
    }


    // Paints the upper and the lower header row for the current chart scale.
    public void paintComponent(Graphics g1) {
        Graphics2D g = (Graphics2D) g1;

        // The background is set before super.paintComponent so the panel fill uses the grey header
        // colour.
        setBackground(color_bg);
        super.paintComponent(g);
        // Pixel 0 maps to startOfScale; calendarControl serves as a scratch calendar in every case
        // below.
        Date startDateInUnits = px.pointToDate(0f);
        GregorianCalendar calendarControl = new GregorianCalendar();
        calendarControl.setTime(startDateInUnits);

        switch (chartScale) {
            case SCALE_WEEK: {
//        paint the date row across the top of the header
                float x1 = 0f;
                // A horizontal divider at y=15 separates the upper label row from the lower one
                // and spans to the pixel of the finish.
                float x2 = px.dateToPoint(finishOfScale);
                float y1 = 15f;
                float y2 = y1;
                g.setPaint(color_gridlines);
                Line2D ln = new Line2D.Float(x1, y1, x2, y2);
                g.draw(ln);
                int headerWidth = (int) px.dateToPoint(finishOfScale);
                int textHorizOffset = 15;
                int textVertOffset = 15;
                g.setFont(font_grid);
                Date currentDate = null;
                String curText = null;
                int gridTop = 0;
                int gridBottom = 30;
                int counter = 0;
                float i;
                // Upper row: one date label and a full-height line every 7 × 40 = 280 px, that is,
                // once per week.
                for (i = 0f; i <= headerWidth; i += UNIT_WIDTH * 7f) {
                    currentDate = px.pointToDate(i);
                    curText = weekFormat.format(currentDate);
                    g.setPaint(color_text);
                    g.drawString(curText, i + 2, textVertOffset - 2);
                    g.setPaint(color_gridlines);
                    ln.setLine(i, gridTop, i, gridBottom);
                    g.draw(ln);
                    calendarControl.setTime(currentDate);
                }
                // i has already stepped past the header width, so this closing line sits at the
                // first week boundary beyond it.
                g.setPaint(color_gridlines);
                ln.setLine(i, gridTop, i, gridBottom);
                g.draw(ln);

//        paint the row with the day letters on them
                gridTop = textVertOffset;
                gridBottom = 30;
                // Lower row: one 40-px column per day. counter % 7 cycles through dayNames, giving
                // its first letter to the first column, which update aligned to a Sunday.
                for (i = 0f; i <= headerWidth; i += 40f) {
                    curText = dayNames.substring(counter % 7, counter % 7 + 1);
                    g.setPaint(color_text);
                    g.drawString(curText, i + textHorizOffset, gridBottom - 2);
                    g.setPaint(color_gridlines);
                    ln.setLine(i, gridTop, i, gridBottom);
                    g.draw(ln);
                    counter++;
                    calendarControl.setTime(px.pointToDate(i));
                    // After the loop these static fields hold the time of day of the last column
                    // painted, exposed through the static getters.
                    setHeaderHours(calendarControl.get(calendarControl.HOUR_OF_DAY));
                    setHeaderMinutes(calendarControl.get(calendarControl.MINUTE));
                    setHeaderSeconds(calendarControl.get(calendarControl.SECOND));
                }
                break;
            }
            case SCALE_MONTH: {
//        paint the month row across the top of the header
                float x1 = 0f;
                float y1 = 15f;
                float x2 = px.dateToPoint(finishOfScale);
                float y2 = 15f;
                g.setPaint(color_gridlines);
                Line2D ln = new Line2D.Float(x1, y1, x2, y2);
                g.draw(ln);
                int headerWidth = (int) px.dateToPoint(finishOfScale);
                int textHorizOffset = 15;
                int textVertOffset = 15;
                g.setFont(font_grid);
                Date currentDate = null;
                String curText = null;
                int gridTop = 0;
                int gridBottom = 30;
                float startPxPoint = 0f;
                currentDate = px.pointToDate(x1); // start at zero
                // Upper row: after each month label the position jumps by that month's day count
                // times dayWidth, for example 31 × 13.33 ≈ 413 px. The count is read before the
                // calendar moves to the next month and is reset.
                for (float i = 0f; i <= headerWidth; i = startPxPoint) {
                    curText = monthFormat.format(currentDate);
                    g.setPaint(color_text);
                    g.drawString(curText, i + 2, textVertOffset - 2);
                    g.setPaint(color_gridlines);
                    ln.setLine(i, gridTop, i, textVertOffset);
                    g.draw(ln);
                    calendarControl.setTime(currentDate);
                    startPxPoint = startPxPoint + calendarControl.getActualMaximum(Calendar.DATE) * dayWidth;
                    calendarControl.add(Calendar.MONTH, 1);
                    CalendarUtil.resetCalendar(calendarControl,true);
                    currentDate = calendarControl.getTime();
                }
                // The closing full-height line sits exactly at the header width.
                float i = headerWidth;
                g.setPaint(color_gridlines);
                ln.setLine(i, gridTop, i, gridBottom);
                g.draw(ln);

//        paint the row with the day numbers on them
                gridTop = textVertOffset;
                gridBottom = 30;
                calendarControl.setTime(px.pointToDate(0.0f));
                // Lower row: every 3 × dayWidth = 40 px shows the day of month. Stepping three
                // days lets numbers carry across month ends, for example 28, 31, then 3.
                for (i = 0f; i <= headerWidth; i += 3f * dayWidth) {
                    curText = Integer.toString(calendarControl.get(Calendar.DATE));
                    g.setPaint(color_text);
                    g.drawString(curText, i + textHorizOffset, gridBottom - 2);
                    g.setPaint(color_gridlines);
                    ln.setLine(i, gridTop, i, gridBottom);
                    g.draw(ln);
                    calendarControl.add(Calendar.DATE, 3);
                }
                break;
            }
            case SCALE_MONTH_BY_WEEK: {
//        paint the month row across the top of the header
                float x1 = 0f;
                float y1 = 15f;
                float x2 = px.dateToPoint(finishOfScale);
                float y2 = 15f;
                g.setPaint(color_gridlines);
                Line2D ln = new Line2D.Float(x1, y1, x2, y2);
                g.draw(ln);
                int headerWidth = (int) px.dateToPoint(finishOfScale);
                int textHorizOffset = 15;
                int textVertOffset = 15;
                g.setFont(font_grid);
                Date currentDate = null;
                String curText = null;
                int gridTop = 0;
                int gridBottom = 30;
                float startPxPoint = 0f;
                currentDate = px.pointToDate(x1); // start at zero
                // Unlike the month case, the next label position comes from converting the next
                // month's start back to pixels, not from a day count.
                for (float i = 0f; i <= headerWidth; i = startPxPoint) {
                    curText = monthByWeekFormat.format(currentDate);
                    g.setPaint(color_text);
                    g.drawString(curText, i + 2, textVertOffset - 2);
                    g.setPaint(color_gridlines);
                    ln.setLine(i, gridTop, i, textVertOffset);
                    g.draw(ln);
                    calendarControl.setTime(currentDate);
                    calendarControl.add(Calendar.MONTH, 1);
                    CalendarUtil.resetCalendar(calendarControl,true);
                    currentDate = calendarControl.getTime();
                    startPxPoint = px.dateToPoint(currentDate);
                }
                float i = headerWidth;
                g.setPaint(color_gridlines);
                ln.setLine(i, gridTop, i, gridBottom);
                g.draw(ln);

//        paint the row with the day numbers on them
                gridTop = textVertOffset;
                gridBottom = 30;
                // Lower row: one 40-px column per week. The date is read one second after the
                // converted instant, so an instant in the last second before midnight counts as
                // the next day. Lines sit 1 px left of the column edge.
                for (i = 0f; i <= headerWidth; i += 7f * dayWidth) {
                    calendarControl.setTime(px.pointToDate(i));
                    calendarControl.add(Calendar.SECOND, 1);
                    curText = Integer.toString(calendarControl.get(Calendar.DATE));
                    g.setPaint(color_text);
                    g.drawString(curText, i + textHorizOffset, gridBottom - 2);
                    g.setPaint(color_gridlines);
                    ln.setLine(i - 1, gridTop, i - 1, gridBottom);
                    g.draw(ln);
                }
                break;
            }
            case SCALE_QUARTER: {
//        paint the quarter row across the top of the header
                float x1 = 0f;
                float y1 = 15f;
                float x2 = px.dateToPoint(finishOfScale);
                float y2 = 15f;
                g.setPaint(color_gridlines);
                Line2D ln = new Line2D.Float(x1, y1, x2, y2);
                g.draw(ln);
                int headerWidth = (int) px.dateToPoint(finishOfScale);
                int textVertOffset = 15;
                g.setFont(font_grid);
                Date currentDate = null;
                String curText = null;
                int gridTop = 0;
                int gridBottom = 30;
                float pxPointIncrement = 40f;
                currentDate = px.pointToDate(0.0f); // start at zero
                calendarControl.setTime(currentDate);
                // Upper row: each quarter spans three 40-px month columns, 120 px, labelled from
                // SPVStrings with the quarter number and year.
                for (float i = 0f; i <= headerWidth; i += pxPointIncrement * 3f) {
                    int quarter = CalendarUtil.getQuarter(calendarControl.get(Calendar.MONTH));
                    curText = SPVStrings.getQuaterAbbreviation(quarter, calendarControl.get(Calendar.YEAR));
                    g.setPaint(color_text);
                    g.drawString(curText, i + 2, textVertOffset - 2);
                    g.setPaint(color_gridlines);
                    ln.setLine(i - 1, gridTop, i - 1, textVertOffset);
                    g.draw(ln);
                    // After quarter 4 the year rolls forward and the month returns to January.
                    // Otherwise the month jumps to the next quarter's first month, for example
                    // quarter 3 becomes month 6 (July).
                    quarter += 1;
                    if (quarter > 4) {
                        calendarControl.roll(Calendar.YEAR, 1);
                        calendarControl.set(Calendar.MONTH, Calendar.JANUARY);
                    } else {
                        calendarControl.set(Calendar.MONTH, (quarter * 3 - 3));
                    }
                    CalendarUtil.resetCalendar(calendarControl,true);
                }
                float i = headerWidth;
                g.setPaint(color_gridlines);
                ln.setLine(i, gridTop, i, gridBottom);
                g.draw(ln);

//        paint the row with the month names on them
                gridTop = textVertOffset;
                gridBottom = 30;
                calendarControl.setTime(px.pointToDate(0.0f));
                pxPointIncrement = 40f;
                // Lower row: one 40-px column per month with its short name, drawn 20 − 8 = 12 px
                // into the column.
                for (i = 0f; i <= headerWidth; i += pxPointIncrement) {
                    currentDate = calendarControl.getTime();
                    curText = quarterFormat.format(currentDate);
                    g.setPaint(color_text);
                    g.drawString(curText, i + pxPointIncrement / 2f - 8f, 28f);
                    g.setPaint(color_gridlines);
                    ln.setLine(i, gridTop, i, gridBottom);
                    g.draw(ln);
                    calendarControl.add(Calendar.MONTH, 1);
                }
                break;
            }
            case SCALE_YEAR: {
//        paint the year row across the top of the header
                float x1 = 0f;
                float y1 = 15f;
                float x2 = px.dateToPoint(finishOfScale);
                float y2 = 15f;
                g.setPaint(color_gridlines);
                Line2D ln = new Line2D.Float(x1, y1, x2, y2);
                g.draw(ln);
                int headerWidth = (int) px.dateToPoint(finishOfScale);
                int textHorizOffset = 15;
                int textVertOffset = 15;
                g.setFont(font_grid);
                Date currentDate = null;
                String curText = null;
                int gridTop = 0;
                int gridBottom = 30;
                // 480 px is twelve 40-px month columns, so there is one label per year.
                float pxPointIncrement = 480f;
                currentDate = px.pointToDate(0.0f); // start at zero
                calendarControl.setTime(currentDate);
                for (float i = 0f; i <= headerWidth; i += pxPointIncrement) {
                    currentDate = calendarControl.getTime();
                    curText = yearFormat.format(currentDate);
                    g.setPaint(color_text);
                    g.drawString(curText, i + 2, textVertOffset - 2);
                    g.setPaint(color_gridlines);
                    ln.setLine(i - 1, gridTop, i - 1, textVertOffset);
                    g.draw(ln);
                    // Rolling YEAR by one adds a year, since no larger field exists; resetCalendar
                    // then runs on the new date.
                    calendarControl.roll(Calendar.YEAR, 1);
                    CalendarUtil.resetCalendar(calendarControl,true);
                }
                float i = headerWidth;
                g.setPaint(color_gridlines);
                ln.setLine(i, gridTop, i, gridBottom);
                g.draw(ln);

//        paint the row with the month letters on them
                gridTop = textVertOffset;
                gridBottom = 30;
                calendarControl.setTime(px.pointToDate(0.0f));
                pxPointIncrement = 40f;
                // Lower row: one 40-px column per month. The zero-based month indexes
                // monthInitials, so that string needs at least 12 characters.
                for (i = 0f; i <= headerWidth; i += pxPointIncrement) {
                    int month_int = calendarControl.get(Calendar.MONTH);
                    curText = monthInitials.substring(month_int, month_int + 1);
                    g.setPaint(color_text);
                    g.drawString(curText, i + textHorizOffset, 28f);
                    g.setPaint(color_gridlines);
                    ln.setLine(i - 1, gridTop, i - 1, gridBottom);
                    g.draw(ln);
                    calendarControl.add(Calendar.MONTH, 1);
                }
                break;
            }
        }
    }

    /**
     * Calculates the size
     */
    public Dimension getPreferredSize() {
        Dimension retDim = null;
        // Width is the pixel of the scale object's finish date, and height 30 matches the bottom
        // of both rows. Until that object has built its converter, JPanel's default size is used.
        if (null != resourceGraphChartScale.getPointConverter()) {
            int width = (int) resourceGraphChartScale.getPointConverter().dateToPoint(resourceGraphChartScale.getFinishOfScale());
            retDim = new Dimension(width, 30);
        } else {
            retDim = super.getPreferredSize();
        }
        return retDim;
    }

    /**
     * Holds the start set by the last update call on any instance, or null before one.
     */
    public static Date getStartOfScale() {
        return ResourceGraphChartHeader.startOfScale;
    }

}
