package com.brabeza.annotationui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import com.brabeza.Session;
import com.brabeza.UnitAmount;
import com.brabeza.spv.SPVStrings;

/**
 * One entry of the transaction form: a date or a start date, and an amount, a rate, an end date
 * or a date it lasts until, with a note. Submitting checks it and keeps it in the list of the
 * session's transactions.
 */
public class Transaction {

    private static final LinkedList<Transaction> submitted = new LinkedList<Transaction>();

    private Session session = null;
    private String note = "";
    private Date date = null;
    private Date startDate = null;
    private Date endDate = null;
    private Date untilDate = null;
    private UnitAmount quantity = null;
    private UnitAmount rate = null;
    private UnitAmount endRate = null;
    private int amount = -1;

    public void setSession(Session session) {
        this.session = session;
    }

    public void setNote(String note) {
        this.note = (null == note) ? "" : note;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setUntilDate(Date untilDate) {
        this.untilDate = untilDate;
    }

    public void setQuantity(UnitAmount quantity) {
        this.quantity = quantity;
    }

    /** The amount as a percentage (0 to 100). */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setRate(UnitAmount rate) {
        this.rate = rate;
    }

    public void setEndRate(UnitAmount endRate) {
        this.endRate = endRate;
    }

    /**
     * Checks the entry and, when it holds, keeps it as a transaction of the session. Gives the
     * problems found (empty when it was kept).
     */
    public ArrayList<String> submit(Session target) {
        ArrayList<String> errors = new ArrayList<String>();
        Date first = (null != date) ? date : startDate;
        if (null == first) {
            errors.add(SPVStrings.getString("MSG_INVALID_DATE_FORMAT"));
        }
        Date last = (null != endDate) ? endDate : untilDate;
        if (null != first && null != last && last.before(first)) {
            errors.add(SPVStrings.getString("MSG_INVALID_DATE_ORDER"));
        }
        UnitAmount value = (null != quantity) ? quantity : (null != rate) ? rate : endRate;
        if (amount > 100 || (null != value && value.getAmount() < 0)) {
            errors.add(SPVStrings.getString("MSG_PLEASE_ENTER_NUMBER"));
        }
        if (errors.isEmpty()) {
            if (null != target) {
                session = target;
            }
            synchronized (submitted) {
                submitted.add(this);
            }
        }
        return errors;
    }

    /** The dates and values of the entry, and its note. */
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        Date first = (null != date) ? date : startDate;
        if (null != first) {
            sb.append(format(first));
        }
        Date last = (null != endDate) ? endDate : untilDate;
        if (null != last) {
            sb.append(" - ").append(format(last));
        }
        if (amount >= 0) {
            sb.append(' ').append(amount).append('%');
        }
        for (UnitAmount value : new UnitAmount[] { quantity, rate, endRate }) {
            if (null != value) {
                sb.append(' ').append(value);
            }
        }
        if (note.length() > 0) {
            sb.append(" (").append(note).append(')');
        }
        return sb.toString();
    }

    private static String format(Date d) {
        SimpleDateFormat f = Platform.newDefaultFormat();
        return f.format(d);
    }
}
