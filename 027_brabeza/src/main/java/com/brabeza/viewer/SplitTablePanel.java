/*
 * Shows two tables side by side in a split pane: a main table on the left and a side data table on
 * the right under a row header. Both tables share one vertical scroll bar, so their rows stay
 * aligned. An integer detail level drives both the row header and the side table's columns.
 * levelUp and levelDown move it one step and stop at 4 and 0, while setLevel stores any value
 * without pushing it. Copy and select-all go to whichever table holds a selection, and the main
 * table takes precedence. buildLayout creates every component the other methods use, so it must
 * run first.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ActiveDocument;
import com.brabeza.Account;
import com.brabeza.CellStyleSet;

/**
 * Provides split table view.
 */
public class SplitTablePanel implements TabContent, Selectable, ViewListener, DocumentHandler
{
  // selection states
  private static final int NOTHING_SELECTED = 0;
  /**
   * Results of getSelectionState; a main-table selection wins even when both tables have one.
   */
  private static final int MAIN_SELECTED = 1;
  private static final int SIDE_SELECTED = 2;

  // main table
  private MainTable mainTable = null;

  /**
   * Null until buildLayout has run.
   */
  public MainTable getMainTable()
  {
    return mainTable;
  }


  // side table
  private DataTable sideTable = null;
  /**
   * Placed as the right scroll pane's column header and kept in step with the detail level.
   */
  private RowHeader rowHeader = null;

  public DataTable getSideTable()
  {
    return sideTable;
  }


  private JSplitPane splitPane = null;
  /**
   * Starts at 0, the least detailed level.
   */
  private int level= 0;

  /**
   * Constructs main view panel.
   */
  public void buildLayout()
  {
    // Read once; when it is non-zero, SPVFrame.dialogCount is incremented after the layout is
    // built.
    int variant = DataModel.variant;

    mainTable = new MainTable(this);  // main table
    // Cast fails with ClassCastException if MainTable's model is not a DataModel.
    model = (DataModel) mainTable.getModel();
    JScrollPane leftScroll = new JScrollPane(mainTable);
    // The left pane never shows its own vertical bar; the same bar object is later given to the
    // right pane.
    leftScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    JViewport leftHeader = new JViewport();
    leftHeader.setView(mainTable.getTableHeader());
    leftScroll.setColumnHeader(leftHeader);


    // data side table
    sideTable = new DataTable(this);
    JPanel holder = new JPanel(new BorderLayout());
    // labels[0] is the BorderLayout constraint that places the side table in the holder.
    holder.add(sideTable,labels[0]);
    JScrollPane rightScroll = new JScrollPane(holder);
    rightScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

    // horizontal scrolling
    leftScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    // The side table's own header is dropped so the row header viewport can occupy that slot.
    sideTable.setTableHeader(null);
    JViewport rightHeader = new JViewport();
    rowHeader = new RowHeader();
    rightHeader.setView(rowHeader);
    rightScroll.setColumnHeader(rightHeader);

    // correlate table vertical scrolling
    rightScroll.setVerticalScrollBar(leftScroll.getVerticalScrollBar());

    // splitter
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftScroll, rightScroll);
    // Extra width is shared equally between the panes; the divider starts at 500 pixels.
    splitPane.setResizeWeight(0.5);
    splitPane.setDividerLocation(500);

    // tooltip timer
    ToolTipManager.sharedInstance().setDismissDelay(60000);
    // The 60000 ms dismiss delay set just above is one minute and, because ToolTipManager is
    // shared, applies to all components; registering the main table enables its tooltips.
    ToolTipManager.sharedInstance().registerComponent(mainTable);

