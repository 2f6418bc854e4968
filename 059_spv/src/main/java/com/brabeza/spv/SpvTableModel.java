/*
 * Adapts a list of Account records to a Swing table. loadRows copies the tree's accounts into
 * rows, builds an id-to-position index and a RowSelection, and marks every row visible. getValueAt
 * maps a visible row to a stored row and a column to a field number, and formatCell turns that
 * field into display text. Mutators only change the selection and mark the model stale;
 * getRowCount, getValueAt and toRowIndex then rebuild visibleRows lazily. A selected stored index
 * is moved through visible rows by nextRow and previousRow, and rows reported by a view as added
 * are inserted after their parent.
 */
package com.brabeza.spv;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.Alignment;
import com.brabeza.ChildEntry;
import com.brabeza.ChildList;
import com.brabeza.Column;
import com.brabeza.FieldCatalog;
import com.brabeza.FieldType;
import com.brabeza.Gender;
import com.brabeza.OrgLevel;
import com.brabeza.ProjectWindow;
import com.brabeza.Quantity;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJConstraintType;
import com.brabeza.steelj.SteelJTaskMode;
import com.brabeza.steelj.SteelJTaskType;
import com.brabeza.viewer.RuntimeFlags;
import com.brabeza.WorkerStatus;

public class SpvTableModel extends AbstractTableModel implements TableColumnModelListener , RowNavigator, ViewListener
{
	/**
	 * Texts returned by formatCell for boolean fields.
	 */
	static final String trueLabel = StringDecoder.decode(decodeString(decodeChars("")));
	static final String falseLabel = StringDecoder.decode(decodeString(decodeChars("")));
	private Vector<Account> rows = null;
	private RowSelection selection = null;
	/**
	 * Number of visible rows; equals visibleRows.length after a load or refresh.
	 */
	private int rowCount = 0;
	private boolean stale = false; // true -> needs to update visibleRows.
	/**
	 * Per-row flags indexed like rows, replaced from the selection on each refresh.
	 */
	private boolean included[];
	/**
	 * Maps visible position to stored index in rows, in ascending order; for example included
	 * {true,false,true} gives {0,2}.
	 */
	private int visibleRows[];
	/**
	 * Account id to position in rows; rebuildIndex refills it whenever rows changes.
	 */
	private HashMap<Integer, Integer> rowIndexById;
	private Vector<Column> columns = null;
	/**
	 * Stored index into rows, not a visible position; -1 means nothing selected.
	 */
	private int selectedIndex = -1;
	/**
	 * Largest field-8 value seen while loading or adding rows.
	 */
	private int maxLevel = 0;

	/**
	 * Label and message texts looked up by position; formatCell passes labels through
	 * StringDecoder.decode, while log messages append entries as they are.
	 */
	private static final String labelTable[] =
			{
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			};

	/**
	 * The selection stays null until loadRows runs, so methods that use selection, included or
	 * visibleRows need a load first; registering with ListenerRegistry lets view events reach this
	 * model.
	 */
	public SpvTableModel()
	{
		rows = new Vector<Account>();
		rowIndexById = new HashMap<Integer, Integer>();
		initColumns();
		ListenerRegistry.getInstance().register(this);
	}

