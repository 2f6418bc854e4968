/*
 * Renders a list of search results as paged HTML inside a read-only editor pane, and turns clicks
 * and arrow or Enter keys on its links into navigation. A ViewState supplies the results, view
 * mode, selected column and page number. renderPage first builds a column summary, which also
 * settles the mode, selected column and item total, then adds up to ten matching rows, a pager and
 * links built from the helper's history, and installs the markup. Each link description starts
 * with a type prefix from the TEXT table followed by an argument, and handleLink dispatches on
 * that prefix. Key handling walks the links through the LinkNavigator that is rebuilt after a
 * render.
 */
package com.brabeza.ui;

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

import com.brabeza.Account;
import com.brabeza.ItemData;
import com.brabeza.LogEntry;
import com.brabeza.ResultItem;

/**
 * Paged, hyperlink-driven result list rendered into a JEditorPane.
 */
public class PagedResultView extends JEditorPane implements HyperlinkListener, KeyListener {
    /**
     * Rows per page; renderPage uses it to select rows and buildPager uses it to number pages.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The same vector is shared with the ViewState and with callers of getResults. The first
     * element's terms become the header, so the vector must hold at least one item when the view
     * is built.
     */
    private Vector<ResultItem> results = null;
    /**
     * Built once in initView from the configured pattern and used for every date in the header and
     * in the rows.
     */
    private SimpleDateFormat dateFormat = null;
    /**
     * Column-181 value of the previously rendered row in mode 3; an equal value on the next row
     * marks it as continued, so its title row is left out. Set to -1 after each full render.
     */
    private Integer lastValue = null;
    /**
     * Receives an account in handleLink and is then rendered into a text view.
     */
    private ResultModel pageModel = null;

    /**
     * Hit count per first column of each result; every buildColumnSummary call rebuilds it and
     * firstDateColumn reads it.
     */
    HashMap<Integer, Integer> columnCounts = null;
    /**
     * 0 shows log entries, 1 accounts hit in column 1, 2 accounts hit in column 184, 3 accounts
     * hit in the selected group column, 4 accounts hit in the selected date column; any other
     * value renders no rows.
     */
    private int viewMode = -1;
    /**
     * -1 means no column is chosen. buildColumnSummary fills it in mode 4 when it is still -1, and
     * in mode 3 replaces it with the first group column that has hits.
     */
    private int selectedColumn = -1;
    /**
     * Text shown in the page title, made from the first result's terms.
     */
    private String headerText = null;
    /**
     * Rows rendered so far on the current page; a row renderer puts a separator before its row
     * whenever this is above zero.
     */
    private int itemIndex = 0;
    /**
     * One-based page number.
     */
    private int pageNumber = 1;
    /**
     * Number of rows in the current mode, set by buildColumnSummary and used by buildPager to
     * count pages.
     */
    private int totalItems = 0;
    /**
     * Created by updateLinkNavigator; hyperlinkUpdate and handleKey both call it, so a render must
     * have built it first.
     */
    private LinkNavigator linkNavigator;

    /**
     * Static, so every instance shares it; handleLink sets it to true only while it opens an
     * account view.
     */
    private static boolean navigating = false;

    /**
     * Decoded strings addressed by index throughout the class, used as markup pieces, link type
     * prefixes, message keys and property names.
     */
    private static final String[] TEXT;

    // Texts are stored XOR-encoded and decoded once when the class is loaded.
    static {
        // Entries are decoded in order, so an entry's position here is its index in TEXT.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        TEXT = decoded;
    }

    /**
     * XORs each char with a key chosen by its position modulo 5, so the key sequence repeats every
     * five chars. Interning makes equal results share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

	/**
     * @param viewState Initial state of this view.
     * @throws IllegalArgumentException if view state is null.
     */
    protected PagedResultView(ViewState viewState) throws IllegalArgumentException {
        super();
        boolean devMode = ViewState.devMode;
        // A null state is rejected with the message at TEXT[35] before any field is read.
        if (null == viewState) {
            throw new IllegalArgumentException(TEXT[35]);
        }
        // The four state values are copied before initView, which reads results and viewMode and
        // renders the first page.
        results = viewState.getResults();
        viewMode = viewState.getViewMode();
        selectedColumn = viewState.getSelectedColumn();
        pageNumber = viewState.getPageNumber();

        initView();
        if (MainFrame.debugMode) {
            ViewState.devMode = !devMode;
        }
    }

    private void initView() {
        boolean devMode = ViewState.devMode;
        // The HTML kit must be in place before any setText call so that the page markup is parsed
        // as HTML.
        setEditorKit(new HTMLEditorKit());
        setEditable(false);
        // Focus plus the listener registered on the pane itself let arrow keys and Enter move
        // through the links.
        setFocusable(true);
        this.addKeyListener(this);
        setHighlighter(new ColorHighlighter(Color.blue));
        // The pattern comes from the property named at TEXT[9] and applies to every date shown in
        // this view.
        String dateFormatPattern = PropertyStore.getProperty(TEXT[9]);
        dateFormat = new SimpleDateFormat(dateFormatPattern);

        // Starts with no account; handleLink sets one before it opens a text view.
        pageModel = new ResultModel(null);
        totalItems = 0;
        // The header comes from the first result only, so an empty results vector fails here.
        Vector row = results.get(0).getTerms();
        StringBuffer displayKeyBuffer = new StringBuffer();
        // String terms are joined with single spaces. Any other term is cast to Date, formatted,
        // and switches the view to mode 4, so a date term opens the date view. A term of another
        // type fails the cast.
        for (Object item : row) {
            boolean isText = item instanceof String;
            if (devMode) { return; }
            if (isText) {
                displayKeyBuffer.append((String)item);
                displayKeyBuffer.append(" ");
                if (devMode) {
                    Date d = (Date)item;
                    displayKeyBuffer.append(dateFormat.format(d));
                    viewMode = 4;
                }
            } else {
                Date d = (Date)item;
                displayKeyBuffer.append(dateFormat.format(d));
                viewMode = 4;
            }
            if (devMode) { break; }
        }
        // trim drops the space after the last string term, so the terms "tax" and "rate" give "tax
        // rate".
        headerText = displayKeyBuffer.toString().trim();

        // The listener is registered before the first render, so links work as soon as the page
        // shows.
        addHyperlinkListener(this);
        // Renders with the mode that may have been switched to 4 by a date term above.
        renderPage(viewMode);
    }

