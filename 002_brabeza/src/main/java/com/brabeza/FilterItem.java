package com.brabeza;

/**
 * An item of the project that the filter bar lists or a dialog edits (a resource, a task): its
 * resource name, which the resource box of the filter bar shows.
 */
public interface FilterItem {

	String getResource();
}
