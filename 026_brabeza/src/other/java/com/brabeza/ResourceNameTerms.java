package com.brabeza;

/** SKELETON */
public class ResourceNameTerms {
}
