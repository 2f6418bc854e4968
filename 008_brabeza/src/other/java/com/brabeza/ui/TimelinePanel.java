/*
 * Draws a two-row date ruler for a timeline: a top row of coarse period labels and a lower row of
 * finer ticks, both placed through the TimeScale of the model held by the controller.
 * paintComponent picks one of five layouts by the model's zoom level. Each layout walks x from 0
 * to the pixel of the finish date, converting between dates and x through the scale, and draws a
 * label and a vertical grid line at every step. refresh re-reads the model from the controller
 * before repainting, and getPreferredSize sizes the panel to the finish date's x and a height of
 * 30.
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

public class TimelinePanel extends JPanel {
    /**
     * Replaced on every refresh, so painting always uses the model the controller held at the last
     * refresh.
     */
    TimelineModel model;
    Controller2 owner;
    Color background = null;
    Color gridColor = null;
    Color textColor = null;
    
    SimpleDateFormat dayFormat = null;
    SimpleDateFormat monthFormat = null;
    SimpleDateFormat weekFormat = null;
    SimpleDateFormat quarterFormat = null;
    SimpleDateFormat yearFormat = null;
    Font labelFont = null;

    /**
     * Needs at least seven characters, one per day, because zoom level 0 takes substring(day,
     * day+1) with day running from 0 to 6.
     */
    final String dayInitials = Localizer.getText(strings[1]);
    /**
     * Indexed by Calendar.MONTH (0 to 11) at zoom level 4, so it needs at least twelve characters.
     */
    final String monthInitials = Localizer.getText(strings[3]);

    /**
     * Picks colours by MainFrame.useAlternateColors, builds the five date formats and a 10-point
     * font from the Messages font, and takes the first model from the controller; double buffering
     * is turned off for this panel.
     */
    public TimelinePanel(Controller2 ctrl) {
        boolean stop = Controller2.stopFlag;
        if (MainFrame.useAlternateColors() && !stop){
            background = new Color(0xdfe3e8);
            gridColor = new Color(120,120,120);
            textColor =  Color.BLACK;
        }
        else {
            background = new Color(200,200,200);
            gridColor = new Color(120,120,120);
            textColor =  Color.BLACK;
        }
        dayFormat = new SimpleDateFormat(strings[2]);
        monthFormat = new SimpleDateFormat(strings[0]);
        weekFormat = new SimpleDateFormat(strings[6]);
        quarterFormat = new SimpleDateFormat(strings[5]);
        yearFormat = new SimpleDateFormat(strings[4]);
        labelFont = new Font(Messages.getFont().getName(), 0, 10);
    
        owner = ctrl;
        model = owner.getTimelineModel(); 

        setDoubleBuffered(false);
        if (MainFrame.startupDone) Controller2.stopFlag = !stop;
    }

    /**
     * Fetches the model first so that revalidate, through getPreferredSize, sees the new finish
     * date before repaint.
     */
    public void refresh() {
        model = owner.getTimelineModel();
        revalidate();
        repaint();
    }

    /**
     * Only the background is drawn while the scale is null. stopFlag is read once on entry; when
     * it is set, each loop draws a single step and stops.
     */
    protected void paintComponent(Graphics g) {
        boolean stop = Controller2.stopFlag;
        Graphics2D g2d = (Graphics2D)g;
        setBackground(background);
        super.paintComponent(g2d);
        TimeScale scale = model.getScale();
        if (scale != null) {
            float x = 0;
            float y = 0;
            float lineTop = 0;
            float lineBottom = 0;
            // start date
            final Date startDate = scale.xToDate(0);
            // cursor date
            Date cursorDate = null;
            // calendar for stepping through dates
            GregorianCalendar calendar = new GregorianCalendar();
            // The calendar starts at the date shown at x = 0, which level 0 then advances in place
            // for its weekly steps.
            calendar.setTime(startDate);
            final Date finishDate = model.getFinishDate();
            // Levels 0 to 4 give weeks over days, months over every third day, months with
            // week-format labels over every seventh day, quarters over months, and years over
            // month initials; any other level draws only the background.
            switch (model.getZoomLevel()) {
                case 0:
                    x = 0;
                    y = 15;
                    // Horizontal rule at y = 15 that splits the two rows and runs to the finish
                    // date's x.
                    Line2D.Float line = new Line2D.Float(x, y, scale.dateToX(finishDate), y);
                    g2d.setPaint(gridColor); g2d.draw(line);
                    int finish = (int)scale.dateToX(finishDate);
                    int firstLineBottom = 15;
                    g2d.setFont(labelFont);
                    lineBottom = 30;
                    cursorDate = scale.xToDate(x);
                    // Top row at level 0: a label and a full-height line every seven days, with x
                    // advancing by seven times the day width at the new date. Example: with a day
                    // width of 20, lines fall at x = 0, 140, 280 and so on until x passes finish.
                    for (x = 0; x <= finish; ) {
                        String label = dayFormat.format(cursorDate);
                        g2d.setPaint(textColor); g2d.drawString(label, x+2, firstLineBottom-2);
                        g2d.setPaint(gridColor); line.setLine(x, lineTop, x, lineBottom); g2d.draw(line);
                        calendar.add(Calendar.DAY_OF_MONTH, 7);
                        cursorDate = calendar.getTime();
                        x += 7*model.getDayWidth(calendar);
                        if (stop) break;
                    }
                    // Closing line at the first x past finish, so the last week is boxed.
                    g2d.setPaint(gridColor); line.setLine(x, lineTop, x, lineBottom); g2d.draw(line);

                    lineTop = firstLineBottom;
                    int dayOfWeek = 0;
                    // Lower row: one initial per day, advancing by that day's width. dayOfWeek
                    // counts days from the left edge, so x = 0 always gets the first character of
                    // dayInitials.
                    for (x = 0; x <= finish; ) {
                        int day = dayOfWeek%7;
                        String label = dayInitials.substring(day, day+1);
                        
                        g2d.setPaint(textColor); g2d.drawString(label, x+3, 28);
                        g2d.setPaint(gridColor); line.setLine(x, lineTop, x, lineBottom); g2d.draw(line);
                        dayOfWeek++;
                        calendar.setTime(scale.xToDate(x));
                        x += model.getDayWidth(calendar);
                        if (stop) break;
                    }
                    break;
                case 1:
                    x = 0;
                    y = 15;
                    line = new Line2D.Float(x, y, scale.dateToX(finishDate), y);
                    g2d.setPaint(gridColor); g2d.draw(line);
                    
                    finish = (int)scale.dateToX(finishDate);
                    firstLineBottom = 15;
                    g2d.setFont(labelFont);
                    lineTop = 0;
                    lineBottom = 30;
                    cursorDate = scale.xToDate(x);
                    // After each month label the calendar moves one month past the cursor and is
                    // normalized by CalendarUtil, and x jumps to that date's pixel, so spacing
                    // follows real month lengths.
                    for (x = 0; x <= finish; ) {
                        String label = monthFormat.format(cursorDate);
                        g2d.setPaint(textColor); g2d.drawString(label, x+2, firstLineBottom-2);
                        g2d.setPaint(gridColor); line.setLine(x, lineTop, x, firstLineBottom); g2d.draw(line);
                        calendar.setTime(cursorDate);
                        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)+1);
                        CalendarUtil.normalize(calendar, true);
                        cursorDate = calendar.getTime();
                        x = scale.dateToX(cursorDate);
                        if (stop) break;
                    }
                    // Closing full-height line is drawn at finish itself, unlike level 0, which
                    // draws it at the last stepped x.
                    g2d.setPaint(gridColor); line.setLine(finish, lineTop, finish, lineBottom); g2d.draw(line);
                    
                    lineTop = firstLineBottom;
                    // Lower row shows the day of the month every three days; the date is
                    // recomputed from x at each step, so labels follow the scale.
                    for (x = 0; x <= finish; ) {
                        calendar.setTime(scale.xToDate(x));
                        String label = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
                        g2d.setPaint(textColor); g2d.drawString(label, x+3, 28);
                        g2d.setPaint(gridColor); line.setLine(x, lineTop, x, lineBottom); g2d.draw(line);
                        x += 3*model.getDayWidth(calendar);
                        if (stop) break;
                    }
                    break;
                case 2:
                    x = 0;
                    y = 15;
                    line = new Line2D.Float(x, y, scale.dateToX(finishDate), y);
                    g2d.setPaint(gridColor); g2d.draw(line);
                    
                    finish = (int)scale.dateToX(finishDate);
                    firstLineBottom = 15;
                    g2d.setFont(labelFont);
                    lineTop = 0;
                    lineBottom = 30;
                    cursorDate = scale.xToDate(x);
                    // Same month stepping as level 1, but the labels come from weekFormat.
                    for (x = 0; x <= finish; ) {
                        String label = weekFormat.format(cursorDate);
                        g2d.setPaint(textColor); g2d.drawString(label, x+2, firstLineBottom-2);
                        g2d.setPaint(gridColor); line.setLine(x, lineTop, x, firstLineBottom); g2d.draw(line);
                        calendar.setTime(cursorDate);
                        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)+1);
                        CalendarUtil.normalize(calendar, true);
                        cursorDate = calendar.getTime();
                        x = scale.dateToX(cursorDate);
                        if (stop) break;
                    }
                    g2d.setPaint(gridColor); line.setLine(finish, lineTop, finish, lineBottom); g2d.draw(line);
                    
                    lineTop = firstLineBottom;
                    // Lower row marks every seventh day with its day of the month.
                    for (x = 0; x <= finish; ) {
                        calendar.setTime(scale.xToDate(x));
                        String label = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
                        g2d.setPaint(textColor); g2d.drawString(label, x+3, 28);
                        g2d.setPaint(gridColor); line.setLine(x, lineTop, x, lineBottom); g2d.draw(line);
                        x += 7*model.getDayWidth(calendar);
                        if (stop) break;
                    }
                    break;
                case 3:
                    x = 0;
                    y = 15;
                    line = new Line2D.Float(x, y, scale.dateToX(finishDate), y);
                    g2d.setPaint(gridColor); g2d.draw(line);
                    
                    finish = (int)scale.dateToX(finishDate);
                    firstLineBottom = 15;
                    g2d.setFont(labelFont);
                    lineTop = 0;
                    lineBottom = 30;
                    cursorDate = scale.xToDate(x);
                    // Quarter row: the label is Localizer.formatCount of the quarter from
                    // CalendarUtil.getQuarter and the calendar year.
                    for (x = 0; x <= finish; ) {
                        calendar.setTime(cursorDate);
                        int month = calendar.get(Calendar.MONTH);
                        int quarter = CalendarUtil.getQuarter(month);
                        String label = Localizer.formatCount(quarter, calendar.get(Calendar.YEAR));
                        g2d.setPaint(textColor); g2d.drawString(label, x+2, firstLineBottom-2);
                        g2d.setPaint(gridColor); line.setLine(x, lineTop, x, firstLineBottom); g2d.draw(line);
                        // num is the following quarter, and num*3-3 is its first month index.
                        // Example, if quarters count from 1: quarter 2 gives num 3 and month 6.
                        // The stop check comes before the cursor moves.
                        int num = quarter + 1;
                        if (stop) break;
                        // step to the first month of the next quarter
                        if (num > 4) {
                            calendar.add(Calendar.YEAR, 1); 
                            calendar.set(Calendar.MONTH, 0);
                            if (stop) calendar.set(Calendar.MONTH, num*3-3);
                        } else {
                            calendar.set(Calendar.MONTH, num*3-3);
                        }
                        CalendarUtil.normalize(calendar, true);
                        cursorDate = calendar.getTime();
                        x = scale.dateToX(cursorDate);
                    }
                    g2d.setPaint(gridColor); line.setLine(finish, lineTop, finish, lineBottom); g2d.draw(line);

                    lineTop = firstLineBottom;
                    // Month row for quarters: a quarterFormat label at each step, reached by
                    // adding one month to the date at the current x.
                    for (x = 0; x <= finish; ) {
                        final Date date = scale.xToDate(x);
                        calendar.setTime(date);                        
                        String label = quarterFormat.format(date);
                        g2d.setPaint(textColor); g2d.drawString(label, x+3, 28);
                        g2d.setPaint(gridColor); line.setLine(x, lineTop, x, lineBottom); g2d.draw(line);
                        calendar.add(Calendar.MONTH, 1);
                        x = scale.dateToX(calendar.getTime());
                        if (stop) break;
                    }
                    break;
                case 4:
                    x = 0;
                    y = 15;
                    line = new Line2D.Float(x, y, scale.dateToX(finishDate), y);
                    g2d.setPaint(gridColor); g2d.draw(line);
                    
                    finish = (int)scale.dateToX(finishDate);
                    firstLineBottom = 15;
                    g2d.setFont(labelFont);
                    lineTop = 0;
                    lineBottom = 30;
                    cursorDate = scale.xToDate(x);
                    // Year row: each step adds one year and resets the month to January, so every
                    // line after the first falls on a year start, while the first sits at whatever
                    // date x = 0 shows.
                    for (x = 0; x <= finish; ) {
                        calendar.setTime(cursorDate);                        
                        String label = yearFormat.format(cursorDate);
                        g2d.setPaint(textColor); g2d.drawString(label, x+2, firstLineBottom-2);
                        g2d.setPaint(gridColor); line.setLine(x, lineTop, x, firstLineBottom); g2d.draw(line);
                        calendar.add(Calendar.YEAR, 1); 
                        calendar.set(Calendar.MONTH, 0);
                        CalendarUtil.normalize(calendar, true);
                        cursorDate = calendar.getTime();
                        x = scale.dateToX(cursorDate);
                        if (stop) break;
                    }
                    g2d.setPaint(gridColor); line.setLine(finish, lineTop, finish, lineBottom); g2d.draw(line);

                    lineTop = firstLineBottom;
                    // One month initial per month, picked from monthInitials by the month index 0
                    // to 11.
                    for (x = 0; x <= finish; ) {
                        final Date date = scale.xToDate(x);
                        calendar.setTime(date);
                        final int month = calendar.get(Calendar.MONTH);
                        String label = monthInitials.substring(month, month+1);
                        g2d.setPaint(textColor); g2d.drawString(label, x+5, 28);
                        g2d.setPaint(gridColor); line.setLine(x, lineTop, x, lineBottom); g2d.draw(line);
                        calendar.add(Calendar.MONTH, 1);
                        x = scale.dateToX(calendar.getTime());
                        if (stop) break;
                    }
                    break;
            }            
        }
    }
    /**
     * Width is the finish date's x cut to an int, and the height is fixed at 30 to match
     * lineBottom in painting; until a scale exists the default Swing size is used.
     */
    public Dimension getPreferredSize() {
        if (model.getScale() == null) {
            return super.getPreferredSize();
        } else {
            final int width = (int)model.getScale().dateToX(model.getFinishDate());
            return new Dimension(width, 30);
        }
    }

    static {
        // Fills seven slots with the same XOR-and-store loop; j steps from -1 through 5, filling
        // slots 0 to 6 in order before case 5 breaks out.
        String[] ss = new String[7];
        int i = 0;
        String s = "";
        int j = -1;
        do
        {
            String s1 = s;
            char ac[] = s1.toCharArray();
            int k = ac.length;
            // each character is XOR-ed with a five-value rolling key
            for(int l = 0; k > l; l++)
            {
                char c = ac[l];
                int key;
                switch (l % 5)
                {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 29;
                    break;
                }
                ac[l] = (char)(c ^ key);
            }

            String s2 = (new String(ac)).intern();
            switch(j)
            {
            default:
                ss[i] = s2;
                i = 1;
                s = "";
                j = 0;
                continue;

            case 0:
                ss[i] = s2;
                i = 2;
                s = "";
                j = 1;
                continue;

            case 1:
                ss[i] = s2;
                i = 3;
                s = "";
                j = 2;
                continue;

            case 2:
                ss[i] = s2;
                i = 4;
                s = "";
                j = 3;
                continue;

            case 3:
                ss[i] = s2;
                i = 5;
                s = "";
                j = 4;
                continue;

            case 4:
                ss[i] = s2;
                i = 6;
                s = "";
                j = 5;
                continue;

            case 5:
                ss[i] = s2;
                break;
            }
            break;
        } while(true);
        strings = ss;
    }

    /**
     * Date patterns for the five formats and the Localizer keys at indexes 1 and 3 for the day and
     * month initials.
     */
    private static final String[] strings;
}
