package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.Selection;
import com.brabeza.spv.gui.search.SearchResultsInfo;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SearchManager;

/**
 * The search of the 022 main window (as the main program's search action): looks for the text
 * of the menu's search field in the open document and shows the results (view 7).
 */
public class SearchAction extends AbstractAction {

    final AppContext2 window;

    public SearchAction(AppContext2 window, String text, Icon icon) {
        super(text, icon);
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null == AppContext2.document) {
            OutMan.reportToUser("NO_SEARCH_RESULTS_FOUND");
            return;
        }
        AppContext2.beginBusy();
        try {
            String text = AppContext2.menuFactory.searchField.getText();
            if (text.length() > 0) {
                // commas and double quotes become spaces, as in the main program
                text = text.replace(',', ' ').replace('"', ' ').trim();
                if (null == AppContext2.selection) {
                    AppContext2.selection = new Selection();
                }
                String dateFmt = Preferences.dateFormatFirstElement().getValue();
                Vector results = AppContext2.selection.search(text, SearchManager.SEARCH_TYPE_ALL,
                        DateTimeFormats.getDateOrder(dateFmt), AppContext2.document);
                if (results.size() != 0) {
                    AppContext2.showView(7, new SearchResultsInfo(results, 0, -1));
                } else {
                    OutMan.reportToUser("NO_SEARCH_RESULTS_FOUND");
                }
            }
        } finally {
            AppContext2.endBusy();
        }
    }
}
