/*
 * Holds the timeline view settings saved with the project: orientation, date range, which tasks
 * are shown and whether the today marker appears, mapped to XML elements by Simple XML annotations
 * with every element optional.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;
import com.brabeza.steelj.SteelJTask;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

/**
 * strict=false lets reading skip XML elements that match no field.
 */
@Root(name="Timeline", strict=false)
public class TimelineData 
{

	@Element(required=false)
	private Orientation	orientation = Orientation.getDefaultOrientation();
	
	@Element(required=false)
	private Date startDate;
	
	@Element(required=false)
	private Date endDate;
	
	/**
	 * Written as a tasksShown element with one id entry per task.
	 */
	@ElementArray(name="tasksShown", entry="id", required=false)
	private Integer[] tasksShown;

	@Element(required=false)
	private boolean showTodayMarker = true;
	

	public boolean isShowTodayMarker() {
		return showTodayMarker;
	}

	public void setShowTodayMarker(boolean showTodayMarker) {
		this.showTodayMarker = showTodayMarker;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public Integer[] getTasksShown() {
		return tasksShown;
	}

	public void setTasksShown(Integer[] tasksShown) {
		this.tasksShown = tasksShown;
	}

	public void setTasksShown(List<SteelJTask> tasks) 
	{
		// Ids are copied in list order, so entry i is the unique id of the list's i-th task; an
		// empty list gives an empty array.
		this.tasksShown = new Integer[tasks.size()];
		
		int counter = 0;
		for (SteelJTask task : tasks)
		{
			this.tasksShown[counter] = task.getUniqueId();
			counter++;
		}
	}

}
