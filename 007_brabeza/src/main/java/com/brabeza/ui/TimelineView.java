package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.FontScheme;
import com.brabeza.spv.gui.search.SearchResultsInfo;
import com.brabeza.spv.gui.search.SearchResultsView;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.steelj.SearchResult;
import com.brabeza.steelj.SteelJDateOrder;

/**
 * The search results of the 007 main window (view 7): the main program's
 * {@link SearchResultsView}, filled by searching the open file for the text of the step shown.
 */
public class TimelineView extends SearchResultsView implements Displayable {

    public TimelineView() {
        super();
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public FontScheme getFontScheme() {
        return null;
    }

    /** Searches the open file for the text and shows what was found. */
    public void show(TimelineSource source) {
        if (source == null || MainWindow.instance == null || MainWindow.instance.mainHelper == null) {
            return;
        }
        SteelJDateOrder order = DateTimeFormats.getDateOrder(com.brabeza.spv.prf.Preferences.dateFormatFirstElement().getValue());
        Vector<SearchResult> results = MainWindow.instance.mainHelper.search(source.getQuery(), order);
        searchPerformed(new SearchResultsInfo(results, 0, -1));
    }
}
