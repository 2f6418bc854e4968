package com.brabeza.prefs;

/**
 * The filter lists of the prefs version's filter bar, one per combo box, in the order of the main
 * program's FilterBar.ComboTypes.
 */
public enum Message {
    STATUS,
    TYPE,
    DATE,
    LEVEL,
    RESOURCE
}
