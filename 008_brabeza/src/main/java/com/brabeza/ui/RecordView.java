/*
 * Renders a vector of search result rows as an HTML page in a read-only editor pane, ten rows per
 * page, using a table layout or a list layout depending on PrintContext.isCompact(). A view mode
 * from 0 to 4 decides which rows qualify and which formatter builds each one. Before the rows are
 * written, a field-options builder counts rows per first key, may move the mode on to one that has
 * rows, and sets pageCount and groupColumn, which the row loop and the paging builder then read.
 * Activated links and arrow or Enter keys go through handleLink, which reads a link's prefix and
 * value and dispatches a new ViewRequest or another action through PrintContext. A PageHistory
 * built from the rendered links tracks which link the keyboard is on.
 */
package com.brabeza.ui;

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
import com.brabeza.steelj.SteelJResource;
import com.brabeza.ResultItem;
import com.brabeza.ResultRow;

/**
 * The pane is its own hyperlink and key listener, so mouse clicks and key presses both end in
 * handleLink. All rendering state lives in instance fields shared by the render methods and their
 * helpers, so the helpers only give correct output when called from inside a render pass.
 */
public class RecordView extends JEditorPane implements
    HyperlinkListener, KeyListener{

    /**
     * Rows currently shown; replaced on reload. handleLink passes this same vector into the new
     * ViewRequests it creates for paging and regrouping.
     */
    private Vector<ResultRow> records = null;
    /**
     * Built once in initView from the general settings pattern and used for every date the view
     * prints, including the search heading.
     */
    private SimpleDateFormat dateFormat = null;
    /**
     * Value of account column 181 for the previous row rendered in mode 3. A row whose value
     * equals it is written without its own header, so consecutive rows of one group share a
     * header. It is set to -1 after each render.
     */
    private Integer lastGroupValue = null;
    /**
     * One DetailState reused for every account link; handleLink swaps its account before each
     * dispatch.
     */
    private DetailState detail = null;
    
    /**
     * Row count per first key, rebuilt by whichever field-options builder runs. firstDateColumn
     * reads it, so it is only meaningful after a builder has filled it.
     */
    HashMap<Integer, Integer> columnCounts = null;
    private int viewMode = -1;
    /**
     * First key that rows must carry in modes 3 and 4; -1 means no column is chosen yet, which
     * lets the date branch pick one with firstDateColumn.
     */
    private int groupColumn = -1;
    /**
     * Search terms of the first row joined by single spaces. It is set only in initView, so reload
     * keeps the heading of the first request.
     */
    private String heading = null;
    /**
     * Counts list items written during one render so a separator goes before every item but the
     * first; each render resets it to 0.
     */
    private int itemIndex = 0;
    /**
     * One-based page; rows (pageNumber - 1) * 10 + 1 through pageNumber * 10 of the current filter
     * are shown.
     */
    private int pageNumber = 1;
    /**
     * Despite its name this holds the number of qualifying rows, not pages. The paging builders
     * derive the page count from it. It is zeroed before each render so the date branch's 0 ==
     * pageCount checks pick the first listed column.
     */
    private int pageCount = 0;
    /**
     * Keyboard position among the links of the rendered page. It is rebuilt by setupNavigator or
     * asked to record the pane at the end of each render.
     */
    private PageHistory navigator;

    /**
     * Static, so one flag is shared by every RecordView. handleLink raises it only for the
     * duration of its action-0 dispatch.
     */
    private static boolean suppressEvents = false;

    /**
     * Table of fixed markup and message keys, indexed by number throughout the class. The highest
     * index used, 121 in wrapInTag, fits the 122 entries built below.
     */
    private static final String[] TEXT;

    // The texts are stored XOR-encoded and decoded once when the class is loaded
    static {
        // Every slot is filled before TEXT is assigned, so no entry is left null once the class
        // has loaded.
        String[] table = new String[122];
        for (int index = 0; index < table.length; index++) {
            table[index] = decodeText("");
        }
        TEXT = table;
    }

    /**
     * XORs each character with a key that repeats every five characters, so index 7 uses the same
     * key as index 2. Applying it twice gives back the input. The result is interned so equal
     * texts share one String instance.
     */
    private static String decodeText(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 70;
                    break;
            }
            // The cast back to char keeps only the low 16 bits, which XOR with a small key never
            // exceeds.
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Copies the mode, group column, page and rows from the request, then renders immediately
     * through initView. The request's rows must hold at least one element, because initView reads
     * the terms of the first row.
     */
    protected RecordView(ViewRequest request) throws IllegalArgumentException {
        super();

        // Fails fast with IllegalArgumentException rather than a NullPointerException from the
        // getters below.
        if (null == request) {
            throw new IllegalArgumentException(TEXT[51]);
        }

        records = request.getRecords();
        viewMode = request.getViewMode();
        groupColumn = request.getGroupColumn();
        pageNumber = request.getPageNumber();

        // The fields must be set before initView, because the render it triggers reads records,
        // viewMode, groupColumn and pageNumber.
        initView();
    }

    /**
     * Installs the HTML kit, the listeners and the blue highlighter, builds the date format and
     * heading, then renders with the layout PrintContext selects. The key listener only receives
     * events because the pane is made focusable first.
     */
    private void initView() {
        this.setEditorKit(new HTMLEditorKit());
        this.setEditable(false);
        this.setFocusable(true);
        this.addKeyListener(this);
        this.setHighlighter(new HighlightPainter(Color.blue));
        String pattern = Settings.general().getPattern();
        dateFormat = new SimpleDateFormat(pattern);
        detail = new DetailState(null);
        pageCount = 0;

        // The heading comes from the first row's terms only; the other rows are assumed to carry
        // the same search. Terms must be Strings or Dates, since anything else fails the Date
        // cast.
        Vector vector = records.get(0).getTerms();
        StringBuffer heading = new StringBuffer();

        Iterator it = vector.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            // String terms are joined with a trailing space each. For terms "red" and "car" the
            // buffer holds "red car " until the trim below.
            if (obj instanceof String) {
                heading.append((String)obj);
                heading.append(" ");
            }
            else {
                // A Date term forces mode 4, so a search with a date always opens grouped by date
                // column, whatever mode the request asked for.
                obj = (Date)obj;
                heading.append(dateFormat.format(obj));
                viewMode = 4;
            }
        }

        this.heading = heading.toString().trim();

        this.addHyperlinkListener(this);

        // Both branches call a render method that replaces the whole document; only one layout is
        // built per call.
        if (PrintContext.isCompact()) {
            renderTableView(viewMode);
        }
        else {
            renderListView(viewMode);
        }
    }

    /**
     * Re-renders in place from a new request without rebuilding the editor kit, listeners, date
     * format, heading or DetailState. Both render methods return true on every path, so the result
     * is always true.
     */
    public boolean reload(ViewRequest request) {
        pageNumber = request.getPageNumber();
        groupColumn = request.getGroupColumn();
        records = request.getRecords();
        // Cleared so the field-options builder recomputes the row count for the new filter instead
        // of inheriting the old one.
        pageCount = 0;

        if (PrintContext.isCompact()) {
            return renderTableView(request.getViewMode());
        }
        else {
            return renderListView(request.getViewMode());
        }
    }

    /**
     * Builds the whole table-layout document: header and total row count, the search heading, the
     * field options, recent searches, up to ten qualifying rows, and the paging bar. The editor
     * text is then replaced and the caret moved to the top. buildFieldOptions runs before the row
     * loop because it may change viewMode and sets pageCount and groupColumn, which the loop and
     * buildPagingBar read.
     */
    private boolean renderTableView(int preferredView) {
        itemIndex = 0;
        viewMode = preferredView;
        Iterator it = records.iterator();
        StringBuffer text = new StringBuffer();
        boolean requireSpace = true;
        int count = 0, offset = 0;

        // Rows before the page are skipped. For page 3 the offset is 20, so qualifying rows 21 to
        // 30 are written.
        offset = (pageNumber - 1) * 10;

        text.append(documentHeader());
        text.append(TEXT[17]);
        text.append(TEXT[109]);
        text.append(Localizer.getText(TEXT[74]));
        text.append(TEXT[115]);
        text.append(records.size() + "\n");
        text.append(TEXT[38]);
        text.append(TEXT[116]);
        text.append(Localizer.getText(TEXT[93])).append(" ");
        text.append(TEXT[117]).append(heading).append(TEXT[106]);
        text.append(TEXT[105]);

        // Must stay ahead of the row loop; it may move viewMode from an empty mode to the next one
        // and pick groupColumn for mode 3.
        text.append(buildFieldOptions());
        
        // Recent searches become links with the TEXT[53] prefix, which handleLink treats as "run
        // this search again".
        StringBuffer history = new StringBuffer(TEXT[91]);
        history.append(TEXT[119]);
        history.append(TEXT[13]);
        history.append(TEXT[99]);
        history.append(TEXT[100]);
        
        // A null history list just leaves the recent-search block empty.
        LinkedList vector = PrintContext.history().getMRUSearches();
        if (null != vector) {
            Iterator itDebug = vector.iterator();
            while (itDebug.hasNext()) {
                String item = (String) itDebug.next();
                // Null and empty entries are skipped so no empty links appear.
                if (null != item && item.length() > 0) {
                    history.append(TEXT[113]);
                    history.append(TEXT[53]);
                    history.append("");
                    history.append(item);
                    history.append(TEXT[9]);
                    // Only the first 15 characters are shown as the caption; the full search is
                    // kept as the link value. A 20-character search therefore shows its first 15
                    // characters.
                    history.append(item.substring(0, Math.min(15, item.length())));
                    history.append(TEXT[111]);
                }
            }
        }
        history.append(TEXT[107]);
        text.append(history);

        text.append(TEXT[112]);
        text.append(TEXT[118]);

        // count numbers only the rows that pass the current mode's filter, so the page window is
        // taken over qualifying rows, not over all records.
        while (it.hasNext()) {
            ResultRow resultRow = (ResultRow) it.next();
            ResultItem resultItem = resultRow.getItem();

            // viewMode here is the value buildFieldOptions may have adjusted, not necessarily the
            // one passed in.
            switch (viewMode) {
                case 0:
                    // Mode 0 takes Listener items; formatAlphaRow casts the item to
                    // SteelJResource, so such items must be both.
                    if ((Object) resultItem instanceof Listener) {
                        count++;
                        if (count > offset && count <= (offset + 10)) {
                            // requireSpace starts true and is cleared by the first row written, so
                            // the TEXT[114] separator goes only between rows, never before the
                            // first.
                            if (!requireSpace) {
                                text.append(TEXT[114]);
                                requireSpace = false;
                            }
                            else {
                                requireSpace = false;
                            }

                            text.append(formatAlphaRow(resultRow));
                        }
                    }
                    break;

                case 1:
                    if ((Object) resultItem instanceof Account) {
                        // Mode 1 keeps account rows whose first key is 1; rows of the same account
                        // under other keys are counted elsewhere.
                        if (resultRow.getKeys()[0] == 1) {
                            count++;

                            if (count > offset && count <= (offset + 10)) {
                                if (!requireSpace) {
                                    text.append(TEXT[114]);
                                    requireSpace = false;
                                }
                                else {
                                    requireSpace = false;
                                }

                                text.append(formatDetailRow(resultRow));
                            }
                        }
                    }
                    break;

                case 2:
                    if ((Object) resultItem instanceof Account) {
                        // Mode 2 keeps account rows whose first key is 184.
                        if (resultRow.getKeys()[0] == 184) {
                            count++;

                            if (count > offset && count <= (offset + 10)) {
                                if (!requireSpace) {
                                    text.append(TEXT[114]);
                                    requireSpace = false;
                                }
                                else {
                                    requireSpace = false;
                                }

                                text.append(formatDetailWithCode(resultRow));
                            }
                        }
                    }
                    break;

                case 3:
                    if ((Object) resultItem instanceof Account) {
                        // Modes 3 and 4 keep only rows whose first key is the chosen groupColumn.
                        if (resultRow.getKeys()[0] == groupColumn) {
                            // Column 181 must hold an Integer; it decides whether this row starts
                            // a new group.
                            Integer key = (Integer)((Account)(Object)resultItem).get(181);

                            count++;
                            if (count > offset && count <= (offset + 10)) {
                                if (!requireSpace) {
                                    text.append(TEXT[114]);
                                    requireSpace = false;
                                }
                                else {
                                    requireSpace = false;
                                }

                                // When the previous written row had the same column-181 value, the
                                // header is left out and only the cell is appended.
                                text.append(formatRowWithHeader(resultRow, Objects.equals(lastGroupValue, key)));
                                lastGroupValue = key;
                            }
                        }
                    }
                    break;

                case 4:
                    if ((Object) resultItem instanceof Account) {
                        if (resultRow.getKeys()[0] == groupColumn) {
                            count++;
                            if (count > offset && count <= (offset + 10)) {
                                // The TEXT[114] separator is written before every row but the
                                // first on the page, as in the other modes.
                                if (!requireSpace) {
                                    text.append(TEXT[114]);
                                }
                                else {
                                    requireSpace = false;
                                }

                                text.append(formatRowDetailed(resultRow));
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        boolean result = false;
        text.append(TEXT[110]);
        // buildPagingBar reads pageCount, which buildFieldOptions set earlier in this pass.
        text.append(buildPagingBar());
        text.append(TEXT[108]);
        this.setText(text.toString());
        this.setCaretPosition(0);
        this.setVisible(true);

        // Reset so the first mode-3 row of the next render starts a new group unless its value is
        // -1.
        lastGroupValue = -1;
        // When the text read back from the pane differs from the markup just built, a new
        // PageHistory is made from the document's links; otherwise the existing navigator records
        // this pane.
        result = getText().equals(text.toString());
        if (!result) {
            setupNavigator();
            return true;
        }
        navigator.record(this);

        return true;
    }

    /**
     * List-layout counterpart of renderTableView. It uses the same filter and ten-row window, with
     * buildFieldOptionsPlain before the rows and buildPagingFooter plus the recent-search list
     * after them. It returns true on every path.
     */
    private boolean renderListView(int preferredView) {
        itemIndex = 0;
        viewMode = preferredView;
        Iterator it = records.iterator();
        StringBuffer text = new StringBuffer();
        int count = 0, offset = 0;
        
        // Same window as the table layout: page 2 writes qualifying rows 11 to 20.
        offset = (pageNumber - 1) * 10;
        text.append(listHeader());

        // Must run before the loop for the same reason as in the table layout: it may change
        // viewMode and sets pageCount and groupColumn.
        text.append(buildFieldOptionsPlain());
        text.append(TEXT[82]);
        text.append(TEXT[80]);
        text.append(Localizer.getText(TEXT[93])).append(" ").append(TEXT[83]).append(heading).append(TEXT[92]).append(TEXT[91]);

        // Separators between items come from itemIndex inside the formatters, not from a flag
        // here.
        while (it.hasNext()) {
            ResultRow resultRow = (ResultRow)it.next();
            ResultItem resultItem = resultRow.getItem();

            switch (viewMode) {

                case 0:
                    if ((Object) resultItem instanceof Listener) {
                        count++;
                        if (count > offset && count <= (offset + 10)) {
                            text.append(formatAlphaRowLink(resultRow));
                        }
                    }
                    break;

                case 1:
                    if ((Object) resultItem instanceof Account) {
                        if (resultRow.getKeys()[0] == 1) {
                            count++;

                            if (count > offset && count <= (offset + 10)) {
                                text.append(formatRowTriple(resultRow));
                            }
                        }
                    }
                    break;

                case 2:
                    if ((Object) resultItem instanceof Account) {
                        if (resultRow.getKeys()[0] == 184) {
                            count++;

                            if (count > offset && count <= (offset + 10)) {
                                text.append(formatRowWithCode(resultRow));
                            }
                        }
                    }
                    break;

                case 3:
                    if ((Object) resultItem instanceof Account) {
                        if (resultRow.getKeys()[0] == groupColumn) {
                            Integer key = (Integer)((Account)(Object)resultItem).get(181);

                            count++;
                            if (count > offset && count <= (offset + 10)) {
                                // As in the table layout, an unchanged column-181 value omits the
                                // cell link, so only the field row is added.
                                text.append(formatCellWithHeader(resultRow, Objects.equals(lastGroupValue, key)));
                                lastGroupValue = key;
                            }
                        }
                    }
                    break;

                case 4:
                    if ((Object) resultItem instanceof Account) {
                        if (resultRow.getKeys()[0] == groupColumn) {
                            count++;
                            if (count > offset && count <= (offset + 10)) {
                                text.append(formatRowPair(resultRow));
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        // buildPagingFooter reads the pageCount that buildFieldOptionsPlain set at the start of
        // this pass.
        text.append(buildPagingFooter());
        text.append(TEXT[87]);
        text.append(TEXT[82]);

        StringBuffer history = new StringBuffer(TEXT[89]);
        // Each non-empty recent search becomes one TEXT[53] link on its own line, captioned with
        // at most its first 15 characters.
        LinkedList vector = PrintContext.history().getMRUSearches();

        if (null != vector) {
            Iterator itDebug = vector.iterator();
            while (itDebug.hasNext()) {
                String item = (String) itDebug.next();
                if (null != item && item.length() > 0) {
                    history.append(TEXT[88]);
                    history.append(formatLink(item.substring(0, Math.min(15, item.length())), TEXT[53], item));
                    history.append("\n");
                }
            }
        }
        history.append(TEXT[86]);
        history.append(TEXT[87]);
        text.append(history);
        text.append(TEXT[85]);
        text.append(TEXT[84]);
        text.append(TEXT[90]);
        text.append(TEXT[81]);
        this.setText(text.toString());
        this.setCaretPosition(0);
        this.setVisible(true);

        lastGroupValue = -1;
        // As in renderTableView, a differing read-back rebuilds the navigator and an equal one
        // only records the pane.
        boolean result = getText().equals(text.toString());

        if (!result) {
            setupNavigator();
            return true;
        }
        navigator.record(this);

        return true;
    }

    /**
     * Collects the document's links into a new PageHistory. When there is at least one link, it
     * attaches the pane at link 0 so Enter and the arrow keys start from the first link.
     */
    private void setupNavigator() {
        Vector list = LinkCollector.collect((HTMLDocument) getDocument());
        navigator = new PageHistory(list);
        if (list.size() > 0) {
            navigator.attach((JEditorPane) this, 0);
        }
    }
    
    /**
     * Builds the table-layout paging bar with first, previous, next and last cells around a
     * row-range text. First and previous become TEXT[43] links only past page 1; next and last
     * only before the final page. With 23 rows on page 3 the range reads 21, 23, 23, first links
     * to 1, previous to 2, and next and last stay plain text.
     */
    private String buildPagingBar() {
        // Local page count from the row count: 23 rows give (22 / 10) + 1 = 3 pages. With 0 rows,
        // integer division of -1 by 10 gives 0, so the count is 1. This local value shadows the
        // field for the next and last checks below.
        int pageCount = (this.pageCount - 1) / 10 + 1;
        StringBuffer buffer = new StringBuffer();

        buffer.append(TEXT[41]);
        buffer.append(TEXT[17]);
        buffer.append(TEXT[40]);

        buffer.append(TEXT[39]);
        buffer.append(TEXT[19]);
        buffer.append(TEXT[23]);
        buffer.append(TEXT[17]);
        buffer.append(TEXT[28]);
        String firstLink = Localizer.getText(TEXT[18]);

        // Each cell gets one of two markup pieces depending on whether the link is active, so the
        // inactive caption stays plain text.
        if (pageNumber > 1) {
            buffer.append(TEXT[20]);
            firstLink = formatLink(firstLink, TEXT[43], String.valueOf(1));
        }
        else {
            buffer.append(TEXT[34]);
        }

        buffer.append(firstLink);
        buffer.append(TEXT[38]);
        buffer.append(TEXT[28]);
        buffer.append(TEXT[30]);
        buffer.append(TEXT[21]);
        buffer.append(TEXT[35]);
        buffer.append(TEXT[38]);
        buffer.append(TEXT[33]);

        buffer.append(TEXT[24]);
        buffer.append(TEXT[19]);
        buffer.append(TEXT[23]);
        buffer.append(TEXT[17]);
        buffer.append(TEXT[28]);
        buffer.append(TEXT[20]);
        String prevLink = TEXT[27] + Localizer.getText(TEXT[36]);
        if (pageNumber > 1) {
            buffer.append(TEXT[20]);
            prevLink = formatLink(prevLink, TEXT[43], String.valueOf(this.pageNumber - 1));
        }
        else {
            buffer.append(TEXT[34]);
        }

        buffer.append(prevLink);
        buffer.append(TEXT[38]);
        buffer.append(TEXT[28]);
        buffer.append(TEXT[30]);
        buffer.append(TEXT[21]);
        buffer.append(TEXT[35]);
        buffer.append(TEXT[38]);
        buffer.append(TEXT[33]);

        buffer.append(TEXT[42]);
        buffer.append(Localizer.getText(TEXT[22]));
        buffer.append(TEXT[25]);

        // First row number of the page: page 3 starts at (3 - 1) * 10 + 1 = 21.
        buffer.append(String.valueOf((this.pageNumber - 1) * 10 + 1));
        buffer.append(TEXT[25]);

        buffer.append(Localizer.getText(TEXT[32]));
        buffer.append(TEXT[25]);
        // The last row is clamped to the row count, so page 3 of 23 rows ends at 23, not 30.
        buffer.append(String.valueOf(Math.min(this.pageNumber * 10, this.pageCount)));
        buffer.append(TEXT[25]);

        buffer.append(Localizer.getText(TEXT[31]));
        buffer.append(TEXT[25]);
        buffer.append(String.valueOf(this.pageCount));
        buffer.append(TEXT[25]);
        buffer.append(TEXT[25]);
        buffer.append(TEXT[33]);

        buffer.append(TEXT[24]);
        buffer.append(TEXT[19]);
        buffer.append(TEXT[23]);
        buffer.append(TEXT[17]);
        buffer.append(TEXT[28]);
        buffer.append(TEXT[20]);
        String nextLink = Localizer.getText(TEXT[26]) + TEXT[37];

        // Compares with the local page count, not the row-count field, so the last page has no
        // next link.
        if (pageNumber < pageCount) {
            buffer.append(TEXT[20]);
            nextLink = formatLink(nextLink, TEXT[43], String.valueOf(pageNumber + 1));
        }
        else {
            buffer.append(TEXT[34]);
        }

        buffer.append(nextLink);
        buffer.append(TEXT[38]);
        buffer.append(TEXT[28]);
        buffer.append(TEXT[30]);
        buffer.append(TEXT[21]);
        buffer.append(TEXT[35]);
        buffer.append(TEXT[38]);
        buffer.append(TEXT[33]);

        buffer.append(TEXT[24]);
        buffer.append(TEXT[19]);
        buffer.append(TEXT[23]);
        buffer.append(TEXT[17]);
        buffer.append(TEXT[28]);
        String lastLink = Localizer.getText(TEXT[29]);
        if (pageNumber < pageCount) {
            lastLink = formatLink(lastLink, TEXT[43], String.valueOf(pageCount));
            buffer.append(TEXT[20]);
        }
        else {
            buffer.append(TEXT[34]);
        }
        buffer.append(lastLink);
        buffer.append(TEXT[38]);
        buffer.append(TEXT[28]);
        buffer.append(TEXT[30]);
        buffer.append(TEXT[21]);
        buffer.append(TEXT[35]);
        buffer.append(TEXT[38]);
        buffer.append(TEXT[40]);
        buffer.append(TEXT[30]);
        buffer.append(TEXT[21]);

        return buffer.toString();
    }

    /**
     * Compact paging text for the list layout: the row range and total, then first, previous, next
     * and last separated by TEXT[6]. The rules for when each is a link are the same as in
     * buildPagingBar.
     */
    private String buildPagingFooter() {
        // Same page arithmetic as the bar: 23 rows give 3 pages, and 0 rows still give 1.
        int pageCount = (this.pageCount - 1) / 10 + 1;
        StringBuffer buffer = new StringBuffer();

        buffer.append(TEXT[78]);
        buffer.append(Localizer.getText(TEXT[22]));
        buffer.append(" ");

        buffer.append(String.valueOf((this.pageNumber - 1) * 10 + 1));
        buffer.append(" ");

        buffer.append(Localizer.getText(TEXT[32]));
        buffer.append(" ");
        buffer.append(String.valueOf(Math.min(this.pageNumber * 10, this.pageCount)));
        buffer.append(" ");

        buffer.append(Localizer.getText(TEXT[31]));
        buffer.append(" ");
        buffer.append(String.valueOf(this.pageCount));
        buffer.append(TEXT[45]);

        // Inactive entries are written as their plain localized caption so the four positions
        // always appear.
        String firstLink = Localizer.getText(TEXT[18]);
        if (pageNumber > 1) {
            firstLink = formatLink(firstLink, TEXT[43], String.valueOf(1));
        }
        buffer.append(firstLink);
        buffer.append(TEXT[6]);

        String prevLink  = Localizer.getText(TEXT[36]);
        if (pageNumber > 1) {
            prevLink = formatLink(prevLink, TEXT[43], String.valueOf(this.pageNumber - 1));
        }
        buffer.append(prevLink);
        buffer.append(TEXT[6]);

        String nextLink = Localizer.getText(TEXT[26]);
        if (pageNumber < pageCount) {
            nextLink = formatLink(nextLink, TEXT[43], String.valueOf(pageNumber + 1));
        }
        buffer.append(nextLink);
        buffer.append(TEXT[6]);

        String lastLink = Localizer.getText(TEXT[29]);
        if (pageNumber < pageCount) {
            lastLink = formatLink(lastLink, TEXT[43], String.valueOf(pageCount));
        }
        buffer.append(lastLink);
        buffer.append(TEXT[79]);

        return buffer.toString();
    }

    /**
     * Fixed opening markup for the table layout.
     */
    private String documentHeader() {
        return TEXT[50];
    }

    /**
     * Fixed opening markup for the list layout.
     */
    private String listHeader() {
        return TEXT[8];
    }
    
    /**
     * Counts rows per first key and writes one entry per key with rows, carrying the column
     * number, a label and the count. It then settles viewMode, pageCount and groupColumn for the
     * render that called it. Non-date modes list keys 6, 1, 184 and columns 150 to 178; mode 4
     * lists the date columns as TEXT[52] links.
     */
    private String buildFieldOptions() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(TEXT[17]);
        buffer.append(TEXT[98]);
        buffer.append(TEXT[80]);
        buffer.append(TEXT[95]);

        // A fresh map each call, so counts never carry over from an earlier record set.
        columnCounts = new HashMap<Integer, Integer>();
        Integer value, one = 1;

        // Only the first key of each row is counted. For rows keyed 1, 1, 184 and 6 the map
        // becomes {1=2, 184=1, 6=1}, and a key never maps to less than 1.
        Iterator tableIt = records.iterator();
        while (tableIt.hasNext()) {
            ResultRow resultRow = (ResultRow)tableIt.next();

            Integer key = resultRow.getKeys()[0];

            if (columnCounts.containsKey(key)) {
                value = columnCounts.get(key);
                columnCounts.put(key, value.intValue() + 1);
            }
            else {
                columnCounts.put(key, one);
            }
        }
        buffer.append(TEXT[91]);
        buffer.append(TEXT[103]);
        buffer.append(TEXT[13]);
        buffer.append(TEXT[99]);
        buffer.append(TEXT[100]);

        // The model supplies display names for the numbered columns listed below.
        DataModel te = PrintContext.getMainController().getModel();
        
        // Any mode other than 4 goes through the non-date cascade; mode 4 lists date columns
        // instead.
        if (4 != viewMode) {
            value = columnCounts.get(new Integer(6));
            if (null != value && value.intValue() > 0) {
                if (0 == viewMode) {
                    // pageCount takes the count of the key that belongs to the current mode, so
                    // paging reflects only the rows the loop will show.
                    pageCount = value.intValue();
                }

                buffer.append(TEXT[101]);
                buffer.append(String.valueOf(6));
                buffer.append(TEXT[9]);
                buffer.append(Localizer.getText(TEXT[59]));
                buffer.append(TEXT[94]);
                buffer.append(value);
                buffer.append(TEXT[97]);
            }
            else if (viewMode == 0) {
                // With no key-6 rows, mode 0 falls to mode 1. The following blocks can cascade
                // further in one pass: with no key-6 rows and five key-1 rows, the mode becomes 1
                // here and pageCount 5 in the next block.
                viewMode = 1;
            }

            value = columnCounts.get(new Integer(1));
            if (null != value && value.intValue() > 0) {
                if (1 == viewMode) {
                    pageCount = value.intValue();
                }

                buffer.append(TEXT[101]);
                buffer.append(String.valueOf(1));
                buffer.append(TEXT[9]);
                buffer.append(Localizer.getText(TEXT[72]));
                buffer.append(TEXT[94]);
                buffer.append(value);
                buffer.append(TEXT[97]);
            }
            else if (viewMode == 1) {
                viewMode = 2;
            }

            value = columnCounts.get(new Integer(184));
            if (null != value && value.intValue() > 0) {
                if (2 == viewMode) {
                    pageCount = value.intValue();
                }

                buffer.append(TEXT[101]);
                buffer.append(String.valueOf(184));
                buffer.append(TEXT[9]);
                buffer.append(Localizer.getText(TEXT[46]));
                buffer.append(TEXT[102]);
                buffer.append(value);
                buffer.append(TEXT[97]);
            }
            else if (viewMode == 2) {
                viewMode = 3;
            }

            // Columns 150 through 178 are listed as links whose value is the column number. In
            // mode 3, pageCount is overwritten by each column with rows, so it ends as the count
            // of the last such column.
            for (int i = 150; i < 179; i++) {
                value = columnCounts.get(new Integer(i));
                if (null != value && value.intValue() > 0) {
                    if (3 == viewMode) {
                        pageCount = value.intValue();
                    }

                    buffer.append(TEXT[68]);
                    buffer.append(TEXT[64]);
                    buffer.append(formatLink(te.getColumnName(i), TEXT[52], String.valueOf(i)));
                    buffer.append(TEXT[69]);
                    buffer.append(value);
                    buffer.append(TEXT[66]);
                }
            }

            // The same fallbacks are checked again after all entries are written, so viewMode ends
            // on a mode whose key has rows whenever one of keys 6, 1 or 184 has any.
            if (viewMode == 0) {
                value = columnCounts.get(new Integer(6));
                if (null == value || value.intValue() < 1) {
                    viewMode = 1;
                }
            }
            if (viewMode == 1) {
                value = columnCounts.get(new Integer(1));
                if (null == value || value.intValue() < 1) {
                    viewMode = 2;
                }
            }
            if (viewMode == 2) {
                value = columnCounts.get(new Integer(184));
                if (null == value || value.intValue() < 1) {
                    viewMode = 3;
                }
            }
            // Group by the first custom column that has matches
            if (viewMode == 3) {
                // The lowest column in 150 to 178 with rows becomes groupColumn, replacing any
                // column the request carried.
                for (int i = 150; i < 179; i++) {
                    value = columnCounts.get(new Integer(i));
                    if (null != value && value.intValue() > 0) {
                        groupColumn = i;
                        break;
                    }
                }
            }
        }
        else {
            // Date columns are listed in a fixed order: 2, 17, 22, 131, then 39 to 48, 140 to 149
            // and 62 to 71. Key 2 always sets pageCount when it has rows; each later column sets
            // it only while it is still 0.
            value = columnCounts.get(new Integer(2));
            if (null != value && value.intValue() > 0) {
                pageCount = value.intValue();

                buffer.append(TEXT[75]);
                buffer.append(formatLink(Localizer.getText(TEXT[70]), TEXT[52], String.valueOf(2)));
                buffer.append(TEXT[69]);
                buffer.append(value);
                buffer.append(TEXT[66]);
            }

            value = columnCounts.get(new Integer(17));
            if (null != value && value.intValue() > 0) {
                if (0 == pageCount) {
                    pageCount = value.intValue();
                }

                buffer.append(TEXT[75]);
                buffer.append(formatLink(Localizer.getText(TEXT[65]), TEXT[52], String.valueOf(17)));
                buffer.append(TEXT[69]);
                buffer.append(value);
                buffer.append(TEXT[66]);
            }

            value = columnCounts.get(new Integer(22));
            if (null != value && value.intValue() > 0) {
                if (0 == pageCount) {
                    pageCount = value.intValue();
                }

                buffer.append(TEXT[75]);
                buffer.append(formatLink(Localizer.getText(TEXT[76]), TEXT[52], String.valueOf(22)));
                buffer.append(TEXT[69]);
                buffer.append(value);
                buffer.append(TEXT[66]);
            }

            value = columnCounts.get(new Integer(131));
            if (null != value && value.intValue() > 0) {
                if (0 == pageCount) {
                    pageCount = value.intValue();
                }

                buffer.append(TEXT[75]);
                buffer.append(formatLink(Localizer.getText(TEXT[71]), TEXT[52], String.valueOf(131)));
                buffer.append(TEXT[69]);
                buffer.append(value);
                buffer.append(TEXT[66]);
            }

            // Ranged date columns take their display names from the model rather than from
            // localized keys.
            for (int i = 39; i <= 48; i++) {
                value = columnCounts.get(new Integer(i));
                if (null != value && value.intValue() > 0) {
                    if (0 == pageCount) {
                        pageCount = value.intValue();
                    }

                    buffer.append(TEXT[75]);
                    buffer.append(formatLink(te.getColumnName(i), TEXT[52], String.valueOf(i)));
                    buffer.append(TEXT[69]);
                    buffer.append(value);
                    buffer.append(TEXT[66]);
                }
            }

            for (int i = 140; i <= 149; i++) {
                value = columnCounts.get(new Integer(i));
                if (null != value && value.intValue() > 0) {
                    if (0 == pageCount) {
                        pageCount = value.intValue();
                    }

                    buffer.append(TEXT[75]);
                    buffer.append(formatLink(te.getColumnName(i), TEXT[52], String.valueOf(i)));
                    buffer.append(TEXT[69]);
                    buffer.append(value);
                    buffer.append(TEXT[66]);
                }
            }

            for (int i = 62; i <= 71; i++) {
                value = columnCounts.get(new Integer(i));
                if (null != value && value.intValue() > 0) {
                    if (0 == pageCount) {
                        pageCount = value.intValue();
                    }

                    buffer.append(TEXT[75]);
                    buffer.append(formatLink(te.getColumnName(i), TEXT[52], String.valueOf(i)));
                    buffer.append(TEXT[69]);
                    buffer.append(value);
                    buffer.append(TEXT[66]);
                }
            }

            if (viewMode == 0) {
                value = columnCounts.get(new Integer(6));
                if (null == value || value.intValue() < 1) {
                    viewMode = 1;
                }
            }
            // Without a requested column, the first date column with rows in the listing order
            // becomes the group, so a date search lands on a populated column.
            if (-1 == groupColumn) {
                groupColumn = firstDateColumn();
            }
            // The final pageCount is the count of groupColumn, overriding the provisional values
            // above; a column with no rows gives 0.
            Integer listed = columnCounts.get(new Integer(groupColumn));
            pageCount = (null != listed) ? listed.intValue() : 0;
        }

        buffer.append(TEXT[96]);

        return buffer.toString();
    }

    /**
     * List-layout version of buildFieldOptions, with the same counting, mode fallbacks and
     * pageCount and groupColumn rules. It starts with the total record count, and keys 6, 1 and
     * 184 are written as TEXT[52] links like the other columns.
     */
    private String buildFieldOptionsPlain() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(TEXT[67]);
        buffer.append(TEXT[77]);
        buffer.append(Localizer.getText(TEXT[74]));
        buffer.append(TEXT[25]);
        buffer.append(records.size()) ;
        buffer.append(TEXT[73]);

        // Rebuilt here rather than reused from the table layout, so switching layouts never reads
        // stale counts.
        columnCounts = new HashMap<Integer, Integer>();
        Integer value, one = 1;

        Iterator tableIt = records.iterator();
        while (tableIt.hasNext()) {
            ResultRow resultRow = (ResultRow)tableIt.next();

            Integer key = resultRow.getKeys()[0];

            if (columnCounts.containsKey(key)) {
                value = columnCounts.get(key);
                columnCounts.put(key, value.intValue() + 1);
            }
            else {
                columnCounts.put(key, one);
            }
        }

        buffer.append(TEXT[63]);

        DataModel te = PrintContext.getMainController().getModel();
        
        // Mode 4 again takes the date-column branch; every other mode takes the cascade from 0
        // through 3.
        if (4 != viewMode) {
            value = columnCounts.get(new Integer(6));
            if (null != value && value.intValue() > 0) {
                if (0 == viewMode) {
                    pageCount = value.intValue();
                }

                // These links carry the column number as their value; handleLink maps 6 back to
                // mode 0.
                buffer.append(TEXT[75]);
                buffer.append(formatLink(Localizer.getText(TEXT[59]), TEXT[52], String.valueOf(6)));
                buffer.append(TEXT[69]);
                buffer.append(value);
                buffer.append(TEXT[66]);
            }
            else if (viewMode == 0) {
                viewMode = 1;
            }

            value = columnCounts.get(new Integer(1));
            if (null != value && value.intValue() > 0) {
                if (1 == viewMode) {
                    pageCount = value.intValue();
                }

                buffer.append(TEXT[75]);
                buffer.append(formatLink(Localizer.getText(TEXT[72]), TEXT[52], String.valueOf(1)));
                buffer.append(TEXT[69]);
                buffer.append(value);
                buffer.append(TEXT[66]);
            }
            else if (viewMode == 1) {
                viewMode = 2;
            }

            value = columnCounts.get(new Integer(184));
            if (null != value && value.intValue() > 0) {
                if (2 == viewMode) {
                    pageCount = value.intValue();
                }

                buffer.append(TEXT[75]);
                buffer.append(formatLink(Localizer.getText(TEXT[46]), TEXT[52], String.valueOf(184)));
                buffer.append(TEXT[69]);
                buffer.append(value);
                buffer.append(TEXT[66]);
            }
            else if (viewMode == 2) {
                viewMode = 3;
            }

            for (int i = 150; i < 179; i++) {
                value = columnCounts.get(new Integer(i));
                if (null != value && value.intValue() > 0) {
                    if (3 == viewMode) {
                        pageCount = value.intValue();
                    }

                    buffer.append(TEXT[68]);
                    buffer.append(TEXT[64]);
                    buffer.append(formatLink(te.getColumnName(i), TEXT[52], String.valueOf(i)));
                    buffer.append(TEXT[69]);
                    buffer.append(value);
                    buffer.append(TEXT[66]);
                }
            }

            if (viewMode == 0) {
                value = columnCounts.get(new Integer(6));
                if (null == value || value.intValue() < 1) {
                    viewMode = 1;
                }
            }
            if (viewMode == 1) {
                value = columnCounts.get(new Integer(1));
                if (null == value || value.intValue() < 1) {
                    viewMode = 2;
                }
            }
            if (viewMode == 2) {
                value = columnCounts.get(new Integer(184));
                if (null == value || value.intValue() < 1) {
                    viewMode = 3;
                }
            }
            // Group by the first custom column that has matches
            if (viewMode == 3) {
                for (int i = 150; i < 179; i++) {
                    value = columnCounts.get(new Integer(i));
                    if (null != value && value.intValue() > 0) {
                        groupColumn = i;
                        break;
                    }
                }
            }
        }
        else {
            // Date branch identical to the table layout's: key 2 fixes pageCount first, later
            // columns only fill it while it is 0, and the group's count wins at the end.
            value = columnCounts.get(new Integer(2));
            if (null != value && value.intValue() > 0) {
                pageCount = value.intValue();

                buffer.append(TEXT[75]);
                buffer.append(formatLink(Localizer.getText(TEXT[70]), TEXT[52], String.valueOf(2)));
                buffer.append(TEXT[69]);
                buffer.append(value);
                buffer.append(TEXT[66]);
            }

            value = columnCounts.get(new Integer(17));
            if (null != value && value.intValue() > 0) {
                if (0 == pageCount) {
                    pageCount = value.intValue();
                }

                buffer.append(TEXT[75]);
                buffer.append(formatLink(Localizer.getText(TEXT[65]), TEXT[52], String.valueOf(17)));
                buffer.append(TEXT[69]);
                buffer.append(value);
                buffer.append(TEXT[66]);
            }

            value = columnCounts.get(new Integer(22));
            if (null != value && value.intValue() > 0) {
                if (0 == pageCount) {
                    pageCount = value.intValue();
                }

                buffer.append(TEXT[75]);
                buffer.append(formatLink(Localizer.getText(TEXT[76]), TEXT[52], String.valueOf(22)));
                buffer.append(TEXT[69]);
                buffer.append(value);
                buffer.append(TEXT[66]);
            }

            value = columnCounts.get(new Integer(131));
            if (null != value && value.intValue() > 0) {
                if (0 == pageCount) {
                    pageCount = value.intValue();
                }

                buffer.append(TEXT[75]);
                buffer.append(formatLink(Localizer.getText(TEXT[71]), TEXT[52], String.valueOf(131)));
                buffer.append(TEXT[69]);
                buffer.append(value);
                buffer.append(TEXT[66]);
            }

            for (int i = 39; i <= 48; i++) {
                value = columnCounts.get(new Integer(i));
                if (null != value && value.intValue() > 0) {
                    if (0 == pageCount) {
                        pageCount = value.intValue();
                    }

                    buffer.append(TEXT[75]);
                    buffer.append(formatLink(te.getColumnName(i), TEXT[52], String.valueOf(i)));
                    buffer.append(TEXT[69]);
                    buffer.append(value);
                    buffer.append(TEXT[66]);
                }
            }

            for (int i = 140; i <= 149; i++) {
                value = columnCounts.get(new Integer(i));
                if (null != value && value.intValue() > 0) {
                    if (0 == pageCount) {
                        pageCount = value.intValue();
                    }

                    buffer.append(TEXT[75]);
                    buffer.append(formatLink(te.getColumnName(i), TEXT[52], String.valueOf(i)));
                    buffer.append(TEXT[69]);
                    buffer.append(value);
                    buffer.append(TEXT[66]);
                }
            }

            for (int i = 62; i <= 71; i++) {
                value = columnCounts.get(new Integer(i));
                if (null != value && value.intValue() > 0) {
                    if (0 == pageCount) {
                        pageCount = value.intValue();
                    }

                    buffer.append(TEXT[75]);
                    buffer.append(formatLink(te.getColumnName(i), TEXT[52], String.valueOf(i)));
                    buffer.append(TEXT[69]);
                    buffer.append(value);
                    buffer.append(TEXT[66]);
                }
            }

            if (viewMode == 0) {
                value = columnCounts.get(new Integer(6));
                if (null == value || value.intValue() < 1) {
                    viewMode = 1;
                }
            }
            // Falls back to the first populated date column when no group was requested.
            if (-1 == groupColumn) {
                groupColumn = firstDateColumn();
            }
            Integer listed = columnCounts.get(new Integer(groupColumn));
            pageCount = (null != listed) ? listed.intValue() : 0;
        }

        buffer.append(TEXT[38]);

        return buffer.toString();
    }

    // First date column with hits, in the order of the date links; -1 when none
    private int firstDateColumn() {
        // Paired arrays give inclusive ranges in listing order; a single column has equal ends.
        // For counts {45=3, 140=1}, columns 2, 17, 22 and 131 are absent, so 45 from the 39 to 48
        // range is returned. Any key in columnCounts has at least one row, so presence is enough.
        int[] firstColumns = {2, 17, 22, 131, 39, 140, 62};
        int[] lastColumns = {2, 17, 22, 131, 48, 149, 71};
        for (int i = 0; i < firstColumns.length; i++) {
            for (int n = firstColumns[i]; n <= lastColumns[i]; n++) {
                if (null != columnCounts.get(new Integer(n))) {
                    return n;
                }
            }
        }
        return -1;
    }

    /**
     * Table row for a mode-0 item: a TEXT[16] link whose value is the item's unique id and whose
     * caption is the marked title, followed by the escaped title and the number of tasks assigned.
     */
    private String formatAlphaRow(ResultRow row) {
        SteelJResource listener = (SteelJResource)row.getItem();
        String title = listener.getName().trim();
        String text = markTerms(title, row.getTerms());

        StringBuffer buffer = new StringBuffer();
        buffer.append(TEXT[15]);
        buffer.append(TEXT[2]);
        buffer.append(TEXT[16]);
        buffer.append("");
        // The id's string form must parse as an int, because handleLink passes a TEXT[16] value to
        // Integer.valueOf.
        buffer.append(listener.getUniqueId().toString());
        buffer.append(TEXT[5]);
        buffer.append(text);
        buffer.append(TEXT[3]);
        buffer.append(escapeHtml(title));
        buffer.append(" ");
        buffer.append(Localizer.getText(TEXT[12]));
        buffer.append(" ");
        buffer.append(Integer.toString(listener.getNumTasksAssignedTo()));
        buffer.append(" ");
        buffer.append(Localizer.getText(TEXT[14]));
        buffer.append("");
        buffer.append(TEXT[13]);

        return buffer.toString();
    }

    /**
     * Wraps the account header, detail fields and footer link between TEXT[15] and TEXT[13] to
     * make one table row.
     */
    private String formatDetailRow(ResultRow row) {
        Account account = (Account)row.getItem();
        String value = TEXT[15] + formatDetailHeader(row, account);
        value += formatDetailFields(account);
        value += formatDetailFooter(account) + TEXT[13];

        return value;
    }

    /**
     * Account column 1 is the caption and column 10 the link value. handleLink uses that value
     * with findByName to get the account back, so both columns must hold Strings and column 1 must
     * not be null.
     */
    private String formatDetailHeader(ResultRow row, Account account) {
        String name = markTerms(((String)account.get(1)).trim(), row.getTerms());

        StringBuffer buffer = new StringBuffer();
        buffer.append(TEXT[2]);
        buffer.append(TEXT[4]);
        buffer.append("");
        buffer.append((String)account.get(10));
        buffer.append(TEXT[5]);
        buffer.append(name);
        buffer.append(TEXT[3]);

        return buffer.toString();
    }

    /**
     * Footer link with the fixed caption TEXT[10] and the TEXT[11] prefix; handleLink turns it
     * into an action-0 dispatch with suppressEvents raised.
     */
    private String formatDetailFooter(Account account) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(TEXT[2]);
        buffer.append(TEXT[11]);
        buffer.append("");
        buffer.append((String)account.get(10));
        buffer.append(TEXT[9]);
        buffer.append(TEXT[10]);
        buffer.append(TEXT[3]);

        return buffer.toString();
    }

    /**
     * Writes columns 2 and 3 as Dates, column 4 through toString, and column 6 as escaped text. An
     * empty or null column 6 shows the localized TEXT[62] text instead.
     */
    private String formatDetailFields(Account account) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(wrapInTag(Localizer.getText(TEXT[60])));
        buffer.append(TEXT[7]);
        // Columns 2 and 3 must hold Dates; other values fail this cast.
        Date date = (Date)account.get(2);
        buffer.append(dateFormat.format(date));
        buffer.append(TEXT[6]);

        buffer.append(wrapInTag(Localizer.getText(TEXT[58])));
        buffer.append(TEXT[7]);
        date = (Date)account.get(3);
        buffer.append(dateFormat.format(date));
        buffer.append(TEXT[6]);

        buffer.append(wrapInTag(Localizer.getText(TEXT[61])));
        buffer.append(TEXT[7]);
        buffer.append(account.get(4).toString());
        buffer.append(TEXT[45]);

        buffer.append(wrapInTag(Localizer.getText(TEXT[59])));
        buffer.append(TEXT[7]);
        String value = (String)account.get(6);
        if (null == value || value.length() < 1) {
            value = Localizer.getText(TEXT[62]);
        }
        buffer.append(escapeHtml(value));

        return buffer.toString() + TEXT[104];
    }
    
    /**
     * Mode-2 table row: account header, the detail table, then column 184 with the search terms
     * marked. Column 184 must hold a String.
     */
    private String formatDetailWithCode(ResultRow row) {
        Account account = (Account)row.getItem();
        String value = formatDetailHeader(row, account);
        StringBuffer buffer = new StringBuffer(formatDetailTable(account));
        buffer.append(TEXT[45]);
        buffer.append(wrapInTag(Localizer.getText(TEXT[46])));
        buffer.append(TEXT[7]);
        buffer.append(markTerms((String)account.get(184), row.getTerms()));
        return value + buffer;
    }

    /**
     * keysMatch true means the previous row had the same column-181 value, so only the cell is
     * returned and rows of one group stay under one header.
     */
    private String formatRowWithHeader(ResultRow row, boolean keysMatch) {
        Account account = (Account)row.getItem();
        String value = null;
        if (!keysMatch) {
            value = formatDetailHeader(row, account);
        }

        String detail = formatCell(row, account);
        return (null != value ? value : "") + detail;
    }

    /**
     * Labels the cell with the model's name for the row's first key and writes that column's
     * value, escaped and with terms highlighted. The value must be a String.
     */
    private String formatCell(ResultRow row, Account account) {
        StringBuffer buffer = new StringBuffer();
        int key = row.getKeys()[0];
        buffer.append(wrapInTag(PrintContext.getMainController().getModel().getColumnName(key)));
        buffer.append(TEXT[7]);
        buffer.append(highlightTerms((String)account.get(key), row.getTerms()));

        return buffer.toString();
    }

    /**
     * Mode-4 table row: account header followed by the date fields that belong to the row's first
     * key.
     */
    private String formatRowDetailed(ResultRow row) {
        Account account = (Account)row.getItem();
        String value = formatDetailHeader(row, account);
        String detail = formatColumnPair(row, account);
        return value + detail;
    }

    // Returns an empty string for columns that have no date layout
    private String formatColumnPair(ResultRow row, Account account) {
        // Picks up to three labelled values per date key: key 2 with 3 and the TimeSpan in 4, key
        // 17 with 14 and 13, key 22 with 21 and 20, key 131 with 130, and each ranged column
        // alone. For key 131 the third value is empty, so only two pairs are written.
        String name0, name1, name2;
        String value0, value1, value2;
        DataModel te = PrintContext.getMainController().getModel();

        switch (row.getKeys()[0]) {

            case 2:
                name0 = te.getColumnName(2);
                name1 = te.getColumnName(3);
                name2 = te.getColumnName(4);
                value0 = dateFormat.format(account.get(2));
                value1 = dateFormat.format(account.get(3));
                value2 = ((TimeSpan)account.get(4)).toString();
                break;

            case 17:
                name0 = te.getColumnName(17);
                name1 = te.getColumnName(14);
                name2 = te.getColumnName(13);
                value0 = dateFormat.format(account.get(17));
                value1 = dateFormat.format(account.get(14));
                value2 = ((TimeSpan)account.get(13)).toString();
                break;

            case 22:
                name0 = te.getColumnName(22);
                name1 = te.getColumnName(21);
                name2 = te.getColumnName(20);
                value0 = dateFormat.format(account.get(22));
                value1 = dateFormat.format(account.get(21));
                value2 = ((TimeSpan)account.get(20)).toString();
                break;

            case 39: case 40: case 41: case 42: case 43:
            case 44: case 45: case 46: case 47: case 48:
            case 62: case 63: case 64: case 65: case 66:
            case 67: case 68: case 69: case 70: case 71:
            case 140: case 141: case 142: case 143: case 144:
            case 145: case 146: case 147: case 148: case 149:
                name0 = te.getColumnName(row.getKeys()[0]);
                name1 = "";
                name2 = "";
                value0 = dateFormat.format(account.get(row.getKeys()[0]));
                value1 = "";
                value2 = "";
                break;

            case 131:
                name0 = te.getColumnName(131);
                name1 = te.getColumnName(130);
                name2 = "";
                value0 = dateFormat.format(account.get(131));
                value1 = dateFormat.format(account.get(130));
                value2 = "";
                break;

            // Any other key yields an empty string, so the row shows only its header.
            default:
                return "";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(wrapInTag(name0));
        buffer.append(TEXT[7]);
        buffer.append(value0);

        // An empty second or third value means that pair is not part of the key's layout, so it
        // and its separator are left out.
        if (!value1.equals("")) {
            buffer.append(TEXT[6]);
            buffer.append(wrapInTag(name1));
            buffer.append(TEXT[7]);
            buffer.append(value1);
        }

        if (!value2.equals("")) {
            buffer.append(TEXT[6]);
            buffer.append(wrapInTag(name2));
            buffer.append(TEXT[7]);
            buffer.append(value2);
        }

        return buffer.toString();
    }

    /**
     * List item for a mode-0 row: a TEXT[16] link with the highlighted title, then the escaped
     * title and assigned-task count in a group tag 4 block.
     */
    private String formatAlphaRowLink(ResultRow row) {
        SteelJResource listener = (SteelJResource)row.getItem();
        String title = listener.getName().trim();
        String text = highlightTerms(title, row.getTerms());

        StringBuffer buffer = new StringBuffer();
        buffer.append(formatLink(text, TEXT[16], listener.getUniqueId().toString()));

        StringBuffer date = new StringBuffer();
        date.append(formatGroupTag(4));
        date.append(escapeHtml(title));
        date.append(" ");
        date.append(Localizer.getText(TEXT[12]));
        date.append(" ");
        date.append(Integer.toString(listener.getNumTasksAssignedTo()));
        date.append(" ");
        date.append(Localizer.getText(TEXT[14]));
        date.append("");
        date.append(TEXT[44]);

        // itemIndex is read and then incremented. The first item of a render sees 0 and gets no
        // TEXT[68] separator; later items get one.
        return (itemIndex++ > 0 ? TEXT[68] : "") + buffer + TEXT[45] + date;
    }

    /**
     * Mode-1 list entry: account link, detail table and footer link, separated by TEXT[45].
     */
    private String formatRowTriple(ResultRow row) {
        Account account = (Account)row.getItem();
        String value = formatCellLink(row, account);
        String detail = formatDetailTable(account);
        String footer = formatFooterLink(account);
        
        return value + TEXT[45] + detail + TEXT[45] + footer;
    }

    /**
     * Account link captioned with the highlighted column-1 text and carrying column 10 as its
     * TEXT[4] value. It shares itemIndex with formatAlphaRowLink, so each account starts a
     * separated item.
     */
    private String formatCellLink(ResultRow row, Account account) {
        String name = highlightTerms(((String)account.get(1)).trim(), row.getTerms());

        StringBuffer buffer = new StringBuffer();
        buffer.append(formatGroupTag(5));
        buffer.append(formatLink(name, TEXT[4], (String)account.get(10)));
        buffer.append(TEXT[44]);

        return (itemIndex++ > 0 ? TEXT[68] : "") + buffer;
    }

    /**
     * Same TEXT[11] action as formatDetailFooter, placed in a group tag 4 block for the list
     * layout.
     */
    private String formatFooterLink(Account account) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(formatGroupTag(4));
        buffer.append(formatLink(TEXT[10], TEXT[11],
                                 (String)account.get(10)));
        buffer.append(TEXT[44]);

        return buffer.toString();
    }

    /**
     * Same fields and empty-column-6 fallback as formatDetailFields, enclosed in a group tag 4
     * block closed by TEXT[44].
     */
    private String formatDetailTable(Account account) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(formatGroupTag(4));
        buffer.append(wrapInTag(Localizer.getText(TEXT[60])));
        buffer.append(TEXT[7]);
        Date date = (Date)account.get(2);
        buffer.append(dateFormat.format(date));
        buffer.append(TEXT[6]);

        buffer.append(wrapInTag(Localizer.getText(TEXT[58])));
        buffer.append(TEXT[7]);
        date = (Date)account.get(3);
        buffer.append(dateFormat.format(date));
        buffer.append(TEXT[6]);

        buffer.append(wrapInTag(Localizer.getText(TEXT[61])));
        buffer.append(TEXT[7]);
        buffer.append(account.get(4).toString());
        buffer.append(TEXT[45]);

        buffer.append(wrapInTag(Localizer.getText(TEXT[59])));
        buffer.append(TEXT[7]);
        String value = (String)account.get(6);
        if (null == value || value.length() < 1) {
            value = Localizer.getText(TEXT[62]);
        }
        buffer.append(escapeHtml(value));
        buffer.append(TEXT[44]);

        return buffer.toString();
    }
    
    /**
     * Mode-2 list entry: account link, detail table, then column 184 with the terms highlighted in
     * its own group tag 4 block.
     */
    private String formatRowWithCode(ResultRow row) {
        Account account = (Account)row.getItem();
        String value = formatCellLink(row, account);
        StringBuffer buffer = new StringBuffer(formatDetailTable(account));
        buffer.append(TEXT[45]);
        buffer.append(formatGroupTag(4));
        buffer.append(wrapInTag(Localizer.getText(TEXT[46])));
        buffer.append(TEXT[7]);
        buffer.append(highlightTerms((String)account.get(184), row.getTerms()));
        buffer.append(TEXT[44]);
        return value + TEXT[45] + buffer;
    }

    /**
     * Leaves out the account link for continuation rows of a group. Those rows therefore do not
     * advance itemIndex and get no item separator.
     */
    private String formatCellWithHeader(ResultRow row, boolean keysMatch) {
        Account account = (Account)row.getItem();
        String value = null;
        if (!keysMatch) {
            value = formatCellLink(row, account);
        }

        String detail = formatCellRow(row, account);
        return (null != value ? value : "") + detail;
    }

    /**
     * Mode-4 list entry: account link followed by the date values for the row's first key.
     */
    private String formatRowPair(ResultRow row) {
        Account account = (Account)row.getItem();
        String value = formatCellLink(row, account);
        String detail = formatColumnValues(row, account);
        return value + TEXT[45] + detail;
    }

    // Returns an empty string for columns that have no date layout
    private String formatColumnValues(ResultRow row, Account account) {
        // Same key-to-columns table as formatColumnPair, used by the list layout; unknown keys
        // return an empty string.
        String name0, name1, name2;
        String value0, value1, value2;
        DataModel te = PrintContext.getMainController().getModel();

        switch (row.getKeys()[0]) {

            case 2:
                name0 = te.getColumnName(2);
                name1 = te.getColumnName(3);
                name2 = te.getColumnName(4);
                value0 = dateFormat.format(account.get(2));
                value1 = dateFormat.format(account.get(3));
                value2 = ((TimeSpan)account.get(4)).toString();
                break;

            case 17:
                name0 = te.getColumnName(17);
                name1 = te.getColumnName(14);
                name2 = te.getColumnName(13);
                value0 = dateFormat.format(account.get(17));
                value1 = dateFormat.format(account.get(14));
                value2 = ((TimeSpan)account.get(13)).toString();
                break;

            case 22:
                name0 = te.getColumnName(22);
                name1 = te.getColumnName(21);
                name2 = te.getColumnName(20);
                value0 = dateFormat.format(account.get(22));
                value1 = dateFormat.format(account.get(21));
                value2 = ((TimeSpan)account.get(20)).toString();
                break;

            case 39: case 40: case 41: case 42: case 43:
            case 44: case 45: case 46: case 47: case 48:
            case 62: case 63: case 64: case 65: case 66:
            case 67: case 68: case 69: case 70: case 71:
            case 140: case 141: case 142: case 143: case 144:
            case 145: case 146: case 147: case 148: case 149:
                name0 = te.getColumnName(row.getKeys()[0]);
                name1 = "";
                name2 = "";
                value0 = dateFormat.format(account.get(row.getKeys()[0]));
                value1 = "";
                value2 = "";
                break;

            case 131:
                name0 = te.getColumnName(131);
                name1 = te.getColumnName(130);
                name2 = "";
                value0 = dateFormat.format(account.get(131));
                value1 = dateFormat.format(account.get(130));
                value2 = "";
                break;

            default:
                return "";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(wrapInTag(name0));
        buffer.append(TEXT[7]);
        buffer.append(value0);

        if (!value1.equals("")) {
            buffer.append(TEXT[6]);
            buffer.append(wrapInTag(name1));
            buffer.append(TEXT[7]);
            buffer.append(value1);
        }

        if (!value2.equals("")) {
            buffer.append(TEXT[6]);
            buffer.append(wrapInTag(name2));
            buffer.append(TEXT[7]);
            buffer.append(value2);
        }

        return buffer.toString();
    }

    /**
     * Field block for a mode-3 list row: the model's column name and the highlighted value of the
     * row's first key, preceded by TEXT[45].
     */
    private String formatCellRow(ResultRow row, Account account) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(formatGroupTag(4));
        int key = row.getKeys()[0];
        buffer.append(wrapInTag(PrintContext.getMainController().getModel().getColumnName(key)));
        buffer.append(TEXT[7]);
        buffer.append(highlightTerms((String)account.get(key), row.getTerms()));
        buffer.append(TEXT[44]);
        return TEXT[45] + buffer;
    }

    /**
     * Escapes the text, then wraps each String term in TEXT[48] and TEXT[47]. Date terms are
     * skipped. Terms are escaped the same way, so "a&b" becomes "a&amp;b" and still matches the
     * escaped text. With no String terms a null text comes back null; otherwise highlightTerm
     * turns it into an empty string.
     */
    private String highlightTerms(String text, Vector terms) {
        Iterator search = terms.iterator();
        Object obj;
        text = escapeHtml(text);
        while (search.hasNext()) {
            obj = search.next();
            if (obj instanceof String) {
                text = highlightTerm(text, escapeHtml((String)obj));
            }
        }

        return text;
    }

    /**
     * Same as highlightTerms but uses the TEXT[0] and TEXT[1] markers; the table layout uses these
     * for captions and headers.
     */
    private String markTerms(String text, Vector terms) {
        Iterator search = terms.iterator();
        Object obj;
        text = escapeHtml(text);
        while (search.hasNext()) {
            obj = search.next();
            if (obj instanceof String) {
                text = markTerm(text, escapeHtml((String)obj));
            }
        }

        return text;
    }

    /**
     * Case-insensitive search on a lowercased copy, while the markers are inserted into the
     * original text so its case is kept. A null text gives an empty string.
     */
    private String highlightTerm(String text, String term) {
        String lowercase, search;
        String highlight = TEXT[48], end = TEXT[47];
        int index = 0, start = 0;

        if(null == text) {
            return "";
        }

        lowercase = text.toLowerCase();
        search = term.toLowerCase();

        StringBuffer buffer = new StringBuffer(text);
        // Matches are searched again after each insertion, starting past the markers just added,
        // so a marked term is never found a second time.
        while ((index = lowercase.indexOf(search, start)) >= 0) {
            // a match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(lowercase, index)) {
                start = index + 1;
                continue;
            }
            // The end marker goes in first so that index still points at the term when the start
            // marker is inserted.
            buffer.insert(index + term.length(), end);
            buffer.insert(index, highlight);
            // Example with "Foo foo" and term "foo": after the first match, start skips the start
            // marker, the three term characters and the end marker, so the search resumes at the
            // space before the second "foo".
            start = index + highlight.length() + term.length() + end.length();
            // The lowercase copy is rebuilt from the buffer so its indices match the text that now
            // contains markers.
            lowercase = buffer.toString().toLowerCase();
        }

        return buffer.toString();
    }

    /**
     * Same algorithm as highlightTerm with the TEXT[0] and TEXT[1] markers.
     */
    private String markTerm(String text, String term) {
        String lowercase, search;
        String highlight = TEXT[0], end = TEXT[1];
        int index = 0, start = 0;

        if(null == text) {
            return "";
        }

        lowercase = text.toLowerCase();
        search = term.toLowerCase();

        StringBuffer buffer = new StringBuffer(text);
        while ((index = lowercase.indexOf(search, start)) >= 0) {
            // a match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(lowercase, index)) {
                start = index + 1;
                continue;
            }
            buffer.insert(index + term.length(), end);
            buffer.insert(index, highlight);
            start = index + highlight.length() + term.length() + end.length();
            lowercase = buffer.toString().toLowerCase();
        }

        return buffer.toString();
    }

    // Turns plain text into HTML text; null stays null
    private String escapeHtml(String text) {
        if (null == text) {
            return null;
        }
        // The ampersand is replaced first; otherwise the ampersands introduced by the later
        // entities would be escaped again. "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // True when pos lies inside a tag or an entity of the escaped, marked text
    private boolean insideMarkup(String text, int pos) {
        // Looks back from pos for the nearest '<' versus '>' and '&' versus ';'. In "a &amp; b",
        // "amp" at index 3 follows '&' at 2 with no ';' before it, so it counts as inside. At pos
        // 0 both searches give -1, so the result is false.
        return text.lastIndexOf('<', pos - 1) > text.lastIndexOf('>', pos - 1)
                || text.lastIndexOf('&', pos - 1) > text.lastIndexOf(';', pos - 1);
    }

    /**
     * Opening markup for a group block, parameterised by the given number; the list formatters use
     * 4 and 5.
     */
    private String formatGroupTag(int pos) {
        return TEXT[49] + Integer.toString(pos) + "";
    }

    /**
     * Link markup whose description is the href prefix followed by the value, the form handleLink
     * parses. The compact layout adds TEXT[57]. The caption is inserted as given, without
     * escaping.
     */
    private String formatLink(String caption, String href, String value) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(TEXT[56]);
        buffer.append("");
        buffer.append(href);
        buffer.append("");
        buffer.append(value);
        buffer.append("");

        if (PrintContext.isCompact()) {
            buffer.append(TEXT[57]);
        }

        buffer.append("");
        buffer.append(caption);
        buffer.append(TEXT[55]);
        return buffer.toString();
    }

    /**
     * Encloses a label between TEXT[120] and TEXT[121]; a null value fails in the StringBuffer
     * constructor.
     */
    private String wrapInTag(String value) {
        StringBuffer buffer = new StringBuffer(value);
        buffer.insert(0, TEXT[120]);
        buffer.append(TEXT[121]);
        return buffer.toString();
    }
    
    /**
     * Returns the field itself, so changes made by a caller show in the next render.
     */
    public Vector<ResultRow> getRecords() {
        return this.records;
    }

    /**
     * Acts only on activation, not on enter or exit events. It moves the keyboard position to the
     * clicked link first, so the arrow keys continue from there.
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            Element element = e.getSourceElement();
            // The source element's start offset tells PageHistory which link was clicked.
            navigator.attach(this, element.getStartOffset());
            handleLink(e.getDescription());
        }
    }

    /**
     * A link description is a prefix followed by a value; the first matching prefix picks the
     * action and the value is its argument. Descriptions with no known prefix do nothing.
     */
    private void handleLink(String url) {
        int pos = url.indexOf("") + 1;
        String value = url.substring(pos, url.length());

        if (pos <= 0) {
            return;
        }

        // Item link: the value must be an integer id, sent as action 2 in a one-element Vector; a
        // non-numeric value throws NumberFormatException.
        if (url.startsWith(TEXT[16])) {
            Vector params = new Vector(1);
            params.add(Integer.valueOf(value));
            PrintContext.dispatch(2, params);
            return;
        }

        // Account link: looks the account up by the column-10 value, puts it on the shared
        // DetailState, and dispatches action 5 with that state.
        if (url.startsWith(TEXT[4])) {
            Account account = PrintContext.getMainController().getModel().findByName(value);
            detail.setAccount(account);
            PrintContext.dispatch(5, new Action2(detail, detail.getState()));
            return;
        }

        // Column link from the field options. It maps the column to a mode and builds a new
        // request over the same records; the view itself changes only when that request is
        // rendered.
        if (url.startsWith(TEXT[52])) {
            // This local viewMode shadows the field, so the current view's mode is untouched here.
            int column = Integer.parseInt(value), viewMode = 0;

            // Keys 1, 6 and 184 clear the column so no group is set. Date columns go to mode 4 and
            // columns 150 to 179 to mode 3, both keeping the column as the group. Clicking column
            // 45, for example, requests mode 4 grouped on 45.
            switch(column) {
                case 1:
                    column = -1;
                    viewMode = 1;
                    break;

                case 2: case 3: case 14: case 17: case 21: case 22:
                case 39: case 40: case 41: case 42: case 43:
                case 44: case 45: case 46: case 47: case 48:
                case 62: case 63: case 64: case 65: case 66:
                case 67: case 68: case 69: case 70: case 71:
                case 130: case 131:
                case 140: case 141: case 142: case 143: case 144:
                case 145: case 146: case 147: case 148: case 149:
                    viewMode = 4;
                    break;

                case 6:
                    column = -1;
                    viewMode = 0;
                    break;

                case 150: case 151: case 152: case 153: case 154:
                case 155: case 156: case 157: case 158: case 159:
                case 160: case 161: case 162: case 163: case 164:
                case 165: case 166: case 167: case 168: case 169:
                case 170: case 171: case 172: case 173: case 174:
                case 175: case 176: case 177: case 178: case 179:
                    viewMode = 3;
                    break;

                case 184:
                    column = -1;
                    viewMode = 2;
                    break;

                // Any other column keeps mode 0 with the column passed through unchanged.
                default: {
                    break;
                }

            }
            PrintContext.dispatch(7, new ViewRequest(records, viewMode, column));
            return;
        }

        // Recent-search link: runs the stored search again with the date order taken from the
        // search settings pattern.
        if (url.startsWith(TEXT[53])) {
            String pattern = Settings.search().getPattern();

            Vector searchResults = PrintContext.history().search(value, 0, com.brabeza.spv.prf.DateTimeFormats.getDateOrder(pattern),
                                            PrintContext.getSettings());

            // Only a non-empty result replaces the view, opened in mode 0 with no group on page 1;
            // an empty result just logs a warning and leaves the page as it is.
            if (searchResults.size() != 0) {
                PrintContext.dispatch(7,
                new ViewRequest(searchResults, 0, -1, 1));
            }
            else {
                Logger2.warn(TEXT[54]);
            }
            return;
        }

        // Page link: keeps records, mode and group and only changes the page; a non-numeric value
        // throws NumberFormatException.
        if (url.startsWith(TEXT[43])) {
            ViewRequest request = new ViewRequest(records, viewMode, groupColumn, Integer.parseInt(value));
            PrintContext.dispatch(7, request );
            return;
        }

        // Footer link: dispatches the account as action 0 with suppressEvents raised for the
        // duration of the call.
        if (url.startsWith(TEXT[11])) {
            Account account = PrintContext.getMainController().getModel().findByName(value);
            suppressEvents = true;
            PrintContext.dispatch(0, account);
            suppressEvents = false;
        }
    }

    /**
     * Public static access to the shared flag that handleLink raises around its action-0 dispatch.
     */
    public static void setSuppressEvents(boolean state) {
        suppressEvents = state; 
    }

    public static boolean isSuppressEvents() {
        return suppressEvents;
    }

    /**
     * Only key presses are handled; releases and typed characters are ignored.
     */
    @Override
    public void keyPressed(KeyEvent e) {
        handleKey(e);
    }

    @Override
    public void keyReleased(KeyEvent e) {}
    
    @Override
    public void keyTyped(KeyEvent e) {}

    /**
     * Enter runs the link the navigator is on as if it were clicked, but without going through
     * hyperlinkUpdate, so the navigator is not reattached. Left and Up step back, Right and Down
     * step forward. Other keys are ignored.
     */
    private void handleKey(KeyEvent e) {
        int code = e.getKeyCode();

        switch (code) {
            case KeyEvent.VK_ENTER: {
                handleLink(navigator.entries().elementAt(navigator.currentIndex()).getDescription());
                return;
            }

            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP: {
                navigator.back(this);
                return;
            }

            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN: {
                navigator.forward(this);
                return;
            }

            default: {
                return;
            }
        }
    }
}
