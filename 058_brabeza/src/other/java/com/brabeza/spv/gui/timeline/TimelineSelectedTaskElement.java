package com.brabeza.spv.gui.timeline;

import java.util.Date;

/**
 * Holds information about a single timeline selected date element
 */
public class TimelineSelectedTaskElement implements Comparable {
    private Date taskDate;
    private String displayText;
    private float pixelOffset;
    private int taskUniqueId;    //Task unique id

    /**
     * Text is stored trimmed; a null text stays null.
     */
    public TimelineSelectedTaskElement(Date d, String t, float off, int tuid) {
        taskDate = d;
        if (t != null) {
            displayText = t.trim();
        }
        pixelOffset = off;
        taskUniqueId = tuid;
    }

    public int getTaskUniqueId() {
        return taskUniqueId;
    }

    public void setTaskUniqueId(int tUniqueId) {
        taskUniqueId = tUniqueId;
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

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public float getPixelOffset() {
        return pixelOffset;
    }

    public void setPixelOffset(float pixelOffset) {
        this.pixelOffset = pixelOffset;
    }

    public String toString() {
        return "TimelineSelectedElement[" + displayText + ", " + taskDate + ", " + pixelOffset + "]";
    }

    /**
     * Orders by task date only, so two elements with equal dates compare as 0 even when their ids
     * differ. Elements without a date sort after those with one, and o must be a
     * TimelineSelectedTaskElement.
     */
    public int compareTo(Object o) {
        TimelineSelectedTaskElement e = (TimelineSelectedTaskElement) o;
        if (taskDate == null)
            return e.taskDate == null ? 0 : 1;
        if (e.taskDate == null)
            return -1;
        return taskDate.compareTo(e.taskDate);
    }

    /**
     * Equality uses only taskUniqueId; date, text and offset are ignored.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final TimelineSelectedTaskElement other = (TimelineSelectedTaskElement) obj;

        if (taskUniqueId != other.taskUniqueId) {
            return false;
        }

        return true;
    }

    /**
     * The hash is the id itself, which keeps it consistent with equals.
     */
    public int hashCode() {
        return taskUniqueId;
    }
}
