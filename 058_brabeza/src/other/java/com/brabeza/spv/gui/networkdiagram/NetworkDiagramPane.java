/*
 * Lays out a network diagram of the project's tasks as Swing child components and paints the links
 * between them. initialize builds one box per positioned task, then one expand/collapse button per
 * summary box, so the boxes take the lowest child indices and match the keys of boxesRowAndColumn.
 * paintComponent relies on that order to place each box and its button, then routes every
 * predecessor link through the GPipeline. All geometry is computed in unscaled units from a task's
 * column (rank) and row (order) and passed through getScaledValue for the current zoom level.
 * Keyboard handling moves a selection index over those same children, and the buttons rebuild the
 * whole pane through the view after changing which summary tasks are expanded.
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
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Registers itself as its own focus, key and mouse listener; the focus border and the selected box
 * are tracked in fields of this class.
 */
public class NetworkDiagramPane extends JPanel implements FocusListener, KeyListener, MouseListener {

	/**
	 * Parallel lists filled by dataForLink: entry k of sourceNode is a predecessor and entry k of
	 * destinationNode is the task that depends on it, so both lists must always grow together.
	 */
	private Vector<SteelJTask> sourceNode;
	private Vector<SteelJTask> destinationNode;
	/**
	 * Every occupied column/row cell; isNodesExists scans it to decide whether a same-row link
	 * must detour around boxes in between.
	 */
	private HashSet <ColumnRow> allNodesWithPosition;
	
	/**
	 * Unique id to NetworkDiagramView.Node, supplied by the view; tasks missing from it get no box
	 * and their links are not drawn.
	 */
	public Map mapNodeRowColumn = null;
	/**
	 * Summary boxes keyed by their zero-based position as a string ("0", "1", ...); each
	 * ExpandCollapseButton carries the same string as its name to find its box.
	 */
	private HashMap <String,  JComponent> summaryTask =	null;
	
	private NetworkDiagramView networkDiagramView = null;
	private GanttTableModel model = null;
	/**
	 * Collects drawing commands during a paint; cleared at the start of paintComponent and
	 * rendered once at the end.
	 */
	GPipeline pipe= null;
	 
	private static final boolean HEAD = true; 

    private static final int ARROW_RIGHT = 3;
    							
	/**
	 * Box size and spacing in unscaled units; one grid cell is BOX_AREA_WIDTH = 350 wide and
	 * BOX_AREA_HEIGHT = 124 high, and the grid starts XY_START from the top-left corner.
	 */
	public static final int BOX_WIDTH  = 220;
	public static final int BOX_HEIGHT = 74;
	
	public static final int ROW_SPACING = 50;
	public static final int COLUMN_SPACING = 130;
	
	public static final int XY_START = 80;
		
	/**
	 * Corner types for drawBentLine, named by the side of (x, y) the horizontal end lies on and
	 * whether the vertical end is above or below it.
	 */
	private static final int RIGHT_UP_BENT = 1;
	
	private static final int LEFT_UP_BENT = 2;
	
	private static final int LEFT_DOWN_BENT = 3;
	
	private static final int RIGHT_DOWN_BENT = 4;
	
	/**
	 * Length of each diagonal corner; straight segments stop this far short of a corner so the
	 * diagonal closes the gap.
	 */
	private static final int BENT_POINT = 7;
	
	
	
	/**
	 * Static zoom factor written on every paint from the view's scale level (0 to 4 mapped to 0.1
	 * to 1.0); the geometry in this class uses getScaledValue instead.
	 */
	public static double scale = 1; 
	
	/**
	 * Shared by every instance because it is static; setDirty writes it and isDirty reads it.
	 */
	private static boolean dirty = true;
	
	/**
	 * Whether the link being drawn has both ends critical; set by drawLinkedLine and read by
	 * drawThickLine, drawBentLine and createArrowHead, so it must be set before those are called.
	 */
	private boolean critical = false;

	/**
	 * Child index of each box to its grid cell; keys run 0..count-1 in the order the boxes were
	 * added.
	 */
	private HashMap  <Integer, ColumnRow> boxesRowAndColumn ;
	public static final int BOX_AREA_WIDTH = BOX_WIDTH + COLUMN_SPACING;

	public static final int BOX_AREA_HEIGHT = BOX_HEIGHT + ROW_SPACING;
	
	/**
	 * Task to its box; recreated on each initialize.
	 */
	public HashMap <SteelJTask, JComponent> taskBoxMap =  null;
	
	/**
	 * When true, an expand/collapse also makes the view navigate to the summary task.
	 */
	public boolean isTaskDetailView = false; 	
	
	private boolean hasFocus = false;
	
	/**
	 * Child index of the selected box; kept among the box indices, which precede the buttons.
	 */
	private int selectedComponent = 0;

    
	 /**
	  * initialize must run before the first paint, since paintComponent reads boxesRowAndColumn,
	  * which stays null until the boxes are built.
	  */
	 public NetworkDiagramPane(NetworkDiagramView networkDiagramView) {
		this.networkDiagramView = networkDiagramView;
		pipe = new GPipeline();		
		setFocusable(true);
		addFocusListener(this);
		addKeyListener(this);
		addMouseListener(this);		
		
	 }

	 	/**
	 	 * Recomputes the preferred size through the view's pane, then validates and repaints so
	 	 * the new layout shows.
	 	 */
	 	public void update() {
	 		networkDiagramView.getNetworkDiagramPane().setPanelSize();
			validate();
			repaint();	
		}
		 
