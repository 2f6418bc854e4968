package com.brabeza;

/** SKELETON */
public class SourceTerms {
}
