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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

/**
 * View listing the tasks starting, ending and in progress for a date and time frame.
 */
public class DateDetailView extends JPanel implements HasFilterBar, SPVView, GanttGridMouseListener,
    ExpandCollapseListener {

  /**
   * The order must match the combo entries, because the combo's selected index is turned into a
   * time frame by ordinal.
   */
  public static enum TimeFrames {
    DAY, WEEK, MONTH, QUARTER, YEAR
  }

  /**
   * The first three values follow the tab order. NONE means no tab is being filled, so the
   * selected tab is used.
   */
  private static enum Tabs {
    STARTING, ENDING, IN_PROGRESS, NONE
  }

  /**
   * Singleton instance.
   */
  private static DateDetailView thisPanel = null;

  /**
   * Date for the Date Detail view.
   */
  private static Date dateToDisplay = null;

  /**
   * Time frame for the Date Detail view.
   */
  private static TimeFrames timeFrameToDisplay = TimeFrames.DAY;

  private static HasActiveTaskInvisibleAdapter hasActiveTaskAdapter = null;

  //**************************************************************************
  // Instance Variables (Components)
  //**************************************************************************

  /**
   * Tabbed pane of Starting, Ending and In Progress tables.
   */
  private static JTabbedPane paneTables = null;

  /**
   * Shows the date of the Date Detail view.
   */
  private static JLabel labelDate = null;

  /**
   * Drop down to select the time frame to display (Day, Week, Month, Quarter, Year).
   */
  private static JComboBox comboTimeFrame = null;


  /**
   * Panel to hold date detail and date combo box.
   */
  private static MultiPanel panelDateAndDropDown = null;


  /**
   * Table of tasks starting.
   */
  private static GanttGrid tableStarting = null;

  private static FilterBar filterBarStarting = null;


  /**
   * Table of tasks ending.
   */
  private static GanttGrid tableEnding = null;

  private static FilterBar filterBarEnding = null;


  /**
   * Table of tasks in progress.
   */
  private static GanttGrid tableInProgress = null;

  private static FilterBar filterBarInProgress = null;


  //**************************************************************************
  // Dimensions
  //**************************************************************************
  /**
   * Width in pixels.
   */
  static int panelWidth = 2000;

  static int panelHeight = 500;

  /**
   * Gap between panel borders.
   */
  static final int panelBorderGap = 5;

  /**
   * Dimension for an individual table.
   */
  static final Dimension dimIndivdualTable = new Dimension(panelWidth, 450);

  static int indivdualTableHeight = 0;


  /**
   * Tab being filled with data. While not NONE, getActiveTable() returns the table of this tab
   * instead of the selected one.
   */
  static Tabs fillDataActiveTab = Tabs.NONE;


  //**************************************************************************
  // Constructors
  //**************************************************************************

  private DateDetailView() {
  }

  //**************************************************************************
  // Methods
  //**************************************************************************

  /**
   * Singleton.
   */
  public static DateDetailView instance() {
    // Created on first call. Every later call returns the same panel.
    if (null == thisPanel) {
      thisPanel = new DateDetailView();
    }

    return thisPanel;
  }


  /**
   * Shows the view.
   *
   * @param dateAndDimeFrame Date and time frame to show.
   */
  public static void show(DateAndTimeFrame dateAndDimeFrame) throws Exception {
    // initComponents adds components to thisPanel, so the singleton must exist first.
    if (null == thisPanel) {
      throw new Exception("Must call DateDetailView.instance() prior to calling this method!");
    }

    dateToDisplay = dateAndDimeFrame.date;
    // The time frame passed in is used only before the combo exists. After that, the combo's last
    // choice is kept and the argument is ignored.
    if (null == comboTimeFrame) {
      timeFrameToDisplay = dateAndDimeFrame.timeFrame;
    }
    initComponents();
  }


  private static void initComponents() {
    // Derived from the view height. With a 900 px frame, the view is 300 px, the tab pane is 275
    // px and each table is 225 px. It is recomputed on every show but read only while the tables
    // are first created.
    indivdualTableHeight = thisPanel.getPreferredHeight() - 25 - 50;

    // Create components the first time this function is reached
    if (null == panelDateAndDropDown) {
      // Dimension of panel.
      panelDateAndDropDown = new MultiPanel(new Dimension(panelWidth, 32), 0, panelBorderGap);
      // Left alignment is set on both rows so that BoxLayout lines them up on the same edge.
      panelDateAndDropDown.setAlignmentX(Component.LEFT_ALIGNMENT);

      // Label to display the date
      labelDate = new JLabel();
      labelDate.setFont(new Font(SPVUtils.getLocalizedFont().getName(), Font.PLAIN, 18));

      // Fixed label size. Its width is also subtracted when the gap beside the combo is computed.
      Dimension dimensionLabel = new Dimension(110, 22);
      labelDate.setMinimumSize(dimensionLabel);
      labelDate.setMaximumSize(dimensionLabel);

      // Drop down to select the time frame.
      String comboContentStringsPreloaded[] = {
          SPVStrings.getString("DATE_DETAIL_TODAY"),
          SPVStrings.getString("DATE_DETAIL_THIS_WEEK"),
          SPVStrings.getString("DATE_DETAIL_THIS_MONTH"),
          SPVStrings.getString("DATE_DETAIL_THIS_QUARTER"),
          SPVStrings.getString("DATE_DETAIL_THIS_YEAR")
      };

      comboTimeFrame = new JComboBox(comboContentStringsPreloaded);
      comboTimeFrame.setSelectedIndex(timeFrameToDisplay.ordinal());
      // Pinned to its preferred size so the layout does not stretch it. The gap calculation reads
      // this maximum width.
      comboTimeFrame.setMinimumSize(comboTimeFrame.getPreferredSize());
      comboTimeFrame.setMaximumSize(comboTimeFrame.getPreferredSize());
      comboTimeFrame.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          JComboBox source = (JComboBox) (event.getSource());
          for (TimeFrames item : TimeFrames.values()) {
            // The combo's selected index is mapped to a time frame by ordinal, so the combo
            // entries must stay in the same order as TimeFrames.
            if (source.getSelectedIndex() == item.ordinal()) {
              timeFrameToDisplay = item;
              break;
            }
          }
          fillData();
        }
      });

      // Tabs for the various tables
      paneTables = new JTabbedPane();

      // Maximum size dimension for tabbed pane
      Dimension dimensionTabs = new Dimension(panelWidth, thisPanel.getPreferredHeight() - 25);
      paneTables.setMaximumSize(dimensionTabs);
      paneTables.setPreferredSize(dimensionTabs);

      // Create each table.
      createTables();

      // Add components to this panel
      thisPanel.setLayout(new BoxLayout(thisPanel, BoxLayout.Y_AXIS));
      thisPanel.add(panelDateAndDropDown);
      thisPanel.add(javax.swing.Box.createVerticalStrut(15));
      paneTables.setAlignmentX(Component.LEFT_ALIGNMENT);
      thisPanel.add(paneTables);

      // Created once, together with the components. navigationHit relies on it.
      hasActiveTaskAdapter = new HasActiveTaskInvisibleAdapter(null);

    } // End if "panelDateAndDropDown" is null, e.g., not created yet

    // Fill the contents of the view with data
    fillData();

  }


  /**
   * Creates the tables for the Date Detail view.
   */
  private static void createTables() {

    Dimension dimensionIndividualTab = new Dimension(dimIndivdualTable.width, indivdualTableHeight);

    // Create panel for Starting tasks tab.
    MultiPanel panelStarting = new MultiPanel(dimensionIndividualTab, BoxLayout.Y_AXIS,
        panelBorderGap);

    // Create panel for Ending tasks tab.
    MultiPanel panelEnding = new MultiPanel(dimensionIndividualTab, BoxLayout.Y_AXIS,
        panelBorderGap);

    // Create panel for In Progress tasks tab.
    MultiPanel panelInProgress = new MultiPanel(dimensionIndividualTab, BoxLayout.Y_AXIS,
        panelBorderGap);

    //  Create the tables
    tableStarting = new GanttGrid(20);

    tableEnding = new GanttGrid(20);

    tableInProgress = new GanttGrid(20);

    // Each table gets its own adapter. All of them report back to this view.
    GanttGridMouseAdapter tableMouseAdapter = new GanttGridMouseAdapter(thisPanel);
    tableStarting.addMouseMotionListener(tableMouseAdapter);
    tableStarting.addMouseListener(tableMouseAdapter);

    tableMouseAdapter = new GanttGridMouseAdapter(thisPanel);
    tableEnding.addMouseMotionListener(tableMouseAdapter);
    tableEnding.addMouseListener(tableMouseAdapter);

    tableMouseAdapter = new GanttGridMouseAdapter(thisPanel);
    tableInProgress.addMouseMotionListener(tableMouseAdapter);
    tableInProgress.addMouseListener(tableMouseAdapter);

    // One filter bar per tab, labelled like its tab. filterBar() chooses among them by active
    // table.
    filterBarStarting = new FilterBar(SPVStrings.getString("DATE_DETAIL_STARTING"), thisPanel,
        false);
    filterBarEnding = new FilterBar(SPVStrings.getString("DATE_DETAIL_ENDING"), thisPanel,
        false);
    filterBarInProgress = new FilterBar(SPVStrings.getString("DATE_DETAIL_IN_PROGRESS"),
        thisPanel, false);

    // Create scroll panes
    JScrollPane scrollPaneStarting = new JScrollPane(tableStarting);
    JScrollPane scrollPaneEnding = new JScrollPane(tableEnding);
    JScrollPane scrollPaneInProgress = new JScrollPane(tableInProgress);

    // Create the panel / scroll pane for each table
    createTable(tableStarting, panelStarting, scrollPaneStarting);
    createTable(tableEnding, panelEnding, scrollPaneEnding);
    createTable(tableInProgress, panelInProgress, scrollPaneInProgress);

    // Create the tabs for the tables
    paneTables.addTab(SPVStrings.getString("DATE_DETAIL_STARTING"), panelStarting);

    paneTables.addTab(SPVStrings.getString("DATE_DETAIL_ENDING"), panelEnding);

    paneTables.addTab(SPVStrings.getString("DATE_DETAIL_IN_PROGRESS"), panelInProgress);

  }


  /**
   * Remove all columns from the gantt table, see which column configuration to use, and add the
   * appropriate columns.
   */
  private static void resetColumns(GanttGrid table) {

    // Remove all existing columns.
    TableColumnModel tableColumnModel = table.getColumnModel();
    // Always removes index 0, because removing a column shifts the remaining ones down.
    while (tableColumnModel.getColumnCount() > 0) {
      tableColumnModel.removeColumn(tableColumnModel.getColumn(0));
    }

    ArrayList<Integer> ganttColumnPref = null;

    // Files ending in .xer use their own column preference. Any other file, or no file, uses the
    // general one.
    if ((null != SPVFrame.getSteeljFile()) && (SPVFrame.getSteeljFile().getLocalFilePath().
        toLowerCase().endsWith(".xer"))) {
      ganttColumnPref = Preferences.ganttXERColumnsDisplayed().getValue();
    } else {
      ganttColumnPref = Preferences.ganttColumnsDisplayed().getValue();
    }

    // Each preference entry is a column index in the task table model, added in the stored order.
    for (int columnIndex : ganttColumnPref) {
      table.addColumn(table.getTaskTableModel().getColumnAt(columnIndex));
    }
  }


  /**
   * Create an individual table.  This function standardizes the creation.
   *
   * @param table Table to create.
   * @param panel "Panel" cell object that will contain the specified table.
   * @param scroll "Scroll pane" cell object that will contain the specified table.
   */
  private static void createTable(GanttGrid table, JPanel panel, JScrollPane scroll) {
    table.setCellSelectionEnabled(false);

    Dimension dimensionIndividualTableMax = new Dimension(dimIndivdualTable.width,
        indivdualTableHeight);

    // Add the table to a new scroll pane that has a column header
    JViewport tmpViewport = new JViewport();
    // The table header is placed in the scroll pane's column header explicitly.
    tmpViewport.setView(table.getTableHeader());
    scroll.setColumnHeader(tmpViewport);

    // Set parameters for the scroll pane
    scroll.setMaximumSize(dimensionIndividualTableMax);
    scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    // Add the scroll pane to the panel of the tab
    panel.add(scroll);
  }


  /**
   * Fill the components with data.
   */
  private static void fillData() {
    // The label text is repeated as the tooltip.
    setTextForLabel(labelDate, formatDateForDisplay(dateToDisplay));

    setComponentsForPanelDateAndDropDown();

    GregorianCalendar calCurrent = new GregorianCalendar();
    calCurrent.setTime(dateToDisplay);

    // Pick the filter expressions for this view.
    String startFilterDateString = "";
    String endFilterDateString = "";
    String inProgressFilterDateString = "";

    // Unknown values are treated like DAY.
    switch (timeFrameToDisplay) {
      case DAY:
      default:
        startFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_STARTING_TODAY;
        endFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_ENDING_TODAY;
        inProgressFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_IN_PROGRESS_TODAY;
        break;

      case WEEK:
        startFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_STARTING_THIS_WEEK;
        endFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_ENDING_THIS_WEEK;
        inProgressFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_WEEK;
        break;

      case MONTH:
        startFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_STARTING_THIS_MONTH;
        endFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_ENDING_THIS_MONTH;
        inProgressFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_MONTH;
        break;

      case QUARTER:
        startFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_STARTING_THIS_QUARTER;
        endFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_ENDING_THIS_QUARTER;
        inProgressFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_QUARTER;
        break;

      case YEAR:
        startFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_STARTING_THIS_YEAR;
        endFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_ENDING_THIS_YEAR;
        inProgressFilterDateString = FilterBar.TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_YEAR;
        break;
    }

    // Each table loads every task from the file and is then narrowed by its date filter, relative
    // to the displayed date.
    try {
      // Starting table: indicate which tab is active.
      fillDataActiveTab = Tabs.STARTING;

      resetColumns(tableStarting);
      // Reads the file and loads all tasks.
      tableStarting.getTaskTableModel().retrieveData(SPVFrame.getSteeljFile(),
          true,
          null);
      // The filter is applied after the data is loaded, with calCurrent as the reference date.
      filterBarStarting.setDateFilter(startFilterDateString, calCurrent);

      // Ending table: indicate which tab is active.
      fillDataActiveTab = Tabs.ENDING;

      resetColumns(tableEnding);
      // Reads the file and loads all tasks.
      tableEnding.getTaskTableModel().retrieveData(SPVFrame.getSteeljFile(),
          true,
          null);
      filterBarEnding.setDateFilter(endFilterDateString, calCurrent);

      // In Progress table: indicate which tab is active.
      fillDataActiveTab = Tabs.IN_PROGRESS;

      resetColumns(tableInProgress);
      // Reads the file and loads all tasks.
      tableInProgress.getTaskTableModel().retrieveData(SPVFrame.getSteeljFile(), true, null);
      filterBarInProgress.setDateFilter(inProgressFilterDateString, calCurrent);

      fillDataActiveTab = Tabs.NONE;

    } catch (OutOfMemoryError e) {
      e.printStackTrace();

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      fillDataActiveTab = Tabs.NONE;
    }
  }

  private static void setTextForLabel(JLabel label, String text) {
    label.setText(text);
    label.setToolTipText(text);
  }

  private static String formatDateForDisplay(Date date) {

    // Use correct date format based on the dateFormatFirstElement preference.
    SimpleDateFormat dateFormat;

    String FIRST = Preferences.dateFormatFirstElement().getValue();
    // MONTHS gives "MMM d, yyyy", DAYS gives "d MMM, yyyy", and any other value falls back to
    // "yyyy-MMM-dd".
    if (FIRST.equals("MONTHS")) {
      dateFormat = new SimpleDateFormat("MMM d, yyyy");
    } else {
      if (FIRST.equals("DAYS")) {
        dateFormat = new SimpleDateFormat("d MMM, yyyy");
      } else {
        dateFormat = new SimpleDateFormat("yyyy-MMM-dd");
      }
    }

    return dateFormat.format(date);
  }

  private static GanttGrid getActiveTable() {
    int selectedIndex = paneTables.getSelectedIndex();

    // While fillData is loading a table, the tab being filled wins over the selected tab, so
    // callbacks made during loading reach that table. The ordinals of STARTING, ENDING and
    // IN_PROGRESS (0, 1, 2) must match the order in which the tabs are added in createTables.
    if (fillDataActiveTab != Tabs.NONE) {
      selectedIndex = fillDataActiveTab.ordinal();
    }

    switch (selectedIndex) {
      case 0:
        return tableStarting;
      case 1:
        return tableEnding;
      case 2:
        return tableInProgress;
      default:
        return tableStarting;
    }
  }

  public GanttTableModel getTaskTableModel() {
    // The active table's model is cast, so it must be a GanttTableModel.
    return (GanttTableModel) getActiveTable().getModel();
  }

  public GanttGrid getGanttTable() {
    return getActiveTable();
  }

  /**
   * Carries the date and time frame passed to show. The time frame is ignored once the combo
   * exists.
   */
  public static class DateAndTimeFrame {

    Date date = null;
    TimeFrames timeFrame = DateDetailView.TimeFrames.DAY;

    public DateAndTimeFrame(Date date, DateDetailView.TimeFrames timeFrame) {
      this.date = date;
      this.timeFrame = timeFrame;
    }
  }

  @Override
  public Dimension getPreferredSize() {
    return new Dimension(panelWidth, getPreferredHeight());
  }

  /**
   * @return get the preferred height
   */
  private int getPreferredHeight() {
    // One third of the frame height, truncated. For example, a 901 px frame gives 300.
    return ((SPVFrame.spvFrame.getHeight()) / 3);
  }


  public void navigationHit(SteelJTask task) {
    // The active task is set first so that the index passed to navigation refers to it.
    hasActiveTaskAdapter.setActiveTask(task);
    SPVFrame.navigate(SPVFrame.VIEW_TASK_DETAIL, new TaskDetailViewInfo(hasActiveTaskAdapter,
        hasActiveTaskAdapter.activeTaskIndex()));
  }


  /**
   * Set components for panelDateAndDropDown
   */
  private static void setComponentsForPanelDateAndDropDown() {
    // Hardcode layout values for now.
    panelDateAndDropDown.removeAll();
    // removeAll above keeps repeated fillData calls from adding the label and combo twice.
    panelDateAndDropDown.add(labelDate);
    panelDateAndDropDown.add(Box.createRigidArea(createRigidAreaForPanelDateAndDropDown()));
    panelDateAndDropDown.add(comboTimeFrame);
  }

  /**
   * Gap between the label and the combo. With a combo 80 px wide, the gap is 200 - 5 - 110 - 80 =
   * 5 px.
   */
  private static Dimension createRigidAreaForPanelDateAndDropDown() {
    int prefWidth = (int) (Double.valueOf(Preferences.frameSizeWidth().getValue()) - 82);

    prefWidth = (prefWidth < panelWidth ? prefWidth : panelWidth);

    // The gap uses a fixed width of 200 rather than prefWidth.
    int actualWidth = 200 - panelBorderGap - labelDate.getMaximumSize().width
        - comboTimeFrame.getMaximumSize().width;

    return new Dimension(actualWidth, 0);
  }

  @Override
  public void goToTaskInChart(Integer task_uid, boolean scrollDown) {
  }

  @Override
  public FilterBar filterBar() {
    GanttGrid table = getActiveTable();
    // Follows getActiveTable, so during fillData this is the bar of the tab being filled.
    if (table == tableStarting) {
      return filterBarStarting;
    } else if (table == tableEnding) {
      return filterBarEnding;
    } else {
      return filterBarInProgress;
    }
  }

  @Override
  public void filterRefresh(boolean hideCompleted, FilterBar sourceFilter) {
    GregorianCalendar calCurrent = new GregorianCalendar();
    calCurrent.setTime(dateToDisplay);

    // Only the active table is refiltered. The other tabs keep their current rows.
    getActiveTable().filterRefresh(hideCompleted, sourceFilter);
    // A full table-changed event makes the grid rebuild from its model after filtering.
    getActiveTable().tableChanged(new TableModelEvent(getActiveTable().getModel()));
  }

  @Override
  public void initialize() {

  }

  @Override
  public SteelJView getSteelJView() {
    return null;
  }

  @Override
  public boolean mouseExited(MouseEvent e) {
    // Leaving a table always restores the default cursor.
    thisPanel.setCursor(SPVFrame.defaultCursor);
    return true;
  }

  @Override
  public boolean mouseMoved(MouseEvent e) {
    // The cursor is only changed in navigation mode. Otherwise it keeps its last value until
    // mouseExited resets it.
    boolean gantLinkActive = SPVFrame.isNavModeEnabled(e);
    if (gantLinkActive) {
      Point mousePositionOnTable = e.getPoint();
      GanttGrid bugTable = getActiveTable();
      // The view column under the pointer is converted to a model index before checking whether it
      // is navigable.
      int modelIndex = bugTable.convertColumnIndexToModel(bugTable.columnAtPoint(
          mousePositionOnTable));
      boolean isNavigationField = SteelJViewColumn.isColumnTypeNavigable(SteelJColumn.getColumn(
          modelIndex));
      if (isNavigationField) {
        setCursor(SPVFrame.handCursor);
      } else {
        setCursor(SPVFrame.defaultCursor);
      }
    }

    return true;
  }

  @Override
  public boolean showColumnPopupMenu(MouseEvent e) {
    return true;
  }

  @Override
  public int getViewNum() {
    return SPVFrame.VIEW_DATE_DETAIL;
  }

  @Override
  public JComponent getView() {
    return thisPanel;
  }

  @Override
  public void expandCollapse(SteelJTask node) {
    // Refilters the active table with completed tasks shown, then repaints it.
    filterRefresh(false, filterBar());
    getActiveTable().repaint();
  }
}
