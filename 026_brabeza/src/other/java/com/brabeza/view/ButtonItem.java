package com.brabeza.view;

/** SKELETON */
public interface ButtonItem {
}
