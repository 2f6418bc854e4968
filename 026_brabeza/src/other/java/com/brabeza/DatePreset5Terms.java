package com.brabeza;

/** SKELETON */
public class DatePreset5Terms {
}
