package com.brabeza.spv.gui.gantt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Describes what a Gantt view displays. The default Gantt view can have multiple filters, therefore filter
 * names and indexes are represented by ArrayLists.
 * Alternatively the view is described by a single MPP filter name, or by a list of the unique ids
 * of the visible tasks.
 * The "bHighlight" flag tells whether the rows are to be highlighted, and the "bShowParents" flag
 * tells whether parent tasks are shown along with the filtered tasks.
 */

public class GanttViewInfo {

	private String viewName;
	private String mppFilterName;
	private ArrayList<String> ganttFilterNames;
	private ArrayList<Integer> ganttFilterIndexes;
	private LinkedList<Integer> listVisibleTaskUniqueIDs;

	private boolean bHighlight;
	private boolean bShowParents;


	/**
	 * MPP-filter mode. The filter lists stay null, so isUsingMppFilterName() returns true.
	 * Highlighting is off and parents are shown.
	 */
	public GanttViewInfo(String viewName, String mppFilterName) {
		this.viewName = viewName;
		this.mppFilterName = mppFilterName;
		ganttFilterNames = null;
		ganttFilterIndexes = null;
		listVisibleTaskUniqueIDs = null;
		this.bHighlight = false;
		this.bShowParents = true;
	}



	/**
	 * Both lists are copied, so later changes to the caller's lists do not reach this view.
	 * Passing a null list throws NullPointerException from the ArrayList copy constructor.
	 */
	public GanttViewInfo(String viewName, ArrayList<String> ganttFilterNameList,
			ArrayList<Integer> ganttFilterIndexList, boolean bHighlightIn, boolean bShowParentsIn) {
		this.viewName = viewName;
		ganttFilterNames = new ArrayList<String>(ganttFilterNameList);
		ganttFilterIndexes = new ArrayList<Integer>(ganttFilterIndexList);
		mppFilterName = "";
		listVisibleTaskUniqueIDs = null;

		this.bHighlight = bHighlightIn;
		this.bShowParents = bShowParentsIn;
	}


	/**
	 * The id list is kept as given, not copied, so the caller's later edits show here. The filter
	 * lists are null here too, so isUsingMppFilterName() is also true; test isUsingListUniqueIDs()
	 * first.
	 */
	public GanttViewInfo(String viewName, LinkedList<Integer> listVisibleTasksIn) {
		this.viewName = viewName;
		ganttFilterNames = null;
		ganttFilterIndexes = null;
		mppFilterName = "";
		listVisibleTaskUniqueIDs = listVisibleTasksIn;

		this.bHighlight = false;
		this.bShowParents = true;
	}


	public boolean showParents() { return this.bShowParents; }

	public boolean isHighlight() { return this.bHighlight; }


	public String getViewName() {
		return viewName;
	}

	public String getMppFilterName() {
		return mppFilterName;
	}

	/**
	 * Each setter switches the mode by clearing the fields of the other two modes.
	 */
	public void setMppFilterName(String mppFilterName) {
		this.mppFilterName = mppFilterName;
		ganttFilterNames = null;
		ganttFilterIndexes = null;
		listVisibleTaskUniqueIDs = null;
	}

	public ArrayList<String> getGanttFilterNames() {
		return ganttFilterNames;
	}

	public ArrayList<Integer> getGanttFilterIndexes() {
		return ganttFilterIndexes;
	}

	/**
	 * Both lists are copied, and a null list throws NullPointerException.
	 */
	public void setGanttFilterNames(ArrayList<String> ganttFilterNameList,
			ArrayList<Integer> ganttFilterIndexList) {
		this.ganttFilterNames = new ArrayList<String>(ganttFilterNameList);
		this.ganttFilterIndexes = new ArrayList<Integer>(ganttFilterIndexList);
		this.mppFilterName = "";
		listVisibleTaskUniqueIDs = null;
	}

	public LinkedList<Integer> getListVisibleTaskUniqueIDs() { return listVisibleTaskUniqueIDs; }

	/**
	 * True whenever there are no Gantt filter names, which includes the unique-id mode.
	 */
	public boolean isUsingMppFilterName() {
		return (ganttFilterNames == null);
	}

	public boolean isUsingListUniqueIDs() { return (null != listVisibleTaskUniqueIDs); }

	/**
	 * Only the view name and filter names are listed, and the text always ends with a newline.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append(viewName).append("; FilterNames: ");
		if (ganttFilterNames != null) {
			Iterator<String> itr = ganttFilterNames.iterator();
			while (itr.hasNext()) {
				buffer.append(itr.next()).append("; ");
			}
		}
		buffer.append("\n");
		return buffer.toString();
	}
}
