package com.brabeza;

/**
 * A task or resource found by a search, as the search results page lists it: its id, name,
 * position (ID) and column values.
 */
public interface RecordBase {

    Integer getId();

    String getName();

    int getPosition();

    Object getField(int column);
}
