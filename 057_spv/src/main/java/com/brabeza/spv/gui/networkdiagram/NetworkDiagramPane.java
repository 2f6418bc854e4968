/*
 * Draws a project's tasks as a network diagram: one Swing box per laid-out task on a column/row
 * grid, with routed link lines between related tasks, keyboard navigation, and expand/collapse
 * buttons for summary boxes. initialize rebuilds the children from the view's node map. It adds
 * every box first and every summary button after them, and paint and navigation rely on that order
 * of child indices. paintComponent then places each child for the current zoom level and queues
 * the focus border, links and arrowheads into a GPipeline, which it renders at the end of the
 * paint. Coordinates are computed at full size and passed through getScaledValue at the last
 * moment, and initialize must run before the first paint because the layout maps are created
 * there.
 */
package com.brabeza.spv.gui.networkdiagram;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.gui.GPipeline;
import com.brabeza.spv.gui.gantt.GanttCellRenderer;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.gui.networkdiagram.box.IBox;
import com.brabeza.spv.gui.networkdiagram.box.MilestoneBox;
import com.brabeza.spv.gui.networkdiagram.box.NetworkBox;
import com.brabeza.spv.gui.networkdiagram.box.SummaryBox;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Listens to its own focus, key and mouse events: focus only toggles the highlight border, keys
 * move the selection or toggle summaries, and a mouse press takes focus.
 */
public class NetworkDiagramPane extends JPanel implements FocusListener, KeyListener, MouseListener {
    /**
     * Parallel with destinationNode: entry k of each holds the two ends of one relation, filled by
     * dataForLink and walked in lockstep by drawAllNodeLink.
     */
    private Vector<SteelJTask> sourceNode;
    private Vector<SteelJTask> destinationNode;
    /**
     * Grid cells occupied by a box, used by isNodesExists to decide whether a same-row link must
     * detour.
     */
    private HashSet<ColumnRow> allNodesWithPosition;
    /**
     * Keyed by child index (0 up to the box count minus 1), giving the grid cell that
     * paintComponent places that box in.
     */
    private HashMap<Integer, ColumnRow> boxesRowAndColumn;

    /**
     * Maps a task unique id to its NetworkDiagramView.Node; a task without an entry gets no box
     * and no links.
     */
    public Map mapNodeRowColumn = null;
    /**
     * Summary boxes keyed by their ordinal as a string ("0", "1", ...), which is also the name
     * given to the matching ExpandCollapseButton.
     */
    private HashMap<String, JComponent> summaryTask = null;
    private NetworkDiagramView networkDiagramView = null;
    private GanttTableModel model = null;
    /**
     * Collects the drawing calls of one paint; cleared at the start of paintComponent and rendered
     * at its end.
     */
    GPipeline pipe = null;

    private static final boolean HEAD = true;
    private static final int ARROW_RIGHT = 3;
    /**
     * Full-size box and gap measures in pixels; every use goes through getScaledValue, so they
     * hold as given only at zoom level 4.
     */
    public static final int BOX_WIDTH = 220;
    public static final int BOX_HEIGHT = 74;
    public static final int ROW_SPACING = 50;
    public static final int COLUMN_SPACING = 130;
    public static final int XY_START = 80;
    private static final int RIGHT_UP_BENT = 1;
    private static final int LEFT_UP_BENT = 2;
    private static final int LEFT_DOWN_BENT = 3;
    private static final int RIGHT_DOWN_BENT = 4;
    /**
     * Length in pixels of the diagonal corner drawn by drawBentLine, and of the gap each straight
     * segment leaves for it.
     */
    private static final int BENT_POINT = 7;
    /**
     * Fraction mirroring the view's zoom level, set in paintComponent; the layout itself uses the
     * integer getScaledValue.
     */
    public static double scale = 1.00;
    /**
     * Static, so one flag is shared by all panes; setDirty writes it through an instance.
     */
    private static boolean dirty = true;
    /**
     * Set per link by drawLinkedLine and read by drawThickLine, drawBentLine and createArrowHead,
     * so it must be set before those run for a link.
     */
    private boolean critical = false;
    /**
     * 350 by 124 pixels: one grid cell, a box plus the gap to its right or below.
     */
    public static final int BOX_AREA_WIDTH = BOX_WIDTH + COLUMN_SPACING;
    public static final int BOX_AREA_HEIGHT = BOX_HEIGHT + ROW_SPACING;

    /**
     * Filled in drawNDBoxesAsComponent and replaced with a new map on each rebuild.
     */
    public HashMap<SteelJTask, JComponent> taskBoxMap = null;
    public boolean isTaskDetailView = false;

    private boolean hasFocus = false;

    /**
     * Index into this pane's children, not a task id; kept across rebuilds and clamped in
     * initialize.
     */
    private int selectedComponent = 0;

    /**
     * The listeners are the pane itself; the GPipeline is created once and reused by every paint.
     */
    public NetworkDiagramPane(NetworkDiagramView networkDiagramView) {
        super();
        this.networkDiagramView = networkDiagramView;
        pipe = new GPipeline();
        setFocusable(true);
        addFocusListener(this);
        addKeyListener(this);
        addMouseListener(this);
    }

    public void update() {
        // Recomputes the preferred size before validation so a changed zoom level or grid size
        // reaches the enclosing scroll pane.
        networkDiagramView.getNetworkDiagramPane().setPanelSize();
        validate();
        repaint();
    }

