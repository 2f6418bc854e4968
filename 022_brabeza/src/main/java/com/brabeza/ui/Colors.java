package com.brabeza.ui;

/**
 * The folders and look of the 022 window ({@link Theme}) under the name its print header/footer
 * reader calls.
 */
public class Colors extends Theme {
}