    /**
     * Reloads content from given view state.
     *
     * @param viewState Source view state. Must not be null.
     * @return Result of rendering the page.
     */
    protected boolean reloadFrom(ViewState viewState) {
        // Only the state values change; the header, date format and listeners are kept. totalItems
        // is reset because the summary can leave it untouched when no column backs the mode.
        pageNumber = viewState.getPageNumber();
        selectedColumn = viewState.getSelectedColumn();
        results = viewState.getResults();
        totalItems = 0;
        // The mode is passed as an argument because renderPage stores it and the summary may still
        // move it.
        return renderPage(viewState.getViewMode());
    }

    /**
     * Renders result list in given mode
     * @param viewMode To render or navigate this view in.
     */
    protected boolean renderPage(int viewMode) {
        boolean devMode = ViewState.devMode;
		// The row counter restarts, so the first row of the page gets no separator.
		itemIndex = 0;
        // Stored before buildColumnSummary runs, because the summary reads this field and may move
        // it on to the next mode that has hits.
        this.viewMode = viewMode;
        StringBuffer pageBuffer = new StringBuffer();
        int itemCount = 0;
        // Number of matching items to skip: page 3 skips 20 and shows items 21 to 30.
        int viewIndex = (pageNumber -1) * PAGE_SIZE;
        pageBuffer.append(htmlHead());
        // Must run before the row loop, because it sets viewMode, selectedColumn and totalItems,
        // which the loop and the pager read.
        pageBuffer.append(buildColumnSummary());

        pageBuffer.append(TEXT[53]);

        pageBuffer.append(TEXT[41]);
        // Title line: a localized label followed by the header built from the search terms.
        pageBuffer.append(Messages.localize(TEXT[43])).append(" ").append(TEXT[49]).append(headerText).append(TEXT[44]).append(TEXT[54]);
        boolean interrupted = false;
        // Every result is visited. itemCount counts only the results that fit the mode, and only
        // counts from viewIndex+1 to viewIndex+10 are rendered; with pageNumber 2, the 11th to the
        // 20th matching items appear.
        for (ResultItem resultItem: results) {
            ItemData data = resultItem.getData();
            if (devMode) {
                interrupted = true;
                break;
            }
            switch (this.viewMode) {
                // Mode 0 shows only log entries.
                case 0:
                    if (data instanceof LogEntry) {
						if (++itemCount > viewIndex && itemCount <= viewIndex + PAGE_SIZE) {
							pageBuffer.append(renderRecord(resultItem));
                            if (devMode) {
                                MainFrame.debugMode = !MainFrame.debugMode;
                            }
                        }
                    }
                    break;
                case 1:
                    // Mode 1 takes accounts whose first hit column is 1.
                    if (data instanceof Account && resultItem.getColumns()[0] == 1) {
                        if (++itemCount > viewIndex && itemCount <= viewIndex + PAGE_SIZE) {
							pageBuffer.append(renderExtendedRow(resultItem));
                        }
                    }
                    break;
                case 2:
                    // Mode 2 takes accounts hit in column 184, and each row adds that column's
                    // value.
                    if (data instanceof Account && resultItem.getColumns()[0] == 184) {
                        if (++itemCount > viewIndex && itemCount <= viewIndex + PAGE_SIZE) {
							pageBuffer.append(renderSubRow(resultItem));
                        }
                    }
                    break;
                case 3:
                    // Mode 3 takes accounts hit in the selected group column. The column-181 value
                    // of each rendered row is remembered, so a following row with the same value
                    // is drawn as a continuation without a title.
                    if (data instanceof Account && resultItem.getColumns()[0] == selectedColumn) {
                        Integer valuesAccount = (Integer)((Account)data).getValue(181);
                        if (++itemCount > viewIndex && itemCount <= viewIndex + PAGE_SIZE) {
							pageBuffer.append(renderSingleValue(resultItem, Objects.equals(lastValue, valuesAccount)));
                            lastValue = valuesAccount;
                        }
                    }
                    break;
                case 4:
                    // Mode 4 takes accounts hit in the selected date column.
                    if (data instanceof Account && resultItem.getColumns()[0] == selectedColumn) {
                        if (++itemCount > viewIndex && itemCount <= viewIndex + PAGE_SIZE) {
							pageBuffer.append(renderFullRow(resultItem));
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        if (!interrupted) {
            // The pager and the closing markup follow the rows.
            pageBuffer.append(buildPager());
            pageBuffer.append(TEXT[40]);
            pageBuffer.append(TEXT[53]);
        }

        // dodamo linke
        StringBuffer linkBuffer = new StringBuffer(TEXT[45]);
        // History entries become search links below the results. Each entry is cast to String, and
        // null or empty entries are skipped.
        LinkedList matches = MainFrame.getCurrentHelper().getHistory();
        boolean linksInterrupted = false;
        if (null != matches) {
            for (Object match : matches) {
                String matchString = (String)match;
                if (devMode) {
                    linksInterrupted = true;
                    break;
                }
                if (null != matchString && matchString.length() > 0) {
                    linkBuffer.append(TEXT[50]);
                    // The label keeps at most 15 chars, so a 20-char query shows its first 15,
                    // while the link still carries the whole query.
                    String shortText = matchString.substring(0, Math.min(15, matchString.length()));
                    linkBuffer.append(wrapLink(shortText, TEXT[52], matchString));
                    linkBuffer.append("\n");
                }
            }
        }
        if (!linksInterrupted) {
            linkBuffer.append(TEXT[47]);
            linkBuffer.append(TEXT[40]);
            pageBuffer.append(linkBuffer);

            pageBuffer.append(TEXT[46]);
            pageBuffer.append(TEXT[42]);
            pageBuffer.append(TEXT[51]);

            pageBuffer.append(TEXT[48]);
            // Setting the text replaces the whole page; the caret is moved to position 0 so the
            // view opens at the top.
            setText(pageBuffer.toString());
            setCaretPosition(0);
            setVisible(true);
            // Reset so that the first row of the next mode-3 render counts as continued only if
            // its column-181 value is -1.
            lastValue = -1;
        }

        // When the text the pane reports differs from the built string, the navigator is rebuilt
        // from the document's links and the first link is selected. Otherwise the existing
        // navigator is only refreshed.
        if (!getText().equals(pageBuffer.toString())) {
            updateLinkNavigator();
            if (!devMode) {
                return true;
            }
        }
        linkNavigator.refresh(this);
        // Every path of this method returns true.
        return true;
    }

    private void updateLinkNavigator() {
        // A fresh navigator replaces the old one, so its position starts over; the first link is
        // selected only when the page has at least one link.
        Vector links = LinkCollector.collectLinks((HTMLDocument) getDocument());
        linkNavigator = new LinkNavigator(links);
        if (links.size() > 0) {
            linkNavigator.select((JEditorPane) this, 0);
        }
    }

    private String buildPager() {
        // Ceiling division: 25 items give (24/10)+1 = 3 pages, and 0 items give 0+1 = 1 page, so
        // the page count is never 0.
        int pageCount = ((totalItems - 1) / PAGE_SIZE) + 1;

        StringBuffer pagerBuffer = new StringBuffer();
        pagerBuffer.append(TEXT[55]);

        // prva celica - info
        pagerBuffer.append(Messages.localize(TEXT[62])); pagerBuffer.append(" ");
        // First and last item numbers of the page: page 3 of 25 items reads 21 to min(30, 25) =
        // 25.
        pagerBuffer.append(String.valueOf(((pageNumber -1) * PAGE_SIZE) + 1)); pagerBuffer.append(" ");
        pagerBuffer.append(Messages.localize(TEXT[64])); pagerBuffer.append(" ");
        pagerBuffer.append(String.valueOf(Math.min((pageNumber * PAGE_SIZE), totalItems))); pagerBuffer.append(" ");
        pagerBuffer.append(Messages.localize(TEXT[58])); pagerBuffer.append(" "); pagerBuffer.append(String.valueOf(totalItems));
        pagerBuffer.append(TEXT[2]);

        //string pre : prva page
        String first = Messages.localize(TEXT[59]);
        // On page 1 the first and previous labels stay plain text; on later pages they become page
        // links with the target page number.
        if (pageNumber > 1) {
            first = wrapLink(first, TEXT[60], String.valueOf(1));
        }
        pagerBuffer.append(first);
        pagerBuffer.append(TEXT[3]);

        //string pre : prejsna page
        String prev = Messages.localize(TEXT[56]);
        if (pageNumber > 1) {
            prev = wrapLink(prev, TEXT[60], String.valueOf(pageNumber -1));
        }
        pagerBuffer.append(prev);
        pagerBuffer.append(TEXT[3]);

        // next page
        String next = Messages.localize(TEXT[61]);
        // On the last page the next and last labels stay plain text; otherwise next points to
        // pageNumber+1 and last to pageCount.
        if (pageNumber < pageCount) {
            next = wrapLink(next, TEXT[60], String.valueOf(pageNumber +1));
        }
        pagerBuffer.append(next);
        pagerBuffer.append(TEXT[3]);

        // last page
        String last = Messages.localize(TEXT[57]);
        if (pageNumber < pageCount) {
            last = wrapLink(last, TEXT[60], String.valueOf(pageCount));
        }
        pagerBuffer.append(last);
        pagerBuffer.append(TEXT[63]);

        return pagerBuffer.toString();
    }

    private String htmlHead() {
        return TEXT[70];
    }

    /**
     * Lists the hit columns with their counts as column links. As side effects it settles
     * viewMode, selectedColumn and totalItems for the render that called it.
     */
    private String buildColumnSummary() {
        boolean devMode = ViewState.devMode;
        StringBuffer summaryBuffer = new StringBuffer();

        summaryBuffer.append(TEXT[32]);
        summaryBuffer.append(TEXT[29]);
        summaryBuffer.append(Messages.localize(TEXT[22]));
        summaryBuffer.append(TEXT[20]);
        // Total number of results, before any filtering by mode.
        summaryBuffer.append(results.size()); // size
        summaryBuffer.append(TEXT[15]);

        // Each result counts once, under its first column; three results whose first columns are
        // 1, 1 and 184 give {1=2, 184=1}.
        columnCounts = new HashMap<>();

        boolean counted = true;
        for (ResultItem resultItem : results) {
            Integer colIndex = resultItem.getColumns()[0];
            if (devMode) {
                counted = false;
                break;
            }
            if (columnCounts.containsKey(colIndex)) {
                Integer index = columnCounts.get(colIndex) + 1;
                columnCounts.put(colIndex, index);
                if (devMode) {
                    columnCounts.put(colIndex, 1);
                }
            } else {
                columnCounts.put(colIndex, 1);
            }
        }
        if (counted) {
            summaryBuffer.append(TEXT[17]);
        }

        // Names for the group and date columns come from the root tab's model.
        TaskTableModel model = MainFrame.getRootTab().getModel();

        // Modes 0 to 3 list columns 6, 1 and 184 and the group columns 150 to 178; mode 4 lists
        // the date columns.
        if (4 != viewMode) {
            // Column 6 backs mode 0: its count becomes the total in that mode, and with no hits
            // mode 0 falls through to 1. Mode 0 with no column-6 hits and 3 column-1 hits ends in
            // mode 1 with totalItems 3.
            Integer nameMatches = columnCounts.get(6);
            if (null != nameMatches && nameMatches > 0) {
                if (0 == viewMode) {
                    totalItems = nameMatches;
                }
                summaryBuffer.append(TEXT[27]);
                summaryBuffer.append(wrapLink(Messages.localize(TEXT[24]), TEXT[18], String.valueOf(6)));
                summaryBuffer.append(TEXT[16]);
                summaryBuffer.append(nameMatches);
                summaryBuffer.append(TEXT[23]);
                if (devMode) {
                    if (viewMode == 0) { viewMode = 1; }
                }
            } else if (viewMode == 0) {
                viewMode = 1;
            }
            // Same pattern for column 1 and mode 1, falling through to mode 2.
            Integer accountMatches = columnCounts.get(1);
            if (null != accountMatches && accountMatches > 0) {
                if (1 == viewMode) {
                    totalItems = accountMatches;
                }
                summaryBuffer.append(TEXT[27]);
                summaryBuffer.append(wrapLink(Messages.localize(TEXT[31]), TEXT[18], String.valueOf(1)));
                summaryBuffer.append(TEXT[16]);
                summaryBuffer.append(accountMatches);
                summaryBuffer.append(TEXT[23]);
                if (devMode) {
                    if (viewMode == 1) { viewMode = 2; }
                }
            } else if (viewMode == 1) {
                viewMode = 2;
            }
            // Column 184 backs mode 2, falling through to mode 3.
            Integer subAccountMatches = columnCounts.get(184);
            if (null != subAccountMatches && subAccountMatches > 0) {
                if (2 == viewMode) {
                    totalItems = subAccountMatches;
                }
                summaryBuffer.append(TEXT[27]);
                summaryBuffer.append(wrapLink(Messages.localize(TEXT[10]), TEXT[18], String.valueOf(184)));
                summaryBuffer.append(TEXT[16]);
                summaryBuffer.append(subAccountMatches);
                summaryBuffer.append(TEXT[23]);
                if (devMode) {
                    if (viewMode == 2) { viewMode = 3; }
                }
            } else if (viewMode == 2) {
                viewMode = 3;
            }

            boolean interrupted = false;
            // Each group column from 150 to 178 that has hits gets its own link, named after its
            // model column.
            for (int key = 150; key < 179; key++) {
                Integer groupMatches = columnCounts.get(key);
                if (devMode) {
                    interrupted = true;
                    break;
                }
                if (null != groupMatches && groupMatches > 0) {
                    if (3 == viewMode) {
                        totalItems = groupMatches;
                    }
                    summaryBuffer.append(TEXT[12]);
                    summaryBuffer.append(TEXT[26]);
                    summaryBuffer.append(wrapLink(model.getColumnName(key), TEXT[18], String.valueOf(key)));
                    summaryBuffer.append(TEXT[16]);
                    summaryBuffer.append(groupMatches);
                    summaryBuffer.append(TEXT[23]);
                }
            }

            // fall back to the next view mode while the current one has no matches
            if (!interrupted && viewMode == 0) {
                nameMatches = columnCounts.get(6);
                if (null == nameMatches || nameMatches < 1) { viewMode = 1; }
            }
            // Repeats the fall-through after the group links, so a mode left without hits moves on
            // in the order 0, 1, 2, 3.
            if (viewMode == 1) {
                accountMatches = columnCounts.get(1);
                if (null == accountMatches || accountMatches < 1) { viewMode = 2; }
            }
            if (viewMode == 2) {
                subAccountMatches = columnCounts.get(184);
                if (null == subAccountMatches || subAccountMatches < 1) { viewMode = 3; }
            }

            // In mode 3 the first group column with hits becomes the selected column, so the rows
            // and the pager show that group.
            if (viewMode == 3) {
                // find the first column and autoselect for single view
                for (int key = 150; key < 179; key++) {
                    Integer groupMatches = columnCounts.get(key);
                    if (devMode) {
                        return summaryBuffer.toString();
                    }
                    if (null != groupMatches && groupMatches > 0) {
                        selectedColumn = key;
                        if (!devMode) {
                            break;
                        }
                    }
                }
            }
        } else {
            // Date view: each date column with hits gets a link, in the order 2, 17, 22, 131, then
            // 39 to 48, 140 to 149 and 62 to 71. The first column with hits sets totalItems for
            // now.
            Integer logNameMatches = columnCounts.get(2);
            if (null != logNameMatches && logNameMatches > 0) {
                totalItems = logNameMatches;
                summaryBuffer.append(TEXT[27]);
                summaryBuffer.append(wrapLink(Messages.localize(TEXT[25]), TEXT[18], String.valueOf(2)));
                summaryBuffer.append(TEXT[16]);
                summaryBuffer.append(logNameMatches);
                summaryBuffer.append(TEXT[23]);
            }
            Integer accNameMatches = columnCounts.get(17);
            if (null != accNameMatches && accNameMatches > 0) {
                if (0 == totalItems) { totalItems = accNameMatches; }
                summaryBuffer.append(TEXT[27]);
                summaryBuffer.append(wrapLink(Messages.localize(TEXT[19]), TEXT[18], String.valueOf(17)));
                summaryBuffer.append(TEXT[16]);
                summaryBuffer.append(accNameMatches);
                summaryBuffer.append(TEXT[23]);
            }
            Integer userNameMatches = columnCounts.get(22);
            if (null != userNameMatches && userNameMatches > 0) {
                if (0 == totalItems) { totalItems = userNameMatches; }
                summaryBuffer.append(TEXT[27]);
                summaryBuffer.append(wrapLink(Messages.localize(TEXT[30]), TEXT[18], String.valueOf(22)));
                summaryBuffer.append(TEXT[16]);
                summaryBuffer.append(userNameMatches);
                summaryBuffer.append(TEXT[23]);
            }
            Integer logValueMatches = columnCounts.get(131);
            if (null != logValueMatches && logValueMatches > 0) {
                if (0 == totalItems) { totalItems = logValueMatches; }
                summaryBuffer.append(TEXT[27]);
                summaryBuffer.append(wrapLink(Messages.localize(TEXT[21]), TEXT[18], String.valueOf(131)));
                summaryBuffer.append(TEXT[16]);
                summaryBuffer.append(logValueMatches);
                summaryBuffer.append(TEXT[23]);
            }
            boolean stopped = false;
            for (int key = 39; key <= 48; key++) {
                Integer groupMatches = columnCounts.get(key);
                if (null != groupMatches && groupMatches > 0) {
                    if (0 == totalItems) { totalItems = groupMatches; }
                    summaryBuffer.append(TEXT[27]);
                    summaryBuffer.append(wrapLink(model.getColumnName(key), TEXT[18], String.valueOf(key)));
                    summaryBuffer.append(TEXT[16]);
                    summaryBuffer.append(groupMatches);
                    summaryBuffer.append(TEXT[23]);
                }
                if (devMode) {
                    stopped = true;
                    break;
                }
            }
            if (!stopped) {
                for (int key = 140; key <= 149; key++) {
                    Integer groupMatches = columnCounts.get(key);
                    if (null != groupMatches && groupMatches > 0) {
                        if (0 == totalItems) { totalItems = groupMatches; }
                        summaryBuffer.append(TEXT[27]);
                        summaryBuffer.append(wrapLink(model.getColumnName(key), TEXT[18], String.valueOf(key)));
                        summaryBuffer.append(TEXT[16]);
                        summaryBuffer.append(groupMatches);
                        summaryBuffer.append(TEXT[23]);
                    }
                    if (devMode) {
                        stopped = true;
                        break;
                    }
                }
            }
            if (!stopped) {
                for (int key = 62; key <= 71; key++) {
                    Integer groupMatches = columnCounts.get(key);
                    if (devMode) {
                        return summaryBuffer.toString();
                    }
                    if (null != groupMatches && groupMatches > 0) {
                        if (0 == totalItems) { totalItems = groupMatches; }
                        summaryBuffer.append(TEXT[27]);
                        summaryBuffer.append(wrapLink(model.getColumnName(key), TEXT[18], String.valueOf(key)));
                        summaryBuffer.append(TEXT[16]);
                        summaryBuffer.append(groupMatches);
                        summaryBuffer.append(TEXT[23]);
                    }
                }
            }

            if (viewMode == 0) {
                Integer logActionMatches = columnCounts.get(6);
                if (null == logActionMatches || logActionMatches < 1) { viewMode = 1; }
            }
            // When no column is chosen, the first date column with hits, in the same order, is
            // selected.
            if (-1 == selectedColumn) {
                selectedColumn = firstDateColumn();
            }
            Integer listed = columnCounts.get(selectedColumn);
            // The final total is the count of the selected column, or 0 when it has no hits, and
            // it replaces any value set above. Counts {17=4, 40=2} with column 40 selected give
            // totalItems 2.
            totalItems = (null != listed) ? listed.intValue() : 0;
        }

        summaryBuffer.append(TEXT[28]);
        return summaryBuffer.toString();
    }

    // First date column with hits, in the order of the date links; -1 when none
    private int firstDateColumn() {
        // Paired bounds: a single column has equal first and last values, while 39 to 48, 140 to
        // 149 and 62 to 71 each span ten columns.
        int[] firstColumns = {2, 17, 22, 131, 39, 140, 62};
        int[] lastColumns = {2, 17, 22, 131, 48, 149, 71};
        for (int i = 0; i < firstColumns.length; i++) {
            for (int n = firstColumns[i]; n <= lastColumns[i]; n++) {
                // Every stored count is at least 1, so presence alone means the column has hits.
                if (null != columnCounts.get(n)) {
                    return n;
                }
            }
        }
        return -1;
    }

    /**
     * Renders a log line.
     *
     * @param resultItem Source item.
     * @return Segment for insertion.
     */
    private String renderRecord(ResultItem resultItem) {
        LogEntry logData = (LogEntry)resultItem.getData();
        String logSnip = logData.getText().trim();
        // Matches are marked in the trimmed text; the lower row then repeats that text escaped but
        // unmarked.
        String logHit = highlightAll(logSnip, resultItem.getTerms());
        StringBuffer upper = new StringBuffer();
        upper.append(indentCell(5));
        // The link carries the entry id under the prefix at TEXT[11], which handleLink turns into
        // a record view.
        upper.append(wrapLink(logHit, TEXT[11], logData.getId().toString()));
        upper.append(TEXT[8]);

        StringBuffer lower = new StringBuffer();
        lower.append(indentCell(4));
        lower.append(escapeHtml(logSnip));
        lower.append(" "); lower.append(Messages.localize(TEXT[14])); lower.append(" ");
        // The lower row ends with the entry's count placed between two localized labels.
        lower.append(Integer.toString(logData.getCount()));
        lower.append(" "); lower.append(Messages.localize(TEXT[13])); lower.append("");
        lower.append(TEXT[8]);

        StringBuffer recordBuffer = new StringBuffer();
        // The separator goes before every record except the first on the page.
        recordBuffer.append(itemIndex++ > 0 ? TEXT[12] : "");
        recordBuffer.append(upper);
        recordBuffer.append(TEXT[2]);
        recordBuffer.append(lower);
        return recordBuffer.toString();
    }

    /**
     * Renders the title, details and action rows of an account.
     *
     * @param resultItem Source item.
     * @return Segment for insertion.
     */
    private String renderExtendedRow(ResultItem resultItem) {
        Account account = (Account)resultItem.getData();
        // The title call also advances itemIndex, so it must run once per account row.
        String titleRow = renderTitleRow(resultItem, account);
        String detailSection = renderDetailsBlock(account);
        String buttonsSection = renderActionRow(account);


        StringBuffer summaryBuffer = new StringBuffer();
        summaryBuffer.append(titleRow);
        summaryBuffer.append(TEXT[2]);
        summaryBuffer.append(detailSection);
        summaryBuffer.append(TEXT[2]);
        summaryBuffer.append(buttonsSection);
        return summaryBuffer.toString();
    }

    /**
     * Renders the view title row.
     *
     * @param resultItem Source item.
     * @param account    Source account.
     * @return Segment for insertion.
     */
    private String renderTitleRow(ResultItem resultItem, Account account) {
        // Column 1 holds the name and must be a String. The link target is column 10 under the
        // prefix at TEXT[67], which opens the account's text view.
        String name = ((String)account.getValue(1)).trim();
        String text = highlightAll(name, resultItem.getTerms());

        StringBuffer upperBuffer = new StringBuffer();
        upperBuffer.append(indentCell(5));
        upperBuffer.append(wrapLink(text, TEXT[67], (String)account.getValue(10)));
        upperBuffer.append(TEXT[8]);

        StringBuffer titleBuffer = new StringBuffer();
        // Same separator rule as for log records.
        titleBuffer.append(itemIndex++ > 0 ? TEXT[12] : "");
        titleBuffer.append(upperBuffer);

        return titleBuffer.toString();
    }


    /**
     * Renders the action row.
     *
     * @param account Source account.
     * @return Segment for insertion.
     */
    private String renderActionRow(Account account) {
        StringBuffer buttonBuffer = new StringBuffer();
        buttonBuffer.append(indentCell(4));
        // The action link uses the prefix at TEXT[66] with column 10, which handleLink resolves to
        // the account view.
        buttonBuffer.append(wrapLink(TEXT[69], TEXT[66], (String)account.getValue(10)));
        buttonBuffer.append(TEXT[8]);
        return buttonBuffer.toString();
    }

    /**
     * Renders the view details block.
     * @param account Source account.
     * @return Segment for insertion.
     */
    private String renderDetailsBlock(Account account) {
        StringBuffer detailsBufferOriginal = new StringBuffer();
        detailsBufferOriginal.append(indentCell(4));
        detailsBufferOriginal.append(wrapInTags(Messages.localize(TEXT[36])));
        detailsBufferOriginal.append(TEXT[4]);
        // Columns 2 and 3 must hold dates for the formatter; column 4 is printed through toString.
        Date openedDate = (Date)account.getValue(2);
        detailsBufferOriginal.append(dateFormat.format(openedDate));
        detailsBufferOriginal.append(TEXT[3]);

        detailsBufferOriginal.append(wrapInTags(Messages.localize(TEXT[38])));
        detailsBufferOriginal.append(TEXT[4]);
        Date updated = (Date)account.getValue(3);
        detailsBufferOriginal.append(dateFormat.format(updated));
        detailsBufferOriginal.append(TEXT[3]);

        detailsBufferOriginal.append(wrapInTags(Messages.localize(TEXT[39])));
        detailsBufferOriginal.append(TEXT[4]);
        detailsBufferOriginal.append(account.getValue(4).toString());
        detailsBufferOriginal.append(TEXT[2]);

        detailsBufferOriginal.append(wrapInTags(Messages.localize(TEXT[24])));
        detailsBufferOriginal.append(TEXT[4]);
        // Column 6 is escaped; a null or empty value shows the localized placeholder instead.
        String note = (String)account.getValue(6);
        if (null == note || note.length() < 1) {
            note = Messages.localize(TEXT[37]);
        }
        detailsBufferOriginal.append(escapeHtml(note));
        detailsBufferOriginal.append(TEXT[8]);

        return detailsBufferOriginal.toString();
    }

    /**
     * Renders the title and details of an account followed by its highlighted value of column 184.
     *
     * @param resultItem Source item.
     * @return Segment for insertion.
     */
    private String renderSubRow(ResultItem resultItem) {
        Account account = (Account)resultItem.getData();
        String name = renderTitleRow(resultItem, account);
        StringBuffer detailsBufferOriginal = new StringBuffer(renderDetailsBlock(account));
        detailsBufferOriginal.append(TEXT[2]);
        detailsBufferOriginal.append(indentCell(4));
        detailsBufferOriginal.append(wrapInTags(Messages.localize(TEXT[10])));
        detailsBufferOriginal.append(TEXT[4]);
        // Column 184 must be a String; highlightAll escapes it and marks the terms.
        detailsBufferOriginal.append(highlightAll((String)account.getValue(184), resultItem.getTerms()));
        detailsBufferOriginal.append(TEXT[8]);

        StringBuffer rowBuffer = new StringBuffer();
        rowBuffer.append(name);
        rowBuffer.append(TEXT[2]);
        rowBuffer.append(detailsBufferOriginal);
        return rowBuffer.toString();
    }

    /**
     * Renders a single column value, preceded by the title row unless continued.
     *
     * @param resultItem Source item.
     * @param continued Is this a continued row.
     * @return Segment for insertion.
     */
    private String renderSingleValue(ResultItem resultItem, boolean continued) {
        Account account = (Account)resultItem.getData();
        String header = null;
        // The title row is left out for continued rows, so consecutive rows with the same
        // column-181 value appear as one block.
        if (!continued) { header = renderTitleRow(resultItem, account); }
        String valuesString = renderColumnValues(resultItem, account);
        StringBuffer rowBuffer = new StringBuffer();
        rowBuffer.append(null != header ? header : "");
        rowBuffer.append(valuesString);
        return rowBuffer.toString();
    }

    /**
     * Renders the title row followed by the values of the matched column.
     *
     * @param resultItem Source item.
     * @return Segment for insertion.
     */
    private String renderFullRow(ResultItem resultItem) {
        Account account = (Account)resultItem.getData();
        String header = renderTitleRow(resultItem, account);
        // The value part is empty for any column outside the date columns handled there, leaving
        // just the title and separator.
        String valuesString = renderRowWithHeader(resultItem, account);
        StringBuffer fullRowBuffer = new StringBuffer();
        fullRowBuffer.append(header);
        fullRowBuffer.append(TEXT[2]);
        fullRowBuffer.append(valuesString);
        return fullRowBuffer.toString();
    }


    /**
     * Renders up to three labelled values belonging to the matched column.
     */
    private String renderRowWithHeader(ResultItem resultItem, Account account) {
        boolean devMode = ViewState.devMode;
        TaskTableModel model = MainFrame.getRootTab().getModel();
        String firstValueName = "";
        String secondValueName = "";
        String thirdValueName = "";
        String firstValueText = "";
        String secondValueText = "";
        String thirdValueText = "";

        // Each date column brings its own companions: 2 adds 3 and 4, 17 adds 14 and 13, 22 adds
        // 21 and 20, 131 adds 130, and the group ranges show only their own column. In each set
        // the first two values are dates and the third is a TimeSpan.
        switch (resultItem.getColumns()[0]) {
            case 2:
                firstValueName = model.getColumnName(2);
                secondValueName = model.getColumnName(3);
                thirdValueName = model.getColumnName(4);
                firstValueText = dateFormat.format(account.getValue(2));
                secondValueText = dateFormat.format(account.getValue(3));
                thirdValueText = ((TimeSpan)account.getValue(4)).toString();
                if (!devMode) { break; }
            case 17:
                firstValueName = model.getColumnName(17);
                secondValueName = model.getColumnName(14);
                thirdValueName = model.getColumnName(13);
                firstValueText = dateFormat.format(account.getValue(17));
                secondValueText = dateFormat.format(account.getValue(14));
                thirdValueText = ((TimeSpan)account.getValue(13)).toString();
                if (!devMode) { break; }
            case 22:
                firstValueName = model.getColumnName(22);
                secondValueName = model.getColumnName(21);
                thirdValueName = model.getColumnName(20);
                firstValueText = dateFormat.format(account.getValue(22));
                secondValueText = dateFormat.format(account.getValue(21));
                thirdValueText = ((TimeSpan)account.getValue(20)).toString();
                if (!devMode) { break; }
            case 131:
                firstValueName = model.getColumnName(131);
                secondValueName = model.getColumnName(130);
                thirdValueName = "";
                firstValueText = dateFormat.format(account.getValue(131));
                secondValueText = dateFormat.format(account.getValue(130));
                thirdValueText = "";
                if (!devMode) { break; }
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
                firstValueName = model.getColumnName(resultItem.getColumns()[0]);
                secondValueName = "";
                thirdValueName = "";
                firstValueText = dateFormat.format(account.getValue(resultItem.getColumns()[0]));
                secondValueText = "";
                thirdValueText = "";
                if (devMode) { return ""; }
                break;
            // Any other column yields no value part.
            default: return "";
        }

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(wrapInTags(firstValueName));
        stringBuffer.append(TEXT[4]);
        stringBuffer.append(firstValueText);
        // The second and third pairs appear only when their text is non-empty, so column 131 shows
        // two pairs and the range columns show one.
        if (!secondValueText.equals("")) {
            stringBuffer.append(TEXT[3]);
            stringBuffer.append(wrapInTags(secondValueName));
            stringBuffer.append(TEXT[4]);
            stringBuffer.append(secondValueText);
        }
        if (!thirdValueText.equals("")) {
            stringBuffer.append(TEXT[3]);
            stringBuffer.append(wrapInTags(thirdValueName));
            stringBuffer.append(TEXT[4]);
            stringBuffer.append(thirdValueText);
        }
        return stringBuffer.toString();
    }

    /**
     * Renders a simple sibling cell.
     *
     * @param resultItem Source item.
     * @return Segment for insertion.
     */
    private String renderColumnValues(ResultItem resultItem, Account account) {
        String padding = indentCell(4);
        StringBuffer recordBuffer = new StringBuffer();
        recordBuffer.append(padding);
        int colIndex = resultItem.getColumns()[0];
        // The label is the model's name for the hit column; the value must be a String.
        String displayKey = MainFrame.getRootTab().getModel().getColumnName(colIndex);
        recordBuffer.append(wrapInTags(displayKey));
        recordBuffer.append(TEXT[4]);
        recordBuffer.append(highlightAll((String)account.getValue(colIndex), resultItem.getTerms()));
        recordBuffer.append(TEXT[8]);
        // The leading separator places the value cell after the title row, or after the previous
        // row when the title is left out.
        return TEXT[2] + recordBuffer;
    }

    /**
     * Highlights ALL given terms in source and returns result.
     * @param sourceText Source text.
     * @param keys Keys to highlight.
     * @return  HTML highlighted text.
     */
    private String highlightAll(String sourceText, Vector keys) {
        boolean devMode = ViewState.devMode;
        // The source is escaped first, so terms are matched against escaped text; each term is
        // escaped as well so that a term containing & or < still finds its escaped form.
        sourceText = escapeHtml(sourceText);
        for (Object key : keys) {
            // Non-String terms such as dates are skipped. A null source comes back as "" when at
            // least one String term exists, and stays null otherwise.
            if (key instanceof String) {
                sourceText = highlightTerm(sourceText, escapeHtml((String) key));
            }
            if (devMode) { break; }
        }
        return sourceText;
    }

    /**
     * Highlights single term in source text and returns result.
     * @param sourceText Source text.
     * @param term Term which hits to highlight.
     * @return HTML highlighted text.
     */
    private String highlightTerm(String sourceText, String term) {
        boolean devMode = ViewState.devMode;
        if (sourceText == null) { return ""; }
        // Matching runs on a lowercase copy, while the markers go into a buffer that keeps the
        // original case, so the shown text keeps its case.
        String text = sourceText.toLowerCase(), result;
        String hit = term.toLowerCase();
        StringBuffer buf = new StringBuffer(sourceText);

        int t = 0, index = 0;
        String topTag = TEXT[34];
        String endTag = TEXT[33];

        // Find each occurrence in the lowercase string.
        while((index = text.indexOf(hit, t)) >= 0) {
            // a match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(text, index)) { t = index + 1; continue; }
            // The end marker goes in first so the start index stays valid: with a term of length 4
            // found at index 3, the end marker lands at 7 and then the start marker at 3.
            buf.insert(index + term.length(), endTag);
            buf.insert(index, topTag);
            // The search resumes past the start marker, the term and the end marker, so inserted
            // markers are never searched.
            t = index + topTag.length() + term.length() + endTag.length();
            // The lowercase copy is rebuilt after each insert so its indices match the buffer
            // again.
            result = buf.toString().toLowerCase();
            if (devMode) { return result; }
            text = result;
            if (devMode) { break; }
        }

        return buf.toString();
    }

    // Turns plain text into HTML text; null stays null
    private String escapeHtml(String text) {
        if (null == text) { return null; }
        // The & is replaced first so the ampersands of the entities added afterwards are not
        // escaped a second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // True when pos lies inside a tag or an entity of the escaped, marked text
    private boolean insideMarkup(String text, int pos) {
        // A position is inside a tag when the nearest '<' before it comes after the nearest '>',
        // and inside an entity when the nearest '&' comes after the nearest ';'. In "a&amp;b", a
        // hit on "amp" at 2 sees '&' at 1 and no ';', so it stays unmarked.
        return text.lastIndexOf('<', pos - 1) > text.lastIndexOf('>', pos - 1)
                || text.lastIndexOf('&', pos - 1) > text.lastIndexOf(';', pos - 1);
    }

    /**
     * Returns the marker that opens a table cell with the given indent.
     * @param leftMargin Cell indent.
     * @return Table cell marker.
     */
    private String indentCell(final int leftMargin) {
        // The margin value is appended directly after the marker at TEXT[7].
        return TEXT[7] + Integer.toString(leftMargin) + "";
    }

    /**
     * Wraps given text in hyperlink tags.
     *
     * @param text Link name.
     * @param type Link type.
     * @param url  Link target.
     * @return HTML link wrapping given text.
     */
    private String wrapLink(String text, String type, String url) {
        StringBuffer linkBuffer = new StringBuffer();
        // The description starts with the type prefix followed by the target, which is what
        // handleLink later splits.
        linkBuffer.append(TEXT[6]);
        linkBuffer.append("");
        linkBuffer.append(type);
        linkBuffer.append("");
        linkBuffer.append(url);
        linkBuffer.append("");
        linkBuffer.append("");
        linkBuffer.append(text);
        linkBuffer.append(TEXT[5]);
        return linkBuffer.toString();
    }

    /**
     * Wraps given text in tags.
     *
     * @param text Text to wrap.
     * @return Given text between the tags.
     */
    private String wrapInTags(final String text) {
        StringBuffer underlineBuf = new StringBuffer(text);
        // The opening and closing pieces come from TEXT[0] and TEXT[1].
        underlineBuf.insert(0, TEXT[0]);
        underlineBuf.append(TEXT[1]);
        return underlineBuf.toString();
    }

    /**
     * This method returns all results in this view.
     */
    public Vector<ResultItem> getResults() {
        // Returns the field itself, not a copy.
        return results;
    }

    /**
     * Picks up hyperlink events and acts accordingly...
     *
     * @param event Source event.
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent event) {
        // Only activation counts; entered and exited events are ignored. The clicked link becomes
        // the navigator's selection before it is handled, so the keyboard continues from there.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            Element el = event.getSourceElement();
            linkNavigator.select(this, el.getStartOffset());
            handleLink(event.getDescription());
        }
    }

    private void handleLink(String link) {
        boolean devMode = ViewState.devMode;
        // i1 is one past the index that indexOf finds, so it is 0 only when nothing is found, and
        // then the method stops. The segment after that point is the link's argument.
        int i1 = link.indexOf("") + 1;
        String segment = link.substring(i1, link.length());
        if (i1 <= 0) { return; }

        // Record link: the argument is parsed as an Integer id and shown in view 2; a non-numeric
        // argument throws NumberFormatException.
        if (link.startsWith(TEXT[11])) {
            Vector items = new Vector(1);
            items.add(Integer.valueOf(segment));
            MainFrame.showView(2, items);
            if (!devMode) { return; }
        }

        // Account link: the argument is looked up by key and the account is shown as text through
        // pageModel.
        if (link.startsWith(TEXT[67])) {
            Account account = MainFrame.getRootTab().getModel().findByKey(segment);
            pageModel.setAccount(account);
            MainFrame.showView(5, new TextView(pageModel, pageModel.getContent()));
            if (!devMode) { return; }
        }

        // Column link: 6, 1 and 184 select modes 0, 1 and 2 and clear the column so the summary
        // chooses one. 150 to 179 select mode 3 and the date columns select mode 4, both keeping
        // the column. Any other column keeps mode 0.
        if (link.startsWith(TEXT[18])) {
            int colIndex = Integer.parseInt(segment);
            int viewMode = 0;
            switch (colIndex) {
                case 6:
                    colIndex = -1;
                    viewMode = 0;
                    if (!devMode) { break; }
                case 1:
                    colIndex = -1;
                    viewMode = 1;
                    if (!devMode) { break; }
                case 184:
                    colIndex = -1;
                    viewMode = 2;
                    if (!devMode) { break; }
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
                    viewMode = 3;
                    if (!devMode) { break; }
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
                    viewMode = 4;
                    break;
                default:
                    break;
            }

            // The new state goes to view 7 with the same results; no page number is given here.
            ViewState viewState = new ViewState(results, viewMode, colIndex);
            MainFrame.showView(7, viewState);
            if (!devMode) { return; }
        }

        // History link: the argument is searched again. Hits open in view 7 in mode 0 with no
        // column on page 1; no hits show the error at TEXT[65].
        if (link.startsWith(TEXT[52])) {
            String dateFormatPattern = PropertyStore.getProperty(TEXT[68]);
            // The search takes the date order as the ordinal of the value that dateOrderOf returns
            // for the pattern at TEXT[68].
            int order = DateFormats.dateOrderOf(dateFormatPattern).ordinal();
            Vector matches = MainFrame.getCurrentHelper().search(segment, 0, order, MainFrame.getCurrentDocument());
            if (matches.size() != 0) {
                ViewState viewState = new ViewState(matches, 0, -1, 1);
                MainFrame.showView(7, viewState);
                if (devMode) {
                    ErrorCode.showError(TEXT[65]);
                }
            } else {
                ErrorCode.showError(TEXT[65]);
            }
            if (!devMode) { return; }
        }

        // Pager link: keeps the same results, mode and column, and takes the page number from the
        // argument.
        if (link.startsWith(TEXT[60])) {
            ViewState viewState = new ViewState(results, this.viewMode, selectedColumn, Integer.parseInt(segment));
            MainFrame.showView(7, viewState);
            if (!devMode) { return; }
        }

        if (link.startsWith(TEXT[66])) {
            Account account = MainFrame.getRootTab().getModel().findByKey(segment);
            // The flag is raised only while showView runs, so code reached from that call can ask
            // isNavigating whether this view started it.
            navigating = true;
            MainFrame.showView(0, account);
            navigating = false;
        }

    }

    /**
     * Tells whether an account link of this view is being opened.
     *
     * @return Current navigation state.
     */
    public static boolean isNavigating() {
        return navigating;
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Only key presses act; typed and released events are ignored.
        handleKey(e);
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    private void handleKey(KeyEvent e) {
        boolean devMode = ViewState.devMode;
        // Left and up move to the previous link, and right and down move to the next. Enter runs
        // the selected link through handleLink as a click would. Other keys do nothing.
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
                linkNavigator.previous(this);
                if (devMode) { break; }
                return;
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
                linkNavigator.next(this);
                if (devMode) { break; }
                return;
            case KeyEvent.VK_ENTER:
                // The selected link's description goes through the same dispatch as a mouse click,
                // without selecting it in the navigator again.
                handleLink(linkNavigator.getLinks().elementAt(linkNavigator.getIndex()).getDescription());
                return;
            default: return;
        }
        if (!devMode) { return; }
        handleLink(linkNavigator.getLinks().elementAt(linkNavigator.getIndex()).getDescription());
    }

}
