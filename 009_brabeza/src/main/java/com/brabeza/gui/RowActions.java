/*
 * Static helpers that react to clicks on record table rows. tryOpenRecord handles clicks in model
 * column 1: it opens the record when it is openable and not yet open, otherwise selects it, and
 * then notifies Listeners. dispatchRowAction acts on the clicked column's kind by setting the
 * current item, switching the view or checking a hyperlink path.
 */
package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

import java.util.Date;

import com.brabeza.Account;
import com.brabeza.ColumnDefs;

public class RowActions
{
	private static final String labels = decode("");

	// Reverses the XOR masking applied to the string literal.
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 60;
				break;
			case 1:
				key = 36;
				break;
			case 2:
				key = 84;
				break;
			case 3:
				key = 19;
				break;
			default:
				key = 65;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static boolean tryOpenRecord(RecordTableModel model, ColumnTable table, int mousex,int mousey)
	{
		// The mousex and mousey arguments are used as a row index and a view column index, not as
		// pixel positions.
		int row = model.getVisibleIndex(mousex);
		int col = table.convertColumnIndexToModel(mousey);

		if(1==col)
		{

			Account selectedRecord = model.getRecord(row);

			Object type = selectedRecord.getField(7);
			// A record whose field 7 equals the configured string is not handled, and false is
			// returned just as for any column other than 1.
			if(type.equals(AppConstants.getString(labels)))return false;



			if(selectedRecord.isOpenable() && !SPVFrame.isOpened(selectedRecord))
			{
				SPVFrame.instance.openItem(selectedRecord);
				model.setRowSelected(selectedRecord.getId(), true);
				if(ProjectTab.enabled)model.selectRow(selectedRecord.getId());
			}
			else model.selectRow(selectedRecord.getId());
			Listeners.getInstance().fireSelected(selectedRecord);

			return true;
		}
		return false;
	}

	public static void dispatchRowAction(RecordTableModel model, int row, int column, TableHost activetable, String basepath)
	{

		Account selectedRecord = model.getRecord(row);
		boolean skipval = ProjectTab.enabled;

		switch(ColumnDefs.get(column).getKind())
		{
		case TASK:
			activetable.setCurrentItem(selectedRecord);
			// Each case returns after its own work while ProjectTab.enabled is false. When it is
			// true, control carries on into the cases that follow.
			if(!skipval)return;

		case RESOURCE_NAMES:
			if(((String)selectedRecord.getField(6)).length() <= 0)return;
			SPVFrame.switchView(2, selectedRecord);
			if(!skipval)return;

		case DATE:
			Date date = (Date) model.getRecordValue(row, column);
			if(null == date)return;
			SPVFrame.switchView(6, new DateSelection(date, Period.DAY));
			if(!skipval)return;

		case HYPERLINK:
			String rel_path = (String) selectedRecord.getField(186);
			String ext_path = (String) selectedRecord.getField(187);
			String full_path;
			// The extension path is appended only when it is non-empty. With no extension, the
			// relative path alone is checked against basepath.
			if(ext_path != null && ext_path.length() > 0) full_path = rel_path+ "" + ext_path;
			else full_path = rel_path;
			ResourceUtil.validatePath(full_path,basepath);


		default:
			break;

		}


	}
}
