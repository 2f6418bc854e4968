/*
 * Builds and drives a split view with a result table on the left and, on the right, a row-header
 * table topped by a HeaderPanel. Both tables scroll with one vertical scroll bar. build must run
 * before any other method, since they all use the components it creates. A tab index from 0 to 4,
 * stepped by nextTab and previousTab, is pushed to both the header panel and the row-header table.
 * Copy and select-all act on whichever table holds a selection, checking the result table first.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.ProjectWindow;

/**
 * Swing component view.
 */
public class ResultsPanel implements DataView, TabbedView, SelectionView, AccountView {
	private ResultTable resultTable = null;
	private RowHeaderTable rowHeaderTable = null;
	private HeaderPanel headerPanel = null;
	private JSplitPane splitPane = null;
	private int tabIndex = 0;
	private ResultDataModel tableModel = null;
	
	public ResultTable getResultTable() { return resultTable; }
	public RowHeaderTable getRowHeaderTable() { return rowHeaderTable; }
	
	/**
	 * Reads ResultDataModel.debug once at the start and, if set, increments Config.flag after all
	 * components are built.
	 */
	public void build() {
		boolean debug = ResultDataModel.debug;
		
		// main result table
		resultTable = new ResultTable(this);
		// Kept so getTableModel can return the model without casting each time.
		tableModel = (ResultDataModel)resultTable.getModel();
		JScrollPane resultsScroller = new JScrollPane(resultTable); //result table view
		// The results pane hides its own vertical bar; below, the row-header pane is handed that
		// same bar, so one bar scrolls both tables together.
		resultsScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER); //scroll bars in row header.
		JViewport tableViewHeader = new JViewport(); //resultTable header view
		// The table header sits in its own viewport as the column header, so it stays fixed while
		// rows scroll.
		tableViewHeader.setView(resultTable.getTableHeader());
		resultsScroller.setColumnHeader(tableViewHeader);

