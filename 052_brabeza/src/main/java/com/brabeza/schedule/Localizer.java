package com.brabeza.schedule;

/**
 * The text lookup under the name most of the schedule classes call it by: the texts come from
 * the resource bundle of {@link LocalizedStrings}.
 */
public class Localizer extends LocalizedStrings {
}
