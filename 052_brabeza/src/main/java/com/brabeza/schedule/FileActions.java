package com.brabeza.schedule;

/**
 * A view whose content the file menu's save, save as and properties buttons work on (the other
 * views disable them).
 */
public interface FileActions {
}
