package com.brabeza;

/** SKELETON */
public class Subtask {
}
