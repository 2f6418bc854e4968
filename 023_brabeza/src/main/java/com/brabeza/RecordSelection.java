package com.brabeza;

/**
 * The entry selected in a resource panel, which a panel reports to its owner; panels without a
 * selection of their own report none.
 */
public interface RecordSelection {
}
