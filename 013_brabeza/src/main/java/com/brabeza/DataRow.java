package com.brabeza;

/**
 * A task row of the schedule as the gui version's date lists and entry panel name it: an
 * Account (a SteelJTask) whose values are read by column.
 */
public class DataRow extends Account {

    public DataRow() {
        super();
    }
}
