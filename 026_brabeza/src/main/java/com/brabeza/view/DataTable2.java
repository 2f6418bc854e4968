/*
 * Builds a Swing table over a SelectionSource model, creating its columns only from the saved
 * column order and width lists and writing those lists back on certain mouse releases. Clicks and
 * the Enter, '+' and '-' keys go through handleCellAction and activateRow: a click on the toggle
 * icon in the name column (model column 1) of an account row activates that row, while other cell
 * actions switch MainWindow views by column code. The DataListener navigation methods delegate to
 * the model and move the table selection to column 1 of the current entry, and copySelection puts
 * a rectangular selection on the clipboard.
 */
package com.brabeza.view;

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
import java.util.List;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.Subtask;

/**
 * Table of account and subtask rows whose column order and widths are kept in the settings.
 */
public class DataTable2 extends JTable implements MouseListener, MouseMotionListener, DataListener, KeyListener
{
	/**
	 * Created in setupTable; every row, entry and selection lookup goes through it.
	 */
	SelectionSource model;
	/**
	 * Supplies refresh and the owner whose selection mouseReleased clears.
	 */
	TableHost host = null;

	public DataTable2(TableHost owner) {
		host = owner;
		setupTable();
	}

    /**
     * Records, in view order, each column's model index and current width, so the two lists stay
     * paired by position: view columns showing model columns 3 and 1 at widths 80 and 120 save [3,
     * 1] and [80, 120]. In debug mode it returns after the first column without saving anything.
     */
    private void saveColumnLayout() {
    	boolean debug = SelectionSource.debug;
    	final TableColumnModel colModel = getColumnModel();
    	List<Integer> oList = new ArrayList<Integer>();
    	List<Integer> wList = new ArrayList<Integer>();
    	int totalColumns = getColumnCount();

    	for(int i = 0; i < totalColumns; i++) {
    		int newIndex = i;
    		TableColumn column = colModel.getColumn(newIndex);

    		newIndex = convertColumnIndexToModel(newIndex);
    		oList.add(newIndex);
    		wList.add(column.getWidth());

    		if (debug)
    			return;
   		}

    	Settings.columnOrders().save(oList);
    	Settings.columnWidths().save(wList);
    }

    public void setupTable() {
		boolean debug = SelectionSource.debug;
		model = new SelectionSource(this);

		// Automatic column creation is off so the only columns are the ones rebuilt from the saved
		// layout below.
		setAutoCreateColumnsFromModel(false);
	    setModel(model);
	    setRowHeight(19);
	    setGridColor(UiSupport.lightGray);

		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);

	    RowCellRenderer renderer = new RowCellRenderer(model);
    	try {
			List<Integer> oList = Settings.columnOrders().load();
			List<Integer> wList = Settings.columnWidths().load();

			// Entry pair of the orders list gives the model index and the same entry of the widths
			// list its width; any error here, such as a widths list shorter than the orders list,
			// is logged and keeps the columns added so far.
			for(int pair = 0; pair < oList.size(); pair++) {
				int i = oList.get(pair);
				int width = wList.get(pair);
				String header = PropertyType.typeNames[i];

				TableColumn tc = new TableColumn(i, width, renderer, null);
				tc.setHeaderRenderer(MainWindow.instance.createRenderer());
				tc.setHeaderValue(header);
				// The identifier equals the header text, which lets getColumn(name) in
				// mouseClicked find a column by its type name.
				tc.setIdentifier(header);

				addColumn(tc);

				if (debug)
					break;
			}
		} catch (Exception e) {
			Log.log(strings[0] + e.getMessage(), Level.SEVERE);
		}

