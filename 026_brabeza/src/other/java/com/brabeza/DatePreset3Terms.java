package com.brabeza;

/** SKELETON */
public class DatePreset3Terms {
}
