package com.brabeza.spv.gui.datedetail;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.ExpandCollapseListener;
import com.brabeza.spv.gui.HasActiveTaskInvisibleAdapter;
import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.gantt.GanttGrid;
import com.brabeza.spv.gui.gantt.GanttGridMouseAdapter;
import com.brabeza.spv.gui.gantt.GanttGridMouseListener;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewInfo;
import com.brabeza.spv.gui.toolbar.FilterBar;
import com.brabeza.spv.gui.toolbar.HasFilterBar;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

/**
 * Panel for displaying the dates' View which contains three tables, one each for:
 * <ul>
 *     <li>starting tasks</li>
 *     <li>ending tasks</li>
 *     <li>in progress tasks</li>
 * </ul>
 */
public class DateDetailView extends JPanel implements HasFilterBar, SPVView, GanttGridMouseListener, ExpandCollapseListener
{
  /**
   * The frame of reference where the date of this panel will be relative (meaning what week, month, quarter, or year
   * which contains the date).
   */
  public enum TimeFrames
  {
    /**
     * The order must match the combo entries built in initComponents(), because the combo listener
     * picks the time frame whose ordinal equals the selected index.
     */
    DAY,
    WEEK,
    MONTH,
    QUARTER,
    YEAR
  }

  /**
   * Class for organizing tab indices.
   */
  private enum Tabs
  {
    /**
     * Tab order is relied on by ordinal: getActiveTable() maps STARTING, ENDING and IN_PROGRESS to
     * tab indices 0, 1 and 2, so this order must match the addTab calls in createTables(). NONE
     * means no fill is in progress.
     */
    STARTING,
    ENDING,
    IN_PROGRESS,
    NONE
  }

  private static DateDetailView thisPanel = null;
  private static java.util.Date dateToDisplay = null;                          // Will appear in this panel
  private static TimeFrames timeFrameToDisplay = TimeFrames.DAY;               // Time frame relative to the date.
  private static HasActiveTaskInvisibleAdapter hasActiveTaskAdapter = null;
  private static JTabbedPane paneTables = null;                                // Tabs, one for each table: starting, ending, in progress
  private static JLabel labelDate = null;
  private static JComboBox comboTimeFrame = null;
  private static MultiPanel panelDateAndDropDown = null;                       // Location of labelDate and comboTimeFrame

  private static GanttGrid tableStarting = null;       // Table of starting tasks
  private static FilterBar filterBarStarting = null;

  private static GanttGrid tableEnding = null;         // Table of ending tasks
  private static FilterBar filterBarEnding = null;

  private static GanttGrid tableInProgress = null;     // Table of in progress tasks
  private static FilterBar filterBarInProgress = null;

  static int panelWidth = 2000;                        // Width of the panel that holds the tables
  static int panelHeight = 500;                        // Height of the panel that holds the tables

  static final int panelBorderGap = 5;
  static final java.awt.Dimension dimIndivdualTable = new Dimension(panelWidth, 450);
  static int indivdualTableHeight = 0;

  /**
   * fillData() sets this before each table's reset, retrieve and filter steps, so that any
   * getActiveTable() call made during those steps resolves to the table being filled. It is set
   * back to NONE once the fill ends, whether or not it completed.
   */
  static Tabs fillDataActiveTab = Tabs.NONE;           // While fillData() is filling the tables, this specifies which
                                                       // table is being filled regardless of what is currently
                                                       // visible on-screen


  private DateDetailView()
  {

  }


  public static DateDetailView instance()
  {
    // All state is static, so this one lazily created panel is shared by every caller.
    if (null == thisPanel)
    {
      thisPanel = new DateDetailView();
    }
    return thisPanel;
  }


  /**
   * Call this method to ask SPV to display for the date provided the date's related tasks
   * @param dateAndTimeFrame Holds the date to display and the associated time frame around which the
   *                         dates' tables will be filled.
   * @throws Exception if instance() has not been called before this method
   */
  public static void show(DateAndTimeFrame dateAndTimeFrame) throws Exception
  {
    if (null == thisPanel)
    {
      throw new Exception("Must call DateDetailView.instance() prior to calling this method!");
    }

    dateToDisplay = dateAndTimeFrame.date;
    // The time frame passed in is used only on the first call. After that, the combo's selection
    // decides it and later requests keep the user's choice.
    if (null == comboTimeFrame)          // If this is the first time calling this method then...
    {
      timeFrameToDisplay = dateAndTimeFrame.timeFrame;
    }

    // Both the date and the time frame must be set before this, because initComponents() ends with
    // fillData(), which formats and filters on them.
    initComponents();
  }