	/**
	 * Builds 228 columns, one per field position, replacing any earlier set; widths default to 60
	 * and right-aligned, with field 0 at 25 and wider left-aligned columns for fields 1, 6, 150 to
	 * 179 and 184.
	 */
	public void initColumns()
	{
		// A nonzero RuntimeFlags.flag ends the loop after its first pass, leaving only column 0.
		int flowFlag = RuntimeFlags.flag;
		columns = new Vector<Column>(228);
		Column col;
		for (int i = 0; i < 228; i++)
		{
			int w = 60;
			Alignment align = Alignment.RIGHT;

			switch (i)
			{
				case 0:
					w = 25;
					break;
				case 1:
					w = 280;
					align = Alignment.LEFT;
					break;
				case 6:
					w = 210;
					align = Alignment.LEFT;
					break;
				case 150:
				case 151:
				case 152:
				case 153:
				case 154:
				case 155:
				case 156:
				case 157:
				case 158:
				case 159:
				case 160:
				case 161:
				case 162:
				case 163:
				case 164:
				case 165:
				case 166:
				case 167:
				case 168:
				case 169:
				case 170:
				case 171:
				case 172:
				case 173:
				case 174:
				case 175:
				case 176:
				case 177:
				case 178:
				case 179:
				case 184:
					w = 150;
					align = Alignment.LEFT;
					break;
			}

			// In scale mode 1 each width goes through SpvUtils.scale before the column is built,
			// so all columns, the defaults included, are scaled.
			if (SpvUtils.getScaleMode() == 1)
			{
				w = (int) SpvUtils.scale((float) w);
			}

			col = new Column(i, align, w);
			columns.add(col);
			if (flowFlag != 0)
			{
				break;
			}
		}
	}

	/**
	 * Compacts the selection's included flags into stored indexes, first into a scratch array as
	 * long as the flags, then into an exact-size visibleRows; clearing stale lets later reads skip
	 * this work.
	 */
	public void refreshVisibleRows()
	{
		int flowFlag = RuntimeFlags.flag;
		included = selection.getIncludedFlags();
		int validRows[] = new int[included.length];
		int idx = 0;
		for (int i = 0; i < included.length; i++)
		{
			if (included[i]) validRows[idx++] = i;
			if (flowFlag != 0) break;
		}
		rowCount = idx;
		visibleRows = new int[rowCount];
		System.arraycopy(validRows, 0, visibleRows, 0, rowCount);
		stale = false;
	}

	@Override
	public int getRowCount()
	{
		// The lazy rebuild keeps the count in step with selection changes made since the last
		// refresh.
		if (stale) refreshVisibleRows();
		return rowCount;
	}

	@Override
	public int getColumnCount()
	{
		return columns.size();
	}

	@Override
	public String getColumnName(int i)
	{
		return getColumn(i).getName();
	}

	public Column getColumn(int i)
	{
		return columns.elementAt(i);
	}

	@Override
	public boolean isCellEditable(int i, int j)
	{
		return false;
	}

	/**
	 * Here i is a visible row and j a table column; positions outside either range give an empty
	 * string instead of an exception, and the column's field index, not j, picks the field.
	 */
	@Override
	public Object getValueAt(int i, int j)
	{
		if (stale) refreshVisibleRows();
		if ((i >= 0 && i < visibleRows.length) && (j >= 0 && j < columns.size()))
			return getCellValue(visibleRows[i], getColumn(j).getFieldIndex());
		else
			return "";
	}

	
	/**
	 * Takes a stored row index, unlike getValueAt; rows outside rows give an empty string.
	 */
	public Object getCellValue(int i, int j)
	{
		if ((i >= 0 && i < rows.size()))
			return formatCell(j, rows.elementAt(i));
		else
			return "";
	}

