/*
 * Holds one task shown on the timeline: its date, a label, a pixel position and a unique id.
 * Elements sort by date, with undated elements after dated ones. Equality and hashing use only the
 * unique id, so two elements with the same id but different dates are equal yet can compare as
 * non-zero.
 */
package com.brabeza.spv.gui.timeline;

import java.util.Date;

public class TimelineSelectedTaskElement implements Comparable {
    private Date taskDate;
    private String displayText;
    private float pixelOffset;
    private int taskUniqueId;

    public TimelineSelectedTaskElement(Date taskDate, String displayText, float pixelOffset, int taskUniqueId) {
        this.taskDate = taskDate;
        // A null label stays null; any other label has its leading and trailing whitespace
        // removed.
        if(displayText != null)
            this.displayText = displayText.trim();
        this.pixelOffset = pixelOffset;
        this.taskUniqueId = taskUniqueId;
    }

    public int getTaskUniqueId() {
        return taskUniqueId;
    }

    public void setTaskUniqueId(int taskUniqueId) {
        this.taskUniqueId = taskUniqueId;
    }

    public Date getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(Date taskDate) {
        this.taskDate = taskDate;
    }

    public String getDisplayText() {
        return displayText;
    }

    /**
     * Unlike the constructor, this stores the text as given, without trimming.
     */
    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public float getPixelOffset() {
        return pixelOffset;
    }

    public void setPixelOffset(float pixelOffset) {
        this.pixelOffset = pixelOffset;
    }

    @Override
    public String toString() {
        return "TimelineSelectedElement[" + displayText + ", " + taskDate + ", " + pixelOffset + "]";
    }

    @Override
    public int compareTo(Object o) {
        // An argument of any other type throws ClassCastException. Dated elements come before
        // undated ones, and two undated elements compare as 0. For example, this element with a
        // date against one without gives -1, and the reverse gives 1.
        TimelineSelectedTaskElement test = (TimelineSelectedTaskElement) o;
        if(test == null && taskDate == null)
            return 0;
        if(test == null)
            return -1;
        if(taskDate == null)
            return test.taskDate == null ? 0 : 1;
        if(test.taskDate == null)
            return -1;
        return taskDate.compareTo(test.taskDate);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimelineSelectedTaskElement that = (TimelineSelectedTaskElement) o;
        if (taskUniqueId != that.taskUniqueId) return false; //compare only unique id here
        return true;
    }

    @Override
    public int hashCode() {
        return taskUniqueId;
    }
}
