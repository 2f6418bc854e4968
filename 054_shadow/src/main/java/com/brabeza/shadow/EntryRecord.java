package com.brabeza.shadow;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Quantity;
import com.brabeza.ShadowItem;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * The progress update of a task that the task update panel sends by mail: the main program's
 * {@link TaskUpdate}, filled under the names of the panel. Planned: start date, duration or end
 * date; in progress: actual start, percent complete or remaining duration; completed: actual
 * start, actual finish or actual duration.
 */
class EntryRecord extends TaskUpdate {

    void setOwner(ShadowItem task) {
        setTask(task);
    }

    /** The comments the mail carries. */
    void setNote(String comments) {
        setComments(comments);
    }

    void setDate(Date date) {
        setPlannedStart(date);
    }

    void setQuantity(Quantity duration) {
        setPlannedDurationWork(duration);
    }

    void setEndDate(Date date) {
        setPlannedFinish(date);
    }

    void setStartDate(Date date) {
        setActualStart(date);
    }

    void setPercent(int percent) {
        setPercentage(percent);
    }

    void setBalanceQuantity(Quantity remaining) {
        setRemainingDurationWork(remaining);
    }

    void setRepayDate(Date date) {
        setActualFinish(date);
    }

    void setRepayQuantity(Quantity actual) {
        setActualDurationWork(actual);
    }

    /** Validates the update of the task and sends it; the reasons it failed, empty when it was sent. */
    ArrayList<String> submitTo(ShadowItem task) {
        return update(task);
    }

    /** The address the update was sent to. */
    String describe() {
        return getEmailTo();
    }
}
