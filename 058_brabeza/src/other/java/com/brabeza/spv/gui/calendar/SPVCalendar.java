package com.brabeza.spv.gui.calendar;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.SortedTaskList;
import com.brabeza.spv.SortedTaskListNode;
import com.brabeza.spv.gui.GPipeline;
import com.brabeza.spv.gui.datedetail.DateDetailView;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJCalendar;
import com.brabeza.steelj.SteelJCalendarHours;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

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
import java.util.LinkedList;

import javax.swing.JPanel;

/* DESIGN NOTE-- SPVCalendar relies on the following assumptions:
 *
 * 1. Working hours depend only on the day of the week, and only the first
 *    base calendar of the file is consulted.
 *
 * 2. A working day is treated as a single time frame, running from the
 *    earliest of its start times to the latest of its finish times.
 */

/**
 * This panel creates a calendar-formatted view of the Sleuth data, based on
 * the current date and the tasks that fall partially or wholly in that month.
 */

public class SPVCalendar extends JPanel
	implements MouseListener, MouseMotionListener, FocusListener, KeyListener {
	private static final boolean TAIL = false;
	
	// size of the whole component, in points
    public static int componentWidth = 1000;
	private static int componentHeight = 800;
	private static int dayWidth = 140;
	/**
	 * Seven columns of 140 give 980, so hMargin is (1000-980)/2-1 = 9. hMargin is computed once at
	 * class load, so later changes to componentWidth do not recenter the frame.
	 */
	private static int frameWidth = 7*dayWidth;
	private static int dayNamesHeight = 40;
	private int rows = 0;
	private int dayHeight = 0; // recalced based on month
	private int frameHeight = 0; // recalced based on month
	private int slotCapacity = 0; // recalced based on month
	// centers the frame horizontally
	private static int hMargin = (componentWidth - SPVCalendar.frameWidth)/2 - 1;
	private int vMargin = 0; // recalced based on month
    private static String[] dayName = {
    		SPVStrings.getString("DAY_SUN"), 
    		SPVStrings.getString("DAY_MON"),
            SPVStrings.getString("DAY_TUE"), 
            SPVStrings.getString("DAY_WED"), 
            SPVStrings.getString("DAY_THU"),
            SPVStrings.getString("DAY_FRI"), 
            SPVStrings.getString("DAY_SAT")
    };
    private static int[] daysInMonth = {
    		31, // January
    		28, // February
    		31, // March
    		30, // April
    		31, // May
    		30, // June
    		31, // July
    		31, // August
    		30, // September
    		31, // October
    		30, // November
    		31  // December
    };

    // used to calculate the number of days in the month; we are only dealing
    // with one month at a time though.
    GregorianCalendar cal = null;
    private int month = 0;
    private int year = 0;

    // colors
    Color color_bg = null;
    Color color_frame = null;
    Color color_barBorder = null;
    Color color_text = null;
    Color color_dayShade = null;
    Color color_milestone = null;

    // set whenever the calendar must be redrawn
    private static boolean dirty = true;

    GPipeline pipe = null;
    
    // consider us for this month every task that falls within the month start and end dates,
    // calculated at the time the user navigates months
    private LinkedList<SteelJTask> fullTaskList = null; // all non-blank tasks
    private SortedTaskList monthlyTaskList = null; // all non-parent tasks for this month
    private Date beginningOfMonth = null; // calculated based on current month shown
    private Date endOfMonth = null; // calculated based on current month shown

    /**
     * MAX_SLOTS equals the largest slotCapacity, reached with 4 rows: 190/18 - 2 = 8. slotFilled
     * has MAX_SLOTS+1 columns so plotMoreMarker can reserve index slotCapacity.
     */
    private static final int MAX_SLOTS = 8;
    private static final int SLOT_HEIGHT = 18;
    private static final float BAR_HEIGHT = 15f;
    private static final float BAR_TEXT_LEFT_MARGIN = 2f;
    private static final float DAY_HORIZ_MARGIN = 4f;
    
    // which slots of each day's box are already taken by a task
    private boolean[][] slotFilled = new boolean[32][MAX_SLOTS+1];
    
    // increments for every task covering a slot that isn't available
    private int[] overflow = new int[32]; // indexed by 1..31, not 0..30
    
    // the working start and end times associated with each working day, checked
    // when we need to plot the absolute time in the work day for a date
    private Date[] workingStartTime = new Date[8]; // 1-7 not 0-6
    private Date[] workingFinishTime = new Date[8]; // 1-7 not 0-6
    private long[] workingStartTimeInSecs = new long[8]; // 1-7 not 0-6
    
    private boolean hasFocus; // this view has keyboard focus
    
    // start our focused day on the first day of the month for pretty arrow keys
    private int focusedDayOfMonth = 1;

    public SPVCalendar() {
        pipe = new GPipeline();
        cal = new GregorianCalendar();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH); // Calendar.JANUARY is 0
        monthlyTaskList = new SortedTaskList();
        // rowsNeeded reads cal, month and year, so those are set first.
        reCalcHeights();
        reCalcDates();
        addMouseListener(this);
        addMouseMotionListener(this);
    	setFocusable(true);
    	addFocusListener(this);
    	addKeyListener(this);
    }

    private void clearSlots() {
    	for (int i=0; i<32; i++) {
    		for (int j=0; j<MAX_SLOTS; j++) {
    			slotFilled[i][j] = false;
    		}
    	}
    }
    
    private void clearOverflow() {
    	for (int i=0; i<32; i++) {
    		overflow[i] = 0;
    	}
    }
    
    private void setSlot(int day, int slot, boolean filled) {
    	slotFilled[day][slot] = filled;
    }
    
    /**
     * This method searches the slot list for an open space on the provided day,
     * and returns -1 if all slots are full. Zero-indexed from top row to bottom.
     * @param day
     * @return
     */
    private int firstOpenSlot(int day) {
    	// The bound is slotCapacity, not MAX_SLOTS, so months with 5 or 6 rows offer fewer slots
    	// per day.
    	for (int i=0; i<slotCapacity; i++) {
    		if (!slotFilled[day][i]) return i;
    	}
    	return -1;
    }

    /**
     * dirty is static, so it is shared by every SPVCalendar instance.
     */
    public static boolean isDirty() {
    	return dirty;
    }
    
    /**
     * This does not clear slots or overflow. Callers must do that, as nextMonth, prevMonth and the
     * focus and key handlers do.
     */
    public void setDirty(boolean d) {
    	dirty = d;
    }
    
    public void initialize() {
        // The color fields stay null until this runs.
        setDoubleBuffered(false);
        color_bg = new Color(0xff, 0xff, 0xff);
        color_frame = new Color(0x00, 0x00, 0x00);
        color_barBorder = new Color(0x00, 0x00, 0xff);
        color_text = new Color(0x00, 0x00, 0x00);
        color_dayShade = new Color(0xf0, 0xf0, 0xf0);
        color_milestone = new Color(0x00, 0x00, 0x00);
        // reset slot and overflow tracking
        clearSlots();
        clearOverflow();
    }

    private void reCalcHeights() {
    	rows = rowsNeeded();
        dayHeight = (componentHeight-dayNamesHeight) / rows;
        // Two slot heights are kept out of the task slots: the date-number band at the top and the
        // "more" marker row at the bottom. Rows 4, 5 and 6 give dayHeight 190, 152 and 126, and
        // slotCapacity 8, 6 and 5.
        slotCapacity = (dayHeight / SLOT_HEIGHT) - 2;
        // fill an even multiple of dayHeight size
        frameHeight = (rows*dayHeight + dayNamesHeight);
        // recenter vertically
        vMargin = (componentHeight-frameHeight)/2;
    }

    private void reCalcDates() {
        GregorianCalendar c = new GregorianCalendar();
        //recalc beginningOfMonth
        c.setTime(cal.getTime());
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        beginningOfMonth = c.getTime();
        //recalc endOfMonth
        c.set(Calendar.DAY_OF_MONTH, getDaysInMonth());
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        endOfMonth = c.getTime();
    }

    public void update() {
    	revalidate();
    	repaint();
    }

    protected synchronized void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
		setBackground(Color.WHITE);
		super.paintComponent(g2);
		
        // Drawing is recorded into pipe only while dirty; otherwise the existing contents of pipe
        // are rendered again. Slots and overflow fill up during this pass, so whoever sets dirty
        // must clear them first, or the new pass finds every slot taken by the old one.
        if (dirty) {
        	SPVFrame.setWaitCursor();
            pipe.clear();
            // paint entire component blank
            Font oldFont = g2.getFont();
            pipe.setPaint(TAIL, color_bg);
            pipe.drawFilledRectangle(TAIL, 0, 0, componentWidth, componentHeight);
            // box entire month, draw the inner lines and day names
            pipe.setPaint(TAIL, color_frame);
            pipe.drawRectangle(TAIL, hMargin, vMargin, frameWidth, frameHeight);
            // highlight the border if this panel has focus
        	if (hasFocus) {
        		pipe.setPaint(TAIL, SPVUtils.COLOR_HIGHLIGHT_COLOR);
        		pipe.drawRectangle(TAIL, hMargin+1, vMargin+1, frameWidth-2, frameHeight-2);
        		pipe.setPaint(TAIL, color_frame);
        	}
            pipe.drawLine(TAIL, hMargin, vMargin+dayNamesHeight,
                          hMargin+frameWidth, vMargin+dayNamesHeight);
            float y1 = vMargin+dayNamesHeight-2;
            for (int i=0; i<7; i++) {
                float x1 = hMargin + (i*dayWidth) + dayWidth/2;
                pipe.drawStringCentered(TAIL, dayName[i], x1, y1);
            }
            // print our Month & Year
            Font dateFont = new Font(
                    oldFont.getFontName(), Font.BOLD, oldFont.getSize() + 1);
            pipe.setFont(TAIL, dateFont);
            float x1 = componentWidth/2; // center horizontally
            y1 = vMargin+dayNamesHeight-22;
            String sMonth = CalendarView.months[month];
            pipe.drawStringCentered(TAIL, sMonth + " " + year, x1, y1);
            pipe.setFont(TAIL, oldFont);
            // draw the darker horizontal frame lines
            x1 = hMargin;
            float x2 = hMargin+frameWidth;
            for (int i=0; i<=(rows-1); i++) {
                y1 = vMargin+dayNamesHeight+i*dayHeight;
                float y2 = y1;
                if (i > 0) {
                    pipe.setPaint(TAIL, color_frame);
                    pipe.drawLine(TAIL, x1, y1, x2, y2);
                }
                // recolor the date region
                pipe.setPaint(TAIL, color_dayShade);
                pipe.drawFilledRectangle(TAIL, x1+1, y1+1, frameWidth-2, 18);
            }

            // print our numbers for each day
            cal.set(Calendar.DAY_OF_MONTH, 1);
            int daysInThisMonth = getDaysInMonth();
            pipe.setPaint(TAIL, color_text);
            for (int i=1; i<=daysInThisMonth; i++) {
                Point2D.Float origin=getOriginOfDay(i);
                x1 = (float)origin.getX();
                y1 = (float)origin.getY();
                pipe.drawString(TAIL, Integer.toString(i), x1+DAY_HORIZ_MARGIN, y1+18-1);
                // show focus around selected day if this panel has focus
                if (hasFocus && (i == focusedDayOfMonth)) {
                    pipe.setPaint(TAIL, SPVUtils.COLOR_HIGHLIGHT_COLOR);
                    pipe.drawRectangle(TAIL, x1+1, y1+1, dayWidth-2, dayHeight-2);
                    pipe.setPaint(TAIL, color_text);
                }
            }
            // vertical lines across the days
            y1 = vMargin+dayNamesHeight;
            float y2 = vMargin+frameHeight;
            for (int i=1; i<=6; i++) {
                x1 = hMargin+i*dayWidth;
                x2 = x1;
                pipe.drawLine(TAIL, x1, y1, x2, y2);
            }
            // go through our list of tasks for this month, and draw them
            pipe.setFont(TAIL, new Font(oldFont.getName(), Font.PLAIN, 10));
            // Tasks are plotted in list order, so earlier entries claim the upper slots and later
            // ones overflow first.
            for (SortedTaskListNode currTaskNode = monthlyTaskList.getFirst();
                 currTaskNode != null; currTaskNode = currTaskNode.getNext()) {
                plotTask(currTaskNode.getTask());
            }
            // go through our overflow indicators that got too many jobs
            int lastDay = getDaysInMonth();
            for (int i=1; i<=lastDay; i++) {
            	if (overflow[i] > 0) plotMoreMarker(i);
            }
            pipe.setFont(TAIL, oldFont);
            dirty = false;
        	SPVFrame.setDefaultCursor();
        }
        pipe.render(g2);
    }

    /**
     * When we plot a bar-based task, we want to start it in the upper-left
     * corner of our date's box, and lay it out horizontally until we
     * reach the end of the current row. On subsequent rows, we start the task
     * bars at the left margin and plot horizontally again.
     *
     * If a day can't fit any more jobs, increment the overflow indicator.
     */
    private void plotTask(SteelJTask t) {
        GregorianCalendar c = new GregorianCalendar();
        Date startDate = (Date)t.get(2);
        Date finishDate = (Date)t.get(3);
        // The milestone flag is unboxed, so a null value throws NullPointerException.
        Boolean milestone = (Boolean)t.get(11);
        if (milestone) {
        	plotMilestone(t);
        	return;
        }
        // Because the startDate and finishDate may fall outside this current
        // month, we may set the start and/or finish date to the beginning or
        // end of the month so that the bar only reflects the current month.
        // We must compare the start and finish months to the month SPVCalendar
        // is viewing.
        c.setTime(startDate);
        // Months are compared as year*12+month so year boundaries order correctly. December of
        // year Y is Y*12+11 and January of Y+1 is Y*12+12.
        int startMonth = c.get(Calendar.YEAR)*12 + c.get(Calendar.MONTH);
        int startDay;
        // A task that started in an earlier month is clamped to day 1, and one that finishes later
        // is clamped to the last day. This keeps row spans and slot reservations inside this
        // month.
        if (startMonth < year*12 + month) startDay = 1;
        else startDay = c.get(Calendar.DAY_OF_MONTH);
        c.setTime(finishDate);
        int finishMonth = c.get(Calendar.YEAR)*12 + c.get(Calendar.MONTH);
        int finishDay;
        if (finishMonth > year*12 + month) finishDay = getDaysInMonth();
        else finishDay = c.get(Calendar.DAY_OF_MONTH);
        // Only the start day's slots are checked. The slot found here is then reserved on every
        // day from startDay to finishDay.
        int openSlot = firstOpenSlot(startDay);
        if (openSlot < 0) {
        	// With no slot free on the start day, the task counts as overflow on every day it
        	// covers in this month.
        	for (int i=startDay; i<=finishDay; i++) {
        		addMoreMarker(i);
        	}
        	return;
        }
        // calculate the rows covered
        int startRow = dayToRow(startDay);
        int finishRow = dayToRow(finishDay);
        for (int row=startRow; row<=finishRow; row++) {
            boolean startsOnRow = (row == dayToRow(startDay));
            boolean endsOnRow = (row == dayToRow(finishDay));
            // Exactly one of the four cases below applies per row. One bar segment is drawn per
            // calendar row, with its side left open where the task continues on a neighbouring
            // row.
            if (startsOnRow && endsOnRow) {
                // start and end on the same row; easy job
                Point2D.Float upperLeft = dateToPoint(startDate, openSlot);
                Point2D.Float upperRight = dateToPoint(finishDate, openSlot);
                float x1 = (float)upperLeft.getX();
                float y1 = (float)upperLeft.getY();
                float x2 = (float)upperRight.getX();
                float width = x2 - x1;
                // draw border
                pipe.setPaint(TAIL, color_barBorder);
                pipe.drawRectangle(TAIL, x1, y1, width, BAR_HEIGHT);
                // flood it
                pipe.setPaint(TAIL, color_bg);
                pipe.drawFilledRectangle(TAIL, x1+1, y1+1, width-2, BAR_HEIGHT-1);
                // write the text
                pipe.setPaint(TAIL, color_text);
                // Text is clipped to the bar, so long names do not spill into neighbouring days.
                Rectangle clipRect = new Rectangle((int)x1, (int)y1, (int)width, (int)BAR_HEIGHT);
                String s = t.get(1) + ", " 
                		+ t.get(4);
                pipe.drawString(TAIL, s, x1+BAR_TEXT_LEFT_MARGIN,
                		y1+BAR_HEIGHT-2, clipRect);
            }
            if (startsOnRow && !endsOnRow) {
                // ends on next row, so fill to end of this date's row
                // draw the box empty; set the top and left sides
                Point2D.Float upperLeft = dateToPoint(startDate, openSlot);
                float x1 = (float)upperLeft.getX();
                float y1 = (float)upperLeft.getY();
                float x2 = (float)hMargin+frameWidth;
                float y2 = y1+BAR_HEIGHT;
                float width = x2 - x1;
                // flood it
                pipe.setPaint(TAIL, color_bg);
                pipe.drawFilledRectangle(TAIL, x1+1, y1+1, width-2, BAR_HEIGHT-1);
                // draw border
                pipe.setPaint(TAIL, color_barBorder);
                pipe.drawLine(TAIL, x1, y1, x2, y1);
                pipe.drawLine(TAIL, x1, y1, x1, y2);
                pipe.drawLine(TAIL, x1, y2, x2, y2);
                // write the text
                pipe.setPaint(TAIL, color_text);
                Rectangle clipRect = new Rectangle((int)x1, (int)y1, (int)width, (int)BAR_HEIGHT);
                String s = t.get(1) + ", " 
                		+ t.get(4);
                pipe.drawString(TAIL, s, x1+BAR_TEXT_LEFT_MARGIN,
                		y1+BAR_HEIGHT-2, clipRect);
            }
            if (!startsOnRow && endsOnRow) {
                // starts on a previous row, so start at very left of this date's row
                // draw the box empty, then fill it
                Point2D.Float upperRight = dateToPoint(finishDate, openSlot);
                float x1 = (float)hMargin + 1;
                float x2 = (float)upperRight.getX();
                float y1 = (float)upperRight.getY();
                float y2 = y1+BAR_HEIGHT;
                float width = x2 - x1;
                // flood it
                pipe.setPaint(TAIL, color_bg);
                pipe.drawFilledRectangle(TAIL, x1+1, y1+1, width-2, BAR_HEIGHT-1);
                // draw border
                pipe.setPaint(TAIL, color_barBorder);
                pipe.drawLine(TAIL, x1, y1, x2, y1);
                pipe.drawLine(TAIL, x2, y1, x2, y2);
                pipe.drawLine(TAIL, x1, y2, x2, y2);
                // write the text
                pipe.setPaint(TAIL, color_text);
                Rectangle clipRect = new Rectangle((int)x1, (int)y1, (int)width, (int)BAR_HEIGHT);
                String s = t.get(1) + ", " 
                		+ t.get(4);
                pipe.drawString(TAIL, s, x1+BAR_TEXT_LEFT_MARGIN,
                		y1+BAR_HEIGHT-2, clipRect);
            }
            if (!startsOnRow && !endsOnRow) {
                // fills whole date row, join at left and right edges
                float x1 = (float)hMargin + 1;
                // A middle row has no date to convert, so y repeats dateToPoint's slot offset: row
                // top plus (slot+1)*SLOT_HEIGHT plus 5.
                float y1 = (float)vMargin + dayNamesHeight + row*dayHeight 
                		+ (openSlot+1)*SLOT_HEIGHT + 5;
                float x2 = (float)hMargin + frameWidth;
                float y2 = y1+BAR_HEIGHT;
                float width = x2 - x1;
                // draw the box empty, then fill it
                pipe.setPaint(TAIL, color_bg);
                pipe.drawFilledRectangle(TAIL, x1+1, y1+1, width-2, BAR_HEIGHT-1);
                pipe.setPaint(TAIL, color_barBorder);
                pipe.drawLine(TAIL, x1, y1, x2, y1);
                pipe.drawLine(TAIL, x1, y2, x2, y2);
                // write the text
                pipe.setPaint(TAIL, color_text);
                Rectangle clipRect = new Rectangle((int)x1, (int)y1, (int)width, (int)BAR_HEIGHT);
                String s = t.get(1) + ", " 
                		+ t.get(4);
                pipe.drawString(TAIL, s, x1+BAR_TEXT_LEFT_MARGIN,
                		y1+BAR_HEIGHT-2, clipRect);
            }
        }
        // reserve the slot we just filled
        for (int i=startDay; i<=finishDay; i++) {
        	setSlot(i, openSlot, true);
        }
    }
    
    /**
     * When a task is a milestone, it is plotted much more simply.
     * @param t The task to be plotted.
     */
    private void plotMilestone(SteelJTask t) {
        GregorianCalendar c = new GregorianCalendar();
        Date startDate = (Date)t.get(2);
        c.setTime(startDate);
        // A milestone takes one slot on one day, the start date's day of month. Its finish date is
        // not read.
        int startDay = c.get(Calendar.DAY_OF_MONTH);
        int openSlot = firstOpenSlot(startDay);
        if (openSlot < 0) {
        	addMoreMarker(startDay);
        	return;
        }
        Point2D.Float upperLeft = getOriginOfDay(startDay);
        upperLeft.setLocation( (float)upperLeft.getX(),
        		(float)upperLeft.getY() + (openSlot+1)*SLOT_HEIGHT + 5 );
        // pad left by DAY_HORIZ_MARGIN; pad right by 2* -> DAY_HORIZ_MARGIN
        float x1 = (float)upperLeft.getX()+DAY_HORIZ_MARGIN;
        float y1 = (float)upperLeft.getY();
        float width = dayWidth-(2*DAY_HORIZ_MARGIN);
        // flood milestone box without borders
        pipe.setPaint(TAIL, color_milestone);
        pipe.drawFilledRectangle(TAIL, x1, y1, width, BAR_HEIGHT);
        // use background color for text
        pipe.setPaint(TAIL, color_bg);
        // write the text
        Rectangle clipRect = new Rectangle((int)x1, (int)y1, (int)width, (int)BAR_HEIGHT);
        String s = (String)t.get(1); 
        pipe.drawString(TAIL, s, x1+BAR_TEXT_LEFT_MARGIN,
        		y1+BAR_HEIGHT-2, clipRect);
        setSlot(startDay, openSlot, true);
    }
    
    /**
     * When a day has overflowing jobs, display an indicator. Render just
     * below the last slot on the given date.
     * @param day The day to plot the indicator on.
     */
    private void plotMoreMarker(int day) {
        Point2D.Float targetPoint = getOriginOfDay(day);
        // The marker sits at slot index slotCapacity, which firstOpenSlot never hands out. With 5
        // rows, slotCapacity is 6, so y = day top + 7*18 + 5 = 131, and the text baseline at 144
        // stays inside the 152-pt box.
        float y1 = (float)targetPoint.getY() + (slotCapacity+1)*SLOT_HEIGHT + 5;
        float x1 = (float)targetPoint.getX() + dayWidth/2;
        pipe.setPaint(TAIL, color_milestone);
        String s = "(+"+overflow[day]+" tasks)";
        pipe.drawStringCentered(TAIL, s, x1, y1+BAR_HEIGHT-2);
        // reserve the slot we just filled
        setSlot(day, slotCapacity, true);
    }
    
    /**
     * Returns the zero-based calendar row on which the given day of the
     * current month is drawn.
     * @param day
     * @return
     */
    private int dayToRow(int day) {
    	// If the 1st is a Wednesday (leadGap 3), day 5 falls on row (3+4)/7 = 1, the second row.
    	return (getLeadGap() + day - 1)/7;
    }

    /**
     * This method increments the "more" marker for the given day, so we indicate
     * somehow that not all jobs on that day could be rendered onscreen. Adding
     * would normally occur when no slots on the given day are available.
     * @param day
     */
    private void addMoreMarker(int day) {
    	overflow[day]++;
    }

    /**
     * Given the date and the frame's initial screen position and size
     * measurements, this method calculates an [x, y] coordinate point where
     * the date falls. This method assumes the beginningOfMonth and endOfMonth
     * are set.
     * If the date is null or falls on a day without working hours, an empty
     * point is returned.
     *
     * @param d
     * @return The point on screen where the date hits the graph.
     */
    private Point2D.Float dateToPoint(Date d, int slot) {
    	Point2D.Float p;
        if (d == null) {
        	OutMan.severe("dateToPoint called with null date!");
        	return new Point2D.Float();
        }
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(d);
        int m = c.get(Calendar.YEAR)*12 + c.get(Calendar.MONTH);
        if (m == year*12 + month) { // date is somewhere in original month
        	int day = c.get(Calendar.DAY_OF_MONTH);
        	int dayOfWeek = c.get(Calendar.DAY_OF_WEEK); // 1-7
        	// A weekday without working hours maps to the origin (0,0) rather than into a day box.
        	if (workingStartTime[dayOfWeek] == null || workingFinishTime[dayOfWeek] == null) {
            	OutMan.severe("dateToPoint called on non-working day!");
            	return new Point2D.Float();
        	}
        	// align the date's location to the correct day's origin
        	p = getOriginOfDay(day);
        	// find the time value (in seconds) within the working day, e.g. "Is Noon within a workday from 0800 to 1800?"
        	long secsInWorkingDay = (workingFinishTime[dayOfWeek].getTime() 
        			- workingStartTime[dayOfWeek].getTime())/1000;
        	// Example: working hours 08:00 to 17:00 give 32400 seconds. A noon date is 43200-28800
        	// = 14400 seconds in, a fraction of 0.444, so x = 4 + 0.444*132 ≈ 62.7 pts into the
        	// box. Times outside the working hours give a fraction below 0 or above 1.
        	float secsIntoWorkingDay =
        			c.get(Calendar.HOUR_OF_DAY)*3600 + // hours in secs
        			c.get(Calendar.MINUTE)*60 + // minutes in secs
        			c.get(Calendar.SECOND) - // secs
        				workingStartTimeInSecs[dayOfWeek]; // minus start of the working day
        	// how far into the date is the date, proportionally?
        	float intraDayOffset = DAY_HORIZ_MARGIN + // left margin in pts
        								(secsIntoWorkingDay /secsInWorkingDay) // fraction of frame
        									* (dayWidth-2*DAY_HORIZ_MARGIN); // frame width in pts
        	// update x for relative location in the working day
        	p.setLocation( p.getX()+intraDayOffset,
        			p.getY() + (slot+1)*SLOT_HEIGHT + 5 );
        } else if (m < year*12 + month){
        	// date is pre-original month (off beginning of graph)
        	int day = 1;
        	// A pre-month date gets the left edge of day 1 with no DAY_HORIZ_MARGIN, so a
        	// continuing bar starts flush with the box.
        	p = getOriginOfDay(day);
        	p.setLocation( p.getX(), p.getY() + (slot+1)*SLOT_HEIGHT + 5 );
            return p;
        } else {
        	// date is post-original month (off end of graph)
        	// jump to the right edge of the last day's box
        	int day = getDaysInMonth();
        	p = getOriginOfDay(day);
        	// A post-month date gets the right edge of the last day's box, so a continuing bar
        	// runs to that box's full width.
        	p.setLocation( p.getX()+dayWidth, p.getY() + (slot+1)*SLOT_HEIGHT + 5 );
        }
    	return p;
    }

    /**
     * This method searches for the date represented on-screen at the provided
     * x and y point. 0 is returned if no date box is found.
     * 1..x is returned if the indicated day is within range.
     * @param x
     * @param y
     * @return
     */
    private int pointToDay(int x, int y) {
    	// check bounding box
    	if (x < hMargin || x > hMargin+frameWidth) return 0;
    	if (y < vMargin+dayNamesHeight || y > vMargin+frameHeight) return 0;
    	int leadGap = getLeadGap();
    	int col = (x - hMargin)/dayWidth;
    	int row = (y - vMargin - dayNamesHeight)/dayHeight;
    	// Example: leadGap 3 and a click in row 1, column 2 give 7+2-3+1 = day 7.
    	int day = (row*7) + col - leadGap + 1;
    	// return 0 if the row & col overshot the month
    	if (day < 1) day = 0;
    	else if (day > getDaysInMonth()) day = 0;
    	return day;
    }
    
    private int getLeadGap() {
    	// set to first day of month
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(cal.getTime());
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 1);
        c.set(Calendar.MILLISECOND, 0);
    	// -1 to set Sunday to index 0
    	int leadGap = c.get(Calendar.DAY_OF_WEEK) - 1;
    	return leadGap;
    }

    /**
     * This method returns a Point2D.Float representing the upper-left corner
     * of the provided day's containing date box.
     * @param day
     * @return A point representing the top-left corner of the day's bounding box.
     */
    private Point2D.Float getOriginOfDay(int day) {
    	int leadGap = getLeadGap();
        // normalize day to 0-based
        int row = (leadGap+day-1)/7;
        // Example: leadGap 3 and day 12 give index 14, which is row 2, column 0, a Sunday.
        int col = (leadGap+day-1)%7;
        float x = (float)hMargin + col*dayWidth;
        float y = (float)vMargin + dayNamesHeight + row*dayHeight;
        return new Point2D.Float(x, y);
    }
    
    private int rowsNeeded() {
    	// get number of previous days this month lacks to fill present month's first row
    	int leadGap = getLeadGap();
    	int daysInThisMonth = getDaysInMonth();
    	// Example: a 31-day month starting on a Friday needs 5+31 = 36 squares, so 6 rows. A
    	// 28-day February starting on a Sunday fits in 4.
    	int squaresNeeded = leadGap + daysInThisMonth;
    	// options: rows required: 4, 5, 6
    	if (squaresNeeded > 35) return 6;
    	else if (squaresNeeded <= 28) return 4;
    	else return 5;
    }

    private int getDaysInMonth() {
        int daysInThisMonth = daysInMonth[month];
        // isLeapYear follows GregorianCalendar's rules and is asked about the year field, not
        // cal's own date.
        if (cal.isLeapYear(year) && (month == Calendar.FEBRUARY)) {
            daysInThisMonth++;
        }
        return daysInThisMonth;
    }
    
    public int getMonth() {
    	return month;
    }
    
    public int getYear() {
    	return year;
    }
    
    public void nextMonth() {
    	focusedDayOfMonth = 1;
        cal.add(Calendar.MONTH, 1);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH); // Calendar.JANUARY is 0

        // Order matters. reCalcHeights and reCalcDates need the new month and year, and
        // updateTaskList filters on the bounds that reCalcDates has just set.
        reCalcHeights();
        reCalcDates();
        updateTaskList();
        // clear the slots and overflow; they will refill
        clearSlots();
        clearOverflow();
        dirty = true;
        update();
    }

    public void prevMonth() {
    	focusedDayOfMonth = 1;
        cal.add(Calendar.MONTH, -1);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);

        reCalcHeights();
        reCalcDates();
        updateTaskList();
        // clear the slots and overflow; they will refill
        clearSlots();
        clearOverflow();
        dirty = true;
        update();
    }

    public Dimension getPreferredSize() {
        return new Dimension(componentWidth, componentHeight);
    }

    public Dimension getMaximumSize() {
        return new Dimension(componentWidth, componentHeight);
    }

    /**
     * Rebuilds the monthly task list from the full task list, keeping every
     * non-parent task that starts, ends or spans the current month.
     */
    public void updateTaskList() {
    	// fullTaskList stays null until retrieveData runs, so this must not be called before then.
    	monthlyTaskList.clear();
    	// check-out each task and details
    	for (SteelJTask task : fullTaskList) {
            // The parent flag is unboxed, so a null value throws NullPointerException.
            Boolean isParent = (Boolean)task.get(7);
            // skip parent tasks
            if (isParent) continue;
            
        	Date startDate = (Date)task.get(2);
            Date endDate = (Date)task.get(3);
            // skip tasks that have no start or end date; they can't be rendered on-graph
            if (startDate == null || endDate == null) continue;
            
            boolean startsThisMonth = dateInMonth(startDate);
            boolean endsThisMonth = dateInMonth(endDate);
            // A task starting before and ending after the month has neither date inside it, but
            // still covers every day.
            boolean spansThisMonth = dateBeforeMonth(startDate) && dateAfterMonth(endDate);
            if (startsThisMonth || endsThisMonth || spansThisMonth ) {
                monthlyTaskList.add(task);
            }
    	}
    }
    
    private boolean dateInMonth(Date d) {
    	// Both bounds are inclusive. endOfMonth is the last millisecond, 23:59:59.999, of the
    	// last day.
    	return (!d.before(beginningOfMonth) && !d.after(endOfMonth));
    }
    
    private boolean dateBeforeMonth(Date d) {
    	return d.before(beginningOfMonth);
    }

    private boolean dateAfterMonth(Date d) {
    	return d.after(endOfMonth);
    }
    
    /**
     * This method allows a sleuth file to hook in and provide the panel access
     * to the data it needs at runtime.
     *
     * @param file Sleuth file whose base calendars supply the working hours.
     */
    public void retrieveData(SteelJFile file) {
        // Tasks come from SPVFrame.getSteeljFile(), while the working hours below come from the
        // file argument.
        fullTaskList = SPVFrame.getSteeljFile().getAllNonBlankTasks();
        // remove the task with id 0; we can't do anything with it
        for (SteelJTask task : fullTaskList) {
            Integer id = (Integer)task.get(0);
            // The id is unboxed for the comparison, so a null id throws NullPointerException.
            if (id == 0) {
            	// The break right after remove is required. Going on with the for-each over the
            	// LinkedList after removing from it would throw ConcurrentModificationException.
            	// Only the first task with id 0 is removed.
            	fullTaskList.remove(task);
            	break;
            }
        }
        updateTaskList();
        // Pull the working dates.
    	// defaults-- 0800 to 1700 when no base calendar is available
        Calendar cal8a = new GregorianCalendar(1970, 1, 1, 8, 00);
        Calendar cal5p = new GregorianCalendar(1970, 1, 1, 17, 00);
    	Date d8a = cal8a.getTime();
    	Date d5p = cal5p.getTime();
        SteelJCalendar baseCal = null;
        // if we lack a base calendar, all days are 8-5
        LinkedList calList = file.getBaseCalendars();
        // Only the first base calendar is consulted.
        if (calList.size() > 0) {
        	baseCal = (SteelJCalendar)(calList.get(0));
        }
        if (baseCal == null) {
        	for (int i=1; i<=7; i++) {
        		workingStartTime[i] = d8a;
        		workingFinishTime[i] = d5p;
        		workingStartTimeInSecs[i] = 28800;
        	}
        } else {
	        // ok, we've got something to work with
        	GregorianCalendar c = new GregorianCalendar();
	        for (int i=1; i<=7; i++) {
	            // get the working hours for this day of the week
	            SteelJCalendarHours calHours = baseCal.getCalendarHours(i);
	            if (calHours != null) {
	            	// build start time(s)
	                // fn takes three times, returns earliest time. (These could occur non-contiguously in the day!)
		            Date from1 = calHours.getFromTime1();
		            Date from2 = calHours.getFromTime2();
		            Date from3 = calHours.getFromTime3();
		            // The working day runs from the earliest of up to three start times to the
		            // latest finish, gaps between shifts included. If all three start times are
		            // null, the start stays null and dateToPoint treats this weekday as
		            // non-working.
		            workingStartTime[i] = earliest(from1, from2, from3);
		            // seconds since midnight at which the working day begins
		            if (workingStartTime[i] != null) {
		            c.setTime(workingStartTime[i]);
		    			workingStartTimeInSecs[i] = c.get(Calendar.HOUR_OF_DAY)*3600 + c.get(Calendar.MINUTE)*60 + c.get(Calendar.SECOND);
		            } else {
		            	workingStartTimeInSecs[i] = 0;
		            }
	            	// build finish time(s)
	                Date to1 = calHours.getToTime1();
	                Date to2 = calHours.getToTime2();
	                Date to3 = calHours.getToTime3();
	                workingFinishTime[i] = latest(to1, to2, to3);
	            } else {
	        		workingStartTime[i] = d8a;
	        		workingFinishTime[i] = d5p;
	        		workingStartTimeInSecs[i] = 28800;
	            }
	        }
        }
    }
    
    /**
     * Returns the earliest date provide that isn't null. This is used in reading
     * shift dates for a day.
     * @param d1
     * @param d2
     * @param d3
     * @return
     */
    private Date earliest(Date d1, Date d2, Date d3) {
    	// Null arguments are skipped; the result is null only when all three are null. On a tie
    	// the later argument wins, since before is false for equal dates.
    	if (d1 == null) {
    		if (d2 == null) {
    			if (d3 == null) {
    				return d1; // all were null
    			} else {
    				return d3; // only d3 was good
    			}
    		} else {
    			if (d3 == null) {
    				return d2; // only d2 was good
    			} else {
        			// d1 was null, both d2 and d3 were good
    				return (d2.before(d3)) ? d2 : d3; // return earliest of d2-d3
    			}
    		}
    	} else {
    		if (d2 == null) {
    			if (d3 == null) {
    				return d1; // only d1 was good
    			} else {
        			// d2 was null, both d1 and d3 were good
    				return (d1.before(d3)) ? d1 : d3; // return earliest of d1-d3
    			}
    		} else {
    			if (d3 == null) {
	    			// d3 was null, both d1 and d2 were good
    				return (d1.before(d2)) ? d1 : d2; // return earliest of d1-d2
    			} else {
        			// all were good
    		    	if (d1.before(d2)) {
    		    		if (d1.before(d3)) {
    		    			return d1; // returns earliest of three dates
    		    		} else {
    		    			return d3;
    		    		}
    		    	} else {
    		    		if (d2.before(d3)) {
    		    			return d2;
    		    		} else {
    		    			return d3;
    		    		}
    		    	}
    			}
    		}
    	}
    }

    /**
     * Returns the latest date provide that isn't null. This is used in reading
     * shift dates for a day.
     * @param d1
     * @param d2
     * @param d3
     * @return
     */
    private Date latest(Date d1, Date d2, Date d3) {
    	// Mirror of earliest using after. The result is null only when all three are null, and on
    	// a tie the later argument wins.
    	if (d1 == null) {
    		if (d2 == null) {
    			if (d3 == null) {
    				return d1; // all were null
    			} else {
    				return d3; // only d3 was good
    			}
    		} else {
    			if (d3 == null) {
    				return d2; // only d2 was good
    			} else {
        			// d1 was null, both d2 and d3 were good
    				return (d2.after(d3)) ? d2 : d3; // return latest of d2-d3
    			}
    		}
    	} else {
    		if (d2 == null) {
    			if (d3 == null) {
    				return d1; // only d1 was good
    			} else {
        			// d2 was null, both d1 and d3 were good
    				return (d1.after(d3)) ? d1 : d3; // return latest of d1-d3
    			}
    		} else {
    			if (d3 == null) {
	    			// d3 was null, both d1 and d2 were good
    				return (d1.after(d2)) ? d1 : d2; // return latest of d1-d2
    			} else {
        			// all were good
    		    	if (d1.after(d2)) {
    		    		if (d1.after(d3)) {
    		    			return d1; // returns latest of three dates
    		    		} else {
    		    			return d3;
    		    		}
    		    	} else {
    		    		if (d2.after(d3)) {
    		    			return d2;
    		    		} else {
    		    			return d3;
    		    		}
    		    	}
    			}
    		}
    	}
    }
    
    /**
     * This method finds all tasks of the given monthly task list that fall on
     * the indicated day of the current month.
     *
     * @param day
     * @return A list of the tasks covering the given day; empty if there were none.
     */

    SortedTaskList getDailyTasks(int day, SortedTaskList monthlyTaskList) {
    	// The parameter shadows the field. Spans are clamped to this month as in plotTask, so a
    	// task that began last month counts from day 1. Dates must be non-null; updateTaskList
    	// already drops tasks missing either date.
    	SortedTaskList dailyTaskList = new SortedTaskList();
    	GregorianCalendar c = new GregorianCalendar();
        for (SortedTaskListNode currTaskNode = monthlyTaskList.getFirst();
            currTaskNode != null; currTaskNode = currTaskNode.getNext()) {
            SteelJTask t = currTaskNode.getTask();
        	Date startDate = (Date) t.get(2);
        	Date finishDate = (Date) t.get(3);
            // because the startDate and finishDate may fall outside this current
            // month, we may set the start and/or finish date to the beginning or
            // end of the month so that the bar only reflects the current month.
            // We must compare the start and finish months to this-- the
            // month SPVCalendar is viewing
            c.setTime(startDate);
            int startMonth = c.get(Calendar.YEAR)*12 + c.get(Calendar.MONTH);
            int startDay;
            if (startMonth < year*12 + month) startDay = 1;
            else startDay = c.get(Calendar.DAY_OF_MONTH);
            c.setTime(finishDate);
            int finishMonth = c.get(Calendar.YEAR)*12 + c.get(Calendar.MONTH);
            int finishDay;
            if (finishMonth > year*12 + month) finishDay = getDaysInMonth();
            else finishDay = c.get(Calendar.DAY_OF_MONTH);
            if ((day < startDay) || (day > finishDay)) continue;
            dailyTaskList.add(t);
    	}
        return dailyTaskList;
    }
    
    public void mouseClicked(MouseEvent e) {
        // select a given date box
    	int x = e.getX();
    	int y = e.getY();
    	int day = pointToDay(x, y);
    	// return if we're not on a day or not using the first button
    	if ((day == 0) || (e.getButton() != MouseEvent.BUTTON1)) return;
    	// create date for navigation
    	GregorianCalendar c = new GregorianCalendar();
        c.setTime(cal.getTime());
        // cal stays on the viewed month, so only the day needs setting.
        c.set(Calendar.DAY_OF_MONTH, day);
        SPVFrame.navigate(6,
        		new DateDetailView.DateAndTimeFrame(c.getTime(), DateDetailView.TimeFrames.DAY));
    }

	public void mouseEntered(MouseEvent e) {
		return;
	}

	public void mouseExited(MouseEvent e) {
    	SPVFrame.setDefaultCursor(true);
	}

	public void mousePressed(MouseEvent e) {
		return;
	}

	public void mouseReleased(MouseEvent e) {
		return;
	}

	public void mouseMoved(MouseEvent e) {
        // use a hand cursor if we're navigating, otherwise use the regular one
        int x = e.getX();
        int y = e.getY();
        int day = pointToDay(x, y);
        if (day != 0) {
        	if (SPVFrame.isNavModeEnabled(e)) SPVFrame.setHandCursor();
        } else {
        	SPVFrame.setDefaultCursor(true);
        }
	}

	public void mouseDragged(MouseEvent e) {
		return;
	}
	
	public void focusGained(FocusEvent e) {
		// hasFocus is read only inside the dirty pass, so the view is rebuilt to show or hide the
		// highlight.
		hasFocus = true;
        updateTaskList();
        clearSlots();
        clearOverflow();
        dirty = true;
        update();
	}

	public void focusLost(FocusEvent e) {
		hasFocus = false;
        updateTaskList();
        clearSlots();
        clearOverflow();
        dirty = true;
        update();
	}
	
	// Key Listener interface methods.
	
	public void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		switch (code) {
		// return & space: jump to DAY_VIEW for the current day
		case '\n':
		case KeyEvent.VK_SPACE:
	    	// create date for navigation
	    	GregorianCalendar c = new GregorianCalendar();
	        c.setTime(cal.getTime());
	        c.set(Calendar.DAY_OF_MONTH, focusedDayOfMonth);
	        SPVFrame.navigate(6,
	        		new DateDetailView.DateAndTimeFrame(c.getTime(), DateDetailView.TimeFrames.DAY));
			break;
		// KeyEvent.VK_LEFT: jump back one day; from the 1st, wrap to the last
		// day of the month
		case KeyEvent.VK_LEFT:
			// decrement focused day
			focusedDayOfMonth--;
			handleKeyboardDayShift(code);
			break;
		// KeyEvent.VK_RIGHT: jump forward one day; from the last day of the
		// month, wrap to the 1st
		case KeyEvent.VK_RIGHT:
			// increment focused day
			focusedDayOfMonth++;
			handleKeyboardDayShift(code);
			break;
		// KeyEvent.VK_UP: jump back one week, wrapping within the month
		case KeyEvent.VK_UP:
			// decrement focused day by one week
			focusedDayOfMonth -= 7;
			handleKeyboardDayShift(code);
			break;
		// KeyEvent.VK_DOWN: jump forward one week, wrapping within the month
		case KeyEvent.VK_DOWN:
			// increment focused day by one week
			focusedDayOfMonth += 7;
			handleKeyboardDayShift(code);
			break;
		default:
			return;
		}
	}
	
	private void handleKeyboardDayShift(int code) {
		// get last day of month
		cal.set(Calendar.DAY_OF_MONTH, 1);
		int daysInMonth = getDaysInMonth();
		// Left from the 1st and Right from the last day wrap within the month. Other overshoots
		// move by 35 days, five weeks, so the weekday column is kept. In a 31-day month, Down from
		// the 25th gives 32-35 = -3, then +7 = 4, the same weekday three weeks earlier.
		if ((focusedDayOfMonth == 0) && (code == KeyEvent.VK_LEFT)) {
			focusedDayOfMonth = daysInMonth;
		} else if ((focusedDayOfMonth == (daysInMonth+1)) && (code == KeyEvent.VK_RIGHT)) {
			focusedDayOfMonth = 1;
		} else if (focusedDayOfMonth > daysInMonth) {
			// moved past the end of the month; wrap back into the first rows
			focusedDayOfMonth -= 35;
			if (focusedDayOfMonth >= 10) {
				focusedDayOfMonth -= 7;
			} else if (focusedDayOfMonth <= 0) {
				focusedDayOfMonth += 7;
			}
		} else if (focusedDayOfMonth <= 0) {
			// pressed up on top row; wrap to the last rows of the month
			focusedDayOfMonth += 35;
			if (focusedDayOfMonth > daysInMonth) {
				focusedDayOfMonth -= 7;
			}
		}
        // The focused-day highlight is drawn only in the dirty pass, so every move forces a full
        // rebuild, with slots and overflow cleared first.
        updateTaskList();
        clearSlots();
        clearOverflow();
        dirty = true;
        update();
	}
	
	public void keyReleased(KeyEvent e) {
		return;
	}
	
	public void keyTyped(KeyEvent e) {
		return;
	}
}
