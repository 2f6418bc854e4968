package com.brabeza.chart;

import com.brabeza.schedule.BatchedTaskQueue;

/**
 * Collects the steps a background task hands to the event dispatch thread and runs them there in
 * one batch: the schedule version's {@link BatchedTaskQueue}.
 */
public abstract class TaskQueue<T> extends BatchedTaskQueue<T> {
}
