package com.brabeza;

/** SKELETON */
public class DatePreset4Terms {
}
