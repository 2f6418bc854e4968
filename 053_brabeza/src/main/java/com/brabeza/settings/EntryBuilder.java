package com.brabeza.settings;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Amount;
import com.brabeza.Record;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * The progress update of a task that the task update panel sends by mail: the main program's
 * {@link TaskUpdate}, filled under the names of the panel. Planned: start date, duration or end
 * date; in progress: actual start, percent complete or remaining duration; completed: actual
 * start, actual finish or actual duration.
 */
class EntryBuilder extends TaskUpdate {

    void setRecord(Record record) {
        setTask(record);
    }

    /** The comments the mail carries. */
    void setStatus(String comments) {
        setComments(comments);
    }

    void setDate(Date date) {
        setPlannedStart(date);
    }

    void setAmount(Amount duration) {
        setPlannedDurationWork(duration);
    }

    void setSecondDate(Date date) {
        setPlannedFinish(date);
    }

    void setThirdDate(Date date) {
        setActualStart(date);
    }

    void setQuantity(int percent) {
        setPercentage(percent);
    }

    void addAmount(Amount remaining) {
        setRemainingDurationWork(remaining);
    }

    void setLastDate(Date date) {
        setActualFinish(date);
    }

    void addFinalAmount(Amount actual) {
        setActualDurationWork(actual);
    }

    /** Validates the update of the task and sends it; the reasons it failed, empty when it was sent. */
    ArrayList<String> validate(Record record) {
        return update(record);
    }

    /** The address the update was sent to. */
    String describe() {
        return getEmailTo();
    }
}
