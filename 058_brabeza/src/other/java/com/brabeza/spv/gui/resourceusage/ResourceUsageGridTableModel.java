/*
 * Supplies the resource usage grid with a two-level tree flattened into table rows: each resource
 * row is followed by the rows of its own assignments, and a collapsed resource hides those
 * assignment rows. retrieveData or update rebuilds the grouped list and the parallel vis flags
 * from the loaded file. getRowCount, getValueAt and getObjectFromVisibleRow then walk the groups
 * to turn a visible row into a resource or an assignment. The active task is held as a model row,
 * which counts every assignment whether collapsed or not, and the next and previous moves step
 * over vis to reach only visible assignment rows. All state is static, so every instance of the
 * model shares the same lists, flags and active row.
 */
package com.brabeza.spv.gui.resourceusage;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Cell values and row and column counts come from the grouped lists below, not from the superclass
 * data vector.
 */
public class ResourceUsageGridTableModel extends DefaultTableModel implements HasActiveTask {

	private static LinkedList listResourceAssignments       = null;
	/**
	 * Groups in the order of allResources, each holding its resource's assignments. Every row
	 * mapping walks this list from the front, so its order defines the row numbers.
	 */
	private static LinkedList<ResourceAndAssignments> listResourceAndAssignments = new LinkedList<ResourceAndAssignments>();
	private static LinkedList<SteelJResource> allResources  = null;
	private static Vector<ResourceUsageGridColumnData> allColumns   = null;
	/**
	 * Set by update and collapseResource, and cleared as a side effect of getRowCount.
	 */
	private static boolean        isDirty = false;
	private static ResourceUsageGrid gridTable = null;

	/**
	 * One flag per model row: FALSE for each resource row, TRUE for an assignment row whose
	 * resource is expanded. Example: A with 2 assignments and collapsed B with 3 gives
	 * [F,T,T,F,F,F,F].
	 */
	private static Vector<Boolean>  vis = null;
	/**
	 * Model row of the active assignment, counting hidden rows too; -1 means none.
	 */
	private static int              activeTaskIndex = -1;

	/**
	 * Extra column index for which getValueAt returns the assignment object itself.
	 */
	private static final int CLASS_TYPE = 5;

	/**
	 * ResourceUsageGridTableModel class constructor
	 */
	public ResourceUsageGridTableModel(ResourceUsageGrid table) {
		loadAllColumns();
		gridTable = table;
	}

	/**
	 * A way to define and add all the columns to toggle on and off.
	 */
	private void loadAllColumns() {
		allColumns = new Vector<ResourceUsageGridColumnData>(4);

		// Index 3 reaches the default branch and is not added, so getColumnCount reports three
		// columns.
		for (int index = 0; index < 4; index++) {
			boolean isVisibleColumn = true;
			int     colWidth = 60;
			int     colAlignment = SwingConstants.RIGHT;

			switch (index) {
				case 0:
					colWidth = 25;
					break;
				// Case 1 has no break, so the name column also takes left alignment from case 2;
				// widths are 25, 400 and 60 before scaling.
				case 1:
					colWidth = 400;
				case 2:
					colAlignment = SwingConstants.LEFT;
					break;
				default:
					isVisibleColumn = false;
			}

			if (isVisibleColumn) {
				// The compound assignment stores the scaled product back as an int.
				if (SPVUtils.osDetector() == 1) {
					colWidth *= SPVUtils.getOsScaler();
				}

				allColumns.add(new ResourceUsageGridColumnData(ResourceUsageGridColumnData.COLUMN_NAMES[index], colWidth, colAlignment, index));
			}
		}
	}

	public void filter(Vector resources) {

	}

	public void retrieveData(SteelJFile file, Vector filter) {
		// Assignments come from the file passed in, while resources come from SPVFrame's current
		// file.
		listResourceAssignments = file.getAllResourceAssignments();
		allResources = SPVFrame.getSteeljFile().getAllResources();
		update(filter);
	}