    /**
     * Rebuilds every child from scratch. selectedComponent keeps its index across the rebuild, so
     * it must still point at a NetworkBox; with no boxes nothing is marked.
     */
    public void initialize() {
        // Old boxes and buttons are dropped before the rebuild, since paint and navigation find
        // children by position.
        networkDiagramView.getNetworkDiagramPane().removeAll();
        setDoubleBuffered(false);
        model = networkDiagramView.getTaskTableModel();

        // The model must be set first, because getTaskData reads each task's table row through it.
        drawNDBoxesAsComponent(SPVFrame.getSteeljFile().getAllNonBlankTasks());

        // A rebuild can leave fewer boxes; e.g. index 7 with 5 boxes becomes 4, and with no boxes
        // it becomes 0.
        if (selectedComponent >= boxesRowAndColumn.size()) {
            selectedComponent = Math.max(0, boxesRowAndColumn.size() - 1);
        }

        //mark the currently selected box as selected
        if (!boxesRowAndColumn.isEmpty()) {
            ((NetworkBox) getComponent(selectedComponent)).isBoxSelected = true;
        }
    }

    /**
     * Places every child and queues all link drawing for this zoom level; the wait cursor spans
     * the whole paint.
     */
    protected synchronized void paintComponent(Graphics g) {
        SPVFrame.setWaitCursor();
        setBackground(Color.WHITE);
        Graphics2D g2d = (Graphics2D) g;
        super.paintComponent(g2d);

        // Commands queued by the previous paint are discarded so nothing is drawn twice.
        pipe.clear();

        // Three rectangles, each inset one pixel more, make a 3-pixel border along the visible
        // area, so it stays on screen while scrolled.
        if (hasFocus) {
            pipe.setPaint(true, SPVUtils.COLOR_HIGHLIGHT_COLOR);
            for (int i = 0; i < 3; i++) {
                pipe.drawRectangle(true, getVisibleRect().x + i, getVisibleRect().y + i, getVisibleRect().width - (2 * (i + 1)), getVisibleRect().height - (2 * (i + 1)));
            }
        }
        // Levels outside 0 to 4 leave scale at its previous value.
        switch (networkDiagramView.getScale()) {
            case 0:
                scale = 0.10;
                break;
            case 1:
                scale = 0.25;
                break;
            case 2:
                scale = 0.50;
                break;
            case 3:
                scale = 0.75;
                break;
            case 4:
                scale = 1.0;
                break;
        }

        // Buttons were added after all boxes, so the first button's child index equals the box
        // count and each later summary box takes the next one.
        int summaryCounter = boxesRowAndColumn.size();
        for (int i = 0; i < boxesRowAndColumn.size(); i++) {
            int column = boxesRowAndColumn.get(i).column;
            int row = boxesRowAndColumn.get(i).row;

            // Unscaled cell origin; e.g. column 2, row 1 gives x = 80 + 2·350 = 780 and y = 80 +
            // 124 = 204.
            int x = XY_START + (column * BOX_AREA_WIDTH);
            int y = XY_START + (row * BOX_AREA_HEIGHT);

            // Milestone and summary boxes are shifted left by this many unscaled pixels;
            // drawLinkedLine uses the same 18 for milestone targets.
            int offset = 0;
            if (getComponent(i) instanceof MilestoneBox) {
                offset = 18;
            } else if (getComponent(i) instanceof SummaryBox) {
                offset = 20;

                // position the expand/collapse button
                int buttonX = getScaledValue(x - offset + 20 + 15);
                int buttonY = getScaledValue(y) - 15;
                getComponent(summaryCounter).setLocation(buttonX, buttonY);
                summaryCounter++;
            }

            // Each box reports its own full-size dimensions through IBox; the pane only scales
            // them.
            int w = getScaledValue(((IBox) getComponent(i)).getOriginalWidth());
            int h = getScaledValue(((IBox) getComponent(i)).getOriginalHeight());

            getComponent(i).setSize(w, h);
            int xLocation = getScaledValue(x - offset);
            int yLocation = getScaledValue(y);
            getComponent(i).setLocation(xLocation, yLocation);
        }
        // Links do not read box bounds; they recompute positions from the node map, so they match
        // the boxes only while both use the same formulas.
        drawAllNodeLink();

        pipe.render(g2d);
        SPVFrame.setDefaultCursor();
    }

    /**
     * Integer form of the zoom factors 0.1, 0.25, 0.5, 0.75 and 1, truncating; e.g. at level 3 a
     * width of 220 becomes 660/4 = 165, and at level 1 a 6 becomes 1.
     */
    public int getScaledValue(int value) {
        switch (networkDiagramView.getScale()) {
            case 0:
                return value / 10;
            case 1:
                return value / 4;
            case 2:
                return value / 2;
            case 3:
                return (value * 3) / 4;
            default:
                return value;
        }
    }

    /**
     * Inverse of getScaledValue, lossy after truncation: at level 0, 25 scales to 2 and unscales
     * to 20; at level 3, 165 returns to 220.
     */
    public int getUnscaledValue(int value) {
        switch (networkDiagramView.getScale()) {
            case 0:
                return value * 10;
            case 1:
                return value * 4;
            case 2:
                return value * 2;
            case 3:
                return (4 * value) / 3;
            default:
                return value;
        }
    }