	 	/**
	 	 * Rebuilds every child from the current task list and the view's layout map; removeAll
	 	 * comes first because boxes and buttons are later found by child index.
	 	 */
	 	public void initialize(){
	 		
	 		networkDiagramView.getNetworkDiagramPane().removeAll();
	 		setDoubleBuffered(false);
			model = networkDiagramView.getTaskTableModel();
			drawNDBoxesAsComponent(SPVFrame.getSteeljFile().getAllNonBlankTasks());
	 		// selectedComponent persists across rebuilds; it is kept within the boxes, which come
	 		// before the buttons.
	 		if (selectedComponent >= boxesRowAndColumn.size()) {
	 			// Example: with 5 boxes and a stored index of 7 the selection moves to 4; with no
	 			// boxes it becomes 0.
	 			selectedComponent = Math.max(0, boxesRowAndColumn.size() - 1);
	 		}
	 		if (!boxesRowAndColumn.isEmpty()) {
	 			// The cast holds because indices below the box count are boxes.
	 			NetworkBox selectedBox = (NetworkBox) getComponent(selectedComponent);
	 			selectedBox.isBoxSelected = true;
	 		}
	 		
	 		
	 	}
	 	
		/**
		 * Lays out children and queues links on every paint, so a zoom change takes effect without
		 * a rebuild; the wait cursor brackets the work.
		 */
		@Override
		protected synchronized void paintComponent(Graphics graphics) {
						
			SPVFrame.setWaitCursor();
			setBackground(Color.WHITE);
	 		Graphics2D g = (Graphics2D) graphics;
	 		super.paintComponent(g);
			pipe.clear();
		
			// Focus border: three nested one-pixel rectangles inset 0, 1 and 2 pixels inside the
			// visible area, so the border stays on screen while scrolling.
			if (hasFocus) {
				pipe.setPaint(true, SPVUtils.COLOR_HIGHLIGHT_COLOR );
				for (int i = 0; i < 3; i++) {
					pipe.drawRectangle(true, getVisibleRect().x + i, getVisibleRect().y + i,
							getVisibleRect().width - (2 * (i + 1)), getVisibleRect().height - (2 * (i + 1)));
				}
			}
			
			
			// Unknown levels leave scale as it was.
			switch (networkDiagramView.getScale() ){
	 		case 0:
	 			scale = 0.1;
	 			break;
	 		case 1:
	 			scale = 0.25;
	 			break;
	 		case 2:
	 			scale = 0.5;
	 			break;
	 		case 3:
	 			scale = 0.75;
	 			break;
	 		case 4:
	 			scale = 1.0;
	 			break;			
	 	}
			
	 		// Buttons start right after the boxes; each summary box met in index order positions
	 		// the next button, which matches because drawNDBoxesAsComponent added the buttons in
	 		// summaryTask order.
	 		int buttonCount = boxesRowAndColumn.size();
			for (int i = 0; i < boxesRowAndColumn.size(); i++) {

				int columnOfBox = boxesRowAndColumn.get(i).column; // get box
																				// column
				int rowOfBox = boxesRowAndColumn.get(i).row; ; // get box row

				// Example: column 2, row 1 gives (80 + 350*2, 80 + 124*1) = (780, 204) unscaled,
				// or (390, 102) at level 2.
				int box_X = XY_START + BOX_AREA_WIDTH * columnOfBox;
				int box_Y = XY_START + BOX_AREA_HEIGHT * rowOfBox;

				// Here based on the row and column we will draw the box as a
				// component.
				
				int Adjustment_x = 0;				
				// Milestone boxes are shifted 18 left, and drawLinkedLine moves a milestone
				// destination's arrow by the same 18 so it touches the box.
				if (getComponent(i) instanceof MilestoneBox) {
					Adjustment_x = 18;
				} else if(getComponent(i) instanceof SummaryBox){
					
					// Summary boxes shift 20 left; their button goes at box_X + 15 and 15 above
					// the box, a position keyPressed recomputes to find the button for '+' and
					// '-'.
					Adjustment_x = 20;
					int scaled_X = getScaledValue(( box_X - Adjustment_x + 20 + 15));
				int scaled_Y =  getScaledValue((box_Y)) - 15;	
				getComponent( buttonCount).setLocation(scaled_X, scaled_Y);
				buttonCount++;
				
				}
				// Size comes from the box's own unscaled dimensions, scaled the same way as
				// positions.
				int width = getScaledValue( ((IBox) getComponent(i)).getOriginalWidth());
				int height = getScaledValue( ((IBox) getComponent(i)).getOriginalHeight());
				getComponent(i).setSize(width, height);
			
				int  scaledx = getScaledValue( box_X - Adjustment_x );
				int scaledy = getScaledValue(( box_Y ) );
				getComponent(i).setLocation(scaledx, scaledy);
			}			
			
		   // Links are queued after layout and rendered together with the focus border in one
		   // pass.
		   drawAllNodeLink();
		
			pipe.render(g);	
			SPVFrame.setDefaultCursor();
		
	 	}	 	

