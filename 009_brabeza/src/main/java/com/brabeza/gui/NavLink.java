package com.brabeza.gui;

import com.brabeza.spv.gui.search.LinkDetails;

/** A link of the result pane's page (the program's LinkDetails): where it lies, its text and its address. */
class NavLink extends LinkDetails {

    NavLink(int start, int end, String text, String href) {
        super(start, end, text, href);
    }

    /** The address of the link. */
    String getLink() {
        return getHref();
    }
}
