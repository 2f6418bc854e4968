/*
 * Draws one month as a seven-column grid and lays the loaded project tasks over it as bars, with
 * milestones as filled boxes and "(+N tasks)" markers where a day runs out of room. retrieveData
 * loads the tasks and the working hours for each weekday, and updateTaskList keeps only the tasks
 * that touch the shown month. When the shared dirty flag is set, paintComponent rebuilds a
 * GPipeline of drawing commands, placing each task in the first free vertical slot of its start
 * day; on every paint it replays that pipeline. Month changes, focus changes and arrow keys clear
 * the slot and overflow state, set dirty and request a repaint, while clicks and Enter or Space
 * open the day detail view.
 */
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
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * Registers itself as its own mouse, motion, focus and key listener in the constructor, so every
 * input handler below runs against this panel's own layout fields.
 */
public class SPVCalendar extends JPanel
		implements MouseListener, MouseMotionListener, FocusListener,  KeyListener {
	
	/**
	 * Passed as the first argument of every pipeline call in this class; it is a constant false.
	 */
	private static final boolean TAIL 
		= false;
	
	/**
	 * Together with componentHeight this fixes the preferred and maximum size, and hMargin is
	 * derived from it once when the class loads.
	 */
	public static int componentWidth
		= 1000;
	
	private static int componentHeight 
		= 800;
	
	/**
	 * Seven columns of 140 pixels give frameWidth 980, leaving 20 pixels of the 1000-pixel width
	 * to split between the two side margins.
	 */
	private static int dayWidth
		= 140;
	
	private static int frameWidth			
		= 7 * dayWidth;
	
	/**
	 * Band above the first week row that holds both the weekday names and the month and year
	 * title.
	 */
	private static int dayNamesHeight
		= 40;
	
	/**
	 * rows, dayHeight, frameHeight and vMargin are set only by reCalcHeights, which must rerun
	 * whenever the shown month changes, because the row count depends on the month's length and
	 * its first weekday.
	 */
	private int rows
		= 0;
	
	private int dayHeight
		= 0;

	private int frameHeight
		= 0;
	
	/**
	 * Number of task slots that fit in one day cell below its day-number band; index slotCapacity
	 * itself is used for the overflow marker, so it must stay at or below MAX_SLOTS to fit
	 * slotFilled.
	 */
	private int slotCapacity
		= 0;
	
	/**
	 * Evaluates to (1000 - 980) / 2 - 1 = 9, the x of the frame's left edge.
	 */
	private static int hMargin			
		= ((componentWidth - frameWidth) / 2) - 1;
	
	private int vMargin						
		= 0;

	/**
	 * Sunday first, matching getLeadGap, which counts blank cells from Sunday.
	 */
	private static String[] dayName
		= { SPVStrings.getString("DAY_SUN"), SPVStrings.getString("DAY_MON"), SPVStrings.getString("DAY_TUE"),
		    SPVStrings.getString("DAY_WED"), SPVStrings.getString("DAY_THU"), SPVStrings.getString("DAY_FRI"),
		    SPVStrings.getString("DAY_SAT")};

	/**
	 * Non-leap lengths indexed by the 0-based Calendar.MONTH value; getDaysInMonth adds February's
	 * leap day.
	 */
	private static int[] daysInMonth
		= { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		
	/**
	 * Held on day 1 of the shown month, so adding or subtracting a month never clamps to a shorter
	 * month's end; month and year mirror its fields.
	 */
	GregorianCalendar cal	
		= null;

	private int month
		= 0;
	
	private int year
		= 0;
	
	/******************************************************************
	 * Colors                                                         *
	 *                                                                *
	 ******************************************************************/
	
	Color color_bg
		= null;
	
	Color color_frame
		= null;
	
	Color color_barBorder
		= null;
	
	Color color_text
		= null;
	
	Color color_dayShade
		= null;
	
	Color color_milestone
		= null;

	
	/******************************************************************
	 * Misc.                                                          *
	 *                                                                *
	 ******************************************************************/
	
	private static boolean dirty
		= true;
	
	/**
	 * Buffer of drawing commands; it is filled only while dirty is set and replayed by render on
	 * every paint.
	 */
	GPipeline pipe
		= null;

	/**
	 * Set by retrieveData; updateTaskList iterates it, so it must be loaded before the first month
	 * change, focus change or key shift.
	 */
	private LinkedList<SteelJTask> fullTaskList		
		= null;
	
	/**
	 * Tasks touching the shown month, in the list's own order; that order decides which tasks get
	 * the upper slots.
	 */
	private SortedTaskList monthlyTaskList			
		= null;
	
	/**
	 * Inclusive bounds of the shown month, from 00:00:00.000 on day 1 to 23:59:59.999 on the last
	 * day, rebuilt by reCalcDates.
	 */
	private Date beginningOfMonth
		= null;

	private Date endOfMonth
		= null;
	
	private static final int MAX_SLOTS				
		= 8;
	
	/**
	 * Also the height of the grey day-number band, which is why slot k begins (k + 1) * 18 + 5
	 * pixels below the cell top.
	 */
	private static final int SLOT_HEIGHT			
		= 18;
	
	private static final float BAR_HEIGHT			
		= 15;
	
	private static final float BAR_TEXT_LEFT_MARGIN	
		= 2; 
	
	private static final float DAY_HORIZ_MARGIN		
		= 4; 
	
	/**
	 * Indexed by day of month 1 to 31, index 0 unused, and by slot; the extra column past
	 * MAX_SLOTS holds the overflow marker.
	 */
	private boolean[][] slotFilled					
		= new boolean[32][MAX_SLOTS + 1];
	
	/**
	 * Per day of month, the count of tasks that found no free slot; plotMoreMarker prints it once
	 * all tasks are placed.
	 */
	private int[] overflow							
		= new int[32];
	
	/**
	 * Indexed by Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday; index 0 is never set.
	 */
	private Date[] workingStartTime					
		= new Date[MAX_SLOTS];
	
	private Date[] workingFinishTime
		= new Date[MAX_SLOTS];
	
	/**
	 * Working start as seconds after midnight, kept alongside the Date so dateToPoint can subtract
	 * it from a task's time of day.
	 */
	private long[] workingStartTimeInSecs
		= new long[MAX_SLOTS];
	
	private boolean hasFocus;
	
	/**
	 * Day of month under keyboard focus; it is reset to 1 on every month change and kept within
	 * the month by handleKeyboardDayShift.
	 */
	private int focusedDayOfMonth
		= 1;
	
	
	/******************************************************************
	 * Constructor                                                    *
	 *                                                                *
	 ******************************************************************/
	
	public SPVCalendar() {
		super();

        pipe = new GPipeline();
		// month and year must be set before reCalcHeights and reCalcDates, which read them through
		// getLeadGap and getDaysInMonth.
		cal = new GregorianCalendar() ;
        cal.set(Calendar.DATE, 1);
		year = cal.get(GregorianCalendar.YEAR);
		month = cal.get(GregorianCalendar.MONTH);
		monthlyTaskList = new SortedTaskList();

		reCalcHeights();
		reCalcDates();
		
		addMouseListener(this);
		addMouseMotionListener(this);
		// Without focusability the panel never receives the key events that drive day navigation.
		setFocusable(true);
		addFocusListener(this);
		addKeyListener(this);
	}
	
	/**
	 * plotTask only ever marks slots as filled, so this must run before each rebuild or the
	 * previous paint's bars would push new ones down or into overflow.
	 */
	private void clearSlots() {
        for(int day = 0; day < 32; day++) {
			for (int slot = 0; slot < MAX_SLOTS; slot++) {
		        slotFilled[day][slot] = false;
			}
		}
	}
	
	private void clearOverflow() {
        for(int day = 0; day < 32; day++) {
	        overflow[day] = 0;
		}
	}
	
	private void setSlot(int day, int slot, boolean isFilled) {
		slotFilled[day][slot] = isFilled;
	}
	
	/**
	 * Only the start day's slots are tested; the slot found is then marked filled on every later
	 * day the bar covers. A 6-row month has slotCapacity 5, so slots 0 to 4 are searched.
	 */
	private int firstOpenSlot(int day) {
        // Returns the first vertical slot on this day that is open.

        for(int slot = 0; slot < slotCapacity; slot++) {
			if (!slotFilled[day][slot])    // We found an open slot.
                return slot;
		}

        return -1; // No open slot.
    }



    /**
     * The flag is static, so setting it through any instance marks every calendar instance for a
     * rebuild.
     */
    public static boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean b) {
		SPVCalendar.dirty = b;
	}

	/******************************************************************
	 * initialize()                                                   *
	 *                                                                *
	 ******************************************************************/

	public void initialize() {
        // Colours start as null, so this must run before the first paint that rebuilds the
        // pipeline.
        setDoubleBuffered(false);

		color_bg = new Color(255, 255, 255);
		color_frame = new Color(0, 0, 0);
		color_barBorder = new Color(0, 0, 255);
		color_text = new Color(0, 0, 0);
		color_dayShade = new Color(240, 240, 240);
		color_milestone = new Color(0, 0, 0);

		clearSlots();
		clearOverflow();
	}
	
	/******************************************************************
	 * reCalcHeights()                                                *
	 *                                                                *
	 ******************************************************************/
	private void reCalcHeights() {
		
		// For a 5-row month: dayHeight = 760 / 5 = 152, slotCapacity = 152 / 18 - 2 = 6,
		// frameHeight = 800, vMargin = 0. For 6 rows: dayHeight 126, slotCapacity 5, frameHeight
		// 796, vMargin 2.
		rows = rowsNeeded();
		dayHeight = (componentHeight - dayNamesHeight) / rows; 
		slotCapacity = (dayHeight / SLOT_HEIGHT) - 2;
		frameHeight = (rows * dayHeight) + dayNamesHeight;
		vMargin = (componentHeight - frameHeight) / 2;
	}
	
	/******************************************************************
	 * reCalcDates()                                                  *
	 *                                                                *
	 ******************************************************************/
	private void reCalcDates() {
		
		// Works on a copy so cal keeps its own time of day, which the click and key handlers carry
		// into the date they open.
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(cal.getTime());
		gc.set(Calendar.DAY_OF_MONTH, 1);
		gc.set(Calendar.HOUR_OF_DAY, 0);
		gc.set(Calendar.MINUTE, 0);
		gc.set(Calendar.SECOND, 0);
		gc.set(Calendar.MILLISECOND, 0);
		beginningOfMonth = gc.getTime();
		gc.set(Calendar.DAY_OF_MONTH, getDaysInMonth());
		gc.set(Calendar.HOUR_OF_DAY, 23);
		gc.set(Calendar.MINUTE, 59);
		gc.set(Calendar.SECOND, 59);
		gc.set(GregorianCalendar.MILLISECOND, 999);
		endOfMonth = gc.getTime();
	}

    /******************************************************************
     * update()                                                       *
     *                                                                *
     ******************************************************************/

    public void update() {
        // repaint only schedules painting, so callers set dirty before calling this or the old
        // pipeline is replayed.
        this.revalidate();
        this.repaint();
   }



    /******************************************************************
	 * paintComponent()                                               *
	 *                                                                *
	 ******************************************************************/
   	
	@Override
	protected synchronized void paintComponent(Graphics g) {

        // The whole dirty branch only records commands into pipe; nothing reaches the screen until
        // render at the end.
        Graphics2D g2 = (Graphics2D) g;

        /******************************************************************
		 * Paint the background of the component.
		 ******************************************************************/

        this.setBackground(Color.WHITE);
        super.paintComponent(g2);

        // Slot and overflow state are not reset here; whoever sets dirty must also clear them
        // before this runs.
        if (dirty) {
            SPVFrame.setWaitCursor();
			pipe.clear();
			Font orig = g2.getFont();
			pipe.setPaint(TAIL, color_bg);
			pipe.drawFilledRectangle(TAIL, 0, 0, componentWidth, componentHeight);
			
			/******************************************************************
			* Lay out the basic calendar structure.
			******************************************************************/
        
			// Draw the month frame
			pipe.setPaint(TAIL, color_frame);
			pipe.drawRectangle(TAIL, hMargin, vMargin, frameWidth, frameHeight);

            // Focus is drawn as a second rectangle one pixel inside the frame, so a focus change
            // needs a full rebuild.
            if (hasFocus) {
                pipe.setPaint(TAIL, SPVUtils.COLOR_HIGHLIGHT_COLOR);
                pipe.drawRectangle(TAIL, hMargin + 1, vMargin + 1, frameWidth - 2, frameHeight - 2);
				pipe.setPaint(TAIL, color_frame);
			}

			// Draw horizontal line under day names
			pipe.drawLine(TAIL, hMargin, vMargin + dayNamesHeight, hMargin + frameWidth, vMargin + dayNamesHeight);
			
			// Write day names 
			float dayNameY = vMargin + dayNamesHeight - 2;
			// Column i is centred at hMargin + 140i + 70, for example x = 219 for Monday.
			for (int i = 0; i < 7; i++) {
				float x = hMargin + (i * dayWidth) + (dayWidth / 2);
				pipe.drawStringCentered(TAIL, dayName[i], x, dayNameY);
			}
			
			// Write month and year
			Font f = new Font(orig.getFontName(), Font.BOLD, orig.getSize() + 1);
			pipe.setFont(TAIL, f);
			float monthYearX = componentWidth / 2;
			// The bold title sits 22 pixels above the day-name baseline, inside the same 40-pixel
			// band.
			float monthYearY = vMargin + dayNamesHeight - 22; 
			String monthAndYear = CalendarView.months[month] + " " + year;
			pipe.drawStringCentered(TAIL, monthAndYear, monthYearX, monthYearY);
			pipe.setFont(TAIL, orig);
						
			// Draw the day shading
			float topLeftXPoint = hMargin;
			float bottomRightXPoint = hMargin + frameWidth;
			// Each row gets a separator line at its top edge except row 0, whose top is the
			// day-names line, and a grey SLOT_HEIGHT band behind its day numbers.
			for (int i = 0; i <= rows - 1; i++) {
				float y1 = vMargin + dayNamesHeight + (i * dayHeight);
				float y2 = y1;
				
				if (i > 0) {	// Don't draw the first line
					pipe.setPaint(TAIL, color_frame);
					pipe.drawLine(TAIL, topLeftXPoint, y1, bottomRightXPoint, y2);
				}
				pipe.setPaint(TAIL, color_dayShade);
				pipe.drawFilledRectangle(TAIL, hMargin + 1, y1 + 1, frameWidth - 2, SLOT_HEIGHT);
									
			}		
				
			// Write day numbers.
			cal.set(Calendar.DATE, 1);
			// The number's baseline is SLOT_HEIGHT - 1 below the cell top, inside the grey band.
			int daysInMonth = getDaysInMonth();
			pipe.setPaint(TAIL, color_text);	
			for (int dayNum = 1; dayNum <= daysInMonth; dayNum++) {
				Point2D.Float p = getOriginOfDay(dayNum);
				float daysX = (float) p.getX();
				float daysY = (float) p.getY();
				pipe.drawString(TAIL, Integer.toString(dayNum), daysX + DAY_HORIZ_MARGIN, daysY + SLOT_HEIGHT - 1);

                // Outlines the whole focused cell one pixel inside its borders.
                if (hasFocus && dayNum == focusedDayOfMonth) {
                    pipe.setPaint(TAIL, SPVUtils.COLOR_HIGHLIGHT_COLOR);

			    	pipe.drawRectangle(TAIL, daysX + 1, daysY + 1, dayWidth - 2, dayHeight - 2);
					pipe.setPaint(TAIL, color_text);
                }

            }
			
			// Draw vertical lines separating the days.
			float vertLineY1 = vMargin + dayNamesHeight;
			float vertLineY2 = vMargin + frameHeight;			
			// Six inner lines separate the seven columns; the outer edges come from the frame.
			for (int i = 1; i <= 6; i++) {
				float x = hMargin + (i * dayWidth);
				pipe.drawLine(TAIL, x, vertLineY1, x, vertLineY2);
			}

			pipe.setFont(TAIL, new Font(orig.getName(), Font.PLAIN, 10));
			/******************************************************************
			 * Place tasks on calendar.
			 ******************************************************************/
			SortedTaskListNode curNode = monthlyTaskList.getFirst();
			// Tasks are placed in list order, so earlier tasks claim the lower-numbered slots.
			while (curNode != null) {
				SteelJTask task = curNode.getTask();
				plotTask(task);
				curNode = curNode.getNext();
			}
			// Runs after every task has been placed, so each overflow count is final when printed.
			int daysTotal = getDaysInMonth();
			for(int i = 1; i <= daysTotal; i++) {
				if (overflow[i] > 0) {
					plotMoreMarker(i);
				}
			}
			
			/******************************************************************
			 * Restore original font
			 ******************************************************************/
			pipe.setFont(TAIL, orig);
			
			// Later repaints skip the rebuild and only replay the recorded commands.
			dirty = false;
			SPVFrame.setDefaultCursor();
        }

        pipe.render(g2);
	}
	
	/******************************************************************
	 * plotTask()                                                     *
	 *                                                                *
	 ******************************************************************/
	
	private void plotTask(SteelJTask task) {
		
		GregorianCalendar gc = new GregorianCalendar();
		// Field 2 is used as the start and field 3 as the finish; both are non-null for tasks
		// admitted by updateTaskList.
		Date startDate = (Date) task.get(2);
		Date finishDate = (Date) task.get(3);
		
		// When field 11 is true the task is drawn as a single-day box instead of a bar.
		if ((Boolean) task.get(11)) {
			plotMilestone(task);
			return;
		}
		
		gc.setTime(startDate);
		int startXDay;
		// Year and month are compared together. A start in an earlier month is clamped to day 1, and a
		// finish in a later month to the last day.
		if (gc.get(GregorianCalendar.MONTH) + (gc.get(GregorianCalendar.YEAR) - year) * 12 < month) {
			startXDay = 1;		// Start task on first day of month
		} else {
			startXDay = gc.get(GregorianCalendar.DATE);
		} 

		gc.setTime(finishDate);
		int endXDay;
		// For example, showing December 2023 (month 11) with a January 2024 finish gives 0 + 12 =
		// 12 > 11, so the bar runs to day 31.
		if (gc.get(GregorianCalendar.MONTH) + (gc.get(GregorianCalendar.YEAR) - year) * 12 > month) {
			endXDay = getDaysInMonth(); 

		} else {
			endXDay = gc.get(GregorianCalendar.DATE);
		} 
		
		// If the start day has no free slot the whole task is counted as overflow on each day of
		// its span, even on days that still have room.
		int slot = firstOpenSlot(startXDay);
		if (slot < 0) {			// Day is full.
			for(int i = startXDay; i <= endXDay; i++) {
				addMoreMarker(i); 
			}
			return;
		}
		
		int startXRow = dayToRow(startXDay);
		int endXRow = dayToRow(endXDay);	
		// One bar segment is drawn per week row the span crosses, with the outline left open on
		// any side where the bar continues in another row.
		for (int rowNum = startXRow; rowNum <= endXRow; rowNum++) {
			boolean isFirstRow = (rowNum == dayToRow(startXDay));
			boolean isLastRow =  (rowNum == dayToRow(endXDay));
				
			// A span within one row gets a closed box whose ends come from dateToPoint, so its
			// length reflects the time of day within working hours.
			if (isFirstRow && isLastRow) {	// Single row
				Point2D.Float p1 = dateToPoint(startDate, slot);
				Point2D.Float p2 = dateToPoint(finishDate, slot);
				float barLeftX = (float) p1.getX();
				float barTopY = (float) p1.getY();
				float barWidth = (float) p2.getX() - barLeftX;	
				pipe.setPaint(TAIL, color_barBorder);

				pipe.drawRectangle(TAIL, barLeftX, barTopY, barWidth, BAR_HEIGHT);
				pipe.setPaint(TAIL, color_bg);
				pipe.drawFilledRectangle(TAIL, barLeftX + 1, barTopY + 1, barWidth - 2, BAR_HEIGHT - 1);
					
				pipe.setPaint(TAIL, color_text);
				Rectangle rect = new Rectangle((int) barLeftX, (int) barTopY, (int) barWidth, (int) BAR_HEIGHT);
				String taskName = task.get(1) + ", " + task.get(4);
				pipe.drawString(TAIL, taskName, barLeftX + BAR_TEXT_LEFT_MARGIN, 
					barTopY + BAR_HEIGHT - BAR_TEXT_LEFT_MARGIN, rect);
			}

			// The first row's segment runs from the start point to the frame's right edge, with no
			// right border.
			if (isFirstRow && !isLastRow) {	// Partial row (first).
				Point2D.Float p1 = dateToPoint(startDate, slot);
				float barLeftX   = (float) p1.getX();
				float barTopY    = (float) p1.getY();
				float barRightX  = hMargin + frameWidth;
				float barBottomY = barTopY + BAR_HEIGHT;
				float barWidth = barRightX - barLeftX;	
				pipe.setPaint(TAIL, color_bg);
				pipe.drawFilledRectangle(TAIL, barLeftX + 1, barTopY + 1, barWidth - 2, BAR_HEIGHT - 1);
				pipe.setPaint(TAIL, color_barBorder);
				pipe.drawLine(TAIL, barLeftX, barTopY, barRightX, barTopY);
				pipe.drawLine(TAIL, barLeftX, barTopY, barLeftX, barBottomY);
				pipe.drawLine(TAIL, barLeftX, barBottomY, barRightX, barBottomY);
					
				pipe.setPaint(TAIL, color_text);
				Rectangle rect = new Rectangle((int) barLeftX, (int) barTopY, (int) barWidth, (int) BAR_HEIGHT);
				String taskName = task.get(1) + ", " + task.get(4);
				pipe.drawString(TAIL, taskName, barLeftX + BAR_TEXT_LEFT_MARGIN, 
					barTopY + BAR_HEIGHT - BAR_TEXT_LEFT_MARGIN, rect);
			}

			// The last row's segment starts at the frame's left edge and has no left border.
			if (!isFirstRow && isLastRow) {	// Partial row (last).

				Point2D.Float p2 = dateToPoint(finishDate, slot);
				float barLeftX   = hMargin + 1;
				float barRightX  = (float) p2.getX();
				float barTopY    = (float) p2.getY();
				float barBottomY = barTopY + BAR_HEIGHT;
				float barWidth = barRightX - barLeftX;	
				pipe.setPaint(TAIL, color_bg);
				pipe.drawFilledRectangle(TAIL, barLeftX + 1, barTopY + 1, barWidth - 2, BAR_HEIGHT - 1);
				pipe.setPaint(TAIL, color_barBorder);
				pipe.drawLine(TAIL, barLeftX, barTopY, barRightX, barTopY);
				pipe.drawLine(TAIL, barRightX, barTopY, barRightX, barBottomY);
				pipe.drawLine(TAIL, barLeftX, barBottomY, barRightX, barBottomY);
					
				pipe.setPaint(TAIL, color_text);
				Rectangle rect = new Rectangle((int) barLeftX, (int) barTopY, (int) barWidth, (int) BAR_HEIGHT);
				String taskName = task.get(1) + ", " + task.get(4);
				pipe.drawString(TAIL, taskName, barLeftX + BAR_TEXT_LEFT_MARGIN, 
					barTopY + BAR_HEIGHT - BAR_TEXT_LEFT_MARGIN, rect);
			}

			if (!isFirstRow && !isLastRow) {	// Partial row (middle).

				float barLeftX   = hMargin + 1;
				// No date falls in a middle row, so y is built from rowNum with the same (slot +
				// 1) * 18 + 5 offset that dateToPoint uses.
				float barTopY    = vMargin + dayNamesHeight + (rowNum * dayHeight) + (((slot + 1) * SLOT_HEIGHT) + 5);
				float barRightX  = hMargin + frameWidth;
				float barBottomY = barTopY + BAR_HEIGHT;
				float barWidth   = barRightX - barLeftX;	
				pipe.setPaint(TAIL, color_bg);
				pipe.drawFilledRectangle(TAIL, barLeftX + 1, barTopY + 1, barWidth - 2, BAR_HEIGHT - 1);
				pipe.setPaint(TAIL, color_barBorder);
				pipe.drawLine(TAIL, barLeftX, barTopY, barRightX, barTopY);
				pipe.drawLine(TAIL, barLeftX, barBottomY, barRightX, barBottomY);
					
				pipe.setPaint(TAIL, color_text);
				Rectangle rect = new Rectangle((int) barLeftX, (int) barTopY, (int) barWidth, (int) BAR_HEIGHT);
				String taskName = task.get(1) + ", " + task.get(4);
				pipe.drawString(TAIL, taskName, barLeftX + BAR_TEXT_LEFT_MARGIN, 
					barTopY + BAR_HEIGHT - BAR_TEXT_LEFT_MARGIN, rect);
				
			}
	
		}

		// Marking the slot on each covered day keeps later tasks on those days from using the same
		// slot.
		for(int i = startXDay; i <= endXDay; i++) {
			setSlot(i, slot, true);
		}
	}
	
	/******************************************************************
	 * plotMilestone()                                                *
	 *                                                                *
	 ******************************************************************/
	
	private void plotMilestone(SteelJTask task) {
		
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime((Date) task.get(2));
		// Only the day of month of field 2 is used to place the box.
		int day = gc.get(GregorianCalendar.DATE);
		
		int slot = firstOpenSlot(day);
		if (slot < 0) {			// Day is full.
			addMoreMarker(day);
			return;
		}
		
		Point2D.Float p = getOriginOfDay(day);
		// Same vertical slot offset as bars: slot 0 starts 23 pixels below the cell top.
		p.setLocation(p.getX(), p.getY() + (((slot + 1) * SLOT_HEIGHT) + 5));
		float x = (float) p.getX() + DAY_HORIZ_MARGIN;
		float y = (float) p.getY();
		float width = dayWidth - (2 * DAY_HORIZ_MARGIN); 
		pipe.setPaint(TAIL, color_milestone);
		pipe.drawFilledRectangle(TAIL, x, y, width, BAR_HEIGHT);
		// The label is painted in the background colour so it shows against the filled box.
		pipe.setPaint(TAIL, color_bg);
				
		Rectangle rect = new Rectangle((int) x, (int) y, (int) width, (int) BAR_HEIGHT);
		String s = (String) task.get(1);
		pipe.drawString(TAIL, s, x + BAR_TEXT_LEFT_MARGIN, y + (BAR_HEIGHT - BAR_TEXT_LEFT_MARGIN), rect);
		
		setSlot(day, slot, true);
	}

	private void plotMoreMarker(int day) {
		Point2D.Float p = getOriginOfDay(day);
		// The marker takes the position of slot slotCapacity; in a 5-row month that is 7 * 18 + 5
		// = 131 pixels down, with the baseline at 144 inside the 152-pixel cell.
		float y = (float) p.getY() + (((slotCapacity + 1) * SLOT_HEIGHT) + 5);
		float x = (float) p.getX() + (dayWidth / 2);
		pipe.setPaint(TAIL, color_milestone);
		String moreStr = "(+" + overflow[day] + " tasks)";
		pipe.drawStringCentered(TAIL, moreStr, x, y + BAR_HEIGHT - BAR_TEXT_LEFT_MARGIN);
		
		// Marks index slotCapacity, one past the last searchable slot, so firstOpenSlot never
		// returns it.
		setSlot(day, slotCapacity, true);
	}
	
	private int dayToRow(int day) {
		// With a month starting on Wednesday, lead gap 3: day 4 gives 6 / 7 = row 0, day 5 gives 7
		// / 7 = row 1.
		return (getLeadGap() + (day - 1)) / 7;
	}
		
	private void addMoreMarker(int day) {
		// Counts are printed only after plotting ends, in paintComponent.
		overflow[day]++;
	}
	
	private Point2D.Float dateToPoint(Date point, int slot) {
		// A null date is logged and yields (0, 0) instead of a position.
		if (point == null) {
			OutMan.severe("dateToPoint called with null date!");
			return new Point2D.Float();
		}
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(point);
		// Puts the date's month on the shown year's scale, so months of other years compare
		// correctly with month.
		int taskMonth = gc.get(GregorianCalendar.MONTH) + (gc.get(GregorianCalendar.YEAR) - year) * 12;

		Point2D.Float p;
		if (taskMonth == month) {
			int dayOfMonth = gc.get(GregorianCalendar.DATE);
			
			int dayOfWeek = gc.get(GregorianCalendar.DAY_OF_WEEK);
			
			// A weekday without both working times is logged and yields (0, 0).
			if (workingStartTime[dayOfWeek] == null || workingFinishTime[dayOfWeek] == null) {
				OutMan.severe("dateToPoint called on non-working day!");
				return new Point2D.Float();
			}
			
			p = getOriginOfDay(dayOfMonth);

			// Working span in seconds; the default 8:00 to 17:00 gives 32400.
			long dailyWorkDuration =
				(workingFinishTime[dayOfWeek].getTime() 
							- workingStartTime[dayOfWeek].getTime()) / 1000;

			float hourOffset = 
				(float) (gc.get(GregorianCalendar.HOUR_OF_DAY) * 3600
							+ (gc.get(GregorianCalendar.MINUTE) * 60)
							+ gc.get(GregorianCalendar.SECOND))
								- workingStartTimeInSecs[dayOfWeek];
			
			// Maps the time's share of the working span onto the 132 usable pixels of the cell.
			// Under default hours, 12:30 gives 45000 - 28800 = 16200 seconds, half the span, so
			// hOffset = 4 + 66 = 70. Times outside working hours land before or past that range.
			float hOffset = DAY_HORIZ_MARGIN 
							+ (hourOffset / dailyWorkDuration * (dayWidth - (2 * DAY_HORIZ_MARGIN)));
							
			
			p.setLocation(p.getX() + hOffset, p.getY() + (((slot + 1) * SLOT_HEIGHT) + 5));
				
		} else if (taskMonth < month) {
				
				// A date in an earlier month pins to the left edge of day 1.
				p = getOriginOfDay(1);
				p.setLocation(p.getX(), p.getY() + (((slot + 1) * SLOT_HEIGHT) + 5));

		} else {
			
				// A date in a later month pins to the right edge of the last day's cell.
				p = getOriginOfDay(getDaysInMonth());
				p.setLocation(p.getX() + dayWidth, p.getY() + (((slot + 1) * SLOT_HEIGHT) + 5));

		}
		
		return p;
	}
	
	private int pointToDay(int x, int y) {
		// Returns 0 outside the grid, including the title band; the click and move handlers treat
		// 0 as no day.
		if (x < hMargin || x > hMargin + frameWidth) return 0;	// Out of bounds (X).
		if (y < vMargin + dayNamesHeight || y > vMargin + frameHeight) return 0;	// Out of bounds (Y).
		
		int gap = getLeadGap();
		int calendarX = (x - hMargin) / dayWidth;
		int calendarY = (y - vMargin - dayNamesHeight) / dayHeight;
		// With lead gap 3, a click in row 0, column 2 gives 0 + 2 - 3 + 1 = 0, a blank cell before
		// day 1, while column 3 gives day 1.
		int calendarDay = (calendarY * 7) + calendarX - gap + 1;
				
		if (calendarDay < 1 || calendarDay > getDaysInMonth()) {
			calendarDay = 0;
		}
		
		return calendarDay;	
	}
	
	private int getLeadGap() {
		// Counts the blank cells before day 1 in the first row: Calendar.DAY_OF_WEEK is 1 for
		// Sunday, so a month starting on Wednesday (4) gives 3.
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(cal.getTime());
		gc.set(Calendar.DATE, 1);
		gc.set(Calendar.HOUR_OF_DAY, 0);
		gc.set(Calendar.MINUTE, 0);
		gc.set(Calendar.SECOND, 1);
		gc.set(Calendar.MILLISECOND, 0);

		return gc.get(Calendar.DAY_OF_WEEK) - 1;
	}
	
	private Point2D.Float getOriginOfDay(int day) {

		int leadGap = getLeadGap();
		// With lead gap 3, day 10 is cell 12: row 1, column 5, so x = 9 + 700 = 709 and y =
		// vMargin + 40 + dayHeight.
		int weekRow = (leadGap + day - 1) / 7;
		int weekDay = (leadGap + day - 1) % 7;
		
		// X-coordinate of calendar day
		float x = hMargin + (dayWidth * weekDay);
				
		// Y-coordinate of calendar day
		float y = vMargin + dayNamesHeight + (dayHeight * weekRow);
		
		return new Point2D.Float(x, y);
	}
	
	

	
	/******************************************************************
	 * rowsNeeded()                                                   *
	 *                                                                *
	 ******************************************************************/
	
	private int rowsNeeded() {
		// Counts the cells used. A 31-day month starting on Friday needs 5 + 31 = 36 > 35, so 6
		// rows; a 28-day February starting on Sunday needs exactly 28, so 4 rows.
		int dayAdjust = getLeadGap() + getDaysInMonth();

		if (dayAdjust > 35) {
			return 6;
		} else if (dayAdjust <= 28) {
			return 4;
		} else {
			return 5;
		}
	}
	
	/******************************************************************
	 * getDaysInMonth()                                               *
	 *                                                                *
	 ******************************************************************/
	
	private int getDaysInMonth() {
		int leapAdjust;
		int numDays = daysInMonth[month];
		
		// If leap year, increase Feb length by 1 day.
		if (cal.isLeapYear(year) && month == 1) leapAdjust = 1; else leapAdjust = 0;
		
		// Uses the month and year fields, not cal's date; in 2024, February gives 28 + 1 = 29.
		return numDays + leapAdjust;
	}
	
	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}
	
	public void nextMonth() {
		focusedDayOfMonth = 1;
		// month and year are refreshed first because reCalcHeights and reCalcDates read them, and
		// updateTaskList must follow reCalcDates so it filters against the new bounds.
		cal.add(GregorianCalendar.MONTH, 1);
		year = cal.get(GregorianCalendar.YEAR);
		month = cal.get(GregorianCalendar.MONTH);
		reCalcHeights();
		reCalcDates();
		updateTaskList();
		clearSlots();
		clearOverflow();
		dirty = true;
		update();
	}
	
	public void prevMonth() {
		focusedDayOfMonth = 1;
		// Same order of steps as nextMonth, one month back.
		cal.add(GregorianCalendar.MONTH, -1);
		year = cal.get(GregorianCalendar.YEAR);
		month = cal.get(GregorianCalendar.MONTH);
		reCalcHeights();
		reCalcDates();
		updateTaskList();
		clearSlots();
		clearOverflow();
		dirty = true;
		update();
	}
	
    @Override
    public Dimension getPreferredSize() {
        // The size is fixed; the layout arithmetic assumes these exact dimensions.
        return new Dimension(componentWidth, componentHeight);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(componentWidth, componentHeight);
    }

	/******************************************************************
	 * updateTaskList()                                               *
	 *                                                                *
	 ******************************************************************/
	
	public void updateTaskList() {
		// The list is cleared first so repeated calls don't duplicate tasks.
		monthlyTaskList.clear();
		
		Iterator<SteelJTask> iterator = fullTaskList.iterator();
		Date startDate;
		Date finishDate;
		while (iterator.hasNext()) {
			SteelJTask task = iterator.next();
			// Tasks whose field 7 is true are skipped, as are tasks with a null start or finish.
			if ((Boolean) task.get(7)) {
				continue;
			}
			startDate = (Date) task.get(2);
			finishDate = (Date) task.get(3);
			
			if (startDate == null || finishDate == null) {
				continue;
			}
				
			// Keep tasks that start or finish within the month, or span
			// the whole month.
			if (dateInMonth(startDate) || dateInMonth(finishDate) 
								|| (dateBeforeMonth(startDate) && dateAfterMonth(finishDate))) {
				monthlyTaskList.add(task);
			}
		}
	}
	
	/**
	 * Both bounds are inclusive.
	 */
	private boolean dateInMonth(Date d) {
		// With endOfMonth at 23:59:59.999, any moment on the last day counts as inside.
		return (!d.before(beginningOfMonth) && !d.after(endOfMonth)) ? true : false;
	}
	
	private boolean dateBeforeMonth(Date d) {
		return (d.before(beginningOfMonth)) ? true : false;
	}
	
	private boolean dateAfterMonth(Date d) {
		return (d.after(endOfMonth)) ? true : false;
	}
	
	/******************************************************************
	 * retrieveData()                                                 *
	 *                                                                *
	 ******************************************************************/
	
	public void retrieveData(SteelJFile file) {
		// Tasks are read from SPVFrame.getSteeljFile(), while working hours below come from the
		// file argument.
		fullTaskList = SPVFrame.getSteeljFile().getAllNonBlankTasks();
		Iterator<SteelJTask> iterator = fullTaskList.iterator();
		while (iterator.hasNext()) {
			SteelJTask task = iterator.next();
			if (((Integer) task.get(0)).intValue() == 0 ) {
				fullTaskList.remove(task);
				// Only the first task with field 0 equal to 0 is removed, and leaving the loop at
				// once keeps the iterator from being used after the list changed under it.
				break;
			}
		}
		
		// The monthly list depends only on dates, so it can be refreshed before the working hours
		// are set.
		updateTaskList();
		
		// Set default business hours: 8am - 5pm.

		GregorianCalendar gc = new GregorianCalendar(1970, 1, 1, 8, 0);
		GregorianCalendar gc2 = new GregorianCalendar(1970, 1, 1, 17, 0);
		
		// Default hours of 8:00 to 17:00 are used for each weekday when the file has no base
		// calendar.
		Date defaultStartTime = gc.getTime();
		Date defaultFinishTime = gc2.getTime();

		// Set up business hours for each day of the week.
		
		SteelJCalendar c = null;
	
		// Only the first base calendar in the file is used.
		LinkedList calendarlist = file.getBaseCalendars();
		if (calendarlist.size() > 0) {
			c = (SteelJCalendar) calendarlist.get(0);
		}
			
		if (c == null) {
			for (int i = 1; i <= 7; i++) {
				workingStartTime[i] = defaultStartTime;
				workingFinishTime[i] = defaultFinishTime;
				workingStartTimeInSecs[i] = (8 * 3600);
			}
		} else {
			GregorianCalendar g = new GregorianCalendar();
			for (int i = 1; i <= 7; i++) {
				SteelJCalendarHours h = c.getCalendarHours(i);
				if (h != null) {
					Date s1 = h.getFromTime1();
					Date s2 = h.getFromTime2();
					Date s3 = h.getFromTime3();
					// The working span runs from the earliest of up to three start times to the
					// latest of three finish times, so 8:00 to 12:00 plus 13:00 to 17:00 becomes
					// 8:00 to 17:00 with a start of 28800 seconds.
					workingStartTime[i] = earliest(s1, s2, s3);
					
					if (workingStartTime[i] != null) {
						g.setTime(workingStartTime[i]);						
						workingStartTimeInSecs[i] = (g.get(GregorianCalendar.HOUR_OF_DAY) * 3600)
													+ (g.get(GregorianCalendar.MINUTE) * 60)
													+ g.get(GregorianCalendar.SECOND);
					} else {
						// With no start times the start stays null, so dateToPoint treats that
						// weekday as non-working.
						workingStartTimeInSecs[i] = 0;
					}
					
					Date f1 = h.getToTime1();
					Date f2 = h.getToTime2();
					Date f3 = h.getToTime3();
					workingFinishTime[i] = latest(f1, f2, f3);
				} else {
					// A weekday with no hours object falls back to the defaults.
					workingStartTime[i] = defaultStartTime;
					workingFinishTime[i] = defaultFinishTime;
					workingStartTimeInSecs[i] = (8 * 3600);
				}
			}
		}
	}
	
	private Date earliest(Date d1, Date d2, Date d3) {		
		// Returns the smallest non-null date, or null only when all three are null. For (null,
		// 9:00, 7:30): d1 becomes 9:00, is compared with itself, then with 7:30, giving 7:30.
		if (d1 == null) {
			d1 = d2;
			if (d1 == null) d1 = d3;
		}
		
		if (d1 == null) return d1;		// All parms are null.
		
		if (d2 == null) {
			d2 = d3;
			if (d2 == null) return d1;
		} else {
			d1 = d1.before(d2) ? d1 : d2;
			d2 = d3;
			if (d2 == null) return d1;
		}
		
		return d1.before(d2) ? d1 : d2;
		
	}
	
	private Date latest(Date d1, Date d2, Date d3) {
		// Mirror of earliest, returning the largest non-null date.
		if (d1 == null) {
			d1 = d2;
			if (d1 == null) d1 = d3;
		}
		
		if (d1 == null) return d1;		// All parms are null.
		
		if (d2 == null) {
			d2 = d3;
			if (d2 == null) return d1;
		} else {
			d1 = d1.after(d2) ? d1 : d2;
			d2 = d3;
			if (d2 == null) return d1;
		}
		
		return d1.after(d2) ? d1 : d2;
	}
	
	/******************************************************************
	 * getDailyTasks()                                                *
	 *                                                                *
	 ******************************************************************/
	
	SortedTaskList getDailyTasks(int day, SortedTaskList list) {
		// Uses the same month clamping as plotTask, so a task from January 30 to February 3 shown
		// in February covers days 1 to 3 and is listed for day 2.
		SortedTaskList dayList = new SortedTaskList();
			
		SortedTaskListNode curNode = list.getFirst();
		GregorianCalendar gc = new GregorianCalendar();
		while (curNode != null) {
			SteelJTask task = curNode.getTask();
			Date startDate = (Date) task.get(2);
			Date finishDate = (Date) task.get(3);
	
			gc.setTime(startDate);
			int startDay;
			if (gc.get(GregorianCalendar.MONTH) + (gc.get(GregorianCalendar.YEAR) - year) * 12 < month) {
				startDay = 1;		// Start task on first day of month
			} else {
				startDay = gc.get(GregorianCalendar.DATE);
			} 
		
			gc.setTime(finishDate);
			int endDay;
			if (gc.get(GregorianCalendar.MONTH) + (gc.get(GregorianCalendar.YEAR) - year) * 12 > month) {
				endDay = getDaysInMonth(); 
		
			} else {
				endDay = gc.get(GregorianCalendar.DATE);
			} 

			// Both bounds are inclusive.
			if (day >= startDay && day <= endDay) {
				dayList.add(task);
			}
			
			curNode = curNode.getNext();
		}
		
		return dayList;
	}

	/******************************************************************
	 * mouseClicked()                                                 *
	 *                                                                *
	 ******************************************************************/

    @Override
    public void mouseClicked(MouseEvent e) {
		// Only the left button acts; the opened date keeps cal's year, month and time of day with
		// the clicked day of month.
		int target = pointToDay(e.getX(), e.getY());
		
		if (target != 0) {
			if (e.getButton() == MouseEvent.BUTTON1) {
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(cal.getTime());
				gc.set(GregorianCalendar.DATE, target);
                SPVFrame.navigate(SPVFrame.VIEW_DATE_DETAIL, new DateDetailView.DateAndTimeFrame(gc.getTime(), DateDetailView.TimeFrames.DAY));
			}
		}
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
	    // Nothing needed here.
	}
    @Override
    public void mouseExited(MouseEvent e) {
		// Resets the cursor so a hand shown by mouseMoved does not stay after the pointer leaves.
		SPVFrame.setDefaultCursor(true);
    }
	@Override
	public void mousePressed(MouseEvent e) {
	    // Nothing needed here.
	}
	@Override
	public void mouseReleased(MouseEvent e) {
	    // Nothing needed here.
	}

	/******************************************************************
	 * mouseMoved()                                                   *
	 * Shows a hand cursor over a day of the month when navigation is *
	 * enabled, otherwise the default cursor.                         *
	 ******************************************************************/

    @Override
    public void mouseMoved(MouseEvent e) {

		// Over a day while navigation mode is off, the cursor is left as it is.
		if (pointToDay(e.getX(), e.getY()) != 0) {
			if (SPVFrame.isNavModeEnabled(e)) {
				SPVFrame.setHandCursor();
			}
		} else {
			SPVFrame.setDefaultCursor(true);
		}
	}

    /******************************************************************
	 * mouseDragged()                                                 *
	 *                                                                *
	 ******************************************************************/

    @Override
    public void mouseDragged(MouseEvent e) {
	    // No need to do anything when the mouse is dragged.
	}

    /******************************************************************
	 * focusGained()                                                 *
	 *                                                                *
	 ******************************************************************/

    @Override
    public void focusGained(FocusEvent focusEvent) {
        // The focus outline and the focused-day box are baked into the pipeline, so a focus change
        // needs a full rebuild.
        hasFocus = true;
        updateTaskList();
		clearSlots();
		clearOverflow();
		dirty = true;
		update();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // Same rebuild as focusGained, this time without the highlight.
        hasFocus = false;
        updateTaskList();
		clearSlots();
		clearOverflow();
		dirty = true;
		update();
    }

    /******************************************************************
	 * keyPressed()                                                 *
	 *                                                                *
	 ******************************************************************/

    @Override
    public void keyPressed(KeyEvent keyEvent) {

        // Respond to cursor/space-bar/enter keys for calendar-day navigation.

        int keyCode = keyEvent.getKeyCode();
        // Arrow keys first move the focused day by 1 or 7, possibly out of range, and
        // handleKeyboardDayShift wraps it back.
        switch(keyCode) {
          case KeyEvent.VK_ENTER:
          case KeyEvent.VK_SPACE:

            // Open the DateDetailView to the specified date.

            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(cal.getTime());
            gc.set(GregorianCalendar.DATE, focusedDayOfMonth);
            DateDetailView.DateAndTimeFrame timeFrame = new DateDetailView.DateAndTimeFrame(gc.getTime(), DateDetailView.TimeFrames.DAY);
            SPVFrame.navigate(SPVFrame.VIEW_DATE_DETAIL, timeFrame);
            break;

          case KeyEvent.VK_LEFT:
            focusedDayOfMonth--;
            handleKeyboardDayShift(keyCode);
            break;

          case KeyEvent.VK_UP:
            focusedDayOfMonth -= 7;
            handleKeyboardDayShift(keyCode);
            break;

          case KeyEvent.VK_RIGHT:
            focusedDayOfMonth++;
            handleKeyboardDayShift(keyCode);
            break;

          case KeyEvent.VK_DOWN:
            focusedDayOfMonth += 7;
            handleKeyboardDayShift(keyCode);
            break;
        }
    }

    private void handleKeyboardDayShift(int keyCode) {

        // Wraps an out-of-range focused day back into the month. Left from day 1 goes to the last
        // day, and right from the last day goes to day 1. Vertical wraps change the day by
        // multiples of 7, so the weekday column is kept.
        cal.set(Calendar.DATE, 1);
        int daysTotal = getDaysInMonth();

        // On a day-shift to the left in first cell of calendar?
        if (focusedDayOfMonth == 0 && keyCode == KeyEvent.VK_LEFT) {
            focusedDayOfMonth = daysTotal;
        }
        // On a day-shift to the right in last cell of calendar?
        else if (focusedDayOfMonth == daysTotal + 1 && keyCode == KeyEvent.VK_RIGHT) {
            focusedDayOfMonth = 1;
        }
        // On a day-shift down below last cell of calendar?
        else if (focusedDayOfMonth > daysTotal) {
            // With 30 days, down from day 26 gives 33, then 33 - 35 = -2, then +7 = day 5, the
            // same weekday.
            focusedDayOfMonth -= 35;
            if (focusedDayOfMonth >= 10)
                focusedDayOfMonth -= 7;
            else if (focusedDayOfMonth <= 0)
                focusedDayOfMonth += 7;
        }
        // On a day-shift up above first day of calendar?
        else if (focusedDayOfMonth <= 0) {
            // With 30 days, up from day 5 gives -2, then +35 = 33, which is past 30, so -7 = day
            // 26.
            focusedDayOfMonth += 35;
            if (focusedDayOfMonth > daysTotal)
                focusedDayOfMonth -= 7;
        }
        
        // The focused-day box moved, so the pipeline is rebuilt with cleared slot state.
        updateTaskList();
        clearSlots();
        clearOverflow();
        dirty = true;
        update();
    }

    @Override
    public void keyReleased(KeyEvent keyEvent) {
        // Do nothing.
    }

    @Override
    public void keyTyped(KeyEvent keyEvent) {
        // Do nothing.
    }
}
