/*
 * Paints a 30-pixel, two-row timeline header for the Gantt view. The top row is labelled by week,
 * month, half-year month, quarter or year, and the bottom row holds finer ticks; the model's scale
 * type picks which. The panel reads a TimeScale, an end date and day widths from the CalendarModel
 * it gets from the controller, and uses toDate and toPosition to map between pixels and dates.
 * refresh fetches the model again so that a replaced model is picked up. getPreferredSize uses the
 * same end-date position, so the header is as wide as the range it draws.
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

public class CalendarPanel extends JPanel {
    /**
     * Supplies the time scale, end date, scale type and per-day widths; replaced on every refresh.
     */
    CalendarModel model;
    GanttView controller = null;

    /**
     * Set in the constructor and applied on every paint; null until the constructor has run.
     */
    Color backgroundColor = null;
    Color gridColor = null;
    Color textColor = null;

    /**
     * Formatters for the top-row labels of scale types 0, 1, 2 and 4; quarterFormat instead labels
     * the bottom row of type 3.
     */
    SimpleDateFormat dayFormat = null;
    SimpleDateFormat monthFormat = null;
    SimpleDateFormat halfYearFormat = null;
    SimpleDateFormat quarterFormat = null;
    SimpleDateFormat yearFormat = null;
    Font font = null;

    /**
     * One character per weekday and one per month, picked by index with substring. The strings
     * need at least 7 and 12 characters, or substring throws when painting.
     */
    final String weekdayLetters = Localizer.getString(strings[1]);
    final String monthLetters = Localizer.getString(strings[6]);

    public CalendarPanel(GanttView controller) {
        super();
        boolean flag = GanttView.flowFlag;

        // With the ribbon UI and flag false, break colors leaves the block and keeps the ribbon
        // palette. Otherwise the default grey colours below overwrite it.
        colors: {
            if (AppConfig.isRibbonUi()) {
                backgroundColor = new Color(223, 227, 232);
                gridColor = new Color(120, 120, 120);
                textColor = Color.BLACK;
                if (!flag)
                    break colors;
            }
            backgroundColor = new Color(200, 200, 200);
            gridColor = new Color(120, 120, 120);
            textColor = Color.BLACK;
        }

        // Each formatter is bound to a fixed index into strings, so reordering that array changes
        // which pattern each one uses.
        dayFormat = new SimpleDateFormat(strings[0]);
        monthFormat = new SimpleDateFormat(strings[4]);
        halfYearFormat = new SimpleDateFormat(strings[5]);
        quarterFormat = new SimpleDateFormat(strings[2]);
        yearFormat = new SimpleDateFormat(strings[3]);
        // A 10-point plain font in the family FontUtil reports; it is set on the Graphics before
        // any label is drawn.
        font = new Font(FontUtil.getFont().getName(), Font.PLAIN, 10);

        this.controller = controller;
        this.model = controller.getCalendarModel();
        this.setDoubleBuffered(false);
        // While a dialog is showing, this toggles the shared GanttView.flowFlag, which every later
        // paint and FilterCriteria.toString read.
        if (AppConfig.showingDialog)
            GanttView.flowFlag = !flag;
    }

    /**
     * revalidate lets layout pick up the new preferred width, and repaint then redraws the header
     * with the new model.
     */
    public void refresh() {
        this.model = controller.getCalendarModel();
        this.revalidate();
        this.repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Read once per paint. When true, each loop below stops after its first pass and control
        // falls through into the next case.
        boolean flag = GanttView.flowFlag;
        Graphics2D g2 = (Graphics2D) g;
        // The background has to be set before super.paintComponent, which fills an opaque panel
        // with it.
        setBackground(backgroundColor);
        super.paintComponent(g2);

        // With no time scale there is nothing to map, so only the background is painted.
        TimeScale scale = this.model.getTimeScale();
        if (scale == null)
            return;

        // get time from the first pixel on the screen and set up the calendar
        Date date = scale.toDate(0);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        // The end date's pixel position bounds every loop. For example, if it maps to 700, drawing
        // stops once the position passes 700.
        Date lastDate = this.model.getEndDate();

        // a scale only continues into the next one when the flag interrupts its loops
        switch (this.model.getScaleType()) {
        // Weekly top row; the bottom row has one weekday letter per day.
        case 0: {
            // Horizontal divider at y = 15 between the two rows, reaching as far as the end date.
            Line2D.Float line = new Line2D.Float(0, 15, scale
                            .toPosition(lastDate), 15);
            g2.setPaint(gridColor);
            g2.draw(line);
            float x = 0;
            int mPos = 0;
            int y1 = 0;
            int scaleHeight = 30;
            int scaleTopHalf = 15;

            // Truncated to int while positions stay float, so a tick at a position equal to lastX
            // is still drawn.
            int lastX = (int) scale.toPosition(lastDate);
            g2.setFont(font);
            date = scale.toDate(0);

            boolean interrupted = false;
            while (x <= lastX) {
                // top division
                String dateString = dayFormat.format(date);
                g2.setPaint(textColor);
                g2.drawString(dateString, x + 2, scaleTopHalf
                                - 2);
                g2.setPaint(gridColor);
                // Top-row ticks span y1 (0) to 30, so week lines cross both rows.
                line.setLine(x, y1, x, scaleHeight);
                g2.draw(line);

                // update time to the next week
                calendar.add(Calendar.DATE, 7);
                date = calendar.getTime();
                x += 7 * this.model.getDayWidth(calendar);
                if (flag) {
                    interrupted = true;
                    break;
                }
            }

            // Draws the closing tick at the last x reached and lowers y1 to 15, so day ticks stay
            // in the lower half. When the loop was cut short, y1 stays 0.
            if (!interrupted) {
                // top statics
                g2.setPaint(gridColor);
                line.setLine(x, y1, x, scaleHeight);
                g2.draw(line);
                y1 = scaleTopHalf;
            }

            // bottom division
            float pos = 0;
            while (true) {
                if (!(pos <= lastX))
                    return;
                // Cycles 0 to 6 by count of days drawn from x = 0. Letter index 0 is used first,
                // whatever weekday x = 0 falls on.
                mPos = mPos % 7;

                g2.setPaint(textColor);
                g2.drawString(weekdayLetters.substring(mPos,
                                mPos + 1), pos + 3, 28);
                g2.setPaint(gridColor);
                line.setLine(pos, y1, pos, scaleHeight);
                g2.draw(line);
                mPos++;

                // time increment
                calendar.setTime(scale.toDate(pos));
                pos += this.model.getDayWidth(calendar);
                if (flag)
                    break;
            }
        }
        // Month labels on top; the bottom row shows the date number of every third day.
        case 1: {
            Line2D.Float line = new Line2D.Float(0, 15, scale
                            .toPosition(lastDate), 15);
            g2.setPaint(gridColor);
            g2.draw(line);
            float x = 0;
            int y1 = 0;
            int y2 = 30;
            int y3 = 15;
            int lastX = (int) scale.toPosition(lastDate);
            g2.setFont(font);
            date = scale.toDate(0);

            boolean interrupted = false;
            while (x <= lastX) {
                // top division
                String dateString = monthFormat.format(date);

                g2.setPaint(textColor);
                g2.drawString(dateString, x + 2, y3 - 2);
                g2.setPaint(gridColor);
                line.setLine(x, y1, x, y3);
                g2.draw(line);

                // update time to the next month
                calendar.setTime(date);
                // Setting MONTH to month + 1 relies on lenient rollover; December (11) plus 1
                // becomes January of the next year. CalendarUtil.normalize then adjusts the date
                // before it is mapped back to x.
                calendar.set(Calendar.MONTH,
                                calendar.get(Calendar.MONTH) + 1);
                CalendarUtil.normalize(calendar, true);
                date = calendar.getTime();
                // x is recomputed from the date, not built up by adding widths.
                x = scale.toPosition(date);
                if (flag) {
                    interrupted = true;
                    break;
                }
            }
            if (!interrupted) {
                // top statics
                g2.setPaint(gridColor);
                // The closing tick sits at lastX, because x has already moved past the end.
                line.setLine((float) lastX, (float) y1,
                                (float) lastX, (float) y2);
                g2.draw(line);
                y1 = y3;
            }

            // Each tick shows the day of month under its position. With 10-pixel days, ticks fall
            // 30 pixels apart.
            float tc = 0;
            while (true) {
                if (!(tc <= lastX))
                    return;
                // time increment
                Date prevDate = scale.toDate(tc);
                calendar.setTime(prevDate);
                String dateString = Integer.toString(calendar
                                .get(Calendar.DATE));
                g2.setPaint(textColor);
                g2.drawString(dateString, tc + 3, 28);
                g2.setPaint(gridColor);
                line.setLine(tc, y1, tc, y2);
                g2.draw(line);

                // update to the next 3rd day
                tc += 3 * this.model.getDayWidth(calendar);

                if (flag)
                    break;
            }
        }
        // Same monthly stepping as type 1, but labelled with halfYearFormat; the bottom ticks are
        // weekly.
        case 2: {
            Line2D.Float line = new Line2D.Float(0, 15, scale
                            .toPosition(lastDate), 15);
            g2.setPaint(gridColor);
            g2.draw(line);
            float x = 0;
            int y1 = 0;
            int y2 = 30;
            int y3 = 15;
            int lastX = (int) scale.toPosition(lastDate);
            g2.setFont(font);
            date = scale.toDate(0);

            boolean interrupted = false;
            while (x <= lastX) {
                // top division
                String dateString = halfYearFormat.format(date);
                g2.setPaint(textColor);
                g2.drawString(dateString, x + 2, y3 - 2);
                g2.setPaint(gridColor);
                line.setLine(x, y1, x, y3);
                g2.draw(line);

                // update time to the next month
                calendar.setTime(date);
                calendar.set(Calendar.MONTH,
                                calendar.get(Calendar.MONTH) + 1);
                CalendarUtil.normalize(calendar, true);
                date = calendar.getTime();
                x = scale.toPosition(date);
                if (flag) {
                    interrupted = true;
                    break;
                }
            }
            if (!interrupted) {
                // top statics
                g2.setPaint(gridColor);
                line.setLine((float) lastX, (float) y1,
                                (float) lastX, (float) y2);
                g2.draw(line);

                y1 = y3;
            }
            float px = 0;
            while (true) {
                if (!(px <= lastX))
                    return;
                // time increment
                calendar.setTime(scale.toDate(px));
                String dateString = Integer.toString(calendar
                                .get(Calendar.DATE));
                g2.setPaint(textColor);
                g2.drawString(dateString, px + 3, 28);
                g2.setPaint(gridColor);
                line.setLine(px, y1, px, y2);
                g2.draw(line);

                // update to the next week
                px += 7 * this.model.getDayWidth(calendar);

                if (flag)
                    break;
            }
        }
        // Quarter labels on top; each bottom tick is one month.
        case 3: {
            Line2D.Float line = new Line2D.Float(0, 15, scale
                            .toPosition(lastDate), 15);
            g2.setPaint(gridColor);
            g2.draw(line);
            float x = 0;
            int y1 = 0;
            int y2 = 30;
            int y3 = 15;
            int lastX = (int) scale.toPosition(lastDate);
            g2.setFont(font);
            date = scale.toDate(0);

            boolean interrupted = false;
            while (x <= lastX) {
                // top division
                calendar.setTime(date);
                // The zero-based month is turned into the quarter number m, which
                // Localizer.formatCount combines with the year to make the label.
                int m = CalendarUtil.getQuarter(calendar
                                .get(Calendar.MONTH));
                String dateString = Localizer.formatCount(m,
                                calendar.get(Calendar.YEAR));
                g2.setPaint(textColor);
                g2.drawString(dateString, x + 2, y3 - 2);
                g2.setPaint(gridColor);
                line.setLine(x, y1, x, y3);
                g2.draw(line);

                // update time to the next quarter
                m++;
                if (flag) {
                    y1 = m;
                    interrupted = true;
                    break;
                }
                if (m > 4) {
                    calendar.add(Calendar.YEAR, 1);
                    calendar.set(Calendar.MONTH, Calendar.JANUARY);
                    if (flag)
                        calendar.set(Calendar.MONTH,
                                        (m - 1) * 3);
                } else {
                    calendar.set(Calendar.MONTH,
                                    (m - 1) * 3);
                }
                CalendarUtil.normalize(calendar, true);

                date = calendar.getTime();
                x = scale.toPosition(date);
            }
            if (!interrupted) {
                // top statics
                g2.setPaint(gridColor);
                line.setLine((float) lastX, (float) y1,
                                (float) lastX, (float) y2);
                g2.draw(line);
                y1 = y3;
            }
            // bottom division
            float sc = 0;
            while (true) {
                if (!(sc <= lastX))
                    return;
                // Labels the month under sc with quarterFormat, then adds one calendar month and
                // maps that date back to a pixel.
                Date qDate = scale.toDate(sc);
                calendar.setTime(qDate);
                String dateString = quarterFormat.format(qDate);
                g2.setPaint(textColor);
                g2.drawString(dateString, sc + 3, 28);
                g2.setPaint(gridColor);
                line.setLine(sc, y1, sc, y2);
                g2.draw(line);

                // time increment
                calendar.add(Calendar.MONTH, 1);
                qDate = calendar.getTime();
                sc = scale.toPosition(qDate);
                if (flag)
                    break;
            }
        }
        // Year labels on top; one month letter per bottom tick.
        case 4: {
            Line2D.Float line = new Line2D.Float(0, 15, scale
                            .toPosition(lastDate), 15);
            g2.setPaint(gridColor);
            g2.draw(line);
            float x = 0;
            int y1 = 0;
            int y2 = 30;
            int y3 = 15;
            int lastX = (int) scale.toPosition(lastDate);
            g2.setFont(font);
            date = scale.toDate(0);

            boolean interrupted = false;
            while (x <= lastX) {
                // top division
                calendar.setTime(date);
                String dateString = yearFormat.format(date);
                g2.setPaint(textColor);
                g2.drawString(dateString, x + 2, y3 - 2);
                g2.setPaint(gridColor);
                line.setLine(x, y1, x, y3);
                g2.draw(line);

                // update time to the next year
                calendar.add(Calendar.YEAR, 1);
                // Adding a year and then forcing January lands in January of the following year;
                // normalize finishes the date before it becomes the next x.
                calendar.set(Calendar.MONTH, Calendar.JANUARY);

                CalendarUtil.normalize(calendar, true);
                date = calendar.getTime();
                x = scale.toPosition(date);
                if (flag) {
                    interrupted = true;
                    break;
                }
            }
            if (!interrupted) {
                // top statics
                g2.setPaint(gridColor);
                line.setLine((float) lastX, (float) y1,
                                (float) lastX, (float) y2);
                g2.draw(line);

                y1 = y3;
            }
            float jc = 0;
            while (true) {
                if (!(jc <= lastX))
                    return;
                // time increment
                calendar.setTime(scale.toDate(jc));
                // The zero-based month (0 to 11) picks a letter of monthLetters; March gives index
                // 2.
                int m = calendar.get(Calendar.MONTH);
                g2.setPaint(textColor);
                g2.drawString(
                                monthLetters.substring(m, m + 1),
                                jc + 5, 28);
                g2.setPaint(gridColor);
                line.setLine(jc, y1, jc, y2);
                g2.draw(line);

                // time increment
                calendar.add(Calendar.MONTH, 1);
                date = calendar.getTime();
                jc = scale.toPosition(date);
                if (flag)
                    break;
            }
        }
        // Other scale types draw only the background. Case 4 also ends here when flag cuts short
        // its bottom loop.
        default:
            return;
        }
    }

    /**
     * Width is the end date's pixel position and height is the fixed 30 pixels the painter uses;
     * with no scale, Swing's default size applies.
     */
    @Override
    public Dimension getPreferredSize() {
        if (model.getTimeScale() != null) {
            int xSize = (int) model.getTimeScale().toPosition(model.getEndDate());
            return new Dimension(xSize, 30);
        }
        return super.getPreferredSize();
    }

    /**
     * Filled by the static block. Indices 0, 2, 3, 4 and 5 are date patterns; 1 and 6 are keys
     * passed to Localizer.getString.
     */
    private static final String[] strings;

    // the strings are stored XOR-masked and unmasked once when the class loads
    static {
        String[] masked = new String[] { "", "", "", "", "", "", "" };
        strings = new String[masked.length];
        for (int index = 0; index < masked.length; index++) {
            char[] chars = masked[index].toCharArray();
            int pos = 0;
            do {
                int mask;
                // The key for each character depends on its position modulo 5, so the same five
                // values repeat along the string.
                switch (pos % 5) {
                case 0:
                    mask = 89;
                    break;
                case 1:
                    mask = 86;
                    break;
                case 2:
                    mask = 91;
                    break;
                case 3:
                    mask = 56;
                    break;
                default:
                    mask = 86;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);
            // intern makes equal results share one String instance.
            strings[index] = new String(chars).intern();
        }
    }
}
