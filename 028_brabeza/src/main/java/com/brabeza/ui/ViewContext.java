package com.brabeza.ui;

import java.awt.Toolkit;
import java.text.DateFormat;
import java.util.Date;
import java.awt.datatransfer.StringSelection;

import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

import com.brabeza.Item;

/**
 * The view whose actions (help, copy, refresh) the 028 version's actions belong to; it puts
 * copied text on the system clipboard. For the 007 version's network diagram it is what a box
 * shows for its task: the name, start and finish, ID and duration, the resources, whether the
 * task is critical and how far it is done.
 */
public class ViewContext {

    /** Puts the text on the system clipboard. */
    static void copyText(String text) {
        StringSelection selection = new StringSelection(text);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }


    private final Item item;
    private final Task task;

    public ViewContext() {
        this(null);
    }

    public ViewContext(Item item) {
        this.item = item;
        this.task = item == null ? null : item.getTask();
    }

    public Item getItem() {
        return item;
    }

    public String getName() {
        return task == null || task.getName() == null ? "" : task.getName();
    }

    public String getTopLeftValue() {
        return date(task == null ? null : task.getStart());
    }

    public String getTopRightValue() {
        return date(task == null ? null : task.getFinish());
    }

    public String getMiddleLeftValue() {
        return task == null || task.getID() == null ? "" : task.getID().toString();
    }

    public String getMiddleRightValue() {
        return task == null || task.getDuration() == null ? "" : task.getDuration().toString();
    }

    /** The names of the assigned resources, comma separated. */
    public String getBottomText() {
        StringBuilder names = new StringBuilder();
        if (task != null) {
            for (ResourceAssignment assignment : task.getResourceAssignments()) {
                if (assignment.getResource() != null && assignment.getResource().getName() != null) {
                    if (names.length() > 0) {
                        names.append(", ");
                    }
                    names.append(assignment.getResource().getName());
                }
            }
        }
        return names.toString();
    }

    public boolean isCritical() {
        return task != null && task.getCritical();
    }

    public int getPercentComplete() {
        return task == null || task.getPercentageComplete() == null ? 0 : task.getPercentageComplete().intValue();
    }

    /** The same values under the names the 022 version's boxes read them by. */
    public String getTitle() {
        return getName();
    }

    public String getDescription() {
        return getBottomText();
    }

    public int getProgress() {
        return getPercentComplete();
    }

    public boolean isHighlighted() {
        return isCritical();
    }

    /** The same values under the names the 011 version's boxes ({@link ProgressGauge}) read them by. */
    public String getDetail() {
        return getBottomText();
    }

    public String getBottomLeftValue() {
        return getMiddleLeftValue();
    }

    public String getBottomRightValue() {
        return getMiddleRightValue();
    }

    public boolean isSelected() {
        return isCritical();
    }

    public int getPercent() {
        return getPercentComplete();
    }

    private static String date(Date date) {
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }
}