	/**
	 * Needs retrieveData to have filled both source lists first. A null filter keeps every
	 * resource; otherwise only resources whose unique id the filter contains. Each kept resource
	 * scans the whole assignment list.
	 */
	public void update(Vector filter) {
		listResourceAndAssignments.clear();
		vis = new Vector<Boolean>();

		ListIterator iter = allResources.listIterator();

		while (iter.hasNext()) {
			SteelJResource res = (SteelJResource) iter.next();

			if (null == filter || filter.contains(res.getUniqueId())) {
				ResourceAndAssignments resAndAssignments = new ResourceAndAssignments(res);

				// The resource's flag goes in before its assignments' flags, keeping vis in model
				// row order; new groups start expanded, hence TRUE for each assignment.
				vis.add(Boolean.FALSE);

				ListIterator iterAssignments = listResourceAssignments.listIterator();

				while (iterAssignments.hasNext()) {
					SteelJResourceAssignment resAssignment = (SteelJResourceAssignment) iterAssignments.next();

					if (resAssignment.getResource().getUniqueId().equals(res.getUniqueId())) {
						resAndAssignments.addResourceAssignment(resAssignment);
						vis.add(Boolean.TRUE);
					}
				}

				listResourceAndAssignments.add(resAndAssignments);
			}
		}

		isDirty = true;
	}

	/**
	 * Returns the unique id for a resource row and null for an assignment row or a row past the
	 * end. Example: A expanded with 2, then B: row 3 passes A (visibleRow becomes 3) and matches
	 * B; row 2 falls inside A's rows 1 to 2 and gives null.
	 */
	public Integer isResourceRow(int row) {
		int visibleRow = 0;

		ListIterator iter = listResourceAndAssignments.listIterator();

		while (iter.hasNext()) {
			ResourceAndAssignments resAndAssignments = (ResourceAndAssignments) iter.next();

			// Found the resource, return its uniqueId
			if (visibleRow++ == row) {
				return resAndAssignments.getResource().getUniqueId();
			}

			if (!resAndAssignments.isCollapsed()) {
				visibleRow += resAndAssignments.getResourceAssignments().size();
				if (row < visibleRow) {
					return null;
				}
			}
		}

		return null;
	}

	public boolean isResourceCollapsed(Integer uniqueId) {
		ListIterator iter = listResourceAndAssignments.listIterator();

		while (iter.hasNext()) {
			ResourceAndAssignments resAndAssignments = (ResourceAndAssignments) iter.next();

			if (resAndAssignments.getResource().getUniqueId().equals(uniqueId)) {
				return resAndAssignments.isCollapsed();
			}
		}

		// An id with no group reads as expanded.
		return false;
	}

	/**
	 * Toggles the group rather than only collapsing it. rowCount counts model rows, collapsed
	 * assignments included, so after its increment it is the vis index of the group's first
	 * assignment. Example: A with 2 then B with 3 puts B's assignments at rows 4 to 6. An unknown
	 * id changes nothing and does not notify the grid.
	 */
	public void collapseResource(Integer uniqueId) {
		int rowCount = 0;
		ListIterator iter = listResourceAndAssignments.listIterator();

		while (iter.hasNext()) {
			ResourceAndAssignments resAndAssignments = (ResourceAndAssignments) iter.next();
			int numResAndAssignments = resAndAssignments.getResourceAssignments().size();

			rowCount++;
			if (resAndAssignments.getResource().getUniqueId().equals(uniqueId)) {
				boolean isCollapsed = !resAndAssignments.isCollapsed();
				resAndAssignments.setCollapsed(isCollapsed);

				for (int row = rowCount; row < rowCount + numResAndAssignments; row++) {
					vis.setElementAt(isCollapsed ? Boolean.FALSE : Boolean.TRUE, row);
				}

				isDirty = true;

				// When this collapse hides the active row, the int overload moves the active task
				// to the next visible assignment after it, or keeps it when there is none.
				if (isCollapsed && activeTaskIndex >= rowCount && activeTaskIndex < rowCount + numResAndAssignments)
					setActiveTask(calculateNextVisibleTask());

				// Runs after both the collapsed flag and vis are updated.
				gridTable.resourceCollapsed();
				return;
			}

			rowCount += numResAndAssignments;
		}
	}

	public LinkedList<ResourceAndAssignments> getResourcesAndAssignments() {
		return listResourceAndAssignments;
	}

	/**
	 * One row per resource plus its assignments when expanded; getValueAt relies on this method
	 * clearing isDirty.
	 */
	public int getRowCount() {
		int visRowCount = 0;
		ListIterator iter = listResourceAndAssignments.listIterator();

		while (iter.hasNext()) {
			visRowCount++;
			ResourceAndAssignments res = (ResourceAndAssignments) iter.next();
			if (!res.isCollapsed()) {
				visRowCount += res.getResourceAssignments().size();
			}
		}
		
		isDirty = false;

		return visRowCount;
	}

