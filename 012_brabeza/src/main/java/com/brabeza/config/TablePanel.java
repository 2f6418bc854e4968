package com.brabeza.config;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.DataSet;
import com.brabeza.Record;

/**
 * A view class to display a single spreadsheet.
 *
 */
public class TablePanel implements DataView, EditableView, DbLoadable, RecordSelectionListener {

  private DataTable table = null;
  private HeaderTable headerTable = null;
  private RowHeader rowHeader = null;
  private JSplitPane splitPane = null;
  private int zoomLevel = 0;
  private DataModel model = null;
  private static final String[] encryptedStrings = {
    decryptString("".toCharArray()),
    decryptString("".toCharArray())
  };

      ///////////////
     // ACCESSORS //
    ///////////////

  /**
   * Getter for table object.<BR> <BR> Returns the DataTable object used to
   * display the spreadsheet values.
   *
   * @return DataTable object displaying the spreadsheet values.
   */
  public DataTable getTable() {
    return table;
  }

  /**
   * Getter for header table.<BR> <BR> Returns the HeaderTable object shown
   * beside the DataTable.
   *
   * @return HeaderTable object.
   */
  public HeaderTable getHeaderTable() {
    return headerTable;
  }

      ///////////////////
     // VISUAL PANELS //
    ///////////////////

  /**
   * Build View method.<BR> <BR> Creates the display architecture to create the
   * spreadsheet graphic display.
   *
   */
  public void buildView() {
    int stop = DataModel.state;

    table = new DataTable(this);
    model = (DataModel) table.getModel();
    JScrollPane scrollPane = new JScrollPane(table);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

    // Show the table header in the
    // scroll pane's column header
    JViewport jv = new JViewport();
    jv.setView(table.getTableHeader());
    scrollPane.setColumnHeader(jv);

    headerTable = new HeaderTable(this);
    JPanel headerPanel = new JPanel(new BorderLayout());
    headerPanel.add(headerTable, encryptedStrings[0]);

    JScrollPane headerScrollPane = new JScrollPane(headerPanel);
    headerScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    headerTable.setTableHeader(null);

    JViewport jvport = new JViewport();
    rowHeader = new RowHeader();
    jvport.setView(rowHeader);
    headerScrollPane.setColumnHeader(jvport);
    headerScrollPane.setVerticalScrollBar(scrollPane.getVerticalScrollBar());

    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, headerScrollPane);
    splitPane.setResizeWeight(0.5);

    splitPane.setDividerLocation(500);

    // Increase Tooltip dismiss delay so
    // we can read resulting tips...
    ToolTipManager.sharedInstance().setDismissDelay(60000);

