/*
 * Renders a list of search hits as HTML in a read-only Swing editor pane and turns clicks, arrow
 * keys and Enter on its links into navigation. Each display call rebuilds the whole page in one of
 * two layouts chosen by SPVFrame.isFacelift(): a head, a categories column, the current page of up
 * to ten hits, a page footer and a recent-searches list. The categories column counts hits per
 * matched column and may move the shown category forward to one that has hits. It must be built
 * before the hit loop, because it fixes categoryToDisplay, customColumn and the hit count the
 * footer pages over. Every link is a "Kind=value" href; handleLink splits it at the first equals
 * sign and routes it to SPVFrame.navigate, the search manager or a new page of the same results. A
 * LinkTraverser, rebuilt when a render changes the read-back text, tracks the highlighted link for
 * keyboard use.
 */
package com.brabeza.spv.gui.search;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.gui.HasActiveTaskInvisibleAdapter;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewInfo;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SearchResult;
import com.brabeza.steelj.Searchable;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Holds the state of one result view: the hit list, a category code, the listed custom column and
 * the 1-based page. The display switch labels the category codes as 0 resources, 1 tasks, 2 notes,
 * 3 custom strings and 4 custom dates. The pane is its own hyperlink and key listener. Both
 * display methods regenerate the full HTML each time instead of editing the existing document.
 */
