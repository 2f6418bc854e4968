/*
 * Shows the items held by a SelectionDialog2 as a five-column Swing table. Each row is an Account
 * with a check box, a padded value, an indented name and two formatted dates. Rows are fetched
 * again from SelectionDialog2.getItems on every call, so the row count and cell values follow that
 * list with no caching. Only the check box column can be edited. Toggling it writes into the
 * dialog's checked array, rebuilds the dialog's selection and passes that selection to AppState.
 */
package com.brabeza.gui;

import com.brabeza.Account;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class RecordTableModel extends AbstractTableModel {

	final SelectionDialog2 dialog;

    public RecordTableModel(SelectionDialog2 ticketSelectionDialog) {
    	dialog = ticketSelectionDialog;
    }

    /**
     * Read on every call, so after a change event the table follows additions to or removals from
     * the dialog's list.
     */
    public int getRowCount() {
		return SelectionDialog2.getItems(dialog).size();
	}

	public int getColumnCount() {
		return 5;
	}

	/**
	 * Each case fetches the row's Account again and reads one field by its numeric key. Column 2
	 * puts two FILLER copies per level from field 8 before the text of field 1, so level 2 gives
	 * four copies and then the name.
	 */
	public Object getValueAt(int rowIndex, int colmnIndex) {
		boolean newlab=AppState.flowFlag;
		switch (colmnIndex) {
		case 0:
			return dialog.checked[rowIndex];
		case 1:
			Account record = (Account)SelectionDialog2
					.getItems(dialog).get(rowIndex);

			Object value = record
					.getValue(181);
			return value + FILLER;
		case 2:
			Account record00 = (Account)SelectionDialog2
					.getItems(dialog).get(rowIndex);
			int level00 = ((Integer)record00
					.getValue(8));
			StringBuffer nameBuf =new StringBuffer();
			for(int i=0;i<level00;i++){
				nameBuf.append(FILLER).append(FILLER);
				if(newlab){return nameBuf;}
			}
			nameBuf.append(
					record00
					.getValue(1).toString());
			return nameBuf;
		case 3:
			Account record0 = (Account)SelectionDialog2
					.getItems(dialog).get(rowIndex);

			Date date = (Date)record0
					.getValue(2);

			return DateFormats.formatWithSystemPattern(date);
		case 4:
			Account record1 = (Account)SelectionDialog2
					.getItems(dialog).get(rowIndex);
			Date date1 = (Date)record1
					.getValue(3);

			return DateFormats.formatWithSystemPattern(date1);
		default:
			return "";
		}
	}

	// stores the check box state and passes the new selection on to AppState
	public void setValueAt(Object obj, int rowIndex,
			int colmnIndex) {
		if (colmnIndex == 0) {
			// check box
			dialog.checked[rowIndex] = ((Boolean) obj)
					.booleanValue();
			// The checked array is written before collectSelectedInto runs, so the rebuilt
			// selection already holds the new box state when it is passed to AppState.
			fireTableCellUpdated(rowIndex, colmnIndex);
			SelectionDialog2
					.collectSelectedInto(dialog, SelectionDialog2
							.getSelection(dialog));
			AppState.getInstance().updateSelection(SelectionDialog2
					.getSelection(dialog), false);
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex == 0;
	}

	/**
	 * Returning Boolean.class for column 0 makes JTable draw and edit that column as a check box.
	 * The other columns fall back to the AbstractTableModel default.
	 */
	public Class getColumnClass(int columnIndex) {
		if (columnIndex == 0) {
			return Boolean.class;
		}
		return super.getColumnClass(columnIndex);
	}

	/**
	 * Padding text used by columns 1 and 2. It is built once by the static block below and
	 * interned.
	 */
	private static final String FILLER;

	// Decodes the text (each char XORed with a five-byte key)
	static {
		char[] chars = "".toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			char c = chars[pos];
			int s = 0;
			switch (pos % 5) {
			case 0: s = 74;
			break;
			case 1: s = 49;
			break;
			case 2: s = 80;
			break;
			case 3: s = 61;
			break;
			default: s = 112;
			}
			chars[pos] = (char)(c ^ s);
		}
		FILLER = new String(chars).intern();
	}
}
