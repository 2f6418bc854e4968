package com.brabeza.ui;

/**
 * The filters of the 014 filter bar that {@link ResourceQueues} keeps a queue for, in the order
 * of the bar's combo boxes.
 */
public enum QueueType {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