		/**
		 * Integer division truncates: at level 3, 220 becomes 165, and at levels 0 to 3 an input
		 * of 1 becomes 0.
		 */
		public int getScaledValue(int xy){
			
			switch (networkDiagramView.getScale() ){
	 		case 0:
	 			return (xy/10);
	 			
	 		case 1:
	 			return (xy/4);
	 		case 2:
	 			return (xy/2);
	 		case 3:
	 			return ((xy * 3)/ 4);
	 		default:
	 			return xy;				
	 		}
			
		}
		/**
		 * Inverse of getScaledValue but not exact after truncation: at level 0, 25 scales to 2 and
		 * unscales to 20.
		 */
		public int getUnscaledValue(int val){
			
			switch (networkDiagramView.getScale() ){
	 		case 0:
	 			return (10 * val);
	 			
	 		case 1:
	 			return (4 * val);
	 		case 2:
	 			return (2 * val);
	 		case 3:
	 			return ((val * 4)/ 3);
	 		default:
	 			return val;				
	 		}
			
		}
	/**
	 * Draw Network Diagram boxes as Component
	 * 
	 * @param allTaskList
	 *            list of tasks
	 */
	private void drawNDBoxesAsComponent(List allTaskList) {

		// source and destination node store vector of steeljtask
		// which steeljtask have relation

		sourceNode = new Vector<SteelJTask>();
	
		// All collections are recreated, so a rebuild drops the previous positions, links and box
		// lookups.
		destinationNode = new Vector<SteelJTask>();
		allNodesWithPosition = new HashSet<ColumnRow>();
		boxesRowAndColumn = new HashMap<Integer,ColumnRow> ();
		summaryTask = new HashMap<String, JComponent>();
		taskBoxMap = new  HashMap<SteelJTask, JComponent>();
		
		int count = 0, totalSummaryBox = 0;
		// Map contains column and row of task based on its ID
		mapNodeRowColumn = networkDiagramView.getMapNodeRowColumn();
		ListIterator iter = allTaskList.listIterator();
		while (iter.hasNext()) {
			SteelJTask sTask = (SteelJTask) iter.next();
			
			// Only tasks the view has placed get a box; others produce no box and no recorded
			// links.
			if (mapNodeRowColumn.containsKey(sTask.getUniqueId())) {
				
				NetworkDiagramView.Node node= (NetworkDiagramView.Node) mapNodeRowColumn.get(sTask.getUniqueId());
				
				// The layout's order is the row and its rank is the column.
				Integer row = node.order;
				Integer column = node.rank;
				
			
				JComponent box =  getTaskData(sTask).getBox();
				
				taskBoxMap.put(sTask, box);
				box.setName((String)sTask.get(1));
				dataForLink(sTask);
				// count is the child index the box is about to get, keeping these keys in step
				// with getComponent.
				boxesRowAndColumn.put(count,new ColumnRow (column, row) );
				allNodesWithPosition.add(new ColumnRow (column, row) );
				add(box);
				count++;
				// Summary boxes also get a string key by order of appearance, later used as the
				// button's name.
				if( box instanceof SummaryBox) {
					summaryTask.put(totalSummaryBox+"", box);					
					totalSummaryBox++;
				}				
				
				
			}
		} 
		
			// Buttons are added only after every box so the box indices stay 0..count-1.
			ExpandCollapseButton [] expandAndCollopseButton =  new  NetworkDiagramPane.ExpandCollapseButton[totalSummaryBox];
		
		for (int n = 0; n < totalSummaryBox; n++) {
				// The button's task is found from the summary box's unique id, and its name n ties
				// a click back to the same box.
				Integer taskUniqueId = ((NetworkBox) NetworkDiagramPane.this.summaryTask.get(n+""))
						.taskInfo.getTaskUniqueId();
				SteelJTask pTask = SPVFrame.getSteeljFile().getTaskByUniqueId(taskUniqueId);
				expandAndCollopseButton [n] = new ExpandCollapseButton( pTask);
				expandAndCollopseButton [n].setName(n+"");
				add(expandAndCollopseButton [n] );
		}
			
	}
	/**
	 * Queues a filled triangle whose tip is at (x, y), already scaled, and whose base lies
	 * arrowHeadSize to the left.
	 */
	void createArrowHead( int x, int y, int orientation )
    {
        int xPoints[] = new int[3];
        int  yPoints[] = new int[3];

        // Example: 6 scales to 6 at level 4 and 4 at level 3 (a critical 7 gives 7 and 5); at
        // levels 0 to 2 the result is below 4 and is replaced by 3.
        int arrowHeadSize = getScaledValue(6) ;
        if (critical) {
        	// critical links use a larger arrowhead
        	arrowHeadSize = getScaledValue(7);
		}
    	if (arrowHeadSize < 4 ) {
    		// small arrowheads are drawn with a fixed size
    		arrowHeadSize = 3;
		}

        switch( orientation )
        {
        case ARROW_RIGHT: // pointed to right
        	xPoints[0] = x;
        	yPoints[0] = y;
        	xPoints[1] = x - arrowHeadSize;
        	yPoints[1] = y + arrowHeadSize;
            xPoints[2] = x - arrowHeadSize;
            yPoints[2] = y - arrowHeadSize;
            break;          
       
        }
		pipe.drawFilledPolygon(true,xPoints, yPoints, xPoints.length);
    }
	
	
	/**
	 * Stores each predecessor of the task as a link source and the task
	 * itself as the matching link destination
	 * 
	 * @param  task
	 *            SteelJTask 
	 *            
	 */	
	private void dataForLink(SteelJTask task) {
		// Field 9 holds the task's predecessor relations; a null list means no incoming links.
		SteelJRelationList relationList = (SteelJRelationList) task
				.get(9);
		if (relationList != null) {
			for (SteelJRelation predecessorOfTask : relationList.getRelationList()) {
				// Each predecessor adds one pair, so a task with three predecessors adds three
				// entries to both lists.
				sourceNode.add(predecessorOfTask.getSteeljTask());
				destinationNode.add(task);
				}

			}
	}
	
      /**
	 * Method connect all node using line
	 */
    private void drawAllNodeLink(){

    		// Walks destinationNode in lockstep with sourceNode, relying on the two lists having
    		// equal length.
    		Iterator tempRightIterator = destinationNode.iterator() ;
    	
    	for (SteelJTask sourceNode :sourceNode) {
    		SteelJTask destinationNode  = (SteelJTask) tempRightIterator.next(); 
			
    		// A link is drawn only when both tasks have a position in the layout map.
    		if(mapNodeRowColumn.containsKey(destinationNode.getUniqueId()) && mapNodeRowColumn.containsKey(sourceNode.getUniqueId()) ) {
    			drawLinkedLine( sourceNode,  destinationNode );
    		}

    	}
    	 
    }
    
