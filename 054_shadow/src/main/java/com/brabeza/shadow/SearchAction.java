/*
 * Searches for the text in the frame's search field, using the selected filter and the input
 * language. Shows the matching documents on the search-results screen, or a message when nothing
 * matches. The work is bracketed by beginAction and endAction on the frame.
 */
package com.brabeza.shadow;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * This class searches for the text entered in the frame
 * and shows the found documents.
 *
 */
class SearchAction extends AbstractAction {

    private static final String MESSAGE = "";

    final SPVFrame frame;

    SearchAction(SPVFrame f, String text, Icon icon) {
        super(text, icon);
        frame = f;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        if ( null == SPVFrame.getDatabase() ) {
            ErrorReporter.showMessage(MESSAGE);
        }

        SPVFrame.beginAction();

        String text = SPVFrame.getInstance().searchField.getText();
        // Empty text skips the search but still reaches endAction, so each beginAction is paired
        // with an end.
        if ( text.length() > 0 ) {
            // remove commas, quotes and trim spaces data
            String terms = text.replace(',', ' ').replace('"', ' ').trim();

            // The filter is passed as the position chosen in filterBox, not as the item itself.
            int filter = SPVFrame.getInstance().filterBox.getSelectedIndex();

            SPVFrame.applySettings(SPVFrame.getDatabase().getSettings());

            String inputLang = AppSettings.getInstance().getInputLanguage();

            inputLang = TextUtils.convertLanguage(inputLang);

            Vector docs = SPVFrame.getSearchEngine().search(terms, filter, inputLang, SPVFrame.getDatabase());
            if ( docs.size() != 0 ) {
                SPVFrame.showScreen(SPVFrame.VIEW_SEARCH_RESULTS, new SearchResults(docs, 0, -1));
                // Even when documents are found, a message is shown while Messages.controlFlag is
                // nonzero.
                if ( Messages.controlFlag != 0 ) {
                    ErrorReporter.showMessage(MESSAGE);
                }
            }
            else {
                ErrorReporter.showMessage(MESSAGE);
            }
        }

        SPVFrame.endAction();
    }
}
