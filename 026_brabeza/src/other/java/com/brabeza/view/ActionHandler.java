package com.brabeza.view;

/** SKELETON */
public interface ActionHandler {
}
