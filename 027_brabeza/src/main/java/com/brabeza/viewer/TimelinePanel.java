/*
 * Paints a 30-pixel-high date ruler for a chart. A top band from y 0 to 15 labels coarse periods
 * and a bottom band from 15 to 30 labels finer ones, with vertical grid ticks at each period
 * start. The panel takes its TimelineState from the ChartView host, whose time scale maps dates to
 * x positions and back; refresh() pulls a new state and repaints. paintComponent chooses the pair
 * of units from state.getMode(): weeks over day letters, day-month over day numbers, months over
 * day numbers, quarters over months, or years over month letters. getPreferredSize() sets the
 * width to the x position of the state's end date.
 */
package com.brabeza.viewer;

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

public class TimelinePanel extends JPanel {

    /**
     * Snapshot from host.getState(), replaced only in the constructor and refresh(), so painting
     * uses the scale and mode as of the last refresh.
     */
    TimelineState state;

    Color background = null;
    Color gridColor = null;
    Color textColor = null;

    SimpleDateFormat dayFormat = null;
    SimpleDateFormat dayMonthFormat = null;
    SimpleDateFormat monthFormat = null;
    SimpleDateFormat quarterFormat = null;
    SimpleDateFormat yearFormat = null;

    Font labelFont  = null;
    ChartView host;

    /**
     * Letter strings indexed by position: paintComponent reads dayLetters at indexes 0 to 6 and
     * monthLetters at 0 to 11, so they need at least 7 and 12 characters.
     */
    final String dayLetters = Labels.getText(strings[3]);
    final String monthLetters = Labels.getText(strings[2]);

    /**
     * Patterns for the five SimpleDateFormats, decoded once at class load; the constructor picks
     * them by index.
     */
    private static final String[] strings;
    static {
        strings = new String[] {
            decodeString("".toCharArray()),
            decodeString("".toCharArray()),
            decodeString("".toCharArray()),
            decodeString("".toCharArray()),
            decodeString("".toCharArray()),
            decodeString("".toCharArray()),
            decodeString("".toCharArray())
        };
    }

    public TimelinePanel(ChartView chartView) {
        super();
        // refCount is read before the possible increment below, so the colour choice sees the
        // value from before this panel was built.
        int j = ChartView.refCount;
        // The lighter background is used only in ribbon test mode while refCount is still 0. Grid
        // and text colours are the same in both branches.
        if(SPVFrame.isRibbonTest() && j == 0) {
            background = new Color(223,227,232);
            gridColor = new Color(120,120,120);
            textColor = Color.BLACK;
        }
        else {
            background = new Color(200, 200, 200);
            gridColor = new Color(120, 120, 120);
            textColor = Color.BLACK;
        }

        dayFormat = new SimpleDateFormat(strings[4]);
        dayMonthFormat = new SimpleDateFormat(strings[1]);
        monthFormat = new SimpleDateFormat(strings[0]);
        quarterFormat = new SimpleDateFormat(strings[5]);
        yearFormat = new SimpleDateFormat(strings[6]);

        // Labels use the application's current font family at a fixed 10 point size.
        labelFont = new Font(AppEnvironment.getCurrentFont().getName(), Font.PLAIN, 10);

        host = chartView;
        state = host.getState();

        setDoubleBuffered(false);
        // Adds this panel to the shared refCount only while SPVFrame.dialogCount is non-zero.
        if(SPVFrame.dialogCount != 0) ChartView.refCount = j + 1;
    }

