/*
 * Swing action that runs a text search over the current SPVFrame document and switches the frame
 * to a list view of the results. It shows the same stored message when no document is open or when
 * the search finds nothing. The frame is marked busy for the duration of the search.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.Selection;

class SearchAction extends AbstractAction {
    /**
     * A single decoded message, used both when no document is open and when a search finds
     * nothing.
     */
    private static final String strings;

    final SPVFrame frame;

    SearchAction(SPVFrame frame, String name, Icon icon) {
        super( name, icon);
        this.frame = frame;
    }

    public void actionPerformed(final ActionEvent e) {
        if (null == SPVFrame.getDocument()) {
            Dialogs.showMessage(strings);
            return;
        }
        SPVFrame.beginBusy();
        String txt = SPVFrame.getMenuManager().searchText.getText();
        if (txt.length() > 0) {
            // Commas and double quotes become spaces and the ends are trimmed, so a query of a,b
            // reaches search as "a b".
            txt = txt.replace(',', ' ').replace('"', ' ').trim();
            int choice = 0; // the 009 window's search has one mode
            Selection searcher = SPVFrame.getSelectionHolder();
            String dateorder = AppSettings.getDateSettings().getValue();
            Vector scenes = searcher.search(txt, choice, DateFormats.dateOrder(dateorder), SPVFrame.getDocument());
            if (scenes.size() != 0)
                SPVFrame.switchView(7, new ListPage(scenes, 0, -1));
            else
                Dialogs.showMessage(strings);
        }
        // Also reached when the query is empty, so beginBusy is matched on that path as well.
        SPVFrame.endBusy();
    }

    static {
        // decode the stored message; at least one character is always decoded
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        strings = new String(chars).intern();
    }
}
