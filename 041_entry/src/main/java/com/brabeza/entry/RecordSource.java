package com.brabeza.entry;

/**
 * The rows of a view as the filter bar and the value picker read them: the number of outline
 * levels of its tasks and the values of its cells.
 */
public interface RecordSource {

    int getLevelCount();

    int getRowCount();

    Object getValueAt(int row, int column);
}
