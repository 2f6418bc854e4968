package com.brabeza.schedule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import com.brabeza.Profile;

/**
 * The header of the period grid of the task usage view: the first date of each period column,
 * from the start to the finish of the file's project.
 */
public class DateRange2 extends JPanel {

    private int zoomLevel = 0;

    /** The start of the project open; today without a file. */
    public static Date getStart() {
        Profile document = BaseFrame.getDocument();
        Date start = (null == document) ? null : document.getStartDate();
        return (null == start) ? new Date() : start;
    }

    /** The finish of the project open; the start without a file. */
    public static Date getEnd() {
        Profile document = BaseFrame.getDocument();
        Date finish = (null == document) ? null : document.getFinishDate();
        return (null == finish) ? getStart() : finish;
    }

    /** Shows the periods of this zoom level (0: days to 4: months). */
    public void setZoomLevel(int level) {
        zoomLevel = level;
        revalidate();
        repaint();
    }

    private static int columnWidth() {
        int width = 60;
        if (Settings.getMode() == 1) {
            width *= Settings.getFactor();
        }
        return width;
    }

    /** Steps the calendar to the start of the next period column. */
    private void next(GregorianCalendar cal) {
        switch (zoomLevel) {
            case 0:
                cal.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 1:
                cal.add(Calendar.DAY_OF_MONTH, 3);
                break;
            case 2:
                cal.add(Calendar.DAY_OF_MONTH, 7);
                break;
            default:
                cal.add(Calendar.MONTH, 1);
                break;
        }
    }

    private int columnCount() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(getStart());
        long end = getEnd().getTime();
        int count = 0;
        while (cal.getTimeInMillis() < end) {
            CalendarUtil.alignCalendar(cal, zoomLevel >= 3);
            count++;
            next(cal);
        }
        return count;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(columnCount() * columnWidth(), 20);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(getStart());
        long end = getEnd().getTime();
        int width = columnWidth();
        int x = 0;
        g.setColor(Color.black);
        while (cal.getTimeInMillis() < end) {
            CalendarUtil.alignCalendar(cal, zoomLevel >= 3);
            g.drawString(format.format(cal.getTime()), x + 3, 15);
            g.drawLine(x + width - 1, 0, x + width - 1, getHeight());
            x += width;
            next(cal);
        }
    }
}
