package com.brabeza;

/**
 * A task of the project as the change events of the entry version's filter bar name it.
 */
public class DataItem extends Account {
}
