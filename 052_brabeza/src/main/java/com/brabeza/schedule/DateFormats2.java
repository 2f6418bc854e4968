package com.brabeza.schedule;

/**
 * The date patterns under the name the options dialog and the detail panes call them by: those
 * of {@link DateFormatFactory}.
 */
public class DateFormats2 extends DateFormatFactory {
}
