/*
 * Runs a text search when the action fires and shows the matches. With no database open it only
 * warns. Otherwise it marks the app busy and cleans the search bar text, and takes the scope from
 * the scope combo. It then points the search base at the database records and asks the search
 * engine for matching ids. A non-empty result opens the search results view, and an empty one logs
 * a warning. Both messages use texts produced by decode.
 */
package com.brabeza.picker;

import com.brabeza.options.SearchResults;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.SPVFrame;

/**
 * Search Action
 */
class SearchAction extends AbstractAction {

    /** Property key and warning text */
    private static final String[] labels =
            {
                    decode(""),
                    decode(""),
            };

    /**
     * The AppContext given to the constructor is kept final; actionPerformed uses AppContext's
     * static methods instead.
     */
    final AppContext owner;

    /**
     * Constructor
     *
     * @param name Action name
     * @param icon Action icon
     */
    SearchAction(
            AppContext currentClass,
            String name, Icon icon) {
        super(name, icon);
        owner = currentClass;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        // This check comes before startBusy, so the early return needs no endBusy.
        if (null == AppContext.getDatabase()) {
            ErrorLog.warn(labels[1]);
            return;
        }

        AppContext.startBusy();
        String text = AppContext.getSearchBar().searchField.getText();

        // Blank search text skips the search but still reaches endBusy. A text of only spaces
        // passes this check and is searched after trimming.
        if (text.length() > 0) {
            // Commas and double quotes become spaces, then the ends are trimmed. An input of "red,
            // blue" with its quotes becomes red  blue, with two spaces.
            String searchStuff =
                    text.replace(',', ' ').replace('"', ' ').trim();

            // Extract the scope of the search
            int scope =
                    AppContext.getSearchBar().scopeCombo.getSelectedIndex();

            // The search base is reset to all database records on each search. Comments are
            // searched only when the property under labels[0] is set to the empty string.
            AppContext.setSearchBase(
                    AppContext.getDatabase().getRecords());

            // Determine comment mode
            boolean userAllowsComments =
                    PropertyStore.getValue(labels[0]).equals("");

            // Build id list
            Vector idList =
                    AppContext.getSearchEngine().search(searchStuff, scope, userAllowsComments,
                            AppContext.getDatabase());

            // Give the idList to the UI
            if (idList.size() != 0) {
                // Results are shown only when at least one id matched. When Messages.shortCircuit
                // is set, the labels[1] warning is still logged after the view opens.
                AppContext.showView(SPVFrame.VIEW_SEARCH_RESULTS, new SearchResults(idList, 0, -1));
                if (Messages.shortCircuit) {
                    ErrorLog.warn(labels[1]);
                }
            } else {
                ErrorLog.warn(labels[1]);
            }
        }

        AppContext.endBusy();
    }

    /**
     * Undoes the string masking
     */
    private static String decode(String text) {
        // Each char is XORed with a key chosen by index modulo 5, in a copy of the input, and the
        // result is interned.
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[index] ^= key;
        }
        return new String(chars).intern();
    }

}
