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

    /**
     * The HTML table cell of an exported 022 task table, the text as given (already escaped):
     * align 1 left, 2 right, anything else centred; a summary row is shown in bold.
     */
    public static String toCell(String value, boolean bold, int align) {
        int how = (1 == align) ? com.brabeza.spv.export.HtmlFormatter.ALIGN_LEFT
                : (2 == align) ? com.brabeza.spv.export.HtmlFormatter.ALIGN_RIGHT
                : com.brabeza.spv.export.HtmlFormatter.ALIGN_CENTER;
        return com.brabeza.spv.export.HtmlFormatter.htmlCell(value, bold, how);
    }
}
