package com.brabeza.spv.data.shadowData;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;
import com.brabeza.steelj.SteelJTask;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

/**
 * Class holding some additional Timeline info stored in the .svm file
 */
@Root(name="Timeline", strict=false )
public class TimelineData {
	/**
	 * strict=false lets unknown elements under Timeline be skipped on read. Fields absent from the
	 * file keep their initializers, so orientation takes its default and the today marker stays
	 * on.
	 */
	@Element( required=false )
	private Orientation orientation = Orientation.getDefaultOrientation();
	
	@Element( required=false )
	private Date startDate;
	
	@Element( required=false )
	private Date endDate;
	
	/**
	 * Written as a tasksShown element with one id entry per task. Null means never set, while an
	 * empty array means zero entries.
	 */
	@ElementArray( name="tasksShown", entry="id", required=false)
	private Integer[] tasksShown;
	
	@Element( required=false )
	private boolean showTodayMarker = true;
	
	/**
	 * @return the showTodayMarker
	 */
	public boolean isShowTodayMarker() {
		return showTodayMarker;
	}

	/**
	 * @param showTodayMarker the showTodayMarker to set
	 */
	public void setShowTodayMarker(boolean showTodayMarker) {
		this.showTodayMarker = showTodayMarker;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the orientation
	 */
	public Orientation getOrientation() {
		return orientation;
	}

	/**
	 * @param orientation the orientation to set
	 */
	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	/**
	 * @return the tasksShown
	 */
	public Integer[]  getTasksShown() {
		return tasksShown;
	}

	/**
	 * @param tasksShown the tasksShown to set
	 */
	public void setTasksShown(Integer[] tasksShown) {
		this.tasksShown = tasksShown;
	}
	
	/**
	 * Stores the tasks' unique ids in list order, replacing any previous array. For example, tasks
	 * with unique ids 7 and 3 give [7, 3].
	 */
	public void setTasksShown(List<SteelJTask> tasksShown) {
		this.tasksShown = new Integer[tasksShown.size()];
		int index = 0;
		for(SteelJTask task : tasksShown) {
			this.tasksShown[index++] = task.getUniqueId();
		}
	}
}