	/**
	 * Field numbers of 228 and above are logged and shown empty; duration-typed fields prefer the
	 * account's duration text; listed fields get override text, boolean labels, joined lists or
	 * enum labels; any other field is returned raw.
	 */
	private Object formatCell(int j, Account node)
	{
		int flowFlag = RuntimeFlags.flag;
		if (j >= 228)
		{
			ErrorLog.error(StringDecoder.decode(labelTable[6]));
			return "";
		}
		
		// This catalogue check runs before the switch, so a duration-typed field never reaches a
		// numbered case.
		if(FieldCatalog.get(j).getType() == FieldType.DURATION)
		{
			String s = node.getDurationText();
			if(s == null || s == "")
				return new BrabezaDuration((SteelJDuration)node.getField(j));
			else
				return s;
		}

		switch (j)
		{
			case 1:
			case 6:
			{
				String s = (String) node.getField(j);
				return s != null ? s : "";
			}

			// The account's id text wins when present; otherwise the raw field is shown.
			case 2:
				String idText = node.getIdText();
				if(idText != null && idText != "")
				{
					return idText;
				}
				else
				{
					return node.getField(j);
				}

			// Chain text works like id text: present text wins over the raw field.
			case 3:
				String chainStr = node.getChainText();
				if(chainStr != null && chainStr != "")
				{
					return chainStr;
				}
				else
				{
					return node.getField(j);
				}

			// These fields are unboxed from Boolean, so a null value throws NullPointerException.
			case 7:
			case 11:
			case 60:
			case 61:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 79:
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
			case 90:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 139:
			case 189:
			case 191:
			{
				boolean tl = (Boolean) node.getField(j);
				return tl ? trueLabel : falseLabel;
			}

			// Appends field 0 of each child's account in list order, then a result longer than one
			// character loses its last character.
			case 9: // child nodes
			{
				ChildList subordinates = (ChildList) node.getField(9);

				String list = "";
				if (null != subordinates)
				{
					for (Object item : subordinates.getEntries())
					{
						Account a = ((ChildEntry) item).getAccount();
						list += a.getField(0) + "";
						if (flowFlag != 0) return list;
					}
				}
				// drop the last character
				if (list.length() > 1) list = list.substring(0, list.length() - 1);
				return list;
			}

			// A constraint type with no WorkerStatus gives an empty cell, as does a status without
			// a case below.
			case 25:
			{
				WorkerStatus ws = WorkerStatus.getInstance((SteelJConstraintType) node.getField(j));
				if (null == ws) return "";
				switch (ws)
				{
					case RESIGNED:
						return StringDecoder.decode(labelTable[13]);
					case ACTIVE:
						return StringDecoder.decode(labelTable[16]);
					case LOANED:
						return StringDecoder.decode(labelTable[8]);
					case INACTIVE:
						return StringDecoder.decode(labelTable[4]);
					case FIREDUNSUITABLE:
						return StringDecoder.decode(labelTable[5]);
					case TERMINATED:
						return StringDecoder.decode(labelTable[11]);
					case RETIRED:
						return StringDecoder.decode(labelTable[10]);
					case RECLASSIFIED:
						return StringDecoder.decode(labelTable[7]);
				}
				return "";
			}

			// Any gender other than MALE or FEMALE gets the third label; a null from getInstance
			// would throw at the switch.
			case 180:
				Gender gender = Gender.getInstance((SteelJTaskType) node.getField(j));
				switch (gender)
				{
					case MALE:
						return StringDecoder.decode(labelTable[14]);
					case FEMALE:
						return StringDecoder.decode(labelTable[9]);
					default:
						return StringDecoder.decode(labelTable[12]);
				}
			// Falls back to field 10 only when field 182 is null; an empty string is shown as it
			// is.
			case 182:
				String svcid = (String) node.getField(j);
				if (null == svcid) svcid = (String) node.getField(10);
				return svcid;

			// A value equal to labelTable[3] shows as null; otherwise a leading labelTable[3] is
			// removed and then the last character is dropped.
			case 185:
				String svcid2 = (String) node.getField(j);
				if (svcid2 != null && svcid2.length() > 0 )
				{
					if (svcid2.equals(labelTable[3]))
						return null;
					else
					{
						// Strip a leading marker and the last character.
						StringBuffer sb = new StringBuffer(svcid2);
						int idx = sb.indexOf(labelTable[3]);
						if (idx == 0)
							sb.delete(idx, labelTable[3].length());
						if (svcid2.endsWith(""))
							sb.deleteCharAt(sb.length() - 1);
						svcid2 = sb.toString();
					}
				}
				return svcid2;

			// Uses field 186 when it is non-empty and not labelTable[3]; otherwise the raw field
			// 185 under the same test, and null if that fails too.
			case 186:
				String svcid3 = (String) node.getField(j);
				if (null == svcid3 || svcid3.length() < 1 || svcid3.equals(labelTable[3]))
				{
					svcid3 = (String) getFieldValue(node, 185);
					if(null == svcid3 || svcid3.length() < 1 || svcid3.equals(labelTable[3]))
					{
						svcid3 = null;
					}
				}
				return svcid3;

			// Looks up each lineage id in the project window, skips ids with no account and
			// appends field 0 of the others; as with children, a result longer than one character
			// loses its last character.
			case 188:
				LinkedList<Integer> lineageUids = node.getLineageIds();

                if (null == lineageUids || lineageUids.size() == 0) return "";

				String list = "";
				for (Integer cuid : lineageUids)
				{
					Account a = SPVFrame.getProjectWindow().findAccount(cuid);
					if (flowFlag != 0)
					{
						return list;
					}
					if (a != null)
					{
						list += a.getField(0) + "";
					}

					if (flowFlag != 0) break;
				}

				// drop the last character
				if (list.length() > 1) list = list.substring(0, list.length() - 1);
				return list;
			// Field 190 is always shown as null.
			case 190:
				return null;
			case 227:
				// AVP has its own label; every other level shares labelTable[2].
				OrgLevel level = OrgLevel.getInstance((SteelJTaskMode) node.getField(j));
				switch (level)
				{
					case AVP:
						return StringDecoder.decode(labelTable[15]);
					default:
						return StringDecoder.decode(labelTable[2]);
				}

			default:
				return node.getField(j);
		}
	}

