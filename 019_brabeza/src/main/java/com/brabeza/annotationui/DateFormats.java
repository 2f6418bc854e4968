package com.brabeza.annotationui;

/**
 * The date patterns of the annotationui dialogs under the name the date format and date input
 * dialogs use: {@link Platform}, which builds them from the stored separator.
 */
public class DateFormats extends Platform {
}