    /**
	 * Method for link two box using line
	 * 
	 *@param sourceNode
	 *            SteelJTask
	 * @param destinationNode
	 *            SteelJTask
	 *            
	 */
    private void drawLinkedLine(SteelJTask sourceNode, SteelJTask destinationNode){
    	
		if ( null == sourceNode || null == destinationNode) {
			
			return;
		}
		
		// Field 189 is the critical flag; a link is red and thicker only when both ends are
		// critical.
		boolean isSourceCritical = (Boolean) sourceNode.get(189);
		boolean isDestination = (Boolean) destinationNode.get(189);
		
		critical = isSourceCritical && isDestination;
		if (critical) {
			pipe.setPaint(true, Color.RED);
		} else {
			pipe.setPaint(true, Color.BLUE);
		}
    	NetworkDiagramView.Node node1 = (NetworkDiagramView.Node) mapNodeRowColumn.get(sourceNode.getUniqueId());
    	NetworkDiagramView.Node node2 = (NetworkDiagramView.Node) mapNodeRowColumn.get( destinationNode.getUniqueId());

    	// row and column number of source node
		int rowOfSourceNode = node1.order;
		int columnOfSourceNode = node1.rank;

		// row and column number of destination node
		int rowOfDestinationNode = node2.order;
		int columnOfDestinationNode = node2.rank;
		
		int changeHorizantalLine = 0;

		// Junction points in unscaled units: box1 is the source's right edge and box2 the
		// destination's left edge, both at mid-height. Example: a source at column 0, row 0 gives
		// (300, 117); a destination at column 1, row 0 gives (430, 117).
		int box1_x = XY_START + BOX_WIDTH + BOX_AREA_WIDTH * columnOfSourceNode;
		int box1_y = XY_START + BOX_HEIGHT / 2 + BOX_AREA_HEIGHT * rowOfSourceNode;

		int box2_x = XY_START + BOX_AREA_WIDTH * columnOfDestinationNode;
		int box2_y = XY_START + BOX_AREA_HEIGHT
				* rowOfDestinationNode + BOX_HEIGHT / 2;
		
		
		int box1_mid_x = box1_x;
		int box2_mid_x = box2_x;
		
		final int BOX1_MILE_STONE = 0;
		final int BOX2_MILE_STONE = 18;
		
		final int BOX1_SUMMARY = 0 ;
		final int BOX2_SUMMARY = 0 ;
		
		
		// Field 11 marks a milestone and field 7 a summary; both source offsets are 0, so
		// box1_mid_x stays at the source's right edge.
		if( (Boolean) sourceNode.get(11) ){
			
			box1_mid_x += BOX1_MILE_STONE  ;
		}
		else if( (Boolean) sourceNode.get(7) ) {		
			
			box1_mid_x +=  BOX1_SUMMARY ;
		 }
		
		// A milestone destination that is not a summary moves its arrow point 18 left, matching
		// the milestone box shift in paintComponent.
		if( (Boolean) destinationNode.get(11) ){

			if (!(Boolean) destinationNode.get(7)) {
				box2_mid_x -=  BOX2_MILE_STONE  ;
			}
		} else if( (Boolean) destinationNode.get(7) ) {
			box2_mid_x -=  BOX2_SUMMARY ;
		}

		// Moves both junctions 65 into the 130-wide gap between columns; with adjacent columns
		// they meet at its midpoint, e.g. 300 + 65 = 365 = 430 - 65.
		box1_x = box1_x + 65 -  changeHorizantalLine;
		box2_x = box2_x -65 + changeHorizantalLine ;

		// Draw source and destination horizontal connection lines
		drawThickLine( box1_mid_x , box1_y, box1_x - BENT_POINT, box1_y, !NetworkDiagramPane.HEAD, !NetworkDiagramPane.HEAD);

		// The destination stub runs left from the destination edge toward the junction, so
		// direction is true; both stubs stop BENT_POINT short of their junction to leave room for
		// a corner.
		drawThickLine( box2_mid_x , box2_y, box2_x  + BENT_POINT, box2_y, !NetworkDiagramPane.HEAD, NetworkDiagramPane.HEAD);

		// point for line which indicate destination up and down

		int box2_up_x = box2_x;
		// 62 = ROW_SPACING/2 + BOX_HEIGHT/2 from mid-height puts this channel in the middle of the
		// gap above the destination row; box2_down_y is the matching channel below it.
		int box2_up_y = box2_y - ROW_SPACING / 2 - 37;
		
		// line up 
		box2_up_y = ( box2_up_y + changeHorizantalLine );

			
		int box2_down_x = box2_x;
		int box2_down_y = box2_y + ROW_SPACING / 2 + 37;
	    
		// line down 
		box2_down_y =( box2_down_y - changeHorizantalLine );
																 
		// line up 
		int box1_up_x = box1_x;

		// line down 
		int box1_down_x = box1_x;
		
		 
		// destination is more than one column to the right of the source
		if (columnOfDestinationNode > (columnOfSourceNode + 1)) {
			// The link skips at least one column, so its long horizontal run is kept in a gap
			// between rows; here the source is lower, so the run uses the channel below the
			// destination row.
			if (rowOfSourceNode > rowOfDestinationNode) {
				// if row of source is greater than row of destination

				drawThickLine( box2_x, box2_y + BENT_POINT, box2_down_x, box2_down_y - BENT_POINT,
						HEAD, false);

				// line 
				drawThickLine( box2_down_x - BENT_POINT , box2_down_y, box1_up_x + BENT_POINT , 
						box2_down_y, !HEAD , NetworkDiagramPane.HEAD);

				// The vertical at the source junction rises from the source's mid-height to the
				// channel; direction is true because the segment goes up.
				drawThickLine(box1_x, box1_y - BENT_POINT, box1_up_x, box2_down_y + BENT_POINT,
						HEAD, NetworkDiagramPane.HEAD);
				
				// The four corners, in order: destination junction, channel end near the
				// destination, channel end near the source, source junction.
				drawBentLine( box2_x,box2_y, RIGHT_DOWN_BENT);
				drawBentLine( box2_down_x, box2_down_y, LEFT_UP_BENT);
				drawBentLine( box1_up_x,box2_down_y, RIGHT_DOWN_BENT);
				drawBentLine( box1_x, box1_y, LEFT_UP_BENT);
				
			} else if (rowOfSourceNode < rowOfDestinationNode) {

				// row of source is less than row of destination
				drawThickLine(box2_x, box2_y - BENT_POINT, box2_up_x, box2_up_y + BENT_POINT,
						HEAD, HEAD);

				// line 
				drawThickLine(box2_up_x - BENT_POINT , box2_up_y, box1_down_x + BENT_POINT , 
						box2_up_y, !HEAD , NetworkDiagramPane.HEAD);

				drawThickLine(box1_x, box1_y + BENT_POINT, box1_down_x, box2_up_y - BENT_POINT ,
						HEAD, !HEAD);

				// Mirror of the branch above, using the channel above the destination row.
				drawBentLine( box2_x,box2_y, RIGHT_UP_BENT);
				drawBentLine( box2_up_x, box2_up_y, LEFT_DOWN_BENT);
				drawBentLine( box1_down_x,box2_up_y, RIGHT_UP_BENT);
				drawBentLine( box1_x, box1_y, LEFT_DOWN_BENT);
			
			} else {
				// row of source is  equal to row of destination

				boolean exists = isNodesExists(columnOfSourceNode,
						columnOfDestinationNode, rowOfSourceNode);

				// isNodesExists looks only at the columns strictly between the two, e.g. 2 and 3
				// for a source in column 1 and a destination in column 4.
				if (exists) {
					// route the link below the boxes in between
					// vertical lines
					drawThickLine(box1_x , box1_y + BENT_POINT, box1_down_x, box2_down_y - BENT_POINT,
							HEAD, false);
					
					drawThickLine(box2_x , box2_y + BENT_POINT, box2_down_x, box2_down_y - BENT_POINT,
							HEAD, false);
					
					// horizontal line drawn
					drawThickLine(box1_down_x + BENT_POINT , box2_down_y, box2_down_x - BENT_POINT , box2_down_y,
							!HEAD, false);

					drawBentLine( box1_x, box1_y, LEFT_DOWN_BENT );
					drawBentLine( box1_down_x, box2_down_y, RIGHT_UP_BENT );
					drawBentLine( box2_down_x, box2_down_y, LEFT_UP_BENT );
					drawBentLine( box2_x, box2_y, RIGHT_DOWN_BENT );
					
				} else {
					
					
																				
					// With the row clear, one straight segment runs from just before the source
					// junction to just past the destination junction.
					pipe.drawLine(true, getScaledValue(box1_x - BENT_POINT), getScaledValue(box1_y),
							getScaledValue(box2_x + BENT_POINT), getScaledValue(box2_y));
					
					drawThickLine( box1_x - BENT_POINT, box1_y, box2_x   + BENT_POINT, box2_y, !HEAD, false);
				}
			}

		} else {
			// destination is at most one column to the right of the source
			if (rowOfSourceNode < rowOfDestinationNode) {
				// destination row is below the source row
				drawBentLine( box1_x,box2_y, RIGHT_UP_BENT);
				// Destination at most one column to the right: a single vertical at the source
				// junction joins the two rows, then a horizontal runs to the destination junction;
				// for adjacent columns that horizontal has zero length because both junctions
				// share x.
				drawBentLine( box1_x, box1_y, LEFT_DOWN_BENT);
				drawThickLine(box1_x , box1_y + BENT_POINT , box1_x , box2_y - BENT_POINT , HEAD, false);
				
				drawThickLine(box1_x + BENT_POINT, box2_y ,  box2_x  + BENT_POINT , box2_y ,
						!HEAD, false);

			} else if (rowOfSourceNode > rowOfDestinationNode) {
				// destination row is above the source row
				drawBentLine( box1_x,box2_y, RIGHT_DOWN_BENT);
				drawBentLine( box1_x, box1_y, LEFT_UP_BENT);
				// The source is lower, so the vertical rises and direction is true.
				drawThickLine(box1_x , box1_y - BENT_POINT , box1_x , box2_y + BENT_POINT , NetworkDiagramPane.HEAD, NetworkDiagramPane.HEAD);
				drawThickLine(box1_x + BENT_POINT, box2_y ,  box2_x  + BENT_POINT , box2_y ,
						!HEAD, false);

			} else {
				// source and destination are in the same row
				pipe.drawLine(true, getScaledValue(box1_x - BENT_POINT), getScaledValue(box1_y),
						getScaledValue(box2_x + BENT_POINT), getScaledValue(box2_y)); 

				drawThickLine( box1_x - BENT_POINT, box1_y, box2_x   + BENT_POINT, box2_y, !HEAD, false);
			}

		}
		

		
		// Arrowhead
		createArrowHead( getScaledValue(box2_mid_x), getScaledValue(box2_y),
				NetworkDiagramPane.ARROW_RIGHT);

    }

/**
 * Method for draw thick line
 * 
 * @param x1 Point X of source box
 * @param y1 point Y of source box
 * @param x2 point X of destination box
 * @param y2 point Y of destination box
 * @param vertical true- draw vertical line false -draw horizontal line
 * @param direction true- the filled part extends back from the start point
 */
private void drawThickLine( int x1, int y1, int x2, int y2,  boolean vertical, boolean direction) {
	// Draws a one-pixel line first, then a filled rectangle of thickness 1, or 2 for critical
	// links, over the same span; the thickness is scaled too, so below full zoom a thickness of 1
	// becomes 0.
	pipe.drawLine( true, getScaledValue(x1), getScaledValue(y1), getScaledValue(x2), getScaledValue(y2));
	
	int thickness = 1;
	if (critical) {
		thickness = 2;
	} 
		int width = x2 - x1;
		width = Math.abs(width);				
		int height = y2 - y1;
		height = Math.abs(height);
		
	// direction must match the segment: true when the end lies above or left of the start, so the
	// rectangle is moved back by the span; false when it lies below or right. Example: a vertical
	// from y1 = 110 to y2 = 70 with direction true fills 70 to 110.
	if (vertical) {
		if ( !direction ) {
			
		}else {
			y1 = y1 - height;
		}
		
		pipe.drawFilledRectangle( true, getScaledValue(x1), getScaledValue(y1),
				getScaledValue(thickness) , getScaledValue(height)  ); 
	} else {
		
		if ( !direction ) {
		}else {
			x1 = x1 - width;
		}
		pipe.drawFilledRectangle( true, getScaledValue(x1), getScaledValue(y1),
				getScaledValue(width) ,  getScaledValue(thickness) ); 
	}
}
	
/**
 * Method for draw bent line
 * 
 * @param x x point of box
 * @param y y point of box
 * @param type Type of bent line
 */
private void drawBentLine( int x, int y, int type) { 

	// Each corner is a diagonal from BENT_POINT beside (x, y) horizontally to BENT_POINT above or
	// below it; critical links add a second diagonal one unit over to thicken it.
	switch (type) { 
	case  RIGHT_UP_BENT: // Vertical bent to up
		
		pipe.drawLine(true, getScaledValue(x + BENT_POINT), getScaledValue(y), getScaledValue(x),
				getScaledValue(y - BENT_POINT));
		
		if (critical) {			
			pipe.drawLine(true, getScaledValue(x + BENT_POINT), getScaledValue(y - 1), getScaledValue(x +  1),
					getScaledValue(y - BENT_POINT));
		}
		break;
		
	case LEFT_UP_BENT: // Vertical bent to up
		
		pipe.drawLine(true, getScaledValue(x - BENT_POINT), getScaledValue(y), getScaledValue(x),
				getScaledValue(y - BENT_POINT));
		if (critical) {			
			pipe.drawLine(true, getScaledValue(x - BENT_POINT), getScaledValue(y - 1), getScaledValue(x - 1),
					getScaledValue(y - BENT_POINT));
		}
		break;
	case LEFT_DOWN_BENT: // Vertical bent to down

		pipe.drawLine(true, getScaledValue(x - BENT_POINT), getScaledValue(y), getScaledValue(x),
				getScaledValue(y + BENT_POINT));
		if (critical) {			
			pipe.drawLine(true, getScaledValue(x - BENT_POINT + 1), getScaledValue(y), getScaledValue(x + 1),
					getScaledValue(y + BENT_POINT));
		}
		break;

	case RIGHT_DOWN_BENT: // Vertical bent to down

		pipe.drawLine(true, getScaledValue(x + BENT_POINT), getScaledValue(y), getScaledValue(x),
				getScaledValue(y + BENT_POINT));
		if (critical) {			
			pipe.drawLine(true, getScaledValue(x + BENT_POINT - 1), getScaledValue(y + 1), getScaledValue(x + 1),
					getScaledValue(y + BENT_POINT));
		}
		break;

	}
}

