package com.brabeza.ui;

/**
 * Writes one cell of an exported table: type 1 a date, 2 a text, 3 a number. HTML cells (the
 * exports write HTML) are escaped and aligned; a row with a category is shown in bold.
 */
public class CsvEscaper {

    private CsvEscaper() {
    }

    /** The HTML table cell for the value. */
    public static String escape(String value, boolean bold, int type) {
        String text = null == value ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        if (bold) {
            text = "<b>" + text + "</b>";
        }
        String align = (3 == type) ? "right" : "left";
        return "<td align=\"" + align + "\">" + text + "</td>";
    }

    public static String formatCell(String value, boolean bold, int type) {
        return escape(value, bold, type);
    }
}
