package com.brabeza.gui;

/** A link found in an HTML document ({@link LinkExtractor}), which the result pane steps through. */
class Hyperlink extends NavLink {

    Hyperlink(int start, int end, String text, String href) {
        super(start, end, text, href);
    }
}
