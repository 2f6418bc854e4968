/*
 * Draws a Gantt-style timeline for the rows of a task table by recording drawing commands in a
 * PaintQueue and replaying them on every paint. When the class-wide dirty flag is set,
 * paintComponent rebuilds the queue in a fixed order: it indexes rows by unique id, draws each row
 * as a summary bar, milestone or task bar, connects the recorded shapes with dependency links,
 * adds the grid for the current time unit, and adds a line for today. Each drawn row stores a
 * TaskShape in shapesById, and the link code reads those shapes, so links must be queued after
 * every row. The constructor, then initialize, then assigning table must all happen before the
 * first paint.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.JTable;

import com.brabeza.Palette;
import com.brabeza.Relation;
import com.brabeza.RelationList;
import com.brabeza.Task;

public class TimelinePanel extends JPanel {

	/**
	 * Arrow orientations understood by drawArrow; drawLink picks one from where the successor
	 * shape sits relative to the predecessor.
	 */
	private static final int DIRECTION_UP = 0;

	private static final int DIRECTION_DOWN = 1;

	private static final int DIRECTION_LEFT = 2;

	private static final int DIRECTION_RIGHT = 3;

	/**
	 * Dependency kinds compared against Relation.getType() in drawLink; any other value draws
	 * nothing.
	 */
	private static final int FINISH_FINISH = 0;

	private static final int FINISH_START = 1;

	private static final int START_FINISH = 2;

	private static final int START_START = 3;

	/**
	 * Static, so one flag covers every TimelinePanel: while it is false, paints replay the
	 * existing queue without rebuilding it.
	 */
	private static boolean dirty;
	
	GanttView dataSource = null;
	
	TimeScale scaleProvider = null;
	
	/**
	 * Holds the recorded commands; cleared and refilled only on a dirty paint, and replayed by
	 * every paint.
	 */
	PaintQueue painter = null;
	
	/**
	 * Read for row height and panel height during painting, so it must be assigned before the
	 * first paint.
	 */
	JTable table = null;
	
	Color panelGray = null;
	
	Color textColor = null;
	
	Color background = null;
	
	Color accentColor = null;
	
	Color lightBlue = null;
	
	Color outlineColor = null;
	
	Color redBar = null;
	
	Color lightRed = null;
	
	Color borderColor = null;
	
	Color lineColor = null;
	
	Color connectorColor = null;
	
	Color gridColor = null;
	
	Color todayColor = null;
	
	Color progressColor = null;
	
	Color deadlineColor = null;
	
	Color linkColor = null;
	
	Color conflictColor = null;
	
	Polygon arrowShape = null;
	
	/**
	 * Unique id to TaskShape, filled as rows are drawn; drawLinks and the percentage walks read
	 * it, so rows must be drawn first.
	 */
	Hashtable shapesById = null;
	
	/**
	 * Unique id to model row index, rebuilt by indexRows on each dirty paint.
	 */
	HashMap rowIndexById = null;
	
	/**
	 * Cached from the table at each paint; row geometry uses row * rowHeight + 4, so with a height
	 * of 20, display row 3 starts at y = 64.
	 */
	private int rowHeight = 0;

	/**
	 * Compared without regard to case in matches; set once in the static initializer.
	 */
	private static String matchValue;

	static {
		// the stored text is XOR-encoded with a five-value key
		char[] chars = "".toCharArray();
		// Each character is XORed with the key chosen by its index modulo 5, so the key pattern
		// repeats every five characters.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 22;
					break;
				case 1:
					key = 4;
					break;
				case 2:
					key = 16;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 63;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning the decoded text and setting dirty here makes the first paint of any panel
		// build the queue.
		matchValue = new String(chars).intern();
		dirty = true;
	}
	
	/**
	 * Because dirty is static, setting it on one panel forces a rebuild in every panel at its next
	 * paint; refresh alone does not rebuild while the flag is false.
	 */
	public void setDirty(boolean d) {
		dirty = d;
	}
	
	/** Creates a new instance of TimelinePanel */
	public TimelinePanel(GanttView data) {
	    // Only the view and its time scale are captured here; shapesById and the colours stay null
	    // until initialize runs, so initialize must be called before painting.
	    dataSource = data;
	    scaleProvider = data.getTimeScale();
	    painter = new PaintQueue();
	}
	
	/**
	 * Creates the shape map and the colour set used by every drawing method; calling it again
	 * discards any recorded shapes.
	 */
	public void initialize() {
		shapesById = new Hashtable();
	    panelGray = new Color(235, 235, 235);
	    gridColor = new Color(195, 195, 195);
	    textColor = Color.BLACK;
	    background = Color.WHITE;
	    accentColor = Color.BLUE;
	    lightBlue = new Color(200, 200, 255);
	    outlineColor = Color.BLACK;
	    redBar = Color.RED;
	    lightRed = new Color(255, 200, 200);
	    borderColor = Color.BLACK;
	    lineColor = Color.BLACK;
	    connectorColor = Color.BLACK;
	    todayColor = Color.RED;
	    progressColor = Color.BLUE;
	    deadlineColor = Color.RED;
	    conflictColor = Color.RED;
	    linkColor = Color.BLUE;
	    setDoubleBuffered(false);
	    final int xPoints[] = {};
	    final int yPoints[] = {};
	    arrowShape = new Polygon(xPoints, yPoints, 4);
	}
	
	/**
	 * Revalidation lets getPreferredSize be asked again after the scale or row count changes, and
	 * then repaint replays or rebuilds the queue.
	 */
	public void refresh() {
		revalidate();
		repaint();
	}
	
	/**
	 * The input must not be null, because the comparison is called on it.
	 */
	public boolean matches(String input) {
	    return input.equalsIgnoreCase(matchValue);
	}
	
	/**
	 * A null number counts as 0, so a missing duration cell gives 0 instead of failing.
	 */
	private int toInt(Number n) {
		if (n != null)
		     return n.intValue();
		else
			return 0;
	}
	
	/**
	 * Called twice per rebuild, first with critical false and then true. The branches split every
	 * relation into exactly one of the calls: complete or milestone links go to the first call in
	 * connectorColor; conflicting, incomplete, non-milestone links also go to the first in
	 * conflictColor; links with none of the three flags go to the second call in linkColor.
	 */
	public void drawLinks(TaskTableModel model, boolean critical) {
		for (int i = 0; i < model.getRowCount(); i++) {
			// i is the display position and taskId is the model index used for every cell read.
			int taskId = model.convertRowIndex(i);
			Integer taskUniqueId = (Integer) model.getCell(taskId, 181);
			RelationList dependencies = model.getDependencies(taskId);
		    if (dependencies != null) {
		        LinkedList links = dependencies.getLinks();
		        Iterator iterator = links.iterator();
		        while (iterator.hasNext()) {
		            Relation rel = (Relation) iterator.next();
		            Task task = rel.getTask();
		            Integer uniqueId = task.getUniqueId();
		            // Relations to tasks that are not in the model are skipped, so no line can
		            // point at a row that is not shown.
		            if (!model.containsTask(uniqueId)) {
		            	continue;
		            }
		            TaskShape startShape = (TaskShape) shapesById.get(taskUniqueId);
		            TaskShape endShape = (TaskShape) shapesById.get(uniqueId);
		            // Both ends need a shape from this rebuild; the related task is passed as the
		            // source shape and this row's task as the target, so arrows point at this row.
		            if (endShape != null && startShape != null) {
		                boolean conflict = (Boolean) task.getField(189);
		                Number duration = (Number) task.getField(5);
		                boolean complete = (Boolean) task.getField(7);
		                boolean milestone = (Boolean) task.getField(11);
		                Date scheduledStart = (Date) task.getField(2);
		                Date scheduledFinish = (Date) task.getField(3);
		                if (!critical) {
		                    if (conflict && !complete && !milestone) {
		                        drawLink(endShape, startShape, scheduledStart, scheduledFinish, rel.getType(), complete, milestone, duration.intValue());
		                        painter.addColor(true, conflictColor);
		                    }
		                    if (complete || milestone) {
		                        drawLink(endShape, startShape, scheduledStart, scheduledFinish, rel.getType(), complete, milestone, duration.intValue());
		                        painter.addColor(true, connectorColor);
		                    }
		                }
		                else {
		                    // Only relations that the first call left out are drawn here.
		                    if (conflict || complete || milestone) {
		                        continue;
		                    }
		                    drawLink(endShape, startShape, scheduledStart, scheduledFinish, rel.getType(), complete, milestone, duration.intValue());
		                    painter.addColor(true, linkColor);
		                }
		            }
		        }
		    }
		}
	}
	
	/**
	 * Cell columns used here: 2 start, 3 finish, 4 completion, 5 duration, 7 and 11 row-kind
	 * flags, 21 and 22 deadline dates, 181 unique id, 189 text passed to matches. Rows are placed
	 * by display position i, not by model index.
	 */
	@Override
	synchronized protected void paintComponent(Graphics g) {
	    // Refreshed on every paint so row placement follows the table even when the queue is only
	    // replayed.
	    rowHeight = table.getRowHeight();
	    Graphics2D g2D = (Graphics2D)g;
	    setBackground(background);
	    super.paintComponent(g2D);
	    Coordinates canvas = scaleProvider.getCoordinates();
	    Font font = g2D.getFont(); 
	    if (canvas != null) {
	    	// A rebuild needs non-null coordinates, so it waits until the scale provides them.
	    	if (dirty) {
	    		MainFrame.beginUpdate();
		    	painter.clear();
		    	TaskTableModel model = dataSource.getTaskModel();
		    	// Must run before the row loop, because drawTask and drawTaskBar look up related
		    	// rows through rowIndexById.
		    	indexRows();
		    	for (int i = 0; i < model.getRowCount(); i++) {
		    		int row = model.convertRowIndex(i);
		    		Date start = (Date) model.getCell(row, 2);
		    		Date finish = (Date) model.getCell(row, 3);
		    		boolean isSummary = model.getFlag(row, 7);
		    		Integer id = (Integer) model.getCell(row, 181);
		    		boolean hasConflict = model.getFlag(row, 11);
		    		boolean inconsistent = matches((String) model.getCell(row, 189));
		    		float percentage = (float)((CellValue) model.getCell(row, 4)).getValue();
		    		int duration = toInt((Number) model.getCell(row, 5));
		    		Date deadline = (Date) model.getCell(row, 22);
		    		Date rollupDeadline = (Date) model.getCell(row, 21);
		    		// Flag 7 chooses the diamond-ended bar, flag 11 a single milestone diamond at
		    		// the finish date, and every other row gets a plain task bar whose colours
		    		// depend on the matches result.
		    		if (isSummary) {
		    			drawTask(id, i, percentage, start, finish, duration);
		    		}
		    		else if (hasConflict)
		    			drawMilestone(id, i, finish);
		    		else
		    			drawTaskBar(id, i, percentage, start, finish, duration, inconsistent, deadline, rollupDeadline);
		    	}
		    	// Links are queued only after all rows, because both ends must already be in
		    	// shapesById.
		    	drawLinks(model, false);
		    	drawLinks(model, true);
		    	// Two fonts are queued, a plain copy of the current font under true and the font
		    	// itself under false, matching the two flags used by the other queue calls.
		    	painter.addFont(true, new Font(font.getName(), Font.PLAIN, font.getSize()));
		    	painter.addFont(false, font);
		    	// Unit 0 gives week bands, 1 and 2 month lines, 3 quarter lines, 4 year lines; any
		    	// other unit draws no grid.
		    	int subject = scaleProvider.getUnit();
		    	switch (subject) {
		        case 0:
		        	drawWeeks();
		        	break;
		        case 1:
		        case 2:
		        	drawMonths();
		        	break;
		        case 3:
		        	drawQuarters();
		        	break;
	        	case 4:
	        		drawYears();
	        		break;
		        default:
		        	break;
		    	}
		    	drawToday();
		    	dirty = false;
		    	MainFrame.endUpdate();
	    	}
	    	// Runs on every paint, so a paint with dirty false replays the last queue as it was.
	    	painter.paintAll(g2D);
	    }
	}
	
	/**
	 * x2 becomes relFinishX (progress + 10) unless that is below the start x, in which case it is
	 * x1 + progress. Example: start at 100, finish at 190 gives a span of 100; 50 percent gives
	 * progress 50 and relFinishX 60, which is below 100, so the result is 100 + 60 - 10 = 150.
	 */
	public float computeBarX(Date startDate, Date finishDate, Coordinates canvas, int percent) {
		float x1 = canvas.toX(startDate);
	    float dateSpan = (canvas.toX(finishDate) - x1) + 10.0F;
	    float progress = ((float)percent / 100.0F) * dateSpan;
	    float relFinishX = progress + 10.0F;
	    float x2 = 0.0F;
	    // relFinishX is progress + 10, so it is zero only for a negative percent that cancels the
	    // 10.
	    if (relFinishX == 0.0F)
	    	x2 = x1;
	    else	
	    	x2 = relFinishX;
	    if (x2 < x1)
	    	x2 = (x1 + x2) - 10.0F;
	    return x2;
	}
	
	/**
	 * Queues the line segments and arrowhead of one dependency, running from alphaShape to
	 * betaShape; the caller queues the colour afterwards. The boolean beta carries the caller's
	 * complete flag, and duration is used as the percent for computeBarX.
	 */
	void drawLink(TaskShape alphaShape, TaskShape betaShape, Date scheduledStart, Date scheduledFinish, int type, boolean beta, boolean milestone, int duration) {
	    Coordinates coordinates = scaleProvider.getCoordinates();
	    switch (type) {
	    	case FINISH_START: {
	    		float xRightAlpha = alphaShape.getRight();
	    		float yAlpha = alphaShape.getMiddle();
	    		float xLinkStart;
	        	// The vertical leg leaves 5 px past whichever is further right: the predecessor's
	        	// right edge or the successor's left edge.
	        	if (betaShape.getLeft() < alphaShape.getRight()) {
	            	xLinkStart = alphaShape.getRight() + 5.0F;
	        	}
	        	else {
	            	xLinkStart = betaShape.getLeft() + 5.0F;
	        	}
	        	float yLinkFinish;
	        	int direction;
	        	// A successor lower on screen is entered from above, 3 px below its top, with a
	        	// down arrow; otherwise the line ends at its bottom with an up arrow.
	        	if (betaShape.getTop() > alphaShape.getTop()) {
	            	yLinkFinish = betaShape.getTop() + 3.0F;
	            	direction   = DIRECTION_DOWN;
	        	}
	        	else {
	            	yLinkFinish = betaShape.getBottom();
	            	direction   = DIRECTION_UP;
	        	}
	        	// Milestone links move their vertical leg 5 px further right.
	        	if (milestone) {
	            	xLinkStart += 5.0F;
	        	}
	        	float xLeftBeta = betaShape.getLeft();
	        	// For complete links with a positive duration, the horizontal leg runs 5 px below
	        	// the predecessor's middle, from the computeBarX position to the vertical leg.
	        	if (beta && duration > 0) {
	            	float xIncompleteLeftFinish = computeBarX(scheduledStart, scheduledFinish, coordinates, duration);
	            	xLinkStart -= 5.0F;
	      			painter.addGradient(true, xIncompleteLeftFinish, yAlpha + 5.0F, xLinkStart, yAlpha + 5.0F);
	      			painter.addGradient(true, xLinkStart, yAlpha + 5.0F, xLinkStart, yLinkFinish);
	        	}
	        	else if (betaShape.getLeft() + 5.0F < alphaShape.getRight() && direction == DIRECTION_DOWN) {
	        		// the successor starts left of this finish: route around its start
	            	painter.addGradient(true, xRightAlpha, yAlpha, xLinkStart, yAlpha);
	            	painter.addGradient(true, xLinkStart, yAlpha, xLinkStart, yLinkFinish - 7.0F);
	            	direction = DIRECTION_RIGHT;
	            	// Detour trace: predecessor right 200, middle 50, successor left 150 and top
	            	// 80 give legs 200,50 to 205,50 to 205,76, back to 142,76, down to 142,86, and
	            	// into 150,86, with a right-pointing arrow at the successor's left edge.
	            	painter.addGradient(true, xLinkStart, yLinkFinish - 7.0F, xLeftBeta - 8.0F, yLinkFinish - 7.0F);
	            	painter.addGradient(true, xLeftBeta - 8.0F, yLinkFinish - 7.0F, xLeftBeta - 8.0F, yLinkFinish + 3.0F);
	            	painter.addGradient(true, xLeftBeta - 8.0F, yLinkFinish + 3.0F, xLeftBeta, yLinkFinish + 3.0F);
	            	xLinkStart  = xLeftBeta;
	            	yLinkFinish += 3.0F;
	        	}
	        	else {
	            	// Plain elbow: across from the predecessor's right edge, then straight up or
	            	// down to the successor.
	            	painter.addGradient(true, xRightAlpha, yAlpha, xLinkStart, yAlpha);
	            	painter.addGradient(true, xLinkStart, yAlpha, xLinkStart, yLinkFinish);
	        	}
	        	// Coordinates are truncated to whole pixels for the arrowhead.
	        	drawArrow((int) xLinkStart, (int) yLinkFinish, direction);
	        	break;
	    	}
	        // Leaves the predecessor's left edge, steps 8 px left, goes vertically to the
	        // successor's middle and enters its left edge pointing right.
	        case START_START: {
	        	float xLeftAlpha = alphaShape.getLeft();
	        	float yAlpha = alphaShape.getMiddle();
	        	float xLeftBeta = betaShape.getLeft();
	        	float yBeta = betaShape.getMiddle();
	        	painter.addGradient(true, xLeftAlpha, yAlpha, xLeftAlpha - 8.0F, yAlpha);
	        	painter.addGradient(true, xLeftAlpha - 8.0F, yAlpha, xLeftAlpha - 8.0F, yBeta);
	        	painter.addGradient(true, xLeftAlpha - 8.0F, yBeta, xLeftBeta, yBeta);
	            drawArrow((int) xLeftBeta, (int) yBeta, DIRECTION_RIGHT);
	        	break;
	        }
	        // Mirror of the start-start case on the right: out 8 px past the predecessor's right
	        // edge and back into the successor's right edge, pointing left.
	        case FINISH_FINISH: {
	        	float xRightAlpha = alphaShape.getRight();
	        	float yAlpha = alphaShape.getMiddle();
	        	float xRightBeta = betaShape.getRight();
	        	float yBeta = betaShape.getMiddle();
	        	painter.addGradient(true, xRightAlpha, yAlpha, xRightAlpha + 8.0F, yAlpha);
	            painter.addGradient(true, xRightAlpha + 8.0F, yAlpha, xRightAlpha + 8.0F, yBeta);
	            painter.addGradient(true, xRightAlpha + 8.0F, yBeta, xRightBeta, yBeta);
	            drawArrow((int) xRightBeta, (int) yBeta, DIRECTION_LEFT);
	            break;
	        }
	        // Leaves 8 px left of the predecessor, crosses at 5 px short of the successor's middle
	        // on the side facing the predecessor, passes 8 px beyond the successor's right edge,
	        // and comes back into it pointing left.
	        case START_FINISH: {
	        	float xLeftAlpha = alphaShape.getLeft();
	        	float yAlpha = alphaShape.getMiddle();
	        	float xRightBeta = betaShape.getRight();
	        	float yBeta = betaShape.getMiddle();
	            painter.addGradient(true, xLeftAlpha, yAlpha, xLeftAlpha - 8.0F, yAlpha);
	            float yInterim;
	        	if ((betaShape.getTop()) > (alphaShape.getTop())) {
	            	yInterim = yBeta - 5.0F;
	        	}
	        	else {
	            	yInterim = yBeta + 5.0F;
	        	}
	            painter.addGradient(true, xLeftAlpha - 8.0F, yAlpha, xLeftAlpha - 8.0F, yInterim);
	            painter.addGradient(true, xLeftAlpha - 8.0F, yInterim, xRightBeta + 8.0F, yInterim);
	            painter.addGradient(true, xRightBeta + 8.0F, yInterim, xRightBeta + 8.0F, yBeta);
	            painter.addGradient(true, xRightBeta + 8.0F, yBeta, xRightBeta, yBeta);
	        	drawArrow((int) xRightBeta, (int) yBeta, DIRECTION_LEFT);
	        	break;
	        }
	        // Unknown relation types queue nothing.
	        default:
	        	break;
	    }	
	}
	
	/**
	 * Queues one vertical line per week, 7 day widths apart starting at x 0, each with a shaded
	 * band near it. The day width is taken from the calendar at the left edge date, so all weeks
	 * use that width.
	 */
	void drawWeeks() {
        painter.addColor(true, background);
        Coordinates coordinates = scaleProvider.getCoordinates();
        Date startDate = coordinates.toDate((float) 0);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);
        int width = (int) coordinates.toX(this.scaleProvider.getEnd());
        int normalWidth = (int) scaleProvider.getDayWidth(calendar);
        int height = table.getHeight();
        int x = 0;
        int xRel = 0;
        calendar.setFirstDayOfWeek(GregorianCalendar.SUNDAY);
        // Bands are two days wide, but only one day on the first pass or when two days would pass
        // the right edge.
        int step = normalWidth * 7;
        while (x <= width) {
            int weekWidth = normalWidth * 2;
            if (x == 0 || (x + (normalWidth * 2)) > width) {
            	weekWidth = normalWidth;
            }
        	painter.addGradient(true, xRel, (float) 0, xRel, (float) (height - 1));
            painter.addColor(true, gridColor);
            painter.addArc(true, x, (float) 0, weekWidth, height);
            painter.addColor(true, panelGray);
            // After the first pass, x is one day behind xRel. With a day width of 10: the first
            // pass draws a line at 0 and a band 0 to 10; the second draws a line at 70 and a band
            // from 60 to 80, centred on the line.
            if (x == 0) {
            	x = -normalWidth;
            }
    		x += step;
            xRel += step;
        }   
	}
	
	/**
	 * Queues a full-height vertical line at the x of the current moment; today's colour follows it
	 * in the queue.
	 */
	void drawToday() {
	    painter.addColor(true, background);
	    float x = scaleProvider.getCoordinates().toX(new Date());
	    int height = table.getHeight();
	    painter.addGradient(true, x, (float) 0, x, (float) (height - 1));
	    painter.addColor(true, todayColor);
	}
	
	/**
	 * Queues a vertical grid line at the start of each month after the left edge date, up to the
	 * right edge.
	 */
	void drawMonths() {
	    painter.addColor(true, background);
	    Coordinates coordinates = scaleProvider.getCoordinates();
	    Date startDate = coordinates.toDate((float) 0);
	    GregorianCalendar calendar = new GregorianCalendar();
	    calendar.setTime(startDate);
	    int width = (int) coordinates.toX(scaleProvider.getEnd());
	    int height = table.getHeight() - 1;
	    // Starts from the first day of the left edge month; the first line drawn is the following
	    // month.
	    calendar.set(GregorianCalendar.DAY_OF_MONTH, 1);
	    int x = 0;
    	while (x <= width) {
    		// Setting MONTH past December relies on the lenient GregorianCalendar rolling over
    		// into January of the next year.
    		calendar.set(GregorianCalendar.MONTH, calendar.get(GregorianCalendar.MONTH) + 1);
    		CalendarUtil.normalize(calendar, true);
    		x = (int) coordinates.toX(calendar.getTime());
    		// A position past the right edge queues nothing, and the loop condition then ends the
    		// loop.
    		if (x > width) {
    			continue;
    		}
    		painter.addGradient(true, x, (float) 0, x, height);
    		painter.addColor(true, gridColor);
    	}
	}
	
	/**
	 * Queues vertical lines at quarter starts after the left edge date, up to the right edge.
	 */
	void drawQuarters() {
	    painter.addColor(true, background);
	    Coordinates coordinates = scaleProvider.getCoordinates();
	    Date startDate = coordinates.toDate((float) 0);
	    GregorianCalendar calendar = new GregorianCalendar();
	    calendar.setTime(startDate);
	    CalendarUtil.normalize(calendar, true);
	    int width = (int) coordinates.toX(scaleProvider.getEnd());
	    int height = table.getHeight() - 1;
	    // The loop treats quarters as 1 to 4: after 4 it wraps to 1 and adds a year.
	    int quarter = CalendarUtil.quarterOf(calendar.get(GregorianCalendar.MONTH));
	    int x = 0;
	    while (x <= width) {
	    	quarter = quarter + 1;
	    	if (quarter > 4) {
	    		calendar.add(GregorianCalendar.YEAR, 1);
	    		calendar.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
	    		quarter = 1;
	    	}
	    	// Quarter q maps to month index q*3-3, so quarter 3 gives index 6, July.
	    	calendar.set(GregorianCalendar.MONTH, (quarter * 3) - 3);
	    	x = (int) coordinates.toX(calendar.getTime());
	    	if (x > width) {
	    		continue;
	    	}
	    	painter.addGradient(true, x, (float) 0, x, height);
	    	painter.addColor(true, gridColor);
	    }
	}
	
	/**
	 * Queues vertical lines at each year step after the left edge date, up to the right edge.
	 */
	void drawYears() {
	    painter.addColor(true, background);
	    Coordinates coordinates = scaleProvider.getCoordinates();
	    Date startDate = coordinates.toDate((float) 0);
	    GregorianCalendar calendar = new GregorianCalendar();
	    calendar.setTime(startDate);
	    int width = (int) coordinates.toX(scaleProvider.getEnd());
	    int height = table.getHeight() - 1;
	    // Moves to January before stepping, so lines fall a whole number of years after that
	    // January.
	    calendar.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
	    CalendarUtil.normalize(calendar, true);
	    int x = 0;
	    while (x <= width) {
	    	calendar.add(GregorianCalendar.YEAR, 1);
	    	x = (int) coordinates.toX(calendar.getTime());
	    	if (x > width) {
	    		continue;
	    	}
	    	painter.addGradient(true, x, (float) 0, x, height);
	    	painter.addColor(true, gridColor);
	    }
	}
	
	/**
	 * Queues a diamond 3 px right of the date's x with the formatted date 16 px to its right, and
	 * stores a 10 px wide shape centred on the diamond for links to reach.
	 */
	void drawMilestone(Integer taskId, int row, Date date) {
	    float xStart = scaleProvider.getCoordinates().toX(date) + (float) 3;
	    // The 4 px offset sits the shape inside its table row; the diamond's middle is 5 px lower.
	    float yStart = (row * rowHeight) + 4;
	    painter.addColor(false, lineColor);
	    drawDiamond((int) xStart, (int) yStart);
	    painter.addText(false, DateFormatter.format(date), xStart + (float) 16, yStart + (float) 5);
	    shapesById.put(taskId, new TaskShape(taskId, row, xStart - (float) 5, xStart + (float) 5, yStart + (float) 5, 5));
	}
	
	/**
	 * Summary-style bar: diamonds at the start and at finish + 10, an outline, hatched progress,
	 * and a percentage label. The last argument is the value used as the percent for computeBarX
	 * and printed as the label.
	 */
	void drawTask(Integer taskId, int row, float percent, Date startDate, Date finishDate, int summaryPercentage) {
	    Coordinates coordinates = scaleProvider.getCoordinates();
	    float textOffset = 12.0F;
	    float xStart = coordinates.toX(startDate);
	    float yStart = (row * rowHeight) + 4;
	    float xFinish = coordinates.toX(finishDate) + (float) 10;
	    TaskShape startShape = null;
	    float totalPercentage = percent;
	    TaskTableModel model = dataSource.getTaskModel();
	    int currentRow = row;
	    // follow the chain of related tasks, adding up their percentages
	    while (model.getDependencies(currentRow) != null) {
	    	// Follows links row to row, adding each related row's completion, until a row whose
	    	// dependency list is null.
	    	RelationList dependencies = model.getDependencies(currentRow);
		    if (dependencies != null) {
		        LinkedList links = dependencies.getLinks();
		        Iterator iterator = links.iterator();
		        while (iterator.hasNext()) {
		            Relation rel = (Relation) iterator.next();
	                Integer uniqueId = rel.getTaskId();
	                // The start shape comes only from links read while currentRow still equals the
	                // starting row, which always includes the first link.
	                if (row == currentRow) {
	                	startShape = (TaskShape) shapesById.get(uniqueId);
	                }
	                // Each related id must be in rowIndexById; a missing one would give null and
	                // fail on unboxing.
	                currentRow = (Integer) rowIndexById.get(uniqueId);
	                totalPercentage += (float)((CellValue) model.getCell(currentRow, 4)).getValue();
		        }
		    }
	    }

	    // x1 is ten times the first decimal digit of the total, fraction included: a total of 1.25
	    // gives 12.5 % 10 = 2.5, so x1 = 25 and, when a start shape exists, the bar moves right by
	    // 16 - 2.5 = 13.5; a whole total gives 0 and no shift.
	    int x1 = (int) (10 * ((totalPercentage * 10) % 10));
	    if (x1 != 0 && startShape != null) {
	        xStart += ((float) 16 - ((float) x1 / (float) 10));
	    }
	    
	    painter.addColor(false, lineColor);
	    drawDiamond((int) xStart, (int) yStart);
	    drawDiamond((int) xFinish, (int) yStart);
	    // The width is measured from the possibly shifted start, so a shift shortens the bar.
	    float barWidth = coordinates.toX(finishDate) - xStart + (float) 10;
	    float progressWidth = computeBarX(startDate, finishDate, coordinates, summaryPercentage);
	    painter.addArc(false, xStart - (float) 5, yStart, barWidth + (float) 10, (float) 5);
	    painter.addGradient(false, xStart, yStart + (float) 10, progressWidth, yStart + (float)10);
		// Vertical hatch strokes every 4 px, going back from the progress x toward the start: a 10
		// px gap gives strokes at offsets 0, 4 and 8.
		for (int i = 0; i < progressWidth - xStart; i += 4) {
	    	painter.addGradient(false, progressWidth - i, yStart + (float)10, progressWidth - i, yStart);
		}
	    String progress = Integer.toString(summaryPercentage);
	    progress += "%";
	    painter.addColor(false, textColor);
	    painter.addText(false, progress, xStart + barWidth + textOffset, yStart + (float) 5);
	    // The shape spans 5 px beyond the start and finish diamonds, with its middle 2 px below
	    // the bar top.
	    shapesById.put(taskId, new TaskShape(taskId, row, xStart - (float) 5, xFinish + (float) 5, yStart + (float) 2, 5));
	}
	
	/**
	 * Queues a 10 by 10 diamond whose top vertex is at (x, y) and whose side vertices are 5 px
	 * down.
	 */
	void drawDiamond(int x, int y) {
	    final int xPoints[] = {x, x - 5, x, x + 5};
	    final int yPoints[] = {y, y + 5, y + 10, y + 5};
	    painter.addBlocks(false, xPoints, yPoints, 4);
	}
	
	/**
	 * Queues a triangle with its tip on the given point and its base 4 px back along the
	 * direction, 8 px wide; an unknown direction queues three points at the origin.
	 */
	void drawArrow(int ptX, int ptY, int direction) {
	    int xPoints[] = new int[3];
	    int yPoints[] = new int[3]; 
	    switch (direction) {
	        case DIRECTION_LEFT:
	        	xPoints[0] = ptX;
	        	yPoints[0] = ptY;
	        	xPoints[1] = ptX + 4;
	        	yPoints[1] = ptY - 4;
	        	xPoints[2] = ptX + 4;
	        	yPoints[2] = ptY + 4;
	        	painter.addBlocks(true, xPoints, yPoints, 3);
	        	break;
	        case DIRECTION_RIGHT:
	        	xPoints[0] = ptX;
	        	yPoints[0] = ptY;
	        	xPoints[1] = ptX - 4;
	        	yPoints[1] = ptY + 4;
	        	xPoints[2] = ptX - 4;
	        	yPoints[2] = ptY - 4;
	        	painter.addBlocks(true, xPoints, yPoints, 3);
	        	break;
	        case DIRECTION_UP:
	        	xPoints[0] = ptX;
	        	yPoints[0] = ptY;
	        	xPoints[1] = ptX + 4;
	        	yPoints[1] = ptY + 4;
	        	xPoints[2] = ptX - 4;
	        	yPoints[2] = ptY + 4;
	        	painter.addBlocks(true, xPoints, yPoints, 3);
	        	break;
	        case DIRECTION_DOWN:
	        	xPoints[0] = ptX;
	        	yPoints[0] = ptY;
	        	xPoints[1] = ptX - 4;
	        	yPoints[1] = ptY - 4;
	        	xPoints[2] = ptX + 4;
	        	yPoints[2] = ptY - 4;
	        	painter.addBlocks(true, xPoints, yPoints, 3);
	        	break;
	        default:
	        	painter.addBlocks(true, xPoints, yPoints, 3);
	        	break;
	    }
	}

	/**
	 * The width reaches the scale's end date; the height allows one row more than the table holds.
	 */
	@Override
	public Dimension getPreferredSize() {
	    Coordinates canvas = scaleProvider.getCoordinates();
	    if (canvas != null) {
		    int i = (int) (canvas.toX(scaleProvider.getEnd()));
		    int j = (table.getRowCount() + 1) * table.getRowHeight();
		    return new Dimension(i, j);
	    }
	    else {
	        return super.getPreferredSize();
	    }
	}
	
	/**
	 * Maps each unique id in column 181 to its model row for rows 0 to getTaskCount - 1; a
	 * repeated id keeps the last row.
	 */
	public void indexRows() {
	    TaskTableModel tableModel = dataSource.getTaskModel();
	    rowIndexById = new HashMap();
	    for (int i = 0; i < tableModel.getTaskCount(); i++) {
	        Integer id = (Integer) tableModel.getCell(i, 181);
	        rowIndexById.put(id, i);
	    }
	}
	
	/**
	 * Plain task bar: follows the same chain of related rows as drawTask to sum completion, may
	 * shift the start, then queues the bar and stores its shape for links.
	 */
	private void drawTaskBar(Integer taskId, int row, float percent, Date startDate, Date finishDate, int summaryPercentage, boolean expenseOverrun, Date deadline, Date deadlineRecalc) {
	    Coordinates coordinates = scaleProvider.getCoordinates();
	    float xStart = coordinates.toX(startDate);
	    float xFinish = coordinates.toX(finishDate);
	    float width  = xFinish - xStart + (float) 10;
	    float height = (float) 5;
	    float yStart = (row * rowHeight) + 4;
	    TaskShape startShape = null;
	    float totalPercentage = percent;
	    TaskTableModel model = dataSource.getTaskModel();
	    int currentRow = row;
	    // follow the chain of related tasks, adding up their percentages
	    while (model.getDependencies(currentRow) != null) {
		    LinkedList links = model.getDependencies(currentRow).getLinks();
		    Iterator iterator = links.iterator();
		    while (iterator.hasNext()) {
	        	Relation rel = (Relation) iterator.next();
	            Integer uniqueId = rel.getTaskId();
	            if (row == currentRow) {
	            	startShape = (TaskShape) shapesById.get(uniqueId);
	            }
	            currentRow = (Integer) rowIndexById.get(uniqueId);
	            float completed = (float)((CellValue) model.getCell(((Integer) rowIndexById.get(uniqueId)).intValue(), 4)).getValue();
	            totalPercentage += completed;
		    }
	    }
	    // Same rule as drawTask, but the width shrinks by the same amount, so the right end stays
	    // fixed: a total of 1.25 moves the start right by 13.5 and reduces the width by 13.5.
	    int x1 = (int) (10 * ((totalPercentage * 10) % 10));
	    if (x1 != 0 && startShape != null) {
	        xStart += ((float) 16 - ((float) x1 / (float) 10));
	        width  -= ((float) 16 - ((float) x1 / (float) 10));
	    }

	    drawProgressBar(expenseOverrun, xStart, yStart, width, height, summaryPercentage, deadline, deadlineRecalc);
	    // The shape's middle is half the 5 px bar height below its top.
	    shapesById.put(taskId, new TaskShape(taskId, row, xStart, xStart + width, yStart + (height / (float) 2), 10));
	}
	
	/**
	 * In this method each colour is queued before the shape it precedes: a fill arc, an outline
	 * rect, and a progress arc, in red tones when expenseOverrun is set and blue tones otherwise.
	 */
	private void drawProgressBar(boolean expenseOverrun, float xStart, float yStart, float width, float height, int percentageCompleted, Date deadline, Date deadlineRecalc) {
	    if (expenseOverrun) {
	    	painter.addColor(false, lightRed);
	    }
	    else {
	    	painter.addColor(false, lightBlue);
	    }
	    painter.addArc(false, xStart, yStart, width, height);
	    if (expenseOverrun) {
	    	painter.addColor(false, redBar);
	    }
	    else {
	    	painter.addColor(false, accentColor);
	    }
	    painter.addRect(false, xStart, yStart, width, height);
	    if (expenseOverrun) {
	    	painter.addColor(false, deadlineColor);
	    }
	    else {
	    	painter.addColor(false, progressColor);
	    }
	    // The progress arc is the given fraction of the full width: 40 on a 100 px bar gives 40
	    // px.
	    painter.addArc(false, xStart, yStart, (((float) percentageCompleted) / 100) * (float) width, height);
	    painter.addColor(false, textColor);
	    String percentage = Integer.toString(percentageCompleted);
	    percentage += "%";
	    // The label sits 12 px past the bar's right end, with its baseline at the bar's bottom.
	    painter.addText(false, percentage, xStart + width + (float) 12, yStart + (float) height);
	    // The deadline band is drawn only when both dates are present, one pixel below the bar.
	    if (null != deadline && null != deadlineRecalc) {
	        Coordinates coordinates = scaleProvider.getCoordinates();
	        float deadlineStart = coordinates.toX(deadline);
	        // The band runs from the deadline's x to the recalculated deadline's x plus 10, the
	        // same +10 used for bar widths.
	        float deadlineWidth = (float) ((coordinates.toX(deadlineRecalc) - deadlineStart) + (float) 10);
	        painter.addColor(false, Palette.fillColor);
	        painter.addArc(false, deadlineStart, yStart + height + 1, deadlineWidth, height);
	        painter.addColor(false, Palette.borderColor);
	        painter.addRect(false, deadlineStart, yStart + height + 1, deadlineWidth, height);
		}
	}
}