	/**
	 * Takes a stored row and a field number. Null and non-String values count as empty, a
	 * non-String one also being logged; strings must then pass StringDecoder.isValid.
	 */
	public boolean isCellNonEmpty(int row, int col)
	{
		String value = null;
		Object cellVal = null;
		try
		{
			cellVal = getCellValue(row, col);
			if(cellVal != null)
				value = (String) cellVal;
		}
		catch (ClassCastException e)
		{
			ErrorLog.error(SpvTableModel.labelTable[21] + cellVal);
		}

		return (null != value && StringDecoder.isValid(value));
	}

	/**
	 * Passing no listener means no max-level callback follows.
	 */
	public void loadRows(ProjectWindow tree) throws OutOfMemoryError, Exception
	{
		loadRows(tree, false, null);
	}
	
	/**
	 * Replaces rows, selection, included and visibleRows with fresh ones built from the tree's
	 * accounts in tree order, then rebuilds the id index. An empty tree returns early with the old
	 * rows kept but maxLevel reset to 0. An exception is logged and ends the load before any
	 * listener is told; the listener hears maxLevel only when not called from a filter.
	 */
	public void loadRows(ProjectWindow tree, boolean calledFromFilter, FilterListener listener) throws OutOfMemoryError, Exception
	{
		int flowFlag = RuntimeFlags.flag;
		maxLevel = 0;

		try
		{
			LinkedList nodeList = tree.getAccounts();
			if (0 == nodeList.size())
			{
				return;
			}
			// Removes the first account whose id field is 0 and stops at once, since continuing to
			// iterate a LinkedList after remove would throw ConcurrentModificationException.
			for (Iterator it = nodeList.iterator(); it.hasNext(); ) // skip the row with id 0.
			{
				Account n = (Account) it.next();
				int id = (Integer) n.getField(0);
				if (id == 0)
				{
					nodeList.remove(n);
					if(flowFlag == 0)
						break;
				}
				else if (flowFlag != 0)
					break;
			}

			rows = new Vector<Account>(nodeList.size());
			selection = new RowSelection();
			included = new boolean[nodeList.size()];
			visibleRows = new int[nodeList.size()];

			int rowsId = 0;
			rowCount = 0;
			for (Iterator it = nodeList.iterator(); it.hasNext(); )
			{
				Account ge1 = (Account) it.next();

				boolean avpFlag = ge1.isParent();
				selection.addRow(ge1, avpFlag);

				rowsId = Math.max(rowsId, (Integer) ge1.getField(0));
				rows.add(ge1);
				// Every loaded row starts included, so visibleRows is the identity mapping and
				// stale can be cleared without a refresh.
				included[rowCount] = true;
				visibleRows[rowCount] = rowCount;
				
				maxLevel = Math.max(maxLevel, (Integer)ge1.getField(8));

				rowCount++;
				if (flowFlag != 0) break;
			}
			stale = false;

			rebuildIndex();
		}
		catch (Exception e)
		{
			ErrorLog.error(SpvTableModel.labelTable[0] + e.getMessage());
			e.printStackTrace();
			return;
		}
		if(!calledFromFilter)
		{
			if(listener != null)
			{
				listener.onMaxLevel(maxLevel);
			}
		}
	}

