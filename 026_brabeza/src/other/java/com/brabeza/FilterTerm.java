package com.brabeza;

/** SKELETON */
public class FilterTerm {
}