    /**
     * Creates every layout map anew, adds one box for each task present in the node map in the
     * list's order, then one ExpandCollapseButton per summary box.
     */
    private void drawNDBoxesAsComponent(List allTasks) {
        sourceNode = new Vector();
        destinationNode = new Vector();
        allNodesWithPosition = new HashSet<ColumnRow>();
        boxesRowAndColumn = new HashMap<Integer, ColumnRow>();
        summaryTask = new HashMap<String, JComponent>();
        taskBoxMap = new HashMap<SteelJTask, JComponent>();

        // flags to keep track of the name tag to be assigned to the expand/collapse buttons
        int count = 0;
        int summaryButtonCount = 0;

        // Taken from the view, which owns the layout; tasks missing from it are skipped below.
        mapNodeRowColumn = networkDiagramView.getMapNodeRowColumn();

        ListIterator listIterator = allTasks.listIterator();
        while (listIterator.hasNext()) {
            SteelJTask task = (SteelJTask) listIterator.next();

            if (mapNodeRowColumn.containsKey(task.getUniqueId())) {

                NetworkDiagramView.Node node = (NetworkDiagramView.Node) mapNodeRowColumn.get(task.getUniqueId());
                // i corresponds to column and j corresponds to row
                Integer j = node.order;
                Integer i = node.rank;
                // A new TaskInfo is built for each task on every rebuild, and its box becomes a
                // child.
                JComponent box = getTaskData(task).getBox();
                taskBoxMap.put(task, box);
                box.setName((String) task.get(1));

                // Relations are recorded even when the other end has no node; drawAllNodeLink
                // filters them at paint time.
                dataForLink(task);
                // Same number as the child index this box gets from add below, which
                // paintComponent relies on.
                boxesRowAndColumn.put(count, new ColumnRow(i, j));
                allNodesWithPosition.add(new ColumnRow(i, j));
                add(box);
                count++;

                // assign name and maintain structure for the expand/collapse buttons
                if (box instanceof SummaryBox) {
                    summaryTask.put(summaryButtonCount + "", box);
                    summaryButtonCount++;
                }
            }
        }

        // Add the expand/collapse buttons
        ExpandCollapseButton[] expandCollapseButtons = new ExpandCollapseButton[summaryButtonCount];
        for (int i = 0; i < summaryButtonCount; i++) {
            // Buttons are built in ordinal order, so button i serves the summary stored under key
            // i; the task is fetched again by unique id from the project file.
            Integer taskUniqueId = ((NetworkBox) summaryTask.get(i + "")).taskInfo.getTaskUniqueId();
            SteelJTask parent = SPVFrame.getSteeljFile().getTaskByUniqueId(taskUniqueId);
            expandCollapseButtons[i] = new ExpandCollapseButton(parent);
            // The name is the lookup key back into summaryTask, used by the click handler and by
            // keyPressed.
            expandCollapseButtons[i].setName(i + "");
            add(expandCollapseButtons[i]);
        }
    }

    /**
     * Queues a filled triangle pointing right with its tip at (x, y), which are already scaled
     * coordinates.
     */
    void createArrowHead(int x, int y, int direction) {
        int[] xPoints = new int[3];
        int[] yPoints = new int[3];

        // Half-height of the head, larger on critical links and at least 3; e.g. level 1 gives 6/4
        // = 1, raised to 3, and level 3 critical gives 21/4 = 5.
        int length = getScaledValue(6);

        if (critical) {
            length = getScaledValue(7);
        }

        if (length < 4) {
            length = 3;
        }
        switch (direction) {
            case ARROW_RIGHT:
                xPoints[0] = x;
                yPoints[0] = y;
                xPoints[1] = x - length;
                yPoints[1] = y + length;
                xPoints[2] = x - length;
                yPoints[2] = y - length;
                break;
        }
        pipe.drawFilledPolygon(true, xPoints, yPoints, 3);
    }

    /**
     * Each relation in the task's relation list adds one pair: the relation's task as the link
     * start and this task as the link end.
     */
    private void dataForLink(SteelJTask task) {
        SteelJRelationList listRelation = (SteelJRelationList) task.get(9);
        if (listRelation != null) {
            for (SteelJRelation relation : (LinkedList<SteelJRelation>) (LinkedList) listRelation.getRelationList()) {
                sourceNode.add(relation.getSteeljTask());
                destinationNode.add(task);
            }
        }
    }

    /**
     * Both vectors always have the same length because dataForLink adds to them together, so the
     * iterator keeps pace with the loop.
     */
    private void drawAllNodeLink() {
        Iterator itr = destinationNode.iterator();
        for (SteelJTask taskObj1 : sourceNode) {
            SteelJTask taskObj2 = (SteelJTask) itr.next();
            // Pairs where either end is absent from the node map draw nothing.
            if (mapNodeRowColumn.containsKey(taskObj2.getUniqueId())) {
                if (mapNodeRowColumn.containsKey(taskObj1.getUniqueId())) {
                    drawLinkedLine(taskObj1, taskObj2);
                }
            }
        }
    }

