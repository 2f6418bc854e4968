/*
 * Shows a `DataModel`'s rows in a Swing table whose columns are rebuilt from saved settings, and
 * saves the column layout again when the mouse is released on the header. Clicks and Enter on a
 * cell are mapped to a field kind through `SettingKind` and fired as actions through
 * `PrintContext`. Clicks on the expand icon in model column 1, and the + and - keys, toggle the
 * expansion of `Account` rows. As a `Navigable`, the table forwards selection and stepping to the
 * model and moves its own selection to follow. A contiguous selection can be copied as
 * tab-separated text.
 */
package com.brabeza.ui;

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
import com.brabeza.spv.DateRange;
import com.brabeza.spv.Messages;

public class ResultTable2 extends JTable implements MouseListener,
		MouseMotionListener, Navigable, KeyListener {
	/**
	 * Created in `setupTable` and shared with the cell renderer; every row lookup goes through it.
	 */
	DataModel model;
	Controller2 controller = null;

	public ResultTable2(Controller2 controller) {
		this.controller = controller;
		setupTable();
	}

	/**
	 * Stores the view order as model indices, with each width at the same position; `setupTable`
	 * reads both lists back by position, so they must stay the same length.
	 */
	private void saveColumnLayout() {
		TableColumnModel model = getColumnModel();
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<Integer> widths = new ArrayList<Integer>();
		for (int i = 0; i < getColumnCount(); i++) {
			TableColumn column = model.getColumn(i);
			// For example, if model column 3 is shown first, `ids` begins with 3.
			ids.add(convertColumnIndexToModel(i));
			widths.add(column.getWidth());
		}
		Settings.columnOrder().setValue(ids);
		Settings.columnWidths().setValue(widths);
	}

	public void setupTable() {
		model = new DataModel(this);
		// Turned off before `setModel` so that no default columns are built; columns come only
		// from the saved layout below.
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		setRowHeight(19);
		setGridColor(Messages.lightGrayColor);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);

		ValueCellRenderer cellRenderer = new ValueCellRenderer(model);

		try {
			ArrayList<Integer> ids = Settings.columnOrder().getValue();
			ArrayList<Integer> widths = Settings.columnWidths().getValue();
			// The `ids` list drives the loop. If `widths` is shorter, `get` throws, the catch
			// below logs it, and the columns added so far remain.
			for (int i = 0; i < ids.size(); i++) {
				int columnId = ids.get(i);
				int width = widths.get(i);
				// The model index selects the caption, which also becomes the column identifier so
				// that `getColumn(name)` in `mouseClicked` can find the column.
				String caption = SettingKind.names[columnId];
				TableColumn column = new TableColumn(columnId, width,
						cellRenderer, null);
				column.setHeaderRenderer(PrintContext.instance.createDefaultRenderer());
				column.setHeaderValue(caption);
				column.setIdentifier(caption);
				addColumn(column);
			}
		} catch (Exception e) {
			Logger2.log(strings[3] + e.getMessage(),
					Level.SEVERE);
		}

		JTableHeader header = getTableHeader();
		header.addMouseMotionListener(this);
		header.addMouseListener(this);
		this.getTableHeader().setReorderingAllowed(false);
		// The table and its header both report to this object; `mouseReleased` tells them apart by
		// the event source's class.
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		this.addKeyListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {

		Point p = e.getPoint();
		int column = convertColumnIndexToModel(columnAtPoint(p));
		int dataRow = rowAtPoint(p);
		Object object = model.getRowObject(dataRow);

		// Check for mouse click on expand/collapse icon
		if (1 == column && object instanceof Account) {
			// Get preceding columns widths
			int currentColumn = 0, x = 0, width = 0;
			// Sums the widths of the view columns to the left of the column named
			// `SettingKind.names[1]`, which gives `x`, that column's left edge in pixels; for
			// example, widths 80 and 120 before it give `x` = 200.
			for (currentColumn = 0; currentColumn < getColumnCount(); currentColumn++) {
				String name = model.getColumnSettings(convertColumnIndexToModel(currentColumn)).name;
				int id = SettingKind.names[1].compareTo(name);
				if (id == 0) {
					break;
				}
				width = getColumn(name).getWidth();
				x += width;
			}

			if (null == getColumn(SettingKind.names[1])) {
				return;
			}

			// Each tree level shifts the icon 15 pixels to the right, after a 4-pixel margin.
			int depth = model.getDepth(dataRow);
			// Offset of the icon by tree depth
			int px = x + 4 + 15 * depth;
			int w = ValueCellRenderer.collapsedIcon.getIconWidth();

			// Tracing `x` = 200 at depth 2: `px` = 234, and with an icon 16 pixels wide, clicks at
			// 235 to 246 toggle the row.
			if (p.x > px && p.x < px + w - 3) {
				try {
					activateRow(dataRow);
				} catch (ClassCastException e2) {
					Logger2.warn(e2.getMessage());
				}
				// Returns so that a click on the icon does not also run the cell action.
				return;
			}
		}

		// Only left-button clicks that `PrintContext` accepts reach the cell action.
		if (PrintContext.acceptsMouseInput(e) && e.getButton() == MouseEvent.BUTTON1) {
			handleCellAction(column, object, dataRow);
		}
	}

	/**
	 * Field kind 1 on an `Account` selects it and fires action 5 with the selection, while on an
	 * `Item` it fires action 2 with the item's details. Field kind 2 reads the cell as a `Date`
	 * and fires action 6 with a range whose start and end are both that date.
	 */
	private void handleCellAction(int column, Object object, int dataRow) {
		switch (SettingKind.resolveValue(column)) {
		case 1:
			if (object instanceof Account) {
				selectEntry(object);
				Action2 action = new Action2(this, getSelectedIndex());
				PrintContext.fireAction(5, action);
			} else if (object instanceof com.brabeza.Item) {
				PrintContext.fireAction(2, ((com.brabeza.Item) object).getDetails());
			}
			break;
		case 2: {
			// For field kind 2 the cell must hold a `Date`; any other value makes this cast throw.
			Date stamp = (Date) model.getValueAt(dataRow, column);
			PrintContext.fireAction(6, new DateRange(stamp, stamp));
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Called to expand/collapse account with children and keep the row
	 * selected.
	 */
	private void activateRow(int dataRow) {
		try {
			Object item = model.getRowObject(dataRow);
			if (item instanceof Account) {
				Account owner = (Account) item;
				// Toggling changes which rows the model shows; the selection is then put back on
				// the same row index.
				model.toggleExpansion(owner.getKey());

				changeSelection(dataRow, 1, false, false);
				// The row object is read again after the toggle rather than reusing `item`.
				Object object = model.getRowObject(dataRow);
				model.selectEntry(object);

				// Makes this table the target of later navigation steps.
				PrintContext.setActiveNavigable(this);
				revalidate();
				repaint();
			}
		} catch (ClassCastException e) {
			throw e;
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Fires when the pointer leaves either the table or its header, since both are registered.
		PrintContext.restoreCursor(true);
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// The same listener serves the table and its header, so the source's class name tells them
		// apart.
		String className = e.getSource().getClass().getName();

		// administrate column order and width based on user changes
		if (className.equals(strings[0])) {
			// A release on the header saves the layout and skips clearing the linked table.
			saveColumnLayout();
			return;
		}
		// A release on the table body clears the selection in the controller's linked table.
		controller.getLinkedTable().clearSelection();
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// Shows a hand cursor over fields that `AppSettings` marks as action fields, and the
		// normal cursor elsewhere.
		if (PrintContext.acceptsMouseInput(e)) {
			try {
				Point p = e.getPoint();
				int column = columnAtPoint(p);
				column = convertColumnIndexToModel(column);
				int fieldId = SettingKind.resolveValue(column);
				boolean actionField = AppSettings.isActionField(fieldId);
				if (actionField) {
					PrintContext.showHandCursor();
				} else {
					PrintContext.restoreCursor(true);
				}
			} catch (Exception e1) {

			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	/**
	 * Copies the selected block as text, with tabs between cells and a newline after each row, the
	 * last row included.
	 */
	public void copySelectionToClipboard() {
		StringBuffer sbf = new StringBuffer();
		int numcols = getSelectedColumnCount();
		int numrows = getSelectedRowCount();
		int[] rowsselected = getSelectedRows();
		int[] colsselected = getSelectedColumns();

		// check if selection is contiguous
		if (!(numrows - 1 == rowsselected[rowsselected.length - 1]
				- rowsselected[0] && numrows == rowsselected.length && (numcols - 1 == colsselected[colsselected.length
				- 1]
				- colsselected[0] && numcols == colsselected.length))) {
			// Reached when the selected rows or columns skip an index; for example, rows 2, 3 and
			// 5 give a count of 3 but span 3, and count minus 1 (2) does not equal the span.
			Logger2.message(20, strings[1]);
			return;
		}

		for (int i = 0; i < numrows; i++) {
			for (int j = 0; j < numcols; j++) {
				Object cellObject = model.getValueAt(rowsselected[i],
						convertColumnIndexToModel(colsselected[j]));
				// Cells in model column 1 are indented by the depth read from model column 7, with
				// one `strings[2]` per level beyond the first, so depth 3 adds two; a null depth
				// counts as 0 and adds none.
				if (convertColumnIndexToModel(colsselected[j]) == 1) {
					/**
					 * Prefix the cell according to its depth in the tree
					 */
					Integer depth = (Integer) model.getValueAt(rowsselected[i], 7);
					if (depth == null) {
						depth = 0;
					}
					for (int k = 1; k < depth; k++) {
						sbf.append(strings[2]);
					}
				}
				if (cellObject == null) {
					sbf.append("");
				} else {
					// `Date` cells add no text but still get their tab, which keeps the columns
					// aligned.
					if (!(cellObject instanceof Date)) {
						sbf.append(cellObject);
					}
				}
				if (j < numcols - 1) {
					sbf.append("\t");
				}
			}
			sbf.append("\n");
		}
		StringSelection stsel = new StringSelection(sbf.toString());
		// The same selection object serves as the clipboard contents and as its owner.
		Toolkit.getDefaultToolkit().getSystemClipboard()
				.setContents(stsel, stsel);
	}

	/**
	 * Refreshes the view.
	 */
	public void refresh() {
		controller.refresh();
	}

	@Override
	public void setEntryIndex(int entryIndex) {
		model.setEntryIndex(entryIndex);
	}

	@Override
	public void selectEntry(Object object) {
		model.selectEntry(object);
	}

	@Override
	public int getSelectedIndex() {
		return model.getSelectedIndex();
	}

	@Override
	public Account getSelectedEntry() {
		return model.getSelectedEntry();
	}

	@Override
	public Account nextEntry() {
		// After stepping, the table selection moves to the current entry's row in column 1;
		// `rowIndexOf` returns -1 when that entry is not shown, and the selection is then left as
		// it was.
		Account selectedAccount = model.nextEntry();
		int dataRow = model.rowIndexOf(model.getCurrentEntry());
		if(dataRow > -1)
			this.changeSelection(dataRow, 1, false, false); // select the current row
		return selectedAccount;
	}

	@Override
	public Account previousEntry() {
		// Mirrors `nextEntry`, stepping backwards.
		Account selectedAccount = model.previousEntry();
		int dataRow = model.rowIndexOf(model.getCurrentEntry());
		if(dataRow > -1)
			this.changeSelection(dataRow, 1, false, false); // select the current row
		return selectedAccount;
	}

	@Override
	public boolean isNavigable() {
		return true;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		char ch = e.getKeyChar();
		boolean zoomKey = (ch == '+' || ch == '-');
		// Enter runs the cell action on the selected cell. The + and - keys toggle expansion only
		// on an `Account` row in model column 1. An accepted key is consumed even when it does
		// nothing.
		if (PrintContext.acceptsKeyInput() && (keyCode == KeyEvent.VK_ENTER || zoomKey)) {
			int dataRow = this.getSelectedRow();
			int currentColumn = this.getSelectedColumn();
			int column = convertColumnIndexToModel(currentColumn);
			Object object = model.getRowObject(dataRow);

			if (zoomKey) {
				if(column == 1) {
					if (object instanceof Account) {
						activateRow(dataRow);
					}
				}
			} else {
				handleCellAction(column, object, dataRow);
			}
			e.consume(); // flag that we handled this
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Declared near the end, but it is initialized when the class loads, before any instance
	 * exists, so the earlier methods find it set.
	 */
	private static final String[] strings = ResultTable2.getStrings();

	/**
	 * Builds four entries, each by XOR-ing its characters with a key that repeats every five
	 * positions.
	 */
	private static String[] getStrings() {
		String[] string = new String[4];
		int index = 0;
		char[] c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 88); break;
				case 1: c[i] = (char) (c[i] ^ 20); break;
				case 2: c[i] = (char) (c[i] ^ 84); break;
				case 3: c[i] = (char) (c[i] ^ 81); break;
				default: c[i] = (char) (c[i] ^ 93);
			}
		}
		string[index] = (new String(c)).intern();
		index = 1;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 88); break;
				case 1: c[i] = (char) (c[i] ^ 20); break;
				case 2: c[i] = (char) (c[i] ^ 84); break;
				case 3: c[i] = (char) (c[i] ^ 81); break;
				default: c[i] = (char) (c[i] ^ 93);
			}
		}
		string[index] = (new String(c)).intern();
		index = 2;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 88); break;
				case 1: c[i] = (char) (c[i] ^ 20); break;
				case 2: c[i] = (char) (c[i] ^ 84); break;
				case 3: c[i] = (char) (c[i] ^ 81); break;
				default: c[i] = (char) (c[i] ^ 93);
			}
		}
		string[index] = (new String(c)).intern();
		index = 3;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 88); break;
				case 1: c[i] = (char) (c[i] ^ 20); break;
				case 2: c[i] = (char) (c[i] ^ 84); break;
				case 3: c[i] = (char) (c[i] ^ 81); break;
				default: c[i] = (char) (c[i] ^ 93);
			}
		}
		string[index] = (new String(c)).intern();
		return string;
	}
}
