/*
 * Draws a 30-pixel-high, two-row date header above a result table: the top row holds coarse period
 * labels and the bottom row holds finer ticks, with grid lines between them. The TimeScale2 model
 * comes from the table's getTotals(), once in the constructor and again on each refresh().
 * paintComponent asks the model for its grid, end date, zoom level (0 to 4) and per-day scale. The
 * grid converts x positions to dates (dateAt) and dates to x positions (positionOf), so each
 * drawing loop steps forward in dates or in pixels and converts to the other. Formats and letter
 * strings come from the static strings table, which the static initializer fills before any
 * instance exists.
 */
package com.brabeza.ui;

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
 * Time scale header panel for a ResultTablePanel.
 */
public class TimeScalePanel extends JPanel {

    /**
     * Supplies the grid, end date, level and scale used for painting; refresh() reads it again so
     * painting follows the table's current totals.
     */
    TimeScale2 model;
    ResultTablePanel source;

    /**
     * Set in the constructor according to ribbon mode; only the background differs between the two
     * modes.
     */
    Color background = null;
    Color gridColor = null;
    Color textColor = null;
    SimpleDateFormat dayFormat = null;
    SimpleDateFormat weekFormat = null;
    SimpleDateFormat monthFormat = null;
    SimpleDateFormat quarterFormat = null;
    SimpleDateFormat yearFormat = null;
    Font labelFont = null;
    /**
     * Needs at least seven characters, since level 0 takes one character at index 0 to 6.
     */
    final String weekdayLetters = Localizer.getMessage(TimeScalePanel.strings[4]);
    /**
     * Needs at least twelve characters, since level 4 takes one character per Calendar.MONTH
     * value, 0 to 11.
     */
    final String monthLetters = Localizer.getMessage(TimeScalePanel.strings[1]);

    public TimeScalePanel(ResultTablePanel source) {
        super();
        int flag = ResultTablePanel.unusedFlag;

        //get colors
        if (SPVFrame.isRibbonMode()) {
            background = new Color(223, 227, 232);
            gridColor = new Color(120, 120, 120);
            textColor = Color.BLACK;
        } else {
            background = new Color(200, 200, 200);
            gridColor = new Color(120, 120, 120);
            textColor = Color.BLACK;
        }

        //set date formatting objects
        dayFormat = new SimpleDateFormat(TimeScalePanel.strings[3]);
        weekFormat = new SimpleDateFormat(TimeScalePanel.strings[6]);
        monthFormat = new SimpleDateFormat(TimeScalePanel.strings[2]);
        // In level 3 this format labels the monthly ticks in the lower row; the quarter headings
        // above come from Localizer.formatLabel instead.
        quarterFormat = new SimpleDateFormat(TimeScalePanel.strings[5]);
        yearFormat = new SimpleDateFormat(TimeScalePanel.strings[0]);

        //set font
        labelFont = new Font(FileIO.getFont().getName(),
                Font.PLAIN, 10);

        //connect to table
        this.source = source;
        // Must be set here because getPreferredSize and paintComponent use the model without a
        // null check.
        this.model = source.getTotals();

        //no double buffering
        setDoubleBuffered(false);

        if (SPVFrame.buildFlag != 0) {
            flag++;
            ResultTablePanel.unusedFlag = flag;
        }
    }

