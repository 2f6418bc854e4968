package com.brabeza.viewer;

/**
 * A duration as the task table shows it ({@link Quantity} of a task's duration).
 */
public class TimeSpan extends Quantity {

    public TimeSpan(DateRange range) {
        super(range);
    }

    @Override
    public String toString() {
        return describe();
    }
}
