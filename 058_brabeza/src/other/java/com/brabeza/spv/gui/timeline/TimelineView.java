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
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;

/**
 * This panel is both the printable component and the painter of its header and drawing panels.
 * getView returns the scroll pane around it, not the panel itself.
 */
public class TimelineView extends JPanel implements SPVView, FileLoadListener, HasCustomToolbars, CopyCapable,
                                                    PreferenceChangeListener
{
  private JScrollPane scroller = null;
  private TimelineHeaderPanel timelineHeaderPanel = null;
  private Vector<SteelJTask> tasksInTimeline = null;
  private Date startDate;
  private Date endDate;

  private TimelineToolbar timelineToolbar;

  private TimelinePanel timelinePanel;
  private boolean changingSize=false;
  private int componentWidth;
  private int componentHeight;

  //We need a border for the timeline.
  private static final int BORDER_THICKNESS = 20;
  
  /**
   * Must run before anything else: painting, fileLoaded, tooltips and recalculateSizes all use the
   * panels created here. Sizes are computed first because the drawing panel's height is derived
   * from componentHeight.
   */
  public void initialize()
  {
    timelineToolbar = new TimelineToolbar();
    
    // Registration is what makes Swing call getToolTipText(MouseEvent) on this panel.
    ToolTipManager.sharedInstance().registerComponent(this);

    calculateWidth();
    calculateHeight();

    this.setBackground(Color.white);

    timelineHeaderPanel = new TimelineHeaderPanel();
    // The header panel gets this view's mouse events directly; it is never added as a child
    // component.
    addMouseMotionListener(timelineHeaderPanel);
    addMouseListener(timelineHeaderPanel);

    // The drawing panel gets the height left under the header, e.g. a 700-pixel view with a
    // 60-pixel header leaves 640.
    int timelinePanelHeight = componentHeight - timelineHeaderPanel.getComponentHeight();
    timelinePanel = new TimelinePanel(componentWidth, timelinePanelHeight, timelineHeaderPanel.getComponentHeight(), this);

    TimelinePanelContainer container = new TimelinePanelContainer(this);
    scroller = new JScrollPane(container);
    scroller.setBackground(Color.lightGray);
    scroller.setAlignmentX(LEFT_ALIGNMENT);

    //Listen to preference changes.
    Preferences.pageImageableW().addChangeListener(this);
    Preferences.pageImageableH().addChangeListener(this);
    Preferences.printHeaders().addChangeListener(this);
    Preferences.printPageNumbers().addChangeListener(this);
  }

  private void calculateWidth()
  {
    componentWidth = (int) Preferences.pageImageableW().getValue();
  }
  
  /**
   * The view is sized to one printed page. Page number, header, footer and legend bands are
   * subtracted only when each is enabled.
   */
  private void calculateHeight()
  {
    componentHeight = (int) Preferences.pageImageableH().getValue();
    boolean printPageNumbers = Preferences.printPageNumbers().getValue();
    componentHeight -= printPageNumbers ? Report.getPageNumHeight() : 0;
    
    HeaderFooter headerFooterCalcs = new HeaderFooter();
    
    //Check to see if we have headers and footers. If we do we need to adjust our height
    //to make room for them.
    if(headerFooterCalcs.read())
    {
      componentHeight -= headerFooterCalcs.displayHeader() ? headerFooterCalcs.getHeaderHeight() : 0;
      componentHeight -= headerFooterCalcs.displayFooter() ? headerFooterCalcs.getFooterHeight() : 0;
      componentHeight -= headerFooterCalcs.displayLegend() ? headerFooterCalcs.getLegendHeight() : 0;
    }
  }

  public Dimension getPreferredSize()
  {
    return  new Dimension(componentWidth, componentHeight);
  }

  public Dimension getMaximumSize()
  {
    return  new Dimension(componentWidth, componentHeight);
  }

  public void paintComponent(Graphics g)
  {
    // Set before super.paintComponent, which fills the opaque background with this colour.
    this.setBackground(Color.WHITE);

    super.paintComponent(g);

    // Both panels draw into this view's Graphics, header first, so the drawing panel paints over
    // any overlap.
    timelineHeaderPanel.paintComponent(g);
    timelinePanel.paintComponent(g);
  }

  public JComponent getPrintComponent()
  {
    return this;
  }

  public int getViewNum()
  {
    return 11;
  }

  public JComponent getView()
  {
    return scroller;
  }

  public SteelJView getSteelJView()
  {
    return null;
  }

  /**
   * Notifies the view that a new file was opened. The view should initialize itself by getting
   * the data objects from steeljFile.
   *
   * @param steeljFile the new open file
   */
  public void fileLoaded(SteelJFile steeljFile) throws OutOfMemoryError, Exception
  {
    //clear the panel
    timelinePanel.clear();

    //check to see if we have any shadow data
    TimelineData data = TimelineStateManager.getShadowFileData(false);

    //use shadow data if available
    if (data != null)
    {
      buildValuesFromShadowData(data, steeljFile);
    }
    else
    {
      buildDefaultValues(steeljFile);
    }

    timelineHeaderPanel.setProjectName(steeljFile.getProjectName());

    //now notify() all objects that are listening to the state manager
    TimelineStateManager.getInstance().notifyDateRangeChanged(startDate,endDate,false);
    // These notifications must follow the build step, since they pass the freshly set dates and
    // task list to listeners.
    TimelineStateManager.getInstance().notifyTimelineTasksChanged(tasksInTimeline,false);
  }

  private void buildDefaultValues(SteelJFile steeljFile)
  {
    buildTasksFromSteelJFile(steeljFile);

    // Without shadow data the range is the whole project, start to finish.
    startDate =  steeljFile.getStartDate();
    endDate =  steeljFile.getFinishDate();

    TimelineStateManager.getInstance().
         notifyOrientationChanged(TimelineDrawingPrefereceListener.Orientation.getDefaultOrientation(),false);
  }

  private void buildTasksFromSteelJFile(SteelJFile steeljFile)
  {
    //create task subset
    tasksInTimeline = new Vector<SteelJTask>();

    // keep the non-blank tasks flagged for display in the timeline (field 11)
    for(SteelJTask task: steeljFile.getAllNonBlankTasks())
    {
      // Field 11 must hold a Boolean: a null value throws NullPointerException on unboxing, and
      // any other type throws ClassCastException.
      if((Boolean)task.get(11))
        tasksInTimeline.add(task);
    }
  }

  /**
   * The task list and the date range each fall back to the file independently.
   */
  private void buildValuesFromShadowData(TimelineData data, SteelJFile steeljFile)
  {

    //if the timeline shadow data has no custom task info saved then we try to default to the SteelJFile
    if(data.getTasksShown() == null)
    {
      buildTasksFromSteelJFile(steeljFile);
    }
    else
    {
      //otherwise use the shadow data
      tasksInTimeline = new Vector<SteelJTask>(data.getTasksShown().length);

      // Saved entries are unique ids, matched with equals, so they must use the same boxed type as
      // getUniqueId. Timeline order follows the file, not the saved array, and ids missing from
      // the file are dropped.
      List tasks = Arrays.asList(data.getTasksShown());
      for(SteelJTask task: steeljFile.getAllNonBlankTasks())
      {
        if(tasks.contains(task.getUniqueId()))
          tasksInTimeline.add(task);
      }
    }

    //if the shadow file has date information use it, if not use the SteelJFile date information

    if(data.getStartDate() != null && data.getEndDate() != null)
    {
      // Both dates must be saved; if only one is present, it is ignored and the file's range is
      // used.
      startDate = data.getStartDate();
      endDate = data.getEndDate();
    }
    else
    {
      startDate =  steeljFile.getStartDate();
      endDate =  steeljFile.getFinishDate();
    }

    //Notify listeners of state changes
    TimelineDrawingPrefereceListener.Orientation orientation = data.getOrientation();

    // The today-marker setting is restored only from shadow data; the default path sets
    // orientation alone.
    TimelineStateManager.getInstance().notifyShowTodayMarkerChanged(data.isShowTodayMarker());
    TimelineStateManager.getInstance().notifyOrientationChanged(orientation,false);
  }

  public void expandCollapse(SteelJTask task)
  {
    //no functionality to implement here
  }

  public JToolBar[] getToolbars()
  {
    return new JToolBar[] { timelineToolbar };
  }

  public void copyActionPerformed()
  {
    Clipboard clipboard;
    clipboard = SPVFrame.spvFrame.getToolkit().getSystemClipboard();
    TransferHandler handler = new ComponentImageTransferHandler();
    handler.exportToClipboard(this, clipboard, TransferHandler.COPY);
  }

  public void selectAll()
  {
    //nothing to select in the timeline
  }

  /**
   * Called when a SPV preference changes.
   *
   * @param aPreference Preference that was changed
   * @param newValue    Preference's new value
   * @param oldValue    Preference's old value
   */
  public void preferenceChanged(Preference aPreference, String newValue, String oldValue)
  {
    // start a new size change unless one is already in progress
    if(!changingSize)
    {
      // Starts a pending resize. Any of the four watched preferences can trigger it, and each call
      // recomputes both dimensions.
      changingSize=true;
      componentWidth=0;
      componentHeight=0;
    }
    calculateWidth();
    calculateHeight();
    // since we're varying numbers of preferences, we may need to check multiple times
    if(componentWidth==0||componentHeight==0) return;
    // Reached only when both dimensions are nonzero. A zero in either leaves the resize pending
    // until a later preference change.
    changingSize=false;

    recalculateSizes();
  }

  /**
   * Recalculate component sizes based on preference values.
   */
  public void recalculateSizes()
  {
    // The container uses no layout manager, so setSize is what actually resizes the view.
    // Preferred and maximum size keep the container and scroll pane consistent with it.
    setPreferredSize(new Dimension(componentWidth, componentHeight));
    setSize(new Dimension(componentWidth, componentHeight));
    setMaximumSize(new Dimension(componentWidth, componentHeight));
    // update header panel
    timelineHeaderPanel.setComponentWidth(componentWidth);
    timelineHeaderPanel.setDirty(true);

    // update timeline drawing panel; require reconfiguration
    int timelinePanelHeight = componentHeight - timelineHeaderPanel.getComponentHeight();
    timelinePanel.setComponentWidth(componentWidth);
    timelinePanel.setComponentHeight(timelinePanelHeight);
    // Reconfigure only after the new width and height are set, and before marking the panel dirty.
    timelinePanel.reconfigure();
    timelinePanel.setDirty(true);

    // invalidate lets the scroll pane pick up the container's new preferred size, which includes
    // the border.
    invalidate();
    repaint();
  }
  
  public String getToolTipText(MouseEvent event)
  {
    // Null outside both panels means no tooltip.
    String retVal = null;

    //if this event is over the header panel, pass the buck
    if(timelineHeaderPanel.getBounds().contains(event.getPoint()))
      retVal = timelineHeaderPanel.getToolTipText(event);
    //if the event is over the timeline panel, pass the buck
    else if(timelinePanel.getBounds().contains(event.getPoint()))
      retVal = timelinePanel.getToolTipText(event);

    return retVal;
  }

  public static Font getTimelineFont()
  {
    // A 13-point variant of the localized font.
    return SPVUtils.getLocalizedFont().deriveFont((float)13.0);
  }

  // Convenience class to wrap the TimelineView and add a boundary.
  private class TimelinePanelContainer extends JPanel
  {
    private TimelineView wrappedView;

    /**
     * Sole constructor.
     *
     * @param wrappedView TimelineView to wrap.
     */
    public TimelinePanelContainer(TimelineView wrappedView)
    {
      // Null layout: the view keeps whatever location and size are set on it explicitly.
      super(null);

      this.wrappedView = wrappedView;

      // Leaves a BORDER_THICKNESS grey margin on the top and left; getPreferredSize adds the same
      // margin on the right and bottom.
      wrappedView.setLocation(BORDER_THICKNESS, BORDER_THICKNESS);
      wrappedView.setSize(wrappedView.getPreferredSize());
      add(wrappedView);
    }

    /**
     * Paints the component. Overriden to paint in light grey.
     */
    public void paintComponent(Graphics g)
    {
      this.setBackground(Color.lightGray);

      super.paintComponent(g);
    }

    /**
     * Returns the preferred size of the panel.
     *
     * @return preferred size of the panel.
     */
    public Dimension getPreferredSize()
    {
      // For example, a 540x700 view gives a 580x740 container.
      return new Dimension((int)wrappedView.getPreferredSize().getWidth()+2*BORDER_THICKNESS,
                           (int)wrappedView.getPreferredSize().getHeight()+2*BORDER_THICKNESS);
    }

    /**
   * Returns the maximum size of the panel.
   *
   * @return maximum size of the panel.
   */
  public Dimension getMaximumSize()
  {
    return new Dimension((int)wrappedView.getMaximumSize().getWidth()+2*BORDER_THICKNESS,
                         (int)wrappedView.getMaximumSize().getHeight()+2*BORDER_THICKNESS);
  }

  }
  
}