		// row headers & header combo box
		rowHeaderTable = new RowHeaderTable(this);
		JPanel header = new JPanel(new BorderLayout());
		header.add(rowHeaderTable, strings[0]);
		JScrollPane rowHeaderScroller = new JScrollPane(header); // row header view
		rowHeaderScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		resultsScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// The row-header table gets no Swing header because the HeaderPanel viewport serves as its
		// header.
		rowHeaderTable.setTableHeader(null); // remove table's header
		JViewport headerPanelViewport = new JViewport(); // row header 
		headerPanel = new HeaderPanel();
		headerPanelViewport.setView(headerPanel); // row header label view
		rowHeaderScroller.setColumnHeader(headerPanelViewport);
		rowHeaderScroller.setVerticalScrollBar(resultsScroller.getVerticalScrollBar());
		
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, resultsScroller, rowHeaderScroller);
		// Extra width is split evenly between the two sides, starting from a 500-pixel divider
		// position.
		splitPane.setResizeWeight(0.5d); // constrain result table and header to same amount of space
		splitPane.setDividerLocation(500);
		
		// set tool tip dismiss timeout to 60 seconds
		ToolTipManager.sharedInstance().setDismissDelay(60*1000);
		// Registering the result table makes it show tool tips under the 60-second dismiss delay
		// set above.
		ToolTipManager.sharedInstance().registerComponent(resultTable);
		
		if (debug)
			Config.flag ++;
	}
	
	/** Loads data into this view. */
	public void loadData(ProjectWindow dataHolder) {
		((ResultDataModel)resultTable.getModel()).load(dataHolder, null);
		((RowHeaderModel)rowHeaderTable.getModel()).load(dataHolder);
	}
	
	/** Force views to revalidate and repaint themselves. */
	public void refreshViews() {
		resultTable.revalidate();
		resultTable.repaint();
		// Pushing the stored tab index keeps both header components in step after data or tab
		// changes.
		headerPanel.setTabIndex(this.tabIndex);
		rowHeaderTable.setTabIndex(this.tabIndex);
	}
	
	/**
	 * Get this view's kind.
	 */
    public int getKind() {
        return 3;
    }

	public JComponent getView() {
		return splitPane;
	}

	public AbstractTableModel getTableModel() {
		return tableModel;
	}

	/**
	 * A reverse shift steps back one tab; otherwise it steps forward, and both steps stop at the
	 * ends of the range.
	 */
	public void shift(boolean reverse) {
		if(reverse) {
			this.previousTab();
			if (!ResultDataModel.debug)
				return;
		}
		this.nextTab();
	}

	public void previousTab() {
		// Stops at 0, so a call at the first tab leaves everything unchanged.
		if(this.tabIndex!=0) {
			this.tabIndex--;
			headerPanel.setTabIndex(this.tabIndex);
			rowHeaderTable.setTabIndex(this.tabIndex);
		}
	}

	public void nextTab() {
		// Stops at 4; from index 3 one call reaches 4, and further calls do nothing.
		if(this.tabIndex!=4) {
			this.tabIndex++;
			headerPanel.setTabIndex(this.tabIndex);
			rowHeaderTable.setTabIndex(this.tabIndex);
		}
	}

	public void copySelection() {
		int selectScope = this.getSelectionScope();
		// With nothing selected in either table, a message is shown instead of copying.
		if (0 == selectScope) {
			MessageBox.show(20, strings[1]);
			return;
		} else if (1 == selectScope) {
			this.resultTable.copySelection();
			if (!ResultDataModel.debug)
				return;
		}
		rowHeaderTable.copySelection();
	}

	public void selectAll() {
		// Selects all header rows only when the header holds the active selection; otherwise the
		// result table is selected.
		if(2 == this.getSelectionScope()) {
			rowHeaderTable.selectAll();
			if (!ResultDataModel.debug)
				return;
		}
		resultTable.selectAll();
	}

	/**
	 * @return 0 for no selection; 1 for results; 2 for header
	 */
	private int getSelectionScope() {
		int selectedCols = this.resultTable.getSelectedColumnCount();
		int selectedRows = this.resultTable.getSelectedRowCount();
		int selectedHeaderCols = this.rowHeaderTable.getSelectedColumnCount();
		int selectedHeaderRows = this.rowHeaderTable.getSelectedRowCount();
		// A table counts as selected only when it has at least one selected row and one selected
		// column. The result table wins when both tables qualify.
		boolean resultsSelection = (selectedCols > 0 && selectedRows > 0);
		boolean headerSelection = (selectedHeaderCols > 0 && selectedHeaderRows > 0);
		
		if(resultsSelection) return 1;
		else if(headerSelection) return 2;
		else return 0;
	}
	
	public int getTabIndex() {
		return this.tabIndex;
	}

	/**
	 * Only stores the index; the header components see it at the next refreshViews or tab step.
	 */
	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public void resetHeaderModel() {
		((RowHeaderModel)this.rowHeaderTable.getModel()).clear();
		rowHeaderTable.revalidate();
		rowHeaderTable.repaint();
	}

	public JPanel getHeaderPanel() {
		return headerPanel;
	}

	public void setData(ProjectWindow dataHolder) throws OutOfMemoryError, Exception {
		this.loadData(dataHolder);
	}

	public void onSelection(Account acct) {
		
	}


	private static final String[] strings;

	static {
		strings = new String[2];
		strings[0] = xorDecode("".toCharArray());
		strings[1] = xorDecode("".toCharArray());
	}

    /**
     * In-place XOR decoding with the five-position key cycle 81, 73, 12, 34, 2, returning the
     * interned string.
     */
    private static String xorDecode(char[] value) {
        for (int i = 0, count = value.length; i < count; i++) {
            int j = i;
            char c = value[j];
            int ext = i % 5;
            switch (ext) {
                case 0:
                    ext = 81;
                    break;
                case 1:
                    ext = 73;
                    break;
                case 2:
                    ext = 12;
                    break;
                case 3:
                    ext = 34;
                    break;
                case 4:
                    ext = 2;
                default:
                    break;
            }
            c ^= ext;
            value[j] = c;
        }
        return new String(value).intern();
    }

}