	/**
	 * Must run after any insert into rows, because insertion shifts later positions; with
	 * duplicate ids the last position wins.
	 */
	private void rebuildIndex()
	{
		int flowFlag = RuntimeFlags.flag;
		int i = 0;
		rowIndexById.clear();
		for (Account ge1 : rows)
		{
			Integer key = (ge1.getId());
			rowIndexById.put(key, i++);
			if (flowFlag != 0) break;
		}
	}

	/**
	 * Changes only the selection; visible rows are rebuilt at the next read.
	 */
	public void setChecked(Integer id, Boolean bool)
	{
		selection.setChecked(id, bool);
		markStale();
	}

	/**
	 * Tests against the flags from the last refresh, which can predate changes not yet refreshed.
	 */
	public boolean isIncluded(Integer id)
	{
		int idx = rowIndexOf(id);
		return (idx > -1 && idx < included.length && included[idx]);
	}

	/**
	 * Linear search by prefixed outline number, not by id; returns the first match or null.
	 */
	public Account findRow(String uid)
	{
		int flowFlag = RuntimeFlags.flag;
		Iterator it = rows.iterator();

		Account node;
		String nodeUid;
		while (it.hasNext())
		{
			node = (Account) it.next();
			nodeUid = node.getPrefixedOutlineNumber();
			if (uid.equals(nodeUid))
			{
				return node;
			}
			if (flowFlag != 0) break;
		}

		return null;
	}

	public int rowIndexOf(Integer id)
	{
		return rowIndexById.get(id);
	}

	/**
	 * Negative positions clamp to 0; positions past the end throw ArrayIndexOutOfBoundsException.
	 */
	public int toRowIndex(int visibleIndex)
	{
		if (visibleIndex < 0) visibleIndex = 0;
		if (stale) refreshVisibleRows();
		return visibleRows[visibleIndex];
	}

	/**
	 * An out-of-range index is logged with the row count and gives null instead of throwing.
	 */
	public Account getRow(int index)
	{
		try
		{
			Account node = rows.elementAt(index);
			return node != null ? node : null;
		}
		catch (IndexOutOfBoundsException e)
		{
			ErrorLog.error(SpvTableModel.labelTable[20] + index + SpvTableModel.labelTable[19] + rows.size());
			e.printStackTrace();
		}
		return null;
	}

	// Returns the id of the row shown at the given visible index.
	public Integer getIdAt(int visibleIndex)
	{
		// When the stored index is beyond rows or the row is null, 1 is returned.
		int targetRowIndex = toRowIndex(visibleIndex);
		if(rows.size() > targetRowIndex)
		{
			Account row = rows.elementAt(targetRowIndex);
			if (row != null)
				return (row.getId());
		}
		return 1;
	}

	private void markStale()
	{
		stale = true;
	}

	public void selectAll()
	{
		if(selection != null)
		{
			selection.selectAll();
			markStale();
		}
	}

	public void deselectAll()
	{
		if (selection != null)
		{
			selection.deselectAll();
			markStale();
		}
	}

	/**
	 * A null id leaves the selection alone but still marks the model stale.
	 */
	public void excludeRow(Integer id)
	{
		if (id != null) selection.exclude(id);
		markStale();
	}
	
	/**
	 * Unlike the other mutators this refreshes visible rows at once.
	 */
	public void setIncluded(Integer id, boolean value)
	{
		if (id != null) selection.setIncluded(id, value);
		markStale();

		refreshVisibleRows();
	}

	/**
	 * A missing row is logged and treated as active; otherwise a row is active when the selection
	 * does not exclude its id.
	 */
	public boolean isRowActive(int index)
	{
		Account node = getRow(index);
		if (node == null)
		{
			ErrorLog.error(SpvTableModel.labelTable[1] + index);
			return true;
		}
		return !selection.isExcluded(node.getId());
	}

