package com.brabeza.gui;

import com.brabeza.spv.export.HtmlFormatter;

/**
 * Writes a value as a cell of an exported HTML table (the program's HtmlFormatter): bold or not,
 * aligned left (1), centred (2) or right (3).
 */
public class CsvEscaper extends HtmlFormatter {

    public static String wrapCell(String text, boolean bold, int alignment) {
        return htmlCell(text, bold, alignment);
    }

    public static String escape(String text, boolean bold, int alignment) {
        return htmlCell(text, bold, alignment);
    }
}
