package com.brabeza;

/** SKELETON */
public class DateFieldTerms {
}
