/*
 * Table model over the owning SelectionDialog2's item list, with one row per Account. It has a
 * check-box column backed by the dialog's checked array and four read-only text columns. Editing a
 * check box writes to the array, then recollects the dialog's selection and stores it in
 * AppSettings2.
 */
package com.brabeza.gui;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;

public class RecordTableModel2 extends AbstractTableModel
{
    public RecordTableModel2(SelectionDialog2 dialog) {
        this.owner=dialog;
    }

	/**
	 * The row count is read from the dialog on each call, so the checked array must be at least
	 * this long or column 0 throws.
	 */
	@Override
	public int getRowCount() {
		return SelectionDialog2.getItems(owner).size();
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		boolean shortCircuit = AppSettings2.breakLoops;
		switch (columnIndex) {
			case 0:
				return Boolean.valueOf(owner.checked[rowIndex]);
			case 1:
				Object value = ((Account)SelectionDialog2.getItems(owner).get(rowIndex)).getValue(181);
				return value + delimiter;
			// Column 2 indents the name by two delimiters per level of the value under key 8, so
			// depth 2 puts four delimiters before the name; depth 0 or below adds none.
			case 2:
				Account account = (Account)SelectionDialog2.getItems(owner).get(rowIndex);
				int depth = ((Integer)account.getValue(8)).intValue();
				StringBuffer text = new StringBuffer();
				for (int level = 0; level < depth; level++) {
					text.append(delimiter).append(delimiter);
					if (shortCircuit) {
						return text;
					}
				}
				text.append(account.getValue(1).toString());

				return text;
			case 3:
				return DateFormats.formatsByKey((Date)((Account)SelectionDialog2.getItems(owner).get(rowIndex)).getValue(2));
			case 4:
				return DateFormats.formatsByKey((Date)((Account)SelectionDialog2.getItems(owner).get(rowIndex)).getValue(3));
			}
		return "";
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		// Only column 0 is handled; a value that is not a Boolean throws ClassCastException.
		if (columnIndex == 0) {
			owner.checked[rowIndex] = ((Boolean)value).booleanValue();
			fireTableCellUpdated(rowIndex, columnIndex);
			// The checked array is updated first, so collectFrom sees the new state before the
			// selection is saved.
			SelectionDialog2.collectFrom(owner, SelectionDialog2.getSelected(owner));
			AppSettings2.getInstance().setSelectedRecords(SelectionDialog2.getSelected(owner), false);
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return columnIndex == 0;
	}

	@Override
	public Class getColumnClass(int columnIndex)
	{
		// Reporting Boolean makes JTable render and edit column 0 as a check box.
		if (columnIndex == 0) {
			return Boolean.class;
		}
		return super.getColumnClass(columnIndex);
	}

	/**
	 * Shared separator, used both as the value suffix and for indentation. It is built at class
	 * load by XORing the literal's characters with keys that cycle by index modulo 5.
	 */
	final static private String delimiter;
	final SelectionDialog2 owner;

	static {
		char[] chars= "".toCharArray();
		int length=chars.length;
		int index=0;

		boolean more=length>1;
		while (true) {
			if (more) {
				 if (length>index) {
					more = false;
					{

					char key;
					switch (index % 5) {
						case 0:
							key = 0x08;
							break;
						case 1:
							key = 0x03;
							break;
						case 2:
							key = 0x54;
							break;
						case 3:
							key = 0x11;
							break;
						default:
							key = 0x76;
							break;
					}
						chars[index]=(char) (chars[index] ^ key);
					}
					++index;
					continue;
				}
				break;
			}
			more=true;
		}
		delimiter =new String(chars).intern();
	}


}
