package com.brabeza.ui;

/**
 * Owner of the indexed text maps ({@link IndexedStringMap}) of the 014 version's document pages.
 */
public class CacheOwner {
}