    /**
     * Routes one link in unscaled coordinates, from the right side of taskObj1's cell to the left
     * side of taskObj2's cell. The shape depends on how many columns apart the tasks are and which
     * row is higher.
     */
    private void drawLinkedLine(SteelJTask taskObj1, SteelJTask taskObj2) {

        if (null == taskObj1 || null == taskObj2) {
            return;
        }

        // The link is critical only when both ends are; this also sets the shared critical flag
        // that line width and head size read below.
        boolean taskObj1critical = (Boolean) taskObj1.get(189);
        boolean taskObj2critical = (Boolean) taskObj2.get(189);
        if (taskObj1critical && taskObj2critical) {
            critical = true;
        } else {
            critical = false;
        }

        //set link color
        if (critical) {
            pipe.setPaint(true, Color.RED);
        } else {
            pipe.setPaint(true, Color.BLUE);
        }

        NetworkDiagramView.Node node1 = (NetworkDiagramView.Node) mapNodeRowColumn.get(taskObj1.getUniqueId());
        NetworkDiagramView.Node node2 = (NetworkDiagramView.Node) mapNodeRowColumn.get(taskObj2.getUniqueId());

        int j1 = node1.order;
        int i1 = node1.rank;
        int j2 = node2.order;
        int i2 = node2.rank;

        int offset = 0;

        // Right edge and vertical middle of the source box: 220 equals BOX_WIDTH and 37 is half of
        // BOX_HEIGHT; e.g. rank 0, order 0 gives (300, 117).
        int startX = XY_START + 220 + (i1 * BOX_AREA_WIDTH);
        int startY = (XY_START + 37) + (j1) * (BOX_AREA_HEIGHT);

        // Left edge of the target box at its middle height; e.g. rank 1, order 1 gives (430, 241).
        int endX = XY_START + (i2 * BOX_AREA_WIDTH);
        int endY = XY_START + (j2) * (BOX_AREA_HEIGHT) + 37;

        // bentX1 and bentX2 keep the box edges, while startX and endX below move into the gaps.
        int bentX1 = startX;
        int bentX2 = endX;

        int offsetMilestoneSource = 0;
        // Matches the 18-pixel shift paintComponent applies to milestone boxes, so the arrow tip
        // meets the box.
        int offsetMilestoneDestination = 18;

        int offsetSummarySource = 0;
        int offsetSummaryDestination = 0;

        if ((Boolean) taskObj1.get(11)) {
            bentX1 += offsetMilestoneSource;
        } else if ((Boolean) taskObj1.get(7)) {
            bentX1 += offsetSummarySource;
        }

        // The milestone shift applies only when taskObj2's get(7) flag is false; the summary case
        // subtracts 0.
        if ((Boolean) taskObj2.get(11) && !(Boolean) taskObj2.get(7)) {
            bentX2 -= offsetMilestoneDestination;
        } else if ((Boolean) taskObj2.get(7)) {
            bentX2 -= offsetSummaryDestination;
        }

        // Moves both x values to the middle of the 130-pixel gap, +65 after the source and −65
        // before the target; e.g. 300 becomes 365 and 430 becomes 365, so adjacent columns share
        // one vertical.
        startX = startX + ((BOX_AREA_WIDTH - BOX_WIDTH) / 2) - offset;
        endX = endX - ((BOX_AREA_WIDTH - BOX_WIDTH) / 2) + offset;

        //startX : x coordinate of the vertical segment next to taskObj1
        //endX : x coordinate of the vertical segment next to taskObj2

        drawThickLine(bentX1, startY, startX - BENT_POINT, startY, !HEAD, !HEAD);    //draw first horizontal line from taskObj1
        drawThickLine(bentX2, endY, endX + BENT_POINT, endY, !HEAD, HEAD);   //draw last horizontal line to taskObj2

        //offset for linkline
        int bentY1 = endY - ((BOX_AREA_HEIGHT - BOX_HEIGHT) / 2) - 37 + offset;
        int bentX3 = endX;
        int bentY2 = endY + ((BOX_AREA_HEIGHT - BOX_HEIGHT) / 2) + 37 - offset;

        int lastbentX1 = startX;
        int lastbentX2 = startX;
        // Two or more columns apart, the link leaves through the source gap, runs along the gap
        // row beside the target row, then enters the target gap.
        if (i2 > i1 + 1) {
            if (j1 > j2) {                      //from bottom source

                drawThickLine(endX, endY + BENT_POINT, bentX3, bentY2 - BENT_POINT, true, !HEAD);   //vertical line
                drawThickLine(bentX3 - BENT_POINT, bentY2, lastbentX1 + BENT_POINT, bentY2, !HEAD, HEAD);     //horizontal line
                drawThickLine(startX, startY - BENT_POINT, lastbentX2, bentY2 + BENT_POINT, true, HEAD);   //vertical line

                drawBentLine(endX, endY, RIGHT_DOWN_BENT);
                drawBentLine(bentX3, bentY2, LEFT_UP_BENT);

                drawBentLine(lastbentX1, bentY2, RIGHT_DOWN_BENT);
                drawBentLine(startX, startY, LEFT_UP_BENT);
            } else if (j1 < j2) {                   //from top source

                drawThickLine(endX, endY - BENT_POINT, bentX3, bentY1 + BENT_POINT, true, HEAD);    //vertical line
                drawThickLine(bentX3 - BENT_POINT, bentY1, lastbentX1 + BENT_POINT, bentY1, !HEAD, HEAD);    //horizontal line
                drawThickLine(startX, startY + BENT_POINT, lastbentX2, bentY1 - BENT_POINT, true, !HEAD);   //vertical line

                drawBentLine(endX, endY, RIGHT_UP_BENT);
                drawBentLine(bentX3, bentY1, LEFT_DOWN_BENT);

                drawBentLine(lastbentX1, bentY1, RIGHT_UP_BENT);
                drawBentLine(startX, startY, LEFT_DOWN_BENT);

            } else {                            //same row
                // On one row a straight line would cross boxes sitting in between, so the link
                // detours under the row when isNodesExists finds one.
                if (isNodesExists(i1, i2, j1)) {
                    drawThickLine(startX, startY + BENT_POINT, lastbentX2, bentY2 - BENT_POINT, true, !HEAD);   //vertical line
                    drawThickLine(endX, endY + BENT_POINT, bentX3, bentY2 - BENT_POINT, true, !HEAD);   //vertical line
                    drawThickLine(lastbentX1 + BENT_POINT, bentY2, bentX3 - BENT_POINT, bentY2, !HEAD, !HEAD);   //horizontal line

                    drawBentLine(startX, startY, LEFT_DOWN_BENT);
                    drawBentLine(lastbentX2, bentY2, RIGHT_UP_BENT);

                    drawBentLine(bentX3, bentY2, LEFT_UP_BENT);
                    drawBentLine(endX, endY, RIGHT_DOWN_BENT);
                } else {
                    pipe.drawLine(true, getScaledValue(startX - BENT_POINT), getScaledValue(startY), getScaledValue(endX + BENT_POINT), getScaledValue(endY));
                    drawThickLine(startX - BENT_POINT, startY, endX + BENT_POINT, endY, !HEAD, !HEAD);
                }
            }
        } else {            //relation fall to next column
            if (j1 < j2) {              //from-up

                // Adjacent columns use one vertical in the shared gap at startX, with corners at
                // the source and target heights.
                drawBentLine(startX, endY, RIGHT_UP_BENT);
                drawBentLine(startX, startY, LEFT_DOWN_BENT);

                drawThickLine(startX, startY + BENT_POINT, startX, endY - BENT_POINT, true, !HEAD);      //vertical line
                drawThickLine(startX + BENT_POINT, endY, endX + BENT_POINT, endY, !HEAD, !HEAD);       //horizontal line

            } else if (j1 > j2) {                 //from-down

                drawBentLine(startX, endY, RIGHT_DOWN_BENT);
                drawBentLine(startX, startY, LEFT_UP_BENT);

                drawThickLine(startX, startY - BENT_POINT, startX, endY + BENT_POINT, true, true);         //reverse vertical line
                drawThickLine(startX + BENT_POINT, endY, endX + BENT_POINT, endY, !HEAD, !HEAD);        //horizontal line

            } else {
                // Same row and adjacent: a single straight segment; e.g. from 358 to 372 for ranks
                // 0 and 1.
                pipe.drawLine(true, getScaledValue(startX - BENT_POINT), getScaledValue(startY), getScaledValue(endX + BENT_POINT), getScaledValue(endY));//startX - endX
                drawThickLine(startX - BENT_POINT, startY, endX + BENT_POINT, endY, !HEAD, !HEAD);
            }
        }
        // Tip at the target box edge, or 18 pixels before a milestone, drawn after the segments so
        // it covers their end.
        createArrowHead(getScaledValue(bentX2), getScaledValue(endY), ARROW_RIGHT);
    }

