package com.brabeza;

/**
 * What a search result of the 017 search pane found: a task or a resource ({@link PlainRecord}).
 */
public interface RowValue {
}
