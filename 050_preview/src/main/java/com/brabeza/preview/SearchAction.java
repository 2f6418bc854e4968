/*
 * Searches the current module using the text from the main window's search bar, the selected
 * option and a date order derived from settings, and shows any hits as a search-results view. It
 * works on static state held by MainWindow: currentModule, searchBar, and searcher, which each run
 * replaces. The message is built in the static block with the same per-position XOR scheme used
 * elsewhere.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.DateOrder;
import com.brabeza.spv.SPVFrame;

/**
 * Searches the current module for the text entered in the main window.
 */
class SearchAction extends AbstractAction {

    final MainWindow owner;

    private static final String encodedMessage = "";
    private static final String message;

    static {
        char[] chars0 = encodedMessage.toCharArray();
        for (int i = 0, alen = chars0.length; i < alen; i++) {
            switch (i % 5) {
                case 0: {
                    chars0[i] ^= 124;
                    break;
                }
                case 1: {
                    chars0[i] ^= 18;
                    break;
                }
                case 2: {
                    chars0[i] ^= 95;
                    break;
                }
                case 3: {
                    chars0[i] ^= 28;
                    break;
                }
                default: {
                    chars0[i] ^= 92;
                    break;
                }
            }
        }
        message = new String(chars0).intern();
    }

    SearchAction(MainWindow mainWindow, String text, Icon icon) {
        super(text, icon);
        owner = mainWindow;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // With no module loaded, nothing is searched and the busy state is never entered.
        if (null == MainWindow.currentModule) {
            MessageBox.showMessage(message);
            return;
        }

        MainWindow.beginBusy();

        String num = MainWindow.searchBar.searchField.getText();
        // An empty field skips the search but still reaches endBusy.
        if (num.length() > 0) {
            // Commas and double quotes become spaces before trimming; for example, the input "a,b"
            // with its quotes becomes a b.
            num = num.replace(',', ' ');
            num = num.replace('"', ' ');
            num = num.trim();

            int option = MainWindow.searchBar.optionCombo.getSelectedIndex();
            // The searcher is taken from the module on every run and stored on MainWindow.
            MainWindow.searcher = MainWindow.currentModule.getSearcher();
            String p = AppSettings.getDateOrderSetting().getValue();
            DateOrder dateOrder = DateFormats.getDateOrder(p);
            Vector rows = MainWindow.searcher.search(num, option, dateOrder, MainWindow.currentModule);
            if (rows.size() != 0) {
                MainWindow.displayResult(SPVFrame.VIEW_SEARCH_RESULTS, new QueryResult(rows, 0, -1));

                if (Localizer.verbose) {
                    MessageBox.showMessage(message);
                }
            } else {
                MessageBox.showMessage(message);
            }
        }
        MainWindow.endBusy();
    }
}