public class SearchResultsPane
        extends JEditorPane implements HyperlinkListener, KeyListener {

    /**
     * Page size. Page p lists the category hits whose 1-based position runs from (p-1)*10+1
     * through p*10, so page 3 lists hits 21 to 30. The footer's page count is the hit count
     * divided by 10, rounded up.
     */
    private static final int RESULTS_PER_PAGE = 10;
    /**
     * Values for the HTML font tag's size attribute, which uses a 1 to 7 scale. The classic layout
     * uses the larger value for task headers and the smaller one for result text.
     */
    private static final int RESULT_HEADER_FONT_SIZE = 5;
    private static final int RESULT_TEXT_FONT_SIZE = 4;
    private static final String NON_BREAKING_SPACE = "&nbsp;";
    /**
     * Three non-breaking spaces between fields on one line; ordinary spaces would collapse to a
     * single space when the HTML is rendered.
     */
    private static final String FIELD_SPACER = NON_BREAKING_SPACE +
            NON_BREAKING_SPACE + NON_BREAKING_SPACE;
    /**
     * Separator placed between a bold label and its value: a colon followed by two non-breaking
     * spaces.
     */
    private static final String COLON_PLUS_SPACES = ":" +
            NON_BREAKING_SPACE + NON_BREAKING_SPACE;

    // HTML tags
    private static final String TAG_FONT_CLOSE = "</font>";
    private static final String TAG_PARAGRAPH_OPEN = "<p>";
    private static final String TAG_BREAK = "<br>";
    private static final String TAG_BOLD_OPEN = "<b>";
    private static final String TAG_BOLD_CLOSE = "</b>";
    private static final String TAG_ITALICS_OPEN = "<i>";
    private static final String TAG_ITALICS_CLOSE = "</i>";
    private static final String TAG_TABLE_ROW_CLOSE = "</tr>";
    private static final String TAG_TABLE_CELL_CLOSE = "</td>";
    private static final String TAG_TABLE_CLOSE = "</table>";
    private static final String TAG_BODY_CLOSE = "</body>";
    private static final String TAG_PAGE_CLOSE = "</html>";

    /**
     * Link kinds, written before the equals sign of every href this pane builds. handleLink tests
     * them with startsWith in a fixed order, so none may be a prefix of a kind tested earlier; the
     * six kinds here share no prefixes.
     */
    private static final String LINK_RESOURCE_ID = "ResourceID";
    private static final String LINK_TASK_ID = "TaskID";
    private static final String LINK_CATEGORYID = "CategoryID";
    private static final String LINK_SEARCH_QUERY = "SearchQuery";
    private static final String LINK_PAGE_NUMBER = "PageNumber";
    private static final String LINK_VIEW_IN_GANTT = "ViewInGantt";

    /**
     * The hit list on display. commonInit reads the query text from its first element, so the list
     * must hold at least one hit when a constructor runs.
     */
    private Vector<SearchResult> searchResults = null;
    private SimpleDateFormat simpleDateFormat = null;
    /**
     * Column 181 value of the last custom-string hit that was rendered. When the next rendered hit
     * carries an equal value, its task header is left out. Both display methods set this to -1
     * after each render.
     */
    private Integer previousCustomTaskUniqueID = null;
    /**
     * Receives the task picked through a task link and is passed to the task detail view together
     * with its active task index.
     */
    private HasActiveTaskInvisibleAdapter hasActiveTaskAdapter = null;

    /**
     * Hit counts keyed by the first matched column of each result. Both categories panes rebuild
     * the map on every render, and firstDateColumnWithHits reads it, so it is only meaningful
     * after a categories pane has run.
     */
    HashMap<Integer, Integer> mapCategoryCounts = null;
    /**
     * Category code 0 to 4. The categories panes may move it forward to the next category that has
     * hits, and commonInit forces 4 when the query holds a date.
     */
    private int categoryToDisplay = -1;
    /**
     * Column listed for categories 3 and 4; the display loops compare it with each hit's first
     * column. -1 means no column has been chosen, and in the dates category the categories pane
     * then replaces it with the first date column that has hits.
     */
    private int customColumn = -1;
    private String searchText = null;
    /**
     * Hits rendered so far on the current classic page. The classic header and resource builders
     * read and increment it to put a paragraph tag before every hit except the first; both display
     * methods reset it to 0.
     */
    private int resultCount = 0;
    /**
     * 1-based page within the current category. Set by the constructors and by
     * displayCategory(SearchResultsInfo), and used to compute both the slice of hits and the
     * footer links.
     */
    private int currentPage = 1;
    /**
     * This is the hit count of the shown category, and the footer's page count and ranges depend
     * on it. It is set only while the categories pane is built and reset to 0 before each listing.
     */
    private int numResultsInCurrentCategory = 0;
    /**
     * Keyboard link cursor over the links of the current document. initializeLinks replaces it
     * after any render whose read-back text differs from the generated HTML.
     */
    private LinkTraverser _traverser;

    /**
     * Shared by every pane in the process. It is true while handleLink is inside the navigate call
     * for a View in Gantt link, or while outside code has set it through setHandlingHyperlink.
     */
    private static boolean isHandlingHyperlink = false;

    /**
     * Displays <code>vResults</code> in an HTML-formatted view
     *
     * @param vResults search results to display
     * @throws IllegalArgumentException if <code>vResults</code> is null
     */
    protected SearchResultsPane(Vector<SearchResult> vResults) throws IllegalArgumentException {
        if (null == vResults) {
            throw new IllegalArgumentException("<vResults> cannot be null!");
        }
        // Starts on page 1 of the resources category with no custom column. commonInit may still
        // switch to the dates category if the query contains a date, and the categories pane moves
        // past categories that have no hits.
        currentPage = 1;
        categoryToDisplay = 0;
        customColumn = -1;
        searchResults = vResults;
        commonInit();
    }

    /**
     * Restores a saved view: the hits, category, custom column and page all come from the info
     * object. Null info throws IllegalArgumentException before any field is set.
     */
    protected SearchResultsPane(SearchResultsInfo searchResultsInfo) throws IllegalArgumentException {
        if (null == searchResultsInfo) {
            throw new IllegalArgumentException("<info> cannot be null!");
        }
        searchResults = searchResultsInfo.getResults();
        categoryToDisplay = searchResultsInfo.getCategory();
        customColumn = searchResultsInfo.getCustomColumn();
        currentPage = searchResultsInfo.getPage();
        commonInit();
    }

    /**
     * Common initialization for all constructors
     */
    private void commonInit() {
        // The HTML kit must be installed before any setText call, because setText parses the
        // string with the pane's current editor kit.
        setEditorKit(new HTMLEditorKit());
        setEditable(false);
        // The pane must be focusable to receive the arrow and Enter key presses that drive
        // keyboard link traversal.
        setFocusable(true);
        addKeyListener(this);

        // make hyperlinks stand out
        setHighlighter(new UnderlineHighlighter(Color.blue));

        // determine the date format to use
        final String dateFormat = Preferences.dateFormat().getValue();
        // Created once per pane from the date format preference. The query text and every date in
        // the result rows use it, so a change to the preference only shows in panes created
        // afterwards.
        simpleDateFormat = new SimpleDateFormat(dateFormat);

        // No task is active yet; handleLink sets one when a task link is followed.
        hasActiveTaskAdapter = new HasActiveTaskInvisibleAdapter(null);

        // build the display text from the query of the first result
        numResultsInCurrentCategory = 0;
        // Only the first hit's query is read. If the list is empty, get(0) throws
        // ArrayIndexOutOfBoundsException.
        Vector vSearchQuery = searchResults.get(0).getSearchQuery();
        StringBuffer sbQuery = new StringBuffer();
        // Each String entry is appended with a trailing space. Any other entry is cast to Date,
        // formatted with the pane's date format and appended with no separator, and its presence
        // forces the dates category (4) over whatever category a constructor set. For a query of
        // one word followed by a date, the text is the word, one space, then the formatted date.
        for (Object kw : vSearchQuery) {
            if (kw instanceof String) {
                sbQuery.append((String) kw);
                sbQuery.append(" ");
            } else {                        // a Date in this case.
                Date date = (Date) kw;
                sbQuery.append(simpleDateFormat.format(date));
                categoryToDisplay = 4;
            }
        }

        searchText = sbQuery.toString().trim();  // remove the trailing space

        // we're only showing the first category. The rest are just lists of hyperlinks
        addHyperlinkListener(this);
        // Both layouts write the same link kinds, so handleLink serves either one.
        if (SPVFrame.isFacelift()) {
            displayCategoryFacelift(categoryToDisplay);
        } else {
            displayCategory(categoryToDisplay);
        }
    }

    /**
     * Displays the specified <code>SearchResultsInfo</code> object.
     *
     * @param info the <code>SearchResultsInfo</code> object to display
     * @return true if the specified results were successfully displayed; false, otherwise
     */
    public boolean displayCategory(SearchResultsInfo info) {

        // Reuses this pane for another view. The listeners, the date format and the query text are
        // kept. The hit count is cleared because the categories pane only sets it for a category
        // that has hits. Both layout builders return true, so this method does too.
        currentPage = info.getPage();
        customColumn = info.getCustomColumn();
        searchResults = info.getResults();
        numResultsInCurrentCategory = 0;
        if (SPVFrame.isFacelift()) {
            return displayCategoryFacelift(info.getCategory());
        }
        return displayCategory(info.getCategory());
    }

    /**
     * Builds the facelift page. The first row is a banner with the total hit count and the query.
     * In the second row, the left cell is opened by the categories pane and closed after the
     * recent-searches list, and the right cell lists this page's hits separated by rules. The
     * footer follows as a separate table.
     */
    private boolean displayCategoryFacelift(final int category) {
        resultCount = 0;
        categoryToDisplay = category;
        StringBuffer sbContent = new StringBuffer();
        int index = 0;
        // Number of category hits to skip: page 2 gives 10, so the 11th to 20th matching hits are
        // rendered.
        final int startIdx = (currentPage - 1) * RESULTS_PER_PAGE;

        sbContent.append(createHTMLHeadFacelift());
        sbContent.append("<tr>\n");
        sbContent.append("<td width=\"25%\" valign=\"top\" style=\"font-size: 14px; padding-top: 10px; padding-bottom: 10px; padding-left: 10px; " +
                "padding-right: 10px; color: #ffffff; background: #3b6e8f;\">\n");
        sbContent.append(SPVStrings.getString("TOTAL_RESULTS"));
        sbContent.append("&#160;");
        // The total counts every hit in every category, not only the category on display.
        sbContent.append(searchResults.size() + "\n");
        sbContent.append("</td>\n");
        sbContent.append("<td width=\"75%\" valign=\"top\" style=\"font-size: 14px; padding-top: 10px; padding-bottom: 10px; padding-left: 10px; " +
                "padding-right: 10px; color: #ffffff; background: #3b6e8f;\">\n");
        sbContent.append(SPVStrings.getString("SEARCH_RESULTS_FOR")).append(" ");
        // The query link's href is a bare #. handleLink finds no equals sign in it and does
        // nothing.
        sbContent.append("<a href=\"#\" style=\"color: #ffffff\">").append(searchText).append("</a>\n");
        sbContent.append("</td>\n");
        sbContent.append("</tr>\n");
        // Must run before the hit loop, because it may move categoryToDisplay forward, may set
        // customColumn, and sets numResultsInCurrentCategory for the footer.
        sbContent.append(createResultsCategoriesPaneFacelift());

        // Continues the left cell opened by the categories pane; the closing div and td appended
        // below balance the div and td it left open.
        final StringBuffer sbLeftMarginResults = new StringBuffer("<p>\n");
        sbLeftMarginResults.append("<strong>Recent Searches:</strong>\n");
        sbLeftMarginResults.append("</p>\n");
        sbLeftMarginResults.append("<!-- <ul style=\"list-style: none; padding: 0 0 0 10px; margin: 0 10px 0 0; margin: 0 0 0 -10px;\"> -->\n");
        sbLeftMarginResults.append("<ul style=\"list-style-type: none; padding-top: 0; padding-right: 0; padding-bottom: 0; padding-left: 10px; ");
        sbLeftMarginResults.append("margin: 0 10px 0 -10px;\">\n");

        // Add most recently searched items to left margin
        final LinkedList MRUSearches = SPVFrame.getSearchManager().getMRUSearches();
        // Each non-empty entry becomes a SearchQuery link that carries the full query but displays
        // at most its first 15 characters. Null and empty entries are skipped, and every entry is
        // cast to String.
        if (null != MRUSearches) {
            for (final Object oSearch : MRUSearches) {
                String sMRUSearch = (String) oSearch;

                if (null != sMRUSearch && sMRUSearch.length() > 0) {
                    sbLeftMarginResults.append("<li>&raquo; <a href=\"");
                    sbLeftMarginResults.append(LINK_SEARCH_QUERY);
                    sbLeftMarginResults.append("=");
                    sbLeftMarginResults.append(sMRUSearch);
                    sbLeftMarginResults.append("\" style=\"color: #3b6e8f; font-size: 12px;\">");
                    sbLeftMarginResults.append(sMRUSearch.substring(0, Math.min(15, sMRUSearch.length())));
                    sbLeftMarginResults.append("</a></li>\n");
                }
            }
        }
        sbLeftMarginResults.append("</ul>\n");
        sbLeftMarginResults.append("</div>\n");
        sbLeftMarginResults.append("<br>\n");
        sbLeftMarginResults.append("</td>\n");

        // Add left margin results to main results
        sbContent.append(sbLeftMarginResults);
        sbContent.append("<!-- <td valign=\"top\" style=\"border: solid #e6e9eb 1px; padding: 5px;\"> -->\n");
        sbContent.append("<td valign=\"top\" style=\"padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\">\n");

        // Draws a rule before every rendered hit except the first on the page.
        boolean firstPaneDrawn = true;
        // One pass over all hits. index counts only hits of the shown category, so the page slice
        // is taken within that category. On page 2 of tasks, the 11th to 20th task hits render no
        // matter how many other hits lie between them.
        for (SearchResult sr : searchResults) {
            final Searchable searchable = sr.getSearchable();
            switch (categoryToDisplay) {
                case 0:     // resources
                    if (searchable instanceof SteelJResource) {
                        index++;                                    // keep track for paging
                        if (index > startIdx && index <= startIdx + RESULTS_PER_PAGE) {  // page through results
                            if (!firstPaneDrawn) {                  // add a horizontal rule between results
                                sbContent.append("<hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\">\n");
                            } else {
                                firstPaneDrawn = false;
                            }
                            sbContent.append(createResourceResultPaneFacelift(sr));
                        }
                    }
                    break;
                case 1:     // tasks
                    // Task hits are tasks whose first matched column is 1, the column handleLink
                    // treats as the task name.
                    if (searchable instanceof SteelJTask && sr.getColumns()[0] == 1) {
                        index++;                                    // keep track for paging
                        if (index > startIdx && index <= startIdx + RESULTS_PER_PAGE) {  // page through results
                            if (!firstPaneDrawn) {                  // add a horizontal rule between results
                                sbContent.append("<hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\">\n");
                            } else {
                                firstPaneDrawn = false;
                            }
                            sbContent.append(createTaskResultPaneFacelift(sr));
                        }
                    }
                    break;
                case 2:     // notes
                    // Note hits are tasks whose first matched column is 184, the column handleLink
                    // labels as notes.
                    if (searchable instanceof SteelJTask && sr.getColumns()[0] == 184) {
                        index++;                                    // keep track for paging
                        if (index > startIdx && index <= startIdx + RESULTS_PER_PAGE) {  // page through results
                            if (!firstPaneDrawn) {                  // add a horizontal rule between results
                                sbContent.append("<hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\">\n");
                            } else {
                                firstPaneDrawn = false;
                            }
                            sbContent.append(createNotesResultPaneFacelift(sr));
                        }
                    }
                    break;
                case 3:     // custom strings
                    // Only hits in customColumn count here. The same-task flag compares this hit's
                    // column 181 value with that of the previously rendered hit, so consecutive
                    // rendered hits with equal values share one header. The first hit on a page is
                    // compared with whatever value the last reset left.
                    if (searchable instanceof SteelJTask && sr.getColumns()[0] == customColumn) {
                        Integer thisCustomTaskUniqueID = (Integer) ((SteelJTask) searchable).get(181);
                        index++;                                    // keep track for paging
                        if (index > startIdx && index <= startIdx + RESULTS_PER_PAGE) {  // page through results
                            if (!firstPaneDrawn) {                  // add a horizontal rule between results
                                sbContent.append("<hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\">\n");
                            } else {
                                firstPaneDrawn = false;
                            }
                            sbContent.append(createCustomResultPaneFacelift(sr,
                                    Objects.equals(previousCustomTaskUniqueID, thisCustomTaskUniqueID)));
                            previousCustomTaskUniqueID = thisCustomTaskUniqueID;
                        }
                    }
                    break;
                case 4:     // custom dates
                    // Custom dates use customColumn as the caller passed it, or the first date
                    // column with hits when none was passed.
                    if (searchable instanceof SteelJTask && sr.getColumns()[0] == customColumn) {
                        index++;                                    // keep track for paging
                        if (index > startIdx && index <= startIdx + RESULTS_PER_PAGE) {  // page through results
                            if (!firstPaneDrawn) {                  // add a horizontal rule between results
                                sbContent.append("<hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\">\n");
                            } else {
                                firstPaneDrawn = false;
                            }
                            sbContent.append(createDateResultPaneFacelift(sr));
                        }
                    }
                    break;
            }
        }


        // Closes the hits cell, the second row and the outer table opened by the HTML head.
        sbContent.append("</td></tr></table>");

        // Add "Page x of y" footer
        sbContent.append(createPageFooterFacelift());
        sbContent.append("</body></html>");
        // Replaces the whole document; highlights and link offsets from the previous page no
        // longer apply.
        setText(sbContent.toString());

        //  Set the caret to the top of the document
        setCaretPosition(0);
        setVisible(true);
        // Resets the same-task comparison so the next render starts with no previous custom task.
        previousCustomTaskUniqueID = -1;  // reset

        // JEditorPane.getText writes the document back out through the HTML kit, so this compares
        // that rewritten markup with the generated string. When they differ, the links are
        // extracted again and the first one is highlighted.
        if (!getText().equals(sbContent.toString())) {
            initializeLinks();
        } else {
            // page content unchanged: keep the current link highlighted
            _traverser.highlightCurrentLink(this);
        }
        return true;
    }

    /**
     * Display the specified search results in the results pane.
     *
     * @param category the category of results to display
     * @return true if the specified results were successfully displayed;
     *         false, otherwise
     */
    private boolean displayCategory(final int category) {

        resultCount = 0; // reset so we can keep track of which hit we're displaying
        categoryToDisplay = category;

        // Classic layout, all in one table row: the categories margin on the left, a spacer cell,
        // the hits cell with the query heading, page hits and footer, another spacer, then the
        // recent-searches margin on the right.
        final StringBuffer sbContent = new StringBuffer();
        int index = 0;
        // Same slice rule as the facelift builder: a hit of the shown category renders when its
        // 1-based position is above startIdx and at most startIdx plus 10.
        final int startIdx = (currentPage - 1) * RESULTS_PER_PAGE;

        sbContent.append(createHTMLHead());
        // Built before the hits for the same reason as in the facelift builder: it settles the
        // category, the custom column and the count the footer uses.
        sbContent.append(createResultsCategoriesPane());
        sbContent.append("\n<td>&nbsp;</td>\n");
        sbContent.append("<td valign=\"top\">\n");
        // The query text appears in bold italics after the localized heading, and a paragraph tag
        // separates it from the first hit.
        sbContent.append(SPVStrings.getString("SEARCH_RESULTS_FOR")).append(" ").append(TAG_BOLD_OPEN).
                append(TAG_ITALICS_OPEN).append(searchText).append(TAG_ITALICS_CLOSE).
                append(TAG_BOLD_CLOSE).append(TAG_PARAGRAPH_OPEN).append("\n");

        // add all search results for specified category to display
        for (SearchResult sr : searchResults) {
            // The header and resource builders called in this loop increment resultCount; that
            // counter is what puts paragraph breaks between hits.
            final Searchable searchable = sr.getSearchable();
            switch (categoryToDisplay) {
                case 0:     // resources
                    if (searchable instanceof SteelJResource) {
                        index++;                                    // keep track for paging
                        if (index > startIdx && index <= startIdx + RESULTS_PER_PAGE) {  // page through results
                            sbContent.append(createResourceResultPane(sr));
                        }
                    }
                    break;
                case 1:     // tasks
                    if (searchable instanceof SteelJTask && sr.getColumns()[0] == 1) {
                        index++;                                    // keep track for paging
                        if (index > startIdx && index <= startIdx + RESULTS_PER_PAGE) {  // page through results
                            sbContent.append(createTaskResultPane(sr));
                        }
                    }
                    break;
                case 2:     // notes
                    if (searchable instanceof SteelJTask && sr.getColumns()[0] == 184) {
                        index++;                                    // keep track for paging
                        if (index > startIdx && index <= startIdx + RESULTS_PER_PAGE) {  // page through results
                            sbContent.append(createNotesResultPane(sr));
                        }
                    }
                    break;
                case 3:     // custom strings
                    if (searchable instanceof SteelJTask && sr.getColumns()[0] == customColumn) {
                        // Same same-task rule as the facelift loop. A hit that leaves out its
                        // header also skips the resultCount increment, so no paragraph break
                        // precedes it.
                        Integer thisCustomTaskUniqueID = (Integer) ((SteelJTask) searchable).get(181);
                        index++;                                    // keep track for paging
                        if (index > startIdx && index <= startIdx + RESULTS_PER_PAGE) {  // page through results
                            sbContent.append(createCustomResultPane(sr,
                                    Objects.equals(previousCustomTaskUniqueID, thisCustomTaskUniqueID)));
                            previousCustomTaskUniqueID = thisCustomTaskUniqueID;
                        }
                    }
                    break;
                case 4:     // custom dates
                    if (searchable instanceof SteelJTask && sr.getColumns()[0] == customColumn) {
                        index++;                                    // keep track for paging
                        if (index > startIdx && index <= startIdx + RESULTS_PER_PAGE) {  // page through results
                            // Date hits always include the header, so each one after the first
                            // starts a new paragraph.
                            sbContent.append(createDateResultPane(sr));
                        }
                    }
                    break;
            }
        }

        // Add "Page x of y" footer
        sbContent.append(createPageFooter());
        // Closes the hits cell before the spacer cell and the right margin cell.
        sbContent.append("</td>");

        sbContent.append("\n<td>&nbsp;</td>\n");

        // add most recently searched items to the margin
        final StringBuffer sbLeftMarginResults = new StringBuffer("<td class=\"MarginText\" valign=\"top\" bgcolor=\"#fafad2\" width=\"150\">\n");
        // The margin header text is fixed English, unlike the localized strings used elsewhere on
        // the page.
        sbLeftMarginResults.append("<span class=\"MarginHeader\">Recent Searches");
        sbLeftMarginResults.append("\n</span>\n");
        sbLeftMarginResults.append("<ol>\n");

        final LinkedList MRUSearches = SPVFrame.getSearchManager().getMRUSearches();
        if (null != MRUSearches) {
            for (final Object oSearch : MRUSearches) {
                String sMRUSearch = (String) oSearch;

                if (null != sMRUSearch && sMRUSearch.length() > 0) {
                    sbLeftMarginResults.append("<li>");
                    // The link text is the first 15 characters of the query; the href carries the
                    // whole query so handleLink can run it again.
                    sbLeftMarginResults.append(createHTMLHyperlink(sMRUSearch.substring(0,
                            Math.min(15, sMRUSearch.length())), LINK_SEARCH_QUERY, sMRUSearch));
                    sbLeftMarginResults.append("\n");
                }
            }
        }
        sbLeftMarginResults.append("</ol>\n");
        sbLeftMarginResults.append(TAG_TABLE_CELL_CLOSE);     // </td>

        // add margin results to main results
        sbContent.append(sbLeftMarginResults);
        // Closes the row, the outer table opened by createHTMLHead, the body and the document.
        sbContent.append(TAG_TABLE_ROW_CLOSE);
        sbContent.append(TAG_TABLE_CLOSE);
        sbContent.append(TAG_BODY_CLOSE);
        sbContent.append(TAG_PAGE_CLOSE);
        // setText parses with the HTML kit installed in commonInit and replaces the previous
        // document along with its link offsets.
        setText(sbContent.toString());

        //  Set the caret to the top of the document
        setCaretPosition(0);
        setVisible(true);
        previousCustomTaskUniqueID = -1;  // reset

        // initialize the hyperlinks if this is a new page
        if (!getText().equals(sbContent.toString())) {
            // Rebuilds the link list for the new document, as the facelift builder does.
            initializeLinks();
        } else {
            // page content unchanged: keep the current link highlighted
            _traverser.highlightCurrentLink(this);
        }
        return true;
    }

    /**
     * Reads every link from the pane's current HTML document and starts a fresh traverser over
     * them, so it must run after setText. If there is at least one link, the first is highlighted;
     * otherwise nothing is.
     */
    private void initializeLinks() {
        final Vector LinkDetails = LinkExtractor.buildLinkDetails((HTMLDocument) getDocument());
        _traverser = new LinkTraverser(LinkDetails);
        if (LinkDetails.size() > 0) {
            _traverser.highlightLinkNumber(this, 0); // highlight the first link in this page
        }
    }

    /**
     * Creates a footer for the Results pane that shows page number, number of
     * results, etc.
     *
     * @return the result pane footer
     */
    private String createPageFooterFacelift() {
        // Ceiling division in integer arithmetic: 25 hits give 24/10+1 = 3 pages and 10 hits give
        // 1. 0 hits give -1/10+1 = 1, because Java integer division truncates toward zero.
        final int numPages = (numResultsInCurrentCategory - 1) / RESULTS_PER_PAGE + 1;
        StringBuffer sbPageFooter = new StringBuffer();

        // Grey background bar; the 49% cells at each end push the four buttons and the range text
        // to the centre.
        sbPageFooter.append("<table width=\"100%\" border=\"0\" cellpadding=\"4\" cellspacing=\"0\" bgcolor=\"#e6e9eb\">\n");
        sbPageFooter.append("<tr>\n");
        sbPageFooter.append("<td width=\"49%\">&nbsp;</td>\n");
        sbPageFooter.append("<td>\n");
        sbPageFooter.append("<table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td>\n");
        sbPageFooter.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\">\n");
        sbPageFooter.append("<tr>\n");
        sbPageFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");

        String sFirstText = SPVStrings.getString("PREVIEW_FIRST");
        // First and Previous are links only past page 1; on page 1 they are plain grey text.
        if (currentPage > 1) {
            sbPageFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">\n");
            sFirstText = createHTMLHyperlink(sFirstText, LINK_PAGE_NUMBER, "1");
        } else {
            sbPageFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #c0c0c0;\">\n");
        }
        sbPageFooter.append(sFirstText);
        sbPageFooter.append("</td>\n");

        sbPageFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");
        sbPageFooter.append("</tr>\n");
        sbPageFooter.append("</table>\n");
        sbPageFooter.append("</td></tr></table>\n");

        sbPageFooter.append("</td>\n");
        sbPageFooter.append("<td>&nbsp;</td>\n");
        sbPageFooter.append("<td align=\"center\">\n");
        sbPageFooter.append("<table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td>\n");
        sbPageFooter.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\">\n");
        sbPageFooter.append("<tr>\n");
        sbPageFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");

        String sPrevText = "&laquo;&nbsp;" + SPVStrings.getString("PREVIEW_PREV");
        if (currentPage > 1) {
            sbPageFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">\n");
            // Previous points at currentPage minus 1, for example page 2 when page 3 is shown.
            sPrevText = createHTMLHyperlink(sPrevText, LINK_PAGE_NUMBER, String.valueOf(currentPage - 1));
        } else {
            sbPageFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #c0c0c0;\">\n");
        }
        sbPageFooter.append(sPrevText);
        sbPageFooter.append("</td>\n");

        sbPageFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");
        sbPageFooter.append("</tr>\n");
        sbPageFooter.append("</table>\n");
        sbPageFooter.append("</td></tr></table>\n");

        sbPageFooter.append("</td>\n");
        sbPageFooter.append("<td>&nbsp;</td>\n");
        sbPageFooter.append("<td style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">");

        sbPageFooter.append(NON_BREAKING_SPACE).append(NON_BREAKING_SPACE);
        sbPageFooter.append(SPVStrings.getString("SEARCH_RESULTS_SHOWING_1"));
        sbPageFooter.append(NON_BREAKING_SPACE);
        // The range runs from (currentPage-1)*10+1 to the smaller of currentPage*10 and the hit
        // count. Page 3 of 25 hits shows 21 to 25 of 25; with 0 hits, page 1 shows 1 to 0 of 0.
        sbPageFooter.append(String.valueOf((currentPage - 1) * RESULTS_PER_PAGE + 1));
        sbPageFooter.append(NON_BREAKING_SPACE);
        sbPageFooter.append(SPVStrings.getString("SEARCH_RESULTS_SHOWING_2"));
        sbPageFooter.append(NON_BREAKING_SPACE);
        sbPageFooter.append(String.valueOf(Math.min(currentPage * RESULTS_PER_PAGE, numResultsInCurrentCategory)));
        sbPageFooter.append(NON_BREAKING_SPACE);
        sbPageFooter.append(SPVStrings.getString("SEARCH_RESULTS_SHOWING_3"));
        sbPageFooter.append(NON_BREAKING_SPACE);
        sbPageFooter.append(String.valueOf(numResultsInCurrentCategory));
        sbPageFooter.append(NON_BREAKING_SPACE).append(NON_BREAKING_SPACE);

        sbPageFooter.append("<td>&nbsp;</td>\n");
        sbPageFooter.append("<td align=\"center\">\n");
        sbPageFooter.append("<table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td>\n");
        sbPageFooter.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\">\n");
        sbPageFooter.append("<tr>\n");
        sbPageFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");

        String sNextText = SPVStrings.getString("PREVIEW_NEXT") + "&nbsp;&raquo;";
        // Next and Last are links only before the last page. With 25 hits on page 3 of 3, both
        // render as grey text.
        if (currentPage < numPages) {
            sbPageFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">\n");
            sNextText = createHTMLHyperlink(sNextText, LINK_PAGE_NUMBER, String.valueOf(currentPage + 1));
        } else {
            sbPageFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #c0c0c0;\">\n");
        }
        sbPageFooter.append(sNextText);
        sbPageFooter.append("</td>\n");

        sbPageFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");
        sbPageFooter.append("</tr>\n");
        sbPageFooter.append("</table>\n");
        sbPageFooter.append("</td></tr></table>\n");

        sbPageFooter.append("</td>\n");
        sbPageFooter.append("<td>&nbsp;</td>\n");
        sbPageFooter.append("<td align=\"center\">\n");
        sbPageFooter.append("<table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td>\n");
        sbPageFooter.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\">\n");
        sbPageFooter.append("<tr>\n");
        sbPageFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");

        String sLastText = SPVStrings.getString("PREVIEW_LAST");
        if (currentPage < numPages) {
            // Last jumps to numPages, which is 3 for 25 hits.
            sLastText = createHTMLHyperlink(sLastText, LINK_PAGE_NUMBER,
                    String.valueOf(numPages));
            sbPageFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">\n");
        } else {
            sbPageFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #c0c0c0;\">\n");
        }
        sbPageFooter.append(sLastText);
        sbPageFooter.append("</td>\n");

        sbPageFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");
        sbPageFooter.append("</tr>\n");
        sbPageFooter.append("</table>\n");
        sbPageFooter.append("</td></tr></table>\n");

        sbPageFooter.append("</td>\n");
        sbPageFooter.append("<td width=\"49%\">&nbsp;</td>\n");
        sbPageFooter.append("</tr>\n");
        sbPageFooter.append("</table>\n");

        return sbPageFooter.toString();
    }

    /**
     * Creates a footer for the Results pane that shows page number, number of
     * results, etc.
     *
     * @return the result pane footer
     */
    private String createPageFooter() {
        // Same page count and range as the facelift footer. Here they are laid out as one centred
        // line of text under a rule, followed by the four navigation words separated by
        // FIELD_SPACER.
        final int numPages = (numResultsInCurrentCategory - 1) / RESULTS_PER_PAGE + 1;
        StringBuffer sbPageFooter = new StringBuffer();
        sbPageFooter.append("<br><br><div align=center><hr size=1 noshade>");
        sbPageFooter.append(SPVStrings.getString("SEARCH_RESULTS_SHOWING_1"));
        sbPageFooter.append(" ");
        sbPageFooter.append(String.valueOf((currentPage - 1) * RESULTS_PER_PAGE + 1));
        sbPageFooter.append(" ");
        sbPageFooter.append(SPVStrings.getString("SEARCH_RESULTS_SHOWING_2"));
        sbPageFooter.append(" ");
        sbPageFooter.append(String.valueOf(Math.min(currentPage * RESULTS_PER_PAGE, numResultsInCurrentCategory)));
        sbPageFooter.append(" ");
        sbPageFooter.append(SPVStrings.getString("SEARCH_RESULTS_SHOWING_3"));
        sbPageFooter.append(" ");
        sbPageFooter.append(String.valueOf(numResultsInCurrentCategory));
        sbPageFooter.append(TAG_BREAK);

        String sFirstText = SPVStrings.getString("PREVIEW_FIRST");
        // First, Previous, Next and Last become links only when the move leads to another page;
        // otherwise the plain localized word is shown.
        if (currentPage > 1) {
            sFirstText = createHTMLHyperlink(sFirstText, LINK_PAGE_NUMBER, "1");
        }
        sbPageFooter.append(sFirstText);
        sbPageFooter.append(FIELD_SPACER);

        String sPrevText = SPVStrings.getString("PREVIEW_PREV");
        if (currentPage > 1) {
            sPrevText = createHTMLHyperlink(sPrevText, LINK_PAGE_NUMBER,
                    String.valueOf(currentPage - 1));
        }
        sbPageFooter.append(sPrevText);
        sbPageFooter.append(FIELD_SPACER);

        String sNextText = SPVStrings.getString("PREVIEW_NEXT");
        if (currentPage < numPages) {
            sNextText = createHTMLHyperlink(sNextText, LINK_PAGE_NUMBER,
                    String.valueOf(currentPage + 1));
        }
        sbPageFooter.append(sNextText);
        sbPageFooter.append(FIELD_SPACER);

        String sLastText = SPVStrings.getString("PREVIEW_LAST");
        if (currentPage < numPages) {
            sLastText = createHTMLHyperlink(sLastText, LINK_PAGE_NUMBER,
                    String.valueOf(numPages));
        }
        sbPageFooter.append(sLastText);
        sbPageFooter.append("</div>");

        return sbPageFooter.toString();
    }

    private String test() {

        StringBuffer sb = new StringBuffer();

        sb.append("<html>");
        sb.append("<head>");
        sb.append("<title>SPV Search Results</title>");
        sb.append("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=EmulateIE8\" />");
        sb.append("</head>");
        sb.append("<body>");

        sb.append("<table width=\"100%\" cellpadding=\"0\" border=\"0\" cellspacing=\"5\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px;\">");

        sb.append("<tr>");
        sb.append("<td width=\"25%\" valign=\"top\" style=\"font-size: 14px; padding-top: 10px; padding-bottom: 10px; padding-left: 10px; padding-right: 10px; color: #ffffff; background: #3b6e8f;\">");
        sb.append("Total Results: 40");
        sb.append("</td>");

        sb.append("<td width=\"75%\" valign=\"top\" style=\"font-size: 14px; padding-top: 10px; padding-bottom: 10px; padding-left: 10px; padding-right: 10px; color: #ffffff; background: #3b6e8f;\">");
        sb.append("Search Results for <a href=\"#\" style=\"color: #ffffff\">e</a>");
        sb.append("</td>");
        sb.append("</tr>");

        // MAIN SEARCH PANE
        sb.append("<tr>");

        sb.append("<!-- <td valign=\"top\" style=\"border: solid #e6e9eb 1px;\"> -->");
        sb.append("<td valign=\"top\">");
        sb.append("<div style=\"font-family: Calibri, Arial, sans-serif; font-size: 11px; font-weight: normal; padding: 5px;\">");

        sb.append("<p><strong>Matched:</strong></p>");
        sb.append("<!-- <ul style=\"list-style: none; padding: 0 0 0 10px; margin: 0 10px 0 0; margin: 0 0 0 -10px;\"> -->");
        sb.append("<ul style=\"list-style-type: none; padding-top: 0; padding-right: 0; padding-bottom: 0; padding-left: 10px; ");
        sb.append("margin: 0 10px 0 -10px;\">");
        // Search results by type
        sb.append("<li>&raquo; <a href=\"CategoryID=6\" style=\"color: #3b6e8f; font-size: 12px;\">Resource(s)</a> (3)</li>");
        sb.append("<li>&raquo; <a href=\"CategoryID=1\" style=\"color: #3b6e8f; font-size: 12px;\">Task</a> (37)</li>");

        sb.append("</ul>");

        sb.append("<br>");

        sb.append("<p><strong>Recent Searches:</strong></p>");
        sb.append("<!-- <ul style=\"list-style: none; padding: 0 0 0 10px; margin: 0 10px 0 0; margin: 0 0 0 -10px;\"> -->");
        sb.append("<ul style=\"list-style-type: none; padding-top: 0; padding-right: 0; padding-bottom: 0; padding-left: 10px; ");
        sb.append("margin: 0 10px 0 -10px;\">");
        // Add most recently searched items to left margin
        sb.append("<li>&raquo; <a href=\"SearchQuery=e\" style=\"color: #3b6e8f; font-size: 12px;\">e</a></li>");
        sb.append("<li>&raquo; <a href=\"SearchQuery=web\" style=\"color: #3b6e8f; font-size: 12px;\">web</a></li>");
        sb.append("<li>&raquo; <a href=\"SearchQuery=websit\" style=\"color: #3b6e8f; font-size: 12px;\">websit</a></li>");
        sb.append("<li>&raquo; <a href=\"SearchQuery=website Lena\" style=\"color: #3b6e8f; font-size: 12px;\">website Lena's website</a></li>");
        sb.append("<li>&raquo; <a href=\"SearchQuery=website\" style=\"color: #3b6e8f; font-size: 12px;\">website</a></li>");

        sb.append("</ul>");
        sb.append("</div>");
        sb.append("<br>");
        sb.append("</td>");

        sb.append("<!-- <td valign=\"top\" style=\"border: solid #e6e9eb 1px; padding: 5px;\"> -->");
        sb.append("<td valign=\"top\" style=\"padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\">");

        // Resource information
        sb.append("<p style=\"color: #333; font-size: 12px; padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\">");
        sb.append("<a href=\"ResourceID=3\" style=\"color: #3b6e8f; font-size: 18px; text-decoration: none;\">Ir<u>e</u>n<u>e</u></a>");
        sb.append("<br>Irene is ");
        sb.append("<a href=\"#\" style=\"color: #3b6e8f; font-size: 12px; text-decoration: none;\">assigned</a>");
        sb.append(" to 20 Tasks. ");
        sb.append("</p>");
        sb.append("<hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\">");

        // Resource information
        sb.append("<p style=\"color: #333; font-size: 12px; padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\">");
        sb.append("<a href=\"ResourceID=3\" style=\"color: #3b6e8f; font-size: 18px; text-decoration: none;\">Ir<u>e</u>n<u>e</u></a>");
        sb.append("<br>Irene is assigned to 20 Tasks.");
        sb.append("</p>");
        sb.append("<hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\">");

        // Resource information
        sb.append("<p style=\"color: #333; font-size: 12px; padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\">");
        sb.append("<a href=\"ResourceID=3\" style=\"color: #3b6e8f; font-size: 18px; text-decoration: none;\">Ir<u>e</u>n<u>e</u></a>");
        sb.append("<br>Irene is assigned to 20 Tasks.");
        sb.append("</p>");
        sb.append("</td>");
        sb.append("</tr>  ");

        sb.append("</table>");
        // END MAIN SEARCH PANE

        // NUMBER PANE
        sb.append("<table width=\"100%\" border=\"0\" cellpadding=\"4\" cellspacing=\"0\" bgcolor=\"#e6e9eb\">");
        sb.append("<tr>");
        sb.append("<td width=\"49%\">&nbsp;</td>");
        sb.append("<td>");
        sb.append("<table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td>");
        sb.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\">");
        sb.append("<tr>");
        sb.append("<td bgcolor=\"#ffffff\">&nbsp;</td>");
        sb.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">");
        sb.append("<a href=\"#\" style=\"text-decoration: none; color: #3b6e8f;\">First</a>");
        sb.append("</td>");
        sb.append("<td bgcolor=\"#ffffff\">&nbsp;</td>");
        sb.append("</tr>");
        sb.append("</table>");
        sb.append("</td></tr></table>");
        sb.append("</td>");
        sb.append("<td>&nbsp;</td>");
        sb.append("<td align=\"center\">");
        sb.append("<table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td>");
        sb.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\">");
        sb.append("<tr>");
        sb.append("<td bgcolor=\"#ffffff\">&nbsp;</td>");
        sb.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">");
        sb.append("<a href=\"#\" style=\"text-decoration: none; color: #3b6e8f;\">&laquo;&nbsp;Previous</a>");
        sb.append("</td>");
        sb.append("<td bgcolor=\"#ffffff\">&nbsp;</td>");
        sb.append("</tr>");
        sb.append("</table>");
        sb.append("</td></tr></table>");
        sb.append("</td>");
        sb.append("<td>&nbsp;</td>");
        sb.append("<td style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">");
        sb.append("&nbsp;&nbsp;Showing&nbsp;1&nbsp;to&nbsp;3&nbsp;of&nbsp;3&nbsp;&nbsp;");
        sb.append("</td>");
        sb.append("<td>&nbsp;</td>");
        sb.append("<td align=\"center\">");
        sb.append("<table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td>");
        sb.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\">");
        sb.append("<tr>");
        sb.append("<td bgcolor=\"#ffffff\">&nbsp;</td>");
        sb.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">");
        sb.append("<a href=\"#\" style=\"text-decoration: none; color: #3b6e8f;\">Next&nbsp;&raquo;</a>");
        sb.append("</td>");
        sb.append("<td bgcolor=\"#ffffff\">&nbsp;</td>");
        sb.append("</tr>");
        sb.append("</table>");
        sb.append("</td></tr></table>");
        sb.append("</td>");
        sb.append("<td>&nbsp;</td>");
        sb.append("<td align=\"center\">");
        sb.append("<table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td>");
        sb.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\">");
        sb.append("<tr>");
        sb.append("<td bgcolor=\"#ffffff\">&nbsp;</td>");
        sb.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">");
        sb.append("<a href=\"#\" style=\"text-decoration: none; color: #3b6e8f;\">Last</a>");
        sb.append("</td>");
        sb.append("<td bgcolor=\"#ffffff\">&nbsp;</td>");
        sb.append("</tr>");
        sb.append("</table>");
        sb.append("</td></tr></table>");
        sb.append("</td>");
        sb.append("<td width=\"49%\">&nbsp;</td>");
        sb.append("</tr>");
        sb.append("</table>");
        // END NUMBER PANE

        sb.append("</body>");
        sb.append("</html>");

        return sb.toString();
    }

    /**
     * Opens html, head, body and the outer table. The table stays open, and
     * displayCategoryFacelift closes it after the hits cell.
     */
    private String createHTMLHeadFacelift() {

        StringBuffer sb = new StringBuffer();
        sb.append("<html>");
        sb.append("<head>");
        sb.append("<title>SPV Search Results</title>");
        sb.append("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=EmulateIE8\" />");
        sb.append("</head>");
        sb.append("<body>");
        sb.append("<table width=\"100%\" cellpadding=\"0\" border=\"0\" cellspacing=\"5\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px;\">");
        return sb.toString();
    }

    /**
     * Returns the start of the results page: HTML head, styles and the opening of the body table.
     *
     * @return the start of the results page
     */
    private String createHTMLHead() {

        StringBuffer sbResultsPane = new StringBuffer();

        // The MarginHeader and MarginText classes defined here style the two classic margin cells.
        // The outer table opened at the end stays open until displayCategory closes it.
        sbResultsPane.append("<html>\n");
        sbResultsPane.append("<head>\n");
        sbResultsPane.append("<style type=\"text/css\" media=\"screen\"><!--\n");
        sbResultsPane.append("body { font-family: Arial Unicode MS, Verdana, Arial, Helvetica, sans-serif }\n");
        sbResultsPane.append(".MarginHeader { font-size: small; font-weight: bold }\n");
        sbResultsPane.append(".MarginText { font-size: small; font-weight: normal }\n");
        sbResultsPane.append(".ResultsRow { font-size: large; font-weight: normal }\n");
        sbResultsPane.append("--></style></head>\n");
        sbResultsPane.append("<body>\n");
        sbResultsPane.append("<table border=0 cellspacing=8 cellpadding=0 width=100%>\n");

        return sbResultsPane.toString();
    }

    /**
     * Builds the Matched list in the left cell and, as a side effect, settles the listed category,
     * the custom column and the footer's hit count. Outside the dates category it walks resources,
     * tasks, notes and custom string columns in that order. In the dates category it walks
     * planned, actual, baseline, pre-leveled and three ranges of custom date columns. It closes
     * only its list and leaves the div and td for the caller.
     */
    private String createResultsCategoriesPaneFacelift() {

        // show the categories each one belongs to
        StringBuffer sbResultsCategories = new StringBuffer();
        sbResultsCategories.append("<tr>\n");
        sbResultsCategories.append("<!-- <td valign=\"top\" style=\"border: solid #e6e9eb 1px;\"> -->\n");
        sbResultsCategories.append("<td valign=\"top\">\n");
        sbResultsCategories.append("<div style=\"font-family: Calibri, Arial, sans-serif; font-size: 11px; font-weight: normal; padding: 5px;\">\n");

        // count the results per matched column
        mapCategoryCounts = new HashMap<Integer, Integer>();
        // Counts hits per first matched column: results whose first columns are 1, 1 and 184 give
        // 1 mapped to 2 and 184 mapped to 1. Each hit is counted once, under its first column
        // only.
        final Integer one = 1;
        for (SearchResult sr : searchResults) {
            Integer columnUniqueID = sr.getColumns()[0];
            if (mapCategoryCounts.containsKey(columnUniqueID)) {
                Integer count = mapCategoryCounts.get(columnUniqueID);
                count = count + one;
                mapCategoryCounts.put(columnUniqueID, count);
            } else {
                mapCategoryCounts.put(columnUniqueID, one);
            }
        }

        // MAIN ROW
        sbResultsCategories.append("<p>\n");
        sbResultsCategories.append("<strong>Matched:</strong>\n");
        sbResultsCategories.append("</p>\n");
        sbResultsCategories.append("<!-- <ul style=\"list-style: none; padding: 0 0 0 10px; margin: 0 10px 0 0; margin: 0 0 0 -10px;\"> -->\n");
        sbResultsCategories.append("<ul style=\"list-style-type: none; padding-top: 0; padding-right: 0; padding-bottom: 0; padding-left: 10px; ");
        sbResultsCategories.append("margin: 0 10px 0 -10px;\">\n");

        // The link text for custom columns comes from the Gantt task table's column names.
        GanttTableModel taskTableModel = SPVFrame.getGantt().getTaskTableModel();

        // The dates category lists only date columns; every other category lists resources, tasks,
        // notes and custom strings.
        if (4 != categoryToDisplay) {
            Integer numResources = mapCategoryCounts.get(6);
            if (null != numResources && numResources > 0) {
                // The count is taken only when resources are the category on display; other
                // categories set their own count below.
                if (0 == categoryToDisplay) {
                    this.numResultsInCurrentCategory = numResources;
                }

                sbResultsCategories.append("<li>&raquo; <a href=\"");
                sbResultsCategories.append(LINK_CATEGORYID);
                sbResultsCategories.append("=");
                sbResultsCategories.append(String.valueOf(6));
                sbResultsCategories.append("\" style=\"color: #3b6e8f; font-size: 12px;\">");
                sbResultsCategories.append(SPVStrings.getString("COL_NAME_RESOURCES"));
                sbResultsCategories.append("</a> (");
                sbResultsCategories.append(numResources);
                sbResultsCategories.append(")</li>\n");
            } else if (categoryToDisplay == 0) {
                categoryToDisplay = 1;
            }

            Integer numTasks = mapCategoryCounts.get(1);
            if (null != numTasks && numTasks > 0) {
                if (1 == categoryToDisplay) {
                    this.numResultsInCurrentCategory = numTasks;
                }

                sbResultsCategories.append("<li>&raquo; <a href=\"");
                sbResultsCategories.append(LINK_CATEGORYID);
                sbResultsCategories.append("=");
                sbResultsCategories.append(String.valueOf(1));
                sbResultsCategories.append("\" style=\"color: #3b6e8f; font-size: 12px;\">");
                sbResultsCategories.append(SPVStrings.getString("COL_NAME_TASK"));
                sbResultsCategories.append("</a> (");
                sbResultsCategories.append(numTasks);
                sbResultsCategories.append(")</li>\n");
            } else if (categoryToDisplay == 1) {
                categoryToDisplay = 2;
            }

            Integer numNotes = mapCategoryCounts.get(184);
            if (null != numNotes && numNotes > 0) {
                if (2 == categoryToDisplay) {
                    this.numResultsInCurrentCategory = numNotes;
                }

                sbResultsCategories.append("<li>&raquo; <a href=\"");
                sbResultsCategories.append(LINK_CATEGORYID);
                sbResultsCategories.append("=");
                sbResultsCategories.append(String.valueOf(184));
                sbResultsCategories.append("\" style=\"color: #3b6e8f; font-size: 12px;\">");
                sbResultsCategories.append(SPVStrings.getString("COL_NAME_NOTES"));
                sbResultsCategories.append("</a>(");
                sbResultsCategories.append(numNotes);
                sbResultsCategories.append(")</li>\n");
            } else if (categoryToDisplay == 2) {
                categoryToDisplay = 3;
            }

            // Custom string columns 150 through 178; each column with hits gets its own link. In
            // category 3 the count is overwritten for each such column, and the re-check below
            // sets it once more.
            for (int col = 150; col < 179; col++) {
                Integer numStrings = mapCategoryCounts.get(col);
                if (null != numStrings && numStrings > 0) {
                    if (3 == categoryToDisplay) {
                        this.numResultsInCurrentCategory = numStrings;
                    }

                    sbResultsCategories.append("<p>");
                    sbResultsCategories.append("&nbsp;&nbsp;\n");
                    sbResultsCategories.append(createHTMLHyperlink(taskTableModel.getColumnName(col),
                            LINK_CATEGORYID, String.valueOf(col)));
                    sbResultsCategories.append("\n(");
                    sbResultsCategories.append(numStrings);
                    sbResultsCategories.append(")\n");
                }
            }

            // check if we should adjust the current category we're displaying
            if (categoryToDisplay == 0) {
                // This block and the three after it repeat the forward moves once the lists are
                // built. For category 3, the last block takes the first custom string column from
                // 150 to 178 with hits as customColumn, along with its count. If no category has
                // hits, the category ends at 3 with customColumn and the count unchanged.
                numResources = mapCategoryCounts.get(6);
                if (numResources == null || numResources.intValue() < 1) {
                    categoryToDisplay = 1;
                }
            }

            if (categoryToDisplay == 1) {
                numTasks = mapCategoryCounts.get(1);
                if (numTasks == null || numTasks.intValue() < 1) {
                    categoryToDisplay = 2;
                }
            }

            if (categoryToDisplay == 2) {
                numNotes = mapCategoryCounts.get(184);
                if (numNotes == null || numNotes.intValue() < 1) {
                    categoryToDisplay = 3;
                }
            }

            if (categoryToDisplay == 3) {
                for (int col = 150; col < 179; col++) {
                    Integer numStrings = mapCategoryCounts.get(col);
                    if (numStrings != null && numStrings > 0) {
                        customColumn = col;   // set category that contains results
                        this.numResultsInCurrentCategory = numStrings;
                        break;
                    }
                }
            }
        } else {
            // Column 2 is the planned link; its count is taken whenever it has hits.
            Integer numPlanned = mapCategoryCounts.get(2);
            if (null != numPlanned && numPlanned > 0) {
                this.numResultsInCurrentCategory = numPlanned;

                sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                sbResultsCategories.append(createHTMLHyperlink(SPVStrings.getString(
                        "SEARCH_RESULTS_CATEGORY_PLANNED"), LINK_CATEGORYID,
                        String.valueOf(2)));
                sbResultsCategories.append("\n(");
                sbResultsCategories.append(numPlanned);
                sbResultsCategories.append(")\n");
            }

            Integer numActual = mapCategoryCounts.get(17);
            if (null != numActual && numActual > 0) {
                // The other date categories set the count only while it is still 0. The first
                // non-empty one in this order supplies it: actual, baseline, pre-leveled, then
                // columns 39-48, 140-149 and 62-71.
                if (0 == this.numResultsInCurrentCategory) {
                    this.numResultsInCurrentCategory = numActual;
                }

                sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                sbResultsCategories.append(createHTMLHyperlink(SPVStrings.getString(
                        "SEARCH_RESULTS_CATEGORY_ACTUAL"), LINK_CATEGORYID,
                        String.valueOf(17)));
                sbResultsCategories.append("\n(");
                sbResultsCategories.append(numActual);
                sbResultsCategories.append(")\n");
            }

            Integer numBaseline = mapCategoryCounts.get(22);
            if (null != numBaseline && numBaseline > 0) {
                if (0 == this.numResultsInCurrentCategory) {
                    this.numResultsInCurrentCategory = numBaseline;
                }

                sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                sbResultsCategories.append(createHTMLHyperlink(SPVStrings.getString("SEARCH_RESULTS_CATEGORY_BASELINE"),
                        LINK_CATEGORYID, String.valueOf(22)));
                sbResultsCategories.append("\n(");
                sbResultsCategories.append(numBaseline);
                sbResultsCategories.append(")\n");
            }

            Integer numPreLeveled = mapCategoryCounts.get(131);
            if (null != numPreLeveled && numPreLeveled > 0) {
                if (0 == this.numResultsInCurrentCategory) {
                    this.numResultsInCurrentCategory = numPreLeveled;
                }

                sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                sbResultsCategories.append(createHTMLHyperlink(SPVStrings.getString(
                        "SEARCH_RESULTS_CATEGORY_PRELEVELED"), LINK_CATEGORYID,
                        String.valueOf(131)));
                sbResultsCategories.append("\n(");
                sbResultsCategories.append(numPreLeveled);
                sbResultsCategories.append(")\n");
            }

            // In these loops the upper bounds are inclusive: 39-48, then 140-149, then 62-71.
            for (int col = 39; col <= 48; col++) {
                Integer numDates = mapCategoryCounts.get(col);
                if (null != numDates && numDates > 0) {
                    if (0 == this.numResultsInCurrentCategory) {
                        this.numResultsInCurrentCategory = numDates;
                    }

                    sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                    sbResultsCategories.append(createHTMLHyperlink(taskTableModel.getColumnName(col),
                            LINK_CATEGORYID, String.valueOf(col)));
                    sbResultsCategories.append("\n(");
                    sbResultsCategories.append(numDates);
                    sbResultsCategories.append(")\n");
                }
            }

            for (int col = 140; col <= 149; col++) {
                Integer numDates = mapCategoryCounts.get(col);
                if (null != numDates && numDates > 0) {
                    if (0 == this.numResultsInCurrentCategory) {
                        this.numResultsInCurrentCategory = numDates;
                    }

                    sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                    sbResultsCategories.append(createHTMLHyperlink(taskTableModel.getColumnName(col),
                            LINK_CATEGORYID, String.valueOf(col)));
                    sbResultsCategories.append("\n(");
                    sbResultsCategories.append(numDates);
                    sbResultsCategories.append(")\n");
                }
            }

            for (int col = 62; col <= 71; col++) {
                Integer numDates = mapCategoryCounts.get(col);
                if (null != numDates && numDates > 0) {
                    if (0 == this.numResultsInCurrentCategory) {
                        this.numResultsInCurrentCategory = numDates;
                    }
                    sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                    sbResultsCategories.append(createHTMLHyperlink(taskTableModel.getColumnName(col),
                            LINK_CATEGORYID, String.valueOf(col)));
                    sbResultsCategories.append("\n(");
                    sbResultsCategories.append(numDates);
                    sbResultsCategories.append(")\n");
                }
            }

            // check if we should adjust the current category we're displaying
            if (categoryToDisplay == 0) {
                Integer numResources = mapCategoryCounts.get(6);
                if (numResources == null || numResources.intValue() < 1) {
                    categoryToDisplay = 1;
                    // TODO: in case we fall through here, we should search for this column
                    // TODO: continued: and set categoryToDisplay to the category ID instead
                }
            }
            // The clicked date column is listed; a new date listing shows the first column with hits.
            if (-1 == customColumn) {
                customColumn = firstDateColumnWithHits();
            }
            // The listed column decides the final count, replacing whatever the blocks above
            // chose. A column with no hits, or -1 when no date column has any, gives 0, and the
            // footer then shows one page.
            Integer numListed = mapCategoryCounts.get(customColumn);
            this.numResultsInCurrentCategory = (null != numListed) ? numListed : 0;
        }

        // Closes only the list; displayCategoryFacelift closes the div and td opened at the top,
        // after the recent-searches list.
        sbResultsCategories.append("</ul>\n<br>\n");
        return sbResultsCategories.toString();
    }

    /**
     * Classic counterpart of the facelift categories pane: a narrow left margin with the total and
     * one paragraph link per category, using the same counting and category-advancing rules.
     * Unlike the facelift version, it closes its own table cell.
     */
    private String createResultsCategoriesPane() {

        // show the categories each one belongs to
        StringBuffer sbResultsCategories = new StringBuffer();
        sbResultsCategories.append("<tr>\n");
        sbResultsCategories.append("<td class=\"MarginText\" valign=\"top\" bgcolor=\"#fafad2\" width=\"120\">\n");
        sbResultsCategories.append("<span class=\"MarginHeader\">");
        sbResultsCategories.append(SPVStrings.getString("TOTAL_RESULTS"));
        sbResultsCategories.append("&nbsp;");
        // The total counts all hits, whatever their category.
        sbResultsCategories.append(searchResults.size());
        sbResultsCategories.append("</span>\n");

        // count the results per matched column
        mapCategoryCounts = new HashMap<Integer, Integer>();
        final Integer one = 1;
        for (SearchResult sr : searchResults) {
            Integer columnUniqueID = sr.getColumns()[0];
            if (mapCategoryCounts.containsKey(columnUniqueID)) {
                Integer count = mapCategoryCounts.get(columnUniqueID);
                count = count + one;
                mapCategoryCounts.put(columnUniqueID, count);
            } else {
                mapCategoryCounts.put(columnUniqueID, one);
            }
        }

        // MAIN ROW
        sbResultsCategories.append("<p>\n<span class=\"MarginHeader\">Matched:</span>\n");

        GanttTableModel taskTableModel = SPVFrame.getGantt().getTaskTableModel();

        if (4 != categoryToDisplay) {
            Integer numResources = mapCategoryCounts.get(6);
            if (null != numResources && numResources > 0) {
                if (0 == categoryToDisplay) {
                    this.numResultsInCurrentCategory = numResources;
                }

                // Each category link sits in its own paragraph, indented by two non-breaking
                // spaces, with the count after it in parentheses.
                sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                sbResultsCategories.append(createHTMLHyperlink(SPVStrings.getString(
                        "COL_NAME_RESOURCES"), LINK_CATEGORYID, String.valueOf(6)));
                sbResultsCategories.append("\n(");
                sbResultsCategories.append(numResources);
                sbResultsCategories.append(")\n");
            } else if (categoryToDisplay == 0) {
                // Same immediate advance as in the facelift pane, so a run of empty categories is
                // skipped in one pass.
                categoryToDisplay = 1;
            }

            Integer numTasks = mapCategoryCounts.get(1);
            if (null != numTasks && numTasks > 0) {
                if (1 == categoryToDisplay) {
                    this.numResultsInCurrentCategory = numTasks;
                }

                sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                sbResultsCategories.append(createHTMLHyperlink(SPVStrings.getString(
                        "COL_NAME_TASK"), LINK_CATEGORYID, String.valueOf(1)));
                sbResultsCategories.append("\n(");
                sbResultsCategories.append(numTasks);
                sbResultsCategories.append(")\n");
            } else if (categoryToDisplay == 1) {
                categoryToDisplay = 2;
            }

            Integer numNotes = mapCategoryCounts.get(184);
            if (null != numNotes && numNotes > 0) {
                if (2 == categoryToDisplay) {
                    this.numResultsInCurrentCategory = numNotes;
                }

                sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                sbResultsCategories.append(createHTMLHyperlink(SPVStrings.getString(
                        "COL_NAME_NOTES"), LINK_CATEGORYID, String.valueOf(184)));
                sbResultsCategories.append("\n(");
                sbResultsCategories.append(numNotes);
                sbResultsCategories.append(")\n");
            } else if (categoryToDisplay == 2) {
                categoryToDisplay = 3;
            }

            for (int col = 150; col < 179; col++) {
                Integer numStrings = mapCategoryCounts.get(col);
                if (null != numStrings && numStrings > 0) {
                    if (3 == categoryToDisplay) {
                        this.numResultsInCurrentCategory = numStrings;
                    }

                    sbResultsCategories.append("<p>");
                    sbResultsCategories.append("&nbsp;&nbsp;\n");
                    sbResultsCategories.append(createHTMLHyperlink(taskTableModel.getColumnName(col),
                            LINK_CATEGORYID, String.valueOf(col)));
                    sbResultsCategories.append("\n(");
                    sbResultsCategories.append(numStrings);
                    sbResultsCategories.append(")\n");
                }
            }

            // check if we should adjust the current category we're displaying
            if (categoryToDisplay == 0) {
                numResources = mapCategoryCounts.get(6);
                if (numResources == null || numResources.intValue() < 1) {
                    categoryToDisplay = 1;
                }
            }

            if (categoryToDisplay == 1) {
                numTasks = mapCategoryCounts.get(1);
                if (numTasks == null || numTasks.intValue() < 1) {
                    categoryToDisplay = 2;
                }
            }

            if (categoryToDisplay == 2) {
                numNotes = mapCategoryCounts.get(184);
                if (numNotes == null || numNotes.intValue() < 1) {
                    categoryToDisplay = 3;
                }
            }

            // Takes the first custom string column with hits, scanning 150 to 178, as the listed
            // column, along with its count.
            if (categoryToDisplay == 3) {
                for (int col = 150; col < 179; col++) {
                    Integer numStrings = mapCategoryCounts.get(col);
                    if (numStrings != null && numStrings > 0) {
                        customColumn = col;   // set category that contains results
                        this.numResultsInCurrentCategory = numStrings;
                        break;
                    }
                }
            }
        } else {    // CATEGORY_CUSTOM_DATE
            // Dates branch: each date category with hits gets a link, and the count rule matches
            // the facelift pane.
            Integer numPlanned = mapCategoryCounts.get(2);
            if (null != numPlanned && numPlanned > 0) {
                this.numResultsInCurrentCategory = numPlanned;

                sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                sbResultsCategories.append(createHTMLHyperlink(SPVStrings.getString(
                        "SEARCH_RESULTS_CATEGORY_PLANNED"), LINK_CATEGORYID,
                        String.valueOf(2)));
                sbResultsCategories.append("\n(");
                sbResultsCategories.append(numPlanned);
                sbResultsCategories.append(")\n");
            }

            Integer numActual = mapCategoryCounts.get(17);
            if (null != numActual && numActual > 0) {
                if (0 == this.numResultsInCurrentCategory) {
                    this.numResultsInCurrentCategory = numActual;
                }

                sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                sbResultsCategories.append(createHTMLHyperlink(SPVStrings.getString(
                        "SEARCH_RESULTS_CATEGORY_ACTUAL"), LINK_CATEGORYID,
                        String.valueOf(17)));
                sbResultsCategories.append("\n(");
                sbResultsCategories.append(numActual);
                sbResultsCategories.append(")\n");
            }

            Integer numBaseline = mapCategoryCounts.get(22);
            if (null != numBaseline && numBaseline > 0) {
                if (0 == this.numResultsInCurrentCategory) {
                    this.numResultsInCurrentCategory = numBaseline;
                }

                sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                sbResultsCategories.append(createHTMLHyperlink(SPVStrings.getString("SEARCH_RESULTS_CATEGORY_BASELINE"),
                        LINK_CATEGORYID, String.valueOf(22)));
                sbResultsCategories.append("\n(");
                sbResultsCategories.append(numBaseline);
                sbResultsCategories.append(")\n");
            }

            Integer numPreLeveled = mapCategoryCounts.get(131);
            if (null != numPreLeveled && numPreLeveled > 0) {
                if (0 == this.numResultsInCurrentCategory) {
                    this.numResultsInCurrentCategory = numPreLeveled;
                }

                sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                sbResultsCategories.append(createHTMLHyperlink(SPVStrings.getString(
                        "SEARCH_RESULTS_CATEGORY_PRELEVELED"), LINK_CATEGORYID,
                        String.valueOf(131)));
                sbResultsCategories.append("\n(");
                sbResultsCategories.append(numPreLeveled);
                sbResultsCategories.append(")\n");
            }

            for (int col = 39; col <= 48; col++) {
                Integer numDates = mapCategoryCounts.get(col);
                if (null != numDates && numDates > 0) {
                    if (0 == this.numResultsInCurrentCategory) {
                        this.numResultsInCurrentCategory = numDates;
                    }

                    sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                    sbResultsCategories.append(createHTMLHyperlink(taskTableModel.getColumnName(col),
                            LINK_CATEGORYID, String.valueOf(col)));
                    sbResultsCategories.append("\n(");
                    sbResultsCategories.append(numDates);
                    sbResultsCategories.append(")\n");
                }
            }

            for (int col = 140; col <= 149; col++) {
                Integer numDates = mapCategoryCounts.get(col);
                if (null != numDates && numDates > 0) {
                    if (0 == this.numResultsInCurrentCategory) {
                        this.numResultsInCurrentCategory = numDates;
                    }

                    sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                    sbResultsCategories.append(createHTMLHyperlink(taskTableModel.getColumnName(col),
                            LINK_CATEGORYID, String.valueOf(col)));
                    sbResultsCategories.append("\n(");
                    sbResultsCategories.append(numDates);
                    sbResultsCategories.append(")\n");
                }
            }

            for (int col = 62; col <= 71; col++) {
                Integer numDates = mapCategoryCounts.get(col);
                if (null != numDates && numDates > 0) {
                    if (0 == this.numResultsInCurrentCategory) {
                        this.numResultsInCurrentCategory = numDates;
                    }

                    sbResultsCategories.append("<p>&nbsp;&nbsp;\n");
                    sbResultsCategories.append(createHTMLHyperlink(taskTableModel.getColumnName(col),
                            LINK_CATEGORYID, String.valueOf(col)));
                    sbResultsCategories.append("\n(");
                    sbResultsCategories.append(numDates);
                    sbResultsCategories.append(")\n");
                }
            }

            // check if we should adjust the current category we're displaying
            if (categoryToDisplay == 0) {
                Integer numResources = mapCategoryCounts.get(6);
                if (numResources == null || numResources.intValue() < 1) {
                    categoryToDisplay = 1;
                    // TODO: in case we fall through here, we should search for this column
                    // TODO: continued: and set categoryToDisplay to the category ID instead
                }
            }
            // The clicked date column is listed; a new date listing shows the first column with hits.
            if (-1 == customColumn) {
                // Chooses the listed date column when the view arrived without one, in the same
                // order the links above are drawn.
                customColumn = firstDateColumnWithHits();
            }
            Integer numListed = mapCategoryCounts.get(customColumn);
            this.numResultsInCurrentCategory = (null != numListed) ? numListed : 0;
        }

        // Closes the margin cell; the row stays open for the spacer, hits and right margin cells.
        sbResultsCategories.append("</td>\n");
        return sbResultsCategories.toString();
    }

    /**
     * One resource hit: the trimmed name with query matches underlined, linked by the resource's
     * unique id, then a sentence giving the number of tasks it is assigned to. The linked name is
     * escaped and then marked; the copy in the sentence is only escaped.
     */
    private String createResourceResultPaneFacelift(final SearchResult sr) {

        final SteelJResource resource = (SteelJResource) sr.getSearchable();
        final String sName = resource.getName().trim();
        final String sBoldedName = highlightFacelift(sName, sr.getSearchQuery());

        StringBuffer sbResults = new StringBuffer();
        sbResults.append("<p style=\"color: #333; font-size: 12px; padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\">\n");
        sbResults.append("<a href=\"");
        sbResults.append(LINK_RESOURCE_ID);
        sbResults.append("=");
        // handleLink parses this value back with Integer.valueOf, so the id's string form must be
        // a plain integer.
        sbResults.append(resource.getUniqueId().toString());
        sbResults.append("\" style=\"color: #3b6e8f; font-size: 18px; text-decoration: none;\">");
        sbResults.append(sBoldedName);
        sbResults.append("</a><br>\n");
        sbResults.append(escapeHtml(sName));
        sbResults.append(" ");
        sbResults.append(SPVStrings.getString("NUM_TASKS_ASSIGNED_TO"));
        sbResults.append(" ");
        sbResults.append(Integer.toString(resource.getNumTasksAssignedTo()));
        sbResults.append(" ");
        sbResults.append(SPVStrings.getString("JUST_TASKS"));
        sbResults.append(".");
        sbResults.append("</p>\n");

        return sbResults.toString();
    }

    /**
     * A task hit in one styled paragraph: the linked name, a block with start, finish, duration
     * and resources, then a View in Gantt Chart link.
     */
    private String createTaskResultPaneFacelift(final SearchResult sr) {

        final SteelJTask task = (SteelJTask) sr.getSearchable();
        final StringBuffer sbContent = new StringBuffer();

        sbContent.append("<p style=\"color: #333; font-size: 12px; padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\">\n");

        final String sPossiblyHyperlinkedHeader =
                createTaskResultHeaderFacelift(sr, task);

        final String sTaskText = createTaskResultTextFacelift(task);

        final String sLinkToGantt =
                createLinkToGanttFacelift(task);

        sbContent.append(sPossiblyHyperlinkedHeader);
        sbContent.append(sTaskText);
        sbContent.append(sLinkToGantt);
        sbContent.append("</p>\n");

        return sbContent.toString();
    }

    /**
     * Linked task name: column 1, trimmed and underlined where the query matches. The href carries
     * the task's column 10 value, which handleLink passes to getTaskFromOutlineCode. Column 1 must
     * hold a non-null String.
     */
    private String createTaskResultHeaderFacelift(SearchResult sr, SteelJTask task) {

        final String sName = ((String) task.get(1)).trim();
        final String sBoldedName = highlightFacelift(sName, sr.getSearchQuery());

        StringBuffer sbTaskResult = new StringBuffer();

        // create hyperlink to this task
        sbTaskResult.append("<a href=\"");
        sbTaskResult.append(LINK_TASK_ID);
        sbTaskResult.append("=");
        sbTaskResult.append((String) task.get(10));
        sbTaskResult.append("\" style=\"color: #3b6e8f; font-size: 18px; text-decoration: none;\">");
        sbTaskResult.append(sBoldedName);
        sbTaskResult.append("</a><br>\n");

        return sbTaskResult.toString();
    }

    /**
     * Link to the same task in the Gantt chart, keyed by the same column 10 value as the name
     * link; the link text is fixed English.
     */
    private String createLinkToGanttFacelift(final SteelJTask task) {

        StringBuffer sbTaskResult = new StringBuffer();

        // create hyperlink to this task in the Gantt chart
        sbTaskResult.append("<a href=\"");
        sbTaskResult.append(LINK_VIEW_IN_GANTT);
        sbTaskResult.append("=");
        sbTaskResult.append((String) task.get(10));
        sbTaskResult.append("\" style=\"color: #3b6e8f; font-size: 12px;\">");
        sbTaskResult.append("View in Gantt Chart");
        sbTaskResult.append("</a><br>\n");

        return sbTaskResult.toString();
    }

    /**
     * Two lines: start (column 2), finish (column 3) and duration (column 4, through toString),
     * then resources (column 6). Columns 2 and 3 must hold non-null Dates, because
     * SimpleDateFormat.format throws NullPointerException on null.
     */
    private String createTaskResultTextFacelift(final SteelJTask task) {

        StringBuffer sbTaskText = new StringBuffer();

        // dates
        sbTaskText.append(wrapInBold(SPVStrings.getString("COL_NAME_START")));
        sbTaskText.append(COLON_PLUS_SPACES);
        final Date dueDate = (Date) task.get(2);
        sbTaskText.append(simpleDateFormat.format(dueDate));
        sbTaskText.append(FIELD_SPACER);

        // dates
        sbTaskText.append(wrapInBold(SPVStrings.getString("COL_NAME_FINISH")));
        sbTaskText.append(COLON_PLUS_SPACES);
        final Date finishDate = (Date) task.get(3);
        sbTaskText.append(simpleDateFormat.format(finishDate));

        sbTaskText.append(FIELD_SPACER);
        sbTaskText.append(wrapInBold(SPVStrings.getString("COL_NAME_DURATION")));
        sbTaskText.append(":").append(NON_BREAKING_SPACE).append(NON_BREAKING_SPACE);
        sbTaskText.append(task.get(4).toString());

        sbTaskText.append(TAG_BREAK);

        sbTaskText.append(wrapInBold(SPVStrings.getString("COL_NAME_RESOURCES")));
        sbTaskText.append(COLON_PLUS_SPACES);
        String resources = (String) task.get(6);
        // A null or empty resource list shows the localized NONE string instead.
        if (null == resources || resources.length() < 1) {
            resources = SPVStrings.getString("NONE");
        }
        sbTaskText.append(escapeHtml(resources));

        return sbTaskText.toString() + "<br>\n";
    }

    /**
     * Note hit: the facelift header, then the classic task text, which carries its own font tag,
     * then the notes from column 184 with query matches underlined. Null notes become an empty
     * string, provided the query has at least one word.
     */
    private String createNotesResultPaneFacelift(final SearchResult sr) {

        final SteelJTask task = (SteelJTask) sr.getSearchable();
        final String sPossiblyHyperlinkedHeader =
                createTaskResultHeaderFacelift(sr, task);
        final StringBuffer sbContent =
                new StringBuffer(createTaskResultText(task));
        sbContent.append(TAG_BREAK).append(wrapInBold(SPVStrings.getString("COL_NAME_NOTES")));
        sbContent.append(COLON_PLUS_SPACES);

        final String sNotes = (String) task.get(184);
        final String sNotesBolded = highlightFacelift(sNotes, sr.getSearchQuery());
        sbContent.append(sNotesBolded);

        return sPossiblyHyperlinkedHeader + sbContent;

    }

    /**
     * Custom string hit. bSameTask leaves out the linked task name, so consecutive hits from one
     * task share a single header.
     */
    private String createCustomResultPaneFacelift(final SearchResult sr,
                                                  final boolean bSameTask) {

        final SteelJTask task = (SteelJTask) sr.getSearchable();
        String sPossiblyHyperlinkedHeader = null;

        if (!bSameTask) {
            sPossiblyHyperlinkedHeader =
                    createTaskResultHeaderFacelift(sr, task);
        }
        final String sCustomResultText = createCustomResultTextFacelift(sr, task);

        return (null != sPossiblyHyperlinkedHeader ? sPossiblyHyperlinkedHeader : "") + sCustomResultText;
    }

    /**
     * The bold column name, then the task's value in that column. Query matches are marked with
     * the classic bold italics of highlight, not with underlines. The column value must be a
     * String or null; null gives an empty string when the query holds a word.
     */
    private String createCustomResultTextFacelift(final SearchResult sr, final SteelJTask task) {

        StringBuffer sbContent = new StringBuffer();

        final int idx = sr.getColumns()[0];
        final GanttTableModel taskTableModel =
                SPVFrame.getGantt().getTaskTableModel();
        sbContent.append(wrapInBold(taskTableModel.getColumnName(idx))).
                append(COLON_PLUS_SPACES);

        final String sCustomText = (String) task.get(idx);
        final String sCustomTextHighlighted = highlight(sCustomText, sr.getSearchQuery());

        sbContent.append(sCustomTextHighlighted);
        return sbContent.toString();
    }

    /**
     * Date hit: the linked task name, whose header ends in a line break, followed by the date
     * fields.
     */
    private String createDateResultPaneFacelift(final SearchResult sr) {

        final SteelJTask task = (SteelJTask) sr.getSearchable();
        final String sPossiblyHyperlinkedHeader = createTaskResultHeaderFacelift(sr, task);
        final String sDateResultText = createDateResultTextFacelift(sr, task);

        return sPossiblyHyperlinkedHeader + sDateResultText;
    }

    /**
     * Picks labels and values by the hit's first column. Columns 2, 17 and 22 each show that date,
     * a paired date and a duration: the pair is 3 and 4 for column 2, 14 and 13 for 17, and 21 and
     * 20 for 22. Column 131 shows itself and column 130, with no duration. Each custom date column
     * shows only its own date, and any other column gives an empty string.
     */
    private String createDateResultTextFacelift(final SearchResult sr, final SteelJTask task) {

        String sDateText1 = null;
        String sDateText2 = null;
        String sDateName1 = null;
        String sDateName2 = null;
        String sDateName3 = null;
        String sDuration = null;
        final GanttTableModel taskTableModel = SPVFrame.getGantt().getTaskTableModel();

        switch (sr.getColumns()[0]) {
            case 2:
                sDateName1 = taskTableModel.getColumnName(2);
                sDateName2 = taskTableModel.getColumnName(3);
                sDateName3 = taskTableModel.getColumnName(4);

                if (null != task.get(2)) {
                    sDateText1 = simpleDateFormat.format(task.get(2));
                }

                if (null != task.get(3)) {
                    sDateText2 = simpleDateFormat.format(task.get(3));
                }

                // The duration column is wrapped before printing, and the wrapper's toString
                // supplies the text; the cast requires the column to hold that duration type.
                final BrabezaDuration duration = new BrabezaDuration((SteelJDuration) task.get(4));
                sDuration = duration.toString();
                break;

            case 17:
                sDateName1 = taskTableModel.getColumnName(17);
                sDateName2 = taskTableModel.getColumnName(14);
                sDateName3 = taskTableModel.getColumnName(13);

                if (null != task.get(17)) {
                    sDateText1 = simpleDateFormat.format(task.get(17));
                }

                if (null != task.get(14)) {
                    sDateText2 = simpleDateFormat.format(task.get(14));
                }

                sDuration = new BrabezaDuration((SteelJDuration) task.get(13)).toString();
                break;

            case 22:
                sDateName1 = taskTableModel.getColumnName(22);
                sDateName2 = taskTableModel.getColumnName(21);
                sDateName3 = taskTableModel.getColumnName(20);

                if (null != task.get(22)) {
                    sDateText1 = simpleDateFormat.format(task.get(22));
                }

                if (null != task.get(21)) {
                    sDateText2 = simpleDateFormat.format(task.get(21));
                }

                sDuration = new BrabezaDuration((SteelJDuration) task.get(20)).toString();
                break;

            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
                sDateName1 = taskTableModel.getColumnName(sr.getColumns()[0]);
                sDateName2 = "";
                sDateName3 = "";
                // Custom date columns are formatted without a null check, so the hit's column must
                // hold a non-null date value.
                sDateText1 = simpleDateFormat.format(task.get(sr.getColumns()[0]));
                sDateText2 = "";
                sDuration = "";
                break;
            case 131:
                sDateName1 = taskTableModel.getColumnName(131);
                sDateName2 = taskTableModel.getColumnName(130);
                sDateName3 = "";

                if (null != task.get(131)) {
                    sDateText1 = simpleDateFormat.format(task.get(131));
                }

                if (null != task.get(130)) {
                    sDateText2 = simpleDateFormat.format(task.get(130));
                }

                sDuration = "";
                break;
            default:
                return "";
        }

        StringBuffer sbContent = new StringBuffer();
        sbContent.append(wrapInBold(sDateName1)).append(COLON_PLUS_SPACES);
        sbContent.append(sDateText1);
        // The paired date appears only when it was present; null or empty text drops both its
        // label and its value.
        if (null != sDateText2 && !sDateText2.equals("")) {
            sbContent.append(FIELD_SPACER);
            sbContent.append(wrapInBold(sDateName2)).append(COLON_PLUS_SPACES);
            sbContent.append(sDateText2);
        }
        // Every case that reaches this point has set sDuration, either to a duration text or to an
        // empty string; an empty string means no duration field.
        if (!sDuration.equals("")) {
            sbContent.append(FIELD_SPACER);
            sbContent.append(wrapInBold(sDateName3)).append(COLON_PLUS_SPACES);
            sbContent.append(sDuration);
        }

        return sbContent.toString();
    }

    /**
     * Classic resource hit: the linked name marked in bold italics, a line break, then the
     * assigned-task sentence in the small result font.
     */
    private String createResourceResultPane(final SearchResult sr) {

        final SteelJResource resource = (SteelJResource) sr.getSearchable();
        final String sName = resource.getName().trim();
        final String sBoldedName = highlight(sName, sr.getSearchQuery());

        StringBuffer sbResults = new StringBuffer();
        sbResults.append(createHTMLHyperlink(sBoldedName, LINK_RESOURCE_ID,
                resource.getUniqueId().toString()));

        StringBuffer row = new StringBuffer();
        row.append(createHTMLFontTag(RESULT_TEXT_FONT_SIZE));
        row.append(escapeHtml(sName));
        row.append(" ");
        row.append(SPVStrings.getString("NUM_TASKS_ASSIGNED_TO"));
        row.append(" ");
        row.append(Integer.toString(resource.getNumTasksAssignedTo()));
        row.append(" ");
        row.append(SPVStrings.getString("JUST_TASKS"));
        row.append(".");
        row.append(TAG_FONT_CLOSE);

        // Paragraph break before every hit but the first: the first call sees resultCount 0 and
        // adds nothing, the second sees 1 and adds a paragraph tag.
        return (resultCount++ > 0 ? TAG_PARAGRAPH_OPEN : "") +
                sbResults + TAG_BREAK + row;
    }

    private String createTaskResultPane(final SearchResult sr) {

        final SteelJTask task = (SteelJTask) sr.getSearchable();
        final String sPossiblyHyperlinkedHeader =
                createTaskResultHeader(sr, task);
        final String sTaskText = createTaskResultText(task);

        final String sLinkToGantt =
                createLinkToGantt(task);

        // Classic task hit: header, break, task text, break, Gantt link; the header supplies the
        // paragraph break.
        return sPossiblyHyperlinkedHeader + TAG_BREAK + sTaskText + TAG_BREAK + sLinkToGantt;
    }

    private String createTaskResultHeader(SearchResult sr, SteelJTask task) {

        final String sName = ((String) task.get(1)).trim();
        final String sBoldedName = highlight(sName, sr.getSearchQuery());

        StringBuffer sbTaskResult = new StringBuffer();

        sbTaskResult.append(createHTMLFontTag(RESULT_HEADER_FONT_SIZE));
        sbTaskResult.append(createHTMLHyperlink(sBoldedName, LINK_TASK_ID, (String) task.get(10)));
        sbTaskResult.append(TAG_FONT_CLOSE);
        // Same first-hit rule as the resource builder: only headers after the first on the page
        // are preceded by a paragraph tag.
        return (resultCount++ > 0 ? TAG_PARAGRAPH_OPEN : "") + sbTaskResult;
    }

    private String createLinkToGantt(final SteelJTask task) {

        StringBuffer sbTaskResult = new StringBuffer();

        // create hyperlink to this task in the Gantt chart
        sbTaskResult.append(createHTMLFontTag(RESULT_TEXT_FONT_SIZE));
        sbTaskResult.append(createHTMLHyperlink("View in Gantt Chart",
                LINK_VIEW_IN_GANTT, (String) task.get(10)));
        sbTaskResult.append(TAG_FONT_CLOSE);

        return sbTaskResult.toString();
    }

    /**
     * Same fields as the facelift text, wrapped in a small font tag; columns 2 and 3 must hold
     * Dates here as well.
     */
    private String createTaskResultText(final SteelJTask task) {

        StringBuffer sbTaskText = new StringBuffer();
        sbTaskText.append(createHTMLFontTag(RESULT_TEXT_FONT_SIZE));

        // dates
        sbTaskText.append(wrapInBold(SPVStrings.getString("COL_NAME_START"))).append(COLON_PLUS_SPACES);
        final Date dueDate = (Date) task.get(2);
        sbTaskText.append(simpleDateFormat.format(dueDate));
        sbTaskText.append(FIELD_SPACER);

        // dates
        sbTaskText.append(wrapInBold(SPVStrings.getString("COL_NAME_FINISH"))).append(COLON_PLUS_SPACES);
        final Date finishDate = (Date) task.get(3);
        sbTaskText.append(simpleDateFormat.format(finishDate));

        sbTaskText.append(FIELD_SPACER);
        sbTaskText.append(wrapInBold(SPVStrings.getString("COL_NAME_DURATION"))).
                append(":").append(NON_BREAKING_SPACE).
                append(NON_BREAKING_SPACE).append(task.get(4).toString());

        sbTaskText.append(TAG_BREAK);

        sbTaskText.append(wrapInBold(SPVStrings.getString("COL_NAME_RESOURCES"))).append(COLON_PLUS_SPACES);
        String sRes = (String) task.get(6);
        if (null == sRes || sRes.length() < 1) {
            sRes = SPVStrings.getString("NONE");
        }
        sbTaskText.append(escapeHtml(sRes));

        sbTaskText.append(TAG_FONT_CLOSE);
        return sbTaskText.toString();
    }

    /**
     * Classic note hit: header, task text, then a second font block with the bold notes label and
     * the notes from column 184 marked in bold italics.
     */
    private String createNotesResultPane(final SearchResult sr) {

        final SteelJTask task = (SteelJTask) sr.getSearchable();
        final String sPossiblyHyperlinkedHeader =
                createTaskResultHeader(sr, task);
        final StringBuffer sbContent =
                new StringBuffer(createTaskResultText(task));
        sbContent.append(TAG_BREAK);

        sbContent.append(createHTMLFontTag(RESULT_TEXT_FONT_SIZE));
        sbContent.append(wrapInBold(SPVStrings.getString("COL_NAME_NOTES")));
        sbContent.append(COLON_PLUS_SPACES);

        final String sNotes = (String) task.get(184);
        final String sNotesBolded = highlight(sNotes, sr.getSearchQuery());
        sbContent.append(sNotesBolded);

        sbContent.append(TAG_FONT_CLOSE);
        return sPossiblyHyperlinkedHeader + TAG_BREAK + sbContent;

    }

    /**
     * Classic custom string hit. With bSameTask there is no header, so resultCount is untouched
     * and no paragraph break precedes the text.
     */
    private String createCustomResultPane(final SearchResult sr,
            final boolean bSameTask) {

        final SteelJTask task = (SteelJTask) sr.getSearchable();
        String sPossiblyHyperlinkedHeader = null;

        if (!bSameTask) {
            sPossiblyHyperlinkedHeader =
                    createTaskResultHeader(sr, task);
        }
        final String sCustomResultText = createCustomResultText(sr, task);

        return (null != sPossiblyHyperlinkedHeader ? sPossiblyHyperlinkedHeader : "") + sCustomResultText;
    }

    /**
     * Classic date hit: header, break, then the same date fields as the facelift version, with
     * bold labels.
     */
    private String createDateResultPane(final SearchResult sr) {

        final SteelJTask task = (SteelJTask) sr.getSearchable();
        final String sPossiblyHyperlinkedHeader = createTaskResultHeader(sr, task);
        final String sDateResultText = createDateResultText(sr, task);

        return sPossiblyHyperlinkedHeader + TAG_BREAK +
                sDateResultText;
    }

    /**
     * Same column-to-field mapping and null rules as createDateResultTextFacelift; only the
     * builders around it differ between the layouts.
     */
    private String createDateResultText(final SearchResult sr, final SteelJTask task) {

        String sDateText1 = null;
        String sDateText2 = null;
        String sDateName1 = null;
        String sDateName2 = null;
        String sDateName3 = null;
        String sDuration = null;
        final GanttTableModel taskTableModel = SPVFrame.getGantt().getTaskTableModel();

        switch (sr.getColumns()[0]) {
            case 2:
                sDateName1 = taskTableModel.getColumnName(2);
                sDateName2 = taskTableModel.getColumnName(3);
                sDateName3 = taskTableModel.getColumnName(4);

                if (null != task.get(2)) {
                    sDateText1 = simpleDateFormat.format(task.get(2));
                }

                if (null != task.get(3)) {
                    sDateText2 = simpleDateFormat.format(task.get(3));
                }

                final BrabezaDuration duration = new BrabezaDuration((SteelJDuration) task.get(4));
                sDuration = duration.toString();
                break;

            case 17:
                sDateName1 = taskTableModel.getColumnName(17);
                sDateName2 = taskTableModel.getColumnName(14);
                sDateName3 = taskTableModel.getColumnName(13);

                if (null != task.get(17)) {
                    sDateText1 = simpleDateFormat.format(task.get(17));
                }

                if (null != task.get(14)) {
                    sDateText2 = simpleDateFormat.format(task.get(14));
                }

                sDuration = new BrabezaDuration((SteelJDuration) task.get(13)).toString();
                break;

            case 22:
                sDateName1 = taskTableModel.getColumnName(22);
                sDateName2 = taskTableModel.getColumnName(21);
                sDateName3 = taskTableModel.getColumnName(20);

                if (null != task.get(22)) {
                    sDateText1 = simpleDateFormat.format(task.get(22));
                }

                if (null != task.get(21)) {
                    sDateText2 = simpleDateFormat.format(task.get(21));
                }

                sDuration = new BrabezaDuration((SteelJDuration) task.get(20)).toString();
                break;

            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
                sDateName1 = taskTableModel.getColumnName(sr.getColumns()[0]);
                sDateName2 = "";
                sDateName3 = "";
                sDateText1 = simpleDateFormat.format(task.get(sr.getColumns()[0]));
                sDateText2 = "";
                sDuration = "";
                break;
            case 131:
                sDateName1 = taskTableModel.getColumnName(131);
                sDateName2 = taskTableModel.getColumnName(130);
                sDateName3 = "";

                if (null != task.get(131)) {
                    sDateText1 = simpleDateFormat.format(task.get(131));
                }

                if (null != task.get(130)) {
                    sDateText2 = simpleDateFormat.format(task.get(130));
                }

                sDuration = "";
                break;
            default:
                return "";
        }

        StringBuffer sbContent = new StringBuffer();
        sbContent.append(wrapInBold(sDateName1)).append(COLON_PLUS_SPACES);
        sbContent.append(sDateText1);
        if (null != sDateText2 && !sDateText2.equals("")) {
            sbContent.append(FIELD_SPACER);
            sbContent.append(wrapInBold(sDateName2)).append(COLON_PLUS_SPACES);
            sbContent.append(sDateText2);
        }
        if (!sDuration.equals("")) {
            sbContent.append(FIELD_SPACER);
            sbContent.append(wrapInBold(sDateName3)).append(COLON_PLUS_SPACES);
            sbContent.append(sDuration);
        }

        return sbContent.toString();
    }

    private String createCustomResultText(final SearchResult sr, final SteelJTask task) {

        StringBuffer sbContent = new StringBuffer();
        sbContent.append(createHTMLFontTag(RESULT_TEXT_FONT_SIZE));

        final int idx = sr.getColumns()[0];
        final GanttTableModel taskTableModel =
                SPVFrame.getGantt().getTaskTableModel();
        sbContent.append(wrapInBold(taskTableModel.getColumnName(idx))).
                append(COLON_PLUS_SPACES);

        final String sCustomText = (String) task.get(idx);
        final String sCustomTextHighlighted = highlight(sCustomText, sr.getSearchQuery());

        sbContent.append(sCustomTextHighlighted);
        sbContent.append(TAG_FONT_CLOSE);
        // The leading break puts the field on its own line, whether it follows a header or the
        // previous hit of the same task.
        return TAG_BREAK + sbContent;
    }

    /**
     * Escapes the text once, then marks each String entry of the query in turn on the growing
     * result; Date entries are skipped. Query words are escaped the same way, so they can match
     * the escaped text. A later word never matches inside tags added for an earlier one: with the
     * words b then i, insideMarkup skips the letters inside the inserted bold and italic tags.
     */
    private String highlight(final String strText, final Vector vQuery) {

        String sHighlighted = escapeHtml(strText);
        for (Object oQuery : vQuery) {
            if (oQuery instanceof String) {    // TODO: do we need to handle Date queries?
                sHighlighted = highlight(sHighlighted, escapeHtml((String) oQuery));
            }
        }
        return sHighlighted;
    }

    /**
     * Facelift twin of the method above: same escaping and order, but matches are underlined.
     */
    private String highlightFacelift(final String strText, final Vector vQuery) {

        String sHighlighted = escapeHtml(strText);
        for (Object oQuery : vQuery) {
            if (oQuery instanceof String) {    // TODO: do we need to handle Date queries?
                sHighlighted = highlightFacelift(sHighlighted, escapeHtml((String) oQuery));
            }
        }
        return sHighlighted;
    }

    /**
     * Bolds occurances of <code>sQuery</code> in <code>sStringToBold</code> by
     * surrounding each occurance of <code>sQuery</code> in
     * <code>sStringToBold</code> with proper HTML formatting tags.
     *
     * @param sStringToBold the string to bold portions of
     * @param sQuery        the search query whose matches in <code>sStringToBold</code>
     *                      will be bolded
     * @return <code>sStringToBold</code> with HTML formatting tags added
     *         around occurances of <code>sQuery</code>
     */
    private String highlight(final String sStringToBold, final String sQuery) {

        // Null text gives an empty string rather than null, so callers can append the result
        // directly.
        if (null == sStringToBold) {
            return "";
        }

        // case insensitive search
        String sTemp = sStringToBold;
        int startIndex = 0, matchIdx;
        // Matching runs on a lowercased copy while inserts go into the buffer at the same indices,
        // so the matched text keeps its original case.
        final String sQueryLower = sQuery.toLowerCase();
        sTemp = sTemp.toLowerCase();
        final StringBuffer sb = new StringBuffer(sStringToBold);
        String sStart, sEnd;

        sStart = TAG_ITALICS_OPEN + TAG_BOLD_OPEN;
        sEnd = TAG_BOLD_CLOSE + TAG_ITALICS_CLOSE;
        // Worked example with the text Review plan and the word re. The match is at 0; the closing
        // tags go in at 2 and the opening tags at 0, giving a bold italic Re followed by view
        // plan. The next search starts at 0+6+2+8 = 16, the index of the v.
        while ((matchIdx = sTemp.indexOf(sQueryLower, startIndex)) >= 0) {
            // a match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(sTemp, matchIdx)) {
                // Steps one character past a match inside markup, so a real match just after it is
                // still found.
                startIndex = matchIdx + 1;
                continue;
            }

            // make the match italics and bold
            sb.insert(matchIdx + sQuery.length(), sEnd);
            // The closing tags were inserted first, at the higher index, so inserting the opening
            // tags here does not move the position the closing ones needed.
            sb.insert(matchIdx, sStart);

            // reset the temp string to all lower case
            sTemp = sb.toString().toLowerCase();

            // set start index for search after the closing markers of this match
            startIndex = matchIdx + sStart.length() + sQuery.length() + sEnd.length();
        }

        // return the original string with HTML formatting tags added if necessary
        return sb.toString();
    }

    /**
     * Underline version of highlight, with the same null, case and markup rules. With the text
     * Review and the mask re, the match at 0 becomes an underlined Re, and the next search starts
     * at 0+3+2+4 = 9, the index of the v.
     */
    private String highlightFacelift(final String strText, final String strHighlightMask) {

        if (null == strText) {
            return "";
        }

        String sTemp = strText;
        String sHiMask = strHighlightMask;
        int startIndex = 0, matchIdx;

        sHiMask = sHiMask.toLowerCase();
        sTemp = sTemp.toLowerCase();

        StringBuffer sbHiStr = new StringBuffer(strText);
        String sStartMask, sEndMask;
        sStartMask = "<u>";
        sEndMask = "</u>";
        while ((matchIdx = sTemp.indexOf(sHiMask, startIndex)) >= 0) {
            // a match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(sTemp, matchIdx)) {
                startIndex = matchIdx + 1;
                continue;
            }
            // underline the match
            sbHiStr.insert(matchIdx + strHighlightMask.length(), sEndMask);
            sbHiStr.insert(matchIdx, sStartMask);
            // reset the temp string to all lower case
            sTemp = sbHiStr.toString().toLowerCase();
            // set start index for search after the closing marker of this match
            startIndex = matchIdx + sStartMask.length() + strHighlightMask.length() + sEndMask.length();
        }

        // return the original string with HTML formatting tags added if necessary
        return sbHiStr.toString();
    }

    /**
     * Opens a font tag at the given size; callers close it with the shared font close tag.
     */
    private String createHTMLFontTag(int fontSize) {
        return "<font face=\"Arial Unicode MS\" size=" +
                Integer.toString(fontSize) + ">";
    }

    /**
     * Builds an anchor whose href is kind=value, the form handleLink splits at its first equals
     * sign. linkText and the value are inserted as given, so callers pass text that is already
     * escaped or marked. In the facelift layout, an inline style removes the underline and sets
     * the link colour.
     */
    private String createHTMLHyperlink(String linkText, String sLinkCategory, String sValue) {

        StringBuffer sbLink = new StringBuffer();
        sbLink.append("<a href=");
        sbLink.append("\"");
        sbLink.append(sLinkCategory);
        sbLink.append("=");
        sbLink.append(sValue);
        sbLink.append("\"");
        if (SPVFrame.isFacelift()) {
            sbLink.append(" style=\"text-decoration: none; color: #3b6e8f;\"");
        }
        sbLink.append(">");
        sbLink.append(linkText);
        sbLink.append("</a>");

        return sbLink.toString();
    }

    // Turns plain text into HTML text; null stays null
    private String escapeHtml(String text) {
        if (null == text) {
            return null;
        }
        // The ampersand is replaced first so that the entities produced for the other characters
        // are not escaped a second time. For example, x & y becomes x &amp; y, and a less-than
        // sign becomes &lt; rather than &amp;lt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // True when pos lies inside a tag or an entity of the escaped, marked text
    private boolean insideMarkup(String text, int pos) {
        // Looks backward from pos. The position is inside a tag when the last less-than sign
        // before pos comes after the last greater-than sign, and inside an entity when the last
        // ampersand comes after the last semicolon. In a &amp; b, a match of amp at 3 sees the
        // ampersand at 2 with no semicolon before it, so it is skipped. At pos 0 all four lookups
        // return -1 and the answer is false.
        return text.lastIndexOf('<', pos - 1) > text.lastIndexOf('>', pos - 1)
                || text.lastIndexOf('&', pos - 1) > text.lastIndexOf(';', pos - 1);
    }

    // First date column with hits, in the order of the date category links; -1 when none
    private int firstDateColumnWithHits() {
        // Parallel bound arrays: the single columns 2, 17, 22 and 131, then the ranges 39-48,
        // 140-149 and 62-71, in the order the date links are drawn. A column qualifies if it has
        // any map entry, so with hits only in 141 and 63 the result is 141. Must run after a
        // categories pane has rebuilt mapCategoryCounts.
        int[] firstColumns = {2, 17, 22, 131, 39, 140, 62};
        int[] lastColumns = {2, 17, 22, 131, 48, 149, 71};
        for (int i = 0; i < firstColumns.length; i++) {
            for (int col = firstColumns[i]; col <= lastColumns[i]; col++) {
                if (null != mapCategoryCounts.get(col)) {
                    return col;
                }
            }
        }
        return -1;
    }

    private String wrapInBold(final String strText) {

        // strText must not be null, because new StringBuffer(null) throws NullPointerException.
        StringBuffer sbResult = new StringBuffer(strText);
        return sbResult.insert(0, TAG_BOLD_OPEN).append(TAG_BOLD_CLOSE).toString();
    }

    /**
     * These getters expose the view state, including the categories pane's adjustments, in the
     * form the SearchResultsInfo constructor and displayCategory(SearchResultsInfo) accept.
     */
    public int getCategoryToDisplay() {
        return categoryToDisplay;
    }

    public int getCustomColumn() {
        return customColumn;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public Vector<SearchResult> getSearchResults() {
        return searchResults;
    }

    /**
     * Handle any hyperlinks in this pane.
     *
     * @param e the hyperlink event
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {

        // Only activation acts; the mouse entering or leaving a link is ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {

            // activate the link
            Element element = e.getSourceElement();
            // Moves the keyboard highlight to the clicked link so the arrow keys continue from
            // there.
            _traverser.highlightLinkByOffsetRange(this, element.getStartOffset());

            handleLink(e.getDescription());
        }
    }

    /**
     * Splits the href at its first equals sign into kind and value, then routes by kind prefix.
     * Only the first equals sign splits, so a search query that contains an equals sign reaches
     * the search intact.
     */
    private void handleLink(String sHRef) {
        // get the key of the selected pair
        int idx = sHRef.indexOf("=") + 1;
        // With no equals sign, idx is 0 and sValue is the whole href; the check below returns
        // before sValue is used.
        String sValue = sHRef.substring(idx, sHRef.length());

        // test for success
        if (idx <= 0) {
            return;
        }

        // get the type of link
        // TODO: refactor this and other similar code has mote modular code
        if (sHRef.startsWith(LINK_RESOURCE_ID)) {
            // Navigates to resource usage with the resource's unique id parsed back from the link.
            Vector vResults = new Vector(1);
            vResults.add(Integer.valueOf(sValue));
            SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_USAGE, vResults);
        } else if (sHRef.startsWith(LINK_TASK_ID)) {
            SteelJTask activeTask =
                    SPVFrame.getGantt().getTaskTableModel().getTaskFromOutlineCode(sValue);
            // The active task is set first, because the task detail info is built from the
            // adapter's active task index.
            hasActiveTaskAdapter.setActiveTask(activeTask);
            SPVFrame.navigate(SPVFrame.VIEW_TASK_DETAIL,
                    new TaskDetailViewInfo(hasActiveTaskAdapter, hasActiveTaskAdapter.activeTaskIndex()));
        } else if (sHRef.startsWith(LINK_CATEGORYID)) {
            // Maps the clicked column to a category code. Columns 1, 6 and 184 become tasks,
            // resources and notes, with the column cleared to -1. Date columns become 4 and string
            // columns 150-179 become 3, both keeping the clicked column. Any other column gives
            // category 0 with that column. Clicking column 160 navigates with category 3 and
            // column 160.
            int desiredColumn = Integer.parseInt(sValue);
            int categoryIdentifier = 0;

            // TODO: refactor this (and place it where it belongs?)
            switch (desiredColumn) {
                case 1:     // task name
                    desiredColumn = -1;
                    categoryIdentifier = 1;
                    break;
                // date columns
                case 2:
                case 3:
                case 14:
                case 17:
                case 21:
                case 22:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 62:
                case 63:
                case 64:
                case 65:
                case 66:
                case 67:
                case 68:
                case 69:
                case 70:
                case 71:
                case 130:
                case 131:
                case 140:
                case 141:
                case 142:
                case 143:
                case 144:
                case 145:
                case 146:
                case 147:
                case 148:
                case 149:
                    categoryIdentifier = 4;
                    break;
                case 6:     // resource name
                    desiredColumn = -1;
                    categoryIdentifier = 0;
                    break;
                // custom string columns
                case 150:
                case 151:
                case 152:
                case 153:
                case 154:
                case 155:
                case 156:
                case 157:
                case 158:
                case 159:
                case 160:
                case 161:
                case 162:
                case 163:
                case 164:
                case 165:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 175:
                case 176:
                case 177:
                case 178:
                case 179:
                    categoryIdentifier = 3;
                    break;
                case 184:   // notes
                    desiredColumn = -1;
                    categoryIdentifier = 2;
                    break;
                default:
                    break;
            }

            // The new view reuses this pane's full hit list; only the category and column change,
            // and the page is whatever that SearchResultsInfo constructor supplies.
            SPVFrame.navigate(
                    7,
                    new SearchResultsInfo(
                            searchResults,
                            categoryIdentifier,
                            desiredColumn));
        } else if (sHRef.startsWith(LINK_SEARCH_QUERY)) {
            // prepare this query properly
            final String dateFormat = Preferences.dateFormatFirstElement().getValue();

            // search again for these keywords
            Vector vResults = SPVFrame.getSearchManager().search(sValue,
                    0, DateTimeFormats.getDateOrder(dateFormat),
                    SPVFrame.getSteeljFile());

            // if we found results, display them
            if (vResults.size() != 0) {
                // A new search view starts in category 0 with no custom column, on page 1; the
                // categories pane then moves it to the first category with hits.
                SPVFrame.navigate(
                        7,
                        new SearchResultsInfo(vResults, 0, -1, 1));
            } else {
                // An empty search leaves this view as it is and only shows a message.
                OutMan.reportToUser("NO_SEARCH_RESULTS_FOUND");
                return;
            }
        } else if (sHRef.startsWith(LINK_PAGE_NUMBER)) {
            // Page links keep the category and column and change only the page, which is parsed
            // from the link value.
            SPVFrame.navigate(
                    7,
                    new SearchResultsInfo(searchResults, categoryToDisplay,
                            customColumn, Integer.parseInt(sValue)));
        } else if (sHRef.startsWith(LINK_VIEW_IN_GANTT)) {
            SteelJTask relevantTask = SPVFrame.getGantt().getTaskTableModel().
                    getTaskFromOutlineCode(sValue);
            // The flag is raised only for the duration of the Gantt navigation, so code reached
            // from that call can tell through isHandlingHyperlink that the Gantt view was opened
            // from a search result.
            isHandlingHyperlink = true;
            SPVFrame.navigate(SPVFrame.VIEW_GANTT, relevantTask);
            isHandlingHyperlink = false;
        }

    }

    /**
     * Sets whether the Gantt pane is being shown from within the Search Results Pane
     * because "View in Gantt Chart" was pressed.
     *
     * @param bIsHandlingHyperlink <code>true</code> if handling a hyperlink;
     *                             <code>false</code> if not handling a hyperlink
     */
    public static void setHandlingHyperlink(boolean bIsHandlingHyperlink) {
        // Lets code outside this class raise or clear the flag; since the field is static, this
        // affects every pane.
        isHandlingHyperlink = bIsHandlingHyperlink;
    }

    /**
     * Returns whether a "View in Gantt Chart" hyperlink of a Search Results Pane
     * is currently being handled.
     *
     * @return <code>true</code> if we navigated to the Gantt Chart from a
     *         Search Results Pane; <code>false</code> if not
     */
    public static boolean isHandlingHyperlink() {
        return isHandlingHyperlink;
    }

    /**
     * Only key presses act; releases and typed characters are ignored.
     */
    public void keyPressed(KeyEvent e) {
        handleKeyStroke(e);
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Up and Left move the highlight back through the traverser's link list, and Down and Right
     * move it forward. Enter follows the highlighted link by passing its href to handleLink, the
     * same route a mouse click takes.
     */
    private void handleKeyStroke(KeyEvent e) {
        int nKeyCode = e.getKeyCode();
        switch (nKeyCode) {
            case KeyEvent.VK_UP:
            case KeyEvent.VK_LEFT:
                _traverser.highlightPreviousLink(this);
                break;
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_RIGHT:
                _traverser.highlightNextLink(this);
                break;
            case KeyEvent.VK_ENTER:
                // The current link number indexes the traverser's link list, so Enter needs that
                // list to hold at least one link.
                LinkDetails linkDetails = (LinkDetails) _traverser.getLinkDetails().elementAt(_traverser.getCurrentLink());
                handleLink(linkDetails.getHref());
                break;
            default:
                break;
        }
    }
}
