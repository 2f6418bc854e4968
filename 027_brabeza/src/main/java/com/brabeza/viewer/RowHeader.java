package com.brabeza.viewer;

/**
 * The header above the task usage chart: the periods of its columns ({@link HeaderPanel}).
 */
public class RowHeader extends HeaderPanel {
}
