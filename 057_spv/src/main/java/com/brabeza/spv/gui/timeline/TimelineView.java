/*
 * Lays out the printable timeline page: a header panel and a timeline drawing panel are painted
 * into one white component sized to the printable page area. That component is wrapped in a
 * gray-margined container inside a scroll pane. initialize must run first; it creates the toolbar,
 * both child panels and the scroller, and registers for page-size and print-setting preferences.
 * fileLoaded takes tasks, date range, orientation and today-marker state from stored shadow data
 * when present, otherwise from the file, then announces them through TimelineStateManager.
 * Preference changes recompute width and height and push them into the child panels.
 */
package com.brabeza.spv.gui.timeline;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.spv.gui.ComponentImageTransferHandler;
import com.brabeza.spv.gui.CopyCapable;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.toolbar.HasCustomToolbars;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.PreferenceChangeListener;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.print.HeaderFooter;
import com.brabeza.spv.print.Report;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.datatransfer.Clipboard;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;

public class TimelineView
extends JPanel
implements SPVView, FileLoadListener, HasCustomToolbars, CopyCapable, PreferenceChangeListener
{
	
	/**
	 * Returned by getView, so the scroll pane, not this panel, is what gets placed on screen.
	 */
	private JScrollPane							scroller                = null;
	private TimelineHeaderPanel			timelineHeaderPanel     = null;
	/**
	 * Null until fileLoaded builds it; holds the tasks in file order.
	 */
	private Vector<SteelJTask>			tasksInTimeline         = null;
	private Date										startDate;
	private Date										endDate;
	private TimelineToolbar					timelineToolbar;
	private TimelinePanel						timelinePanel;

	//panel width/height
	private boolean     changingSize    = false;
	/**
	 * Width in page units taken straight from the imageable width; height is the imageable height
	 * minus print decorations.
	 */
	private int         componentWidth;
	private int         componentHeight;

	//border
	private static final int BORDER_THICKNESS = 20;
	
	
	
	
	
	
	// ---------------- Public Methods --------------
	
	
	
	/********************************************************************************
	 *                  Begin SPVView Interface                                     *
	 ********************************************************************************/
	
	
	
	public void initialize() {
		// Created first; its constructor registers it with the state manager.
		timelineToolbar   = new TimelineToolbar();
		
		// Needed so Swing asks this panel's getToolTipText override for tips.
		ToolTipManager.sharedInstance().registerComponent(this);
		// Sizes must exist before the child panels are built, since their dimensions derive from
		// them.
		calculateWidth();
		calculateHeight();
		setBackground(Color.white);
		timelineHeaderPanel = new TimelineHeaderPanel();
		// The header panel receives this view's mouse events but is never added as a child; it is
		// only painted by paintComponent.
		addMouseMotionListener(timelineHeaderPanel);
		addMouseListener(timelineHeaderPanel);
		
		//panels
		int timelinePanelY = componentHeight - timelineHeaderPanel.getComponentHeight();
		// The timeline panel gets the height left below the header, e.g. page height 700 with a
		// 120-pixel header leaves 580.
		timelinePanel = new TimelinePanel(
			componentWidth,
			timelinePanelY,
			timelineHeaderPanel.getComponentHeight(),
			this
		);
		
		// The container places this view at (20,20) and adds it, producing the gray margin around
		// the page inside the scroller.
		JPanel borderPanel = new TimelinePanelContainer(this);
		
		scroller = new JScrollPane(borderPanel);
		scroller.setBackground(Color.lightGray);
		scroller.setAlignmentX(LEFT_ALIGNMENT);
		
		//preference observers, we are interested in page size and print setting changes
		Preferences.pageImageableW().addChangeListener(this);
		Preferences.pageImageableH().addChangeListener(this);
		Preferences.printHeaders().addChangeListener(this);
		Preferences.printPageNumbers().addChangeListener(this);
	}
	
	
	
	/**
	 * Printing uses this panel rather than the scroller, so the gray margin is never printed.
	 */
	public JComponent getPrintComponent() {
		return this;
	}
	
	
	
	public int getViewNum() {
		return SPVFrame.VIEW_TIMELINE;
	}
	
	
	
	public JComponent getView() {
		return scroller;
	}
	
	
	
	public SteelJView getSteelJView() {
		return null;
	}
	
	
	
	/********************************************************************************
	 *                  End SPVView Interface                                       *
	 ********************************************************************************/
	
	
	
	
	
	
	/********************************************************************************
	 *                  Begin FileLoadListener Interface                            *
	 ********************************************************************************/
	
	/**
	 * Re-sets all values both in this model and all listeners (panels)
	 */
	public void fileLoaded(SteelJFile steelJFile) throws OutOfMemoryError, Exception {
		//clear components
		timelinePanel.clear();
		
		
		//values
		TimelineData insightsData = TimelineStateManager.
				getShadowFileData(false);
		
		//if shadow data exists
		if(insightsData != null) {
				// Stored shadow data supplies tasks, dates, orientation and today marker.
				buildValuesFromShadowData(insightsData, steelJFile);
		} else {
				// Without shadow data, the file's flagged tasks and its own start and finish dates
				// are used.
				buildDefaultValues(steelJFile);
		}
		
		
		//set the project name in the header panel
		timelineHeaderPanel.setProjectName(steelJFile.getProjectName());
		
		
		//notify the panels for changes in values
		TimelineStateManager.getInstance().notifyDateRangeChanged(startDate, endDate, false);
		TimelineStateManager.getInstance().notifyTimelineTasksChanged(tasksInTimeline, false);
	}
	
	
	
	/**
	 * Sets tasks, then dates, then the default orientation. The today-marker state is not touched,
	 * so it keeps whatever it held before.
	 */
	private void buildDefaultValues(SteelJFile steelJFile) {
		//tasks
		buildTasksFromSteelJFile(steelJFile);
		
		//dates
		this.startDate = steelJFile.getStartDate();
		this.endDate   = steelJFile.getFinishDate();
		
		//orientation
		TimelineStateManager.getInstance().
				notifyOrientationChanged(TimelineDrawingPrefereceListener.Orientation.getDefaultOrientation(), false);
	}
	
	
	
	
	
	/**
	 * Replaces the task vector on each call and keeps the order returned by getAllNonBlankTasks.
	 * Field 11 must hold a Boolean for the cast and unboxing.
	 */
	private void buildTasksFromSteelJFile(SteelJFile steelJFile) {
		tasksInTimeline	= new Vector();
		LinkedList allTasks   = steelJFile.getAllNonBlankTasks();
		
		for (Iterator iter = allTasks.iterator(); iter.hasNext();) {
			SteelJTask task = (SteelJTask) iter.next();
			//field 11: show the task in the timeline
			boolean showInTimeline = ((Boolean) task.get(11));
			
			if (showInTimeline) {
				tasksInTimeline.add(task);
			}
		}
	}
	
	
	
	
	/**
	 * The labeled block lets a missing stored task list fall back to the file's flags and break
	 * past the id filtering.
	 */
	private void buildValuesFromShadowData(TimelineData insightsData,
	SteelJFile steelJFile) {
		//tasks
		TIMELINE_PANEL:
		{
			//no task list stored, use the tasks flagged in the file
			if(insightsData.getTasksShown() == null) {
				buildTasksFromSteelJFile(steelJFile);
				break TIMELINE_PANEL;
			}
			
			//only the tasks stored in the shadow data are shown
			tasksInTimeline = new Vector(insightsData.getTasksShown().length);
			// Matching uses equals between each task's unique id and the stored ids. Stored ids
			// with no task in the file are dropped, a repeated stored id still adds its task once,
			// and order follows the file, not the stored list.
			List tasksInShadow = Arrays.asList(insightsData.getTasksShown());
			
			LinkedList allTasks = steelJFile.getAllNonBlankTasks();
			for (Iterator iter = allTasks.iterator(); iter.hasNext();) {
				SteelJTask task = (SteelJTask) iter.next();
				
				if(tasksInShadow.contains(task.getUniqueId())) {
					tasksInTimeline.add(task);
				}
			}
		}
		
		
		//dates
		if( (insightsData.getStartDate() != null) &&
				(insightsData.getEndDate() != null) ) {
			// Both stored dates are needed; if either is null, both come from the file.
			startDate = insightsData.getStartDate();
			endDate   = insightsData.getEndDate();
		} else {
			//Default
			startDate = steelJFile.getStartDate();
			endDate   = steelJFile.getFinishDate();
		}
		
		
		//orientation
		TimelineDrawingPrefereceListener.Orientation orientation = insightsData.getOrientation();
		
		//today marker
		TimelineStateManager.getInstance().
				notifyShowTodayMarkerChanged(insightsData.isShowTodayMarker());
		
		//final notifications
		//notify all timeline drawing panels for the orientation preference
		//do it here after the date range has been set (if not always the default value)
		TimelineStateManager.getInstance().
				notifyOrientationChanged(orientation, false);;
	}
	
	
	
	/********************************************************************************
	 *                  End FileLoadListener Interface                              *
	 ********************************************************************************/
	
	
	
	
	
	/********************************************************************************
	 *                  Begin HasCustomToolbars Interface                           *
	 ********************************************************************************/
	
	
	
	public JToolBar[] getToolbars() {
		// The toolbar array holds exactly one toolbar.
		return new JToolBar[] { timelineToolbar };
	}
	
	
	
	/********************************************************************************
	 *                  End HasCustomToolbars Interface                             *
	 ********************************************************************************/
	
	
	
	
	
	
	/********************************************************************************
	 *                  Begin CopyCapable Interface                                 *
	 ********************************************************************************/
	
	
	public void selectAll() {}
	
	
	public void copyActionPerformed() {
		//copy contents to clipboard
		Clipboard clipboard = SPVFrame.spvFrame.getToolkit().getSystemClipboard();
		// Exports this panel, not the scroller, so the copy excludes the gray margin.
		new ComponentImageTransferHandler().exportToClipboard(this, clipboard,
			TransferHandler.COPY);
	}
	
	
	
	/********************************************************************************
	 *                  End CopyCapable Interface                                   *
	 ********************************************************************************/
	
	
	/********************************************************************************
	 *                  Begin PreferenceChangeListener Interface                    *
	 ********************************************************************************/
	public void preferenceChanged(Preference preference, String valueBefore, String valueAfter) {
		//changing size flag
		if(!changingSize) {
			// The first change of a burst zeroes both sizes so that the nonzero check below
			// reflects freshly computed values.
			changingSize = true;
			
			//zero component values
			componentWidth  = 0;
			componentHeight = 0;
		}
		
		calculateWidth();
		calculateHeight();
		
		//all sizes have been re-calculated
		//after width and height ahve been inited properly
		if( (componentWidth != 0) && (componentHeight != 0) ) {
			// Sizes are pushed only when both come out nonzero; if the imageable width reads 0,
			// the flag stays set until a later change gives both values.
			changingSize = false;
			recalculateSizes();
		}
	}
	
	
	/**
	 * Sets preferred, actual and maximum size together, hands the width to the header and the
	 * remaining height to the timeline panel, then marks both dirty to force a redraw.
	 */
	public void recalculateSizes() {
		//this' size
		setPreferredSize(new Dimension(componentWidth, componentHeight));
		setSize(new Dimension(componentWidth, componentHeight));
		setMaximumSize(new Dimension(componentWidth, componentHeight));
		
		//set timelineheaderpanel width and height
		timelineHeaderPanel.setComponentWidth(componentWidth);
		timelineHeaderPanel.setDirty(true);
		
		//timelinepanel height and width
		int timelinePanelY = componentHeight - timelineHeaderPanel.getComponentHeight();
		
		
		timelinePanel.setComponentWidth(componentWidth);
		timelinePanel.setComponentHeight(timelinePanelY);
		timelinePanel.reconfigure(); //this needs to be done when prefs have changed
		timelinePanel.setDirty(true);
		
		invalidate();
		repaint();
	}
	
	
	
	/********************************************************************************
	 *                  End PreferenceChangeListener Interface                      *
	 ********************************************************************************/
	
	
	
	
	// ------------- Private Methods -------------
	
	private void calculateWidth() {
		// The int cast truncates any fractional preference value.
		componentWidth = (int) Preferences.pageImageableW().getValue();
	}
	
	
	private void calculateHeight() {
		// Example: imageable height 720 with page numbers 15, header 40, footer 30 and legend 50
		// gives 585. If read() returns false, only the page-number deduction applies.
		componentHeight = (int) Preferences.pageImageableH().getValue();
		
		//SUBTRACT FROM THE TOTAL AVAILABLE HEIGHT
		
		//page heders
		HeaderFooter headerFooter = new HeaderFooter();
		
		//page numbers
		boolean hasPageNum = Preferences.printPageNumbers().getValue();
		componentHeight -=
				(hasPageNum) ? Report.getPageNumHeight() : 0;
		
		//header, footer and legend
		if (headerFooter.read()) {
			componentHeight -=
					(headerFooter.displayHeader()) ? headerFooter.getHeaderHeight() : 0;
			
			componentHeight -=
					(headerFooter.displayFooter()) ? headerFooter.getFooterHeight() : 0;
			
			componentHeight -=
					(headerFooter.displayLegend()) ? headerFooter.getLegendHeight() : 0;
		}
	}
	
	
	
	
	
	
	
	// ---------------- Overriden Methods --------------
	
	
	
	public Dimension getPreferredSize() {
		// Returns the computed page size regardless of layout, which the container's sizing relies
		// on.
		return new Dimension(componentWidth, componentHeight);
	}
	
	
	public Dimension getMaximumSize() {
		return new Dimension(componentWidth, componentHeight);
	}
	
	
	public void paintComponent(Graphics g) {
		setBackground(Color.WHITE);
		super.paintComponent(g);
		
		// The header is painted first and the timeline panel over it, both straight onto this
		// panel's Graphics.
		timelineHeaderPanel.paintComponent(g);
		timelinePanel.paintComponent(g);
	}
	
	
	
	
	
	
	// ---------------- Inner Classes --------------
	
	
	private class TimelinePanelContainer extends JPanel {
		//the wrapped class
		private TimelineView wrappedView;
		
		public TimelinePanelContainer(TimelineView timelineView) {
			// With no layout manager, the manual location and size below are kept.
			super(null); //nullify it's layout manager
			
			this.wrappedView = timelineView;
			
			//place the wrapped view inside the border
			wrappedView.setLocation(BORDER_THICKNESS, BORDER_THICKNESS);
			// Size is taken once here; later changes arrive through recalculateSizes calling
			// setSize on the view.
			wrappedView.setSize(wrappedView.getPreferredSize());
			add(wrappedView);
		}
		
		
		public void paintComponent(Graphics g) {
			setBackground(Color.lightGray);
			super.paintComponent(g);
		}
		
		
		/**
		 * Adds 20 pixels on each side, e.g. a 600x800 page gives 640x840, so the scroller can show
		 * the margin.
		 */
		public Dimension getPreferredSize() {
			return
					new Dimension(
							wrappedView.getPreferredSize().width	+ (BORDER_THICKNESS * 2),
							wrappedView.getPreferredSize().height + (BORDER_THICKNESS * 2));
		}
		
		
		public Dimension getMaximumSize() {
			return
					new Dimension(
							wrappedView.getMaximumSize().width + (BORDER_THICKNESS * 2),
							wrappedView.getMaximumSize().height + (BORDER_THICKNESS * 2));
		}
	}
	
	
	public String getToolTipText(MouseEvent e) {
		String toolTipText = null;
		
		// The header is tested first, so it wins where bounds overlap; a point in neither panel
		// returns null and shows no tip.
		if(timelineHeaderPanel.getBounds().contains(e.getPoint())) {
			toolTipText = timelineHeaderPanel.getToolTipText(e);
		} else if(timelinePanel.getBounds().contains(e.getPoint())) {
			toolTipText = timelinePanel.getToolTipText(e);
		}
		
		return toolTipText;
	}
	
	
	public static Font getTimelineFont() {
		// The timeline text uses the localized font at 13 points.
		return SPVUtils.getLocalizedFont().deriveFont(13.0F);
	}
	
	public void expandCollapse(SteelJTask task) {
		
	}
}
