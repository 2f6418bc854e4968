package com.brabeza;

/** SKELETON */
public class SingleDateTerms {
}