    /**
     * revalidate lets the layout pick up the new preferred width from getPreferredSize, and
     * repaint redraws the labels.
     */
    public void refresh() {
        model = source.getTotals();
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The cast assumes Swing passes a Graphics2D, which it does for lightweight components.
        Graphics2D g2 = (Graphics2D) g;

        //fill with background color
        this.setBackground(background);
        // The background is set first so the superclass fill of this opaque panel uses it.
        super.paintComponent(g2);

        //get grid
        TimeScale grid = model.getGrid();
        // Without a grid only the background is drawn.
        if (grid == null) return;

        //get start and end dates
        Date start = grid.dateAt(0.0f);
        // One scratch calendar is shared by all the loops below, and each loop sets or advances it
        // before reading it.
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(start);
        // The x position of this date bounds every loop through the value `to`.
        Date end = model.getEnd();

        //get scale
        switch (model.getLevel()) {

            //day-format labels every 7 days, weekday letters below
            case 0: {

                //define top line
                float x1 = 0;
                float x2 = grid.positionOf(end);
                float y1 = 15;
                g2.setPaint(gridColor);
                // A single Line2D is reused for every grid line through setLine.
                Line2D line = new Line2D.Float(x1, y1, x2, y1);
                g2.draw(line);

                //get label end
                int to = (int) grid.positionOf(end);

                //define label text position
                int yDate = 15;

                //create label and start position
                g2.setFont(labelFont);
                // Counts the lower-row columns drawn, so the letter is taken at index mod 7
                // counted from the first visible day; for example, the ninth column (index 8) uses
                // character 1.
                int index = 0;
                float top = 0;
                float bottom = 30;
                Date date = grid.dateAt(x1);
                float pos = 0;

                //draw date labels
                while (pos <= to) {

                    //draw date string
                    String str = dayFormat.format(date);
                    g2.setPaint(textColor);
                    // Text sits 2 px right of the tick and 2 px above the divider at y 15.
                    g2.drawString(str, pos + 2, yDate - 2);

                    //draw line to right edge
                    g2.setPaint(gridColor);
                    // Week boundaries get full-height lines from 0 to 30.
                    line.setLine(pos, top, pos, bottom);
                    g2.draw(line);

                    //go to next label position
                    day.add(Calendar.DATE, 7);
                    date = day.getTime();
                    // The date is advanced before the scale is read, so the step uses the scale of
                    // the new date; for example, 12 px per day gives 84 px between week labels.
                    pos += 7 * model.getScale(day);
                }

                //end line
                g2.setPaint(gridColor);
                // This closing line falls at the first position past `to`, not at `to` itself.
                line.setLine(pos, top, pos, bottom);
                g2.draw(line);
                // From here on, lower-row lines start at the divider instead of the top.
                top = yDate;

                //draw dow labels
                pos = 0;
                while (pos <= to) {
                    int dayIndex = index % 7;

                    //draw letter
                    g2.setPaint(textColor);
                    // Baseline y 28 places the letter in the lower row.
                    g2.drawString(weekdayLetters
                            .substring(dayIndex, dayIndex + 1), pos + 3, 28);

                    //draw grid line at correct position for date
                    g2.setPaint(gridColor);
                    line.setLine(pos, top, pos, bottom);
                    g2.draw(line);

                    //go to next dow
                    index += 1;
                    // The current pixel is mapped back to a date so that day's own scale sets the
                    // next column width; for example, 12 px per day puts columns at 0, 12 and 24.
                    day.setTime(grid.dateAt(pos));
                    pos += model.getScale(day);
                }
                break;
            }

            //week-format labels every month, day numbers every 3 days
            case 1: {

                //define top line
                float x1 = 0;
                float y1 = 15;
                float x2 = grid.positionOf(end);
                float y2 = 15;
                g2.setPaint(gridColor);
                Line2D line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                //get label end
                int to = (int) grid.positionOf(end);

                //define label text position
                int yDate = 15;

                //create label and start position
                g2.setFont(labelFont);
                float top = 0;
                float bottom = 30;
                Date date = grid.dateAt(x1);
                float pos = 0;
                // Month boundaries get lines only from 0 to the divider, so the top row splits per
                // month while the lower row has its own ticks.
                while (pos <= to) {

                    //draw date string
                    String str = weekFormat.format(date);
                    g2.setPaint(textColor);
                    g2.drawString(str, pos + 2, yDate - 2);

                    //draw line to right edge
                    g2.setPaint(gridColor);
                    line.setLine(pos, top, pos, yDate);
                    g2.draw(line);

                    //go to next label position
                    day.setTime(date);
                    // Calendar is lenient by default, so setting MONTH past December rolls into
                    // the next year when fields are recomputed; CalendarUtil.normalize then
                    // adjusts the result.
                    day.set(Calendar.MONTH, day.get(Calendar.MONTH) + 1);
                    CalendarUtil.normalize(day, true);
                    date = day.getTime();
                    // The next position comes from the grid rather than from summed scales, so
                    // labels line up with real month starts.
                    pos = grid.positionOf(date);
                }

                //end line
                g2.setPaint(gridColor);
                // Levels 1 to 4 close the top row exactly at `to`, unlike level 0.
                line.setLine(to, top, to, bottom);
                g2.draw(line);
                top = yDate;

                //draw day labels
                pos = 0;
                while (pos <= to) {
                    day.setTime(grid.dateAt(pos));
                    // Each label is the day of the month at that pixel.
                    String label = Integer.toString(day.get(Calendar.DATE));

                    //draw label
                    g2.setPaint(textColor);
                    g2.drawString(label, pos + 3, 28);

                    //draw grid line at correct position for date
                    g2.setPaint(gridColor);
                    line.setLine(pos, top, pos, bottom);
                    g2.draw(line);

                    //go to next label
                    pos += 3 * model.getScale(day);
                }
                break;
            }

            //month-format labels every month, day numbers every 7 days
            case 2: {

                //define top line
                float x1 = 0;
                float y1 = 15;
                float x2 = grid.positionOf(end);
                float y2 = 15;
                g2.setPaint(gridColor);
                Line2D line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                //get label end
                int to = (int) grid.positionOf(end);

                //define label text position
                int yDate = 15;

                //create label and start position
                g2.setFont(labelFont);
                float top = 0;
                float bottom = 30;
                Date date = grid.dateAt(x1);
                float pos = 0;
                // Same month-by-month walk as level 1, labelled with monthFormat instead of
                // weekFormat.
                while (pos <= to) {

                    //draw date string
                    String str = monthFormat.format(date);
                    g2.setPaint(textColor);
                    g2.drawString(str, pos + 2, yDate - 2);

                    //draw line to right edge
                    g2.setPaint(gridColor);
                    line.setLine(pos, top, pos, yDate);
                    g2.draw(line);

                    //go to next label position
                    day.setTime(date);
                    day.set(Calendar.MONTH, day.get(Calendar.MONTH) + 1);
                    CalendarUtil.normalize(day, true);
                    date = day.getTime();
                    pos = grid.positionOf(date);
                }

                //end line
                g2.setPaint(gridColor);
                line.setLine(to, top, to, bottom);
                g2.draw(line);
                top = yDate;

                //draw day labels
                pos = 0;
                while (pos <= to) {
                    day.setTime(grid.dateAt(pos));
                    String label = Integer.toString(day.get(Calendar.DATE));

                    //draw label
                    g2.setPaint(textColor);
                    g2.drawString(label, pos + 3, 28);

                    //draw grid line at correct position for date
                    g2.setPaint(gridColor);
                    line.setLine(pos, top, pos, bottom);
                    g2.draw(line);

                    //go to next label
                    pos += 7 * model.getScale(day);
                }
                break;
            }

            //quarter labels, month labels below
            case 3: {

                //define top line
                float x1 = 0;
                float y1 = 15;
                float x2 = grid.positionOf(end);
                float y2 = 15;
                g2.setPaint(gridColor);
                Line2D line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                //get label end
                int to = (int) grid.positionOf(end);

                //define label text position
                int yDate = 15;

                //create label and start position
                g2.setFont(labelFont);
                float top = 0;
                float bottom = 30;
                Date date = grid.dateAt(x1);
                float pos = 0;

                //draw date labels
                while (pos <= to) {

                    //draw date string
                    day.setTime(date);
                    // The quarter number from CalendarUtil is treated as 1 to 4 by the stepping
                    // below.
                    int qtr = CalendarUtil.toQuarter(day.get(Calendar.MONTH));
                    String str = Localizer.formatLabel(qtr, day.get(Calendar.YEAR));
                    g2.setPaint(textColor);
                    g2.drawString(str, pos + 2, yDate - 2);

                    //draw line to right edge
                    g2.setPaint(gridColor);
                    line.setLine(pos, top, pos, yDate);
                    g2.draw(line);

                    //go to next label position
                    qtr++;
                    if (qtr > 4) {
                        day.add(Calendar.YEAR, 1);
                        day.set(Calendar.MONTH, Calendar.JANUARY);
                    } else {
                        day.set(Calendar.MONTH, (qtr - 1) * 3);
                    }
                    CalendarUtil.normalize(day, true);
                    date = day.getTime();
                    pos = grid.positionOf(date);
                }

                //end line
                g2.setPaint(gridColor);
                line.setLine(to, top, to, bottom);
                g2.draw(line);
                top = yDate;

                //draw month label
                pos = 0;
                while (pos <= to) {
                    // Each lower-row tick is one month apart, starting from the date at the left
                    // edge.
                    Date labelDate = grid.dateAt(pos);
                    day.setTime(labelDate);
                    String label = quarterFormat.format(labelDate);

                    //draw label
                    g2.setPaint(textColor);
                    g2.drawString(label, pos + 3, 28);

                    //draw grid line at correct position for date
                    g2.setPaint(gridColor);
                    line.setLine(pos, top, pos, bottom);
                    g2.draw(line);

                    //go to next month
                    day.add(Calendar.MONTH, 1);
                    pos = grid.positionOf(day.getTime());
                }
                break;
            }

            //year labels, month letters below
            case 4: {

                //define top line
                float x1 = 0;
                float y1 = 15;
                float x2 = grid.positionOf(end);
                float y2 = 15;
                g2.setPaint(gridColor);
                Line2D line = new Line2D.Float(x1, y1, x2, y2);
                g2.draw(line);

                //get label end
                int to = (int) grid.positionOf(end);

                //define label text position
                int yDate = 15;

                //create label and start position
                g2.setFont(labelFont);
                float top = 0;
                float bottom = 30;
                Date date = grid.dateAt(x1);
                float pos = 0;
                while (pos <= to) {

                    //draw date string
                    day.setTime(date);
                    // The year label is the formatted date of the first visible day, then each
                    // following year start.
                    String str = yearFormat.format(date);
                    g2.setPaint(textColor);
                    g2.drawString(str, pos + 2, yDate - 2);

                    //draw line to right edge
                    g2.setPaint(gridColor);
                    line.setLine(pos, top, pos, yDate);
                    g2.draw(line);

                    //go to next label position
                    day.add(Calendar.YEAR, 1);
                    // The month is forced to January after the year step, so labels after the
                    // first fall on year starts.
                    day.set(Calendar.MONTH, Calendar.JANUARY);
                    CalendarUtil.normalize(day, true);
                    date = day.getTime();
                    pos = grid.positionOf(date);
                }

                //end line
                g2.setPaint(gridColor);
                line.setLine(to, top, to, bottom);
                g2.draw(line);
                top = yDate;

                //create month labels
                pos = 0;
                while (pos <= to) {
                    day.setTime(grid.dateAt(pos));
                    int mon = day.get(Calendar.MONTH);
                    // The month index 0 to 11 selects one letter from monthLetters.
                    String letter = monthLetters.substring(mon, mon + 1);

                    //draw letter at correct position for date
                    g2.setPaint(textColor);
                    // A 5 px offset sets single month letters slightly further in from the tick
                    // than the other labels.
                    g2.drawString(letter, pos + 5, 28);

                    //draw grid line
                    g2.setPaint(gridColor);
                    line.setLine(pos, top, pos, bottom);
                    g2.draw(line);

                    //go to next month
                    day.add(Calendar.MONTH, 1);
                    pos = grid.positionOf(day.getTime());
                }
                break;
            }
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // Width is the end date's x position and height is the fixed 30 px drawn above; without a
        // grid, the default JPanel size is used.
        if (model.getGrid() != null) {
            int lastX = (int) model.getGrid().positionOf(model.getEnd());
            return new Dimension(lastX, 30);
        } else
            return super.getPreferredSize();
    }

    /**
     * Seven entries are used by the formats and the letter strings: 0 year, 1 month letters, 2
     * month, 3 day, 4 weekday letters, 5 quarter, 6 week.
     */
    private static final String strings[];

    /**
     * Changes the given array in place, XOR-ing each character with one of five keys chosen by
     * index mod 5, then returns the interned string of the result.
     */
    private static String xorToString(char chars[]) {
        int i = 0;
        do {
            switch (i % 5) {
                case 0:
                    chars[i] = (char) (chars[i] ^ 2);
                    break;

                case 1:
                    chars[i] = (char) (chars[i] ^ 45);
                    break;

                case 2:
                    chars[i] = (char) (chars[i] ^ 66);
                    break;

                case 3:
                    chars[i] = (char) (chars[i] ^ 115);
                    break;

                default:
                    chars[i] = (char) (chars[i] ^ 4);
                    break;
            }
            i++;
        } while (i < chars.length);

        return (new String(chars)).intern();
    }

    static {
        // Static initialization finishes before any instance field initializer reads strings.
        String plain[] = new String[7];
        plain[0] = xorToString("".toCharArray());
        plain[1] = xorToString("".toCharArray());
        plain[2] = xorToString("".toCharArray());
        plain[3] = xorToString("".toCharArray());
        plain[4] = xorToString("".toCharArray());
        plain[5] = xorToString("".toCharArray());
        plain[6] = xorToString("".toCharArray());
        strings = plain;
    }
}
