/*
 * Shows one month as a Swing calendar grid of week rows and seven day columns, starting on Sunday,
 * and draws calendar entries as bars across the days they cover. The constructor positions the
 * panel on the current month. loadEntries takes the project's entries and the work hours of an
 * entry source, reloadEntries filters the entries into layout for the shown month, and
 * paintComponent rebuilds the DrawList canvas from that layout whenever the static needsRepaint
 * flag is set. While drawing, entries claim row slots per day in the occupied table, and an entry
 * that finds no free slot raises a per-day count that is drawn afterwards. Month changes, focus
 * changes and keyboard moves all clear occupancy and counts, set needsRepaint and repaint, while a
 * mouse click or Enter/Space opens a day view through SPVFrame.
 */
package com.brabeza.portfolio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;

public class CalendarPanel extends JPanel
    implements MouseListener, MouseMotionListener, FocusListener, KeyListener
{
    public static int panelWidth = 1000;
    private static int panelHeight = 800;
    private static int cellWidth = 140;

    private static int gridWidth = cellWidth * 7;
    /**
     * weekCount, rowHeight, gridHeight, maxRowsPerCell and gridY depend on the shown month and are
     * set only by recomputeLayout.
     */
    private int weekCount = 0;
    private static int headerHeight = 40;
    private int rowHeight = 0;
    private int gridHeight = 0;
    private int maxRowsPerCell = 0;
    /**
     * With a panel 1000 wide and 140 per column, gridWidth is 980 and gridX is (1000 - 980) / 2 -
     * 1 = 9, so the grid sits almost centred horizontally.
     */
    private static int gridX = (panelWidth - gridWidth) / 2 - 1;
    private int gridY = 0;
    /**
     * Seven weekday captions, one per column from the first (Sunday) column on, decoded once at
     * class load through unmaskChars and unmaskString and then looked up in Messages.
     */
    private static String weekdayNames[] =
        new String[] {
            Messages.getMessage(unmaskString(unmaskChars(""))),
            Messages.getMessage(unmaskString(unmaskChars(""))),
            Messages.getMessage(unmaskString(unmaskChars(""))),
            Messages.getMessage(unmaskString(unmaskChars(""))),
            Messages.getMessage(unmaskString(unmaskChars(""))),
            Messages.getMessage(unmaskString(unmaskChars(""))),
            Messages.getMessage(unmaskString(unmaskChars("")))
        };
    /**
     * Day counts indexed by the zero-based Calendar.MONTH value; daysInMonth adds the leap day for
     * February.
     */
    private static int daysPerMonth[];
    GregorianCalendar calendar = null;
    private int month =0;
    private int year =0;
    Color backgroundColor = null;
    Color gridLineColor = null;
    Color entryColor = null;
    Color textColor = null;
    Color weekendColor = null;
    Color countColor = null;
    /**
     * Static, so it is shared by every CalendarPanel instance; while true the next paint rebuilds
     * canvas, otherwise the canvas content already recorded is drawn again.
     */
    private static boolean needsRepaint = true;
    /**
     * Receives the drawing commands that paintComponent and the draw helpers record during a
     * rebuild.
     */
    DrawList canvas = null;
    /**
     * Every entry handed over by loadEntries; layout holds only the ones relevant to the shown
     * month.
     */
    private LinkedList<com.brabeza.CalendarEntry> entries = null;
    private EntryLayout layout = null;
    /**
     * Inclusive bounds of the shown month, from the first day at 00:00:00.000 to the last day at
     * 23:59:59.999, set by computeMonthBounds.
     */
    private Date monthStart = null;
    private Date monthEnd = null;
    /**
     * occupied[day][slot] marks which entry row slots of a day's cell are taken during one
     * rebuild; day is the 1-based day of month, so index 0 is unused, and slot maxRowsPerCell is
     * the line used by the overflow count.
     */
    private boolean occupied[][] = new boolean[32][9];
    /**
     * Per day of month, how many entries found no free slot and so appear only as a count.
     */
    private int dayCounts[] = new int[32];
    /**
     * Working window per weekday, indexed by Calendar.DAY_OF_WEEK from 1 to 7 with index 0 unused,
     * filled by loadEntries; workStartSeconds holds each start as seconds since midnight, which
     * pointForDate subtracts.
     */
    private Date workStartDates[] = new Date[8];
    private Date workEndDates[] = new Date[8];
    private long workStartSeconds[] = new long[8];
    /**
     * Set by the focus listeners; while true paintComponent adds an inner blue outline to the grid
     * and to the selectedDay cell.
     */
    private boolean focused = false;
    /**
     * One-based day of the shown month that the arrow keys move and Enter or Space opens.
     */
    private int selectedDay = 1;
    /**
     * Five text pieces decoded at class load: messages[1] and messages[0] wrap the overflow count,
     * messages[2] and messages[3] go to Logger.log, and messages[4] joins the two label fields of
     * an entry.
     */
    private final static String messages[] = new String[] {
        unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")),
        unmaskString(unmaskChars("")), unmaskString(unmaskChars(""))
    };

    public CalendarPanel()
    {
        super();
        int flag = ControlFlags.state;
        canvas = new DrawList();
        // Puts the shared calendar on day 1 of the current month; holding it on day 1 keeps
        // calendar.add(MONTH, ...) from clamping a day such as 31 into a shorter month.
        calendar = new GregorianCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        layout = new EntryLayout();
        // Layout and month bounds both depend on month and year, so they are computed only after
        // both have been read.
        recomputeLayout();
        computeMonthBounds();
        addMouseListener(this);
        addMouseMotionListener(this);
        // Focusable so that the key listener receives arrow, Enter and Space presses.
        setFocusable(true);
        addFocusListener(this);
        addKeyListener(this);
        if(flag != 0)
            SPVFrame.guardCount++;
    }

    /**
     * Resets slots 0 to 7 of every day index 0 to 31 so that slots taken in the previous rebuild
     * don't block entries in the next one.
     */
    private void clearOccupancy()
    {
        int flag = ControlFlags.state;
        for(int i = 0; i < 32; i++)
        {
            for(int j = 0; j < 8; j++)
            {
                occupied[i][j] = false;
                if(flag != 0)
                    break;
            }
            if(flag != 0)
                return;
        }
    }

    /**
     * Zeroes the overflow counts of all 32 day indices before a rebuild.
     */
    private void clearCounts()
    {
        int flag = ControlFlags.state;
        for(int i = 0; i < 32; i++)
        {
            dayCounts[i] = 0;
            if(flag != 0)
                break;
        }
    }

    private void setOccupied(int i, int j, boolean flag)
    {
        occupied[i][j] = flag;
    }

    /**
     * Scans slots 0 up to maxRowsPerCell - 1 of day i and returns the first free one, or -1 when
     * all are taken; slot maxRowsPerCell itself is never offered because drawDayCount writes
     * there. With maxRowsPerCell 6 and slots 0 to 5 taken, the result is -1.
     */
    private int findFreeRow(int i)
    {
        int flag = ControlFlags.state;
        int j = 0;
        while(j < maxRowsPerCell)
        {
            boolean taken = occupied[i][j];
            if(flag != 0)
                return taken ? 1 : 0;
            if(!taken)
                return j;
            j++;
            if(flag != 0)
                break;
        }
        return -1;
    }

    /**
     * Sets the drawing colors, which stay null until this runs, turns off Swing double buffering
     * and clears occupancy and counts.
     */
    public void resetColors()
    {
        setDoubleBuffered(false);
        backgroundColor = new Color(255, 255, 255);
        gridLineColor = new Color(0, 0, 0);
        entryColor = new Color(0, 0, 255);
        textColor = new Color(0, 0, 0);
        weekendColor = new Color(240, 240, 240);
        countColor = new Color(0, 0, 0);
        clearOccupancy();
        clearCounts();
    }

    /**
     * For a 5-week month: rowHeight = (800 - 40) / 5 = 152, maxRowsPerCell = 152 / 18 - 2 = 6,
     * gridHeight = 5 * 152 + 40 = 800, gridY = 0. For 6 weeks: rowHeight 126, maxRowsPerCell 5,
     * gridHeight 796, gridY 2.
     */
    private void recomputeLayout()
    {
        weekCount = rowsNeeded();
        rowHeight = (panelHeight - headerHeight) / weekCount;
        maxRowsPerCell = rowHeight / 18 - 2;
        gridHeight = weekCount * rowHeight + headerHeight;
        gridY = (panelHeight - gridHeight) / 2;
    }

    /**
     * Works on a copy so the shared calendar is not moved; the end takes its day from daysInMonth,
     * which must already reflect the current month and year.
     */
    private void computeMonthBounds()
    {
        GregorianCalendar gregoriancalendar = new GregorianCalendar();
        gregoriancalendar.setTime(calendar.getTime());
        gregoriancalendar.set(Calendar.DAY_OF_MONTH, 1);
        gregoriancalendar.set(Calendar.HOUR_OF_DAY, 0);
        gregoriancalendar.set(Calendar.MINUTE, 0);
        gregoriancalendar.set(Calendar.SECOND, 0);
        gregoriancalendar.set(Calendar.MILLISECOND, 0);
        monthStart = gregoriancalendar.getTime();
        gregoriancalendar.set(Calendar.DAY_OF_MONTH, daysInMonth());
        gregoriancalendar.set(Calendar.HOUR_OF_DAY, 23);
        gregoriancalendar.set(Calendar.MINUTE, 59);
        gregoriancalendar.set(Calendar.SECOND, 59);
        gregoriancalendar.set(Calendar.MILLISECOND, 999);
        monthEnd = gregoriancalendar.getTime();
    }

    /**
     * Revalidates and schedules a Swing repaint; callers set needsRepaint first when the canvas
     * must be rebuilt.
     */
    public void refresh()
    {
        revalidate();
        repaint();
    }

    /**
     * Rebuilds the canvas only while needsRepaint is set, then draws the canvas on every call;
     * synchronized so two paints can't record into the same canvas at once.
     */
    protected synchronized void paintComponent(Graphics g)
    {
        int flag = ControlFlags.state;
        Graphics2D graphics2d = (Graphics2D) g;
        setBackground(Color.WHITE);
        super.paintComponent(graphics2d);
        if(needsRepaint)
        {
            // paintStarted and paintFinished bracket the rebuild only, not the plain redraw at the
            // end.
            SPVFrame.paintStarted();
            canvas.clear();
            Font font = graphics2d.getFont();
            // Fills the whole panel in backgroundColor before the grid frame is recorded on top of
            // it.
            canvas.addColor(false, backgroundColor);
            canvas.addRect(false, 0.0F, 0.0F, panelWidth, panelHeight);
            canvas.addColor(false, gridLineColor);
            canvas.addLine(false, gridX, gridY, gridWidth, gridHeight);
            // The focus outline is one pixel inside the frame, after which the pen returns to
            // gridLineColor.
            if(focused)
            {
                canvas.addColor(false, UiHelper.blueColor);
                canvas.addLine(false, (float) gridX + 1.0F, (float) gridY + 1.0F, gridWidth - 2, gridHeight - 2);
                canvas.addColor(false, gridLineColor);
            }
            // Line at the bottom of the header row, which is also the top edge of week row 0.
            canvas.addEllipse(false, gridX, gridY + headerHeight, gridX + gridWidth, gridY + headerHeight);
            // Weekday captions at each column's midpoint, with the baseline 2 pixels above the
            // header line.
            for(int i = 0; i < 7; i++)
            {
                float f = (float) gridX + i * cellWidth + cellWidth / 2;
                canvas.addRawString(false, weekdayNames[i], f, (float) (gridY + headerHeight) - 2.0F);
                if(flag != 0)
                    return;
            }

            // Month name and year in a bold font one point larger, 22 pixels above the header
            // line; the original font is restored right after.
            Font font1 = new Font(font.getFontName(), Font.BOLD, font.getSize() + 1);
            canvas.addFont(false, font1);
            float f1 = panelWidth / 2;
            float f2 = (float) (gridY + headerHeight) - 22F;
            String s = CalendarTexts.monthNames[month];
            canvas.addRawString(false, s + " " + year, f1, f2);
            canvas.addFont(false, font);
            float f3 = gridX;
            float f4 = gridX + gridWidth;
            int j1 = 0;
            // Each week row gets a separator along its top edge, except row 0 whose top is the
            // header line, plus an 18-pixel strip in weekendColor where the day numbers sit.
            while(j1 <= weekCount - 1)
            {
                float f5 = (float) (gridY + headerHeight) + (float) (j1 * rowHeight);
                float f10 = f5;
                if(flag != 0)
                    break;
                if(j1 > 0)
                {
                    canvas.addColor(false, gridLineColor);
                    canvas.addEllipse(false, f3, f5, f4, f10);
                }
                canvas.addColor(false, weekendColor);
                canvas.addRect(false, f3 + 1.0F, f5 + 1.0F, gridWidth - 2, 18F);
                j1++;
            }

            int k1 = j1;
            int l1 = j1;
            if(flag == 0)
            {
                // Holds the shared calendar on day 1 before daysInMonth decides how many day
                // numbers to draw.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                k1 = daysInMonth();
                canvas.addColor(false, textColor);
                l1 = 1;
            }
            // Vertical extent of the column separators: from the header line down to the bottom of
            // the grid.
            float f12 = (float) gridY + (float) headerHeight;
            float f13 = (float) (gridY + gridHeight);
            // Each day number goes 4 pixels in from its cell's left edge, with its baseline 17
            // pixels down inside the strip; with a first-day offset of 3, day 10 lands in week row
            // 1, column 5.
            for(; l1 <= k1; l1++)
            {
                Point2D point2d = cellOrigin(l1);
                float f6 = (float) point2d.getX();
                float f11 = (float) point2d.getY();
                canvas.addString(false, Integer.toString(l1), f6 + 4F, (f11 + 18F) - 1.0F);
                if(flag != 0)
                {
                    f12 = f11;
                    f13 = focused ? 1 : 0;
                    break;
                }
                if(focused && l1 == selectedDay)
                {
                    canvas.addColor(false, UiHelper.blueColor);
                    canvas.addLine(false, f6 + 1.0F, f11 + 1.0F, cellWidth - 2, rowHeight - 2);
                    canvas.addColor(false, textColor);
                }
            }

            // Six separators split the 980-pixel grid into seven columns at gridX + 140, + 280 and
            // so on.
            for(int i2 = 1; i2 <= 6; i2++)
            {
                float f19 = (float) gridX + i2 * cellWidth;
                canvas.addEllipse(false, f19, f12, f19, f13);
                if(flag != 0)
                    break;
            }
            if(flag == 0)
                canvas.addFont(false, new Font(font.getName(), Font.PLAIN, 10));

            // Entries are drawn in layout order, so earlier entries take the lower slots and later
            // ones are the first to overflow into counts.
            LayoutNode layoutnode = layout.first();
            while(layoutnode != null)
            {
                drawEntry(layoutnode.getEntry());
                layoutnode = layoutnode.next();
                if(flag != 0)
                    return;
            }

            // Counts are drawn only after every entry has tried for a slot, because before that a
            // day's count is not final.
            int days = daysInMonth();
            int lastCount = 0;
            for(int j2 = 1; j2 <= days; j2++)
            {
                int k2 = dayCounts[j2];
                if(flag != 0)
                {
                    lastCount = k2;
                    break;
                }
                if(k2 > 0)
                    drawDayCount(j2);
            }
            if(flag == 0)
                canvas.addFont(false, font);
            // With ControlFlags.state at zero lastCount stays 0, so this clears needsRepaint until
            // a month, focus or selection change sets it again.
            needsRepaint = (lastCount & 1) != 0;
            SPVFrame.paintFinished();
        }
        // Draws whatever the canvas holds, freshly rebuilt or left from an earlier paint.
        canvas.draw(graphics2d);
    }

    /**
     * Draws a multi-day entry as one bar per week row it spans, all in one slot, and reserves that
     * slot on each covered day; an entry whose field 11 is true goes to drawSingleDayEntry
     * instead. Fields 2 and 3 are the start and end dates.
     */
    private void drawEntry(com.brabeza.CalendarEntry calendarentry)
    {
        int flag = ControlFlags.state;
        GregorianCalendar gregoriancalendar = new GregorianCalendar();
        Date date = (Date) calendarentry.getField(2);
        Date date1 = (Date) calendarentry.getField(3);
        if(((Boolean)calendarentry.getField(11)).booleanValue())
        {
            drawSingleDayEntry(calendarentry);
            return;
        }
        gregoriancalendar.setTime(date);
        int i;
        // An entry that began in an earlier month starts at day 1 of the shown month.
        if(gregoriancalendar.get(Calendar.MONTH) < month)
        {
            i = 1;
            if(flag != 0)
                i = gregoriancalendar.get(Calendar.DAY_OF_MONTH);
        } else
        {
            i = gregoriancalendar.get(Calendar.DAY_OF_MONTH);
        }
        gregoriancalendar.setTime(date1);
        int j;
        // An entry that ends in a later month runs to the last day of the shown month.
        if(gregoriancalendar.get(Calendar.MONTH) > month)
        {
            j = daysInMonth();
            if(flag != 0)
                j = gregoriancalendar.get(Calendar.DAY_OF_MONTH);
        } else
        {
            j = gregoriancalendar.get(Calendar.DAY_OF_MONTH);
        }
        // The slot is chosen from the first shown day only.
        int k = findFreeRow(i);
        // With no free slot nothing is drawn, and each covered day's overflow count goes up by one
        // instead.
        if(k < 0)
        {
            for(int l = i; l <= j; l++)
            {
                incrementCount(l);
                if(flag != 0)
                    break;
            }

            return;
        }
        // Week rows come from weekRowOf; with an offset of 3, days 5 to 20 give rows (3 + 4) / 7 =
        // 1 to (3 + 19) / 7 = 3, so row 1 starts the bar, row 2 is a middle row and row 3 ends it.
        int firstRow = weekRowOf(i);
        int lastRow = weekRowOf(j);
        for(int i1 = firstRow; i1 <= lastRow; i1++)
        {
            if(flag != 0)
            {
                setOccupied(i1, k, true);
                return;
            }
            boolean startsHere = i1 == weekRowOf(i);
            boolean endsHere = i1 == weekRowOf(j);
            // Starts and ends in this week: a single box from the start time point to the end time
            // point.
            if(startsHere && endsHere)
            {
                Point2D.Float start = pointForDate(date, k);
                Point2D.Float end = pointForDate(date1, k);
                float x0 = (float) start.getX();
                float y0 = (float) start.getY();
                float width = (float) end.getX() - x0;
                canvas.addColor(false, entryColor);
                canvas.addLine(false, x0, y0, width, 15.0F);
                canvas.addColor(false, backgroundColor);
                canvas.addRect(false, x0 + 1.0F, y0 + 1.0F, width - 2.0F, 14.0F);
                canvas.addColor(false, textColor);
                Rectangle rectangle = new Rectangle((int) x0, (int) y0, (int) width, 15);
                // Label is field 1 and field 4 joined by messages[4], clipped to the bar's
                // rectangle.
                String label = calendarentry.getField(1) + messages[4] + calendarentry.getField(4);
                canvas.addClippedString(false, label, x0 + 2.0F, y0 + 15.0F - 2.0F, rectangle);
            }
            // Starts in this week only: the bar runs from the start point to the right edge of the
            // grid, with top, left and bottom lines and an open right side.
            if(startsHere && !endsHere)
            {
                Point2D.Float start = pointForDate(date, k);
                float x0 = (float) start.getX();
                float y0 = (float) start.getY();
                float x1 = gridX + gridWidth;
                float y1 = y0 + 15.0F;
                float width = x1 - x0;
                canvas.addColor(false, backgroundColor);
                canvas.addRect(false, x0 + 1.0F, y0 + 1.0F, width - 2.0F, 14.0F);
                canvas.addColor(false, entryColor);
                canvas.addEllipse(false, x0, y0, x1, y0);
                canvas.addEllipse(false, x0, y0, x0, y1);
                canvas.addEllipse(false, x0, y1, x1, y1);
                canvas.addColor(false, textColor);
                Rectangle rectangle = new Rectangle((int) x0, (int) y0, (int) width, 15);
                String label = calendarentry.getField(1) + messages[4] + calendarentry.getField(4);
                canvas.addClippedString(false, label, x0 + 2.0F, y0 + 15.0F - 2.0F, rectangle);
            }
            // Ends in this week only: the bar runs from the left edge of the grid to the end
            // point, closed on the right and open on the left.
            if(!startsHere && endsHere)
            {
                Point2D.Float end = pointForDate(date1, k);
                float x0 = gridX + 1.0F;
                float x1 = (float) end.getX();
                float y0 = (float) end.getY();
                float y1 = y0 + 15.0F;
                float width = x1 - x0;
                canvas.addColor(false, backgroundColor);
                canvas.addRect(false, x0 + 1.0F, y0 + 1.0F, width - 2.0F, 14.0F);
                canvas.addColor(false, entryColor);
                canvas.addEllipse(false, x0, y0, x1, y0);
                canvas.addEllipse(false, x1, y0, x1, y1);
                canvas.addEllipse(false, x0, y1, x1, y1);
                canvas.addColor(false, textColor);
                Rectangle rectangle = new Rectangle((int) x0, (int) y0, (int) width, 15);
                String label = calendarentry.getField(1) + messages[4] + calendarentry.getField(4);
                canvas.addClippedString(false, label, x0 + 2.0F, y0 + 15.0F - 2.0F, rectangle);
            }
            // A full middle week: full grid width with top and bottom lines only; y uses the same
            // slot offset (k + 1) * 18 + 5 that pointForDate applies.
            if(!startsHere && !endsHere)
            {
                float x0 = gridX + 1.0F;
                float y0 = gridY + headerHeight + i1 * rowHeight + ((k + 1) * 18 + 5);
                float x1 = gridX + gridWidth;
                float y1 = y0 + 15.0F;
                float width = x1 - x0;
                canvas.addColor(false, backgroundColor);
                canvas.addRect(false, x0 + 1.0F, y0 + 1.0F, width - 2.0F, 14.0F);
                canvas.addColor(false, entryColor);
                canvas.addEllipse(false, x0, y0, x1, y0);
                canvas.addEllipse(false, x0, y1, x1, y1);
                canvas.addColor(false, textColor);
                Rectangle rectangle = new Rectangle((int) x0, (int) y0, (int) width, 15);
                String label = calendarentry.getField(1) + messages[4] + calendarentry.getField(4);
                canvas.addClippedString(false, label, x0 + 2.0F, y0 + 15.0F - 2.0F, rectangle);
            }
        }

        // reserve the used row on every day the entry covers
        for(int l1 = i; l1 <= j; l1++)
        {
            setOccupied(l1, k, true);
            if(flag != 0)
                return;
        }
    }

    /**
     * Draws an entry shown on its start day only, as a filled box inset 4 pixels and cellWidth - 8
     * = 132 pixels wide. y is the cell top plus (slot + 1) * 18 + 5, so slot 0 begins 23 pixels
     * down, just below the 18-pixel number strip. With no free slot it only raises that day's
     * count.
     */
    private void drawSingleDayEntry(com.brabeza.CalendarEntry calendarentry)
    {
        float f = 0.0F;
        float f2 = 0.0F;
        float f3 = 0.0F;
        GregorianCalendar gregoriancalendar = new GregorianCalendar();
        gregoriancalendar.setTime((Date) calendarentry.getField(2));
        int i = gregoriancalendar.get(Calendar.DAY_OF_MONTH);
        int j = findFreeRow(i);
        if(j < 0)
        {
            incrementCount(i);
            return;
        }
        Point2D point2d = cellOrigin(i);
        point2d.setLocation((float) point2d.getX(), point2d.getY() + (j + 1) * 18 + 5);
        f = (float) point2d.getX() + 4F;
        f2 = (float) point2d.getY();
        f3 = cellWidth - 8F;
        // Colors are swapped against the bars: the box is filled in countColor and the text is
        // drawn in backgroundColor.
        canvas.addColor(false, countColor);
        canvas.addRect(false, f, f2, f3, 15F);
        canvas.addColor(false, backgroundColor);
        Rectangle rectangle = new Rectangle((int) f, (int) f2, (int) f3, 15);
        String s = (String) calendarentry.getField(1);
        canvas.addClippedString(false, s, f + 2.0F, f2 + 15F - 2.0F, rectangle);
        setOccupied(i, j, true);
    }

    /**
     * Writes the overflow count in the slot below the last entry slot, from the cell's horizontal
     * midpoint, and marks that slot taken. With maxRowsPerCell 6 the text sits 7 * 18 + 5 = 131
     * pixels below the cell top, with its baseline 13 pixels lower.
     */
    private void drawDayCount(int i)
    {
        Point2D point2d = cellOrigin(i);
        float f = ((float) point2d.getY() + (maxRowsPerCell + 1) * 18 + 5);
        float f1 = (float) point2d.getX() + cellWidth / 2;
        canvas.addColor(false, countColor);
        String s = messages[1] + dayCounts[i] + messages[0];
        canvas.addRawString(false, s, f1, f + 15F - 2.0F);
        setOccupied(i, maxRowsPerCell, true);
    }

    /**
     * Same row arithmetic as cellOrigin: with an offset of 3, day 5 gives (3 + 5 - 1) / 7 = 1.
     */
    private int weekRowOf(int i)
    {
        return (firstWeekdayOffset() + i - 1) / 7;
    }

    private void incrementCount(int i)
    {
        dayCounts[i]++;
    }

    /**
     * For a date in the shown month, x moves along the day's cell in proportion to the time of day
     * within that weekday's working window, and y is at slot i. A date in an earlier month maps to
     * the left edge of day 1, and a date in a later month to the right edge of the last day.
     */
    private Point2D.Float pointForDate(Date date, int i)
    {
        int flag = ControlFlags.state;
        // A null date is logged with messages[3] and placed at (0, 0).
        if(date == null)
        {
            Logger.log(messages[3]);
            return new Point2D.Float();
        }
        GregorianCalendar gregoriancalendar = new GregorianCalendar();
        gregoriancalendar.setTime(date);
        int j = gregoriancalendar.get(Calendar.MONTH);
        if(j == month)
        {
            int k = gregoriancalendar.get(Calendar.DAY_OF_MONTH);
            int l = gregoriancalendar.get(Calendar.DAY_OF_WEEK);
            // A weekday with no start or end time is logged with messages[2] and placed at (0, 0).
            if(workStartDates[l] == null || workEndDates[l] == null)
            {
                Logger.log(messages[2]);
                return new Point2D.Float();
            }
            Point2D.Float float3 = cellOrigin(k);
            long l2 = workEndDates[l].getTime() - workStartDates[l].getTime();
            long l3 = l2 / 1000L;
            // With an 8:00 to 17:00 window (32400 s) and a time of 12:30, x = 4 + (45000 - 28800)
            // / 32400 * 132 = 4 + 66 = 70 pixels from the cell's left edge.
            float f = 4F +
                 ((float) (gregoriancalendar.get(Calendar.HOUR_OF_DAY) * 3600 + gregoriancalendar.get(Calendar.MINUTE) * 60 + gregoriancalendar.get(Calendar.SECOND)) - (float) workStartSeconds[l]) /
                 (float) l3 * (float) (cellWidth - 8);
            float3.setLocation(float3.getX() + f, float3.getY() + (i + 1) * 18 + 5);
            if(flag == 0)
                return float3;
        }
        if(j < month)
        {
            Point2D.Float float5 = cellOrigin(1);
            float5.setLocation(float5.getX(), float5.getY() + (i + 1) * 18 + 5);
            if(flag == 0)
                return float5;
        }
        Point2D.Float float6 = cellOrigin(daysInMonth());
        float6.setLocation(float6.getX() + cellWidth, float6.getY() + (i + 1) * 18 + 5);
        return float6;
    }

    /**
     * Maps a panel point back to a day of month; 0 means outside the grid or a blank cell. With
     * gridX 9, gridY 0, rowHeight 152 and an offset of 3, the point (300, 200) gives column 2 and
     * row (200 - 40) / 152 = 1, so day 1 * 7 + 2 - 3 + 1 = 7.
     */
    private int dayAtPoint(int i, int j)
    {
        if(i >= gridX && i <= gridX + gridWidth)
        {
            if(j >= gridY && j <= gridY + gridHeight)
            {
                int offset = firstWeekdayOffset();
                int column = (i - gridX) / cellWidth;
                int dayPoint = (j - gridY - headerHeight) / rowHeight * 7 + column - offset + 1;
                if(dayPoint < 1 || dayPoint > daysInMonth())
                    dayPoint = 0;
                return dayPoint;
            }
            return 0;
        } else
        {
            return 0;
        }
    }

    /**
     * Weekday of the shown month's first day, 0 for Sunday up to 6 for Saturday, which is also the
     * number of blank cells before day 1 in week row 0; it works on a copy so the shared calendar
     * stays put.
     */
    private int firstWeekdayOffset()
    {
        GregorianCalendar gregoriancalendar = new GregorianCalendar();
        gregoriancalendar.setTime(calendar.getTime());
        gregoriancalendar.set(Calendar.DAY_OF_MONTH, 1);
        gregoriancalendar.set(Calendar.HOUR_OF_DAY, 0);
        gregoriancalendar.set(Calendar.MINUTE, 0);
        gregoriancalendar.set(Calendar.SECOND, 1);
        gregoriancalendar.set(Calendar.MILLISECOND, 0);
        return gregoriancalendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Top-left corner of a day's cell: with an offset of 3, day 10 gives row (3 + 9) / 7 = 1 and
     * column 12 % 7 = 5, so x = 9 + 5 * 140 = 709 and y = gridY + 40 + rowHeight.
     */
    private Point2D.Float cellOrigin(int i)
    {
        int j = firstWeekdayOffset();
        int k = (j + i - 1) / 7;
        int l = (j + i - 1) % 7;
        float f = gridX + (float) l * (float) cellWidth;
        int i1 = rowHeight;
        float f2 = (float) gridY + (float) headerHeight + k * i1;
        return new Point2D.Float(f, f2);
    }

    /**
     * Leading blank cells plus days decide the row count: an offset of 6 with 31 days gives 37, so
     * 6 rows; an offset of 0 with 28 days gives 28, so 4 rows.
     */
    private int rowsNeeded()
    {
        int i = firstWeekdayOffset() + daysInMonth();
        if(i > 35)
            return 6;
        return i > 28 ? 5 : 4;
    }

    /**
     * Looks up the month's length by month index and adds one for February in a leap year of the
     * shown year.
     */
    private int daysInMonth()
    {
        int i = daysPerMonth[month];
        if(calendar.isLeapYear(year) && month == 1)
            i++;
        return i;
    }

    /**
     * Advances one month and refreshes the derived state in the order it depends on: month and
     * year, then layout and bounds, then reloadEntries (which filters against monthStart and
     * monthEnd), then cleared occupancy and counts before the repaint. The selection returns to
     * day 1.
     */
    public void nextMonth()
    {
        selectedDay = 1;
        calendar.add(Calendar.MONTH, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        recomputeLayout();
        computeMonthBounds();
        reloadEntries();
        clearOccupancy();
        clearCounts();
        needsRepaint = true;
        refresh();
    }

    /**
     * Same sequence as nextMonth, one month back; the calendar rolls the year over from January to
     * December.
     */
    public void previousMonth()
    {
        selectedDay = 1;
        calendar.add(Calendar.MONTH, -1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        recomputeLayout();
        computeMonthBounds();
        reloadEntries();
        clearOccupancy();
        clearCounts();
        needsRepaint = true;
        refresh();
    }

    /**
     * The panel asks for its fixed 1000 by 800 size, which the grid arithmetic assumes.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(panelWidth, panelHeight);
    }

    public Dimension getMaximumSize()
    {
        return new Dimension(panelWidth, panelHeight);
    }

    /**
     * Refills layout from entries for the shown month, skipping entries whose field 7 is true;
     * entries must already have been set by loadEntries.
     */
    public void reloadEntries()
    {
        int flag = ControlFlags.state;
        layout.clear();
        for(Iterator<com.brabeza.CalendarEntry> iterator = entries.iterator(); iterator.hasNext();)
        {
            com.brabeza.CalendarEntry calendarentry = iterator.next();
            if(!((Boolean) calendarentry.getField(7)).booleanValue())
            {
                Date date = (Date) calendarentry.getField(2);
                Date date1 = (Date) calendarentry.getField(3);
                // Keeps an entry that starts or ends inside the month, or that starts before it
                // and ends after it, so an entry spanning the whole month is kept by the third
                // test.
                if(isInMonth(date) || isInMonth(date1) || (isBeforeMonth(date) && isAfterMonth(date1)))
                    layout.add(calendarentry);
                if(flag != 0)
                    break;
            }
        }

    }

    private boolean isInMonth(Date date)
    {
        return !date.before(monthStart) && !date.after(monthEnd);
    }

    private boolean isBeforeMonth(Date date)
    {
        return date.before(monthStart);
    }

    private boolean isAfterMonth(Date date)
    {
        return date.after(monthEnd);
    }

    /**
     * Takes entries from the current project (the argument supplies only schedules), drops the
     * first entry whose field 0 is 0 and refills layout. It then sets each weekday's working
     * window from the first schedule: the earliest of three starts and the latest of three ends.
     * Weekdays without a schedule or work day fall back to 8:00 to 17:00.
     */
    public void loadEntries(com.brabeza.EntrySource entrysource)
    {
        int flag = ControlFlags.state;
        entries = SPVFrame.getProject().getEntries();
        boolean reload = true;
        Iterator iterator = entries.iterator();
        while(iterator.hasNext())
        {
            com.brabeza.CalendarEntry calendarentry = (com.brabeza.CalendarEntry) iterator.next();
            Integer integer = (Integer) calendarentry.getField(0);
            if(flag != 0)
            {
                reload = false;
                break;
            }
            // only the first entry with id 0 is removed, the iteration stops right after it
            if(integer.intValue() == 0)
            {
                // The break right after removing through the list means the iterator is never
                // advanced after the change, so no ConcurrentModificationException arises.
                entries.remove(calendarentry);
                break;
            }
        }

        if(reload)
            reloadEntries();
        // Default window 8:00 to 17:00, nine hours, matching workStartSeconds 28800 = 8 * 3600.
        GregorianCalendar gregoriancalendar = new GregorianCalendar(1970, 1, 1, 8, 0);
        GregorianCalendar gregoriancalendar1 = new GregorianCalendar(1970, 1, 1, 17, 0);
        Date date = gregoriancalendar.getTime();
        Date date1 = gregoriancalendar1.getTime();
        com.brabeza.Schedule schedule = null;
        LinkedList scheduls = entrysource.getSchedules();
        if(scheduls.size() > 0)
            schedule = (com.brabeza.Schedule) scheduls.get(0);
        if(schedule == null)
        {
            for(int i = 1; i <= 7; i++)
            {
                workStartDates[i] = date;
                workEndDates[i] = date1;
                workStartSeconds[i] = 28800L;
                if(flag != 0)
                    break;
            }

        } else
        {
            GregorianCalendar gregoriancalendar2 = new GregorianCalendar();
            for(int j = 1; j <= 7; j++)
            {
                com.brabeza.WorkDay workday = schedule.getWorkDay(j);
                if(workday != null)
                {
                    Date date4 = workday.getFirstStart();
                    Date date5 = workday.getSecondStart();
                    Date date6 = workday.getThirdStart();
                    // If all three starts are null the start stays null with 0 seconds, and
                    // pointForDate then treats that weekday as having no window.
                    workStartDates[j] = earliestOf(date4, date5, date6);
                    if(workStartDates[j] != null)
                    {
                        gregoriancalendar2.setTime(workStartDates[j]);
                        workStartSeconds[j] =
                            gregoriancalendar2.get(Calendar.HOUR_OF_DAY) * 3600 + gregoriancalendar2.get(Calendar.MINUTE) * 60 +
                            gregoriancalendar2.get(Calendar.SECOND);
                        if(flag != 0)
                            workStartSeconds[j] = 0L;
                    } else
                    {
                        workStartSeconds[j] = 0L;
                    }
                    Date date7 = workday.getFirstEnd();
                    Date date8 = workday.getSecondEnd();
                    Date date9 = workday.getThirdEnd();
                    workEndDates[j] = latestOf(date7, date8, date9);
                    if(flag != 0)
                    {
                        workStartDates[j] = date;
                        workEndDates[j] = date1;
                        workStartSeconds[j] = 28800L;
                    }
                } else
                {
                    workStartDates[j] = date;
                    workEndDates[j] = date1;
                    workStartSeconds[j] = 28800L;
                }
                if(flag != 0)
                    break;
            }

        }
        if(SPVFrame.guardCount != 0)
        {
            flag++;
            ControlFlags.state = flag;
        }
        return;
    }

    /**
     * Returns the earliest non-null of the three dates, or null only when all three are null; for
     * example null, 9:00 and 8:00 gives 8:00. Between equal dates either may be returned.
     */
    private Date earliestOf(Date date, Date date1, Date date2)
    {
        if(date == null)
        {
            if(date1 == null)
            {
                if(date2 == null)
                {
                    return date;
                }
                return date2;
            }
            if(date2 == null)
            {
                return date1;
            }
            return date1.before(date2) ? date1 : date2;
        }
        if(date1 == null)
        {
            if(date2 == null)
            {
                return date;
            }
            return date.before(date2) ? date : date2;
        }
        if(date2 == null)
        {
            return date.before(date1) ? date : date1;
        }
        Date date10;
        if(date.before(date1))
        {
            date10 = date.before(date2) ? date : date2;
        } else
        {
            Date date11;
            if(date1.before(date2))
                date11 = date1;
            else
                date11 = date2;
            date10 = date11;
        }
        return date10;
    }

    /**
     * Mirror of earliestOf: the latest non-null date, or null when all three are null.
     */
    private Date latestOf(Date date, Date date1, Date date2)
    {
        if(date == null)
        {
            if(date1 == null)
            {
                if(date2 == null)
                {
                    return date;
                }
                return date2;
            }
            if(date2 == null)
            {
                return date1;
            }
            return date1.after(date2) ? date1 : date2;
        }
        if(date1 == null)
        {
            if(date2 == null)
            {
                return date;
            }
            return date.after(date2) ? date : date2;
        }
        if(date2 == null)
        {
            return date.after(date1) ? date : date1;
        }
        Date date10;
        if(date.after(date1))
        {
            date10 = date.after(date2) ? date : date2;
        } else
        {
            Date date11;
            if(date1.after(date2))
                date11 = date1;
            else
                date11 = date2;
            date10 = date11;
        }
        return date10;
    }

    /**
     * A left click on a day cell opens view 6 on that day in DAY mode; clicks on blank cells or
     * outside the grid do nothing.
     */
    public void mouseClicked(MouseEvent mouseevent)
    {
        int i = dayAtPoint(mouseevent.getX(), mouseevent.getY());
        if(i != 0 && mouseevent.getButton() == MouseEvent.BUTTON1)
        {
            GregorianCalendar gregoriancalendar = new GregorianCalendar();
            gregoriancalendar.setTime(calendar.getTime());
            gregoriancalendar.set(Calendar.DAY_OF_MONTH, i);
            SPVFrame.openView(6, new DateSelection(gregoriancalendar.getTime(), ViewMode.DAY));
        }
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
    }

    /**
     * Leaving the panel always clears the hover state in SPVFrame.
     */
    public void mouseExited(MouseEvent mouseevent)
    {
        SPVFrame.resetHover(true);
    }

    public void mousePressed(MouseEvent mouseevent)
    {
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
    }

    /**
     * Over a day cell, hover is set when SPVFrame accepts the event; anywhere else the hover is
     * cleared.
     */
    public void mouseMoved(MouseEvent mouseevent)
    {
        if(dayAtPoint(mouseevent.getX(), mouseevent.getY()) != 0)
        {
            if(!SPVFrame.acceptsMouseEvent(mouseevent))
                return;
            SPVFrame.setHover();
            if(ControlFlags.state == 0)
                return;
        }
        SPVFrame.resetHover(true);
    }

    public void mouseDragged(MouseEvent mouseevent)
    {
    }

    /**
     * Rebuilds so the grid and selected-day outlines appear; focusLost runs the same rebuild to
     * remove them.
     */
    public void focusGained(FocusEvent focusevent)
    {
        focused = true;
        reloadEntries();
        clearOccupancy();
        clearCounts();
        needsRepaint = true;
        refresh();
    }

    public void focusLost(FocusEvent focusevent)
    {
        focused = false;
        reloadEntries();
        clearOccupancy();
        clearCounts();
        needsRepaint = true;
        refresh();
    }

    /**
     * Arrow keys move the selection by a week or a day, then moveSelection wraps it into the month
     * and repaints; Space or Enter opens the selected day in view 6; other keys are ignored.
     */
    public void keyPressed(KeyEvent keyevent)
    {
        int flag = ControlFlags.state;
        int keyCode = keyevent.getKeyCode();
        switch(keyCode)
        {
        case KeyEvent.VK_UP: // up
            selectedDay -= 7;
            moveSelection(keyCode);
            if(flag == 0)
                return;
            // fall through

        case KeyEvent.VK_DOWN: // down
            selectedDay += 7;
            moveSelection(keyCode);
            if(flag == 0)
                return;
            // fall through

        case KeyEvent.VK_RIGHT: // right
            selectedDay++;
            moveSelection(keyCode);
            if(flag == 0)
                return;
            // fall through

        case KeyEvent.VK_LEFT: // left
            selectedDay--;
            moveSelection(keyCode);
            if(flag == 0)
                return;
            // fall through

        case KeyEvent.VK_SPACE: // space
        case KeyEvent.VK_ENTER: // enter
            GregorianCalendar gregoriancalendar = new GregorianCalendar();
            gregoriancalendar.setTime(calendar.getTime());
            gregoriancalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
            SPVFrame.openView(6, new DateSelection(gregoriancalendar.getTime(), ViewMode.DAY));
            return;

        default:
            return;
        }
    }

    /**
     * Wraps selectedDay back into 1..daysInMonth while keeping its weekday column, then rebuilds
     * and repaints. Key codes 37 and 39 are KeyEvent.VK_LEFT and VK_RIGHT.
     */
    private void moveSelection(int i)
    {
        int flag = ControlFlags.state;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int j = daysInMonth();
        // wrap the selection around the month
        adjust:
        {
            // Left from day 1 reaches 0 and wraps to the last day.
            if(selectedDay == 0 && i == 37)
            {
                selectedDay = j;
                if(flag == 0)
                    break adjust;
            }
            // Right from the last day reaches one past it and wraps to day 1.
            if(selectedDay == j + 1 && i == 39)
            {
                selectedDay = 1;
                if(flag == 0)
                    break adjust;
            }
            // Down past the end goes back five weeks, and one more week forward if that lands at 0
            // or below: with 30 days, day 28 goes to 35, then 0, then 7; day 30 goes to 37, then
            // 2.
            if(selectedDay > j)
            {
                selectedDay -= 35;
                if(selectedDay >= 10)
                {
                    selectedDay -= 7;
                    if(flag == 0)
                        break adjust;
                }
                if(selectedDay > 0)
                    break adjust;
                selectedDay += 7;
                if(flag == 0)
                    break adjust;
            }
            // Up before day 1 goes forward five weeks, and back one if that passes the end: with
            // 30 days, day 3 goes to -4, then 31, then 24.
            if(selectedDay <= 0)
            {
                selectedDay += 35;
                if(selectedDay > j)
                    selectedDay -= 7;
            }
        }
        // Rebuilds so the selection outline moves to the new day.
        reloadEntries();
        clearOccupancy();
        clearCounts();
        needsRepaint = true;
        refresh();
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

    public void keyTyped(KeyEvent keyevent)
    {
    }

    // first step of decoding the masked string constants
    private static char[] unmaskChars(String s)
    {
        // An input shorter than two characters has its first char XORed with 0x51; longer input
        // passes through unchanged.
        char[] ac = s.toCharArray();
        if(ac.length < 2)
            ac[0] = (char) (ac[0] ^ 0x51);
        return ac;
    }

    // second step of decoding the masked string constants
    private static String unmaskString(char[] ac)
    {
        // XORs each char with a key picked by its position modulo 5 from five fixed values, then
        // interns the result so equal decoded texts share one String instance.
        int length = ac.length;
        int i = 0;
        do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 52;
                break;
            case 1:
                key = 117;
                break;
            case 2:
                key = 123;
                break;
            case 3:
                key = 70;
                break;
            default:
                key = 81;
                break;
            }
            ac[i] = (char) (ac[i] ^ key);
            i++;
        } while(i < length);
        return new String(ac).intern();
    }

    /**
     * Static initializers run in textual order, so this block runs after weekdayNames and messages
     * are built; it sets daysPerMonth and makes the first paint rebuild the canvas.
     */
    static
    {
        daysPerMonth = new int[] {};
        needsRepaint = true;
    }
}
