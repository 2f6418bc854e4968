package com.brabeza.schedule;

/**
 * The text lookup as the date range dialogs name it: the texts come from the resource bundle of
 * {@link LocalizedStrings}.
 */
public class Messages extends LocalizedStrings {
}
