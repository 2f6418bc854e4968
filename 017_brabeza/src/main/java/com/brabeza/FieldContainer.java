package com.brabeza;

/**
 * Holds the fields a column can be picked from (the main program's SteelJView as its column
 * dialog reads it): the field of a column id, or null when the container does not show it.
 */
public interface FieldContainer {

    FieldInfo getField(int columnId);
}
