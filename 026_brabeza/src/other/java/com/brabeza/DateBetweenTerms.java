package com.brabeza;

/** SKELETON */
public class DateBetweenTerms {
}
