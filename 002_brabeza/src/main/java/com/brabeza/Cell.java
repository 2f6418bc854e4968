package com.brabeza;

/** First version; members follow from the callers. */
public class Cell {
}
