/*
 * Displays a resource-load chart as a split pane: a left pane with a horizontal scroll bar that
 * selects a resource index, and a right scroll pane whose column header shows the time scale.
 * Loading a file through fileLoaded and retrieveData fetches all resources and sizes caches that
 * are index-aligned with them and start as nulls. Each resource's daily load percentages are
 * computed on first request and kept until the next load. Scroll, wheel, zoom and filter events
 * mark panes dirty and call update. initialize must run before retrieveData, because retrieveData
 * uses the scroll bar and both panes that initialize creates.
 */
package com.brabeza.spv.gui.resourcegraph;

import com.brabeza.spv.BrabezaDuration;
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
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

public class ResourceGraphView implements SPVView, Zoomable, ComponentListener, FileLoadListener {

	protected JSplitPane splitter = null;
	protected JScrollPane rightScrollPane = null;
	protected JScrollBar leftScrollBar = null;

	private static final int MIN_PARTITION = 5;
	private static final int MAX_PARTITION = 10;
	/**
	 * Static, so every instance shares the resource list from the latest load; getResourceCount
	 * and the lookups by index fail until retrieveData has set it.
	 */
	private static LinkedList<SteelJResource> allResources = null;
	
	protected ResourceGraphChartHeader resourceGraphHeader = null;
	private ResourceGraphRightPane resourceGraphRightPane = null;
	private ResourceGraphLeftPane resourceGraphLeftPane = null;
	protected ResourceGraphChartScale resourceGraphChartScale = null;

	/**
	 * Peak load per resource, in the same order as allResources; a null entry means that resource
	 * has not been computed yet.
	 */
	private LinkedList<Integer> resourceMaxPercentageList = null;
	/**
	 * Per-resource maps from day to load percentage; days with zero load are left out.
	 */
	private LinkedList<HashMap<Date, Integer>> resourceDayPercentageList = null;
	/**
	 * Mirrors the left scroll bar's value, which ranges over resource indices.
	 */
	private int resourceIncrement = 0;

	protected GregorianCalendar calToUse = null;

	public ResourceGraphView() {
		calToUse = new GregorianCalendar();
	}

	public ResourceGraphView(GregorianCalendar cal) {
		calToUse = cal;
	}


	public int getViewNum() {
		return SPVFrame.VIEW_RESOURCE_GRAPH;
	}


	public void initialize() {

		// The scale is created before the panes, which receive this view and may read the scale
		// from it.
		resourceGraphChartScale = new ResourceGraphChartScale(0);
		resourceGraphRightPane = new ResourceGraphRightPane(this);
		resourceGraphLeftPane = new ResourceGraphLeftPane(this);

		GridBagLayout gbLayout = new GridBagLayout();
		resourceGraphLeftPane.setLayout(gbLayout);
		// Starts with value, extent, minimum and maximum all 0; retrieveData later sets the
		// maximum from the resource count.
		leftScrollBar = new JScrollBar(SwingConstants.HORIZONTAL, 0, 0, 0, 0);
		leftScrollBar.setFocusTraversalKeysEnabled(true);
		leftScrollBar.setFocusCycleRoot(true);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weighty = 1.0;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.SOUTH;
		leftScrollBar.addAdjustmentListener(new AdjustmentListener() {
			// Each scroll step stores the new index, forces both panes to redraw and refreshes the
			// whole view.
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				setResourceIncrement(leftScrollBar.getValue());
				getResourceGraphRightPane().setDirty(true);
				getResourceGraphLeftPane().setDirty(true);
				update();
			}
		});

		resourceGraphLeftPane.add(leftScrollBar, gbc, 0);

		resourceGraphHeader = new ResourceGraphChartHeader(this);
		rightScrollPane = new JScrollPane(getResourceGraphRightPane());
		rightScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		rightScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		JViewport headerView = new JViewport();
		// The header sits in the column-header viewport, so it scrolls horizontally together with
		// the chart but stays put vertically.
		headerView.setView(header());
		rightScrollPane.setColumnHeader(headerView);
		// Resizes and moves of the header viewport trigger componentResized and componentMoved,
		// which save frame size and location to preferences.
		headerView.addComponentListener(this);

		splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, resourceGraphLeftPane, rightScrollPane);
		// A weight of 0.5 shares extra width equally between the two sides; the divider starts 300
		// pixels from the left.
		splitter.setResizeWeight(0.5);
		splitter.setDividerLocation(300);

		resourceGraphLeftPane.addMouseWheelListener(new MouseWheelListener() {

			public void mouseWheelMoved(MouseWheelEvent mwe) {
				// Wheel-down steps to the next resource and any other rotation, zero included,
				// steps back; the scroll bar model clamps the value to its range, so the index
				// never leaves 0..maximum.
				if (mwe.getWheelRotation() > 0) {
					leftScrollBar.setValue(leftScrollBar.getValue() + 1);
				} else {
					leftScrollBar.setValue(leftScrollBar.getValue() - 1);
				}
			}
		
		});
		resourceGraphRightPane.addMouseWheelListener(new MouseWheelListener() {

			public void mouseWheelMoved(MouseWheelEvent mwe) {
				if (mwe.getWheelRotation() > 0) {
					leftScrollBar.setValue(leftScrollBar.getValue() + 1);
				} else {
					leftScrollBar.setValue(leftScrollBar.getValue() - 1);
				}
			}
		
		});

		leftScrollBar.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent ke) {
			}

			public void keyPressed(KeyEvent ke) {
			}

			// Focus traversal keys are switched back on after each key release.
			public void keyReleased(KeyEvent ke) {
				leftScrollBar.setFocusTraversalKeysEnabled(true);
			}

		});

	}

	public JScrollBar getLeftScrollBar() {
		return leftScrollBar;
	}

	// chooses the axis step so that the maximum value spans roughly 5 to 10 steps
	public int getUnitPartition(int maxValue) {

		// Worked steps: 150 gives 3 digits and partition 1; 150/20 is 7, within 5..10, so 20. For
		// 210, 210/20 is 10 with remainder 10, so 50. For 250, 250/20 is 12, but 250/50 is 5, so
		// 50. For 1000, an exact power of ten, partition becomes 1; 1000/100 is 10, so 100.
		if (maxValue <= 100)
			return 20;

		int count = 0;
		int temp = maxValue;
		int rem = 0, partition = 1;
		// Counts decimal digits; maxValue is above 100 here, so count is at least 3 and the
		// exponents below are never negative.
		while (temp != 0) {
			temp = temp / 10;
			count++;
		}

		if (maxValue != 100 && maxValue == (int) Math.pow(10, count - 1)) {
			partition = (int) Math.pow(10, count - 4);
		} else {
			partition = (int) Math.pow(10, count - 3);
		}

		rem = maxValue % (partition * 20);

		if ((maxValue / (partition * 20)) >= 5 && (maxValue / (partition * 20)) <= 10) {
			if ((maxValue / (partition * 20) == 10) && (rem > 0)) {
				return partition * 50;
			} else {
				return partition * 20;
			}
		} else if ((maxValue / (partition * 50)) >= 5 && (maxValue / (partition * 50)) <= 10) {
			if ((maxValue / (partition * 50) == 10) && (maxValue % (partition * 50) > 0)) {
				return partition * 100;
			} else {
				return partition * 50;
			}
		} else if (maxValue / (partition * 100) >= 5) {
			return partition * 100;
		}
		return partition * 50;
	}


	public int getDividerLocation() {
		// Reading the divider position also marks the left pane for redraw.
		getResourceGraphLeftPane().setDirty(true);
		return splitter.getDividerLocation();
	}

	public int getScale() {
		return resourceGraphChartScale.getScale();
	}

	public int getResourceCount() {
		return allResources.size();
	}


	public void saveColumnView(boolean verbose) {
	}

	public JComponent getView() {
		return splitter;
	}

	public ResourceGraphChartHeader header() {
		return resourceGraphHeader;
	}

	public ResourceGraphRightPane getResourceGraphRightPane() {
		return resourceGraphRightPane;
	}

	public ResourceGraphLeftPane getResourceGraphLeftPane() {
		return resourceGraphLeftPane;
	}

	public ResourceGraphChartScale getResourceGraphChartScale() {
		return resourceGraphChartScale;
	}

	public ResourceGraphChartHeader getResourceGraphHeader() {
		return resourceGraphHeader;
	}

	public void update() {
		// The scale is updated before the header reads it, then both panes redraw; the cursor is
		// reset once all four are done.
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

	public void setScale(int theScale) {
		resourceGraphChartScale.setScale(theScale);
		update();
	}

	/**
	 * Pairs one resource with a growing list of its assignments and a collapse flag;
	 * getResourceAssignments returns that list itself.
	 */
	public class ResourceAndAssignments {
		private SteelJResource resource = null;
		private LinkedList<SteelJResourceAssignment> listResourceAssignments = null;
		private boolean collapsed = false;

		public ResourceAndAssignments(SteelJResource theResource) {
			resource = theResource;
			listResourceAssignments = new LinkedList<SteelJResourceAssignment>();
		}

		public void addResourceAssignment(SteelJResourceAssignment theResourceAssignment) {
			listResourceAssignments.add(theResourceAssignment);
		}

		public void setCollapsed(boolean theCollapsed) {
			collapsed = theCollapsed;
		}

		public boolean isCollapsed() {
			return collapsed;
		}

		public SteelJResource getResource() {
			return resource;
		}

		public LinkedList getResourceAssignments() {
			return listResourceAssignments;
		}
	}

	public void zoomPressed(boolean out) {
		if (out) {
			// At either scale limit the call returns early, so neither a dirty flag nor an update
			// happens.
			if (getScale() == ResourceGraphChartScale.SCALE_MIN)
				return;

			decrementScale();
			getResourceGraphRightPane().setDirty(true);
			getResourceGraphLeftPane().setDirty(true);
		} else {
			if (getScale() == ResourceGraphChartScale.SCALE_MAX)
				return;

			incrementScale();
			getResourceGraphRightPane().setDirty(true);
			getResourceGraphLeftPane().setDirty(true);
		}

		update();
	}

	public void filterRefreshPressed(boolean off, FilterBar toolbarFilter, Object whichView) {
		// The null check skips calls that arrive before initialize has created the panes; only the
		// right pane is marked dirty.
		if (resourceGraphRightPane != null) {
			resourceGraphRightPane.setDirty(true);
			update();
		}
	}

	public void componentResized(ComponentEvent ce) {
		if (SPVFrame.spvFrame.canSavePrefs()) {
			SPVFrame.spvFrame.saveSize();

		// only if we are not in MS Project view do we need
		// to save the column width into prefs
			if (!Preferences.displayMSProjectView().getValue())
				saveColumnView(false);
		}
	}


	public void componentHidden(ComponentEvent ce) {
	}


	public void componentMoved(ComponentEvent ce) {
		if (SPVFrame.spvFrame.canSavePrefs()) {
			SPVFrame.spvFrame.saveLocation();
		}
	}

	public void componentShown(ComponentEvent ce) {
	}

	public void navigationHit(SteelJTask task) {
	}

	public void expandCollapse(MouseEvent me) {
	}

	public void expandCollapse(SteelJTask task) {
	}

	
	public void retrieveData(SteelJFile f) {
		// The resource list comes from the frame's current file, not from the argument.
		ResourceGraphAssignmentData.retrieveData(f);
		allResources = SPVFrame.getSteeljFile().getAllResources();
		resourceMaxPercentageList = new LinkedList<Integer>();
		resourceDayPercentageList = new LinkedList<HashMap<Date, Integer>>();
		// Both caches get one null per resource, so later get and set calls by index stay in
		// range.
		for (int i = 0; i<allResources.size();i++){
			resourceMaxPercentageList.add(null);
			resourceDayPercentageList.add(null);
		}
		// With resources, the scroll bar spans indices 0..count-1, for example 0..4 for five
		// resources; with none, the maximum stays 0.
		if (getResourceCount()!= 0)
			leftScrollBar.setMaximum(getResourceCount() - 1);
		else
			leftScrollBar.setMaximum(getResourceCount());
		leftScrollBar.setValue(0);
		resourceGraphRightPane.initialize();
		resourceGraphLeftPane.initialize();
	}

	private void mapResourceDetails(int resourceNum){
		// A non-null entry means this resource was already computed, so results are cached until
		// the next retrieveData.
		if (resourceMaxPercentageList.get(resourceNum) != null)
			return;
		
		int maxPercentage = 0, percentage = 0;
		SteelJResource currentResource = allResources.get(resourceNum);
		HashMap<Date, Integer> currentDayPercentage = new HashMap<Date, Integer>();
		HashMap<Date, BrabezaDuration> resourceWorkDay = ResourceGraphAssignmentData.calculateResourceWorkDays(currentResource);
		// With no work-day data, a peak of 0 and an empty map are stored, so the lookup is not
		// repeated.
		if (resourceWorkDay == null){
			resourceMaxPercentageList.set(resourceNum, maxPercentage);
			resourceDayPercentageList.set(resourceNum, currentDayPercentage);
			return;
		}
		
		for (Map.Entry<Date, BrabezaDuration> workDayEntry : resourceWorkDay.entrySet()) {
			if (workDayEntry.getValue() != null && !workDayEntry.getValue().toString().equals("")){
				// Entries that are null or empty are skipped before parsing. A day of 10.5 hours
				// gives 100 for the whole 8 hours, 25 for the 2 remaining hours and round(6.25)=6
				// for the half hour, so 131 percent.
				float duration = getDuration(workDayEntry.getValue().toString());
				// hours of work expressed as a percentage of an 8-hour day
				percentage = ((((int)duration/8) * 100) + (((int)duration%8) * 100/8) + ((Math.round(((duration - (int)duration) * 100 / 8)))));
				if(maxPercentage<percentage){
					maxPercentage = percentage;
				}
				// Only days with load are stored, while the peak still covers every parsed day.
				if(percentage!=0){
					currentDayPercentage.put(workDayEntry.getKey(), percentage);
				}
			}
		}
		resourceMaxPercentageList.set(resourceNum, maxPercentage);
		resourceDayPercentageList.set(resourceNum, currentDayPercentage);	
	}
	
	public int getMaximumPercentage(HashMap hashMap) {
		// Returns the largest value, or 0 for an empty map; every value must be an Integer,
		// otherwise the cast throws.
		int max = 0;
		for (Map.Entry workDayEntry : (Set<Map.Entry>) hashMap.entrySet()) {
			if(max < (Integer) workDayEntry.getValue()){
				max = (Integer) workDayEntry.getValue();
			}
		}
		return max;
	}
	
	public String getResourceName(int resourceNum) {
		return allResources.get(resourceNum).getName();
	}

	public int getResourceMaxPercentage(int resourceNum) {
		// Both getters fill the cache entry first, so their results always come from the same
		// computation.
		mapResourceDetails(resourceNum);
		return resourceMaxPercentageList.get(resourceNum);
	}

	public HashMap getResourceDayPercentage(int resourceNum) {
		mapResourceDetails(resourceNum);
		return resourceDayPercentageList.get(resourceNum);
	}
	

	// strips the trailing unit character before parsing
	private float getDuration(String string) {
			// Drops exactly one trailing character, so a value like "7.5" followed by one unit
			// character parses as 7.5.
			string = string.substring(0, string.length()-1);
			return Float.parseFloat(string);
	}
	
	public void setResourceIncrement(int resourceIncrement) {
		this.resourceIncrement = resourceIncrement;
	}

	public int getResourceIncrement() {
		return resourceIncrement;
	}
	
	public void fileLoaded(SteelJFile f) throws OutOfMemoryError, Exception {
		// Reloads every cache and resets the scroll position to the first resource.
		retrieveData(f);
	}

	@Override
	public SteelJView getSteelJView() {
		return null;
	}
}
