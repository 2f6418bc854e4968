/*
 * Handles clicks on entry table cells. toggleEntry opens or selects the entry behind a row and
 * records it in the item history. handleCellClick runs the action tied to the clicked column's
 * type. Both read EntryTablePanel.guardCounter, which decides whether selection follows opening
 * and whether column actions chain into one another.
 */
package com.brabeza.ui;

import com.brabeza.ColumnInfo;
import com.brabeza.Account;
import com.brabeza.spv.AppContext2;
import java.util.Date;

/**
 * Defines actions that can be executed on table columns.
 */
public class ColumnActions {

	/**
	 * Key of the message that marks entries which cannot be toggled.
	 */
	private static final String typeKey;

	static {
		// Each character is XORed with a key chosen by its position modulo 5, so the five keys
		// repeat in order; the result is interned.
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 85;
					break;
				case 1:
					key = 27;
					break;
				case 2:
					key = 109;
					break;
				case 3:
					key = 12;
					break;
				default:
					key = 68;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		typeKey = new String(chars).intern();
	}
	
	public static boolean toggleEntry(EntryTableModel model, ResultTable table,
			int rowIndex, int colIndex) {
		int modelRow = model.modelToView(rowIndex);
		// Only model column 1 toggles, whatever order the view shows the columns in.
		if (1 != table.convertColumnIndexToModel(colIndex)) {
			return false;
		}
		Account entry = model.rowAt(modelRow);
		if (entry.getAttribute(7).equals(Messages.getMessage(typeKey))) {
			return false;
		}
		// open the entry if it is downloaded but not opened yet
		if (entry.isDownloaded() && !AppContext2.isOpened(entry)) {
			AppContext2.instance.openFile(entry);
			model.setChecked(entry.getId(), true);
			// After opening, the entry is selected only while guardCounter is nonzero; otherwise
			// it is just checked.
			if (EntryTablePanel.guardCounter != 0) {
				model.setSelected(entry.getId());
			}
		} else {
			model.setSelected(entry.getId());
		}
		ItemHistory.getInstance().record(entry);
		return true;
	}

	public static void handleCellClick(EntryTableModel model, int rowIndex, int colIndex,
			CellHandler handler, String validationtKey) {
		// Read once, so every case sees the same value.
		int guardCounter = EntryTablePanel.guardCounter;
		Account entry = model.rowAt(rowIndex);
		switch (ColumnInfo.forIndex(colIndex).getType()) {
			case TASK:
				handler.handle(entry);
				// With a zero counter each case stops after its own action. With a nonzero counter
				// it falls through, so a TASK click can also show view 2, the date view and the
				// validation, until an empty attribute 6 or a null date breaks out.
				if (guardCounter == 0) {
					break;
				}
			case RESOURCE_NAMES:
				if (((String) entry.getAttribute(6)).length() <= 0) {
					break;
				}
				AppContext2.showView(2, entry);
				if (guardCounter == 0) {
					break;
				}
			case DATE:
				Date date = (Date) model.getCellText(rowIndex, colIndex);
				if (null == date) {
					break;
				}
				AppContext2.showView(6,
						new DateSpan(date, DateUnit.DAY));
				if (guardCounter == 0) {
					break;
				}
			case HYPERLINK:
				String name = (String) entry.getAttribute(186);
				String extension = (String) entry.getAttribute(187);
				// The extension is added only when present and non-empty.
				if (null != extension && extension.length() > 0) {
					name += "" + extension;
				}
				Theme.validateWithFallback(name, validationtKey);
			default:
				break;
		}
	}
}
