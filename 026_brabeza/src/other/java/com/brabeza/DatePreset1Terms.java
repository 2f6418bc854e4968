package com.brabeza;

/** SKELETON */
public class DatePreset1Terms {
}
