/*
 * Displays a per-resource work chart in a split pane. The left pane holds a horizontal scroll bar
 * whose value picks the resource index, and the right scroll pane shows the chart under a header
 * viewport. Moving the scroll bar, turning the mouse wheel over either pane, zooming or refreshing
 * a filter marks panes dirty and calls update, which refreshes the scale, header, right pane and
 * left pane in that order. initialize must run before a file is loaded, because fileLoaded goes
 * through retrieveData, which resets the scroll bar and initializes both panes. Work percentages
 * per resource are computed on first request and cached in two lists indexed like the resource
 * list.
 */
package com.brabeza.spv.gui.resourcegraph;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.Zoomable;
import com.brabeza.spv.gui.toolbar.FilterBar;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;

public class ResourceGraphView implements SPVView, Zoomable, ComponentListener, FileLoadListener {
    /**
     * Bounds on how many partitions (percentage divided by partition size) getUnitPartition
     * accepts before it picks that partition size.
     */
    private static final int MIN_PARTITION = 5;
    private static final int MAX_PARTITION = 10;
    
	protected JSplitPane splitter = null;
	protected JScrollPane rightScrollPane = null;
	protected JScrollBar leftScrollBar = null;
	
	/**
	 * Resources of the loaded file, shared by every instance since the field is static; an index
	 * into it is the same index used by both percentage caches and by the scroll bar.
	 */
	private static LinkedList<SteelJResource> allResources = null;
	
	protected ResourceGraphChartHeader resourceGraphHeader = null;
	private ResourceGraphRightPane resourceGraphRightPane = null;
	
	private ResourceGraphLeftPane resourceGraphLeftPane = null;
	protected ResourceGraphChartScale resourceGraphChartScale = null;
    /**
     * Both caches run parallel to allResources; a null entry means mapResourceDetails has not
     * computed that resource yet.
     */
    private LinkedList<Integer> resourceMaxPercentageList = null;
    private LinkedList<HashMap<Date, Integer>> resourceDayPercentageList = null;
	
	protected GregorianCalendar calToUse = null;
	/**
	 * Index of the selected resource, copied from the left scroll bar's value on each adjustment.
	 */
	private int resourceIncrement = 0;

	public ResourceGraphView() {
		calToUse = new GregorianCalendar();
	}

	public ResourceGraphView(GregorianCalendar cal) {
		this.calToUse = cal;
	}

	public int getViewNum() {
		return 9;
	}

	public void initialize() {
		resourceGraphChartScale = new ResourceGraphChartScale(0);
		resourceGraphRightPane = new ResourceGraphRightPane(this);
		resourceGraphLeftPane = new ResourceGraphLeftPane(this);

		GridBagLayout layout = new GridBagLayout();

		resourceGraphLeftPane.setLayout(layout);

		// Value, extent, minimum and maximum all start at 0; retrieveData later sets the maximum
		// so each scroll value is one resource index.
		leftScrollBar = new JScrollBar(JScrollBar.HORIZONTAL,0,0,0,0);
        leftScrollBar.setFocusTraversalKeysEnabled(true);
        leftScrollBar.setFocusCycleRoot(true);
        
        final GridBagConstraints c = new GridBagConstraints();

		// Places the scroll bar in row 1 of the left pane, stretched across its width and anchored
		// to the bottom.
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 1 ;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.SOUTH;

		leftScrollBar.addAdjustmentListener(new AdjustmentListener() {

			public void adjustmentValueChanged(AdjustmentEvent e) {
				   // Records the new index and marks both panes dirty before update, so both
				   // redraw for the newly selected resource.
				   setResourceIncrement(leftScrollBar.getValue());
					getResourceGraphRightPane().setDirty(true);
                    getResourceGraphLeftPane().setDirty(true);
					ResourceGraphView.this.update();
			}
		});

		// Index 0 puts the scroll bar first in the left pane's component order.
		resourceGraphLeftPane.add(leftScrollBar, c, 0);
		resourceGraphHeader = new ResourceGraphChartHeader(this);

		rightScrollPane = new JScrollPane(getResourceGraphRightPane());

	    rightScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	     rightScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

	     // The header sits in the column header viewport so it scrolls horizontally with the
	     // chart; this class also listens to that viewport for resize and move events.
	     JViewport resourceGraphHeaderVP = new JViewport();

	    resourceGraphHeaderVP.setView(header());
	    rightScrollPane.setColumnHeader(resourceGraphHeaderVP);
	    resourceGraphHeaderVP.addComponentListener(this);

		splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, resourceGraphLeftPane, rightScrollPane);
		// Resize weight .5 gives each side half of any extra width; the divider starts 300 pixels
		// from the left.
		splitter.setResizeWeight(.5);
		splitter.setDividerLocation(300);
        
