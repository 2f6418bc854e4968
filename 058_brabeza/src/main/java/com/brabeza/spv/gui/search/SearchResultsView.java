package com.brabeza.spv.gui.search;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Search Results View
 *
 */
public class SearchResultsView implements SPVView
{
    // Search result categories
    public static final int NONE = -1;
    public static final int CATEGORY_RESOURCES = 0;
    public static final int CATEGORY_TASKS = 1;
    public static final int CATEGORY_NOTES = 2;
    public static final int CATEGORY_CUSTOM = 3;
    public static final int CATEGORY_DATES = 4;
    /**
     * This is a count, not a category: valid categories run 0 to 4.
     */
    public static final int CATEGORY_MAX = 5;		// the actual number of categories


    // Private Members
    private Box searchResultsContainer = null;
    private SearchResultsPane searchResultsPane = null;
    JScrollPane scroller = null;                        // needed for scrolling


    // Constructs and initializes
    @Override
    public void initialize()
    {
        // Must run before searchPerformed, which fills this container.
        searchResultsContainer = Box.createHorizontalBox();
    }

    /** *****************************
     *
     * @return A number used by gantt to identify the view
     */
    @Override
    public int getViewNum()
    {
        return SPVFrame.VIEW_SEARCH_RESULTS;
    }

    /** *****************************
     *
     * @return The actual Swing component for adding to the GUI
     */
    @Override
    public JComponent getView()
    {
        return searchResultsContainer;
    }

    /** *****************************
     *
     * @return The Steel Java peer
     */
    @Override
    public SteelJView getSteelJView()
    {
        // This view has no peer, so callers get null.
        return null;
    }


    // Notifications
    @Override
    public void expandCollapse(SteelJTask task)
    {

    }


    /** *****************************
     * @notes Called when a search is performed. Displays the search results in a
     * 		scrollable pane.
     *
     * @param info
     */
    public void searchPerformed(SearchResultsInfo info)
    {
        // The pane is reused only when it is showing and holds equal results (Vector.equals
        // compares element by element), and then only the category changes. Otherwise a new pane
        // is built.
        if(searchResultsPane != null && searchResultsPane.isVisible() &&
                searchResultsPane.getSearchResults().equals(info.getResults())) {
            // display category
            searchResultsPane.displayCategory(info);

        } else {
            searchResultsPane = new SearchResultsPane(info);
        }


        // Update in a scrollpane
        SPVFrame.setWaitCursor();
        // A new scroller wraps the pane on every search, so emptying the container first keeps
        // just one.
        searchResultsContainer.removeAll();
        scroller = new JScrollPane(searchResultsPane);		// place in a scroller
        searchResultsContainer.add(scroller);
        searchResultsContainer.setVisible(true);
        SPVFrame.setDefaultCursor();
    }


}