    /**
     * revalidate() is needed as well as repaint(), because getPreferredSize() derives the width
     * from the new scale and end date.
     */
    public void refresh() {
        state = host.getState();
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Read once per paint. It decides whether each loop runs to the end of the range or stops
        // after one step.
        int j = ChartView.refCount;
        Graphics2D g2 = (Graphics2D) g;
        // The background is set on every paint so super.paintComponent fills the panel with the
        // chosen colour before the ruler is drawn.
        setBackground(background);
        super.paintComponent(g2);
        TimeScale timeScale = state.getScale();
        // Without a scale there is nothing to map, so only the background is painted.
        if(timeScale == null) {
            return;
        }
        // dateCal starts at the date shown at x 0 and is advanced in place by the loops below.
        Date startDate = timeScale.dateAt(0.0F);
        GregorianCalendar dateCal = new GregorianCalendar();
        dateCal.setTime(startDate);
        Date endDate = state.getEnd();

        // with a non-zero guard each mode draws one step and runs on into the next mode
        switch(state.getMode()) {
            // Mode 0: weeks along the top and one letter per day below. timeMark is the end date's
            // x truncated to whole pixels, and both loops stop at the first position beyond it.
            case 0: {
                // draw top level
                float lineEnd = timeScale.positionOf(endDate);
                g2.setPaint(gridColor);
                Line2D border = new Line2D.Float(0.0F, 15.0F, lineEnd, 15.0F);
                g2.draw(border);

                // draw markings
                int timeMark = (int) timeScale.positionOf(endDate);
                int lineTop = 15;
                g2.setFont(labelFont);
                int dayIndex = 0;
                float markTop = 0.0F;
                float lineBottom = 30.0F;

                // draw weeks info
                Date time = timeScale.dateAt(0.0F);
                float x = 0.0F;
                while (true) {
                    // Each week start gets a dayFormat label and a tick across both bands, because
                    // markTop is still 0 here.
                    if (x <= timeMark) {
                        String dateText = dayFormat.format(time);

                        g2.setPaint(textColor);
                        g2.drawString(dateText, x + 2.0F, lineTop - 2);

                        g2.setPaint(gridColor);
                        border.setLine(x, markTop, x, lineBottom);
                        g2.draw(border);

                        dateCal.add(GregorianCalendar.DAY_OF_MONTH, 7);
                        time = dateCal.getTime();
                        // The next week begins seven steps further on, using the state's step for
                        // the date after the jump; e.g. a step of 12 moves x from 0 to 84.
                        x += 7.0F * state.stepFor(dateCal);
                        if (j != 0) break;
                        continue;
                    }

                    // draw final mark
                    g2.setPaint(gridColor);
                    // The closing tick sits at the first week position past the end, not at
                    // timeMark. markTop then moves to 15 so the day ticks stay in the bottom band.
                    border.setLine(x, markTop, x, lineBottom);
                    g2.draw(border);
                    markTop = lineTop;
                    break;
                }

                // draw days info
                float dayX = 0.0F;
                do {
                    // With a zero guard this loop ends only through this return, so mode 0 never
                    // runs on into mode 1.
                    if (!(dayX <= timeMark)) return;
                    // Day letters cycle every seven columns from the first visible day; column 9
                    // uses index 9 % 7 = 2.
                    int i2 = dayIndex % 7;

                    g2.setPaint(textColor);
                    g2.drawString(dayLetters.substring(i2, i2+1), dayX + 3.0F, 28.0F);
                    g2.setPaint(gridColor);
                    border.setLine(dayX, markTop, dayX, lineBottom);
                    g2.draw(border);

                    ++dayIndex;
                    // Each day's width is looked up from the date under the current x, so columns
                    // can differ in width when the state reports different steps.
                    dateCal.setTime(timeScale.dateAt(dayX));
                    dayX += state.stepFor(dateCal);
                } while (j == 0);
            }

            // Mode 1: month starts labelled with dayMonthFormat on top, with ticks only in the top
            // band (0 to 15).
            case 1: {
                // draw top level
                float lineEnd = timeScale.positionOf(endDate);
                g2.setPaint(gridColor);
                Line2D border = new Line2D.Float(0.0F, 15.0F, lineEnd, 15.0F);
                g2.draw(border);

                int timeMark = (int) timeScale.positionOf(endDate);
                int lineTop = 15;
                g2.setFont(labelFont);
                float markTop = 0.0F;
                float lineBottom = 30.0F;

                // draw months info
                Date time = timeScale.dateAt(0.0F);
                float x = 0.0F;
                while (true) {
                    if (x <= timeMark) {
                        String dateText = dayMonthFormat.format(time);

                        g2.setPaint(textColor);
                        g2.drawString(dateText, x + 2.0F, lineTop - 2);
                        g2.setPaint(gridColor);
                        border.setLine(x, markTop, x, lineTop);
                        g2.draw(border);

                        dateCal.setTime(time);
                        // Raises the month field by one and passes the calendar to
                        // CalendarUtil.normalize. The next x comes from mapping that date through
                        // the scale, not from a fixed step.
                        dateCal.set(GregorianCalendar.MONTH, dateCal.get(GregorianCalendar.MONTH) + 1);
                        CalendarUtil.normalize(dateCal, true);
                        time = dateCal.getTime();
                        x = timeScale.positionOf(time);
                        if (j != 0) break;
                        continue;
                    }

                    // draw final mark
                    g2.setPaint(gridColor);
                    // Unlike mode 0, the closing tick sits exactly at timeMark and spans the full
                    // height.
                    border.setLine(timeMark, markTop, timeMark, lineBottom);
                    g2.draw(border);
                    markTop = lineTop;
                    break;
                }

                // draw days info
                float dayX = 0.0F;
                do {
                    if (!(dayX <= timeMark)) return;
                    dateCal.setTime(timeScale.dateAt(dayX));
                    // The bottom label is the day of month under the current x.
                    String dateText = Integer.toString(dateCal.get(GregorianCalendar.DATE));

                    g2.setPaint(textColor);
                    g2.drawString(dateText, dayX + 3.0F, 28.0F);
                    g2.setPaint(gridColor);
                    border.setLine(dayX, markTop, dayX, lineBottom);
                    g2.draw(border);

                    // Day labels are three steps apart in this mode, while mode 2 spaces them
                    // seven steps apart.
                    dayX += 3.0F * state.stepFor(dateCal);
                } while (j == 0);
            }

            // Mode 2: the same layout as mode 1, with monthFormat for the top labels.
            case 2: {
                // draw top level
                float lineEnd = timeScale.positionOf(endDate);
                g2.setPaint(gridColor);
                Line2D border = new Line2D.Float(0.0F, 15.0F, lineEnd, 15.0F);
                g2.draw(border);

                int timeMark = (int) timeScale.positionOf(endDate);
                int lineTop = 15;
                g2.setFont(labelFont);
                float markTop = 0.0F;
                float lineBottom = 30.0F;

                // draw months info
                Date time = timeScale.dateAt(0.0F);
                float x = 0.0F;
                while (true) {
                    if (x <= timeMark) {
                        String dateText = monthFormat.format(time);

                        g2.setPaint(textColor);
                        g2.drawString(dateText, x + 2.0F, lineTop - 2);
                        g2.setPaint(gridColor);
                        border.setLine(x, markTop, x, lineTop);
                        g2.draw(border);

                        dateCal.setTime(time);
                        dateCal.set(GregorianCalendar.MONTH, dateCal.get(GregorianCalendar.MONTH) + 1);
                        CalendarUtil.normalize(dateCal, true);
                        time = dateCal.getTime();
                        x = timeScale.positionOf(time);
                        if (j != 0) break;
                        continue;
                    }

                    // draw final mark
                    g2.setPaint(gridColor);
                    border.setLine(timeMark, markTop, timeMark, lineBottom);
                    g2.draw(border);
                    markTop = lineTop;
                    break;
                }

                // draw days info
                float dayX = 0.0F;
                do {
                    if (!(dayX <= timeMark)) return;
                    dateCal.setTime(timeScale.dateAt(dayX));
                    String dateText = Integer.toString(dateCal.get(GregorianCalendar.DATE));

                    g2.setPaint(textColor);
                    g2.drawString(dateText, dayX + 3.0F, 28.0F);
                    g2.setPaint(gridColor);
                    border.setLine(dayX, markTop, dayX, lineBottom);
                    g2.draw(border);

                    dayX += 7.0F * state.stepFor(dateCal);
                } while (j == 0);
            }

            // Mode 3: quarters on top and one label per month below.
            case 3: {
                // draw top level
                float lineEnd = timeScale.positionOf(endDate);
                g2.setPaint(gridColor);
                Line2D border = new Line2D.Float(0.0F, 15.0F, lineEnd, 15.0F);
                g2.draw(border);

                int timeMark = (int) timeScale.positionOf(endDate);
                int lineTop = 15;
                g2.setFont(labelFont);
                float markTop = 0.0F;
                float lineBottom = 30.0F;

                // draw quarters info
                Date time = timeScale.dateAt(0.0F);
                float x = 0.0F;
                int monthTop;
                while (true) {
                    if (x <= timeMark) {
                        dateCal.setTime(time);
                        // Quarter number of the current month, combined with the year by
                        // Labels.describeCount to form the label.
                        int quarterInt = CalendarUtil.quarterOf(dateCal.get(GregorianCalendar.MONTH));
                        String dateText = Labels.describeCount(quarterInt, dateCal.get(GregorianCalendar.YEAR));

                        g2.setPaint(textColor);
                        g2.drawString(dateText, x + 2.0F, lineTop - 2);
                        g2.setPaint(gridColor);
                        border.setLine(x, markTop, x, lineTop);
                        g2.draw(border);

                        // Moves to the next quarter. For example, quarter 2 becomes 3 and the
                        // month is set to index 3*3-3 = 6. After quarter 4 the value 5 instead
                        // rolls over to January of the next year.
                        ++quarterInt;
                        if (j != 0) {
                            monthTop = quarterInt;
                            break;
                        }
                        if (quarterInt > 4) {
                            dateCal.add(GregorianCalendar.YEAR, 1);
                            dateCal.set(GregorianCalendar.MONTH, Calendar.JANUARY);
                            if (j != 0) {
                                dateCal.set(GregorianCalendar.MONTH, quarterInt * 3 - 3);
                            }
                        }
                        else {
                            dateCal.set(GregorianCalendar.MONTH, quarterInt * 3 - 3);
                        }

                        CalendarUtil.normalize(dateCal, true);
                        time = dateCal.getTime();
                        x = timeScale.positionOf(time);
                        continue;
                    }

                    // draw final mark
                    g2.setPaint(gridColor);
                    border.setLine(timeMark, markTop, timeMark, lineBottom);
                    g2.draw(border);
                    // monthTop is the top of the month ticks: 15 after the closing tick, so they
                    // stay in the bottom band.
                    monthTop = lineTop;
                    break;
                }

                // draw months info
                float monthLineTop = monthTop;
                float monthX = 0.0F;
                do {
                    if (!(monthX <= timeMark)) return;
                    Date monthDate = timeScale.dateAt(monthX);
                    dateCal.setTime(monthDate);
                    // Month labels use quarterFormat. The next month comes from adding one month
                    // to the calendar and mapping it through the scale.
                    String dateText = quarterFormat.format(monthDate);

                    g2.setPaint(textColor);
                    g2.drawString(dateText, monthX + 3.0F, 28.0F);
                    g2.setPaint(gridColor);
                    border.setLine(monthX, monthLineTop, monthX, lineBottom);
                    g2.draw(border);

                    dateCal.add(GregorianCalendar.MONTH, 1);
                    monthX = timeScale.positionOf(dateCal.getTime());
                } while (j == 0);
            }

            // Mode 4: years on top and month letters below.
            case 4: {
                // draw top level
                float lineEnd = timeScale.positionOf(endDate);
                g2.setPaint(gridColor);
                Line2D border = new Line2D.Float(0.0F, 15.0F, lineEnd, 15.0F);
                g2.draw(border);

                int timeMark = (int) timeScale.positionOf(endDate);
                int lineTop = 15;
                g2.setFont(labelFont);
                float markTop = 0.0F;
                float lineBottom = 30.0F;

                // draw years info
                Date time = timeScale.dateAt(0.0F);
                float x = 0.0F;
                while (true) {
                    // Each year start gets a yearFormat label, and the next start is January of
                    // the following year. A ruler that begins mid-year therefore has a shorter
                    // first year band.
                    if (x <= timeMark) {
                        dateCal.setTime(time);
                        String dateText = yearFormat.format(time);

                        g2.setPaint(textColor);
                        g2.drawString(dateText, x + 2.0F, lineTop - 2);
                        g2.setPaint(gridColor);
                        border.setLine(x, markTop, x, lineTop);
                        g2.draw(border);

                        dateCal.add(GregorianCalendar.YEAR, 1);
                        dateCal.set(GregorianCalendar.MONTH, Calendar.JANUARY);
                        CalendarUtil.normalize(dateCal, true);
                        time = dateCal.getTime();
                        x = timeScale.positionOf(time);
                        if (j != 0) break;
                        continue;
                    }

                    // draw final mark
                    g2.setPaint(gridColor);
                    border.setLine(timeMark, markTop, timeMark, lineBottom);
                    g2.draw(border);
                    markTop = lineTop;
                    break;
                }

                // draw months info
                float monthX = 0.0F;
                do {
                    if (!(monthX <= timeMark)) return;
                    dateCal.setTime(timeScale.dateAt(monthX));
                    int monthInt = dateCal.get(GregorianCalendar.MONTH);

                    g2.setPaint(textColor);
                    // monthInt is the zero-based Calendar month (0 to 11) and indexes monthLetters
                    // directly. Letters sit 5 px right of each tick.
                    g2.drawString(monthLetters.substring(monthInt,monthInt+1), monthX + 5.0F, 28.0F);
                    g2.setPaint(gridColor);
                    border.setLine(monthX, markTop, monthX, lineBottom);
                    g2.draw(border);

                    dateCal.add(GregorianCalendar.MONTH, 1);
                    monthX = timeScale.positionOf(dateCal.getTime());
                } while (j == 0);
                // Mode 4 is the last case, so it returns instead of falling into default.
                return;
            }

            default:
                // Any other mode leaves just the background.
                return;
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // The height is fixed at 30 to match the two 15-pixel bands, and the width is the end
        // date's x truncated. Without a scale the default JPanel size applies.
        if(state.getScale() != null) {
            int pW = (int) state.getScale().positionOf(state.getEnd());
            return new Dimension(pW, 30);
        }
        else {
            return super.getPreferredSize();
        }
    }

    /**
     * XORs each character in place with one of five masks chosen by index modulo 5, then returns
     * the interned string.
     */
    private static String decodeString(char[] array) {
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 103;
                    break;
                case 1:
                    mask = 76;
                    break;
                case 2:
                    mask = 26;
                    break;
                case 3:
                    mask = 68;
                    break;
                default:
                    mask = 117;
                    break;
            }
            array[index] = (char) (array[index] ^ mask);
            ++index;
        } while (index < array.length);
        return new String(array).intern();
    }
}
