package com.brabeza.annotationui;

/**
 * Keeps the text filter given to a column, so that the column's menu can show and remove it.
 */
public interface HistoryRecorder {

    void record(int column, String text);
}
