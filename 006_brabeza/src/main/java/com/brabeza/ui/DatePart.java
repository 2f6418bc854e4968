package com.brabeza.ui;

/**
 * What the value prompt (DatePicker) asks for: a date or a cost amount.
 */
public enum DatePart {
    DATE, COST
}
