package com.brabeza.entry;

/**
 * The settings store of the entry environment and date formats: the entry {@link Settings} file
 * under the name these classes call.
 */
public class Preferences extends Settings {
}
