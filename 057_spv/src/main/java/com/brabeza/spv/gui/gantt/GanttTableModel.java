/*
 * Serves a Swing table over a project's tasks, showing only the rows the TaskTree marks visible
 * and turning each task's column values into display text. retrieveData loads tasks into allTasks,
 * whose indexes are the model rows, builds the TaskTree and the parallel vis, vhigh and vrows
 * arrays, and maps unique ids to model rows. Filter, highlight and expand/collapse calls only mark
 * vrows dirty, so the next row count, cell read or row lookup rebuilds vrows from the tree's
 * arrays. A cell read goes from visible row to model row through vrows, then to a task value
 * through the column's SteelJ id. Active-task navigation and subproject insertion keep allTasks,
 * the id map and vrows in step.
 */
package com.brabeza.spv.gui.gantt;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.TaskTree;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.spv.subprojects.SubprojectEventManager;
import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJConstraintType;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTaskMode;
import com.brabeza.steelj.SteelJTaskType;
import com.brabeza.steelj.SteelJViewColumn;

import java.awt.Color;
import java.util.Date;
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

import net.sf.mpxj.Duration;

public class GanttTableModel extends AbstractTableModel
		implements	TableColumnModelListener, HasActiveTask,
		SubprojectEventListener {

	/**
	 * The yes/no texts returned for every Boolean column in getValueFromColumnConstant.
	 */
	static final String strYes = SPVStrings.getString("YES_LIKE_PROJECT");
	static final String strNo = SPVStrings.getString("NO_LIKE_PROJECT");


	// Filtered arrays: maintain List of tasks filtered
	private TaskTree taskTree = null;	// <-- holds references to actual tasks
	/**
	 * Static, so every instance shares one list, which the constructor and retrieveData replace; a
	 * task's index here is its model row, the index used by vis, vhigh and uniqueIdsToModelRows.
	 */
	private static Vector<SteelJTask> allTasks  = null;

	private int visibleRowCount = 0;	// <-- used by TaskTree for filters
	private boolean vrowsIsDirty = false;		// <--- used also by TaskTree for filters
	/**
	 * vis and vhigh are indexed by model row; vrows maps each visible row to a model row in
	 * ascending model order, and visibleRowCount equals its length after updateRowCount.
	 */
	private boolean[] vis;	// <-- shorthand calcs for TaskTree
	private java.awt.Color[] vhigh;	// <-- shorthand calcs for TaskTree
	private int[] vrows;	// <-- shorthand calcs for TaskTree
	/**
	 * Unique id to model row; it must be rebuilt by genUniqueIdsToModelRows whenever allTasks
	 * changes size or order.
	 */
	private HashMap<Integer, Integer> uniqueIdsToModelRows;

	private Vector<SteelJViewColumn> allColumns = null;

	/**
	 * A model row, or -1 until a task is made active.
	 */
	private int	activeTaskIndex = -1;
	/**
	 * Deepest outline level (task column 8) seen while loading or adding subproject tasks, passed
	 * to the load listener.
	 */
	private int maxOutlineLevel = 0;

	public GanttTableModel() {

		// Resets the shared task list to empty; taskTree and vrows stay null until retrieveData
		// runs, and registering with SubprojectEventManager routes subproject events to
		// subprojectTasksAdded.
		allTasks = new Vector<SteelJTask>();

		uniqueIdsToModelRows = new HashMap<Integer, Integer>();

		loadAllColumns();
		SubprojectEventManager.instance().addListener(this);
	}

	/**
	This method initializes the allColumns Vector with a width and
	display justification for every column id.
	*/
	public void loadAllColumns() {

		// Builds 245 columns, so each vector index equals its column id;
		// getValueFromColumnConstant rejects ids from 245 upward.
		allColumns = new Vector<SteelJViewColumn>(245);

		for (int i = 0; i < 245; i++) {
			int width = 60;
			SteelJViewColumn.Alignments justification
				= SteelJViewColumn.Alignments.RIGHT;

			// Ids not listed keep 60 wide and right aligned; id 1, for example, becomes 280 wide
			// and left aligned.
			switch (i) {
				case 0:
					width = 25;
					break;
				case 1:
					width = 280;
					justification = SteelJViewColumn.Alignments.LEFT;
					break;
				case 6:
					width = 210;
					justification = SteelJViewColumn.Alignments.LEFT;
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
				case 233:
				case 234:
					width = 150;
					justification = SteelJViewColumn.Alignments.LEFT;
					break;
				default:
					break;
			}

			// scale widths for this OS
			if (SPVUtils.osDetector() == SPVUtils.OS_UNIX) {
				// Widths pass through scaleDimension only on OS_UNIX; elsewhere they are used as
				// set above.
				width = (int) SPVUtils.scaleDimension(width);
			}
				allColumns.add(new SteelJViewColumn(i, justification, width));

		}	// end for

	}	// end of loadAllColumns

	/**
	 * Whatever is set here is replaced by the tree's arrays at the next updateRowCount.
	 */
	public void setVis(boolean[] vis) {
		this.vis = vis;
	}

	public void setHigh(Color[] vhigh) {
		this.vhigh = vhigh;
	}

	/**
	 * Rebuilds vrows from the model rows whose vis entry is true, so it needs the TaskTree that
	 * retrieveData builds. Example: vis {true,false,true,true} gives vrows {0,2,3} and
	 * visibleRowCount 3.
	 */
	public void updateRowCount() {
		vis = taskTree.getVisArray();
		vhigh = taskTree.getHighArray();

		int[] newVis = new int[vis.length];
		int count = 0;

		for (int i = 0; i < vis.length; i++)
			if (vis[i])
				newVis[count++] = i;

		visibleRowCount = count;
		vrows = new int[visibleRowCount];
		System.arraycopy(newVis, 0, vrows, 0, visibleRowCount);

		vrowsIsDirty = false;
	}

	@Override
	public int getRowCount() {
		// Rebuilding lazily lets several visibility changes share one pass.
		if (vrowsIsDirty)
			updateRowCount();
		return visibleRowCount;
	}
	
	@Override
	public int getColumnCount() {
		return allColumns.size();
	}

	@Override
	public String getColumnName( int columnIndex ) {
		return getColumnAt(columnIndex).getTitle();
	}
	
	public SteelJViewColumn getColumnAt( int i ) {
		return allColumns.elementAt( i );
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public Object getValueAt( int rowIndex, int columnIndex ) {
		Object val = null;
		try {
			if (vrowsIsDirty)
				updateRowCount();
			// Out-of-range cells show "", and the lookup passes the column's SteelJ id, not the
			// table column index.
			if ( rowIndex < 0 || rowIndex >= vrows.length || columnIndex < 0 || columnIndex >= allColumns.size() )
				return "";
			else
				val = getModelValueAt(vrows[rowIndex], getColumnAt(columnIndex).getSteelJId());
		} catch (Exception e) {
			// An exception leaves val null, so the cell shows as empty.
			e.getMessage();
		}
		return val;
	}

	/**
	 * Takes a model row and a SteelJ column id, not table indexes.
	 */
	public Object getModelValueAt(int rowIndex, int columnIndex) {

		Object val;

		if ( rowIndex < 0 || rowIndex >= allTasks.size())
			return "";

		// blank tasks only show columns 0 and 181
		if (allTasks.elementAt( rowIndex ).isBlank()) {
			// Blank tasks give values only for ids 0 and 181 and null for every other id.
			switch (columnIndex) {
				case 0:
				case 181:
					val = getValueFromColumnConstant( columnIndex, allTasks.elementAt( rowIndex ) );
					break;
				default:
					val = null;
			}
		}
		else
			val = getValueFromColumnConstant( columnIndex, allTasks.elementAt( rowIndex ) );

		return val;
		
	}
	//------------------------
	// getValueFromColumnConstant
	//------------------------
	private Object getValueFromColumnConstant( int columnIndex, SteelJTask date ) {

		// Ids from 245 upward are logged and shown as "".
		if (columnIndex >= 245) {
			OutMan.severe(SPVStrings.getString("TTM_NOT_VALID_COLUMN"));
			return "";
		}

		// duration columns may hold a String, an mpxj Duration or a
		//  SteelJDuration; always return them as text
		if (SteelJColumn.getColumn(columnIndex).getType() == SteelJColumn.Types.DURATION) {
			// Each of the three value kinds becomes its own toString text; any other value, null
			// included, becomes "".
			Object val = date.get(columnIndex);
			String d = "";
			if (val != null && val instanceof String)
				d = (String) val;
			else if (val != null && val instanceof Duration)
				d = ((Duration) val).toString();
			else if (val != null && val instanceof SteelJDuration)
				d = ((SteelJDuration) val).toString();
			else
				d = "";
			return d;
		}

		switch ( columnIndex ) {
			case 1:
			case 6:
			{
				// Null or empty text in ids 1 and 6 comes back as "".
				String text = (String) date.get( columnIndex );
				if (text == null || text.isEmpty())
					text = "";
				return text;
			}
			case 2:
				return (Date) date.get( columnIndex );
			case 3:
				return (Date) date.get( columnIndex );
			case 9:
			{
				// the presence of a predecessor will produce a SteelJRelationList object
				SteelJRelationList jrl = (SteelJRelationList) date.get(9);
				// Joins one value per predecessor with commas: column 234 of the predecessor when
				// the open file's path ends in .xer, ignoring case, otherwise column 0. Example:
				// predecessors holding 4 and 7 build "4,7," and return "4,7".
				String out = "";
				if (null != jrl) {
					LinkedList<SteelJRelation> exportList = (LinkedList<SteelJRelation>) (LinkedList) jrl.getRelationList();
					for (SteelJRelation rel : exportList) {

						SteelJTask pred = rel.getSteeljTask();

						String fType = SPVFrame.getSteeljFile().getLocalFilePath().toLowerCase().endsWith(".xer") ? "xer" : null;
						if (fType == null)
							fType = "";

						if (fType.equals("xer")) {
							out += pred.get(234);
						}
						else {
							out += pred.get(0);
						}
						out += ",";

					}	// end for
				}	// end if list not null

				// Drops the trailing comma; with no predecessors out stays "".
				if (out.length() > 1)
					out = out.substring(0, out.length() - 1);

				return out;
			}
			case 25:
				// Each constraint type maps to its localized text; a null value or any other type
				// gives "".
				SteelJConstraintType sjc = (SteelJConstraintType) date.get( columnIndex );
				if (null == sjc)
					return "";
				switch (sjc) {
					case AS_LATE_AS_POSSIBLE:
						return SPVStrings.getString("AS_LATE_AS_POSSIBLE");
					case AS_SOON_AS_POSSIBLE:
						return SPVStrings.getString("AS_SOON_AS_POSSIBLE");
					case FINISH_NO_EARLIER_THAN:
						return SPVStrings.getString("FINISH_NO_EARLIER_THAN");
					case FINISH_NO_LATER_THAN:
						return SPVStrings.getString("FINISH_NO_LATER_THAN");
					case MUST_FINISH_ON:
						return SPVStrings.getString("MUST_FINISH_ON");
					case MUST_START_ON:
						return SPVStrings.getString("MUST_START_ON");
					case START_NO_EARLIER_THAN:
						return SPVStrings.getString("START_NO_EARLIER_THAN");
					case START_NO_LATER_THAN:
						return SPVStrings.getString("START_NO_LATER_THAN");
					default:
						return "";
				}

			case 188:
			{
				// Successors are stored as unique ids and resolved through the open SteelJFile;
				// ids with no task there are skipped, and the .xer rule and comma trimming match
				// the predecessor column.
				LinkedList<Integer> succLList = date.getSuccessors();

				if ((null == succLList) || succLList.size() == 0)
					return "";

				String out = "";
				Integer sid;
				for (Integer aSuccLList : succLList) {
					sid = aSuccLList;
					SteelJTask sjt = SPVFrame.getSteeljFile().getTaskByUniqueId(sid);
					if (sjt == null)
						continue;

					String fType = SPVFrame.getSteeljFile().getLocalFilePath().toLowerCase().endsWith(".xer") ? "xer" : null;
					if (fType == null)
						fType = "";

					if (fType.equals("xer")) {
						out += sjt.get(234);
					}
					else {
						out += sjt.get(0);
					}
					out += ",";

				}
				if (out.length() > 1)
					out = out.substring(0, out.length() - 1);

				return out;
			}
			case 190:
				return null;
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
				// These ids hold Boolean values, shown as the yes/no text.
				return ((Boolean) date.get(columnIndex)).booleanValue() ? strYes : strNo;

			case 180:
				// FIXED_UNITS and FIXED_WORK get their own text; any other task type shows the
				// FIXED_DURATION text.
				SteelJTaskType type = (SteelJTaskType) date.get(columnIndex);
				switch (type) {
					case FIXED_UNITS:
						return SPVStrings.getString("FIXED_UNITS");
					case FIXED_WORK:
						return SPVStrings.getString("FIXED_WORK");
					default: // this setting will be used by default
						return SPVStrings.getString("FIXED_DURATION");
				}
			case 226:
				// Only MANUALLY_SCHEDULED has its own text; every other mode shows AUTO_SCHEDULED.
				SteelJTaskMode tmode = (SteelJTaskMode) date.get(columnIndex);
				switch (tmode) {
					case MANUALLY_SCHEDULED:
						return SPVStrings.getString("MANUALLY_SCHEDULED");
					default: // this setting will be used by default
						return SPVStrings.getString("AUTO_SCHEDULED");
				}
			case 182:
			{
				// fall back to column 10 when this one is unset
				String code = (String) date.get(columnIndex);
				// Only a null falls back to id 10; an empty string is returned as it stands.
				if (null == code)
					code = (String) date.get(10);
				return code;
			}
			case 185:
			{
				// strip a leading "http://" and a trailing "/"
				String val = (String) date.get(columnIndex);

				if (null != val && val.length() > 0)
				{
					if (val.equals("http://"))
						return null;
					StringBuffer sb = new StringBuffer( val );
					final String REMOVE = "http://";
					int index = sb.indexOf(REMOVE);
					if (index == 0)
						sb.delete(index, index + REMOVE.length());
					if (val.endsWith("/"))
						sb.deleteCharAt(sb.length()-1);
					val = sb.toString();
				}
				return val;
			}

			// logic for WEB-VIEW treatment
			case 186:
			{
				// check this column first, then column 185
				String wv = (String) date.get(columnIndex);
				if (null != wv && wv.length() >= 1 && !wv.equals("http://"))
				{
					return wv;
				}
				String wn = (String) get(date, 185);
				if (null != wn && wn.length() >= 1 && !wn.equals("http://"))
				{
					return wn;
				}
				else
					return null;
			}
			
			case 230:
			{
				// proposed start
				String stx = date.getStartText();
				// The task's start text, when non-empty, takes precedence over the stored value.
				if (stx != null && !stx.isEmpty())
					return stx;
				else
					return date.get(columnIndex);
			}
			case 231:
			{
				// proposed finish
				String stx = date.getFinishText();
				// Same precedence with the finish text.
				if (stx != null && !stx.isEmpty())
					return stx;
				else
					return date.get(columnIndex);
			}
			default:
				// Every other id returns the task's raw value.
				return date.get(columnIndex);
		}
	}

	public boolean getBooleanValueAt(int row, int columnIndex) {
	    	String value = null;
	    	Object obj = null;
	    		
	    	try {
	    		// The value is read by model row and SteelJ id; a non-String logs and reads as
	    		// false, null reads as false, and Boolean columns arrive as the yes/no text.
	    		obj = getModelValueAt(row, columnIndex);
	    		if ( obj != null )
	    			value = (String) obj;
	    	}
	    	catch ( ClassCastException cce ) {
	    		OutMan.severe("Tried to cast incorrectly to String: " + obj);
	    	}
	    		
	        return null != value && SPVStrings.convertStringToBoolean(value);
	}

	public String getTitle() {
		return SPVUtils.getAppTitle();
	}

	public void retrieveData(SteelJFile subf)
			throws OutOfMemoryError, Exception {
		retrieveData(subf, false, null);
	}

	public void retrieveData(SteelJFile subf, boolean suppressListener, GanttTableModelLoadedListener mgr)
			throws OutOfMemoryError, Exception {

		// An empty task list returns early, leaving the previous tasks, tree and arrays in place
		// and firing no listener.
		maxOutlineLevel = 0;

		try {
			LinkedList tempLList = subf.getAllTasks();
			if (0 == tempLList.size())
				return;

			allTasks = new Vector(tempLList.size());

			// don't add task 0 object
			Iterator<SteelJTask> iterAll = tempLList.iterator();
			while (iterAll.hasNext()) {
				SteelJTask task = iterAll.next();
				// Tasks whose column 0 holds 0 are left out, so model rows start at the first
				// other task.
				if (((Integer) task.get(0)) == 0)
					continue;
				allTasks.add(task);
			}

			taskTree = new TaskTree();
			vis = new boolean[ allTasks.size() ];
			vrows = new int[ allTasks.size() ];
			vhigh = new Color[ allTasks.size() ];
			int biggestId = 0;
			visibleRowCount = 0;
			Iterator<SteelJTask> iter = allTasks.iterator();
			while (iter.hasNext()) {
				SteelJTask sjtask = iter.next();
				if (!sjtask.isBlank()) {
					// Non-blank tasks go in with their linked-subproject flag and count toward
					// maxOutlineLevel, a null level counting as 0; blank tasks use the plain add.
					taskTree.add(sjtask, sjtask.isLinkedSubproject());
					biggestId = Math.max(biggestId, ((Integer) sjtask.get(0)).intValue());
					Integer level = (Integer) sjtask.get(8);
					if (level == null) level = 0;
					maxOutlineLevel = Math.max(maxOutlineLevel, level.intValue());
				}
				else
					taskTree.add(sjtask);
				// Every loaded task starts visible and unhighlighted, so vrows is the identity
				// map.
				vis[ visibleRowCount ] = true;
				vrows[ visibleRowCount ] = visibleRowCount;
				vhigh[ visibleRowCount ] = null;
				visibleRowCount++;
			}
			vrowsIsDirty = false;
			genUniqueIdsToModelRows();
		} catch (Exception e) {
			OutMan.severe("Exception in GanttTableModel.retrieveData(): " + e.getMessage());
			e.printStackTrace();
			// Logs and rethrows, so the load listener is not fired after a failure.
			throw e;
		}

		// Fire the listener on load
		if (!suppressListener && (mgr != null))
			mgr.ganttTableModelLoaded(maxOutlineLevel);
	}

	/**
	 * Model row is the position in allTasks; a duplicate unique id keeps the later row.
	 */
	private void genUniqueIdsToModelRows() {
		int modelRow = 0;
		uniqueIdsToModelRows.clear();
		for (Iterator<SteelJTask> iter = allTasks.iterator(); iter.hasNext();)
			uniqueIdsToModelRows.put(iter.next().getUniqueId(), modelRow++);
	}

	public void setTaskVisibility(Integer uniqueId, boolean vis, boolean cascade) {
		// The tree keeps the filter state; vrows is rebuilt on the next read.
		taskTree.setFilterVisible(uniqueId, vis, cascade);
		setDirty();
	}

	public void setTaskHighlight(Integer uniqueId, java.awt.Color val) {
		taskTree.setFilterHighlight(uniqueId, val);
		setDirty();
	}

	public boolean uniqueIdIsVisible(Integer uniqueId) {
		int modelRow = getModelRowFromUniqueId(uniqueId);
		// Rows outside vis count as not visible.
		return (modelRow > -1 && modelRow < vis.length ) && vis[modelRow];
	}

	public SteelJTask getTaskFromOutlineCode(String outlineCode) {
		// Linear scan over non-blank tasks returning the first whose prefixed outline number
		// matches, or null.
		Iterator<SteelJTask> iter = allTasks.iterator();
		while (iter.hasNext()) {
			SteelJTask task = iter.next();
			if (task.isBlank())
				continue;
			if (outlineCode.equals(task.getPrefixedOutlineNumber()))
				return task;
		}
		return null;
	}


	public int getModelRowFromUniqueId(Integer uniqueId) {
		// Unboxes the map entry, so uniqueId must be one mapped by genUniqueIdsToModelRows.
		return uniqueIdsToModelRows.get(uniqueId);
	}

	public int getModelRowFromVisibleRow(int vis_row) {
		// Negative rows clamp to 0, and a row past the end forces a rebuild; if it is still out of
		// range, model row 0 is returned. Example: with vrows {0,2,3}, visible row 1 gives model
		// row 2.
		if (vis_row < 0) vis_row = 0;
		if (vis_row >= vrows.length) vrowsIsDirty = true;
		if (vrowsIsDirty) {
			updateRowCount();
		}

		try {
			return vrows[vis_row];
		} catch (Exception e) {
			return 0;
		}
	}

	public java.awt.Color getRowBackground(int modelRow) {
		try {
			// Null means no highlight, which is also returned for rows outside vhigh.
			return vhigh[modelRow];
		} catch (Exception e) {
			return null;
		}
	}

	public SteelJTask getTaskFromModelRow(int modelRow) {
		try {
			// Out-of-range rows are logged and give null.
			SteelJTask task = allTasks.elementAt(modelRow);
			if (task != null) return task;
			else return null;
		} catch (IndexOutOfBoundsException ioobe) {
			OutMan.severe("Accessing modelRow out of range: " + modelRow + "; Size of array: " + allTasks.size());
			ioobe.printStackTrace();
			return null;
		}
	}

	public SteelJTask getTaskFromVisibleRow(int visibleRow) {
		int modelRow = getModelRowFromVisibleRow(visibleRow);
		// The size check covers a model row past the end of allTasks.
		if (allTasks.size() > modelRow)
			return allTasks.elementAt(modelRow);
		else
			return null;
	}

	
	private void setDirty() {
		vrowsIsDirty = true;
	}

	public void expandAllTasks() {
		if (taskTree != null) {
			taskTree.expandAll();
			setDirty();
		}
	}

	public void collapseAllTasks() {
		if (taskTree != null) {
			taskTree.collapseAll();
			setDirty();
		}
	}

	public void expandCollapseTask(Integer uniqueId) {
		if (uniqueId != null) {
			// Toggles the task in the tree; a null id still marks vrows dirty.
			taskTree.expandCollapse(uniqueId);
		}
		setDirty();
	}

	public void expandCollapseTask(Integer uniqueId, boolean expand) {
		if (uniqueId != null) {
			taskTree.expandCollapse(uniqueId, expand);
		}
		setDirty();
		// Unlike the toggle, this rebuilds vrows at once instead of on the next read.
		updateRowCount();
	}

	public boolean isTaskCollapsed(int modelRow) {
		SteelJTask task = getTaskFromModelRow(modelRow);
		// A row with no task reads as not collapsed; otherwise collapsed means not expanded in the
		// tree.
		if (task == null) return false;
		return  ! taskTree.isExpanded(task.getUniqueId());
	}

	public boolean isTaskCollapsed(SteelJTask task) {
		return isTaskCollapsed(getModelRowFromUniqueId(task.getUniqueId()));
	}

	public boolean taskHasChildren(int modelRow) {
		SteelJTask task = getTaskFromModelRow(modelRow);
		return taskTree.doesNodeHaveChildren(task.getUniqueId());
	}

	public int getNumTasks() {
		return allTasks.size();
	}

	/**
	 * Column model events are accepted and ignored.
	 */
	@Override
	public void columnMoved(TableColumnModelEvent arg0) {
	}

	@Override
	public void columnAdded(TableColumnModelEvent arg0) {

	}

	@Override
	public void columnRemoved(TableColumnModelEvent arg0) {

	}

	@Override
	public void columnMarginChanged(ChangeEvent arg0) {

	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent arg0) {
	}

	public SteelJRelationList getPredecessorList(int aRow) {
		SteelJRelationList list = null;
		// aRow is a model row; the list is the task's column 9 value or null.
		SteelJTask task = allTasks.elementAt(aRow);

		if (null != task) {
			Object o = task.get(9);
			list = (SteelJRelationList) o;
		}

		return list;
	}

	public LinkedList<Integer> getSuccessorList(int aRow) {
		LinkedList<Integer> id = null;
		SteelJTask task = allTasks.elementAt(aRow);
		if (null != task)
			id = task.getSuccessors();
		return id;
	}

	//****
	// Methods to implement HasActiveTask interface
	@Override
	public void setActiveTask( Object obj ) {
		// Finds the task with indexOf over allTasks; non-task objects are ignored, and an unknown
		// task is logged with the index unchanged.
		if ( obj instanceof SteelJTask ) {
			SteelJTask task = (SteelJTask) obj;
			int index = allTasks.indexOf(task);
			if ( index > -1 )
				activeTaskIndex = index;
			else
				OutMan.info("Invalid Task passed in to setActiveTask");
		}
	}

	@Override
	public void setActiveTask( int index ) {
		// Negative indexes are ignored; larger ones are stored without a bound check.
		if ( index > -1 )
			activeTaskIndex = index;
	}

	@Override
	public int activeTaskIndex() {
		return activeTaskIndex;
	}

	@Override
	public SteelJTask activeTask() {
		if ( activeTaskIndex > -1 )
			return allTasks.elementAt(activeTaskIndex);
		else
			return null;
	}

	@Override
	public SteelJTask nextActiveTask() {
		SteelJTask task = null;
		
		// When the active row is visible, moves to the next visible row; otherwise steps through
		// model rows. Example: vrows {0,2,3} with active model row 2 gives visible index 1, then
		// index 2, so model row 3.
		int index = getVisibleRowFromModelRow( activeTaskIndex );
		
		if ( index != -1 ) {	// visible row found
			
			++index;
			// On the last visible row the index steps back, so the same task is returned.
			if (index < vrows.length)
				setActiveTask( getModelRowFromVisibleRow(index) );
			else --index;
			task = allTasks.elementAt(vrows[index]);
			
		} // end if active task is visible
		else {	// fall back to selection from all rows
			
			// Here the increment writes activeTaskIndex itself, so from -1 this moves to model row
			// 0 and stops at the last row.
			if ( activeTaskIndex + 1 < allTasks.size() )
				setActiveTask( ++activeTaskIndex );
			task = activeTask();
			
		}
		
		return task;
	}

	@Override
	public SteelJTask prevActiveTask() {
		SteelJTask task = null;

		int index = getVisibleRowFromModelRow( activeTaskIndex );
		
		if ( index != -1 ) {	// visible row found
			
			--index;
			// On the first visible row the index steps back up, so the same task is returned.
			if ( index > -1 )
				setActiveTask( getModelRowFromVisibleRow(index));
			else ++index;
			task = allTasks.elementAt(vrows[index]);
			
		} // end if active task is visible
		else {	// fall back to selection from all rows
			
			// The decrement writes activeTaskIndex itself and stops at the first row.
			if ( activeTaskIndex > 0 )
				setActiveTask(--activeTaskIndex);
			task = activeTask();
			
		}
		
		return task;
	}

	@Override
	public boolean isActiveTaskViewVisible() {
		// This model always reports its view as visible.
		return true;
	}

	// END Methods to implement HasActiveTask interface
	//****

	public int getVisibleRowFromModelRow( int modelRow ) {
		// Linear search of vrows; -1 means the model row is hidden or absent.
		int index = -1;
		
		for ( int i=0; i < vrows.length; i++ )
			if ( modelRow == vrows[i] ) {
				index = i;
				break;
			}
			
		return index;		
	}

	public int getVisibleRowFromActiveTask() {
		// Same search for the active task's model row.
		int index = -1;

		for ( int i=0; i < vrows.length; i++ )
			if ( activeTaskIndex == vrows[i] ) {
				index = i;
				break;
			}

		return index;	
	}
	
	public Object get(SteelJTask task, int columnIndex) {
		return task.get(columnIndex);
	}

	public boolean isSummaryRow( int rowIndex ) {
		// A row counts as a summary when its task is a linked subproject or has a non-null child
		// list, even an empty one.
		SteelJTask task = getTaskFromModelRow( rowIndex );
		if ( task != null )
			// if task is a subproject or if task has children, 'summary'
			return task.isLinkedSubproject() || (task.getChildTasks() != null);
		else
			return false;
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		Object obj = super.clone();
		GanttTableModel gtm = null;
		if ( obj instanceof GanttTableModel )
			gtm = (GanttTableModel) obj;
		return gtm;
	}

	@Override
	public void subprojectOpening() {
		// don't need to do anything here
	}

	@Override
	public void subprojectOpened() {
	}

	private void addAllChildTasks(SteelJTask task) {
		// Adds depth-first, parent before children; a blank task is added but neither descended
		// into nor counted in maxOutlineLevel.
		taskTree.add(task);
		if (task.isBlank())
			return;
		Integer level = (Integer) task.get(8);
		if (level == null) level = 0;
		maxOutlineLevel = Math.max(maxOutlineLevel, level.intValue());
		if (task.getChildTasks() != null) {
			Iterator iter = task.getChildTasks().iterator();
			while (iter.hasNext()) {
				addAllChildTasks((SteelJTask) iter.next());
			}
		}
	}

	@Override
	public void subprojectTasksAdded(SteelJTask subprojTask, List<SteelJTask> tasks) {
		// maxOutlineLevel keeps its value and grows to cover the subproject's subtree.
		if (taskTree != null) {
			// Adds the subproject subtree to the tree before the tasks enter allTasks.
			addAllChildTasks(subprojTask);
			if (tasks != null && tasks.size() > 0) {
				SteelJTask firstTask = tasks.get(0);
				// Inserts right after the subproject task in model order, and only when the first
				// task is not already present, so a repeated event adds nothing; if the subproject
				// task is absent, indexOf gives -1 and they go in at row 0.
				if (firstTask != null && !allTasks.contains(firstTask))
					allTasks.addAll(allTasks.indexOf(subprojTask) + 1, tasks);
			}
			// Must follow the insertion because the inserted tasks shift every later model row.
			genUniqueIdsToModelRows();
			updateRowCount();
		}
	}

	@Override
	public void subprojectResourcesAdded(List<SteelJResource> resources) {
	}

	public int getMaxOutlineLevel() {
		return maxOutlineLevel;
	}

	public String getTaskTreeToString() {
		return taskTree.toString();
	}

	public TaskTree getTaskTree() {
		return taskTree;
	}

	public String dump() {
		// Text dump of the task tree with a heading line.
		StringBuilder buf = new StringBuilder();
		buf.append("Task Tree:\n");
		buf.append(getTaskTreeToString());
		return buf.toString();
	}
}
