/*
 * Renders one page of search results as HTML in a read-only editor pane and turns link clicks and
 * key presses into navigation calls on SPVFrame. A ViewState supplies the rows, a view mode, a
 * grouping column and a 1-based page number; the constructor and applyState copy these into fields
 * and then call renderDetailed or renderCompact, depending on SPVFrame.isDualMode. Each render
 * first builds a summary that counts rows per column and may move viewMode, groupColumn and
 * totalCount. It then filters the rows by mode, shows ten hits per page, adds history and paging
 * links, and rescans the links for keyboard navigation. Link targets are prefix-plus-value strings
 * written by buildLink and the row formatters, and handleLink parses them back.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
import com.brabeza.NamedRecord;
import com.brabeza.RecordBase;
import com.brabeza.ResultRow;

/**
 * Acts as its own HyperlinkListener and KeyListener, both registered in initialize, so mouse
 * activation and the arrow and Enter keys both reach handleLink through the shared linkNavigator.
 */
public class ResultPagePane extends JEditorPane implements HyperlinkListener, KeyListener {

    /**
     * Result rows of the current query; the summary builders count them by getColumns()[0], and
     * the render loops filter and page through them.
     */
    private Vector<ResultRow> rows = null;
    /**
     * Built in initialize from the settings pattern; it formats the record dates and any dates
     * among the query headers.
     */
    private SimpleDateFormat dateFormat = null;
    /**
     * Field 181 value of the last row rendered in mode 3; a following row with an equal value
     * skips its key part. It starts as null and is set to -1 after each render, so a new render
     * does not carry over the previous page's last key.
     */
    private Integer lastGroupKey = null;
    /**
     * Reused by key-link clicks in handleLink: the found account is selected in it before
     * DetailView is shown.
     */
    private RecordSelection selection = null;
    /**
     * Rows per first column, rebuilt by buildSummary or buildHeader on each render;
     * appendNameColumns, firstDateColumn and appendColumnCount read it afterwards, so they must
     * run after the counting loop.
     */
    HashMap<Integer, Integer> columnCounts = null;
    /**
     * Selects the row filter: 0 keeps NamedRecord rows, 1 Account rows whose first column is 1, 2
     * those whose first column is 184, and 3 and 4 those whose first column equals groupColumn. A
     * date among the headers forces 4, and the summary builders move 0 to 1 to 2 to 3 while a mode
     * has no hits.
     */
    private int viewMode = -1;
    /**
     * Column that the mode 3 and 4 filters compare against; -1 means unset and lets the summary
     * pick the first column with hits.
     */
    private int groupColumn = -1;
    /**
     * Query headers joined by spaces, with dates formatted by dateFormat, shown as the query line
     * in both layouts.
     */
    private String queryText = null;
    /**
     * Items written by the current compact render; the compact formatters put strings[47] in front
     * of each item after the first.
     */
    private int itemsWritten = 0;
    /**
     * 1-based; page p shows the filtered hits (p-1)*10+1 through p*10.
     */
    private int pageNumber = 1;
    /**
     * Hit count for the current mode, set by the summary builders and used for the page count and
     * the range text; appendNameColumns and appendColumnCount only fill it while it is 0.
     */
    private int totalCount = 0;
    /**
     * Created by refreshLinks from the rendered document and null before that; the key and
     * hyperlink handlers call into it.
     */
    private LinkNavigator linkNavigator;
    /**
     * Static, so one flag is shared by all instances; handleLink sets it to true only for the
     * duration of its showView(0, rec) call.
     */
    private static boolean selectionInProgress;
    /**
     * Text pieces for markup and label keys, indexed by number throughout the class and filled
     * once in the static block.
     */
    private static final String[] strings;

    static {
        // Fills all 122 slots through decode before any instance exists, so the render code can
        // index strings directly.
        String[] decoded = new String[122];
        for (int position = 0; position < decoded.length; position++) {
            decoded[position] = decode("");
        }
        strings = decoded;
        // The shared flag starts cleared.
        selectionInProgress = false;
    }

