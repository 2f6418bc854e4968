package com.brabeza.gui;

import java.util.Vector;

import javax.swing.JEditorPane;

import com.brabeza.spv.gui.search.LinkDetails;
import com.brabeza.spv.gui.search.LinkTraverser;

/**
 * Steps through the links of the result pane (the program's LinkTraverser): the current link is
 * underlined; the arrow keys move to the next or previous one, wrapping round at the ends.
 */
class PageNavigator extends LinkTraverser {

    PageNavigator(Vector links) {
        super(links);
    }

    Vector getLinks() {
        return getLinkDetails();
    }

    /** The index of the current link. */
    int getPosition() {
        return getCurrentLink();
    }

    /** Underlines a link of the pane. */
    void attach(JEditorPane pane, int link) {
        highlightLinkNumber(pane, link);
    }

    void moveForward(JEditorPane pane) {
        highlightNextLink(pane);
    }

    void moveBack(JEditorPane pane) {
        highlightPreviousLink(pane);
    }

    /** Makes the link at a text offset of the pane the current one. */
    void select(JEditorPane pane, int offset) {
        Vector links = getLinkDetails();
        for (int i = 0; null != links && i < links.size(); i++) {
            LinkDetails link = (LinkDetails) links.get(i);
            if (link.getStartPos() <= offset && link.getEndPos() >= offset) {
                highlightLinkNumber(pane, i);
                return;
            }
        }
    }

    /** Underlines the current link again after the pane's page changed. */
    void register(JEditorPane pane) {
        Vector links = getLinkDetails();
        if (null != links && !links.isEmpty()) {
            highlightCurrentLink(pane);
        }
    }
}