  /**
   * This method has two roles: First it is used to layout this panel's components, and second it fills
   * the tables with relative task data according to the date and time frame for which this panel was
   * shown.
   */
  private static void initComponents()
  {
    int differenceBetweenFrameAndPane = 25;
    // This must be computed before createTables(), which sizes each table from it. For example, a
    // frame 900 pixels high gives 900 / 3 - 25 - 50 = 225.
    indivdualTableHeight = thisPanel.getPreferredHeight() - differenceBetweenFrameAndPane - 50;


    // The components are built once and the static fields hold them across calls; every call,
    // including the first, then refills the tables.
    if (null == panelDateAndDropDown)
    {
      panelDateAndDropDown = new MultiPanel(new Dimension(panelWidth, 32), 0, panelBorderGap);
      panelDateAndDropDown.setAlignmentX(Component.LEFT_ALIGNMENT);
      labelDate = new JLabel();
      labelDate.setFont(new Font(SPVUtils.getLocalizedFont().getName(), Font.PLAIN, 18));
      Dimension dimDateLabel = new Dimension(110, 22);
      labelDate.setMinimumSize(dimDateLabel);
      labelDate.setMaximumSize(dimDateLabel);

      String[] timeFrames = {SPVStrings.getString("DATE_DETAIL_TODAY"),
                             SPVStrings.getString("DATE_DETAIL_THIS_WEEK"),
                             SPVStrings.getString("DATE_DETAIL_THIS_MONTH"),
                             SPVStrings.getString("DATE_DETAIL_THIS_QUARTER"),
                             SPVStrings.getString("DATE_DETAIL_THIS_YEAR")};
      comboTimeFrame = new JComboBox(timeFrames);
      comboTimeFrame.setSelectedIndex(timeFrameToDisplay.ordinal());
      comboTimeFrame.setMinimumSize(comboTimeFrame.getPreferredSize());
      comboTimeFrame.setMaximumSize(comboTimeFrame.getPreferredSize());

      comboTimeFrame.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          JComboBox cb = (JComboBox) e.getSource();
          for (TimeFrames timeFrame : TimeFrames.values())
          {
            if (cb.getSelectedIndex() == timeFrame.ordinal())
            {
              timeFrameToDisplay = timeFrame;
              break;
            }
          }
          // Any change of time frame refills all three tables, not just the visible one.
          fillData();
        }
      });

      paneTables = new JTabbedPane();
      Dimension dimSize = new Dimension(panelWidth, thisPanel.getPreferredHeight() - differenceBetweenFrameAndPane);
      paneTables.setMaximumSize(dimSize);
      paneTables.setPreferredSize(dimSize);
      createTables();



      thisPanel.setLayout(new BoxLayout(thisPanel, BoxLayout.Y_AXIS));
      thisPanel.add(panelDateAndDropDown);
      thisPanel.add(Box.createVerticalStrut(15));
      paneTables.setAlignmentX(Component.LEFT_ALIGNMENT);
      thisPanel.add(paneTables);

      hasActiveTaskAdapter = new HasActiveTaskInvisibleAdapter(null);
    }


    fillData();
  }


  /**
   * Create and inserts the tables' tabs into the parent tabbed pane and sets their titles.
   */
  private static void createTables()
  {
    Dimension dimTable = new Dimension(dimIndivdualTable.width, indivdualTableHeight);

    //=== Construct the panes that will contain the tables =====================

    MultiPanel panelStarting = new MultiPanel(dimTable, 1, panelBorderGap);
    MultiPanel panelEnding = new MultiPanel(dimTable, 1, panelBorderGap);
    MultiPanel panelInProgress = new MultiPanel(dimTable, 1, panelBorderGap);

    //=== Create the tables ===================================================

    tableStarting = new GanttGrid(20);
    tableEnding = new GanttGrid(20);
    tableInProgress = new GanttGrid(20);

    // Add a mouse listener to each table
    GanttGridMouseAdapter mouseStartingListener = new GanttGridMouseAdapter(thisPanel);
    // Each table gets its own adapter, and every adapter reports back to this panel.
    tableStarting.addMouseMotionListener(mouseStartingListener);
    tableStarting.addMouseListener(mouseStartingListener);
    GanttGridMouseAdapter mouseEndingListener = new GanttGridMouseAdapter(thisPanel);
    tableEnding.addMouseMotionListener(mouseEndingListener);
    tableEnding.addMouseListener(mouseEndingListener);
    GanttGridMouseAdapter mouseInProgressListener = new GanttGridMouseAdapter(thisPanel);
    tableInProgress.addMouseMotionListener(mouseInProgressListener);
    tableInProgress.addMouseListener(mouseInProgressListener);

    // === Create the filters ===================================================

    filterBarStarting = new FilterBar(SPVStrings.getString("DATE_DETAIL_STARTING"), thisPanel, false);
    filterBarEnding = new FilterBar(SPVStrings.getString("DATE_DETAIL_ENDING"), thisPanel, false);
    filterBarInProgress = new FilterBar(SPVStrings.getString("DATE_DETAIL_IN_PROGRESS"), thisPanel, false);

    //=== Set up the scroller panes to handle the tables =======================

    JScrollPane scrollerStarting = new JScrollPane(tableStarting);
    JScrollPane scrollerEnding = new JScrollPane(tableEnding);
    JScrollPane scrollerInProgress = new JScrollPane(tableInProgress);

    //=== Lay out the tables in their panes ==========================

    createTable(tableStarting, panelStarting, scrollerStarting);
    createTable(tableEnding, panelEnding, scrollerEnding);
    createTable(tableInProgress, panelInProgress, scrollerInProgress);

    paneTables.addTab(SPVStrings.getString("DATE_DETAIL_STARTING"), panelStarting);
    // Tabs are added in the same order as the Tabs enum constants, which getActiveTable() depends
    // on.
    paneTables.addTab(SPVStrings.getString("DATE_DETAIL_ENDING"), panelEnding);
    paneTables.addTab(SPVStrings.getString("DATE_DETAIL_IN_PROGRESS"), panelInProgress);
  }


  /**
   * Removes all of table's visible columns and then adds all of the user's desired columns as specified
   * in the user's preferences.
   * @param table The table whos columns are to be reset
   */
  private static void resetColumns(GanttGrid table)
  {
    // Remove all columns from the overall table
    TableColumnModel tcm = table.getColumnModel();
    // Column 0 is removed until the model is empty, so no view column survives the reset.
    while (tcm.getColumnCount() > 0)
    {
      tcm.removeColumn(tcm.getColumn(0));
    }

    // Add only those columns that are desired by the user
    ArrayList<Integer> displayColumns = Preferences.ganttColumnsDisplayed().getValue();
    for (Iterator<Integer> it = displayColumns.iterator(); it.hasNext();)
    {
      // Preference entries are model column indices. They are re-added in the preference's order,
      // so the view order can differ from the model order.
      int displayColumn = it.next().intValue();
      SteelJViewColumn viewColumn = table.getTaskTableModel().getColumnAt(displayColumn);
      table.addColumn(viewColumn);
    }
  }


  private static void createTable(GanttGrid table, JPanel panel, JScrollPane scroller)
  {
		table.setCellSelectionEnabled(false);


    Dimension dimTable = new Dimension(dimIndivdualTable.width, indivdualTableHeight);

    //=== Create the view port that details the column headers that relate to a specific table ======

    // Create a JViewport that houses the column headers
    JViewport tableHeaderVP = new JViewport();
    // The header sits in its own viewport set as the scroller's column header, so it stays above
    // the rows while they scroll.
    tableHeaderVP.setView(table.getTableHeader());  // Give scroller the headers
    scroller.setColumnHeader(tableHeaderVP);

    scroller.setMaximumSize(dimTable);

    // The vertical scroll bar policy will allow us to have the scroller display only when needed
    scroller.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    panel.add(scroller);
  }


  /**
   * Helper method to label the label and populate the tables with relative appropriate rows.
   */
  private static void fillData()
  {

    // dateToDisplay must be non-null here; both the formatter and GregorianCalendar.setTime need a
    // real date.
    setTextForLabel(labelDate, formatDateForDisplay(dateToDisplay));  // Update the label that reflects the date displayed

    // The date row is rebuilt on every fill so its spacer is recalculated.
    setComponentsForPanelDateAndDropDown();


    // Anytime data for a table is filled, the passed-in date and time frame must initialize the table's filter bar.

    GregorianCalendar calToUse = new GregorianCalendar();   // Used to initialize the filter bar for dates
    calToUse.setTime(dateToDisplay);

    String startingSelectedItem, endingSelectedItem, inProgressSelectedItem;
    // Each time frame selects the matching starting, ending and in-progress filter items. Any
    // value not listed, meaning DAY, falls to the today filters.
    switch (timeFrameToDisplay)
    {
      case WEEK:
        startingSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_STARTING_THIS_WEEK;
        endingSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_ENDING_THIS_WEEK;
        inProgressSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_WEEK;
        break;
      case MONTH:
        startingSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_STARTING_THIS_MONTH;
        endingSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_ENDING_THIS_MONTH;
        inProgressSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_MONTH;
        break;
      case QUARTER:
        startingSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_STARTING_THIS_QUARTER;
        endingSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_ENDING_THIS_QUARTER;
        inProgressSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_QUARTER;
        break;
      case YEAR:
        startingSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_STARTING_THIS_YEAR;
        endingSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_ENDING_THIS_YEAR;
        inProgressSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_YEAR;
        break;
      default:                              // DAY
        startingSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_STARTING_TODAY;
        endingSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_ENDING_TODAY;
        inProgressSelectedItem = FilterBar.TOOLBAR_VIEWS_DATE_IN_PROGRESS_TODAY;
    }

    try
    {
      fillDataActiveTab = Tabs.STARTING;
      resetColumns(tableStarting);
      // Within each table, columns are reset before data is retrieved, and the date filter is
      // applied last to the retrieved rows.
      tableStarting.getTaskTableModel().retrieveData(SPVFrame.getSteeljFile(), true, null);
      filterBarStarting.setDateFilter(startingSelectedItem, calToUse);

      fillDataActiveTab = Tabs.ENDING;
      resetColumns(tableEnding);
      tableEnding.getTaskTableModel().retrieveData(SPVFrame.getSteeljFile(), true, null);
      filterBarEnding.setDateFilter(endingSelectedItem, calToUse);

      fillDataActiveTab = Tabs.IN_PROGRESS;
      resetColumns(tableInProgress);
      tableInProgress.getTaskTableModel().retrieveData(SPVFrame.getSteeljFile(), true, null);
      filterBarInProgress.setDateFilter(inProgressSelectedItem, calToUse);

      fillDataActiveTab = Tabs.NONE;
    }
    catch (OutOfMemoryError err)
    {
      err.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      fillDataActiveTab = Tabs.NONE;
    }
  }


  private static void setTextForLabel(JLabel label, String text)
	{
	  label.setText(text);
	  label.setToolTipText(text);
	}


  /**
   * Helper method to format a date for the label that describes the date selected displayed in this panel.
   * @param dateToFormat The date to format.
   * @return The formatted date according to the setting in the user's preferences.
   */
  private static String formatDateForDisplay(java.util.Date dateToFormat)
  {
    SimpleDateFormat sdf;
    String sFormat = Preferences.dateFormatFirstElement().getValue();
    // Any preference value other than MONTHS or DAYS gets the year-first pattern. Month names
    // follow the default locale.
    if (sFormat.equals("MONTHS"))
      sdf = new SimpleDateFormat("MMM d, yyyy");
    else if (sFormat.equals("DAYS"))
      sdf = new SimpleDateFormat("d MMM, yyyy");
    else
      sdf = new SimpleDateFormat("yyyy-MMM-dd");

    return sdf.format(dateToFormat);
  }


  /**
   * Helper method that will return the currently selected table, or the table being filled while fillData() runs.
   * @return The <code>GanttGrid</code> that is currently selected.
   */
  private static GanttGrid getActiveTable()
  {
    int tableIndex = paneTables.getSelectedIndex();
    if (fillDataActiveTab != Tabs.NONE)
    {
      // A fill in progress overrides the visible tab; this relies on Tabs ordinals matching the
      // tab indices.
      tableIndex = fillDataActiveTab.ordinal();
    }

    switch (tableIndex)
    {
      case 0:     // STARTING
        return tableStarting;

      case 1:      // ENDING
        return tableEnding;

      case 2:      // IN_PROGRESS
        return tableInProgress;
    }

    // We shouldn't get here, but if we do, bind the default case to the starting tab
    return tableStarting;
  }


  // ==============================  Interface Methods  ===============================


  public GanttTableModel getTaskTableModel()
  {
    return ((GanttTableModel) getActiveTable().getModel());
  }


  public GanttGrid getGanttTable()
  {
    return getActiveTable();
  }


  public void initialize()
  {

  }


  public int getViewNum()
  {
    return 6;
  }


  public JComponent getView()
  {
    return thisPanel;
  }


  public void navigationHit(SteelJTask task)
  {
    hasActiveTaskAdapter.setActiveTask(task);
    // The adapter is given the task first, so the index passed on is that task's index.
    SPVFrame.navigate(5, new TaskDetailViewInfo(hasActiveTaskAdapter, hasActiveTaskAdapter.activeTaskIndex()));
  }


  public boolean showColumnPopupMenu(MouseEvent e)
  {
    return true;
  }


  public FilterBar filterBar()
  {
    GanttGrid table = getActiveTable();
    // Returns the filter bar paired with whichever table getActiveTable() resolves to, including
    // during a fill.
    if (table == tableStarting)      // STARTING
    {
      return filterBarStarting;
    }
    else if (table == tableEnding)   // ENDING
    {
      return filterBarEnding;
    }
    else                             // IN_PROGRESS
    {
      return filterBarInProgress;
    }
  }


  public void filterRefresh(boolean doExpandAll, FilterBar filterBar)
  {
    GregorianCalendar calToUse = new GregorianCalendar();
    calToUse.setTime(dateToDisplay);

    getActiveTable().filterRefresh(doExpandAll, filterBar);
    // A whole-model change event makes the grid redraw all of its rows after the filter is
    // applied.
    getActiveTable().tableChanged(new TableModelEvent(getActiveTable().getModel()));
  }


  public boolean mouseExited(MouseEvent e)
  {
    thisPanel.setCursor(SPVFrame.defaultCursor);
    return true;
  }


  public boolean mouseMoved(MouseEvent event)
  {
    // The cursor is changed only when navigation mode is on; otherwise it is left as it is.
    if (SPVFrame.isNavModeEnabled(event))
    {
      Point pointMovedTo = event.getPoint();
      // The view column must be converted to a model index, because resetColumns() can put the
      // columns in a different view order.
      int column = getActiveTable().convertColumnIndexToModel(getActiveTable().columnAtPoint(pointMovedTo));
      boolean isNavigable = SteelJViewColumn.isColumnTypeNavigable(SteelJColumn.getColumn(column).getType());
      if (isNavigable)
      {
        setCursor(SPVFrame.handCursor);
      }
      else
      {
        setCursor(SPVFrame.defaultCursor);
      }
    }
    return true;   // Event consumed
  }


  /**
   * Define a class that can be used to communicate to this class for which date the related tasks should be displayed
   * AND which time frame around the date makes these tasks significant.
   */
  public static class DateAndTimeFrame
  {
    java.util.Date date = null;
    TimeFrames timeFrame = TimeFrames.DAY;

    public DateAndTimeFrame(java.util.Date date, TimeFrames timeFrame)
    {
      this.date = date;
      this.timeFrame = timeFrame;
    }
  }


  public Dimension getPreferredSize()
  {
    return new Dimension(panelWidth, getPreferredHeight());
  }


  private int getPreferredHeight()
  {
    // This needs the main frame to exist and be sized; the panel and tab pane heights are a third
    // of the frame's height.
    return  (SPVFrame.spvFrame.getHeight() / 3);
  }


  private static void setComponentsForPanelDateAndDropDown()
  {
    // Clearing first keeps repeated fills from adding a second label, spacer and combo.
    panelDateAndDropDown.removeAll();

    panelDateAndDropDown.add(labelDate);
    panelDateAndDropDown.add(Box.createRigidArea(createRigidAreaForPanelDateAndDropDown()));
    panelDateAndDropDown.add(comboTimeFrame);
  }


  private static Dimension createRigidAreaForPanelDateAndDropDown()
  {
    Double width =  Preferences.frameSizeWidth().getValue();
    int tempWidth = (int) (width - 82);     // This is just a value that approximates the frame's inner width
    int rigidAreaWidth = tempWidth < panelWidth ? tempWidth : panelWidth;
    rigidAreaWidth = 200;
    
    // The spacer fills what is left of 200 pixels after the 5-pixel border gap, the 110-pixel date
    // label and the combo's width.
    return new Dimension(rigidAreaWidth - panelBorderGap -
                         labelDate.getMaximumSize().width -
                         comboTimeFrame.getMaximumSize().width, 0);
  }


  public void goToTaskInChart(Integer taskUniqueId, boolean scrollInTable)
  {

  }


  public SteelJView getSteelJView()
  {
    return null;
  }

  
  public void expandCollapse(SteelJTask task)
  {
    // The expand/collapse state is refreshed through the active table's own filter bar, without
    // expanding everything.
    filterRefresh(false, filterBar());
    
    // Repaint the selected grid
    getActiveTable().repaint();
  }

}
