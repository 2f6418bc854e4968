package com.brabeza.schedule;

/**
 * What the single entry dialog asks for: a date or an amount of cost (the main program's
 * SingleEntryDialog.Types).
 */
public enum DateField {
    DATE, COST
}
