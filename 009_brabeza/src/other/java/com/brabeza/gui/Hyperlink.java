package com.brabeza.gui;

/** A link of an HTML document ({@link LinkExtractor}): where it starts and ends, its text and its address. */
class Hyperlink {

    final int start;
    final int end;
    final String text;
    final String href;

    Hyperlink(int start, int end, String text, String href) {
        this.start = start;
        this.end = end;
        this.text = text;
        this.href = href;
    }
}
