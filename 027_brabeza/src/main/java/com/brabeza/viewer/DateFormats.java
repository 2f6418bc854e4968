package com.brabeza.viewer;

/**
 * The date formats the Options dialog offers: {@link TextUtil}'s table of formats under the name
 * the dialog uses.
 */
public class DateFormats extends TextUtil {
}
