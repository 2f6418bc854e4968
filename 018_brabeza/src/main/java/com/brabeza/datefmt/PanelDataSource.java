package com.brabeza.datefmt;

/**
 * The task a box of the datefmt version's diagram shows: its unique id, and whether it is
 * highlighted (critical).
 */
public interface PanelDataSource {

    Integer getItemIndex();

    boolean isHighlighted();
}
