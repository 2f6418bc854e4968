package com.brabeza.ui;

import com.brabeza.Data;

/**
 * A view that reloads its content when a schedule file has been opened (the main program's
 * FileLoadListener). The variants' files name the member differently; each name hands over to
 * the next.
 */
public interface Refreshable {

    default void refresh(Data data) throws Exception {
        loadResults(data);
    }

    default void loadResults(Data data) throws Exception {
        load(data);
    }

    default void load(Data data) throws Exception {
        setData(data);
    }

    default void setData(Data data) throws Exception {
        refresh(data);
    }

    /**
     * Copies the selected cells to the clipboard (the main program's CopyCapable, which the 022
     * task table takes under this name); each name hands over to the next.
     */
    default void copySelection() {
        copyActionPerformed();
    }

    default void copyActionPerformed() {
        copySelection();
    }

    /** Selects every row (the main program's CopyCapable.selectAll, the 022 task table's selectAllRows). */
    default void selectAllRows() {
        selectAll();
    }

    default void selectAll() {
        selectAllRows();
    }
}
