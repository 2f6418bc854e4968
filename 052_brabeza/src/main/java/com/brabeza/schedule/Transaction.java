package com.brabeza.schedule;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.brabeza.DetailResultValue;
import com.brabeza.TimedAmount;
import com.brabeza.spv.SPVStrings;

/**
 * An update of a task entered in the task detail pane: its start with a duration or an end, a date
 * with a percent complete or a remaining duration, or a date with a finish or a total duration,
 * and notes.
 */
public class Transaction {

    private DetailResultValue owner;
    private String notes = "";
    private Date startDate;
    private Date endDate;
    private Date date;
    private Date secondDate;
    private Integer amount;
    private TimedAmount primaryAmount;
    private TimedAmount secondaryAmount;
    private TimedAmount totalAmount;

    public void setOwner(DetailResultValue owner) {
        this.owner = owner;
    }

    public void setNotes(String notes) {
        this.notes = (null == notes) ? "" : notes;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setSecondDate(Date secondDate) {
        this.secondDate = secondDate;
    }

    /** The percent complete. */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPrimaryAmount(TimedAmount amount) {
        primaryAmount = amount;
    }

    public void setSecondaryAmount(TimedAmount amount) {
        secondaryAmount = amount;
    }

    public void setTotalAmount(TimedAmount amount) {
        totalAmount = amount;
    }

    /**
     * The problems of the update for the task: dates out of order, a percent complete outside 0
     * to 100, a negative duration. Empty when the update can be taken.
     */
    public ArrayList<String> validate(DetailResultValue task) {
        ArrayList<String> problems = new ArrayList<String>();
        if (null == task) {
            problems.add(SPVStrings.getString("DATE_INVALID"));
            return problems;
        }
        if (null != startDate && null != endDate && endDate.before(startDate)) {
            problems.add(SPVStrings.getString("MSG_INVALID_DATE_ORDER"));
        }
        if (null != date && null != secondDate && secondDate.before(date)) {
            problems.add(SPVStrings.getString("MSG_INVALID_DATE_ORDER"));
        }
        if (null != amount && (amount < 0 || amount > 100)) {
            problems.add(SPVStrings.getString("DATE_INVALID"));
        }
        for (TimedAmount duration : new TimedAmount[] { primaryAmount, secondaryAmount, totalAmount }) {
            if (null != duration && duration.getDuration() < 0) {
                problems.add(SPVStrings.getString("DATE_INVALID"));
            }
        }
        return problems;
    }

    /** The update as text: the task, its dates, percent, durations and notes. */
    public String describe() {
        DateFormat format = DateFormatFactory.createFormatter();
        StringBuilder text = new StringBuilder(null == owner ? "" : String.valueOf(owner.getName()));
        for (Date each : new Date[] { startDate, endDate, date, secondDate }) {
            if (null != each) {
                text.append(' ').append(format.format(each));
            }
        }
        if (null != amount) {
            text.append(' ').append(amount).append('%');
        }
        for (TimedAmount duration : new TimedAmount[] { primaryAmount, secondaryAmount, totalAmount }) {
            if (null != duration) {
                text.append(' ').append(duration);
            }
        }
        if (notes.length() > 0) {
            text.append(' ').append(notes);
        }
        return text.toString();
    }
}
