package com.brabeza.ui;

/**
 * The object a {@link RangeKey} belongs to (the key was an inner class of it).
 */
public interface Owner {
}
