package com.brabeza;

/** SKELETON */
public class CurrentSpanTerms {
}