    /**
     * Queues the hairline plus a filled bar 1 pixel thick, or 2 when critical. Ver picks a
     * vertical bar. The boolean named scale hides the static field; it shifts the bar start back
     * by the span for segments given from the larger to the smaller coordinate, since the
     * rectangle must begin at its smaller end.
     */
    private void drawThickLine(int x1, int y1, int x2, int y2, boolean Ver, boolean scale) {
        pipe.drawLine(true, getScaledValue(x1), getScaledValue(y1), getScaledValue(x2), getScaledValue(y2));  //main normal line
        int thickness = 1;

        if (critical) {
            thickness = 2;
        }
        int width = Math.abs(x2 - x1);          //width
        int height = Math.abs(y2 - y1);         //height

        int scaledWidth = getScaledValue(width);
        int scaledHeight = getScaledValue(height);

        if (Ver) {
            //vertical line
            if (scale) {
                // E.g. y1 = 234 and y2 = 124 give a height of 110, so the bar starts at 124.
                y1 = y1 - height;
            }
            pipe.drawFilledRectangle(true, getScaledValue(x1), getScaledValue(y1), getScaledValue(thickness), scaledHeight);
        } else {
            if (scale) {
                x1 = x1 - width;
            }
            pipe.drawFilledRectangle(true, getScaledValue(x1), getScaledValue(y1), scaledWidth, getScaledValue(thickness));
        }
    }

