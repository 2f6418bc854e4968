package com.brabeza.annotationui;

/**
 * Texts of the annotationui classes under the name the filter bar, settings and file chooser use:
 * {@link Strings}, which looks the key up in the texts' bundle.
 */
public class LocalizedStrings extends Strings {
}
