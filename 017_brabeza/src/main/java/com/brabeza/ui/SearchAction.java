/*
 * Swing action that runs a text search over the current document and hands the hits to the main
 * frame. It reads the search field and the scope selector from the frame's menu manager and
 * normalizes the text. It then asks the document's searcher for matches, using the user's date
 * format, and dispatches a report request when there are results. The frame's busy state is set
 * around the work.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {
    final SPVFrame frame;
    private static final String emptyMessage = decode("");

    SearchAction(SPVFrame f, String s, Icon i) {
        super(s, i);
        frame = f;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // With no document open, it warns and returns before entering the busy state.
        if (null == SPVFrame.currentDocument) {
            Logger2.warn(emptyMessage);
            return;
        }

        SPVFrame.beginBusy();
        String criteria = SPVFrame.menuManager.searchField.getText();
        // The length check runs before cleanup, so input made only of commas, quotes or spaces
        // still reaches search, as an empty string.
        if (criteria.length() > 0) {
            // Commas and double quotes become spaces and the ends are trimmed; for example, a,b in
            // quotes becomes a b.
            criteria = criteria.replace(',', ' ');
            criteria = criteria.replace('"', ' ');
            criteria = criteria.trim();
            int scope = SPVFrame.menuManager.scopeCombo.getSelectedIndex();
            // The searcher is stored in SPVFrame.selectedEntity and stays the frame's selection
            // after this action.
            SPVFrame.selectedEntity = SPVFrame.currentDocument.getSearcher();
            // The date format setting is turned into a date order used to parse dates in the
            // criteria.
            String dateFormat = AppContext2.getSettings().getDateFormat();

            Vector v = SPVFrame.selectedEntity.search(criteria, scope, DateFormats.parseDateOrder(dateFormat), SPVFrame.currentDocument);
            if (v.size() == 0) {
                Logger2.warn(emptyMessage);
            } else {
                SPVFrame.dispatch(7, new ReportRequest(v, 0, -1));
                if (Messages.enabled) {
                    Logger2.warn(emptyMessage);
                }
            }
        }
        // Reached whether or not any text was entered, ending the busy state begun above.
        SPVFrame.cancelBusy();
    }

    // Literals are stored XOR-encoded with a five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 21;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