    /**
     * Queues the 7-pixel diagonal joining two straight segments at a corner: each case runs from a
     * point 7 pixels left or right of (x, y) to one 7 pixels above or below it, and a second line
     * one pixel over thickens it on critical links.
     */
    private void drawBentLine(int x, int y, int link) {
        switch (link) {
            case RIGHT_UP_BENT:
                pipe.drawLine(true, getScaledValue(x + BENT_POINT), getScaledValue(y), getScaledValue(x), getScaledValue(y - BENT_POINT));
                if (critical) {
                    pipe.drawLine(true, getScaledValue(x + BENT_POINT), getScaledValue(y - 1), getScaledValue(x + 1), getScaledValue(y - BENT_POINT));
                }
                break;

            case LEFT_UP_BENT:
                pipe.drawLine(true, getScaledValue(x - BENT_POINT), getScaledValue(y), getScaledValue(x), getScaledValue(y - BENT_POINT));
                if (critical) {
                    pipe.drawLine(true, getScaledValue(x - BENT_POINT), getScaledValue(y - 1), getScaledValue(x - 1), getScaledValue(y - BENT_POINT));
                }
                break;

            case LEFT_DOWN_BENT:
                pipe.drawLine(true, getScaledValue(x - BENT_POINT), getScaledValue(y), getScaledValue(x), getScaledValue(y + BENT_POINT));
                if (critical) {
                    pipe.drawLine(true, getScaledValue(x - BENT_POINT + 1), getScaledValue(y), getScaledValue(x + 1), getScaledValue(y + BENT_POINT));
                }
                break;

            case RIGHT_DOWN_BENT:
                pipe.drawLine(true, getScaledValue(x + BENT_POINT), getScaledValue(y), getScaledValue(x), getScaledValue(y + BENT_POINT));
                if (critical) {
                    pipe.drawLine(true, getScaledValue(x + BENT_POINT - 1), getScaledValue(y + 1), getScaledValue(x + 1), getScaledValue(y + BENT_POINT));
                }
                break;
        }
    }

    /**
     * Copies the values one box shows into a new TaskInfo, which drawNDBoxesAsComponent asks for
     * the box. Requires model, set in initialize, to resolve the task's table row.
     */
    public TaskInfo getTaskData(SteelJTask selectedTask) {
        TaskInfo task = new TaskInfo(networkDiagramView);

        boolean isMilestone = (Boolean) selectedTask.get(11);
        task.setMilestone(isMilestone);

        // The same row is used below to read resource names from column 6 of the model.
        int row = model.getModelRowFromUniqueId(selectedTask.getUniqueId());
        task.setTaskRow(row);
        task.setTaskUniqueId((Integer) selectedTask.get(181));
        task.setTaskName((String) selectedTask.get(1));
        task.setTaskId(selectedTask.get(0).toString());

        Date startDate = (Date) selectedTask.get(2);
        // A missing date leaves the TaskInfo's date unset rather than empty.
        if (startDate != null) {
            String startDateFormatted = DateTimeFormats.formatMediumDate(startDate);
            task.setStartDate(startDateFormatted);
        }

        Date endDate = (Date) selectedTask.get(3);
        if (endDate != null) {
            String endDateFormatted = DateTimeFormats.formatMediumDate(endDate);
            task.setFinishDate(endDateFormatted);
        }

        Number percent = (Number) selectedTask.get(5);
        if (percent != null) {
            task.setPercentageCompleted(percent.intValue());
        } else {
            task.setPercentageCompleted(0);
        }

        //duration
        BrabezaDuration duration = new BrabezaDuration((SteelJDuration) selectedTask.get(4));
        double number = duration.getValue();

        String dayLabel = null;

        String text = duration.toString();
        // Drops the last character of the duration text, e.g. a 3-character text keeps its first
        // 2; an empty text shows as "0".
        String sEndDate = "0";
        if (text.length() > 0) {
            sEndDate = text.substring(0, text.length() - 1);
        }

        // The singular label is used only for exactly 1.0; both 0.5 and 2 take the plural one.
        if (number != 1.0) {
            dayLabel = SPVStrings.getString("NETWORK_DIAGRAM_DAYS");
            dayLabel = sEndDate + ' ' + dayLabel;
        } else {
            dayLabel = SPVStrings.getString("NETWORK_DIAGRAM_DAY");
            dayLabel = sEndDate + ' ' + dayLabel;
        }
        task.setDuration(dayLabel);

        boolean isCritical = (Boolean) selectedTask.get(189);
        task.setCritical(isCritical);

        String resourceNames = (String) model.getModelValueAt(row, 6);
        task.setResourceNames(resourceNames);

        boolean isSummary = (Boolean) selectedTask.get(7);
        task.setSummary(isSummary);

        return task;
    }

    /**
     * True when any occupied cell lies strictly between the two given values in the first
     * coordinate, at the given second one; drawLinkedLine passes the two ranks and the source
     * order, so ranks 1 and 4 on order 2 check ranks 2 and 3.
     */
    private boolean isNodesExists(int rowMin, int rowMax, int column) {
        boolean isExists = false;

        // Adjacent values (rowMax = rowMin + 1) check nothing and return false.
        for (int i = rowMin + 1; i <= rowMax - 1; i++) {
            ColumnRow columnRow = new ColumnRow(i, column);
            for (ColumnRow columnRow1 : allNodesWithPosition) {
                if (columnRow.equals(columnRow1)) {
                    isExists = true;
                    break;
                }
            }
        }

        return isExists;
    }

    /**
     * Grid position of one box; the constructor stores its first argument in column and its second
     * in row, which drawNDBoxesAsComponent fills with rank and order.
     */
    private class ColumnRow {
        private Integer column;
        private Integer row;

        private ColumnRow(Integer row, Integer column) {
            this.column = row;
            this.row = column;
        }

        public String toString() {
            return "column :" + column + " row :" + row;
        }

        /**
         * Two cells are equal when both fields match by value; isNodesExists finds them by this
         * linear comparison.
         */
        public boolean equals(Object obj) {
            ColumnRow cr = (ColumnRow) obj;
            return (column.equals(cr.column) && row.equals(cr.row));
        }
    }