	/**
	 * Method reads all task data
	 * 
	 * @param  sjTask
	 *            SteelJTask 
	 *             
	 */  	
	public TaskInfo getTaskData(SteelJTask sjTask) {
		// Here task information read and put it in taskInfoBox
	
		TaskInfo taskInfo = new TaskInfo(networkDiagramView);
		// Fields are read by fixed index: 11 milestone, 181 unique id, 1 name, 0 id, 2 and 3 start
		// and finish, 5 percent complete, 4 duration, 189 critical, 7 summary.
		boolean isMilestone = (Boolean) sjTask
				.get(11);
		taskInfo.setMilestone(isMilestone);
		// The task's row in the table model, also used to read the resource names from model
		// column 6.
		int id = model.getModelRowFromUniqueId(sjTask.getUniqueId());
		taskInfo.setTaskRow(id);
		
		Integer uniqueId = (Integer)sjTask.get(181);
		taskInfo.setTaskUniqueId(uniqueId);
		
		String taskName = (String) sjTask.get(1);
		taskInfo.setTaskName(taskName);
		
		String taskId = sjTask.get(0).toString();	
		taskInfo.setTaskId(taskId);
		
		Date startDate = (Date) sjTask.get(2);
		// The setters are skipped for null dates.
		if (startDate != null) {
			taskInfo.setStartDate(DateTimeFormats.formatMediumDate(startDate));
		} 
		
		Date finishDate = (Date) sjTask.get(3);		
		if (finishDate != null) { 
			taskInfo.setFinishDate(DateTimeFormats.formatMediumDate(finishDate));
		}

		// Percentage completed
		Number number = (Number) sjTask.get(5);
		
		// A missing percentage is shown as 0.
		if (number != null) {			
			int percentageCompleted = (number).intValue();
			taskInfo.setPercentageCompleted(percentageCompleted);
		}
		else {
			taskInfo.setPercentageCompleted(0);
		}

		BrabezaDuration sDur = new BrabezaDuration( (SteelJDuration)sjTask.get(4) ); 
		
		double duration =  sDur.getValue();
		
		String strDuration = sDur.toString();
		// The last character of the duration text is dropped as the unit; empty text becomes "0".
		if (strDuration.length() > 0)// remove the unit suffix from the string at end
			strDuration = strDuration.substring(0, strDuration.length()-1);
		else
			strDuration = "0";
		
		// Exactly 1.0 takes the singular day label; every other value, 0 included, takes the
		// plural.
		if (duration != 1.0 ) 
			strDuration += " " + SPVStrings.getString("NETWORK_DIAGRAM_DAYS");
		else
			strDuration += " " + SPVStrings.getString("NETWORK_DIAGRAM_DAY");
		taskInfo.setDuration( strDuration);
		
		boolean isCritical = (Boolean) sjTask.get(189);
		taskInfo.setCritical(isCritical);
		String resourceNames = (String) model.getModelValueAt(id, 6);
		taskInfo.setResourceNames(resourceNames);
		
		
		 boolean isSummary = (Boolean) sjTask.get(7);
		 taskInfo.setSummary(isSummary);		
			return taskInfo;
	}

	

