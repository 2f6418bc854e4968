package com.brabeza.spv.data.shadowData;

import com.brabeza.Account;
import com.brabeza.viewer.TimelineOrientation;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

/**
 * A helper class used to encapsulate the timeline element stored inside the ShadowData file.
 * 
 */
@Root(name = "Timeline", strict = false)
public class TimelineData {

	// the element names keep the names used by existing shadow data files
	@Element(name = "a", required = false)
	private TimelineOrientation orientation = TimelineOrientation.getDefaultOrientation();

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Element(name = "b", required = false)
	private Date startDate;

	@Element(name = "c", required = false)
	private Date endDate;

	@ElementArray(name = "tasksShown", entry = "id", required = false)
	private Integer[] shownTaskIds;

	@Element(name = "e", required = false)
	private boolean visible = true;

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

	public TimelineOrientation getOrientation() {
		return orientation;
	}

	public void setOrientation(TimelineOrientation orientation) {
		this.orientation = orientation;
	}

	public Integer[] getShownTaskIds() {
		return shownTaskIds;
	}

	/**
	 * Sets up the shown task ids from the specified set of tasks.
	 * 
	 * @param tasks
	 *            The tasks to show.
	 */
	public void setShownTasks(final List<Account> tasks) {
		this.shownTaskIds = new Integer[tasks.size()];
		int index = 0;
		for (Account task : tasks) {
			this.shownTaskIds[index] = task.getId();
			index++;
		}
	}
}
