package com.brabeza;

/** SKELETON */
public class TextCell {
}