    public static boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }


    /**
     * Size from the view's largest column and current row, plus a 40-pixel margin, then scaled;
     * e.g. max column 2 gives 3·350 + 40 = 1090, or 545 at level 2.
     */
    public void setPanelSize() {
        int newWidth = ((networkDiagramView.getMaxColumn() + 1) * BOX_AREA_WIDTH) + XY_START - (XY_START / 2);
        int newHeight = ((networkDiagramView.getCurrentRow() + 1) * BOX_AREA_HEIGHT) + XY_START - (XY_START / 2);

        newWidth = getScaledValue(newWidth);
        newHeight = getScaledValue(newHeight);
        networkDiagramView.getNetworkDiagramPane().setPreferredSize(new Dimension(newWidth, newHeight));
        networkDiagramView.getNetworkDiagramPane().revalidate();
    }

    //interface FocusListener
    public void focusGained(FocusEvent e) {
        // Repaints so the border appears at once.
        hasFocus = true;
        repaint();
    }

    //interface FocusListener
    public void focusLost(FocusEvent e) {
        // Repaints so the border disappears at once.
        hasFocus = false;
        repaint();
    }

    /**
     * Toggle placed above a summary box; its name is the summary's ordinal, and its icon holds the
     * expanded or collapsed state, seeded from the view's setExpandTasks.
     */
    class ExpandCollapseButton extends JButton {
        SteelJTask parentTask = null;

        ExpandCollapseButton(SteelJTask task) {
            if (networkDiagramView.setExpandTasks.contains(task)) {
                setIcon(GanttCellRenderer.expandedIcon);
            } else {
                setIcon(GanttCellRenderer.collapsedIcon);
            }
            setPreferredSize(new Dimension(10, 10));
            setBackground(Color.WHITE);

            addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    // Looks the box up by name at click time, so it reads whatever summaryTask map
                    // is current.
                    Integer taskUniqueId = ((NetworkBox) summaryTask.get(getName())).taskInfo.getTaskUniqueId();
                    initiateExpandCollapseAction(taskUniqueId);
                }
            });
        }

        /**
         * Order matters: the expand set changes before the view recalculates rows and columns, and
         * the pane is rebuilt before the box is reselected.
         */
        private void initiateExpandCollapseAction(Integer taskUniqueId) {
            //update rowIndex on expand/collapse
            parentTask = SPVFrame.getSteeljFile().getTaskByUniqueId(taskUniqueId);
            expandCollapse(parentTask);
            // initialize removes this button and replaces summaryTask, so the lookups below by
            // this button's name read the rebuilt map.
            recalculateRowColumn();

            //in task detail view, navigate to the parent task
            if (isTaskDetailView) {
                networkDiagramView.navigationHit(parentTask);
            }

            // set the focus on the parent
            ((NetworkBox) summaryTask.get(getName())).isBoxSelected = true;
            summaryTask.get(getName()).repaint();

            // Lets the view refresh size and paint after the rebuild.
            networkDiagramView.update();
        }

        /**
         * The icon is the only state, so expanded means collapse now; the contains check keeps one
         * entry per task.
         */
        private void expandCollapse(SteelJTask parentTask) {
            if (getIcon() == GanttCellRenderer.expandedIcon) {
                setIcon(GanttCellRenderer.collapsedIcon);
                networkDiagramView.setExpandTasks.remove(parentTask);
            } else {
                setIcon(GanttCellRenderer.expandedIcon);
                if (!networkDiagramView.setExpandTasks.contains(parentTask)) {
                    networkDiagramView.setExpandTasks.add(parentTask);
                }
            }
        }

        private void recalculateRowColumn() {
            networkDiagramView.recalculateRowColumn();
            networkDiagramView.getNetworkDiagramPane().initialize();
        }

        /**
         * Compares by identity with the shared icon instance.
         */
        public boolean isExpanded() {
            return (getIcon() == GanttCellRenderer.expandedIcon);
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {


        // Arrow keys move the selection and scroll it into view, Space and Enter activate the
        // selected box, and + and - expand or collapse the selected summary.
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
                boolean selectionPerformed = setActiveElementHoriz(e.getKeyCode() == KeyEvent.VK_RIGHT);
                // Scrolls and repaints only after a move, since only then have the selection flags
                // changed.
                if (selectionPerformed) {
                    scrollRectToVisible(getExtendedBoundsForComponent());
                    repaint();
                }

                e.consume();
                break;
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN:
                selectionPerformed = setActiveElementVertical(e.getKeyCode() == KeyEvent.VK_DOWN);
                if (selectionPerformed) {
                    scrollRectToVisible(getExtendedBoundsForComponent());
                    repaint();
                }

                e.consume();
                break;
            case KeyEvent.VK_SPACE:
            case KeyEvent.VK_ENTER:
                Component comp = getComponent(selectedComponent);
                if (comp instanceof NetworkBox) {
                    ((NetworkBox) comp).handleNavHit();
                }
                e.consume();
        }

        // Checked after the switch on the typed character; for Enter or Space the character is
        // neither + nor -.
        char keyChar = e.getKeyChar();

        if (keyChar == '+' || keyChar == '-') {
            Component comp = getComponent(selectedComponent);
            if (comp instanceof SummaryBox) {
                Rectangle currentBounds = comp.getBounds();
                // Same point where paintComponent placed the button: unscaling the box's x
                // recovers about x - 20, and adding 35 gives the unscaled button x.
                int buttonIndex = getScaledValue(getUnscaledValue(currentBounds.x) + 20 + 15);
                int yValue = currentBounds.y - 15;
                int x = buttonIndex;
                int y = yValue;

                // Found by position rather than by name, so a miss leaves the key without effect.
                Component button = getComponentAt(x, y);
                if (button instanceof ExpandCollapseButton) {
                    ExpandCollapseButton expandCollapseButton = (ExpandCollapseButton) button;
                    // Acts only when the key changes the state: - on an expanded summary, + on a
                    // collapsed one.
                    if ((expandCollapseButton.isExpanded() && keyChar == '-') ||
                            (!expandCollapseButton.isExpanded() && keyChar == '+')) {
                        expandCollapseButton.initiateExpandCollapseAction(
                                ((NetworkBox) summaryTask.get(expandCollapseButton.getName()))
                                        .taskInfo.getTaskUniqueId());
                    }
                }
            }
            e.consume();
        }
    }

    private boolean setActiveElementVertical(boolean goingDown) {
        return setActiveElementVertical(goingDown, false);
    }

    /**
     * Walks children in list order from the selection, not by screen position, and takes the first
     * box whose left edge lies within range. The call with firstAttempt false uses 30 and, if that
     * finds nothing, retries with firstAttempt true and 380, which also reaches the next column.
     * At level 2 these become 15 and 190.
     */
    private boolean setActiveElementVertical(boolean goingDown, boolean firstAttempt) {
        boolean result = false;
        NetworkBox selectedBox = (NetworkBox) getComponent(selectedComponent);
        int xLocation = selectedBox.getBounds().x;

        int offset = (goingDown ? 1 : -1);

        int positionRange = getScaledValue((firstAttempt ? 380 : 30));
        // Buttons are skipped by the instanceof test, so the walk can run past all boxes to the
        // last child.
        for (int i = selectedComponent + offset; i < getComponents().length && i >= 0; i += offset) {
            // if Box on same column as currently selected
            if (getComponent(i) instanceof NetworkBox) {
                NetworkBox currentBox = (NetworkBox) getComponent(i);
                if (Math.abs(currentBox.getBounds().x - xLocation) <= positionRange) {
                    changeSelectedComponent(i, selectedBox, currentBox);
                    result = true;
                    break;
                }
            }
        }
        if (!result && !firstAttempt) {
            result = setActiveElementVertical(goingDown, true);
        }

        return result;
    }

    /**
     * Adds a 100-pixel margin on every side so nearby links scroll into view too; e.g. bounds (80,
     * 80, 220, 74) become (-20, -20, 420, 274).
     */
    private Rectangle getExtendedBoundsForComponent() {
        Rectangle r = getComponent(selectedComponent).getBounds();
        r.x -= 100;
        r.y -= 100;
        r.width += 200;
        r.height += 200;

        return r;
    }

    /**
     * Moves to the next box in child order if it has the same top y; otherwise wraps to the far
     * end of the current row through setElementToRowEnd.
     */
    private boolean setActiveElementHoriz(boolean goingRight) {
        NetworkBox selectedBox = (NetworkBox) getComponent(selectedComponent);
        int yLocation = selectedBox.getBounds().y;

        int offset = (goingRight ? 1 : -1);
        int i = selectedComponent + offset;
        while (i >= 0 && i < getComponents().length) {
            Component curComp = getComponent(i);
            if (curComp instanceof NetworkBox) {
                NetworkBox currentBox = (NetworkBox) curComp;
                if (currentBox.getBounds().y != yLocation) {
                    //Requested location is not on the same row
                    return setElementToRowEnd(goingRight);
                } else if (currentBox.getBounds().y == yLocation) {
                    changeSelectedComponent(i, selectedBox, currentBox);
                    return true;
                }
            }
            i += offset;
        }

        // The loop can only end with i at -1 or at the child count, so this always tries the wrap.
        return (i <= 0 || i == getComponentCount()) && setElementToRowEnd(goingRight);
    }

    /**
     * Flips only the two flags and the index; the caller repaints.
     */
    private void changeSelectedComponent(int selectedComponent, NetworkBox oldSelected, NetworkBox newSelected) {
        this.selectedComponent = selectedComponent;
        oldSelected.isBoxSelected = false;
        newSelected.isBoxSelected = true;
    }

    /**
     * Walks against the direction until a child with a different top, buttons included, and
     * selects the child just before it in walk order; reaching index -1 selects child 0. E.g. for
     * a row at children 3 to 5, going right from 5 finds that child 2 differs and selects 3.
     */
    private boolean setElementToRowEnd(boolean goingRight) {
        boolean result = false;
        NetworkBox selectedBox = (NetworkBox) getComponent(selectedComponent);
        int yLocation = selectedBox.getBounds().y;

        int howFar = (goingRight ? -1 : 1);
        for (int i = selectedComponent + howFar; i < getComponents().length; i += howFar) {
            // Reachable only when going right, as the leftward wrap walks upward.
            if (i < 0) {
                NetworkBox currentBox = (NetworkBox) getComponent(0);
                changeSelectedComponent(0, selectedBox, currentBox);
                result = true;
                break;
            }

            Component comp = getComponent(i);
            if (comp.getBounds().y != yLocation) {
                NetworkBox newSelection = (NetworkBox) getComponent(i + (goingRight ? 1 : -1));
                changeSelectedComponent(i + (goingRight ? 1 : -1), selectedBox, newSelection);
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Sets the flag at once so a repaint before focusGained arrives already draws the border.
        requestFocusInWindow();
        hasFocus = true;
    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }
}
