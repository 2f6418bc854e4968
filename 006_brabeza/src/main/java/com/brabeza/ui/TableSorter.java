package com.brabeza.ui;

/**
 * A table model whose rows can follow the selection of another view (active) or list all rows.
 */
public interface TableSorter {

    void setActive(boolean active);
}
