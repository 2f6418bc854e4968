package com.brabeza.ui;

/**
 * Marker interface without members.
 */
public interface Marker {
}