	public int getColumnCount() {
		return allColumns.size();
	}

	/**
	 * visibleRow ends one past the resource row, so rowInList is the offset into its assignments;
	 * an offset past the list skips the whole block. Returns null past the last row.
	 */
	public Object getObjectFromVisibleRow(int row) {
		int visibleRow = 0;

		for (ResourceAndAssignments resAndAssignments : listResourceAndAssignments) {
			if (visibleRow++ == row) {
				return resAndAssignments.getResource();
			}

			if (resAndAssignments.isCollapsed()) {
				continue;
			}

			int tasksForResource = resAndAssignments.getResourceAssignments().size();
			int rowInList = row - visibleRow;

			if (rowInList >= tasksForResource) {
				visibleRow += tasksForResource;
				continue;
			}

			return resAndAssignments.getResourceAssignments().get(rowInList);
		}

		return null;
	}

	public Object getValueAt(int row, int column) {
		// The call only clears isDirty; its count is discarded.
		if (isDirty) {
			getRowCount();
		}

		int visibleRow = 0;

		for (ResourceAndAssignments resAndAssignments : listResourceAndAssignments) {
			if (visibleRow++ == row) {
				SteelJResource resource = resAndAssignments.getResource();

				switch (column) {
					// -1 is not a table column; it lets a caller fetch the row's resource itself.
					case -1:
						return resource;
					case 0: // ID
						return resource.getID();
					case 1: // Name
						return resource.getName();
					case 2: // Work
						return resource.getWork();
					case 3: // Unique ID
						return resource.getUniqueId();

					default:
						return null;
				}
			}

			if (resAndAssignments.isCollapsed()) {
				continue;
			}

			int tasksForResource = resAndAssignments.getResourceAssignments().size();
			int rowInList = row - visibleRow;

			if (rowInList >= tasksForResource) {
				visibleRow += tasksForResource;
				continue;
			}

			SteelJResourceAssignment resAssignment = (SteelJResourceAssignment) resAndAssignments.getResourceAssignments().get(rowInList);

			switch (column) {
				case -1:
					return resAssignment;
				case 0: // ID
					return "";
				case 1: // Task name
					return resAssignment.getTask().get(1);
				case 2: // Work
					return resAssignment.getWork();
				case CLASS_TYPE:
					return resAssignment;
			}

		}

		return null;
	}

	public boolean isCellEditable(int row, int col) { return false; }

	public ResourceUsageGridColumnData getColumnAt(int column) {
		return allColumns.elementAt(column);
	}

	/**
	 * Linear search by reference over all model rows; each getObjectFromModelRow call walks the
	 * groups again. Returns -1 when absent.
	 */
	private int modelIndexOf(SteelJResourceAssignment resAssignment) {
		int modelRowCount = getModelRowCount();
		
		for (int row = 0; row < modelRowCount; row++) {
			Object object = getObjectFromModelRow(row);
			if (object == resAssignment) {
				return row;
			}
		}

		return -1;
	}

	/**
	 * Non-assignment objects are ignored silently; an assignment not in the current groups only
	 * logs and keeps the active row.
	 */
	public void setActiveTask(Object task) {
		if (task instanceof SteelJResourceAssignment) {
			SteelJResourceAssignment resAssignment = (SteelJResourceAssignment) task;
			int index = modelIndexOf(resAssignment);
			if (index > -1) {
				activeTaskIndex = index;
			} else {
				OutMan.info("Invalid ResourceAssignment passed in to setActiveTask");
			}
		}
	}

	/**
	 * A resource row or a row past the end leaves the active task unchanged.
	 */
	public void setActiveTask(int modelRow) {
		Object object = getObjectFromModelRow(modelRow);
		if (object instanceof SteelJResourceAssignment) {
			activeTaskIndex = modelRow;
		}
	}

	public int activeTaskIndex() {
		return activeTaskIndex;
	}

	/**
	 * Null when there is no active row or the active row is not an assignment.
	 */
	public SteelJTask activeTask() {
		Object object = getObjectFromModelRow(activeTaskIndex);
		if (null != object && object instanceof SteelJResourceAssignment) {
            return ((SteelJResourceAssignment)object).getTask();
        }

		return null;
	}

	/**
	 * The int from calculateNextVisibleTask selects the model-row overload.
	 */
	public SteelJTask nextActiveTask() {
		setActiveTask(calculateNextVisibleTask());
		return activeTask();
	}

