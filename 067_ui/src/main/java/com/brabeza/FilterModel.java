package com.brabeza;

/**
 * The selection a 067 view reports to the main window ({@link RecordSelection}) under the name
 * those views use; views without a selection of their own report none.
 */
public interface FilterModel extends RecordSelection {
}