    // each character is XOR-ed with a five-value repeating key
    private static String decode(String encoded) {
        // Works on a copy of the characters; position i uses key i % 5, so the key pattern
        // restarts every five characters, and applying decode twice gives back the input because
        // XOR with the same key cancels out.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }

    /**
     * Protected, so instances come from this package or from subclasses. The state's values are
     * copied into fields before initialize runs, because initialize renders immediately from those
     * fields.
     */
    protected ResultPagePane(ViewState viewState) throws IllegalArgumentException {
        super();
        if (null == viewState) {
            // A null state would leave rows null and fail later at rows.get(0), so it is rejected
            // here.
            throw new IllegalArgumentException(strings[75]);
        }
        rows = viewState.getRows();
        viewMode = viewState.getViewMode();
        groupColumn = viewState.getGroupColumn();
        pageNumber = viewState.getPageNumber();
        initialize();
    }

    /**
     * Sets up the pane, then derives queryText, and possibly viewMode, from the first row's
     * headers before the first render; rows must be non-empty or rows.get(0) throws.
     */
    private void initialize() {
        setEditorKit(new HTMLEditorKit());
        // The HTML kit fires hyperlink events only while the pane is not editable, so read-only is
        // what makes the links clickable.
        setEditable(false);
        // Focusable so that the key listener receives arrow and Enter presses.
        setFocusable(true);
        addKeyListener(this);
        setHighlighter(new HighlightPainter(Color.blue));

        String pattern = Logger2.getSettings().getPattern();
        dateFormat = new SimpleDateFormat(pattern);

        selection = new RecordSelection(null);
        totalCount = 0;
        // The headers of the first row stand for the whole query; later rows' headers are not read
        // here.
        Vector headers = rows.get(0).getHeaders();
        StringBuffer queryTextB = new StringBuffer();
        for (Iterator iter = headers.iterator(); iter.hasNext();) {
            Object item = iter.next();
            if (item instanceof String) {
                String item_s = (String) item;
                queryTextB.append(item_s);
                queryTextB.append(" ");
            } else {
                // Any header that is not a String is cast to Date, so another type throws
                // ClassCastException; a date header switches the pane to mode 4.
                Date item_s = (Date) item;
                queryTextB.append(dateFormat.format(item_s));
                viewMode = 4;
            }
        }
        // trim removes the trailing space after the last word, for example headers ann and lee
        // give "ann lee".
        queryText = queryTextB.toString().trim();

        // Registered before rendering, so the links are live as soon as the first page is shown.
        addHyperlinkListener(this);
        // Dual mode chooses renderDetailed, otherwise renderCompact; applyState makes the same
        // choice, and buildLink adds strings[119] to links in dual mode.
        if (SPVFrame.isDualMode()) {
            renderDetailed(viewMode);
        } else {
            renderCompact(viewMode);
        }
    }

    /**
     * Re-renders this pane for another state without rebuilding it. initialize's header-based work
     * is not redone, so queryText stays the same and the state's view mode is passed through.
     * Returns the render's result, which is true in the shown code.
     */
    public boolean applyState(ViewState state) {
        pageNumber = state.getPageNumber();
        groupColumn = state.getGroupColumn();
        rows = state.getRows();
        // Zeroed so the summary builders recompute it for the new rows and mode.
        totalCount = 0;
        if (SPVFrame.isDualMode()) {
            return renderDetailed(state.getViewMode());
        } else {
            return renderCompact(state.getViewMode());
        }
    }

    /**
     * Builds the whole page in one buffer, then replaces the document with setText. buildSummary
     * must run before the row loop, because it may change this.viewMode, groupColumn and
     * totalCount, which the loop and buildPageLinks then read.
     */
    private boolean renderDetailed(int viewMode) {
        itemsWritten = 0;
        this.viewMode = viewMode;
        StringBuffer viewText = new StringBuffer();
        int counter = 0;
        // Hits whose counter lies in (low, high] are rendered; page 3 gives low 20 and high 30, so
        // the 21st to 30th matching rows.
        int low = (pageNumber - 1) * 10;
        int high = low + 10;
        viewText.append(htmlPrefix());
        viewText.append(strings[27]);
        viewText.append(strings[34]);
        viewText.append(Labels.getText(strings[28]));
        viewText.append(strings[26]);
        // Total number of rows in the query regardless of mode, unlike totalCount, which counts
        // one mode's hits.
        viewText.append(rows.size() + "\n");
        viewText.append(strings[35]);
        viewText.append(strings[40]);
        viewText.append(Labels.getText(strings[41])).append(" ");
        viewText.append(strings[32]).append(queryText).append(strings[29]);
        viewText.append(strings[24]);
        // Called after this.viewMode is set above and before the loop below; its changes to the
        // fields decide which rows the loop keeps.
        viewText.append(buildSummary());

        // append history
        StringBuffer history = new StringBuffer(strings[30]);
        history.append(strings[38]);
        history.append(strings[16]);
        history.append(strings[33]);
        history.append(strings[21]);
        // History is read fresh on each render; a null list adds no entries.
        LinkedList historyList = SPVFrame.getGridSettings().getHistory();
        if (null != historyList) {
            for (Iterator iter1 = historyList.iterator(); iter1.hasNext();) {
                String item = (String) iter1.next();
                // Null and empty entries are skipped. Each entry is written with prefix strings[2]
                // and its full text, but the visible text is at most its first 15 characters, so a
                // 20-character entry shows characters 0 to 14.
                if (null != item && item.length() > 0) {
                    history.append(strings[42]);
                    history.append(strings[2]);
                    history.append("");
                    history.append(item);
                    history.append(strings[10]);
                    history.append(item.substring(0, Math.min(15, item.length())));
                    history.append(strings[25]);
                }
            }
        }
        history.append(strings[37]);
        viewText.append(history);
        viewText.append(strings[31]);
        viewText.append(strings[39]);

        // append list of results
        boolean firstRow = true;
        // The counter advances only for rows that pass the mode's filter, so paging counts hits of
        // the current mode, not raw rows.
        for (Iterator iter = rows.iterator(); iter.hasNext();) {
            ResultRow row = (ResultRow) iter.next();
            RecordBase rec = row.getRecord();

            switch (this.viewMode) {
                case 0:
                    if (rec instanceof NamedRecord) {
                        counter++;
                        if (counter > low && counter <= high) {
                            // strings[23] separates consecutive rendered rows, and firstRow keeps
                            // it off the first one.
                            if (!firstRow) {
                                viewText.append(strings[23]);
                            } else {
                                firstRow = false;
                            }
                            viewText.append(formatSimpleRow(row));
                        }
                    }
                    break;
                case 1:
                    if ((rec instanceof Account) && row.getColumns()[0] == 1) {
                        counter++;
                        if (counter > low && counter <= high) {
                            if (!firstRow) {
                                viewText.append(strings[23]);
                            } else {
                                firstRow = false;
                            }
                            viewText.append(formatDataRow(row));
                        }
                    }
                    break;
                case 2:
                    if ((rec instanceof Account) && row.getColumns()[0] == 184) {
                        counter++;
                        if (counter > low && counter <= high) {
                            if (!firstRow) {
                                viewText.append(strings[23]);
                            } else {
                                firstRow = false;
                            }
                            viewText.append(formatExtendedRow(row));
                        }
                    }
                    break;
                case 3:
                    // Groups by the groupColumn that buildSummary settled; field 181 of the
                    // account is compared with the key of the previously rendered row.
                    if ((rec instanceof Account) && row.getColumns()[0] == groupColumn) {
                        Account account = (Account) rec;
                        Integer key = (Integer) account.getField(181);
                        counter++;
                        if (counter > low && counter <= high) {
                            if (!firstRow) {
                                viewText.append(strings[23]);
                            } else {
                                firstRow = false;
                            }
                            // When the key equals lastGroupKey, formatRowOptional drops the key
                            // part, so consecutive rows sharing a field 181 value show one
                            // heading; Objects.equals treats two nulls as equal.
                            viewText.append(formatRowOptional(row, Objects.equals(lastGroupKey, key)));
                            // Updated only for rows on this page, so rows skipped before low do
                            // not suppress the first shown row's key.
                            lastGroupKey = key;
                        }
                    }
                    break;
                case 4:
                    // Same filter as mode 3, but rows are shown with formatDetailRow's date fields
                    // and without key grouping.
                    if ((rec instanceof Account) && row.getColumns()[0] == groupColumn) {
                        counter++;
                        if (counter > low && counter <= high) {
                            if (!firstRow) {
                                viewText.append(strings[23]);
                            } else {
                                firstRow = false;
                            }
                            viewText.append(formatDetailRow(row));
                        }
                    }
                    break;
                // An unknown mode renders no rows but still gets the summary and the page links.
                default:
                    break;
            }
        }

        viewText.append(strings[36]);

        // Relies on the totalCount set by buildSummary above.
        viewText.append(buildPageLinks());

        viewText.append(strings[22]);
        // setText replaces the whole document, and moving the caret to 0 scrolls the view back to
        // the top.
        setText(viewText.toString());
        setCaretPosition(0);
        setVisible(true);
        // Reset so the next render's mode 3 grouping starts afresh.
        lastGroupKey = -1;

        // getText returns the document as written back by the HTML kit. When that differs from the
        // built text, the links are rescanned into a new navigator; otherwise the existing
        // navigator only re-highlights its current link.
        if (!getText().equals(viewText.toString())) {
            refreshLinks();
        } else {
            linkNavigator.highlightCurrent(this);
        }
        return true;
    }

    /**
     * Same filtering and paging as renderDetailed, but with the compact formatters, buildHeader in
     * place of buildSummary, and the page links placed before the history. buildHeader again runs
     * first because it can change this.viewMode, groupColumn and totalCount.
     */
    private boolean renderCompact(int viewMode) {
        itemsWritten = 0;
        this.viewMode = viewMode;
        StringBuffer viewText = new StringBuffer();
        int counter = 0;
        // Same page window as the detailed layout: page 2 shows hits 11 to 20.
        int low = (pageNumber - 1) * 10;
        int high = low + 10;
        viewText.append(textPrefix());
        viewText.append(buildHeader());
        viewText.append(strings[112]);
        viewText.append(strings[97]);
        viewText.append(Labels.getText(strings[41])).append(" ").append(strings[111]).append(queryText).append(strings[115]).append(strings[30]);

        // append list of results
        Iterator iter = rows.iterator();
        while (iter.hasNext()) {
            ResultRow row = (ResultRow) iter.next();
            RecordBase rec = row.getRecord();

            switch (this.viewMode) {
                case 0:
                    if (rec instanceof NamedRecord) {
                        counter++;
                        if (counter > low && counter <= high) {
                            // formatCompactRow adds the item separator itself from itemsWritten,
                            // so the loop adds none.
                            String item = formatCompactRow(row);
                            viewText.append(item);
                        }
                    }
                    break;
                case 1:
                    if ((rec instanceof Account) && row.getColumns()[0] == 1) {
                        counter++;
                        if (counter > low && counter <= high) {
                            String item = formatEeCompactRow(row);
                            viewText.append(item);
                        }
                    }
                    break;
                case 2:
                    if ((rec instanceof Account) && row.getColumns()[0] == 184) {
                        counter++;
                        if (counter > low && counter <= high) {
                            String item = formatExtendedCompact(row);
                            viewText.append(item);
                        }
                    }
                    break;
                case 3:
                    // Same field 181 grouping as in renderDetailed, with formatCompactOptional
                    // dropping the key part for repeated keys.
                    if ((rec instanceof Account) && row.getColumns()[0] == groupColumn) {
                        Account account = (Account) rec;
                        Integer key = (Integer) account.getField(181);
                        counter++;
                        if (counter > low && counter <= high) {
                            String item = formatCompactOptional(row, Objects.equals(lastGroupKey, key));
                            viewText.append(item);
                            lastGroupKey = key;
                        }
                    }
                    break;
                case 4:
                    if ((rec instanceof Account) && row.getColumns()[0] == groupColumn) {
                        counter++;
                        if (counter > low && counter <= high) {
                            viewText.append(formatCompactDetail(row));
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Uses the totalCount set by buildHeader above.
        viewText.append(buildPlainPageLinks());
        viewText.append(strings[113]);
        viewText.append(strings[112]);

        // append history
        StringBuffer history = new StringBuffer(strings[114]);
        LinkedList historyList = SPVFrame.getGridSettings().getHistory();
        if (null != historyList) {
            for (Iterator iter1 = historyList.iterator(); iter1.hasNext();) {
                String item = (String) iter1.next();
                if (null != item && item.length() > 0) {
                    history.append(strings[117]);
                    // buildLink takes the visible text first, so the first 15 characters become
                    // the link text and the whole entry becomes the target value.
                    history.append(buildLink(item.substring(0, Math.min(15, item.length())), strings[2], item));
                    history.append("\n");
                }
            }
        }
        history.append(strings[107]);
        history.append(strings[113]);

        viewText.append(history);
        viewText.append(strings[110]);
        viewText.append(strings[109]);
        viewText.append(strings[108]);
        viewText.append(strings[116]);
        setText(viewText.toString());
        setCaretPosition(0);
        setVisible(true);
        lastGroupKey = -1;

        if (!getText().equals(viewText.toString())) {
            refreshLinks();
        } else {
            linkNavigator.highlightCurrent(this);
        }
        return true;
    }

    /**
     * Rebuilds keyboard navigation over the links now in the document; when there is at least one
     * link, the first is selected so Enter has a target.
     */
    private void refreshLinks() {
        Vector<HistoryEntry> matches = LinkScanner.scan((HTMLDocument) getDocument());
        linkNavigator = new LinkNavigator(matches);
        if (matches.size() > 0) {
            linkNavigator.select((JEditorPane) this, 0);
        }
    }

    /**
     * Builds first, previous, range, next and last cells. First and previous become links with
     * prefix strings[4] and a page number only when pageNumber > 1, and next and last only when
     * pageNumber < pages; otherwise the label stays plain and strings[91] replaces strings[77].
     */
    private String buildPageLinks() {
        // Ceiling of totalCount/10: 25 hits give 24/10+1 = 3 pages, 30 give 3 and 31 give 4; 0
        // hits give -1/10+1 = 1, because Java integer division truncates toward zero.
        int pages = ((totalCount - 1) / 10) + 1;
        StringBuffer pageLinks = new StringBuffer();

        pageLinks.append(strings[82]);
        pageLinks.append(strings[27]);
        pageLinks.append(strings[89]);
        pageLinks.append(strings[76]);
        pageLinks.append(strings[90]);
        pageLinks.append(strings[86]);
        pageLinks.append(strings[27]);
        pageLinks.append(strings[83]);

        String pageString = Labels.getText(strings[57]);
        if (pageNumber > 1) {
            pageLinks.append(strings[77]);
            pageString = buildLink(pageString, strings[4], String.valueOf(1));
        } else {
            pageLinks.append(strings[91]);
        }
        pageLinks.append(pageString);
        pageLinks.append(strings[35]);
        pageLinks.append(strings[83]);
        pageLinks.append(strings[81]);
        pageLinks.append(strings[85]);
        pageLinks.append(strings[84]);
        pageLinks.append(strings[35]);
        pageLinks.append(strings[87]);
        pageLinks.append(strings[79]);
        pageLinks.append(strings[90]);
        pageLinks.append(strings[86]);
        pageLinks.append(strings[27]);
        pageLinks.append(strings[83]);
        pageLinks.append(strings[77]);

        String pageString2 = strings[80] + Labels.getText(strings[55]);
        if (pageNumber > 1) {
            pageLinks.append(strings[77]);
            // Previous targets pageNumber - 1; on page 1 it stays unlinked.
            pageString2 = buildLink(pageString2, strings[4], String.valueOf(pageNumber - 1));
        } else {
            pageLinks.append(strings[91]);
        }
        pageLinks.append(pageString2);
        pageLinks.append(strings[35]);
        pageLinks.append(strings[83]);
        pageLinks.append(strings[81]);
        pageLinks.append(strings[85]);
        pageLinks.append(strings[84]);
        pageLinks.append(strings[35]);
        pageLinks.append(strings[87]);
        pageLinks.append(strings[78]);

        pageLinks.append(Labels.getText(strings[53]));
        pageLinks.append(strings[63]);
        // Range start, for example 21 on page 3.
        pageLinks.append(String.valueOf((pageNumber - 1) * 10 + 1));
        pageLinks.append(strings[63]);
        pageLinks.append(Labels.getText(strings[51]));
        pageLinks.append(strings[63]);
        // Range end is capped by totalCount: page 3 of 25 hits gives min(30, 25) = 25.
        pageLinks.append(String.valueOf(Math.min(pageNumber * 10, totalCount)));
        pageLinks.append(strings[63]);
        pageLinks.append(Labels.getText(strings[58]));
        pageLinks.append(strings[63]);
        pageLinks.append(String.valueOf(totalCount));
        pageLinks.append(strings[63]);
        pageLinks.append(strings[63]);
        pageLinks.append(strings[87]);
        pageLinks.append(strings[79]);
        pageLinks.append(strings[90]);
        pageLinks.append(strings[86]);
        pageLinks.append(strings[27]);
        pageLinks.append(strings[83]);
        pageLinks.append(strings[77]);

        String pageString3 = Labels.getText(strings[52]) + strings[88];
        // Next is linked only before the last page; page 3 of 3 shows it as plain text.
        if (pageNumber < pages) {
            pageLinks.append(strings[77]);
            pageString3 = buildLink(pageString3, strings[4], String.valueOf(pageNumber + 1));
        } else {
            pageLinks.append(strings[91]);
        }
        pageLinks.append(pageString3);
        pageLinks.append(strings[35]);
        pageLinks.append(strings[83]);
        pageLinks.append(strings[81]);
        pageLinks.append(strings[85]);
        pageLinks.append(strings[84]);
        pageLinks.append(strings[35]);
        pageLinks.append(strings[87]);
        pageLinks.append(strings[79]);
        pageLinks.append(strings[90]);
        pageLinks.append(strings[86]);
        pageLinks.append(strings[27]);
        pageLinks.append(strings[83]);

        String pageString4 = Labels.getText(strings[59]);
        if (pageNumber < pages) {
            // Last targets the computed page count, for example 3 for 25 hits.
            pageString4 = buildLink(pageString4, strings[4], String.valueOf(pages));
            pageLinks.append(strings[77]);
        } else {
            pageLinks.append(strings[91]);
        }
        pageLinks.append(pageString4);
        pageLinks.append(strings[35]);
        pageLinks.append(strings[83]);
        pageLinks.append(strings[81]);
        pageLinks.append(strings[85]);
        pageLinks.append(strings[84]);
        pageLinks.append(strings[35]);
        pageLinks.append(strings[89]);
        pageLinks.append(strings[81]);
        pageLinks.append(strings[85]);
        return pageLinks.toString();
    }

    /**
     * Compact counterpart of buildPageLinks: the range text first, then the four navigation labels
     * separated by strings[1], each linked under the same conditions as in buildPageLinks.
     */
    private String buildPlainPageLinks() {
        String pageString = null;
        StringBuffer pageLinks = new StringBuffer();
        int pages = ((totalCount - 1) / 10) + 1;

        pageLinks.append(strings[54]);
        pageLinks.append(Labels.getText(strings[53]));
        pageLinks.append(" ");
        pageLinks.append(String.valueOf((pageNumber - 1) * 10 + 1));
        pageLinks.append(" ");
        pageLinks.append(Labels.getText(strings[51]));
        pageLinks.append(" ");
        pageLinks.append(String.valueOf(Math.min(pageNumber * 10, totalCount)));
        pageLinks.append(" ");
        pageLinks.append(Labels.getText(strings[58]));
        pageLinks.append(" ");
        pageLinks.append(String.valueOf(totalCount));
        pageLinks.append(strings[43]);

        pageString = Labels.getText(strings[57]);
        if (pageNumber > 1) {
            pageString = buildLink(pageString, strings[4], String.valueOf(1));
        }
        pageLinks.append(pageString);
        pageLinks.append(strings[1]);
        pageString = Labels.getText(strings[55]);
        if (pageNumber > 1) {
            pageString = buildLink(pageString, strings[4], String.valueOf(pageNumber - 1));
        }
        pageLinks.append(pageString);
        pageLinks.append(strings[1]);

        pageString = Labels.getText(strings[52]);
        if (pageNumber < pages) {
            pageString = buildLink(pageString, strings[4], String.valueOf(pageNumber + 1));
        }
        pageLinks.append(pageString);
        pageLinks.append(strings[1]);
        pageString = Labels.getText(strings[59]);
        if (pageNumber < pages) {
            pageString = buildLink(pageString, strings[4], String.valueOf(pages));
        }
        pageLinks.append(pageString);
        pageLinks.append(strings[56]);

        return pageLinks.toString();
    }

    private String htmlPrefix() {
        return strings[121];
    }

    private String textPrefix() {
        return strings[20];
    }

    /**
     * Counts rows by first column into columnCounts, then appends one entry per column with hits
     * and settles the view. For modes other than 4 it sets totalCount from the current mode's
     * count, moves 0 to 1 to 2 to 3 while a mode has no hits, and in mode 3 picks groupColumn;
     * mode 4 defers to appendNameColumns. It writes the fields that the caller's row loop reads
     * next.
     */
    private String buildSummary() {
        StringBuffer summary = new StringBuffer();
        Integer temp = null;
        summary.append(strings[27]);
        summary.append(strings[96]);
        summary.append(strings[97]);
        summary.append(strings[92]);
        // Rebuilt on each call, so the counts reflect only this render's rows.
        columnCounts = new HashMap<Integer, Integer>();
        Integer one = 1;
        for (Iterator iter = rows.iterator(); iter.hasNext();) {
            ResultRow item = (ResultRow) iter.next();
            Integer temp2 = item.getColumns()[0];
            // Example: first columns 1, 1 and 184 give {1=2, 184=1}.
            if (columnCounts.containsKey(temp2)) {
                temp = columnCounts.get(temp2);
                columnCounts.put(temp2, temp.intValue() + 1);
            } else {
                columnCounts.put(temp2, one);
            }
        }
        summary.append(strings[30]);
        summary.append(strings[94]);
        summary.append(strings[16]);
        summary.append(strings[33]);
        summary.append(strings[21]);
        // Column names for the links come from the table model of SPVFrame's new action.
        AccountTable columnIndex = SPVFrame.getNewAction().getTableModel();
        if (4 != viewMode) {
            temp = columnCounts.get(new Integer(6));
            if (null != temp && temp.intValue() > 0) {
                if (0 == viewMode) {
                    totalCount = temp;
                }
                summary.append(strings[98]);
                summary.append(String.valueOf(6));
                summary.append(strings[10]);
                summary.append(Labels.getText(strings[73]));
                summary.append(strings[100]);
                summary.append(temp);
                summary.append(strings[93]);
            } else if (viewMode == 0) viewMode = 1;
            temp = columnCounts.get(new Integer(1));
            if (null != temp && temp.intValue() > 0) {
                if (1 == viewMode) {
                    totalCount = temp;
                }
                summary.append(strings[98]);
                summary.append(String.valueOf(1));
                summary.append(strings[10]);
                summary.append(Labels.getText(strings[66]));
                summary.append(strings[100]);
                summary.append(temp);
                summary.append(strings[93]);
            } else if (viewMode == 1) viewMode = 2;
            temp = columnCounts.get(new Integer(184));
            if (null != temp && temp.intValue() > 0) {
                if (2 == viewMode) {
                    totalCount = temp;
                }
                summary.append(strings[98]);
                summary.append(String.valueOf(184));
                summary.append(strings[10]);
                summary.append(Labels.getText(strings[50]));
                summary.append(strings[95]);
                summary.append(temp);
                summary.append(strings[93]);
            } else if (viewMode == 2) viewMode = 3;
            // Columns 150 to 178 each get a link when they have hits; while the mode is 3, each
            // such column overwrites totalCount, so the highest column with hits in this range
            // supplies the total.
            for (int col = 150; col < 179; col++) {
                temp = columnCounts.get(col);
                if (null != temp && temp.intValue() > 0) {
                    if (3 == viewMode) {
                        totalCount = temp;
                    }
                    summary.append(strings[47]);
                    summary.append(strings[70]);
                    summary.append(buildLink(columnIndex.getColumnName(col), strings[8], String.valueOf(col)));
                    summary.append(strings[71]);
                    summary.append(temp);
                    summary.append(strings[61]);
                }
            }
            // Repeats the fallback checks on the settled mode. If the result is mode 3, the lowest
            // column in 150..178 with hits becomes groupColumn, replacing any earlier value.
            if (0 == viewMode) {
                temp = columnCounts.get(new Integer(6));
                if (temp == null || temp.intValue() < 1) viewMode = 1;
            }
            if (1 == viewMode) {
                temp = columnCounts.get(new Integer(1));
                if (temp == null || temp.intValue() < 1) viewMode = 2;
            }
            if (2 == viewMode) {
                temp = columnCounts.get(new Integer(184));
                if (temp == null || temp.intValue() < 1) viewMode = 3;
            }
            // Mode 3 with no hits in 150..178 keeps its previous groupColumn.
            if (3 == viewMode) {
                for (int col = 150; col < 179; col++) {
                    temp = columnCounts.get(new Integer(col));
                    if (null != temp && temp.intValue() > 0) {
                        groupColumn = col;
                        break;
                    }
                }
            }
        } else {
            // Date queries list the date columns instead, and appendNameColumns also settles
            // groupColumn and totalCount.
            appendNameColumns(summary, columnIndex);
        }
        summary.append(strings[99]);
        return summary.toString();
    }

    /**
     * Compact counterpart of buildSummary with the same counting, fallback and totalCount rules;
     * here the fixed columns 6, 1 and 184 are also links with prefix strings[8], so clicking them
     * reaches handleLink's column branch.
     */
    private String buildHeader() {
        StringBuffer summary = new StringBuffer();
        Integer temp = null;
        summary.append(strings[69]);
        summary.append(strings[60]);
        summary.append(Labels.getText(strings[28]));
        summary.append(strings[63]);
        // Number of all rows in the query, shown before the per-column counts.
        summary.append(rows.size());
        summary.append(strings[72]);
        columnCounts = new HashMap<Integer, Integer>();
        Integer one = 1;
        for (Iterator iter = rows.iterator(); iter.hasNext();) {
            ResultRow item = (ResultRow) iter.next();
            Integer temp2 = item.getColumns()[0];
            if (columnCounts.containsKey(temp2)) {
                temp = columnCounts.get(temp2);
                columnCounts.put(temp2, temp.intValue() + 1);
            } else {
                columnCounts.put(temp2, one);
            }
        }
        summary.append(strings[65]);
        AccountTable columnIndex = SPVFrame.getNewAction().getTableModel();
        // Same mode chain as in buildSummary; for example, mode 1 with no column 1 hits becomes 2
        // before column 184 is checked.
        if (4 != viewMode) {
            temp = columnCounts.get(new Integer(6));
            if (null != temp && temp.intValue() > 0) {
                if (0 == viewMode) {
                    totalCount = temp;
                }
                summary.append(strings[67]);
                summary.append(buildLink(Labels.getText(strings[73]), strings[8], String.valueOf(6)));
                summary.append(strings[71]);
                summary.append(temp);
                summary.append(strings[61]);
            } else if (viewMode == 0) viewMode = 1;
            temp = columnCounts.get(new Integer(1));
            if (null != temp && temp.intValue() > 0) {
                if (1 == viewMode) {
                    totalCount = temp;
                }
                summary.append(strings[67]);
                summary.append(buildLink(Labels.getText(strings[66]), strings[8], String.valueOf(1)));
                summary.append(strings[71]);
                summary.append(temp);
                summary.append(strings[61]);
            } else if (viewMode == 1) viewMode = 2;
            temp = columnCounts.get(new Integer(184));
            if (null != temp && temp.intValue() > 0) {
                if (2 == viewMode) {
                    totalCount = temp;
                }
                summary.append(strings[67]);
                summary.append(buildLink(Labels.getText(strings[50]), strings[8], String.valueOf(184)));
                summary.append(strings[71]);
                summary.append(temp);
                summary.append(strings[61]);
            } else if (viewMode == 2) viewMode = 3;
            for (int col = 150; col < 179; col++) {
                temp = columnCounts.get(col);
                if (null != temp && temp.intValue() > 0) {
                    if (3 == viewMode) {
                        totalCount = temp;
                    }
                    summary.append(strings[47]);
                    summary.append(strings[70]);
                    summary.append(buildLink(columnIndex.getColumnName(col), strings[8], String.valueOf(col)));
                    summary.append(strings[71]);
                    summary.append(temp);
                    summary.append(strings[61]);
                }
            }
            if (0 == viewMode) {
                temp = columnCounts.get(new Integer(6));
                if (temp == null || temp.intValue() < 1) viewMode = 1;
            }
            if (1 == viewMode) {
                temp = columnCounts.get(new Integer(1));
                if (temp == null || temp.intValue() < 1) viewMode = 2;
            }
            if (2 == viewMode) {
                temp = columnCounts.get(new Integer(184));
                if (temp == null || temp.intValue() < 1) viewMode = 3;
            }
            if (3 == viewMode) {
                for (int col = 150; col < 179; col++) {
                    temp = columnCounts.get(new Integer(col));
                    if (null != temp && temp.intValue() > 0) {
                        groupColumn = col;
                        break;
                    }
                }
            }
        } else {
            appendNameColumns(summary, columnIndex);
        }
        summary.append(strings[35]);
        return summary.toString();
    }

    // shared by both summaries when the query contained a date
    private void appendNameColumns(StringBuffer summary, AccountTable columnIndex) {
        Integer temp = columnCounts.get(new Integer(2));
        if (null != temp && temp.intValue() > 0) {
            totalCount = temp;
            summary.append(strings[67]);
            summary.append(buildLink(Labels.getText(strings[64]), strings[8], String.valueOf(2)));
            summary.append(strings[71]);
            summary.append(temp);
            summary.append(strings[61]);
        }
        temp = columnCounts.get(new Integer(17));
        if (null != temp && temp.intValue() > 0) {
            if (0 == totalCount) {
                totalCount = temp;
            }
            summary.append(strings[67]);
            summary.append(buildLink(Labels.getText(strings[62]), strings[8], String.valueOf(17)));
            summary.append(strings[71]);
            summary.append(temp);
            summary.append(strings[61]);
        }
        temp = columnCounts.get(new Integer(22));
        if (null != temp && temp.intValue() > 0) {
            if (0 == totalCount) {
                totalCount = temp;
            }
            summary.append(strings[67]);
            summary.append(buildLink(Labels.getText(strings[68]), strings[8], String.valueOf(22)));
            summary.append(strings[71]);
            summary.append(temp);
            summary.append(strings[61]);
        }
        temp = columnCounts.get(new Integer(131));
        if (null != temp && temp.intValue() > 0) {
            if (0 == totalCount) {
                totalCount = temp;
            }
            summary.append(strings[67]);
            summary.append(buildLink(Labels.getText(strings[74]), strings[8], String.valueOf(131)));
            summary.append(strings[71]);
            summary.append(temp);
            summary.append(strings[61]);
        }
        for (int col = 39; col <= 48; col++) {
            appendColumnCount(summary, columnIndex, col);
        }
        for (int col = 140; col <= 149; col++) {
            appendColumnCount(summary, columnIndex, col);
        }
        for (int col = 62; col <= 71; col++) {
            appendColumnCount(summary, columnIndex, col);
        }
        if (0 == viewMode) {
            temp = columnCounts.get(new Integer(6));
            if (temp == null || temp.intValue() < 1) viewMode = 1;
        }
        // An unset group column becomes the first date column with hits, which is the one heading
        // the link list.
        if (-1 == groupColumn) {
            groupColumn = firstDateColumn();
        }
        // The final total is the number of hits in groupColumn, or 0 when that column has none;
        // groupColumn 17 with counts {2=4, 17=3} gives 3, so paging follows the group shown rather
        // than column 2.
        Integer listed = columnCounts.get(new Integer(groupColumn));
        totalCount = (null != listed) ? listed.intValue() : 0;
    }

    // First date column with hits, in the order of the date links; -1 when none
    private int firstDateColumn() {
        // Parallel arrays give inclusive ranges, with equal bounds for single columns; index 4,
        // for example, scans 39 to 48.
        int[] firstColumns = {2, 17, 22, 131, 39, 140, 62};
        int[] lastColumns = {2, 17, 22, 131, 48, 149, 71};
        for (int i = 0; i < firstColumns.length; i++) {
            for (int n = firstColumns[i]; n <= lastColumns[i]; n++) {
                // Presence is enough here, because a column enters columnCounts with a count of 1.
                if (null != columnCounts.get(new Integer(n))) {
                    return n;
                }
            }
        }
        return -1;
    }

    /**
     * Appends one link entry for col when it has hits, and takes its count as totalCount if
     * nothing earlier has set one.
     */
    private void appendColumnCount(StringBuffer summary, AccountTable columnIndex, int col) {
        Integer temp = columnCounts.get(new Integer(col));
        if (null != temp && temp.intValue() > 0) {
            if (0 == totalCount) {
                totalCount = temp;
            }
            summary.append(strings[67]);
            summary.append(buildLink(columnIndex.getColumnName(col), strings[8], String.valueOf(col)));
            summary.append(strings[71]);
            summary.append(temp);
            summary.append(strings[61]);
        }
    }

    /**
     * Detailed row for a NamedRecord: strings[7] is written next to the record id, the form that
     * handleLink's strings[7] branch parses; then come the name with the query words marked, the
     * escaped name, a label, the position and another label.
     */
    private String formatSimpleRow(ResultRow item) {
        NamedRecord rec = (NamedRecord) item.getRecord();
        // The trimmed name is used twice, marked for the link text and only escaped for the
        // description.
        String name = rec.getName().trim();
        String markedName = markAll(name, item.getHeaders());
        StringBuffer row = new StringBuffer();
        row.append(strings[14]);
        row.append(strings[11]);
        row.append(strings[7]);
        row.append("");
        row.append(rec.getId().toString());
        row.append(strings[17]);
        row.append(markedName);
        row.append(strings[12]);
        row.append(escapeHtml(name));
        row.append(" ");
        row.append(Labels.getText(strings[15]));
        row.append(" ");
        row.append(Integer.toString(rec.getPosition()));
        row.append(" ");
        row.append(Labels.getText(strings[13]));
        row.append("");
        row.append(strings[16]);
        return row.toString();
    }

    /**
     * Mode 1 detailed row: the key link, the date block and the title link, between strings[14]
     * and strings[16].
     */
    private String formatDataRow(ResultRow item) {
        Account rec = (Account) item.getRecord();
        StringBuffer row = new StringBuffer();
        row.append(strings[14]);
        row.append(formatSimpleFields(item, rec));
        row.append(formatDateRow(rec));
        row.append(formatTitleRow(rec));
        row.append(strings[16]);
        return row.toString();
    }

    /**
     * Field 1 is the display text, trimmed and marked with the query words; field 10 is the value
     * written after prefix strings[5], which handleLink passes to findByName.
     */
    private String formatSimpleFields(ResultRow item, Account rec) {
        String enterpriseKey = (String) rec.getField(1);
        enterpriseKey = enterpriseKey.trim();
        String markedKey = markAll(enterpriseKey, item.getHeaders());
        StringBuffer row = new StringBuffer();
        row.append(strings[11]);
        row.append(strings[5]);
        row.append("");
        row.append((String) rec.getField(10));
        row.append(strings[17]);
        row.append(markedKey);
        row.append(strings[12]);
        return row.toString();
    }

    /**
     * Writes prefix strings[3] with field 10 and the fixed text strings[9]; handleLink's
     * strings[3] branch opens that account with showView(0, ...).
     */
    private String formatTitleRow(Account rec) {
        StringBuffer row = new StringBuffer();
        row.append(strings[11]);
        row.append(strings[3]);
        row.append("");
        row.append((String) rec.getField(10));
        row.append(strings[10]);
        row.append(strings[9]);
        row.append(strings[12]);
        return row.toString();
    }

    /**
     * Fields 2 and 3 are cast to Date and formatted, field 4 uses toString, and field 6 is shown
     * as text with a label fallback; a null date makes the format call throw.
     */
    private String formatDateRow(Account rec) {
        StringBuffer dateRow = new StringBuffer();
        dateRow.append(wrapInTag(Labels.getText(strings[102])));
        dateRow.append(strings[0]);
        Date date = (Date) rec.getField(2);
        dateRow.append(dateFormat.format(date));
        dateRow.append(strings[1]);
        dateRow.append(wrapInTag(Labels.getText(strings[101])));
        dateRow.append(strings[0]);
        Date today = (Date) rec.getField(3);
        dateRow.append(dateFormat.format(today));
        dateRow.append(strings[1]);
        dateRow.append(wrapInTag(Labels.getText(strings[105])));
        dateRow.append(strings[0]);
        dateRow.append(rec.getField(4).toString());
        dateRow.append(strings[43]);
        dateRow.append(wrapInTag(Labels.getText(strings[73])));
        dateRow.append(strings[0]);
        String gender = (String) rec.getField(6);
        // A null or empty field 6 shows the strings[103] label instead.
        if (null == gender || gender.length() < 1) {
            gender = Labels.getText(strings[103]);
        }
        dateRow.append(escapeHtml(gender));
        return dateRow + strings[104];
    }

    /**
     * Mode 2 detailed row: the key link, the compact date block, then field 184 marked with the
     * query words.
     */
    private String formatExtendedRow(ResultRow item) {
        Account rec = (Account) item.getRecord();
        String summary = formatSimpleFields(item, rec);
        StringBuffer scoreRow = new StringBuffer(formatCompactDates(rec));
        scoreRow.append(strings[43]);
        scoreRow.append(wrapInTag(Labels.getText(strings[50])));
        scoreRow.append(strings[0]);
        scoreRow.append(markAll((String) rec.getField(184), item.getHeaders()));
        return summary + scoreRow;
    }

    /**
     * With skipKey the key link is left out and only the column value follows; mode 3 uses this
     * for consecutive rows with the same field 181 value.
     */
    private String formatRowOptional(ResultRow item, boolean skipKey) {
        Account rec = (Account) item.getRecord();
        String summary = null;
        if (!skipKey) {
            summary = formatSimpleFields(item, rec);
        }
        String details = formatColumnValue(item, rec);
        return (null != summary ? summary : "") + details;
    }

    /**
     * Shows the hit column's name from the table model and the row's value in that column, cast to
     * String and marked with the query words.
     */
    private String formatColumnValue(ResultRow item, Account rec) {
        StringBuffer column = new StringBuffer();
        int columnValue = item.getColumns()[0];
        column.append(wrapInTag(SPVFrame.getNewAction().getTableModel().getColumnName(columnValue)));
        column.append(strings[0]);
        column.append(markAll((String) rec.getField(columnValue), item.getHeaders()));
        return column.toString();
    }

    /**
     * Mode 4 detailed row: the key link followed by the date fields of the hit column.
     */
    private String formatDetailRow(ResultRow item) {
        Account rec = (Account) item.getRecord();
        StringBuffer row = new StringBuffer(formatSimpleFields(item, rec));
        row.append(formatColumnPairs(item, rec));
        return row.toString();
    }

    /**
     * Chooses what to show for a date hit from its column: 2 adds columns 3 and 4, 17 adds 14 and
     * 13, 22 adds 21 and 20, 131 adds 130, and the ranges 39..48, 62..71 and 140..149 show the hit
     * date alone. Any other column gives an empty string, and the third value is cast to Quantity.
     */
    private String formatColumnPairs(ResultRow item, Account rec) {
        String header1;
        String value1;
        String extraHeader2;
        String extraValue2;
        String extraHeader3;
        String extraValue3;
        AccountTable columnIndex = SPVFrame.getNewAction().getTableModel();
        switch (item.getColumns()[0]) {
            case 2:
                header1 = columnIndex.getColumnName(2);
                extraHeader2 = columnIndex.getColumnName(3);
                extraHeader3 = columnIndex.getColumnName(4);
                // Format.format(Object) accepts a Date or a Number; another type throws
                // IllegalArgumentException.
                value1 = dateFormat.format(rec.getField(2));
                extraValue2 = dateFormat.format(rec.getField(3));
                extraValue3 = ((Quantity) rec.getField(4)).toString();
                break;
            case 17:
                header1 = columnIndex.getColumnName(17);
                extraHeader2 = columnIndex.getColumnName(14);
                extraHeader3 = columnIndex.getColumnName(13);
                value1 = dateFormat.format(rec.getField(17));
                extraValue2 = dateFormat.format(rec.getField(14));
                extraValue3 = ((Quantity) rec.getField(13)).toString();
                break;
            case 22:
                header1 = columnIndex.getColumnName(22);
                extraHeader2 = columnIndex.getColumnName(21);
                extraHeader3 = columnIndex.getColumnName(20);
                value1 = dateFormat.format(rec.getField(22));
                extraValue2 = dateFormat.format(rec.getField(21));
                extraValue3 = ((Quantity) rec.getField(20)).toString();
                break;
            case 131:
                header1 = columnIndex.getColumnName(131);
                extraHeader2 = columnIndex.getColumnName(130);
                extraHeader3 = "";
                value1 = dateFormat.format(rec.getField(131));
                extraValue2 = dateFormat.format(rec.getField(130));
                extraValue3 = "";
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
                header1 = columnIndex.getColumnName(item.getColumns()[0]);
                extraHeader2 = "";
                extraHeader3 = "";
                value1 = dateFormat.format(rec.getField(item.getColumns()[0]));
                extraValue2 = "";
                extraValue3 = "";
                break;
            default:
                return "";
        }
        StringBuffer result = new StringBuffer();
        result.append(wrapInTag(header1));
        result.append(strings[0]);
        result.append(value1);
        // Empty extras are left out together with their separator, so column 131 yields two header
        // and value pairs.
        if (!extraValue2.equals("")) {
            result.append(strings[1]);
            result.append(wrapInTag(extraHeader2));
            result.append(strings[0]);
            result.append(extraValue2);
        }
        if (!extraValue3.equals("")) {
            result.append(strings[1]);
            result.append(wrapInTag(extraHeader3));
            result.append(strings[0]);
            result.append(extraValue3);
        }
        return result.toString();
    }

    /**
     * Compact NamedRecord item: a buildLink with prefix strings[7] and the id, whose text is the
     * highlighted name, followed by the escaped name, labels and the position inside spanTag(4).
     */
    private String formatCompactRow(ResultRow item) {
        NamedRecord rec = (NamedRecord) item.getRecord();
        String name = rec.getName().trim();
        String markedName = highlightAll(name, item.getHeaders());
        StringBuffer row = new StringBuffer();
        row.append(buildLink(markedName, strings[7], rec.getId().toString()));
        StringBuffer summary = new StringBuffer();
        summary.append(spanTag(4));
        summary.append(escapeHtml(name));
        summary.append(" ");
        summary.append(Labels.getText(strings[15]));
        summary.append(" ");
        summary.append(Integer.toString(rec.getPosition()));
        summary.append(" ");
        summary.append(Labels.getText(strings[13]));
        summary.append("");
        summary.append(strings[44]);
        // itemsWritten++ > 0 reads the old value: the first item sees 0 and gets no separator, and
        // the second sees 1 and gets strings[47].
        return (itemsWritten++ > 0 ? strings[47] : "") + row + strings[43] + summary;
    }

    /**
     * Mode 1 compact item: key, dates and title, joined by strings[43].
     */
    private String formatEeCompactRow(ResultRow item) {
        Account rec = (Account) item.getRecord();
        String details = formatCompactFields(item, rec);
        String dates = formatCompactDates(rec);
        String title = formatCompactTitle(rec);
        return details + strings[43] + dates + strings[43] + title;
    }

    /**
     * Compact key link; it also carries the item separator logic, so when formatCompactOptional
     * skips it for a repeated key, no separator is added either.
     */
    private String formatCompactFields(ResultRow item, Account rec) {
        String enterpriseKey = (String) rec.getField(1);
        enterpriseKey = enterpriseKey.trim();
        String markedKey = highlightAll(enterpriseKey, item.getHeaders());
        StringBuffer row = new StringBuffer();
        row.append(spanTag(5));
        row.append(buildLink(markedKey, strings[5], (String) rec.getField(10)));
        row.append(strings[44]);
        return (itemsWritten++ > 0 ? strings[47] : "") + row;
    }

    /**
     * Title link with the fixed text strings[9] and prefix strings[3], targeting field 10.
     */
    private String formatCompactTitle(Account rec) {
        StringBuffer row = new StringBuffer();
        row.append(spanTag(4));
        row.append(buildLink(strings[9], strings[3], (String) rec.getField(10)));
        row.append(strings[44]);
        return row.toString();
    }

    /**
     * Same content as formatDateRow, wrapped in spanTag(4) and strings[44] instead of ending with
     * strings[104].
     */
    private String formatCompactDates(Account rec) {
        StringBuffer dateRow = new StringBuffer();
        dateRow.append(spanTag(4));
        dateRow.append(wrapInTag(Labels.getText(strings[102])));
        dateRow.append(strings[0]);
        Date date = (Date) rec.getField(2);
        dateRow.append(dateFormat.format(date));
        dateRow.append(strings[1]);
        dateRow.append(wrapInTag(Labels.getText(strings[101])));
        dateRow.append(strings[0]);
        Date today = (Date) rec.getField(3);
        dateRow.append(dateFormat.format(today));
        dateRow.append(strings[1]);
        dateRow.append(wrapInTag(Labels.getText(strings[105])));
        dateRow.append(strings[0]);
        dateRow.append(rec.getField(4).toString());
        dateRow.append(strings[43]);
        dateRow.append(wrapInTag(Labels.getText(strings[73])));
        dateRow.append(strings[0]);
        String gender = (String) rec.getField(6);
        if (null == gender || gender.length() < 1) {
            gender = Labels.getText(strings[103]);
        }
        dateRow.append(escapeHtml(gender));
        dateRow.append(strings[44]);
        return dateRow.toString();
    }

    /**
     * Mode 2 compact item: key link, date block, then field 184 highlighted with the query words.
     */
    private String formatExtendedCompact(ResultRow item) {
        Account rec = (Account) item.getRecord();
        String summary = formatCompactFields(item, rec);
        StringBuffer scoreRow = new StringBuffer(formatCompactDates(rec));
        scoreRow.append(strings[43]);
        scoreRow.append(spanTag(4));
        scoreRow.append(wrapInTag(Labels.getText(strings[50])));
        scoreRow.append(strings[0]);
        scoreRow.append(highlightAll((String) rec.getField(184), item.getHeaders()));
        scoreRow.append(strings[44]);
        return summary + strings[43] + scoreRow;
    }

    /**
     * Mode 3 compact item; skipKey drops the key link and its separator, leaving only the column
     * value.
     */
    private String formatCompactOptional(ResultRow item, boolean skipKey) {
        Account rec = (Account) item.getRecord();
        String summary = null;
        if (!skipKey) {
            summary = formatCompactFields(item, rec);
        }
        String details = formatCompactColumn(item, rec);
        return (null != summary ? summary : "") + details;
    }

    /**
     * Starts with strings[43], so when the key is skipped the value still follows the previous
     * item's content with that joiner.
     */
    private String formatCompactColumn(ResultRow item, Account rec) {
        StringBuffer row = new StringBuffer();
        row.append(spanTag(4));
        int columnValue = item.getColumns()[0];
        row.append(wrapInTag(SPVFrame.getNewAction().getTableModel().getColumnName(columnValue)));
        row.append(strings[0]);
        row.append(highlightAll((String) rec.getField(columnValue), item.getHeaders()));
        row.append(strings[44]);
        return strings[43] + row;
    }

    /**
     * Mode 4 compact item: key link, then the date fields chosen by formatCompactPairs.
     */
    private String formatCompactDetail(ResultRow item) {
        Account rec = (Account) item.getRecord();
        String summary = formatCompactFields(item, rec);
        String details = formatCompactPairs(item, rec);
        return summary + strings[43] + details;
    }

    /**
     * Same column-to-fields table as formatColumnPairs; changing one without the other makes the
     * two layouts show different fields.
     */
    private String formatCompactPairs(ResultRow item, Account rec) {
        String header1;
        String value1;
        String extraHeader2;
        String extraValue2;
        String extraHeader3;
        String extraValue3;
        AccountTable columnIndex = SPVFrame.getNewAction().getTableModel();
        switch (item.getColumns()[0]) {
            case 2:
                header1 = columnIndex.getColumnName(2);
                extraHeader2 = columnIndex.getColumnName(3);
                extraHeader3 = columnIndex.getColumnName(4);
                value1 = dateFormat.format(rec.getField(2));
                extraValue2 = dateFormat.format(rec.getField(3));
                extraValue3 = ((Quantity) rec.getField(4)).toString();
                break;
            case 17:
                header1 = columnIndex.getColumnName(17);
                extraHeader2 = columnIndex.getColumnName(14);
                extraHeader3 = columnIndex.getColumnName(13);
                value1 = dateFormat.format(rec.getField(17));
                extraValue2 = dateFormat.format(rec.getField(14));
                extraValue3 = ((Quantity) rec.getField(13)).toString();
                break;
            case 22:
                header1 = columnIndex.getColumnName(22);
                extraHeader2 = columnIndex.getColumnName(21);
                extraHeader3 = columnIndex.getColumnName(20);
                value1 = dateFormat.format(rec.getField(22));
                extraValue2 = dateFormat.format(rec.getField(21));
                extraValue3 = ((Quantity) rec.getField(20)).toString();
                break;
            case 131:
                header1 = columnIndex.getColumnName(131);
                extraHeader2 = columnIndex.getColumnName(130);
                extraHeader3 = "";
                value1 = dateFormat.format(rec.getField(131));
                extraValue2 = dateFormat.format(rec.getField(130));
                extraValue3 = "";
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
                header1 = columnIndex.getColumnName(item.getColumns()[0]);
                extraHeader2 = "";
                extraHeader3 = "";
                value1 = dateFormat.format(rec.getField(item.getColumns()[0]));
                extraValue2 = "";
                extraValue3 = "";
                break;
            default:
                return "";
        }
        StringBuffer result = new StringBuffer();
        result.append(wrapInTag(header1));
        result.append(strings[0]);
        result.append(value1);
        if (!extraValue2.equals("")) {
            result.append(strings[1]);
            result.append(wrapInTag(extraHeader2));
            result.append(strings[0]);
            result.append(extraValue2);
        }
        if (!extraValue3.equals("")) {
            result.append(strings[1]);
            result.append(wrapInTag(extraHeader3));
            result.append(strings[0]);
            result.append(extraValue3);
        }
        return result.toString();
    }

    /**
     * Escapes the base once, then wraps each String term, escaped the same way so an & in both
     * still matches, in strings[19] and strings[18]; terms that are not Strings, such as dates,
     * are ignored. Terms apply in order, so later terms are searched in text that already holds
     * earlier markers.
     */
    private String highlightAll(String base, Vector terms) {
        base = escapeHtml(base);
        for (Iterator iter = terms.iterator(); iter.hasNext();) {
            Object item = iter.next();
            if (item instanceof String) {
                String term = escapeHtml((String) item);
                base = highlightTerm(base, term);
            }
        }
        return base;
    }

    /**
     * Detailed-layout twin of highlightAll that marks terms with markTerm's strings[49] and
     * strings[48].
     */
    private String markAll(String base, Vector terms) {
        base = escapeHtml(base);
        for (Iterator iter = terms.iterator(); iter.hasNext();) {
            Object item = iter.next();
            if (item instanceof String) {
                String term = escapeHtml((String) item);
                base = markTerm(base, term);
            }
        }
        return base;
    }

    /**
     * Case-insensitive search on a lowercase copy, inserting the markers into a buffer of the
     * original text; a null base gives an empty string.
     */
    private String highlightTerm(String base, String term) {
        int start = 0;
        String lowerBase = "";
        if (base == null) {
            return "";
        } else {
            lowerBase = base.toLowerCase();
        }
        String lowerTerm = term.toLowerCase();
        StringBuffer buffer = new StringBuffer(base);
        String open = strings[19];
        String close = strings[18];

        while ((start = lowerBase.indexOf(lowerTerm, start)) >= 0) {
            // a match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(lowerBase, start)) {
                start++;
                continue;
            }
            // The closing marker goes in first so that start still points at the match; inserting
            // the opener first would shift the close position by the opener's length.
            buffer.insert(start + term.length(), close);
            buffer.insert(start, open);
            // Jumps past the marked span so the same match is not found again; with a 3-character
            // term, start moves from the match by the opener's length + 3 + the closer's length.
            start += open.length() + term.length() + close.length();
            // The lowercase copy is rebuilt so its indices stay aligned with the buffer after the
            // insertions.
            lowerBase = buffer.toString().toLowerCase();
        }

        return buffer.toString();
    }

    /**
     * Same algorithm as highlightTerm with the markers strings[49] and strings[48], including the
     * insertion order and the skipping of markup.
     */
    private String markTerm(String base, String term) {
        int start = 0;
        String lowerBase = "";
        if (base == null) {
            return "";
        } else {
            lowerBase = base.toLowerCase();
        }
        String lowerTerm = term.toLowerCase();
        StringBuffer buffer = new StringBuffer(base);
        String open = strings[49];
        String close = strings[48];

        while ((start = lowerBase.indexOf(lowerTerm, start)) >= 0) {
            // a match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(lowerBase, start)) {
                start++;
                continue;
            }
            buffer.insert(start + term.length(), close);
            buffer.insert(start, open);
            start += open.length() + term.length() + close.length();
            lowerBase = buffer.toString().toLowerCase();
        }

        return buffer.toString();
    }

    // Turns plain text into HTML text; null stays null
    private String escapeHtml(String text) {
        if (null == text) {
            return null;
        }
        // & is replaced first; otherwise the & of &lt; and the other entities would be escaped
        // again. Example: a<b&c becomes a&lt;b&amp;c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // True when pos lies inside a tag or an entity of the escaped, marked text
    private boolean insideMarkup(String text, int pos) {
        // Compares the last '<' with the last '>' and the last '&' with the last ';' before pos.
        // In a&amp;b, a match of amp at index 2 sees '&' at 1 and no ';' before it, so it is
        // skipped. At pos 0 all searches give -1, and nothing counts as inside.
        return text.lastIndexOf('<', pos - 1) > text.lastIndexOf('>', pos - 1)
                || text.lastIndexOf('&', pos - 1) > text.lastIndexOf(';', pos - 1);
    }

    /**
     * strings[106] followed by the number; the compact formatters use 4 and 5.
     */
    private String spanTag(int n) {
        return strings[106] + Integer.toString(n) + "";
    }

    /**
     * Joins strings[120], the prefix and the value, adds strings[119] in dual mode, then the
     * content and strings[118]; handleLink matches the same prefixes against the link description.
     */
    private String buildLink(String content, String prefix, String value) {
        StringBuffer link = new StringBuffer();
        link.append(strings[120]);
        link.append("");
        link.append(prefix);
        link.append("");
        link.append(value);
        link.append("");
        if (SPVFrame.isDualMode()) {
            link.append(strings[119]);
        }
        link.append("");
        link.append(content);
        link.append(strings[118]);
        return link.toString();
    }

    /**
     * Returns item between strings[46] and strings[45]; a null item makes the StringBuffer
     * constructor throw NullPointerException.
     */
    private String wrapInTag(String item) {
        StringBuffer sb = new StringBuffer(item);
        sb.insert(0, strings[46]);
        sb.append(strings[45]);
        return sb.toString();
    }

    /**
     * Returns the field itself, so callers see the same vector this pane renders from.
     */
    public Vector<ResultRow> getRows() {
        return rows;
    }

    /**
     * Reacts only to ACTIVATED events, not to hover events. The navigator is moved to the clicked
     * element's start offset first, so keyboard navigation continues from the clicked link, and
     * then the description is dispatched.
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent event) {
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            Element page = event.getSourceElement();
            linkNavigator.select(this, page.getStartOffset());
            handleLink(event.getDescription());
        }
    }

    /**
     * Dispatches on the target's prefix, testing strings[7], [5], [8], [2], [4] and [3] in that
     * order and acting on the first match; selected is the text after the separator, parsed as an
     * id, key, column, query or page depending on the branch.
     */
    private void handleLink(String target) {
        int pos = target.indexOf("") + 1;
        String selected = target.substring(pos, target.length());
        if (pos <= 0) {
            return;
        }
        if (target.startsWith(strings[7])) {
            Vector<Integer> ids = new Vector<Integer>(1);
            // Opens view 2 with a one-element id list; a non-numeric value throws
            // NumberFormatException.
            ids.add(Integer.valueOf(selected));
            SPVFrame.showView(2, ids);
            return;
        }

        if (target.startsWith(strings[5])) {
            // Field 10 values written by formatSimpleFields and formatCompactFields come back here
            // and are resolved by findByName; the selection is updated before DetailView reads its
            // current record.
            Account rec = SPVFrame.getNewAction().getTableModel().findByName(selected);
            selection.select(rec);
            SPVFrame.showView(5, new DetailView(selection, selection.getCurrent()));
            return;
        }

        if (target.startsWith(strings[8])) {
            // Maps a column click to a mode: 1 gives mode 1, 6 mode 0 and 184 mode 2, each with -1
            // as the column so the summary picks one; the listed date columns give mode 4 and
            // 150..179 give mode 3, keeping the column; any other column keeps it with mode 0.
            int columnValue = Integer.parseInt(selected);
            int mode = 0;
            switch (columnValue) {
                case 1:
                    columnValue = -1;
                    mode = 1;
                    break;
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
                    mode = 4;
                    break;
                case 6:
                    columnValue = -1;
                    mode = 0;
                    break;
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
                    mode = 3;
                    break;
                case 184:
                    columnValue = -1;
                    mode = 2;
                    break;
                default:
                    break;
            }
            // Reuses the same rows with the new mode, so switching the grouping needs no new
            // search.
            SPVFrame.showView(7, new ViewState(rows, mode, columnValue));
            return;
        }

        if (target.startsWith(strings[2])) {
            // A history link reruns the search for the full entry text; the results open in mode 0
            // with no group column on page 1, and an empty result shows a dialog instead.
            String pattern = Logger2.getOptions().getPattern();
            Vector results = SPVFrame.getGridSettings().search(selected, 0, TextUtil.parseOrder(pattern), SPVFrame.getNavigator());
            if (results.size() != 0) {
                SPVFrame.showView(7, new ViewState(results, 0, -1, 1));
            } else {
                Console.showDialogCode30(strings[6]);
            }
            return;
        }

        if (target.startsWith(strings[4])) {
            // Page links keep the rows, mode and group column and change only the page; the next
            // link on page 2 passes 3.
            SPVFrame.showView(7, new ViewState(rows, viewMode, groupColumn, Integer.parseInt(selected)));
            return;
        }

        if (target.startsWith(strings[3])) {
            Account rec = SPVFrame.getNewAction().getTableModel().findByName(selected);
            // Set just around showView(0, rec), so code run during that call can tell through
            // isSelectionInProgress that the change came from this pane; cleared once the call
            // returns.
            selectionInProgress = true;
            SPVFrame.showView(0, rec);
            selectionInProgress = false;
        }
    }

    /**
     * Sets the shared static flag, which affects all instances.
     */
    public static void setSelectionInProgress(boolean status) {
        ResultPagePane.selectionInProgress = status;
    }

    public static boolean isSelectionInProgress() {
        return ResultPagePane.selectionInProgress;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        handleKey(event);
    }

    /**
     * Only key presses are handled; releases are ignored.
     */
    @Override
    public void keyReleased(KeyEvent event) {
    }

    /**
     * Typed characters are ignored as well.
     */
    @Override
    public void keyTyped(KeyEvent event) {
    }

    /**
     * Enter acts on the navigator's current match through its target, the same path as a click but
     * without moving the selection; Left and Up step back, and Right and Down step forward. These
     * calls go to the navigator that refreshLinks creates.
     */
    private void handleKey(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                handleLink(((HistoryEntry) linkNavigator.getMatches().elementAt(
                        linkNavigator.getIndex())).getTarget());
                break;
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
                linkNavigator.previous(this);
                break;
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
                linkNavigator.next(this);
                break;
            default:
                break;
        }
    }
}