	/**
	 * Example: source column 1, destination column 4 and row 2 checks cells (2, 2) and (3, 2);
	 * adjacent columns check nothing and return false. Each cell is compared by value against
	 * every stored position.
	 */
	private boolean isNodesExists(int columnOfSourceNode,
			int columnOfDestinationNode, int row) {
		boolean exists = false;
		
		for (int i = columnOfSourceNode + 1; i <= columnOfDestinationNode - 1; i++) {
			ColumnRow verifyNode  = new ColumnRow (i, row);
			for (ColumnRow columnRow : allNodesWithPosition) {
				if(verifyNode.equals(columnRow)) {
					return true;
				}
					
			}
		}
		return exists;
	}
	public static boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean d){
		dirty = d;
	}
	
	/**
	 * The size covers every column and row plus half of XY_START as margin, then is scaled.
	 * Example: max column 2 gives 3 * 350 + 40 = 1090, or 545 at level 2.
	 */
	public void setPanelSize() {

		int panelWidth = ((networkDiagramView.getMaxColumn() + 1) * BOX_AREA_WIDTH) + (XY_START / 2);
		int panelHeight = ((networkDiagramView.getCurrentRow() + 1) * BOX_AREA_HEIGHT) + (XY_START / 2);
		
		panelWidth = getScaledValue( panelWidth);
		panelHeight = getScaledValue( panelHeight);
		
		networkDiagramView.getNetworkDiagramPane().setPreferredSize(new Dimension(panelWidth, panelHeight));
		networkDiagramView.getNetworkDiagramPane().revalidate();
		
	}
	
	/**
	 * Grid cell of a box; equality compares column and row by value.
	 */
	private class ColumnRow {
		private Integer column;
		private Integer row;
		
		private  ColumnRow(Integer column, Integer row) {
			super();
			this.column = column;
			this.row = row;
		}
		public String toString() {
			return "column :"+column +" row :"+ row ;
		}
		
		public boolean equals(Object ob) {
			
			ColumnRow my = (ColumnRow)ob;	
			return (column.equals(my.column) && row.equals(my.row));		
		}
	
	}
	/**
	 * Toggle for one summary task; its icon shows the state, and the set of expanded tasks lives
	 * in the view.
	 */
	class ExpandCollapseButton extends JButton {

		SteelJTask parentTask = null;

		/**
		 * Starts from the view's set so the icon survives a rebuild.
		 */
		ExpandCollapseButton(SteelJTask sjTask) {
			// show the expanded icon if the task is already expanded
			if (networkDiagramView.setExpandTasks.contains(sjTask))
				setIcon(GanttCellRenderer.expandedIcon);
			else
				setIcon(GanttCellRenderer.collapsedIcon);

			setPreferredSize(new Dimension(10, 10));
			setBackground(Color.WHITE);

			// A click looks up its summary box by this button's name and toggles that task.
			this.addMouseListener(new MouseAdapter() {
				// the button name is the task's position in the summaryTask map

				public void mouseClicked(MouseEvent e) {

					Integer taskUniqueId = ((NetworkBox) summaryTask.get(getName()))
							.taskInfo.getTaskUniqueId();
					initiateExpandCollapseAction(taskUniqueId);
				}
			});

		}

		/**
		 * Order matters: the expanded set changes first, then the view recomputes the layout and
		 * this pane rebuilds all children, replacing this button; summaryTask then holds the
		 * rebuilt boxes, so the lookup by name reaches the new box at the same summary position.
		 */
		private void initiateExpandCollapseAction(Integer taskUniqueId) {
			parentTask = SPVFrame.getSteeljFile()
					.getTaskByUniqueId(taskUniqueId);

			expandCollapse(parentTask);
			recalculateRowColumn();
			if(isTaskDetailView){
				networkDiagramView.navigationHit(parentTask);
			}

			((NetworkBox) summaryTask.get(getName())).isBoxSelected = true;
			summaryTask.get(getName()).repaint();
			networkDiagramView.update();
		}

		private void expandCollapse(SteelJTask parentTask) {
			// The current icon decides the direction; the contains check keeps the task from being
			// added twice.
			if (getIcon() == GanttCellRenderer.expandedIcon) {
				setIcon(GanttCellRenderer.collapsedIcon);
				networkDiagramView.setExpandTasks.remove(parentTask);
			} else {
				setIcon(GanttCellRenderer.expandedIcon);
				if (!networkDiagramView.setExpandTasks.contains(parentTask))
					networkDiagramView.setExpandTasks.add(parentTask);
			}
		}

		
		private void recalculateRowColumn() {

			networkDiagramView.recalculateRowColumn();
			networkDiagramView.getNetworkDiagramPane().initialize();
			
		}
		
		/**
		 * The state is read from the icon, which expandCollapse keeps in step with the view's set.
		 */
		public boolean isExpanded() {
			
			return (getIcon() == GanttCellRenderer.expandedIcon);
		}
		
	}



	/**
	 * The focus flag drives the highlight border drawn in paintComponent.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		hasFocus = true;
		repaint();		
	}



	@Override
	public void focusLost(FocusEvent e) {
		hasFocus = false;
		repaint();		
	}



	/**
	 * Enter and Space activate the selected box; the arrow keys move the selection and scroll it
	 * into view with 100 pixels of margin.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		switch(e.getKeyCode()){
	
			case KeyEvent.VK_ENTER:	
			case KeyEvent.VK_SPACE: {
							
				java.awt.Component comp = getComponent(selectedComponent);				
				if(comp instanceof NetworkBox){
					NetworkBox networkBox = (NetworkBox) comp;
					networkBox.handleNavHit();				
				}
				e.consume(); 
				break;						
			}
	
			case KeyEvent.VK_RIGHT: 
			case KeyEvent.VK_LEFT: {
					if (setActiveElementHoriz(e.getKeyCode() == KeyEvent.VK_RIGHT)) {
						scrollRectToVisible(getExtendedBoundsForComponent());
						repaint();
					}
					e.consume();
					break;
			}
			
			
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
				if (setActiveElementVertical(e.getKeyCode() == KeyEvent.VK_DOWN)) {
					scrollRectToVisible(getExtendedBoundsForComponent());
					repaint();					
				}
				e.consume();
				break;
			
			
			default:
				break;
	
		}
		
		
		// Checked after the switch for every key; '+' only expands a collapsed summary and '-'
		// only collapses an expanded one.
		if(e.getKeyChar()=='+'|| e.getKeyChar()=='-') {
			Component comp = getComponent(selectedComponent);	
			
			if(comp instanceof SummaryBox) {			
				// Recomputes where paintComponent put this box's button: unscaling the box x and
				// adding 20 undoes the summary shift, then the button sits 15 right and 15 above.
				int xPos = getUnscaledValue(comp.getBounds().x)+20;  	
				int scaled_X = getScaledValue(( xPos + 15));
				int scaled_Y =  comp.getBounds().y - 15;
				
				Component compButton = getComponentAt(scaled_X,scaled_Y);
				if (compButton instanceof ExpandCollapseButton ) {
					ExpandCollapseButton compExpandCollapse = (ExpandCollapseButton) compButton;
					if (( compExpandCollapse.isExpanded() && e.getKeyChar()=='-') || ( !compExpandCollapse.isExpanded() && e.getKeyChar()=='+')) {
						Integer taskUniqueId = ((NetworkBox) summaryTask.get(compExpandCollapse.getName()))
								.taskInfo.getTaskUniqueId();
					
						compExpandCollapse.initiateExpandCollapseAction(taskUniqueId);		
					}
					
				}
			}
			e.consume(); 
		}
			
	}

	private boolean setActiveElementVertical(boolean down) {
		return setActiveElementVertical(down, false);
	}

	/**
	 * Scans children from the selection toward higher indices (down) or lower ones (up) for the
	 * first box whose x is within 30 units of the current one. If none is found, it retries once
	 * with 380, wider than the 350-unit column area, so a box in a neighbouring column can match.
	 * Child order follows the task list, and the method returns false only when both passes fail.
	 */
	private boolean setActiveElementVertical(boolean down, boolean wideOffset) {
		NetworkBox current = (NetworkBox) getComponent(selectedComponent);
		
		int currentXPos = current.getBounds().x;
		int offset = wideOffset ? 380 : 30;
		
		offset = getScaledValue(offset); 
		for(int i = selectedComponent + (down ? 1 : -1);i < getComponents().length && i >= 0;i += (down ? 1 : -1)){
			java.awt.Component comp = getComponent(i);
			if(comp instanceof NetworkBox){
				NetworkBox box = (NetworkBox) getComponent(i);
					int boxX = box.getBounds().x;
					if(Math.abs(boxX - currentXPos) <= offset){
						changeSelectedComponent(i, current, box);
						return true;
					}
				
			}
			
		}
		return !wideOffset && setActiveElementVertical(down, true);
	}

	/**
	 * Pads the selected bounds by 100 on every side so scrolling shows some context around the
	 * box.
	 */
	private Rectangle getExtendedBoundsForComponent() {
		Rectangle selectedBoxBounds = getComponent(selectedComponent).getBounds();
		selectedBoxBounds.x -= 100;;
		selectedBoxBounds.y -= 100;
		selectedBoxBounds.width += 200;
		selectedBoxBounds.height += 200;
		return selectedBoxBounds;
	}

	/**
	 * Moves to the neighbouring child when it is a box at the same y. If the neighbouring box is
	 * in another row, or the scan runs off either end, the selection jumps to the far end of the
	 * current row instead.
	 */
	private boolean setActiveElementHoriz(boolean right) {
		NetworkBox current = (NetworkBox) getComponent(selectedComponent);
		
		int currentYPos = current.getBounds().y;
		int i;
		
		for(i = selectedComponent + (right ? 1 : -1); i >= 0 && i < getComponents().length; i += (right ? 1 : -1)){
			java.awt.Component component = getComponent(i);
			
			if(component instanceof NetworkBox){
				NetworkBox box = (NetworkBox) component;
				
				
				if(box.getBounds().y != currentYPos)
					return setElementToRowEnd(right);
				
				if(box.getBounds().y == currentYPos) {
					changeSelectedComponent(i, current, box);
					
					return true;
				}
				
			}
			
		}
		// Running past either end of the components wraps within the current row.
		return (i <=0 || i == this.getComponentCount()) && setElementToRowEnd(right);
	}
	private void changeSelectedComponent(int newComponentIndex, NetworkBox current, NetworkBox newSelected) {
		selectedComponent = newComponentIndex;
		current.isBoxSelected = false;
		newSelected.isBoxSelected = true;
	}
	/**
	 * A row here is a run of consecutive children with equal y. Moving right from the row's end
	 * selects the first child of that run, and moving left selects the last; a scan below index 0
	 * selects child 0. Returns false if a forward scan reaches the last child without a change in
	 * y.
	 */
	private boolean setElementToRowEnd(boolean rightSideEnd) {
		NetworkBox current = (NetworkBox) getComponent(selectedComponent);
		
		int currentYPos = current.getBounds().y;
				
		for(int i = selectedComponent + (rightSideEnd ? -1 : 1);i < this.getComponents().length;i+=(rightSideEnd ? -1 : 1)){
			if(i < 0){
				changeSelectedComponent(0,current, (NetworkBox) getComponent(0));
				return true; 
			}
			java.awt.Component component = getComponent(i);
			
			if(component.getBounds().y != currentYPos){
				// i is the first child outside the run, so stepping back one gives the run's end.
				int newIndex = (i + (rightSideEnd ? 1 : -1)); 
				changeSelectedComponent(newIndex,current, (NetworkBox) getComponent(newIndex));
				return true; 
				
			}
				
				
		}
		return false;
	}

	@Override
	public void keyReleased(KeyEvent e) {}
	@Override
	public void keyTyped(KeyEvent e) {}

	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}

	/**
	 * Clicking takes keyboard focus; the flag is set at once rather than waiting for focusGained.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		requestFocusInWindow();
		hasFocus = true;
		
		
	}
	
}