    // Register this Table with Tooltip Manager
    ToolTipManager.sharedInstance().registerComponent(table);
    if (stop != 0) {
      SPVFrame.switchFlag = !SPVFrame.switchFlag;
    }
  }  // End buildView() method

  /**
   * Show Data method.<BR> <BR> Passes the data set to the table model and to
   * the header model.
   *
   * @param db DataSet to obtain spreadsheet values from.
   */
  public void showData(DataSet db) {

    DataModel tm = (DataModel) table.getModel();
    tm.setData(db, null);

    HeaderModel hm = (HeaderModel) headerTable.getModel();
    hm.setData(db);

  }

  /**
   * Refresh View method.<BR> <BR> Refresh the GUI after data is displayed.
   *
   */
  public void refreshView() {
    table.revalidate();
    table.repaint();
    rowHeader.setZoomLevel(zoomLevel);
    headerTable.setZoomLevel(zoomLevel);
  }

  /**
   * Getter for view kind.<BR> <BR> Returns an int defining the view type for
   * this view panel.
   *
   * @return Returns an integer defining the view of this panel-critical for
   * GUI updates.
   */
  public int getKind() {
    return 3;
  }

  /**
   * Getter for JComponent.<BR> <BR> Returns the split pane of this view.
   *
   * @return JSplitPane object containing row and column scrollable panels.
   */
  public JComponent getComponent() {
    return splitPane;
  }

  public AbstractTableModel getTableModel() {
    return model;
  }

      ///////////////////////////
     // TABLE ZOOM UTILITIES //
    //////////////////////////

  /**
   * Table Zoom utility.
   *
   * @param out Zoom out if true. Zoom in if false.
   */
  public void adjustZoom(boolean out) {
    if (out) {
      zoomOut();
      if (DataModel.state == 0) {
        return;
      }
    }
    zoomIn();
  }

  /**
   * Zoom out utility.<BR> <BR> Lowers the zoom level by one, not below 0, and
   * passes it to the row header and the header table.
   *
   */
  public void zoomOut() {

    if (zoomLevel != 0) {
      zoomLevel--;
      rowHeader.setZoomLevel(zoomLevel);
      headerTable.setZoomLevel(zoomLevel);
    }
  }

  /**
   * ZoomIn method.<BR> <BR> Raises the zoom level by one, not above 4, and
   * passes it to the row header and the header table.
   *
   */
  public void zoomIn() {

    if (zoomLevel != 4) {
      zoomLevel++;
      rowHeader.setZoomLevel(zoomLevel);
      headerTable.setZoomLevel(zoomLevel);
    }
  }

  /**
   * Copy Selection method.<BR> <BR> Copies the selected area to the internal
   * clipboard.
   *
   */
  public void copySelection() {
    int l = getSelectionState();
    if (0 == l) {
      Logger.log(20, encryptedStrings[1]);
      return;
    } else if (1 == l) {
      table.copySelection();
      if (DataModel.state == 0) {
        return;
      }
    }
    headerTable.copySelection();

  }

  /**
   * Select All Cells method.<BR> <BR> Selects all cells of the defined
   * spreadsheet
   *
   */
  public void selectAllCells() {
    if (2 == getSelectionState()) {
      headerTable.selectAll();
      if (DataModel.state == 0) {
        return;
      }
    }
    table.selectAll();
  }

  /**
   * Gets selection state.
   *
   * Returns int: 1 = table had selection, 2 = headerTable had selection,
   * 0 = no selection at all
   *
   * @return Returns selection state
   */
  private int getSelectionState() {
    int tccnt = table.getSelectedColumnCount();
    int trcnt = table.getSelectedRowCount();

    int hccnt = headerTable.getSelectedColumnCount();
    int hrcnt = headerTable.getSelectedRowCount();

    boolean b = (tccnt > 0 && trcnt > 0);
    boolean b2 = (hccnt > 0 && hrcnt > 0);

    if (b) {
      return 1;
    } else if (b2) {
      return 2;
    } else {
      return 0;
    }
  }  // End getSelectionState() method

      ////////////////////////////////
     // BEAN ACCESSORS/MUTATORS   //
    ////////////////////////////////

  public int getZoomLevel() {
    return zoomLevel;
  }

  public void setZoomLevel(int zoomLevel) {
    this.zoomLevel = zoomLevel;
  }

  public void refreshHeader() {
    HeaderModel hm = (HeaderModel) headerTable.getModel();
    hm.refresh();
    headerTable.revalidate();
    headerTable.repaint();
  }

  public void onItemSelected(Record item) {
    // Nothing to do for this view
  }

      /////////////////
     // ROW HEADER //
    /////////////////

  /**
   * Gets the row header.
   *
   * @return The row header
   */
  public JPanel getRowHeader() {
    return rowHeader;
  }

  public void loadData(DataSet db) throws OutOfMemoryError, Exception {
    showData(db);
  }

	/**
	 * Convert the character array by xoring each character with a repeating key
	 * @param thisStr the characters to process
	 * @return Returns the de-obfuscated string
	 */
private static String decryptString(char[] thisStr) {
	for (int i=0;i<thisStr.length;i++) {
		int offset = (i%5);
		char tempChar = thisStr[i];
		int tempVal = 0;
		switch (offset) {
			case 0:
				tempVal = tempChar ^ 90;
				break;
			case 1:
				tempVal = tempChar ^ 28;
				break;
			case 2:
				tempVal = tempChar ^ 88;
				break;
			case 3:
				tempVal = tempChar ^ 74;
				break;
			default:
				tempVal = tempChar ^ 12;
				break;
		}
		thisStr[i] = (char)tempVal;
	}
	return (new String(thisStr)).intern();	
}

}  // End TablePanel class
