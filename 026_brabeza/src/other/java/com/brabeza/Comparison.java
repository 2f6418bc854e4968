package com.brabeza;

/** SKELETON */
public class Comparison {
}