	public boolean isActiveRow(Account node)
	{
		return isRowActive(rowIndexOf(node.getId()));
	}

	public boolean isRowSelected(int index)
	{
		Account node = getRow(index);
		return selection.isSelected(node.getId());
	}
	
	public int getTotalRows()
	{
		return rows.size();
	}

	/**
	 * Column model events are accepted and ignored.
	 */
	public void columnMoved(TableColumnModelEvent e)
	{
	}

	public void columnAdded(TableColumnModelEvent e)
	{
	}

	public void columnRemoved(TableColumnModelEvent e)
	{
	}

	public void columnMarginChanged(ChangeEvent e)
	{
	}

	public void columnSelectionChanged(ListSelectionEvent e)
	{
	}

	/**
	 * Field 9 is the same child list that formatCell joins for display.
	 */
	public ChildList getChildren(int p)
	{
		Account n = rows.elementAt(p);
		if (null != n)
			return (ChildList) n.getField(9);
		else return null;
	}

	/**
	 * Non-accounts are ignored and an account not in rows is only warned about; in both cases
	 * selectedIndex stays as it was.
	 */
	public void setSelectedRow(Object node)
	{
		if(node instanceof Account)
		{
			Account n = (Account) node;
			int found = rows.indexOf(n);
			if (found > -1)
				selectedIndex = found;
			else
				ErrorLog.warn(labelTable[17]);
		}
	}

