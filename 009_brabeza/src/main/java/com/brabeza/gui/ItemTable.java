/*
 * A Swing table over an AppSession that it creates, with columns rebuilt from the saved column
 * order and width lists. Clicks and keys become row selections or view switches through SPVFrame.
 * Certain mouse releases write the current order and widths back, keeping the two lists parallel.
 * It also serves as the ProjectModel, stepping through accounts in the session and moving the
 * table selection to the selected key, and it copies a contiguous cell selection to the clipboard
 * as tab-separated text.
 */
package com.brabeza.gui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.Item;

public class ItemTable extends JTable implements MouseListener, MouseMotionListener, ProjectModel, KeyListener {
	AppSession model;
	TableSplitPanel controller = null;


	public ItemTable(TableSplitPanel parent) {
		this.controller = parent;
		setupTable();
	}

	/**
	 * Records model indexes and widths in view order, so position i in both lists describes the
	 * same column when setupTable reads them back.
	 */
	private void saveColumnOrder() {
		TableColumnModel tcm = getColumnModel();
		int i = 0;
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<Integer> widths = new ArrayList<Integer>();
		for (; i < getColumnCount(); i++) {
			TableColumn tc = tcm.getColumn(i);
			ids.add(convertColumnIndexToModel(i));
			widths.add(tc.getWidth());
		}

		SystemEnvironment.columnOrder().setValues(ids);
		SystemEnvironment.columnWidths().setValues(widths);
	}

	public void setupTable() {
		// The model must exist before the renderer, which is built on it.
		model = new AppSession(this);
		// Turned off before setModel so the model does not create default columns; the only
		// columns are the ones added below.
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		setRowHeight(19);
		setGridColor(ResourceUtil.defaultBackground);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);

		TaskTableCellRenderer dr = new TaskTableCellRenderer(model);
		try {
			ArrayList<Integer> ids = SystemEnvironment.columnOrder().getValues();
			ArrayList<Integer> widths = SystemEnvironment.columnWidths().getValues();
			// ids and widths are read in parallel; if widths is shorter, the exception is logged
			// and the columns added so far remain.
			for (int i = 0; i < ids.size(); i++) {
				int namesIndex = ids.get(i);
				int size = widths.get(i);
				String title = ColumnNames.names[namesIndex];
				TableColumn tc = new TableColumn(namesIndex, size, dr, null);
				tc.setHeaderRenderer(SPVFrame.instance.createCellRenderer());
				tc.setHeaderValue(title);
				// The title is used as both header value and identifier, which lets mouseClicked
				// find columns with getColumn(title).
				tc.setIdentifier(title);
				addColumn(tc);
				}
		} catch (Exception e) {
			AppLogger.log(strings[0] + e.getMessage(), Level.SEVERE);
		}

		JTableHeader tableHeader = getTableHeader();
		tableHeader.addMouseMotionListener(this);
		tableHeader.addMouseListener(this);

