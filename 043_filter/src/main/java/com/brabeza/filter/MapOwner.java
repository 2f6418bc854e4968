package com.brabeza.filter;

/**
 * The dialog an indexed string map keeps its strings for.
 */
public interface MapOwner {
}
