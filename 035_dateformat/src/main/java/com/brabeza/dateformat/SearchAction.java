/*
 * A Swing action that runs a project search from the toolbar text. It cleans the query, reads the
 * search mode and date order, and runs a new search on the current project. A non-empty result
 * opens the search-results view, and otherwise a message is shown.
 */
package com.brabeza.dateformat;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.SPVFrame;

class SearchAction extends AbstractAction
{
    final AppState owner;   
    
	SearchAction(AppState appState, String text, Icon icon) 
    {
    	super(text, icon);
    	owner = appState;        
    }

    private static final String message = decodeString("".toCharArray());

    public void actionPerformed(ActionEvent e) {

            // Returns before beginWork, so this path needs no matching endWork.
            if (null == AppState.project) {
                Messages.show(message);
                return;
            }

            // beginWork here pairs with the endWork at the end of the method on every path after
            // this point.
            AppState.beginWork();
            String queryText = AppState.toolbar.searchField.getText();

            // The length is checked before cleaning. A query such as "," passes this test and is
            // then searched as an empty string.
            if (queryText.length() > 0) {                
                // Commas and double quotes become spaces, then the ends are trimmed. For example,
                // "a,b" with its quotes becomes " a b " and then "a b".
                queryText = queryText.replace(',', ' ').replace('"', ' ').trim();
                int viewIndex = AppState.toolbar.searchMode.getSelectedIndex();
                // Each run creates a new search object and replaces the one held in
                // AppState.search.
                AppState.search = AppState.project.createSearch();

                String language = Settings.dateOrder().value();
                // The order setting goes through parseOrder, so an unrecognized value searches
                // with YMD.
                Vector v = AppState.search.find(queryText, viewIndex, DateFormats.parseOrder(language), AppState.project);

                if (v.size() != 0) {
                    // Opens the results view with the found items, the arguments 0 and -1, and the
                    // SPVFrame search-results view constant.
                    AppState.showView(SPVFrame.VIEW_SEARCH_RESULTS, new ViewModel(v, 0, -1));
                    if (Config.verbose) {
                        Messages.show(message);
                    }
                } else {
                    Messages.show(message);
                }
            }

            AppState.endWork();
    }   

    // Decodes an obfuscated string constant.
    private static String decodeString(char[] cs)
    {
        char[] d = cs;
        int i = 0;
        while (i < d.length) {
            switch (i % 5)
            {
                case 0:
                    d[i] = (char)(d[i] ^ 8);
                break;
                case 1:
                    d[i] = (char)(d[i] ^ 51);
                break;
                case 2:
                    d[i] = (char)(d[i] ^ 24);
                break;
                case 3:
                    d[i] = (char)(d[i] ^ 103);
                break;
                default:
                    d[i] = (char)(d[i] ^ 101);
                break;
            }
            ++i;
        }

        return new String(d).intern();
    }
}
