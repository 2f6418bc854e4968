package com.brabeza;

/** SKELETON */
public class ContextItem {
}
