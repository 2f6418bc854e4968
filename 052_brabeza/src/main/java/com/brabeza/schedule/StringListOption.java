package com.brabeza.schedule;

/**
 * The filter of the open dialog: the {@link StandardOptions} project files.
 */
public class StringListOption extends StandardOptions {
}
