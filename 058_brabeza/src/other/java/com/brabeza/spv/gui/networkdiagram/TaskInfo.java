/*
 * Holds the display values of one task in the network diagram, such as ID, name, dates, duration,
 * resources, percent complete and the critical, milestone and summary flags. getBox turns those
 * values into a new Swing box component each time it is called, passing this object and the owning
 * view to it. The summary flag takes precedence, then the milestone flag, and any other task gets
 * a regular box. Apart from the view given in the constructor, every value is set after creation
 * through setters.
 */
package com.brabeza.spv.gui.networkdiagram;

import com.brabeza.spv.gui.networkdiagram.box.MilestoneBox;
import com.brabeza.spv.gui.networkdiagram.box.RegularBox;
import com.brabeza.spv.gui.networkdiagram.box.SummaryBox;

import javax.swing.JComponent;

public class TaskInfo {
    private String taskId = null, taskName = null, startDate = null, finishDate = null, duration = null,
            resourceNames = null;
    /**
     * Row number of the task; defaults to 0 until set.
     */
    private int taskRow = 0;
    private Integer taskUniqueId = null;
    /**
     * Flags default to false, so a TaskInfo with no setter calls gives a regular, non-critical
     * box.
     */
    private boolean critical = false, milestone = false, summary = false;
    /**
     * Public as well as exposed through its getter and setter, so it can also be written directly.
     */
    public int percentageCompleted = 0;
    private NetworkDiagramView networkDiagramView = null;

    public TaskInfo(NetworkDiagramView networkDiagramView) {
        this.networkDiagramView = networkDiagramView;
    }

    public boolean getCritical() {
        return critical;
    }

    public void setCritical(boolean critical) {
        this.critical = critical;
    }

    public void setSummary(boolean summary) {
        this.summary = summary;
    }

    public void setMilestone(boolean milestone) {
        this.milestone = milestone;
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

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public int getPercentageCompleted() {
        return percentageCompleted;
    }

    public void setPercentageCompleted(int percentageCompleted) {
        this.percentageCompleted = percentageCompleted;
    }

    public String getResourceNames() {
        return resourceNames;
    }

    public void setResourceNames(String resourceNames) {
        this.resourceNames = resourceNames;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskRow() {
        return taskRow;
    }

    public void setTaskRow(int taskRow) {
        this.taskRow = taskRow;
    }

    public Integer getTaskUniqueId() {
        return taskUniqueId;
    }

    public void setTaskUniqueId(Integer taskUniqueId) {
        this.taskUniqueId = taskUniqueId;
    }

    /**
     * A task flagged both summary and milestone gets a SummaryBox, because the summary check comes
     * first.
     */
    public JComponent getBox() {
        JComponent box;
        if (summary)
            box = new SummaryBox(this, networkDiagramView);
        else if (milestone)
            box = new MilestoneBox(this, networkDiagramView);
        else
            box = new RegularBox(this, networkDiagramView);
        return box;
    }
}