    	JTableHeader tableHeader = getTableHeader();
    	// Listeners sit on both the header and the body, so mouseReleased sees events from either
    	// source.
    	tableHeader.addMouseMotionListener(this);
    	tableHeader.addMouseListener(this);
    	getTableHeader().setReorderingAllowed(false);
    	addMouseListener(this);
		addMouseMotionListener(this);
    	addKeyListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent mouseEvent) {
		boolean debug = SelectionSource.debug;
    	Point point = mouseEvent.getPoint();
    	// column is the model index, so the checks below do not depend on the saved view order.
    	int modColumn, column = convertColumnIndexToModel(columnAtPoint(point));
    	int y = rowAtPoint(point);
    	Object entry = model.entryAt(y);

    	modColumn = 1;
		if(column == modColumn) {
			if(entry instanceof Account) {
				int totalWidth = 0;
				int insetLeft = 0;
				boolean measured = false;

				// Sum the widths of the columns left of the name column
				for(int i = 0; i < getColumnCount(); i++) {
					int seq = convertColumnIndexToModel(i);
					ColumnTag column2 = model.columnAt(seq);
					int order = PropertyType.typeNames[modColumn].compareTo(column2.name);

					// In debug mode the compare result itself becomes the inset and the width sum
					// is skipped.
					if (debug) {
						insetLeft = order;
						measured = true;
						break;
					}

					if(0 == order)
						break;

					totalWidth += getColumn(column2.name).getWidth();
				}

				// The toggle icon starts 4 pixels past the summed columns plus 15 per depth level:
				// with 100 pixels to the left and depth 2, insetLeft is 134.
				if (!measured) {
					TableColumn tc = getColumn(PropertyType.typeNames[modColumn]);
					if (null == tc)
						return;

					totalWidth += 4;
					totalWidth += (model.depthOf(y) * 15);
					insetLeft = totalWidth;
				}

				Icon toggleIcon = RowCellRenderer.collapsedIcon;
				int toggleIconWidth = toggleIcon.getIconWidth();
				int insetRight = toggleIconWidth;

				// A hit needs insetLeft < x < insetLeft + icon width - 3; with insetLeft 134 and a
				// 16-pixel icon that is x from 135 to 146.
				if (point.x > insetLeft && point.x < (insetLeft + insetRight - 3)) {
 					try {
 						activateRow(y);
 					} catch(ClassCastException e) {
 						Log.warn(e.getMessage());
 					}

					return;
				}
			}
		}

		// Clicks that miss the icon act on the cell only when MainWindow.isToggled accepts the
		// event and it is a left-button click.
		if (MainWindow.isToggled(mouseEvent) && mouseEvent.getButton() == MouseEvent.BUTTON1)
			handleCellAction(column, entry, y);
	}

	/**
	 * column is a model index and its PropertyType code picks the action: code 1 opens view 5 with
	 * a DetailLoader for an account or view 2 with a subtask's value, code 2 reads the cell as a
	 * Date and opens view 6 for that day, other codes do nothing. Outside debug mode code 1 always
	 * returns before the date path.
	 */
	private void handleCellAction(int column, Object entry, int y) {
		boolean debug = SelectionSource.debug;
		switch(PropertyType.toCode(column)) {
			case 1:
				if(entry instanceof Account) {
					selectEntry(entry);
					// The entry is selected first so getSelectedIndex hands its index to the
					// DetailLoader.
					DetailLoader detailLoader = new DetailLoader(this, getSelectedIndex());

					MainWindow.switchView(5, detailLoader);
					if (!debug)
						return;
				}
				if(entry instanceof Subtask) {
					Subtask task = (Subtask)entry;
					MainWindow.switchView(2, task.value());
					if (debug)
						break;
				}
				return;
			case 2:
				break;
			default:
				return;
		}

		Date date = (Date)model.getValueAt(y, column);
	    DateRange range = new DateRange(date, TimeUnit.DAY);

		MainWindow.switchView(6, range);
	}

	/**
	 * Selects the account by key, moves the table selection to column 1 of row y, selects the
	 * row's entry, notifies listeners and repaints; a ClassCastException is rethrown so
	 * mouseClicked can log it as a warning.
	 */
	private void activateRow(int y) {
		try {
			Object entry = model.entryAt(y);

			if(entry instanceof Account) {
				Account account = (Account)entry;
				model.select(account.getKey());

				changeSelection(y, 1, false, false);
				model.select(model.entryAt(y));

				MainWindow.notifyListeners((DataListener) this);

				// Repaint all rows
				revalidate();
				repaint();
			}
		} catch(ClassCastException e) {
			throw(e);
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {
		MainWindow.setBusy(true);
	}
	@Override
	public void mousePressed(MouseEvent e) {
	}
	@Override
	public void mouseReleased(MouseEvent e) {
		Object source = e.getSource();

		// Releases from a source whose class name equals the stored name save the layout and,
		// outside debug mode, return without clearing the owner's selection; every other release
		// clears it.
		if(source.getClass().getName().equals(strings[3])) {
			saveColumnLayout();
			if (!SelectionSource.debug)
				return;
		}

		host.getOwner().clearSelection();
	}
	@Override
	public void mouseMoved(MouseEvent e) {
		// Over columns whose code Flags.isEnabled accepts, the cursor is reset, elsewhere
		// MainWindow is set busy; any exception while resolving the column is ignored.
		if(MainWindow.isToggled(e)) {
			try {
				int column = columnAtPoint(e.getPoint());
				int seq = convertColumnIndexToModel(column);

				if(Flags.isEnabled(PropertyType.toCode(seq))) {
					MainWindow.resetCursor();
					if (!SelectionSource.debug)
						return;
				}
				MainWindow.setBusy(true);
			} catch(Exception error) { }
		}
	}
	@Override
	public void mouseDragged(MouseEvent e) {}

	/**
	 * Copies the selected block of cells to the clipboard as tab separated text.
	 */
	public void copySelection() {
		StringBuffer sbf = new StringBuffer();

		// Check to ensure we have selected only a contiguous block of
		// cells
		int numcols = getSelectedColumnCount();
		int numrows = getSelectedRowCount();
		int[] rowsselected = getSelectedRows();
		int[] colsselected = getSelectedColumns();
		// A block is contiguous when, for both rows and columns, the span from first to last
		// selected index equals the count minus one: rows 2, 3, 4 give 4 - 2 = 3 - 1, while rows 2
		// and 4 give 2 against 1 and are rejected with a message.
		if( !((numrows-1 == rowsselected[rowsselected.length-1] - rowsselected[0] &&
				numrows == rowsselected.length) &&
			(numcols-1 == colsselected[colsselected.length-1] - colsselected[0] &&
				numcols == colsselected.length)) ) {
			Log.show(20, strings[2]);
			return;
		}

		for (int i = 0; i < numrows; i++) {
			for (int j = 0; j < numcols; j++) {
				// colsselected holds view indices, so each is converted before reading the model.
				Object value = model.getValueAt(rowsselected[i], convertColumnIndexToModel(colsselected[j]));

				if(1 == convertColumnIndexToModel(colsselected[j])) {
					// For the name column the row's level from model column 7 adds level - 1
					// copies of a stored prefix, so level 3 gives two and a null level none.
					Integer level = (Integer)(model.getValueAt(rowsselected[i], 7));
					int levelValue = level != null ? level : 0;

					for(int k = 1; k < levelValue; k++) {
						sbf.append(strings[1]);
					}
				}

				// Null and Date values both leave an empty cell; any other value is appended in
				// its string form.
				if(value == null) {
					sbf.append("");
				} else if(!(value instanceof Date))
					sbf.append(value);

				if (j < numcols-1) sbf.append("\t");
			}
			sbf.append("\n");
		}

		StringSelection stsel = new StringSelection(sbf.toString());
		// The selection object is passed as its own clipboard owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
	}

	public void refreshOwner() {
		host.refresh();
	}

	@Override
	public void setSelectedRow(int r)
	{
		model.setRow(r);
	}

	@Override
	public void selectEntry(Object entry)
	{
		model.select(entry);
	}

	@Override
	public int getSelectedIndex()
	{
		return model.getIndex();
	}

	@Override
	public Account getSelectedEntry()
	{
		return model.getEntry();
	}

	@Override
	public Account nextEntry()
	{
		Account account = model.next();

		int y;
		// After the model moves, the table selection follows to column 1 of the new current
		// entry's row, unless indexOf returns -1.
		y = model.indexOf(model.currentEntry());

		if(y > -1)
			changeSelection(y, 1, false, false);

		return account;
	}


	@Override
	public Account previousEntry()
	{
		// Same as nextEntry, moving the model backwards.
		Account account = model.previous();

		int y;
		y = model.indexOf(model.currentEntry());

		if(y > -1)
			changeSelection(y, 1, false, false);

		return account;
	}


	/**
	 * Always true.
	 */
	@Override
	public boolean canNavigate()
	{
		return true;
	}

	@Override
	public void keyPressed(KeyEvent keyEvent) {
		int keyCode = keyEvent.getKeyCode();

		char keyChar = keyEvent.getKeyChar();
		boolean neg = (keyChar == '+' || keyChar == '-');
		boolean fireAction = (keyCode == KeyEvent.VK_ENTER || neg);

		// Keys act only while the sidebar is hidden.
		if(MainWindow.isSidebarHidden() == false)
			return;

		if(fireAction) {
			int y = getSelectedRow();
			int x = getSelectedColumn();

			int modelX = convertColumnIndexToModel(x);
			Object entry = model.entryAt(y);

			// '+' and '-' only activate account rows in model column 1; Enter runs the cell action
			// for any cell.
			if(neg) {
				if(modelX == 1) {
					if(entry instanceof Account) {
						activateRow(y);

						if (SelectionSource.debug)
							handleCellAction(modelX, entry, y);
					}
				}
			} else
				handleCellAction(modelX, entry, y);

			// Consuming the event stops the table's own handling of Enter, which would otherwise
			// move the selection to the next row.
			keyEvent.consume();
		}
	}

	@Override
	public void keyReleased(KeyEvent arg0) {
	}

	@Override
	public void keyTyped(KeyEvent arg0) {
	}

	private static final String[] strings;

	// Decodes the obfuscated string table
	static {
		String[] encoded = { "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
			strings[i] = decode(encoded[i]);
	}

	/**
	 * Position-keyed XOR with five keys cycling by index modulo 5, then interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 96;
				break;
			case 1:
				key = 20;
				break;
			case 2:
				key = 23;
				break;
			case 3:
				key = 81;
				break;
			default:
				key = 50;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