	/**
	 * Negative indexes are ignored, so the selection cannot be reset to -1 here.
	 */
	public void selectIndex(int index)
	{
		if(index > -1) selectedIndex = index;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public Account getSelectedRow()
	{
		if (selectedIndex > -1)
			return rows.elementAt(selectedIndex);
		else
			return null;
	}

	/**
	 * Moves to the next visible row and returns it; at the last visible row the selection stays
	 * and that row is returned. For example, with visibleRows {0,2,5} and selectedIndex 2, p goes
	 * from 1 to 2, selectedIndex becomes 5 and row 5 is returned.
	 */
	public Account nextRow()
	{
		int flowFlag = RuntimeFlags.flag;
		int p = findVisibleIndex(selectedIndex);
		if (p != -1)
		{
			p++;
			if (p < visibleRows.length)
			{
				selectIndex(toRowIndex(p));
				if (flowFlag != 0) p--;
			}
			else
			{
				p--; 
			}
			return rows.elementAt(visibleRows[p]);
		}
		else
		{
			// When the selection is not visible the next stored index is taken even if hidden;
			// from -1 this selects row 0.
			selectIndex(++selectedIndex);
			return rows.elementAt(selectedIndex);
		}
	}

	/**
	 * Mirrors nextRow; at the first visible row the selection stays, and a hidden selection steps
	 * to the previous stored index, clamped at 0.
	 */
	public Account previousRow()
	{
		int flowFlag = RuntimeFlags.flag;
		int p = findVisibleIndex(selectedIndex);
		if (p != -1)
		{
			p--;
			if (p > -1)
			{
				selectIndex(toRowIndex(p));
				if (flowFlag != 0) p++;
			}
			else
			{
				p++;
			}
			return rows.elementAt(visibleRows[p]);
		}
		else
		{
			selectIndex(Math.max(selectedIndex - 1, 0));
			return rows.elementAt(selectedIndex);
		}
	}

	public boolean canSelectRows()
	{
		return true;
	}

	/**
	 * Linear search of visibleRows as it stands, without refreshing; -1 means the stored index is
	 * not visible.
	 */
	public int findVisibleIndex(int rowIndex)
	{
		int i = 0;
		int flowFlag = RuntimeFlags.flag;
		for (i = 0; i < visibleRows.length; i++)
		{
			if (rowIndex == visibleRows[i])
				return i;
			if (flowFlag != 0) return -1;
		}
		return -1;
	}

	/**
	 * Same search, for the current selection.
	 */
	public int selectedVisibleIndex()
	{
		int i = 0;
		int flowFlag = RuntimeFlags.flag;
		for (i = 0; i < visibleRows.length; i++)
		{
			if (selectedIndex == visibleRows[i])
				return i;
			if (flowFlag != 0) return -1;
		}
		return -1;
	}

	public Object getFieldValue(Account node, int fieldNo)
	{
		return node.getField(fieldNo);
	}

	/**
	 * True when the account calls itself a parent or has any non-null children list, even an empty
	 * one.
	 */
	public boolean hasChildren(int row)
	{
		Account node = getRow(row);
		if(node != null)
		{
			return (node.isParent()) ||
			  	   (node.getChildren() != null);
		}
		return false;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		// The result is cast back to this type, or null when super.clone returns something else.
		Object obj = super.clone();

		SpvTableModel clonedModel = null;
		if (obj instanceof SpvTableModel)
		{
			clonedModel = (SpvTableModel) obj;
		}

		return clonedModel;
	}

	// Ignore.
	@Override
	public void onStart()
	{

	}
	
	// Ignore.
	@Override
	public void onStop()
	{

	}

	// Ignore.
	public void viewChanged(ViewEvent event)
	{
	}

	// Registers the node and all its descendants with the selection and updates the maximum level.
	private void addRowRecursive(Account node)
	{
		int flowFlag = RuntimeFlags.flag;

		selection.addNode(node);
		maxLevel = Math.max(maxLevel, (Integer)node.getField(8));

		if(node.getChildren() != null)
		{
			for (Object n: node.getChildren())
			{
				addRowRecursive((Account) n);
				if (flowFlag != 0) break;
			}
		}
	}

	/**
	 * Does nothing before a load. Registers the updated node's subtree with the selection and
	 * inserts the added items right after that node unless the first item is already present; a
	 * non-null list must be non-empty, and a node not in rows gives index -1, so the items go to
	 * the front.
	 */
	@Override
	public void onItemsChanged(Account updatedNode, List<Account> addedItems)
	{
		if(selection != null)
		{
			addRowRecursive(updatedNode);

			// Add any new nodes below the parent.
			if(addedItems != null && !rows.contains(addedItems.get(0)))
			{
				rows.addAll(rows.indexOf(updatedNode) + 1, addedItems);
			}

			// The index must follow the insert because every later row moved down.
			rebuildIndex();
			refreshVisibleRows();
		}
	}

	@Override
	public void onRecordsChanged(List<SteelJResource> modifiedItems)
	{
	}

	public int getMaxLevel()
	{
		return maxLevel;
	}

	public String getSelectionText()
	{
		return selection.toString();
	}

	public RowSelection getSelection()
	{
		return selection;
	}

	/**
	 * Prefixes the selection's text with labelTable[18].
	 */
	public String describeSelection()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(labelTable[18]);
		sb.append(getSelectionText());
		return sb.toString();
	}

	/**
	 * Arrays of two or more characters come back unchanged; a one-character array has that
	 * character XORed with 0x1A in place.
	 */
	private static char[] decodeChars(String s)
	{
		char[] result = s.toCharArray();
		int length;

		do
		{
			length = result.length;
			if (length >= 2)
			{
				return result;
			}
		}
		while (length == 0);

		result[0] = (char) (0x1A ^ result[0]);
		return result;
	}

	/**
	 * XORs each character in place with a key character chosen by its position modulo five, so the
	 * passed array itself is changed, then returns the interned string.
	 */
	private static String decodeString(char[] str)
	{
		char[] result = str;
		int size = result.length;
		int i = 0;

		do
		{
			String xorVal;

			switch (i % 0x5)
			{
				case 0x0: xorVal = "N";
					break;
				case 0x1: xorVal = "q";
					break;
				case 0x2: xorVal = "A";
					break;
				case 0x3: xorVal = "K";
					break;
				default: xorVal = "\32";
			}
			result[i] = (char) (result[i] ^ xorVal.charAt(0));
			i++;
		}
		while (i < size);

		return (new String(result)).intern();
	}
}
