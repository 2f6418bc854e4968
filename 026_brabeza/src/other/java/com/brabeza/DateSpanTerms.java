package com.brabeza;

/** SKELETON */
public class DateSpanTerms {
}
