package com.brabeza.spv;

/** SKELETON */
public class SummaryPanel {
}
