package com.brabeza.chart;

/**
 * A background task that can be run and waited for: the schedule version's
 * {@link com.brabeza.schedule.TaskFuture}.
 */
public interface TaskFuture<T> extends com.brabeza.schedule.TaskFuture<T> {
}
