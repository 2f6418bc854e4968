package com.brabeza;

/** SKELETON */
public class DatePreset6Terms {
}