		getTableHeader().setReorderingAllowed(false);

		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}


	public void mouseClicked(MouseEvent e) {

		Point pt = e.getPoint();
		// col is a model index, so the checks below still hold when view order differs from model
		// order.
		int col = convertColumnIndexToModel(columnAtPoint(pt));
		int row = rowAtPoint(pt);
		Object valueAt = model.getRowObject(row);

		if (col == 1 && valueAt instanceof Account) {
			// x range of the expand icon: widths of the columns left of the name column plus the row's indent
			int leftBorder = 0;
			for (int i = 0, n = getColumnCount(); i < n; i++) {
				String title = model.getColumnInfo(convertColumnIndexToModel(i)).title;
				if (ColumnNames.names[1].compareTo(title) == 0)
					break;

				leftBorder +=  getColumn(title).getWidth();
			}
			TableColumn tcl = getColumn(ColumnNames.names[1]);
			if (null == tcl)
				return;

			leftBorder += 4 + 15 * model.getDepth(row);
			final int left = leftBorder;
			final int right = left + TaskTableCellRenderer.iconClosed.getIconWidth() - 3;
			if (pt.x > left && pt.x < right) {
				try {
					selectItemRow(row);
					} catch (ClassCastException cce){
					AppLogger.logError(cce.getMessage());
					}
				return;
				}
			}

		// Outside the icon, only a first-button click that SPVFrame.isAltClick accepts opens a
		// view.
		if (SPVFrame.isAltClick(e) && e.getButton() == MouseEvent.BUTTON1) {
			handleColumnClick(col, valueAt, row);
			}
	}


	/**
	 * Kind 1 opens view 5 for an Account, or view 2 with the item's target for an Item. Kind 2
	 * casts the cell to Date and opens view 6 for that day. Other kinds do nothing.
	 */
	private void handleColumnClick(int col, Object obj, int row) {
		switch (ColumnNames.kindOf(col)) {
			case 1:
				if (obj instanceof Account) {
					setCurrentRecord(obj);
					SPVFrame.switchView(5, new ProjectSelection(this, getCurrentIndex()));
					}
				else if (obj instanceof Item) {
					Item task = (Item) obj;
					SPVFrame.switchView(2, task.getTarget());
					}
				break;
			case 2:
				Date modelValue = (Date) model.getValueAt(row, col);
				SPVFrame.switchView(6, new DateSelection(modelValue, Period.DAY));
				break;
		}
	}

	private void selectItemRow(int row) {
		try {
			Object ids = model.getRowObject(row);
			if (ids instanceof Account) {
				Account accty = (Account) ids;
				// The account's key is selected and the cell selection moves to the name column
				// before the row object itself is selected and listeners are told.
				model.select(accty.getKey());
				changeSelection(row, 1, false, false);

				Object obj = model.getRowObject(row);
				model.select(obj);

				SPVFrame.notifySelectionListeners(this);
				revalidate();
				repaint();
				}
		} catch (ClassCastException cce) {
			throw cce;
			}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
		// Undoes a wait cursor that mouseMoved may have shown.
		SPVFrame.releaseBusy(true);
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {

		// A matching event source saves the column layout and leaves the row table selection
		// alone; any other release clears the controller's row table selection.
		if (e.getSource().getClass().getName().equals(strings[1])) {
			saveColumnOrder();
			return;
			}

		controller.getRowTable().clearSelection();
	}


	public void mouseMoved(MouseEvent mouseEvent) {
		// Without braces this if governs the whole try, so non-Alt moves do nothing; any exception
		// is ignored.
		if (SPVFrame.isAltClick(mouseEvent))

			try {
				Point point = mouseEvent.getPoint();
				int column = columnAtPoint(point);
				int columnIndex = convertColumnIndexToModel(column);
				int kindOf = ColumnNames.kindOf(columnIndex);
				if (FormatSpec.isKnownCode(kindOf))
					SPVFrame.showWaitCursor();
				else
					SPVFrame.releaseBusy(true);

			} catch (Exception e) {
				}
	}

	public void mouseDragged(MouseEvent e) {
	}


	public void copySelection() {

		StringBuffer sbf = new StringBuffer();
		int numrows = getSelectedRowCount();
		int numcols = getSelectedColumnCount();
		int[] rowsselected = getSelectedRows();
		int[] colsselected = getSelectedColumns();

		// only a contiguous selection can be copied
		if (!(numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0]
				&& numrows == rowsselected.length
				&& (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0]
				&& numcols == colsselected.length)
				)
				) {
			AppLogger.showCodedAlert(20, strings[3]);
			return;
			}

		for (int i = 0; i < numrows; i++) {
			for (int j = 0; j < numcols; j++) {
				Object objAt = model.getValueAt(rowsselected[i], convertColumnIndexToModel(colsselected[j]));
				if (convertColumnIndexToModel(colsselected[j]) == 1) {
					// indent the name column by the row's level
					int repetition = 0;

					// Model column 7 holds the row's level; level 3 appends strings[2] twice, and
					// null adds no indent.
					Integer hc = (Integer) model.getValueAt(rowsselected[i], 7);
					if (hc != null)
						repetition = hc;

					for (int k = 1; k < repetition; k++) {
						sbf.append(strings[2]);
						}
					}
				if (objAt == null)
					sbf.append("");
				else
					// dates are left out
					if (!(objAt instanceof Date))
						sbf.append(objAt);
				if (j < numcols - 1)
					sbf.append("\t");
				}
			sbf.append("\n");
			}

		StringSelection stsel = new StringSelection(sbf.toString());

		// The selection serves as both contents and owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
	}

	public void refreshController() {
		controller.refreshRowTable();
	}


	/* interface ProjectModel */

	public void setCurrentIndex(int newType) {
		model.setType(newType);
	}

	public void setCurrentRecord(Object id) {
		model.select(id);
	}

	public int getCurrentIndex() {
		return model.getCurrentIndex();
	}

	public Account getCurrentRecord() {
		return model.getCurrentAccount();
	}

	/**
	 * After the model advances, the table selection follows the selected key only when rowOf finds
	 * a row (not -1).
	 */
	public Account nextRecord() {
		Account a = model.nextAccount();
		int newRow = model.rowOf(model.getSelectedKey());
		if (newRow > -1)
			changeSelection(newRow, 1, false, false);
		return a;
	}

	public Account previousRecord() {
		Account a = model.previousAccount();
		int newRow = model.rowOf(model.getSelectedKey());
		if (newRow > -1)
			changeSelection(newRow, 1, false, false);
		return a;
	}

	/** True while the task usage view is the view shown. */
	public boolean isNavigable() {
		return SPVFrame.currentView != null && SPVFrame.currentView.getActivePanel() == controller;
	}

	public boolean isTableView() {
		return true;
	}


	/* KeyListener impl */
	public void keyPressed(final KeyEvent ke) {

		// Keys act only while SPVFrame.isShowingLabels; Enter acts like an Alt-click on the
		// selected cell.
		if (SPVFrame.isShowingLabels()) {
			int key = ke.getKeyCode();
			char ch = ke.getKeyChar();
			if (key == KeyEvent.VK_ENTER || ch == '-' || ch == '+') {
				int row = getSelectedRow(), col = getSelectedColumn();
				int trueIdx = convertColumnIndexToModel(col);
				Object thx = model.getRowObject(row);
				if (ch == '-' || ch == '+') {
					// A plus or minus key on an Account's name cell selects that row, and it opens
					// the view only when AppSession.flag is set.
					if (trueIdx == 1 && thx instanceof Account) {// account node
						selectItemRow(row);
						if (AppSession.flag)
							handleColumnClick(trueIdx, thx, row);
						}
					}
				else {
					handleColumnClick(trueIdx, thx, row);
					}
				//prevent further action cont'g
				ke.consume();
				}
			}
	}

	public void keyReleased(KeyEvent keyEvent) {
	}

	public void keyTyped(KeyEvent ke) {
	}


	private static final String[] strings;
	static 
	{
		// Builds the four-entry string table with the same pass-by-pass scheme as
		// ColumnKind.labels, but without the decode step.
		int i = 0, j;
		String as[] = new String[4];
		String s = "";
		j = -1;
		String s1;
		loop:
		for(;;)
		{
			char ac[] = s.toCharArray();
			int k = ac.length;
			int l = 0;
			do
			{
				int i1;
				switch(l % 5)
				{
				case 0: // '\0'
					i1 = 74;
					break;

				case 1: // '\001'
					i1 = 14;
					break;

				case 2: // '\002'
					i1 = 78;
					break;

				case 3: // '\003'
					i1 = 52;
					break;

				default:
					i1 = 74;
					break;
				}
				ac[l] ^= i1;
				l++;
			} while(k > l);
			s1 = (new String(ac)).intern();
			switch(j)
			{
			default:
				as[i] = s1;
				i = 1;
				j = 0;
				s = "";
				break;

			case 0: // '\0'
				as[i] = s1;
				i = 2;
				j = 1;
				s = "";
				break;

			case 1: // '\001'
				as[i] = s1;
				i = 3;
				j = 2;
				s = "";
				break;

			case 2: // '\002'
				as[i] = s1;
				strings = as;
				break loop;
			}
		}
	}
}
