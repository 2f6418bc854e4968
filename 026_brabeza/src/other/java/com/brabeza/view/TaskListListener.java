package com.brabeza.view;

/** SKELETON */
public interface TaskListListener {
}