        resourceGraphLeftPane.addMouseWheelListener( new MouseWheelListener(){
    		public void mouseWheelMoved(MouseWheelEvent e){	    			
    			// Each wheel event moves exactly one resource whatever the rotation amount, and a
    			// rotation of 0 falls to the else branch and steps back. JScrollBar clamps the
    			// value to its range, so the ends stay put, and a change reaches the adjustment
    			// listener above.
    			if(e.getWheelRotation()> 0){
    				leftScrollBar.setValue(leftScrollBar.getValue()+ 1);	    			
    			}else{
    				leftScrollBar.setValue(leftScrollBar.getValue()- 1);	    			
    			}	    			
    		}
    	} );		
		
		resourceGraphRightPane.addMouseWheelListener( new MouseWheelListener(){
    		public void mouseWheelMoved(MouseWheelEvent e){	    			
    			if(e.getWheelRotation()> 0){
    				leftScrollBar.setValue(leftScrollBar.getValue()+ 1);	    			
    			}else{
    				leftScrollBar.setValue(leftScrollBar.getValue()- 1);	    			
    			}	    			
    		}
    	} );

        leftScrollBar.addKeyListener(new KeyListener(){        	
        	public void keyTyped(KeyEvent e){
        	}

        	public void keyPressed(KeyEvent e){        		        		
        	}

        	public void keyReleased(KeyEvent e){
       		    leftScrollBar.setFocusTraversalKeysEnabled(true);
        	}
        } );
}

    //***********
    // Returns the scroll bar that selects which resource is shown in the Resource Graph View.
    //	
    public JScrollBar getLeftScrollBar() {
		return leftScrollBar;
	}	
    
    //***********
    // Returns the partition size used when drawing the resource graph for the given maximum work
    // percentage. The partition is 20, 50 or 100 times a unit that depends on the number of digits
    // of the percentage.
    // @param: percentage - The maximum work percentage of the particular resource 
    // @returns: integer   
    //
	public int getUnitPartition(int percentage){
		
        int unit = 0 ;
        // Any percentage up to 100, including 0 and negatives, uses 20 without the digit logic.
        if(percentage <= 100){
        		return 20;
        }

        int tempPercentage = percentage;
        
        int numberOfDigit = 0 ;
        // Counts decimal digits, e.g. 250 has 3 and 1000 has 4.
        while(tempPercentage != 0) {
	        	tempPercentage = tempPercentage/10;
	        	numberOfDigit++;
       }
        
       // An exact power of ten gets a unit ten times smaller: 1000 gives 10^(4-4) = 1 rather than
       // 10^(4-3) = 10. Otherwise 250 gives unit 1 and 1500 gives unit 10.
       if(((Math.pow(10, numberOfDigit-1))== percentage) && percentage != 100){
        	unit = (int) Math.pow(10,numberOfDigit- 4) ;
        }else{
	        unit =(int) Math.pow(10,numberOfDigit- 3) ;
        }

	    int lowPartition = 20 * unit;
	    int middlePartition = 50 * unit;
	    int highPartition = 100 * unit;
	    	    
	    // A partition fits when the percentage holds 5 to 10 of them; exactly 10 with a remainder
	    // moves up one size. Example: 200/20 = 10 with no remainder gives 20, 210/20 = 10 with
	    // remainder 10 gives 50, 250/20 = 12 misses, then 250/50 = 5 gives 50.
	    if(percentage/lowPartition >= MIN_PARTITION && percentage/lowPartition <= MAX_PARTITION){
	    		if(percentage/lowPartition == MAX_PARTITION && percentage % lowPartition > 0){
	    			return middlePartition;
	    		}
	    		return lowPartition;
	    }else	if(percentage/middlePartition >= MIN_PARTITION && percentage/middlePartition <= MAX_PARTITION){
	    		if(percentage/middlePartition == MAX_PARTITION && percentage % middlePartition > 0){
	    			return highPartition;
	    		}
	    		return middlePartition;
	    }else if(percentage/highPartition >= MIN_PARTITION ){
    			return highPartition;
	    }
	    
        //Default to Middle Partition value
	    return middlePartition;
	}	
    
    
    //***********
    // This function returns the splitter's divider location.
    //
    public int getDividerLocation() {
    		// Asking for the divider location also marks the left pane dirty, so its next update
    		// redraws.
    		getResourceGraphLeftPane().setDirty(true);
	        return splitter.getDividerLocation();
    }
    
    //****************
    // Returns the view scale
    //
    public int getScale(){
        return resourceGraphChartScale.getScale();
    }

    //****************
    // Return the no. of resources.
    //    	
	public int getResourceCount(){
	
		// Depends on retrieveData having set allResources.
		return allResources.size();
	}
    
	public void saveColumnView(boolean saveGap) {

	}

	/**
	 * Returns the main view of the ResourceGraphView.
	 * This method will return a SplitPane as the main view.
	 */
	public JComponent getView() {
		return splitter;
	}
	
	
    //****************
    // Return the Chart header.
    //	
	public ResourceGraphChartHeader header(){
		return resourceGraphHeader;
	}

	//****************
	// Returns the right pane of the ResourceGraphView.
	//
	public ResourceGraphRightPane getResourceGraphRightPane() {
		return resourceGraphRightPane;
	}
	
	//****************
	// Returns the left pane of the ResourceGraphView.
	//
	public ResourceGraphLeftPane getResourceGraphLeftPane(){
		return resourceGraphLeftPane;
	}
	
	//****************
	// Returns the Chart scale.
	//
	public ResourceGraphChartScale getResourceGraphChartScale() {
		return resourceGraphChartScale;
	}
    //***********
    // Return the resourceGraphHeader for the Resource Graph.
    //    
	public ResourceGraphChartHeader getResourceGraphHeader() {
		return resourceGraphHeader;
	}
	
	public void update() {
		// The scale is refreshed first so the header receives the new scale; the wait cursor stays
		// until all four parts are refreshed.
		SPVFrame.setWaitCursor();
        resourceGraphChartScale.update();

        resourceGraphHeader.update(getScale());
        resourceGraphRightPane.update();
        resourceGraphLeftPane.update();
        SPVFrame.setDefaultCursor(true);
	}

	protected void incrementScale() {
		resourceGraphChartScale.incrementScale();
	}

	protected void decrementScale() {
		resourceGraphChartScale.decrementScale();
	}

	//****************
	// Sets the Chart scale and updates the view.
	//
	public void setScale(int scale) {
		resourceGraphChartScale.setScale(scale);
	        update();
	}

	public void zoomPressed(boolean zoomIn) {
		// Zooming in lowers the scale and zooming out raises it; returning early at 0 or 4 keeps
		// the scale in that range and skips update.
		if (zoomIn) {
			if (getScale() == 0)
				return;
			decrementScale();
                resourceGraphRightPane.setDirty(true);
	            resourceGraphLeftPane.setDirty(true);
		} else {
			if (getScale() == 4)
				return;
			incrementScale();
                resourceGraphRightPane.setDirty(true);
	            resourceGraphLeftPane.setDirty(true);
		}

		update();
	}

	public void navigationHit(SteelJTask task) {

	}

	public void filterRefreshPressed(boolean resetFlag, FilterBar fb, Object selectedFilter) {
	    // The null check skips the refresh before initialize has built the panes; only the right
	    // pane is marked dirty.
	    if(resourceGraphRightPane != null){
	        resourceGraphRightPane.setDirty(true);
	        update();
	    }
	}

	public void expandCollapse(SteelJTask task) {

	}

	public void componentResized(ComponentEvent e) {
		// Fired when the header viewport is resized; the frame size is saved only when the frame
		// allows saving preferences, and saveColumnView runs only when the displayMSProjectView
		// preference is off.
		if (SPVFrame.spvFrame.canSavePrefs()) {
			SPVFrame.spvFrame.saveSize();
			if (!Preferences.displayMSProjectView().getValue())
				saveColumnView(false);
		}

	}

	public void componentHidden(ComponentEvent e) {

	}

	public void componentMoved(ComponentEvent e) {
		if (SPVFrame.spvFrame.canSavePrefs())
			SPVFrame.spvFrame.saveLocation();
	}

	public void componentShown(ComponentEvent e) {

	}
	
    //****************
    // Retrieves the data required for populating the Resource Graph.
    //    	
	public void retrieveData(SteelJFile steeljfile) {

		// Assignment data comes from the passed file, while the resource list is read from the
		// file held by SPVFrame.
		ResourceGraphAssignmentData.retrieveData(steeljfile);
		
		allResources = SPVFrame.getSteeljFile().getAllResources();
		
		// New caches get one null per resource, so get and set by index work and every resource is
		// recomputed after a reload.
		resourceMaxPercentageList = new LinkedList<Integer>();
        resourceDayPercentageList = new LinkedList<HashMap<Date,Integer>>();
        
       
		for(int i =0 ;i<allResources.size(); i++) {
			resourceMaxPercentageList.add(null);
            resourceDayPercentageList.add(null);
		}
		
		// With n resources the scroll bar runs from 0 to n-1; with none its maximum stays 0.
		if(getResourceCount() != 0){
			leftScrollBar.setMaximum(getResourceCount()-1);
		}else{
			leftScrollBar.setMaximum(getResourceCount());
		}
			
		// The selection returns to the first resource before the panes are initialized.
		leftScrollBar.setValue(0);
        resourceGraphRightPane.initialize();
		resourceGraphLeftPane.initialize();
		
	}
	
	
    //****************
    // Computes and caches the maximum and per-day work percentages of the resource at the given index.
    //    	
	private void mapResourceDetails(int index){
		 // Returns at once when cached; both exit paths below write non-null entries, so each
		 // resource is computed at most once per load.
		 if(resourceMaxPercentageList.get(index) != null){
			 	return;
		 }

		 SteelJResource resource = allResources.get(index);
		 
		 HashMap<Date,Integer> dayPercentageMap = new HashMap<Date,Integer>();
		 HashMap dayHourMap = ResourceGraphAssignmentData.calculateResourceWorkDays(resource);
		 
		 // A resource without a work-day map caches a maximum of 0 and an empty day map.
		 if ( dayHourMap == null) {
			resourceMaxPercentageList.set(index, 0);
			resourceDayPercentageList.set(index, dayPercentageMap);
			return;
		 }
		 Iterator dayHourIterator = dayHourMap.entrySet().iterator();

		 int workHours ;
		 int workPercentage ;
		 int maxWorkPercentage = 0 ;
		 float workInFloatingHours = 0 ;
		 float workDuration = 0 ;
		 
		 while(dayHourIterator.hasNext()){
			 Map.Entry dayHourMapEntry = (Map.Entry) dayHourIterator.next();
			 
			 // Days with a null or empty duration are skipped and add nothing.
			 if(dayHourMapEntry.getValue() == null || dayHourMapEntry.getValue().toString().equals("")) {
				continue;
			 }
			 
			 // Converts the hours of one day into a percentage of an 8-hour day in three parts.
			 // The casts bind before the division, so for 12.5 hours: whole days (int)12.5/8*100 =
			 // 100, leftover whole hours (12 % 8)*100/8 = 50, and the fraction round(0.5*100/8) =
			 // round(6.25) = 6, giving 156.
			 workDuration = getDuration(dayHourMapEntry.getValue().toString());
			 workPercentage = (int) workDuration/8 * 100 ;
			 workHours = ((int) workDuration % 8) * 100/8;
			 workInFloatingHours = Math.round((workDuration - (int) workDuration )*100/8);
			 workPercentage = workPercentage + workHours + (int)workInFloatingHours;

			 if(maxWorkPercentage < workPercentage){
				maxWorkPercentage =  workPercentage;
			 }
			 
			 // Days at 0 percent still take part in the maximum check but are left out of the day
			 // map.
			 if(workPercentage != 0){
				dayPercentageMap.put((Date)dayHourMapEntry.getKey(),workPercentage);
			 }
		 }

		 resourceMaxPercentageList.set(index, maxWorkPercentage);
		 resourceDayPercentageList.set(index, dayPercentageMap);
	}
	
    //****************
    // Return the max work percentage
    //
	public int getMaximumPercentage(HashMap workMap){
		// Returns 0 for an empty map; values are read as Integer, as in the day maps built by
		// mapResourceDetails.
		Iterator workIter =  workMap.entrySet().iterator();
		int maxPercentage = 0 ;
		
		while(workIter.hasNext()){
			Map.Entry<Date,Integer> work = (Map.Entry<Date,Integer>)workIter.next();
			if(maxPercentage < (Integer)work.getValue() ){
				maxPercentage = (Integer)work.getValue();
			}
		}
		return maxPercentage;
	}
    //****************
    // return a resource name.
    //
	public String getResourceName(int index){
		return allResources.get(index).getName();
	}
	
    //****************
    // return the max work percentage for a resource.
    //
	public int getResourceMaxPercentage(int index){
		// Computes and caches the resource on first call; the index must lie between 0 and
		// getResourceCount()-1.
		mapResourceDetails(index);
		return resourceMaxPercentageList.get(index);
	}
	
    //****************
    // return the work percentages for a resource based on days.
    //	
	public HashMap getResourceDayPercentage(int index){
		// Same lazy computation as getResourceMaxPercentage; keys are dates and values are whole
		// percentages, with zero days absent.
		mapResourceDetails(index);
		return resourceDayPercentageList.get(index);
	}
	
	//****************
	// float value is returned after removing the last character from the string.
	//
	private float getDuration(String dur){
		// Float.parseFloat parses the rest, so what remains must be a plain decimal number.
		String d = dur.substring(0,dur.length()-1);
		return Float.parseFloat(d);
	}
	
	public void setResourceIncrement(int increment){
		this.resourceIncrement = increment;
	}
	
	public int getResourceIncrement(){
		return resourceIncrement;
	}
	
	/**
	 * Groups one resource with the assignments added to it and a collapsed flag; as a non-static
	 * inner class each instance belongs to a ResourceGraphView.
	 */
	public class ResourceAndAssignments{
		private SteelJResource resource = null;
		private LinkedList<SteelJResourceAssignment> listResourceAssignments = null;
		private boolean collapsed = false; 
		
		public ResourceAndAssignments(SteelJResource res){
			this.resource = res;
			listResourceAssignments = new LinkedList<SteelJResourceAssignment>();
		}
		
		public void addResourceAssignment(SteelJResourceAssignment resAssignment){
			listResourceAssignments.add(resAssignment);
		}
		
		public void setCollapsed(boolean value){
			this.collapsed = value;
		}
		
		public boolean isCollapsed(){
			return collapsed;
		}
		
		public SteelJResource getResource(){
			return this.resource;
		}
		
		/**
		 * Returns the list held in the field, so changes made by the caller show up here.
		 */
		public LinkedList getResourceAssignments(){
			return this.listResourceAssignments;
		}
		
	}


	public SteelJView getSteelJView() {
		return null;
	}

	public void expandCollapse(MouseEvent e) {
		
	}

	@Override
	public void fileLoaded(SteelJFile steeljFile) throws OutOfMemoryError,
			Exception {
		// Each loaded file rebuilds the resource list, caches, scroll range and panes through
		// retrieveData.
		retrieveData(steeljFile);
	}

}
