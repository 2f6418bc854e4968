package com.brabeza.schedule;

import com.brabeza.DetailResultValue;

/**
 * The task whose detail a view shows below it: a {@link PlanItem} of that one task (its next and
 * previous tasks are the task itself).
 */
public class DetailState implements PlanItem {

    private DetailResultValue detail;

    public DetailState(DetailResultValue detail) {
        this.detail = detail;
    }

    /** Shows this task next. */
    public void update(DetailResultValue value) {
        detail = value;
    }

    public void setDetail(DetailResultValue value) {
        detail = value;
    }

    /** The position of the task in this list of one: 0, or -1 without a task. */
    public int getTarget() {
        return (null == detail) ? -1 : 0;
    }

    public int getOptions() {
        return getTarget();
    }

    @Override
    public void setTarget(Object target) {
        if (target instanceof DetailResultValue) {
            detail = (DetailResultValue) target;
        }
    }

    @Override
    public void setIndex(int index) {
    }

    @Override
    public DetailResultValue getStart() {
        return detail;
    }

    @Override
    public int getCount() {
        return getTarget();
    }

    @Override
    public DetailResultValue getEnd() {
        return detail;
    }

    @Override
    public DetailResultValue getDuration() {
        return detail;
    }

    @Override
    public boolean isActive() {
        return null != detail;
    }
}
