/*
 * Collects the display values of one task for the network diagram as preformatted strings and
 * flags set by callers, then builds the box component that draws them. The NetworkDiagramView
 * given at construction is handed to every box built. getBox creates a fresh box on each call, so
 * the summary and milestone flags must be set before it is called.
 */
package com.brabeza.spv.gui.networkdiagram;

import com.brabeza.spv.gui.networkdiagram.box.MilestoneBox;
import com.brabeza.spv.gui.networkdiagram.box.NetworkBox;
import com.brabeza.spv.gui.networkdiagram.box.RegularBox;
import com.brabeza.spv.gui.networkdiagram.box.SummaryBox;

import javax.swing.JComponent;

/**********************************************************
 *    Designed to deal with information related to Tasks loaded
 *    from steelJ file in a convenient single object
 **********************************************************/

public class TaskInfo {

	/**
	 * Every field keeps its default of null, 0 or false until its setter is called; nothing here
	 * fills them from a task.
	 */
	private String taskId = null;	
	private int taskRow = 0; 
	private Integer taskUniqueId = null;
	private String taskName = null; 
	/**
	 * Dates and duration are kept as text and never parsed here.
	 */
	private String startDate = null;
	private String finishDate = null;
	private String duration = null; 
	private String resourceNames = null; //may be more than one resource or collections of resources for this task			
	private boolean critical = false;
	private boolean milestone = false;
	private boolean summary = false;
	/**
	 * Public, so callers can change it without going through setPercentageCompleted.
	 */
	public int percentageCompleted = 0; 
	/**
	 * Kept only to be passed on to the boxes built by getBox.
	 */
	private NetworkDiagramView networkDiagramView = null;
		
	public TaskInfo(NetworkDiagramView networkDiagramView){
		this.networkDiagramView = networkDiagramView;
	}
	
	public boolean getCritical() {
		return critical;
	}
	
	public void setCritical(boolean b) {
		critical = b;
	}
	
	public void setSummary(boolean b) {
		summary = b;
	}

	public void setMilestone(boolean b) {
		milestone = b;
	}

	public boolean isSummary() {
		return summary;
	}	

	public boolean isMilestone() {
		return milestone;
	}
	
	public String getDuration() {
		return duration;
	}

	public void setDuration(String s_In) {
		duration = s_In;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String s_In) {
		finishDate = s_In;
	}

	public int getPercentageCompleted() {
		return percentageCompleted;
	}

	public void setPercentageCompleted(int i_In) {
		percentageCompleted = i_In;
	}

	public String getResourceNames() {
		return resourceNames;
	}

	public void setResourceNames(String s_Res) {
		resourceNames = s_Res;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String s_In) {
		startDate = s_In;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String s_In){
		taskId = s_In;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String s_In) {
		taskName = s_In;
	}
		
	public int getTaskRow() {
		return taskRow;
	}

	public void setTaskRow(int i_In) {
		taskRow = i_In;
	}
	
	public Integer getTaskUniqueId() {
		return taskUniqueId;
	}

	public void setTaskUniqueId(Integer uid_In) {
		taskUniqueId = uid_In;
	}
	
	public JComponent getBox() {		
		NetworkBox box;
		
		// Summary is tested before milestone, so a task flagged as both gets a SummaryBox; a task
		// with neither flag gets a RegularBox.
		if(summary) {
			box = new SummaryBox(this,networkDiagramView);
		} else if(milestone) {
			box = new MilestoneBox(this,networkDiagramView);
		} else {
			box = new RegularBox(this,networkDiagramView);
		}
		
		return box;
	}
	
	
}