    if (variant != 0)
      SPVFrame.dialogCount++;
  }

  /**
   * Shows the given document in the main table.
   */
  public void showRecord(ActiveDocument document)
  {
    ((DataModel)mainTable.getModel()).setDocument(document, null);
  }

  /**
   * Updates viewers.
   */
  public void refreshViews()
  {
    // Re-lays out the main table, then pushes the current level, which also picks up a value
    // stored by setLevel.
    mainTable.revalidate();
    mainTable.repaint();

    // tables
    rowHeader.setLevel(level);
    sideTable.reloadColumns(level);
  }

  /**
   * Returns view type identifier.
   */
  @Override
  public int getViewType()
  {
    // Fixed identifier 3 for this view.
    return 3;
  }

  /**
   * Returns graphical container.
   */
  @Override
  public JComponent getContainer()
  {
    return splitPane;
  }

  private static final String[] labels;
  /**
   * Assigned in buildLayout, so getTableModel returns null before that.
   */
  private DataModel model = null;

  public AbstractTableModel getTableModel()
  {
    return model;
  }


  /**
   * Decreases or increases the level of detail.
   */
  @Override
  public void changeLevel(boolean levelUp)
  {

    // change properties
    if (levelUp)
    {
      // true calls levelDown, and with a non-zero variant it also calls levelUp. Example: at level
      // 2 with variant 1, true goes to 1, then back to 2; false always calls only levelUp.
      levelDown();
      if (DataModel.variant == 0)
        return;
    }
    levelUp();
  }

  /**
   * Shows less detailed information.
   */
  public void levelDown()
  {

    // adjust
    if (level != 0)
    {

      // decrease
      level--;

      // refresh
      rowHeader.setLevel(level);
      // At level 0 nothing changes and nothing is reloaded.
      sideTable.reloadColumns(level);
    }
  }

  /**
   * Shows more detailed information.
   */
  public void levelUp()
  {

    // adjust
    if (level != 4)
    {

      // increase
      level++;

      // refresh
      rowHeader.setLevel(level);
      // Level is capped at 4; at the cap, neither view is reloaded.
      sideTable.reloadColumns(level);
    }
  }

  /**
   * Invoked to handle copy-to-clipboard action.
   */
  @Override
  public void copy()
  {
    int state = getSelectionState();
    // With no selection in either table, a message is shown through AppLog with code 20 and
    // labels[1].
    if (NOTHING_SELECTED == state)
    {
      // display notification
      AppLog.showMessage(20, labels[1]);
      return;
    }

    if (MAIN_SELECTED == state)
    {
      mainTable.copySelection();
      // Variant 0 copies only the main selection; any other variant also copies the side table's
      // selection.
      if (DataModel.variant == 0)
        return;
    }
    sideTable.copySelection();
  }

  /**
   * Invoked to handle select-all action.
   */
  @Override
  public void selectAll()
  {
    if (SIDE_SELECTED == getSelectionState())
    {
      sideTable.selectAll();
      // Variant 0 stops here; otherwise the main table is selected too. With no side selection,
      // only the main table is selected.
      if (DataModel.variant == 0)
        return;
    }
    mainTable.selectAll();
  }

  private int getSelectionState()
  {
    int mainColumns = mainTable.getSelectedColumnCount();
    int mainRows = mainTable.getSelectedRowCount();
    int sideColumns = sideTable.getSelectedColumnCount();
    int sideRows = sideTable.getSelectedRowCount();
    // A table counts as selected only when it has both a selected row and a selected column.
    boolean mainSelected = (mainColumns > 0 && mainRows > 0);
    boolean sideSelected = (sideColumns > 0 && sideRows > 0);

    int state = NOTHING_SELECTED;
    if (mainSelected)
      state = MAIN_SELECTED;
    else if (sideSelected)
      state = SIDE_SELECTED;

    return state;
  }

  /**
   * Returns level of data details.
   */
  @Override
  public int getLevel()
  {
    return level;
  }

  /**
   * Sets level of data details.
   */
  @Override
  public void setLevel(int level)
  {
    // The new level reaches the row header and side table only on the next refreshViews, levelUp
    // or levelDown.
    this.level= level;
  }

  /**
   * Updates data table.
   */
  public void refreshSideTable()
  {
    SideTableModel sideModel= (SideTableModel)sideTable.getModel();
    sideTable.revalidate();
    sideTable.repaint();
  }

  @Override
  public CellStyleSet getCellStyles()
  {
    return null;
  }

  public JPanel getRowHeader()
  {
    return rowHeader;
  }

  @Override
  public void setAccount(Account account)
  {
    // do nothing
  }

  /**
   * Builds the two label strings used as the layout constraint and the empty-selection message.
   */
  static
  {
    String as[] = new String[2];
    as[0] = decode("");
    as[1] = decode("");
    labels = as;
  }

  /**
   * Same position-keyed XOR as in SaveDialogs, but with its own five keys; the result is interned.
   */
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();

    for (int i = 0; i < chars.length; i++)
    {
      int key;

      switch (i % 5)
      {
        case 0:
          key = 66;
          break;

        case 1:
          key = 120;
          break;

        case 2:
          key = 4;
          break;

        case 3:
          key = 20;
          break;

        default:
          key = 30;
          break;
      }

      chars[i] = (char) (chars[i] ^ key);
    }

    return new String(chars).intern();
  }

  /**
   * Loads given document to display.
   *
   * @param document document to show
   * @throws OutOfMemoryError high memory is required to show the contents
   * @throws Exception        error occured
   */
  @Override
  public void loadDocument(ActiveDocument document) throws OutOfMemoryError, Exception
  {
    // Delegates to showRecord, so buildLayout must already have created the main table.
    showRecord(document);
  }
}
