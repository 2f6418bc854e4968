/*
 * Contract for a schedule entry: callers set its target object and index, then read its start,
 * end, duration, count and active state.
 */
package com.brabeza.schedule;

import com.brabeza.DetailResultValue;

public abstract interface PlanItem
{
    public abstract void setTarget(Object target);

    public abstract void setIndex(int index);

    public abstract DetailResultValue getStart();

    public abstract int getCount();

    public abstract DetailResultValue getEnd();

    public abstract DetailResultValue getDuration();

    public abstract boolean isActive();
}
