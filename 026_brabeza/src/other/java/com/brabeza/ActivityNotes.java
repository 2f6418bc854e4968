package com.brabeza;

/** SKELETON */
public class ActivityNotes {
}