	public SteelJTask prevActiveTask() {
		setActiveTask(calculatePrevVisibleTask());
		return activeTask();
	}

	public boolean isActiveTaskViewVisible() {
		return true;
	}

	/**
	 * index is the current resource's model row. The test compares against index before its
	 * increment, then get uses the incremented value. Example: A at row 0 with 2 assignments: row
	 * 2 passes 2 <= 2 + 0 and returns get(1); row 3 fails and index becomes 3, B's row.
	 */
	private Object getObjectFromModelRow(int modelRow) {
		if (modelRow > -1) {
			int index = 0;

			for (ResourceAndAssignments resAndAssignments : listResourceAndAssignments) {
				if (modelRow == index) {
					return resAndAssignments.getResource();
				}

				LinkedList listAssignments = resAndAssignments.getResourceAssignments();

				if (modelRow <= listAssignments.size() + index++) {
					return listAssignments.get(modelRow - index);
				}

				index += listAssignments.size();
			}
		}

		return null;
	}

	/**
	 * Counts every row whether collapsed or not, which equals vis.size() after update.
	 */
	private int getModelRowCount() {
		int count = 0;

		for (ResourceAndAssignments resAndAssignments : listResourceAndAssignments) {
			count++;

			LinkedList listAssignments = resAndAssignments.getResourceAssignments();
			count += listAssignments.size();
		}

		return count;
	}

	/**
	 * Resource rows and hidden assignments are FALSE, so only visible assignments are returned.
	 * The last row has no successor; with no later TRUE the active row comes back unchanged.
	 * Example: [F,T,T,F,F,F,F] with active row 2 stays 2.
	 */
	private int calculateNextVisibleTask() {
		if (activeTaskIndex > -1 && activeTaskIndex < vis.size() - 1) {
			for (int row = activeTaskIndex + 1; row < vis.size(); row++) {
				if (vis.elementAt(row).equals(Boolean.TRUE)) {
					return row;
				}
			}
		}

		return activeTaskIndex;
	}

	/**
	 * Row 0 is always a resource row, so an active row of 1 or less has no earlier assignment and
	 * is returned unchanged.
	 */
	private int calculatePrevVisibleTask() {
		if (activeTaskIndex > 1 && activeTaskIndex < vis.size()) {
			for (int row = activeTaskIndex - 1; row >= 0; row--) {
				if (vis.elementAt(row).equals(Boolean.TRUE)) {
					return row;
				}
			}
		}

		return activeTaskIndex;
	}

	/**
	 * index counts visible rows and, after its increment, is the visible row of the group's first
	 * assignment; a collapsed group adds only its resource row. Example: A collapsed with 2, B
	 * with 3, active task B's second assignment: result 3. Returns -1 when the active assignment
	 * is hidden or absent.
	 */
	public int getVisibleRowFromActiveTask() {
		Object object = getObjectFromModelRow(activeTaskIndex);

		int index = 0;
		for (ResourceAndAssignments resAndAssignments : listResourceAndAssignments) {
			index++;

			if (resAndAssignments.isCollapsed()) {
				continue;
			}

			LinkedList listResAssignments = resAndAssignments.getResourceAssignments();

			int indexResAssignments = listResAssignments.indexOf(object);

			if (indexResAssignments > -1) {
				return index + indexResAssignments;
			}

			index += listResAssignments.size();

		}

		return -1;
	}

	/**
	 * Holds one resource, its matching assignments in file order and a collapsed flag that starts
	 * false.
	 */
	public class ResourceAndAssignments {
		private SteelJResource resource = null;
		private LinkedList<SteelJResourceAssignment> listResourceAssignments = null;
		private boolean collapsed = false;

		public ResourceAndAssignments(SteelJResource res) {
			resource = res;
			listResourceAssignments = new LinkedList<SteelJResourceAssignment>();
		}

		public void addResourceAssignment(SteelJResourceAssignment resAssignment) {
			listResourceAssignments.add(resAssignment);
		}

		public void setCollapsed(boolean collapse) {
			collapsed = collapse;
		}

		public boolean isCollapsed() {
			return collapsed;
		}

		public SteelJResource getResource() {
			return resource;
		}

		public LinkedList<SteelJResourceAssignment> getResourceAssignments() {
			return listResourceAssignments;
		}
	}
}
