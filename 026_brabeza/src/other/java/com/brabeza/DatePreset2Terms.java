package com.brabeza;

/** SKELETON */
public class DatePreset2Terms {
}
