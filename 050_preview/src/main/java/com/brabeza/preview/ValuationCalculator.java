package com.brabeza.preview;

import java.util.ArrayList;
import java.util.Date;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.TimeUnit;

import com.brabeza.Contract;
import com.brabeza.MoneyValue;
import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The date calculation of the valuation form, in the working time of the task's calendar (or in
 * calendar time when the task has none, or when the form's buffer asks for it):
 * <ul>
 * <li>from a start date: the date an amount of time later, or the time up to an end date;</li>
 * <li>from a payoff date: the date a number of working days, or an amount of time, before it;</li>
 * <li>from a payoff date: the time up to a second date, or the date an amount of time later.</li>
 * </ul>
 */
public class ValuationCalculator {

    private Contract contract = null;
    private Date startDate = null;
    private Date endDate = null;
    private Date payoffDate = null;
    private Date secondDate = null;
    private int periods = -1;
    private MoneyValue amount = null;
    private MoneyValue rate = null;
    private MoneyValue result = null;
    private boolean elapsed = false;

    public void setContract(Contract task) {
        this.contract = task;
    }

    /** The text the form kept: any text asks for calendar time instead of working time. */
    public void setBuffer(String text) {
        this.elapsed = null != text && text.length() > 0;
    }

    public void setStartDate(Date date) {
        this.startDate = date;
    }

    public void setEndDate(Date date) {
        this.endDate = date;
    }

    public void setPayoffDate(Date date) {
        this.payoffDate = date;
    }

    public void setSecondDate(Date date) {
        this.secondDate = date;
    }

    /** The number of working days before the payoff date. */
    public void setPeriods(int count) {
        this.periods = count;
    }

    /** The time after the start date. */
    public void setAmount(MoneyValue value) {
        this.amount = value;
    }

    /** The time before the payoff date. */
    public void setRate(MoneyValue value) {
        this.rate = value;
    }

    /** The time after the payoff date. */
    public void setResult(MoneyValue value) {
        this.result = value;
    }

    /** The problems of the values given (texts for the user); empty when they can be calculated. */
    public ArrayList<String> validate(Contract task) {
        ArrayList<String> errors = new ArrayList<String>();
        if (null != task) {
            contract = task;
        }
        if (null == startDate && null == payoffDate) {
            errors.add(SPVStrings.getString("MSG_INVALID_DATE_FORMAT"));
        }
        if ((null != startDate && null != endDate && endDate.before(startDate))
                || (null != payoffDate && null != secondDate && secondDate.before(payoffDate))) {
            errors.add(SPVStrings.getString("MSG_INVALID_DATE_ORDER"));
        }
        if (null != payoffDate && null == secondDate && null == rate && null == result && periods < 0) {
            errors.add(SPVStrings.getString("MSG_PLEASE_ENTER_NUMBER"));
        }
        if (null != startDate && null == endDate && null == amount) {
            errors.add(SPVStrings.getString("MSG_PLEASE_ENTER_NUMBER"));
        }
        return errors;
    }

    /** The result of the calculation: a date, or an amount of time. */
    public String getResultText() {
        if (null != startDate) {
            if (null != amount) {
                return DateFormats.formatDate(later(startDate, hours(amount)));
            }
            return timeText(between(startDate, endDate));
        }
        if (null != secondDate) {
            return timeText(between(payoffDate, secondDate));
        }
        if (null != result) {
            return DateFormats.formatDate(later(payoffDate, hours(result)));
        }
        if (null != rate) {
            return DateFormats.formatDate(earlier(payoffDate, hours(rate)));
        }
        return DateFormats.formatDate(earlier(payoffDate, periods * hoursPerDay()));
    }

    private ProjectCalendar calendar() {
        return (elapsed || null == contract) ? null : contract.getMpxjTask().getCalendar();
    }

    private double hours(MoneyValue value) {
        return value.getDuration(elapsed ? SteelJTimeUnit.ELAPSED_HOURS_VALUE : SteelJTimeUnit.HOURS_VALUE);
    }

    private double hoursPerDay() {
        return elapsed ? 24 : new SteelJDuration(1, SteelJTimeUnit.DAYS).getDuration(SteelJTimeUnit.HOURS_VALUE);
    }

    private Date later(Date from, double hours) {
        ProjectCalendar calendar = calendar();
        if (null == calendar) {
            return new Date(from.getTime() + Math.round(hours * 3600000));
        }
        return calendar.getDate(from, Duration.getInstance(hours, TimeUnit.HOURS), false);
    }

    private Date earlier(Date to, double hours) {
        ProjectCalendar calendar = calendar();
        if (null == calendar) {
            return new Date(to.getTime() - Math.round(hours * 3600000));
        }
        return calendar.getStartDate(to, Duration.getInstance(hours, TimeUnit.HOURS));
    }

    private double between(Date from, Date to) {
        ProjectCalendar calendar = calendar();
        if (null == calendar) {
            return (to.getTime() - from.getTime()) / 3600000.0;
        }
        return calendar.getWork(from, to, TimeUnit.HOURS).getDuration();
    }

    private String timeText(double hours) {
        return new SteelJDuration(Math.round(hours * 10) / 10.0,
                elapsed ? SteelJTimeUnit.ELAPSED_HOURS : SteelJTimeUnit.HOURS).getDurationString();
    }
}
