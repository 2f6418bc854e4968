package com.brabeza.ui;

import com.brabeza.spv.export.HtmlFormatter;

/**
 * A cell of a 007 table's HTML export (the main program's {@link HtmlFormatter}): bold for a
 * summary row, aligned 1 left, 2 centre, 3 right.
 */
final class HtmlCellFormatter {

    private HtmlCellFormatter() {
    }

    static String formatTag(String value, boolean bold, int alignment) {
        return HtmlFormatter.htmlCell(value, bold, alignment);
    }
}
