/*
 * Swing action that runs a keyword search over the current document and shows the hits. It cleans
 * the search field text, takes the scope from searchScopeBox, loads the document content into
 * MainWindow and asks the search engine for matches. It then opens the results view, or shows a
 * message when nothing comes back. MainWindow.startWait and stopWait bracket the work.
 */
package com.brabeza.filter;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.SPVFrame;

class SearchAction extends AbstractAction {
    final MainWindow owner;

    private static final String messages[] = new String[]{
            decodeString("".toCharArray()),

            decodeString("".toCharArray())

    };

    SearchAction(MainWindow owner, String text, Icon icon) {
        super(text, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == MainWindow.document) {
            Dialogs.showMessage(messages[1]);
        }
        MainWindow.startWait();
        String keywords = MainWindow.searchField.getText();
        // An empty search field skips the search, but the wait state is still ended below.
        if (keywords.length() > 0) {
            // Commas and double quotes become spaces and the ends are trimmed, so the text "a,b"
            // is searched as a b.
            keywords = keywords.replace(',', ' ').replace('"', ' ').trim();
            int kindIndex = owner.searchScopeBox.getSelectedIndex();
            MainWindow.setSearchContent(MainWindow.document.getContent());
            boolean allColumns = PropertyStore.get(messages[0]).equals("");
            Vector resultData = MainWindow.getSearchEngine().search(keywords, kindIndex, allColumns);
            // An empty result vector counts as no match and leads to the message branch.
            boolean isResult = resultData.size() != 0;
            if (isResult) {
                MainWindow.showPanel(SPVFrame.VIEW_SEARCH_RESULTS, new ResultPanelModel(resultData, 0, -1));
                if (Config2.verbose) {
                    Dialogs.showMessage(messages[1]);
                }
            } else {
                Dialogs.showMessage(messages[1]);
            }
        }
        MainWindow.stopWait();
    }

    // XORs every character with a five-value key cycle.
    private static String decodeString(char[] str) {
        // Works in place on the array it is given, so the caller's array is changed.
        for (int i = 0, char2 = str.length; i < char2; i++) {
            char c = str[i];
            char t;
            switch (i % 5) {
                case 0:
                    t = 79;
                    break;

                case 1:
                    t = 77;
                    break;

                case 2:
                    t = 32;
                    break;

                case 3:
                    t = 102;
                    break;

                default:
                    t = 44;
            }

            str[i] = (char) (c ^ t);
        }

        // Interned, so equal results share one String instance.
        return (new String(str)).intern();
    }
}
