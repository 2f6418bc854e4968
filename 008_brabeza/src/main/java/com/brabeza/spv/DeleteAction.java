/*
 * Swing action that searches the open document and shows the matches. It cleans the search field's
 * text, marks the window busy, asks the document's SearchManager for matches using the date order
 * of the preferred date format, then shows view 7 or an error box.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.gui.search.SearchResultsInfo;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SearchManager;

/**
 * The search of the 008 main window: searches the open file for the text of the menu's search
 * field and shows the results (view 7); commas and double quotes count as spaces.
 */
public class DeleteAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final PrintContext frame;

    public DeleteAction(PrintContext frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Both an open document and the owner of the search field are needed; without either, the
        // click does nothing.
        if (PrintContext.document == null || PrintContext.actionOwner == null) {
            return;
        }
        // Example: the text plan, "draft" becomes plan  draft after the replacements and trim.
        String text = PrintContext.actionOwner.searchField.getText().replace(',', ' ').replace('"', ' ').trim();
        // Text that is empty or holds only commas, quotes and spaces starts no search.
        if (text.length() == 0) {
            return;
        }
        PrintContext.beginBusy();
        try {
            PrintContext.compareResult = PrintContext.document.getSearchManager();
            String dateFormat = Preferences.dateFormatFirstElement().getValue();
            Vector results = PrintContext.compareResult.search(text, SearchManager.SEARCH_TYPE_ALL,
                    DateTimeFormats.getDateOrder(dateFormat), PrintContext.document);
            if (results.size() != 0) {
                PrintContext.showView(7, new SearchResultsInfo(results, 0, -1));
            } else {
                Logger2.report("NO_SEARCH_RESULTS_FOUND");
            }
        } finally {
            // Sitting in finally, this ends the busy state even when the search throws.
            PrintContext.endBusy();
        }
    }
}
