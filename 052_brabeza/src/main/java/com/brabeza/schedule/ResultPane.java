/*
 * Renders a ResultList as an HTML page in a read-only Swing editor pane and turns clicks and key
 * presses on its links into navigation. A render first tallies how many result items matched each
 * column, which also settles the display mode, the value column and totalRows. It then emits the
 * column links, the recent-name links, a ten-row slice of the items formatted for the current
 * mode, and the paging controls. Ribbon mode (BaseFrame.isRibbonMode) picks
 * renderFull/buildFieldTable/buildNavBar, otherwise
 * renderSimple/buildSimpleFieldTable/buildNavLine. Each link is built from an action prefix and a
 * parameter, and handleLink dispatches on that prefix, so the two must stay in step. A
 * HighlightNavigator over the document's links keeps the keyboard selection used by the arrow keys
 * and Enter.
 */
package com.brabeza.schedule;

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

import com.brabeza.Activity;
import com.brabeza.DetailResultValue;
import com.brabeza.ResultItem;
import com.brabeza.ResultValue;

// Displays search results
public class ResultPane extends JEditorPane implements HyperlinkListener, KeyListener {
    /**
     * Items of the current ResultList; every render iterates all of them, and link handlers
     * re-wrap them in a new ResultList to change mode or page.
     */
    private Vector<ResultItem> results = null;
    /**
     * Built once in configure from the date format setting and used for every date in the summary
     * and the rows; a later change to that setting only shows up in a new pane.
     */
    private SimpleDateFormat dateFormat = null;
    /**
     * Group value (field 181) of the previous row drawn in mode 3, so that consecutive rows of the
     * same group omit the name row; reset to -1 after each render.
     */
    private Integer lastGroup = null;
    /**
     * One DetailState shared by every detail link of this pane; handleLink swaps its detail before
     * showing page 5.
     */
    private DetailState detailView = null;
    /**
     * Column number to number of result items whose first matched column is that number; rebuilt
     * by each field table builder and read by firstDateColumn.
     */
    HashMap<Integer, Integer> columnCounts = null;
    /**
     * mode selects which items are listed and how they are formatted (0 to 4, see the render
     * switch); valueColumn is the column that modes 3 and 4 filter on, with -1 meaning none chosen
     * yet.
     */
    private int mode = -1, valueColumn = -1;
    /**
     * Search terms joined into one line, shown in the page heading; computed once in configure and
     * kept across refresh.
     */
    private String summary = null;
    /**
     * rowCounter counts rows formatted in the simple layout so the first row gets no separator;
     * pageNumber is 1-based; totalRows drives the paging arithmetic and is set while the field
     * table is built.
     */
    private int rowCounter = 0, pageNumber = 1, totalRows = 0;
    /**
     * Navigator over the links of the current document, recreated by indexLinks whenever the
     * rendered text differs from the generated markup.
     */
    private HighlightNavigator history;
    /**
     * Static, so one flag is shared by all panes; it is true only while a detail link's
     * showPage(0, ...) call is running.
     */
    private static boolean inSelection;
    /**
     * Decoded display and markup fragments, indexed by position; the code refers to them only by
     * index.
     */
    private static final String[] strings;

    // Decodes the display strings
    static {
        // Table of 122 encoded entries; its positions are the indexes used everywhere in the
        // class, so entries must not be reordered or removed.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", ""
        };
        // Sized to match the encoded table, so every index from 0 to 121 is filled.
        String[] decoded = new String[122];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // A do-while would touch position 0 before testing, so a zero-length entry is skipped
            // here and decodes to a zero-length string.
            if (chars.length > 0) do {
                int key;
                // The key cycles with period five by character position, for example position 7
                // gives 7 % 5 = 2 and so the third key value; positions 0 and 4 of each cycle use
                // the same key.
                switch (pos % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 9;
                    break;
                }
                // XOR with the same key is its own inverse, so each character is restored by the
                // same operation that produced it.
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            // Interning makes equal decoded strings share one instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        inSelection = false;
    }

    /**
     * Copies items, mode, value column and page from the list before configure runs, because
     * configure reads all four; a null list is rejected with a message taken from the decoded
     * table.
     */
    protected ResultPane(ResultList results) throws IllegalArgumentException {
        super();
        if (null == results)
            throw new IllegalArgumentException(strings[118]);
        this.results = results.getResults();
        this.mode = results.getMode();
        this.valueColumn = results.getValueColumn();
        this.pageNumber = results.getPageNumber();
        // Must run after the fields above are set; it renders the first page.
        configure();
    }

    // Configures the control
    private void configure() {
        setEditorKit(new HTMLEditorKit());
        setEditable(false);
        // Focus is required for keyPressed to reach handleKey.
        setFocusable(true);
        addKeyListener(this);
        // Link selection from the navigator is drawn through this highlighter.
        setHighlighter(new ColorHighlighter(Color.blue));
        // The date pattern comes from the settings registry; SimpleDateFormat throws
        // IllegalArgumentException if the pattern is invalid.
        String datePattern = SettingsRegistry.getDateFormatSetting().getValue();
        dateFormat = new SimpleDateFormat(datePattern);
        detailView = new DetailState(null);
        totalRows = 0;
        // Search terms are read from the first item only, so at least one result is required;
        // get(0) on an empty vector throws.
        Vector parts = results.get(0).getSearchTerms();
        StringBuffer summaryBuffer = new StringBuffer();
        // Strings are followed by a space and dates are formatted without one. For example, terms
        // "budget", "q3" give "budget q3 " before the trim.
        for (Object item : parts) {
            if (item instanceof String) {
                summaryBuffer.append((String) item);
                summaryBuffer.append(" ");
            } else {
                // A date in the search terms switches to the date result mode
                summaryBuffer.append(dateFormat.format((Date) item));
                // Any Date term overrides whatever mode the list carried with the date mode, 4.
                mode = 4;
            }
        }
        summary = summaryBuffer.toString().trim();
        addHyperlinkListener(this);
        // The layout is chosen once here; refresh checks the flag again on each call.
        boolean flag = BaseFrame.isRibbonMode();
        if (flag) {
            renderFull(mode);
        } else {
            renderSimple(mode);
        }
    }

    /**
     * Keeps summary, dateFormat and detailView from construction and only swaps page, value column
     * and items. totalRows is cleared because the date branch of the field table only takes a
     * count while it is still 0. Both render methods return true on every path.
     */
    public boolean refresh(ResultList results) {
        pageNumber = results.getPageNumber();
        valueColumn = results.getValueColumn();
        this.results = results.getResults();
        totalRows = 0;
        if (BaseFrame.isRibbonMode())
            return renderFull(results.getMode());
        else
            return renderSimple(results.getMode());
    }

    // Generates HTML document to be viewed in result view control
    private boolean renderFull(int mode) {
        // rowCounter is unused by the row formatters of this layout, but it is cleared for
        // consistency with renderSimple.
        rowCounter = 0;
        // The parameter shadows the field: the field is set here and may then be moved on by
        // buildFieldTable, and the row switch below reads the field, not the parameter.
        this.mode = mode;
        StringBuffer result = new StringBuffer();
        // Ten rows per page; row numbers are counted among matching items only. Page 3 gives
        // startRow 20, so matching rows 21 to 30 are emitted.
        int rowCount = 0, showOnPage = 10,
            startRow = (pageNumber - 1) * showOnPage;
        result.append(bodyOpen());
        result.append(strings[66]);
        result.append(strings[74]);
        result.append(LocalizedStrings.getLocalized(strings[39]));
        result.append(strings[83]);
        result.append(results.size() + "\n");
        result.append(strings[53]);
        result.append(strings[82]);
        result.append(LocalizedStrings.getLocalized(strings[23])).append(" ");
        result.append(strings[75]).append(summary).append(strings[71]);
        result.append(strings[76]);
        // Must run before the row loop and buildNavBar: it fills columnCounts, may change mode and
        // valueColumn, and sets totalRows.
        result.append(buildFieldTable());
        // List recent items
        StringBuffer recentBuffer = new StringBuffer(strings[25]);
        recentBuffer.append(strings[85]);
        recentBuffer.append(strings[8]);
        recentBuffer.append(strings[59]);
        recentBuffer.append(strings[60]);
        LinkedList recent = BaseFrame.getActiveSession().getRecentNames();
        if (null != recent)
            for (Object item : recent) {
                // Entries are cast to String, so the list is expected to hold only names; null and
                // empty names are skipped.
                String name = (String) item;
                if (null != name && name.length() > 0) {
                    recentBuffer.append(strings[78]);
                    recentBuffer.append(strings[35]);
                    recentBuffer.append("");
                    recentBuffer.append(name);
                    recentBuffer.append(strings[62]);
                    // The label is cut to at most 15 characters while the full name stays the link
                    // parameter. For example, "Quarterly planning review" is shown as "Quarterly
                    // plann".
                    recentBuffer.append(name.substring(0, Math.min(15, name.length())));
                    recentBuffer.append(strings[80]);
                }
            }
        recentBuffer.append(strings[84]);
        result.append(recentBuffer);
        result.append(strings[81]);
        result.append(strings[73]);
        // Separator flag: the separator markup goes between rows, never before the first row on
        // the page.
        boolean flag = false;
        for (ResultItem entry : results) {
            ResultValue entryValue = entry.getValue();
            // Each mode counts and shows a different subset of items; items that fail the filter
            // do not advance rowCount, so page boundaries follow only the listed kind.
            switch (this.mode) {
            case 0:
                // Mode 0 lists only Activity values.
                if (entryValue instanceof Activity) {
                    rowCount++;
                    if ((rowCount > startRow) && (rowCount <= (startRow + showOnPage))) {
                        if (flag)
                            result.append(strings[72]);
                        else
                            flag = true;
                        result.append(formatRecordRow(entry));
                    }
                }
                break;
            case 1:
                // Mode 1 lists detail values whose first matched column is 1.
                if ((entryValue instanceof DetailResultValue) && (entry.getColumns()[0] == 1)) {
                    rowCount++;
                    if ((rowCount > startRow) && (rowCount <= (startRow + showOnPage))) {
                        if (flag)
                            result.append(strings[72]);
                        else
                            flag = true;
                        result.append(formatDetailRow(entry));
                    }
                }
                break;
            case 2:
                // Mode 2 lists detail values whose first matched column is 184.
                if ((entryValue instanceof DetailResultValue) && (entry.getColumns()[0] == 184)) {
                    rowCount++;
                    if ((rowCount > startRow) && (rowCount <= (startRow + showOnPage))) {
                        if (flag)
                            result.append(strings[72]);
                        else
                            flag = true;
                        result.append(formatCompactRow(entry));
                    }
                }
                break;
            case 3:
                // Mode 3 lists matches in valueColumn. Field 181 gives the group compared with the
                // previous row; items off the page still count but do not move lastGroup.
                if ((entryValue instanceof DetailResultValue) && (entry.getColumns()[0] == valueColumn)) {
                    Integer currentGroup = (Integer) ((DetailResultValue) entryValue).getField(181);
                    rowCount++;
                    if ((rowCount > startRow) && (rowCount <= (startRow + showOnPage))) {
                        if (flag)
                            result.append(strings[72]);
                        else
                            flag = true;
                        // When the group equals the previous row's group, formatRow drops the name
                        // row so the match is shown under the same heading.
                        result.append(formatRow(entry, Objects.equals(lastGroup, currentGroup)));
                        lastGroup = currentGroup;
                    }
                }
                break;
            case 4:
                // Mode 4 lists matches in valueColumn with the date fields of that column, via
                // formatMixedRow.
                if ((entryValue instanceof DetailResultValue) && (entry.getColumns()[0] == valueColumn)) {
                    rowCount++;
                    if ((rowCount > startRow) && (rowCount <= (startRow + showOnPage))) {
                        if (flag)
                            result.append(strings[72]);
                        else
                            flag = true;
                        result.append(formatMixedRow(entry));
                    }
                }
                break;
            default:
                break;
            }
        }
        result.append(strings[77]);
        // The paging bar depends on totalRows, which is only correct after buildFieldTable has
        // run.
        result.append(buildNavBar());
        result.append(strings[79]);
        setText(result.toString());
        // Replacing the text leaves the caret where it was; moving it to 0 scrolls the pane back
        // to the top.
        setCaretPosition(0);
        setVisible(true);
        // Reset after rendering so the first row of the next render is compared against -1, not
        // against this page's last group.
        lastGroup = -1;
        // getText() returns markup written back from the parsed document, so it can differ from
        // the generated string. A difference means a new document was built and its links must be
        // indexed again; otherwise the existing navigator only repaints its current selection.
        boolean checkText = getText().equals(result.toString());
        if (!checkText) {
            // Rebuild the link navigator for the new document
            indexLinks();
            return true;
        }
        history.highlightCurrent(this);
        return true;
    }

    // Generates HTML document to be viewed in result view control
    private boolean renderSimple(int mode) {
        // Same flow as renderFull with simpler markup. rowCounter is cleared because the row
        // formatters here use it to leave the separator off the first row.
        rowCounter = 0;
        this.mode = mode;
        StringBuffer result = new StringBuffer();
        int rowCount = 0, showOnPage = 10,
            startRow = (pageNumber - 1) * showOnPage;
        result.append(headerOpen());
        // Runs before the row loop for the same reason as in renderFull: it may change this.mode
        // and valueColumn and sets totalRows.
        result.append(buildSimpleFieldTable());
        result.append(strings[28]);
        result.append(strings[29]);
        result.append(LocalizedStrings.getLocalized(strings[23])).append(" ")
            .append(strings[21]).append(summary).append(strings[24])
            .append(strings[25]);

        // No separator flag here; formatEntryHtml and formatSimpleCells add the separator from the
        // second row on.
        for (ResultItem entry : results) {
            ResultValue entryValue = entry.getValue();
            switch (this.mode) {
            case 0:
                if (entryValue instanceof Activity) {
                    rowCount++;
                    if ((rowCount > startRow) && (rowCount <= (startRow + showOnPage))) {
                        result.append(formatEntryHtml(entry));
                    }
                }
                break;
            case 1:
                if ((entryValue instanceof DetailResultValue) && (entry.getColumns()[0] == 1)) {
                    rowCount++;
                    if ((rowCount > startRow) && (rowCount <= (startRow + showOnPage))) {
                        result.append(formatFullEntry(entry));
                    }
                }
                break;
            case 2:
                if ((entryValue instanceof DetailResultValue) && (entry.getColumns()[0] == 184)) {
                    rowCount++;
                    if ((rowCount > startRow) && (rowCount <= (startRow + showOnPage))) {
                        result.append(formatActionRow(entry));
                    }
                }
                break;
            case 3:
                if ((entryValue instanceof DetailResultValue) && (entry.getColumns()[0] == valueColumn)) {
                    Integer currentGroup = (Integer) ((DetailResultValue) entryValue).getField(181);
                    rowCount++;
                    if ((rowCount > startRow) && (rowCount <= (startRow + showOnPage))) {
                        // Grouping works as in renderFull; only the row markup differs.
                        result.append(formatSimpleRow(entry, Objects.equals(lastGroup, currentGroup)));
                        lastGroup = currentGroup;
                    }
                }
                break;
            case 4:
                if ((entryValue instanceof DetailResultValue) && (entry.getColumns()[0] == valueColumn)) {
                    rowCount++;
                    if ((rowCount > startRow) && (rowCount <= (startRow + showOnPage))) {
                        result.append(formatCombinedRow(entry));
                    }
                }
                break;
            default:
                break;
            }
        }
        // buildNavLine reads totalRows and pageNumber, both settled before this point.
        result.append(buildNavLine());
        result.append(strings[26]);
        result.append(strings[28]);
        // List recent items
        StringBuffer recentBuffer = new StringBuffer(strings[32]);
        LinkedList recent = BaseFrame.getActiveSession().getRecentNames();
        if (null != recent)
            for (Object item : recent) {
                String name = (String) item;
                if (null != name && name.length() > 0) {
                    recentBuffer.append(strings[27]);
                    // buildLink carries the full name as parameter under the recent-search action;
                    // the visible label is cut to 15 characters.
                    recentBuffer.append(buildLink(name.substring(0, Math.min(15,
                            name.length())), strings[35], name));
                    recentBuffer.append("\n");
                }
            }
        recentBuffer.append(strings[34]);
        recentBuffer.append(strings[26]);
        result.append(recentBuffer);
        result.append(strings[31]);
        result.append(strings[30]);
        result.append(strings[33]);
        result.append(strings[22]);
        setText(result.toString());
        setCaretPosition(0);
        setVisible(true);
        lastGroup = -1;
        // The navigator is rebuilt or only repainted under the same test as in renderFull.
        if (!getText().equals(result.toString())) {
            // Rebuild the link navigator for the new document
            indexLinks();
            return true;
        }
        history.highlightCurrent(this);
        return true;
    }

    // Collects the links of the document and selects the first one, if any
    private void indexLinks() {
        // Links are collected from the parsed HTMLDocument, so their order and offsets match what
        // is displayed. The first link is selected so that Enter and the arrow keys work at once.
        Vector links = HtmlLinks.collectLinks((HTMLDocument) this.getDocument());
        history = new HighlightNavigator(links);
        if (links.size() > 0)
            history.selectIndex((JEditorPane) this, 0);
    }

    // Builds a String containing a navigation bar for cycling through result pages
    private String buildNavBar() {
        // Integer division rounds down, so 25 rows give 24 / 10 + 1 = 3 pages. Zero rows give -1 /
        // 10 = 0 (Java truncates toward zero), so there is still one page.
        int numPages = (((totalRows - 1) / 10) + 1);
        StringBuffer result = new StringBuffer();
        result.append(strings[106]);
        result.append(strings[66]);
        result.append(strings[116]);
        result.append(strings[103]);
        result.append(strings[104]);
        result.append(strings[105]);
        result.append(strings[66]);
        result.append(strings[108]);
        String navigationText = LocalizedStrings.getLocalized(strings[19]);
        // First and Previous become links only after page 1; on page 1 they stay plain text with
        // the other style fragment.
        if (pageNumber > 1) {
            result.append(strings[110]);
            // Page links use the paging action with the target page number as parameter, which
            // handleLink parses to build a new ResultList.
            navigationText = buildLink(navigationText, strings[17], String.valueOf(1));
        } else
            result.append(strings[111]);
        result.append(navigationText);
        result.append(strings[53]);
        result.append(strings[108]);
        result.append(strings[115]);
        result.append(strings[107]);
        result.append(strings[102]);
        result.append(strings[53]);
        result.append(strings[112]);
        result.append(strings[101]);
        result.append(strings[104]);
        result.append(strings[105]);
        result.append(strings[66]);
        result.append(strings[108]);
        result.append(strings[110]);
        // The previous-page label gets a prefix fragment placed before the localized word.
        navigationText = strings[113] + LocalizedStrings.getLocalized(strings[15]);
        if (pageNumber > 1) {
            result.append(strings[110]);
            navigationText = buildLink(navigationText, strings[17], String.valueOf(pageNumber - 1));
        } else
            result.append(strings[111]);
        result.append(navigationText);
        result.append(strings[53]);
        result.append(strings[108]);
        result.append(strings[115]);
        result.append(strings[107]);
        result.append(strings[102]);
        result.append(strings[53]);
        result.append(strings[112]);
        result.append(strings[109]);
        result.append(LocalizedStrings.getLocalized(strings[11]));
        result.append(strings[40]);
        // Range shown as first to last of total. Page 3 of 25 rows shows 21 to min(30, 25) = 25 of
        // 25.
        result.append(String.valueOf((((pageNumber - 1) * 10) + 1)));
        result.append(strings[40]);
        result.append(LocalizedStrings.getLocalized(strings[14]));
        result.append(strings[40]);
        result.append(String.valueOf(Math.min((pageNumber * 10), totalRows)));
        result.append(strings[40]);
        result.append(LocalizedStrings.getLocalized(strings[18]));
        result.append(strings[40]);
        result.append(String.valueOf(totalRows));
        result.append(strings[40]);
        result.append(strings[40]);
        result.append(strings[112]);
        result.append(strings[101]);
        result.append(strings[104]);
        result.append(strings[105]);
        result.append(strings[66]);
        result.append(strings[108]);
        result.append(strings[110]);
        navigationText = LocalizedStrings.getLocalized(strings[16]) + strings[114];
        // Next and Last are linked only while pages remain; on the last page, including the single
        // page of an empty list, they stay plain text.
        if (pageNumber < numPages) {
            result.append(strings[110]);
            navigationText = buildLink(navigationText, strings[17], String.valueOf(pageNumber + 1));
        } else
            result.append(strings[111]);
        result.append(navigationText);
        result.append(strings[53]);
        result.append(strings[108]);
        result.append(strings[115]);
        result.append(strings[107]);
        result.append(strings[102]);
        result.append(strings[53]);
        result.append(strings[112]);
        result.append(strings[101]);
        result.append(strings[104]);
        result.append(strings[105]);
        result.append(strings[66]);
        result.append(strings[108]);
        navigationText = LocalizedStrings.getLocalized(strings[20]);
        if (pageNumber < numPages) {
            // Last jumps straight to numPages.
            navigationText = buildLink(navigationText, strings[17], String.valueOf(numPages));
            result.append(strings[110]);
        } else
            result.append(strings[111]);
        result.append(navigationText);
        result.append(strings[53]);
        result.append(strings[108]);
        result.append(strings[115]);
        result.append(strings[107]);
        result.append(strings[102]);
        result.append(strings[53]);
        result.append(strings[116]);
        result.append(strings[115]);
        result.append(strings[107]);
        return result.toString();
    }

    // Builds a String containing a navigation bar for cycling through result pages
    private String buildNavLine() {
        // Same paging arithmetic as buildNavBar, with plain separators and no table markup.
        int numPages = (((totalRows - 1) / 10) + 1);
        StringBuffer result = new StringBuffer();
        result.append(strings[12]);
        result.append(LocalizedStrings.getLocalized(strings[11]));
        result.append(" ");
        // The first row number is shown even with zero rows, so an empty list reads as 1 to 0 of
        // 0.
        result.append(String.valueOf((((pageNumber - 1) * 10) + 1)));
        result.append(" ");
        result.append(LocalizedStrings.getLocalized(strings[14]));
        result.append(" ");
        result.append(String.valueOf(Math.min((pageNumber * 10), totalRows)));
        result.append(" ");
        result.append(LocalizedStrings.getLocalized(strings[18]));
        result.append(" ");
        result.append(String.valueOf(totalRows));
        result.append(strings[5]);
        String navigationText = LocalizedStrings.getLocalized(strings[19]);
        // Page links are added under the same conditions as in buildNavBar; labels stay plain text
        // at the ends.
        if (pageNumber > 1) {
            navigationText = buildLink(navigationText, strings[17], String.valueOf(1));
        }
        result.append(navigationText);
        result.append(strings[10]);
        navigationText = LocalizedStrings.getLocalized(strings[15]);
        if (pageNumber > 1) {
            navigationText = buildLink(navigationText, strings[17], String.valueOf(pageNumber - 1));
        }
        result.append(navigationText);
        result.append(strings[10]);
        navigationText = LocalizedStrings.getLocalized(strings[16]);
        if (pageNumber < numPages) {
            navigationText = buildLink(navigationText, strings[17], String.valueOf(pageNumber + 1));
        }
        result.append(navigationText);
        result.append(strings[10]);
        navigationText = LocalizedStrings.getLocalized(strings[20]);
        if (pageNumber < numPages) {
            navigationText = buildLink(navigationText, strings[17], String.valueOf(numPages));
        }
        result.append(navigationText);
        result.append(strings[13]);
        return result.toString();
    }

    // Start of result page
    private String bodyOpen() {
        // Opening markup for the ribbon layout.
        return strings[117];
    }

    // Start of result page
    private String headerOpen() {
        // Opening markup for the simple layout.
        return strings[70];
    }

    // Build a String that contains an HTML table containing value links to data in the
    // passed collection
    private String buildFieldTable() {
        // Builds the column link table for the ribbon layout and, as side effects, fills
        // columnCounts, may move mode on, picks valueColumn and sets totalRows. Reads and writes
        // the mode field.
        StringBuffer result = new StringBuffer();
        result.append(strings[66]);
        result.append(strings[67]);
        result.append(strings[29]);
        result.append(strings[65]);
        // Fresh map per render so counts from an earlier item set never carry over.
        columnCounts = new HashMap<Integer, Integer>();
        // Tally the matched column of each result item
        for (ResultItem temp : results) {
            // Only the first matched column of each item counts. Items with first columns 6, 6 and
            // 184 give {6=2, 184=1}.
            Integer currentColumn = temp.getColumns()[0];
            if (columnCounts.containsKey(currentColumn)) {
                Integer count = columnCounts.get(currentColumn);
                columnCounts.put(currentColumn, (count.intValue() + 1));
            } else {
                columnCounts.put(currentColumn, 1);
            }
        }
        result.append(strings[25]);
        result.append(strings[63]);
        result.append(strings[8]);
        result.append(strings[59]);
        result.append(strings[60]);
        // Supplies the display names of numbered columns for the optional and date links.
        EntryTableModel columns = BaseFrame.getHomePage().getEntries();
        // Non-date modes list three fixed columns (6, 1, 184) and then the optional columns; mode
        // 4 lists date columns instead.
        if (4 != mode) {
            Integer columnCount = columnCounts.get(6);
            if ((null != columnCount) && (columnCount.intValue() > 0)) {
                // totalRows takes a column's count only when that column is the one the current
                // mode lists.
                if (0 == mode)
                    totalRows = columnCount;
                result.append(strings[64]);
                result.append(String.valueOf(6));
                result.append(strings[62]);
                result.append(LocalizedStrings.getLocalized(strings[47]));
                result.append(strings[69]);
                result.append(columnCount);
                result.append(strings[68]);
            } else if (mode == 0) {
                // A mode with no hits falls through to the next one, in the order 0, 1, 2, 3. With
                // mode 0 and counts {184=5}: 6 is absent so mode becomes 1, 1 is absent so mode
                // becomes 2, 184 has 5 so totalRows = 5.
                mode = 1;
            }
            columnCount = columnCounts.get(1);
            if ((null != columnCount) && (columnCount.intValue() > 0)) {
                if (1 == mode)
                    totalRows = columnCount;
                result.append(strings[64]);
                result.append(String.valueOf(1));
                result.append(strings[62]);
                result.append(LocalizedStrings.getLocalized(strings[48]));
                result.append(strings[69]);
                result.append(columnCount);
                result.append(strings[68]);
            } else if (mode == 1) {
                mode = 2;
            }
            columnCount = columnCounts.get(184);
            if ((null != columnCount) && (columnCount.intValue() > 0)) {
                if (2 == mode)
                    totalRows = columnCount;
                result.append(strings[64]);
                result.append(String.valueOf(184));
                result.append(strings[62]);
                result.append(LocalizedStrings.getLocalized(strings[37]));
                result.append(strings[61]);
                result.append(columnCount);
                result.append(strings[68]);
            } else if (mode == 2) {
                mode = 3;
            }
            // Loop through optional fields
            for (int i = 150; i < 179; i++) {
                Integer columnCount3 = columnCounts.get(i);
                if ((null != columnCount3) && (columnCount3.intValue() > 0)) {
                    if (3 == mode)
                        totalRows = columnCount3;
                    result.append(strings[1]);
                    result.append(strings[45]);
                    result.append(buildLink(columns.getColumnName(i), strings[36], String.valueOf(i)));
                    result.append(strings[49]);
                    result.append(columnCount3);
                    result.append(strings[42]);
                }
            }
            // Second pass of the same fallback, since the first pass checks each column only once
            // in order and a mode set by an earlier step can still have no hits.
            if (mode == 0) {
                Integer columnCount3 = columnCounts.get(6);
                if ((null == columnCount3) || (columnCount3.intValue() < 1))
                    mode = 1;
            }
            if (mode == 1) {
                Integer columnCount3 = columnCounts.get(1);
                if ((null == columnCount3) || (columnCount3.intValue() < 1))
                    mode = 2;
            }
            if (mode == 2) {
                Integer columnCount3 = columnCounts.get(184);
                if ((null == columnCount3) || (columnCount3.intValue() < 1))
                    mode = 3;
            }
            // Pick the first optional field with matches
            if (mode == 3) {
                for (int i = 150; i < 179; i++) {
                    Integer columnCount3 = columnCounts.get(i);
                    if ((null != columnCount3) && (columnCount3.intValue() > 0)) {
                        valueColumn = i;
                        break;
                    }
                }
            }
        } else {
            // Date mode: each date column with hits gets a link, in the order 2, 17, 22, 131, 39
            // to 48, 140 to 149, 62 to 71; totalRows keeps the first count found.
            Integer columnCount5 = columnCounts.get(2);
            if ((null != columnCount5) && (columnCount5.intValue() > 0)) {
                // The first date column overwrites totalRows directly; the later ones only fill it
                // while it is still 0.
                totalRows = columnCount5;
                result.append(strings[54]);
                result.append(buildLink(LocalizedStrings.getLocalized(strings[38]), strings[36], String.valueOf(2)));
                result.append(strings[49]);
                result.append(columnCount5);
                result.append(strings[42]);
            }
            columnCount5 = columnCounts.get(17);
            if ((null != columnCount5) && (columnCount5.intValue() > 0)) {
                if (0 == totalRows)
                    totalRows = columnCount5;
                result.append(strings[54]);
                result.append(buildLink(LocalizedStrings.getLocalized(strings[44]), strings[36], String.valueOf(17)));
                result.append(strings[49]);
                result.append(columnCount5);
                result.append(strings[42]);
            }
            columnCount5 = columnCounts.get(22);
            if ((null != columnCount5) && (columnCount5.intValue() > 0)) {
                if (0 == totalRows)
                    totalRows = columnCount5;
                result.append(strings[54]);
                result.append(buildLink(LocalizedStrings.getLocalized(strings[51]), strings[36], String.valueOf(22)));
                result.append(strings[49]);
                result.append(columnCount5);
                result.append(strings[42]);
            }
            columnCount5 = columnCounts.get(131);
            if ((null != columnCount5) && (columnCount5.intValue() > 0)) {
                if (0 == totalRows)
                    totalRows = columnCount5;
                result.append(strings[54]);
                result.append(buildLink(LocalizedStrings.getLocalized(strings[43]), strings[36], String.valueOf(131)));
                result.append(strings[49]);
                result.append(columnCount5);
                result.append(strings[42]);
            }
            for (int i = 39; i <= 48; i++) {
                Integer columnCount = columnCounts.get(i);
                if ((null != columnCount) && (columnCount.intValue() > 0)) {
                    if (0 == totalRows)
                        totalRows = columnCount;
                    result.append(strings[54]);
                    result.append(buildLink(columns.getColumnName(i), strings[36], String.valueOf(i)));
                    result.append(strings[49]);
                    result.append(columnCount);
                    result.append(strings[42]);
                }
            }
            for (int i = 140; i <= 149; i++) {
                Integer columnCount = columnCounts.get(i);
                if ((null != columnCount) && (columnCount.intValue() > 0)) {
                    if (0 == totalRows)
                        totalRows = columnCount;
                    result.append(strings[54]);
                    result.append(buildLink(columns.getColumnName(i), strings[36], String.valueOf(i)));
                    result.append(strings[49]);
                    result.append(columnCount);
                    result.append(strings[42]);
                }
            }
            for (int i = 62; i <= 71; i++) {
                Integer columnCount = columnCounts.get(i);
                if ((null != columnCount) && (columnCount.intValue() > 0)) {
                    if (0 == totalRows)
                        totalRows = columnCount;
                    result.append(strings[54]);
                    result.append(buildLink(columns.getColumnName(i), strings[36], String.valueOf(i)));
                    result.append(strings[49]);
                    result.append(columnCount);
                    result.append(strings[42]);
                }
            }
            if (mode == 0) {
                Integer columnCount = columnCounts.get(6);
                if ((columnCount == null) || (columnCount.intValue() < 1))
                    mode = 1;
            }
            // With no value column chosen, the first date column with hits is used, in the same
            // order as the links above.
            if (-1 == valueColumn)
                valueColumn = firstDateColumn();
            Integer listed = columnCounts.get(valueColumn);
            // The final count is that of the listed column, overriding the provisional value; with
            // no date column (-1) there is no entry and totalRows becomes 0.
            totalRows = (null != listed) ? listed.intValue() : 0;
        }
        // Closes the table markup opened at the top.
        result.append(strings[58]);
        return result.toString();
    }

    // Build a String that contains an HTML table containing value links to data in the
    // passed collection
    private String buildSimpleFieldTable() {
        // Simple-layout counterpart of buildFieldTable: it shows the total item count first and
        // renders every column as a buildLink link. The tally, fallback and totalRows rules are
        // the same and also write the mode field.
        StringBuffer result = new StringBuffer();
        result.append(strings[46]);
        result.append(strings[52]);
        result.append(LocalizedStrings.getLocalized(strings[39]));
        result.append(strings[40]);
        result.append(results.size());
        result.append(strings[41]);
        // Rebuilt per render, with the same first-column tally as the ribbon builder.
        columnCounts = new HashMap<Integer, Integer>();
        // Tally the matched column of each result item
        for (ResultItem temp : results) {
            Integer currentColumn = temp.getColumns()[0];
            if (columnCounts.containsKey(currentColumn)) {
                Integer count = columnCounts.get(currentColumn);
                columnCounts.put(currentColumn, (count.intValue() + 1));
            } else {
                columnCounts.put(currentColumn, 1);
            }
        }
        result.append(strings[50]);
        EntryTableModel columns = BaseFrame.getHomePage().getEntries();
        // Fixed columns 6, 1 and 184 with the fall-through to the next mode when the current one
        // has no hits.
        if (4 != mode) {
            Integer columnCount = columnCounts.get(6);
            if ((null != columnCount) && (columnCount.intValue() > 0)) {
                if (0 == mode)
                    totalRows = columnCount;
                result.append(strings[54]);
                result.append(buildLink(LocalizedStrings.getLocalized(strings[47]), strings[36], String.valueOf(6)));
                result.append(strings[49]);
                result.append(columnCount);
                result.append(strings[42]);
            } else if (mode == 0) {
                mode = 1;
            }
            columnCount = columnCounts.get(1);
            if ((null != columnCount) && (columnCount.intValue() > 0)) {
                if (1 == mode)
                    totalRows = columnCount;
                result.append(strings[54]);
                result.append(buildLink(LocalizedStrings.getLocalized(strings[48]), strings[36], String.valueOf(1)));
                result.append(strings[49]);
                result.append(columnCount);
                result.append(strings[42]);
            } else if (mode == 1) {
                mode = 2;
            }
            columnCount = columnCounts.get(184);
            if ((null != columnCount) && (columnCount.intValue() > 0)) {
                if (2 == mode)
                    totalRows = columnCount;
                result.append(strings[54]);
                result.append(buildLink(LocalizedStrings.getLocalized(strings[37]), strings[36], String.valueOf(184)));
                result.append(strings[49]);
                result.append(columnCount);
                result.append(strings[42]);
            } else if (mode == 2) {
                mode = 3;
            }
            // Loop through optional fields
            for (int i = 150; i < 179; i++) {
                Integer columnCount3 = columnCounts.get(i);
                if ((null != columnCount3) && (columnCount3.intValue() > 0)) {
                    if (3 == mode)
                        totalRows = columnCount3;
                    result.append(strings[1]);
                    result.append(strings[45]);
                    result.append(buildLink(columns.getColumnName(i), strings[36], String.valueOf(i)));
                    result.append(strings[49]);
                    result.append(columnCount3);
                    result.append(strings[42]);
                }
            }
            // Second fallback pass, then mode 3 picks the lowest optional column with hits as
            // valueColumn.
            if (mode == 0) {
                Integer columnCount3 = columnCounts.get(6);
                if ((null == columnCount3) || (columnCount3.intValue() < 1))
                    mode = 1;
            }
            if (mode == 1) {
                Integer columnCount3 = columnCounts.get(1);
                if ((null == columnCount3) || (columnCount3.intValue() < 1))
                    mode = 2;
            }
            if (mode == 2) {
                Integer columnCount3 = columnCounts.get(184);
                if ((null == columnCount3) || (columnCount3.intValue() < 1))
                    mode = 3;
            }
            // Pick the first optional field with matches
            if (mode == 3) {
                for (int i = 150; i < 179; i++) {
                    Integer columnCount3 = columnCounts.get(i);
                    if ((null != columnCount3) && (columnCount3.intValue() > 0)) {
                        valueColumn = i;
                        break;
                    }
                }
            }
        } else {
            // Date branch identical to the ribbon builder: links in fixed column order,
            // provisional totalRows, then the count of valueColumn.
            Integer columnCount5 = columnCounts.get(2);
            if ((null != columnCount5) && (columnCount5.intValue() > 0)) {
                totalRows = columnCount5;
                result.append(strings[54]);
                result.append(buildLink(LocalizedStrings.getLocalized(strings[38]), strings[36], String.valueOf(2)));
                result.append(strings[49]);
                result.append(columnCount5);
                result.append(strings[42]);
            }
            columnCount5 = columnCounts.get(17);
            if ((null != columnCount5) && (columnCount5.intValue() > 0)) {
                if (0 == totalRows)
                    totalRows = columnCount5;
                result.append(strings[54]);
                result.append(buildLink(LocalizedStrings.getLocalized(strings[44]), strings[36], String.valueOf(17)));
                result.append(strings[49]);
                result.append(columnCount5);
                result.append(strings[42]);
            }
            columnCount5 = columnCounts.get(22);
            if ((null != columnCount5) && (columnCount5.intValue() > 0)) {
                if (0 == totalRows)
                    totalRows = columnCount5;
                result.append(strings[54]);
                result.append(buildLink(LocalizedStrings.getLocalized(strings[51]), strings[36], String.valueOf(22)));
                result.append(strings[49]);
                result.append(columnCount5);
                result.append(strings[42]);
            }
            columnCount5 = columnCounts.get(131);
            if ((null != columnCount5) && (columnCount5.intValue() > 0)) {
                if (0 == totalRows)
                    totalRows = columnCount5;
                result.append(strings[54]);
                result.append(buildLink(LocalizedStrings.getLocalized(strings[43]), strings[36], String.valueOf(131)));
                result.append(strings[49]);
                result.append(columnCount5);
                result.append(strings[42]);
            }
            for (int i = 39; i <= 48; i++) {
                Integer columnCount = columnCounts.get(i);
                if ((null != columnCount) && (columnCount.intValue() > 0)) {
                    if (0 == totalRows)
                        totalRows = columnCount;
                    result.append(strings[54]);
                    result.append(buildLink(columns.getColumnName(i), strings[36], String.valueOf(i)));
                    result.append(strings[49]);
                    result.append(columnCount);
                    result.append(strings[42]);
                }
            }
            for (int i = 140; i <= 149; i++) {
                Integer columnCount = columnCounts.get(i);
                if ((null != columnCount) && (columnCount.intValue() > 0)) {
                    if (0 == totalRows)
                        totalRows = columnCount;
                    result.append(strings[54]);
                    result.append(buildLink(columns.getColumnName(i), strings[36], String.valueOf(i)));
                    result.append(strings[49]);
                    result.append(columnCount);
                    result.append(strings[42]);
                }
            }
            for (int i = 62; i <= 71; i++) {
                Integer columnCount = columnCounts.get(i);
                if ((null != columnCount) && (columnCount.intValue() > 0)) {
                    if (0 == totalRows)
                        totalRows = columnCount;
                    result.append(strings[54]);
                    result.append(buildLink(columns.getColumnName(i), strings[36], String.valueOf(i)));
                    result.append(strings[49]);
                    result.append(columnCount);
                    result.append(strings[42]);
                }
            }
            if (mode == 0) {
                Integer columnCount = columnCounts.get(6);
                if ((columnCount == null) || (columnCount.intValue() < 1))
                    mode = 1;
            }
            // Defaults valueColumn to the first date column with hits; -1 leaves totalRows at 0.
            if (-1 == valueColumn)
                valueColumn = firstDateColumn();
            Integer listed = columnCounts.get(valueColumn);
            totalRows = (null != listed) ? listed.intValue() : 0;
        }
        result.append(strings[53]);
        return result.toString();
    }

    // First date column with hits, in the order of the date links; -1 when none
    private int firstDateColumn() {
        // Paired bounds: entry i covers columns firstColumns[i] to lastColumns[i], so single
        // columns have equal bounds and the three ranges span ten columns each.
        int[] firstColumns = {2, 17, 22, 131, 39, 140, 62};
        int[] lastColumns = {2, 17, 22, 131, 48, 149, 71};
        for (int i = 0; i < firstColumns.length; i++) {
            for (int n = firstColumns[i]; n <= lastColumns[i]; n++) {
                // Presence is enough, because the tally starts every key at 1, so any stored count
                // is positive.
                if (null != columnCounts.get(n)) {
                    return n;
                }
            }
        }
        // -1 when no date column has hits; callers then find no count and use 0 rows.
        return -1;
    }

    // Generates markup for a schedule item
    private String formatRecordRow(ResultItem entry) {
        // Ribbon row for an Activity: a link keyed by the activity key with the title highlighted,
        // then the escaped title and its position between two localized words.
        Activity item = (Activity) entry.getValue();
        String title = item.getTitle().trim();
        // Highlighting escapes the title before adding markup, so the title is safe to embed.
        String match = emphasizeAnyTerm(title, entry.getSearchTerms());
        StringBuffer result = new StringBuffer();
        result.append(strings[9]);
        result.append(strings[93]);
        result.append(strings[0]);
        result.append("");
        // The key becomes the link parameter that handleLink parses as an Integer for page 2.
        result.append(item.getKey().toString());
        result.append(strings[92]);
        result.append(match);
        result.append(strings[94]);
        result.append(escapeHtml(title));
        result.append(" ");
        result.append(LocalizedStrings.getLocalized(strings[2]));
        result.append(" ");
        result.append(Integer.toString(item.getPosition()));
        result.append(" ");
        result.append(LocalizedStrings.getLocalized(strings[3]));
        result.append("");
        result.append(strings[8]);
        return result.toString();
    }

    // Formats supplied result item and returns HTML
    private String formatDetailRow(ResultItem entry) {
        // Three parts, name link, dates block and detail link, wrapped in the row open and close
        // fragments.
        DetailResultValue detail = (DetailResultValue) entry.getValue();
        String line = strings[9];
        String line1 = line + formatNameRow(entry, detail);
        String line2 = formatDatesRow(detail);
        String line3 = formatLinkRow(detail);
        return line1 + line2 + line3 + strings[8];
    }

    // Formats the name row of specified DetailResultValue instance
    private String formatNameRow(ResultItem entry, DetailResultValue detail) {
        // Field 1 is trimmed and highlighted; it is cast to String, so a non-string value throws
        // ClassCastException.
        String match = emphasizeAnyTerm(((String) detail.getField(1)).trim(), entry.getSearchTerms());
        StringBuffer nameLine = new StringBuffer();
        nameLine.append(strings[93]);
        nameLine.append(strings[100]);
        nameLine.append("");
        // Field 10 is the parameter that handleLink passes to findEntry to look the record up
        // again.
        nameLine.append((String) detail.getField(10));
        nameLine.append(strings[92]);
        nameLine.append(match);
        nameLine.append(strings[94]);
        return nameLine.toString();
    }

    // Formats the link row of supplied DetailResultValue instance
    private String formatLinkRow(DetailResultValue detail) {
        // Second link to the same record under another action, which handleLink routes to page 0
        // with the selection flag set.
        StringBuffer link = new StringBuffer();
        link.append(strings[93]);
        link.append(strings[99]);
        link.append("");
        link.append((String) detail.getField(10));
        link.append(strings[62]);
        link.append(strings[98]);
        link.append(strings[94]);
        return link.toString();
    }

    // Formats supplied result item and returns HTML
    private String formatDatesRow(DetailResultValue detail) {
        StringBuffer dates = new StringBuffer();
        dates.append(wrapDocument(LocalizedStrings.getLocalized(strings[88])));
        dates.append(strings[55]);
        // Fields 2 and 3 must hold Dates; they are formatted with the pattern from settings.
        Date date = (Date) detail.getField(2);
        dates.append(dateFormat.format(date));
        dates.append(strings[10]);
        dates.append(wrapDocument(LocalizedStrings.getLocalized(strings[89])));
        dates.append(strings[55]);
        date = (Date) (detail.getField(3));
        dates.append(dateFormat.format(date));
        dates.append(strings[10]);
        dates.append(wrapDocument(LocalizedStrings.getLocalized(strings[87])));
        dates.append(strings[55]);
        // Field 4 is shown through its own toString.
        dates.append(detail.getField(4).toString());
        dates.append(strings[5]);
        dates.append(wrapDocument(LocalizedStrings.getLocalized(strings[47])));
        dates.append(strings[55]);
        // A null or empty field 6 is replaced by a localized placeholder so the label never stands
        // alone.
        String mile = (String) detail.getField(6);
        if ((null == mile) || (mile.length() < 1))
            mile = LocalizedStrings.getLocalized(strings[90]);
        dates.append(escapeHtml(mile));
        return dates.toString() + strings[91];
    }

    // Formats supplied result item and returns HTML
    private String formatCompactRow(ResultItem entry) {
        // Mode 2 row: name row, the shared detail list, then field 184 with the search terms
        // highlighted.
        DetailResultValue detail = (DetailResultValue) entry.getValue();
        String line1 = formatNameRow(entry, detail);
        StringBuffer line2 = new StringBuffer(formatDetailList(detail));
        line2.append(strings[5]);
        line2.append(wrapDocument(LocalizedStrings.getLocalized(strings[37])));
        line2.append(strings[55]);
        line2.append(emphasizeAnyTerm((String) detail.getField(184), entry.getSearchTerms()));
        return line1 + line2;
    }

    // Formats supplied result item and returns HTML
    private String formatRow(ResultItem entry, boolean grouping) {
        // When grouping is true the name row is left out, so several matches of one group share
        // the heading drawn by the first.
        DetailResultValue detail = (DetailResultValue) entry.getValue();
        String line1 = null;
        if (!grouping)
            line1 = formatNameRow(entry, detail);
        String line2 = formatColumnRow(entry, detail);
        return ((null != line1) ? line1 : "") + line2;
    }

    /**
     * Labels the matched column with its display name and shows that column's value with search
     * terms highlighted.
     */
    private String formatColumnRow(ResultItem entry, DetailResultValue detail) {
        StringBuffer line = new StringBuffer();
        int column = entry.getColumns()[0];
        line.append(wrapDocument(BaseFrame.getHomePage().getEntries().getColumnName(column)));
        line.append(strings[55]);
        line.append(emphasizeTerms((String) detail.getField(column), entry.getSearchTerms()));
        return line.toString();
    }

    // Formats supplied result item and returns HTML
    private String formatMixedRow(ResultItem entry) {
        // Mode 4 row: name row followed by the date fields belonging to the matched column.
        DetailResultValue detail = (DetailResultValue) entry.getValue();
        String line1 = formatNameRow(entry, detail);
        String details = formatDetailFields(entry, detail);
        return line1 + details;
    }

    /**
     * Maps the matched date column to a label, up to two dates and an optional value. The end date
     * and the value are added only when non-empty, so single-date columns print one pair.
     */
    private String formatDetailFields(ResultItem entry, DetailResultValue detail) {
        EntryTableModel columns = BaseFrame.getHomePage().getEntries();
        String name, startLabel, endLabel, startDate, endDate, milestone;
        switch (entry.getColumns()[0]) {
        // Column 2 pairs with 3 as end date and 4 as a DetailValue; the labels of 3 and 4 are
        // shown before those parts.
        case 2:
            name = columns.getColumnName(2);
            startLabel = columns.getColumnName(3);
            endLabel = columns.getColumnName(4);
            startDate = dateFormat.format(detail.getField(2));
            endDate = dateFormat.format(detail.getField(3));
            milestone = ((DetailValue) detail.getField(4)).toString();
            break;
        // Column 17 uses 14 for the second date and 13 for the value.
        case 17:
            name = columns.getColumnName(17);
            startLabel = columns.getColumnName(14);
            endLabel = columns.getColumnName(13);
            startDate = dateFormat.format(detail.getField(17));
            endDate = dateFormat.format(detail.getField(14));
            milestone = ((DetailValue) detail.getField(13)).toString();
            break;
        // Column 22 uses 21 for the second date and 20 for the value.
        case 22:
            name = columns.getColumnName(22);
            startLabel = columns.getColumnName(21);
            endLabel = columns.getColumnName(20);
            startDate = dateFormat.format(detail.getField(22));
            endDate = dateFormat.format(detail.getField(21));
            milestone = ((DetailValue) detail.getField(20)).toString();
            break;
        // Columns in these three ranges carry a single date with no second date or value.
        case 39: case 40: case 41: case 42: case 43:
        case 44: case 45: case 46: case 47: case 48:
        case 62: case 63: case 64: case 65: case 66:
        case 67: case 68: case 69: case 70: case 71:
        case 140: case 141: case 142: case 143: case 144:
        case 145: case 146: case 147: case 148: case 149:
            name = columns.getColumnName(entry.getColumns()[0]);
            startLabel = "";
            endLabel = "";
            startDate = dateFormat.format(detail.getField(entry.getColumns()[0]));
            endDate = "";
            milestone = "";
            break;
        // Column 131 has a second date from 130 and no value.
        case 131:
            name = columns.getColumnName(131);
            startLabel = columns.getColumnName(130);
            endLabel = "";
            startDate = dateFormat.format(detail.getField(131));
            endDate = dateFormat.format(detail.getField(130));
            milestone = "";
            break;
        // Any other column produces no date block.
        default:
            return "";
        }
        StringBuffer result = new StringBuffer();
        result.append(wrapDocument(name));
        result.append(strings[55]);
        result.append(startDate);
        // Empty strings mark absent parts; each present part is preceded by a separator and its
        // label.
        if (!endDate.equals("")) {
            result.append(strings[10]);
            result.append(wrapDocument(startLabel));
            result.append(strings[55]);
            result.append(endDate);
        }
        if (!milestone.equals("")) {
            result.append(strings[10]);
            result.append(wrapDocument(endLabel));
            result.append(strings[55]);
            result.append(milestone);
        }
        return result.toString();
    }

    // Formats supplied result item and returns HTML
    private String formatEntryHtml(ResultItem entry) {
        // Simple-layout Activity row: a linked, highlighted title and an indented line with the
        // escaped title and position.
        Activity item = (Activity) entry.getValue();
        String name = item.getTitle().trim();
        // Emphasize search text
        String match = emphasizeTerms(name, entry.getSearchTerms());
        StringBuffer line1 = new StringBuffer();
        line1.append(buildLink(match, strings[0], item.getKey().toString()));
        StringBuffer line2 = new StringBuffer();
        line2.append(indexLabel(4));
        line2.append(escapeHtml(name)).append(" ").append(LocalizedStrings.getLocalized(strings[2])).append(" ")
            .append(Integer.toString(item.getPosition())).append(" ").append(LocalizedStrings.getLocalized(strings[3]));
        line2.append("");
        line2.append(strings[4]);
        // Prevent break before first link
        String sep1 = (rowCounter++ > 0 ? strings[1] : "");
        return sep1 + line1 + strings[5] + line2;
    }

    /**
     * Mode 1 row in the simple layout: name link, detail list, then the detail link.
     */
    private String formatFullEntry(ResultItem entry) {
        DetailResultValue item = (DetailResultValue) entry.getValue();
        String line1 = formatSimpleCells(entry, item);
        String line2 = formatDetailList(item);
        String line3 = formatEntryFooter(item);
        return line1 + strings[5] + line2 + strings[5] + line3;
    }

    /**
     * Also counts the row in rowCounter, so every simple-layout row that starts with a name link
     * gets the separator after the first.
     */
    private String formatSimpleCells(ResultItem entry, DetailResultValue item) {
        String name = ((String) item.getField(1)).trim();
        String match = emphasizeTerms(name, entry.getSearchTerms());
        StringBuffer nameLine = new StringBuffer();
        nameLine.append(indexLabel(5));
        // Same action and field 10 parameter as the ribbon name link, so both layouts open the
        // same detail view.
        nameLine.append(buildLink(match, strings[100], (String) item.getField(10)));
        nameLine.append(strings[4]);
        // Prevent break before first link
        String sep1 = (rowCounter++ > 0 ? strings[1] : "");
        return sep1 + nameLine;
    }

    /**
     * Detail link whose label is a fixed decoded fragment rather than record data.
     */
    private String formatEntryFooter(DetailResultValue item) {
        StringBuffer result = new StringBuffer();
        result.append(indexLabel(4));
        result.append(buildLink(strings[98], strings[99], (String) item.getField(10)));
        result.append(strings[4]);
        return result.toString();
    }

    // Formats supplied result item and returns HTML
    private String formatDetailList(DetailResultValue detail) {
        // Same fields, fallback and order as formatDatesRow, wrapped in an indented label block
        // for the simple layout.
        StringBuffer result = new StringBuffer();
        result.append(indexLabel(4));
        result.append(wrapDocument(LocalizedStrings.getLocalized(strings[88])));
        result.append(strings[55]);
        Date date = (Date) detail.getField(2);
        result.append(dateFormat.format(date));
        result.append(strings[10]);
        result.append(wrapDocument(LocalizedStrings.getLocalized(strings[89])));
        result.append(strings[55]);
        date = (Date) (detail.getField(3));
        result.append(dateFormat.format(date));
        result.append(strings[10]);
        result.append(wrapDocument(LocalizedStrings.getLocalized(strings[87])));
        result.append(strings[55]);
        result.append(detail.getField(4).toString());
        result.append(strings[5]);
        result.append(wrapDocument(LocalizedStrings.getLocalized(strings[47])));
        result.append(strings[55]);
        String mile = (String) detail.getField(6);
        if ((null == mile) || (mile.length() < 1))
            mile = LocalizedStrings.getLocalized(strings[90]);
        result.append(escapeHtml(mile));
        result.append(strings[4]);
        return result.toString();
    }

    /**
     * Mode 2 row in the simple layout: name link, detail list, then field 184 highlighted.
     */
    private String formatActionRow(ResultItem entry) {
        DetailResultValue item = (DetailResultValue) entry.getValue();
        String line1 = formatSimpleCells(entry, item);
        StringBuffer line2 = new StringBuffer(formatDetailList(item));
        line2.append(strings[5]);
        line2.append(indexLabel(4));
        line2.append(wrapDocument(LocalizedStrings.getLocalized(strings[37])));
        line2.append(strings[55]);
        line2.append(emphasizeTerms((String) item.getField(184), entry.getSearchTerms()));
        line2.append(strings[4]);
        return line1 + strings[5] + line2;
    }

    // Formats supplied result item and returns HTML
    private String formatSimpleRow(ResultItem entry, boolean grouping) {
        // Grouped mode 3 row: skipping formatSimpleCells also skips the rowCounter increment and
        // its separator.
        DetailResultValue detail = (DetailResultValue) entry.getValue();
        String line1 = null;
        if (!grouping)
            line1 = formatSimpleCells(entry, detail);
        String line2 = formatSimpleCells2(entry, detail);
        return ((null != line1) ? line1 : "") + line2;
    }

    /**
     * Mode 4 row in the simple layout: name link followed by the date block of the matched column.
     */
    private String formatCombinedRow(ResultItem entry) {
        DetailResultValue item = (DetailResultValue) entry.getValue();
        String line1 = formatSimpleCells(entry, item);
        String line2 = formatRowCells2(entry, item);
        return line1 + strings[5] + line2;
    }

    /**
     * Same column-to-field mapping as formatDetailFields; a column outside the listed cases yields
     * an empty block.
     */
    private String formatRowCells2(ResultItem entry, DetailResultValue item) {
        EntryTableModel columns = BaseFrame.getHomePage().getEntries();
        String name, startLabel, endLabel, startDate, endDate, milestone;
        switch (entry.getColumns()[0]) {
        case 2:
            name = columns.getColumnName(2);
            startLabel = columns.getColumnName(3);
            endLabel = columns.getColumnName(4);
            startDate = dateFormat.format(item.getField(2));
            endDate = dateFormat.format(item.getField(3));
            milestone = ((DetailValue) item.getField(4)).toString();
            break;
        case 17:
            name = columns.getColumnName(17);
            startLabel = columns.getColumnName(14);
            endLabel = columns.getColumnName(13);
            startDate = dateFormat.format(item.getField(17));
            endDate = dateFormat.format(item.getField(14));
            milestone = ((DetailValue) item.getField(13)).toString();
            break;
        case 22:
            name = columns.getColumnName(22);
            startLabel = columns.getColumnName(21);
            endLabel = columns.getColumnName(20);
            startDate = dateFormat.format(item.getField(22));
            endDate = dateFormat.format(item.getField(21));
            milestone = ((DetailValue) item.getField(20)).toString();
            break;
        case 39: case 40: case 41: case 42: case 43:
        case 44: case 45: case 46: case 47: case 48:
        case 62: case 63: case 64: case 65: case 66:
        case 67: case 68: case 69: case 70: case 71:
        case 140: case 141: case 142: case 143: case 144:
        case 145: case 146: case 147: case 148: case 149:
            name = columns.getColumnName(entry.getColumns()[0]);
            startLabel = "";
            endLabel = "";
            startDate = dateFormat.format(item.getField(entry.getColumns()[0]));
            endDate = "";
            milestone = "";
            break;
        case 131:
            name = columns.getColumnName(131);
            startLabel = columns.getColumnName(130);
            endLabel = "";
            startDate = dateFormat.format(item.getField(131));
            endDate = dateFormat.format(item.getField(130));
            milestone = "";
            break;
        default:
            return "";
        }
        StringBuffer result = new StringBuffer();
        result.append(wrapDocument(name));
        result.append(strings[55]);
        result.append(startDate);
        if (!endDate.equals("")) {
            result.append(strings[10]);
            result.append(wrapDocument(startLabel));
            result.append(strings[55]);
            result.append(endDate);
        }
        if (!milestone.equals("")) {
            result.append(strings[10]);
            result.append(wrapDocument(endLabel));
            result.append(strings[55]);
            result.append(milestone);
        }
        return result.toString();
    }

    // Formats supplied result item and returns HTML
    private String formatSimpleCells2(ResultItem entry, DetailResultValue detail) {
        // Indented column label and highlighted value, preceded by a line break so it starts under
        // the name link.
        StringBuffer line = new StringBuffer();
        line.append(indexLabel(4));
        int column = entry.getColumns()[0];
        line.append(wrapDocument(BaseFrame.getHomePage().getEntries().getColumnName(column)));
        line.append(strings[55]);
        line.append(emphasizeTerms((String) detail.getField(column), entry.getSearchTerms()));
        line.append(strings[4]);
        return strings[5] + line;
    }

    /**
     * Escapes once and then marks each string term in turn; Date terms are skipped because they
     * cannot match text.
     */
    private String emphasizeTerms(String value, Vector terms) {
        value = escapeHtml(value);
        for (Object item : terms)
            if (item instanceof String)
                value = emphasizeMatches(value, escapeHtml((String) item));
        return value;
    }

    /**
     * Same as emphasizeTerms but with the alternative markup used by the ribbon rows.
     */
    private String emphasizeAnyTerm(String value, Vector terms) {
        value = escapeHtml(value);
        for (Object item : terms)
            if (item instanceof String)
                value = emphasizeMatchesAlt(value, escapeHtml((String) item));
        return value;
    }

    // Adds emphasis markup to all occurrences of key in value
    private String emphasizeMatches(String value, String key) {
        // Null becomes an empty string so callers can append the result directly.
        if (value == null)
            return "";
        // Surround occurrences of key with emphasis markup, preserving case of value
        String search = value.toLowerCase(), searchKey = key.toLowerCase();
        StringBuffer result = new StringBuffer(value);
        String open = strings[6], close = strings[7];
        int index = 0;
        // Loop while key is present
        while ((index = search.indexOf(searchKey, index)) >= 0) {
            // A match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(search, index)) {
                index++;
                continue;
            }
            // The close tag is inserted first so that index still points at the start of the match
            // when the open tag goes in.
            result.insert(index + key.length(), close);
            result.insert(index, open);
            // Skips the open tag, the match and the close tag. For value "plan a plan" and key
            // "plan", the second search starts just after the first close tag and finds the second
            // "plan".
            index += open.length() + key.length() + close.length();
            search = result.toString().toLowerCase();
        }
        return result.toString();
    }

    /**
     * Same algorithm as emphasizeMatches with the alternative markup fragments.
     */
    private String emphasizeMatchesAlt(String value, String key) {
        if (value == null)
            return "";
        // Surround occurrences of key with highlight markup, preserving case of value
        String search = value.toLowerCase(), searchKey = key.toLowerCase();
        StringBuffer result = new StringBuffer(value);
        String open = strings[56], close = strings[57];
        int index = 0;
        // Loop while key is present
        while ((index = search.indexOf(searchKey, index)) >= 0) {
            // A match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(search, index)) {
                index++;
                continue;
            }
            result.insert(index + key.length(), close);
            result.insert(index, open);
            // Advances past the inserted markup and the match, as in emphasizeMatches.
            index += open.length() + key.length() + close.length();
            search = result.toString().toLowerCase();
        }
        return result.toString();
    }

    // Turns plain text into HTML text; null stays null
    private String escapeHtml(String text) {
        // Null stays null, so later null checks on the value still work.
        if (null == text)
            return null;
        // & is replaced first so the entities produced for <, > and " are not escaped again.
        // "<a&b>" becomes "&lt;a&amp;b&gt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // True when pos lies inside a tag or an entity of the escaped, marked text
    private boolean insideMarkup(String text, int pos) {
        // A position is inside markup when the last '<' before it is not yet closed by a '>', or
        // the last '&' is not yet closed by a ';'. In "a &amp; b", the match "amp" at 3 has '&' at
        // 2 and no ';' before it, so it is skipped.
        return text.lastIndexOf('<', pos - 1) > text.lastIndexOf('>', pos - 1)
                || text.lastIndexOf('&', pos - 1) > text.lastIndexOf(';', pos - 1);
    }

    private String indexLabel(int size) {
        // Indentation fragment with the given size appended to the decoded prefix.
        return strings[86] + Integer.toString(size) + "";
    }

    // Sets up specified text as an HTML link
    private String buildLink(String label, String action, String param) {
        // Builds an anchor from the action and parameter; handleLink later matches on the action
        // prefix and reads the parameter from the description.
        StringBuffer result = new StringBuffer();
        result.append(strings[95]);
        result.append("");
        result.append(action);
        result.append("");
        result.append(param);
        result.append("");
        // Ribbon mode adds an extra fragment inside the anchor.
        if (BaseFrame.isRibbonMode())
            result.append(strings[97]);
        result.append("");
        result.append(label);
        result.append(strings[96]);
        return result.toString();
    }

    /**
     * Surrounds a label with the decoded open and close fragments used for every field label.
     */
    private String wrapDocument(String document) {
        StringBuffer result = new StringBuffer(document);
        result.insert(0, strings[120]);
        result.append(strings[121]);
        return result.toString();
    }

    // Returns the items currently held in the control
    public Vector<ResultItem> getResults() {
        // Returns the live vector held by the pane.
        return results;
    }

    ///////////////////////
    // HyperlinkListener //
    ///////////////////////
    // Invoked when a hypertext link is updated.
    @Override
    public void hyperlinkUpdate(HyperlinkEvent event) {
        // Only activation is handled; entering and exiting a link are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            Element element = event.getSourceElement();
            // Advance navigator
            history.selectAt(this, element.getStartOffset());
            handleLink(event.getDescription());
        }
    }

    /**
     * Dispatches on the action prefix of the description; checks run in order and the first match
     * returns.
     */
    private void handleLink(String link) {
        int offset = link.indexOf("") + 1;
        String parameter = link.substring(offset, link.length());
        if (offset <= 0)
            return;
        // Activity link: the parameter must be an integer key, which is passed in a one-element
        // vector to page 2.
        if (link.startsWith(strings[0])) {
            Vector details = new Vector(1);
            details.add(Integer.valueOf(parameter));
            BaseFrame.showPage(2, details);
            return;
        }

        if (link.startsWith(strings[100])) {
            // Detail link: the record is looked up again by its field 10 value and shown through
            // the shared DetailState on page 5.
            DetailResultValue detail = BaseFrame.getHomePage().getTable().findEntry(parameter);
            detailView.setDetail(detail);
            BaseFrame.showPage(5, new DetailRequest(detailView, detailView.getOptions()));
            return;
        }

        if (link.startsWith(strings[36])) {
            // Column link: the same items are shown again on page 7 with a result type chosen from
            // the column.
            int column = Integer.parseInt(parameter), resultType = 0;
            // Change result type based upon selected column
            switch (column) {
            // Columns 1, 6 and 184 have fixed modes, so the column is cleared to -1.
            case 1:
                column = -1;
                resultType = 1;
                break;
            // Date columns and their companion columns switch to mode 4 and keep the column as
            // valueColumn.
            case 2: case 3: case 14: case 17: case 21: case 22:
            case 39: case 40: case 41: case 42: case 43:
            case 44: case 45: case 46: case 47: case 48:
            case 62: case 63: case 64: case 65: case 66:
            case 67: case 68: case 69: case 70: case 71:
            case 130: case 131:
            case 140: case 141: case 142: case 143: case 144:
            case 145: case 146: case 147: case 148: case 149:
                resultType = 4;
                break;
            case 6:
                column = -1;
                resultType = 0;
                break;
            // Columns 150 to 179 switch to mode 3 and keep the column.
            case 150: case 151: case 152: case 153: case 154:
            case 155: case 156: case 157: case 158: case 159:
            case 160: case 161: case 162: case 163: case 164:
            case 165: case 166: case 167: case 168: case 169:
            case 170: case 171: case 172: case 173: case 174:
            case 175: case 176: case 177: case 178: case 179:
                resultType = 3;
                break;
            case 184:
                column = -1;
                resultType = 2;
                break;
            // Any other column leaves result type 0 with the column unchanged.
            default:
                break;
            }
            // The new list starts with no page argument, unlike the paging and recent-name links,
            // which pass one.
            BaseFrame.showPage(7, new ResultList(results, resultType, column));
            return;
        }

        // Recent-name link: searches again for the name with the date order from settings and
        // opens page 1 of the new results in mode 0; no hits gives a warning instead.
        if (link.startsWith(strings[35])) {
            String format = SettingsRegistry.getDateOrderSetting().getValue();
            Vector list = BaseFrame.getActiveSession().searchItems(parameter, 0,
                    DateFormats2.parseDateOrder(format), BaseFrame.getDocument());
            if (list.size() != 0)
                BaseFrame.showPage(7, new ResultList(list, 0, -1, 1));
            else
                Logger2.showWarning(strings[119]);
            return;
        }

        // Paging link: keeps the items, mode and value column and changes only the page, parsed
        // from the parameter.
        if (link.startsWith(strings[17])) {
            BaseFrame.showPage(7, new ResultList(results, mode,
                     valueColumn, Integer.parseInt(parameter)));
            return;
        }

        // Select link: the flag is raised only for the duration of the showPage(0, ...) call, so
        // code that runs during that call can detect the selection through isInSelection.
        if (link.startsWith(strings[99])) {
            DetailResultValue detail = BaseFrame.getHomePage().getTable().findEntry(parameter);
            inSelection = true;
            BaseFrame.showPage(0, detail);
            inSelection = false;
        }
    }

    /**
     * Static setter for the flag shared by all panes.
     */
    public static void setInSelection(boolean value) {
        inSelection = value;
    }

    /**
     * True while a select link is being handled, or after an outside call to setInSelection(true).
     */
    public static boolean isInSelection() {
        return inSelection;
    }

    /////////////////
    // KeyListener //
    /////////////////
    // Invoked when a key has been pressed.
    @Override
    public void keyPressed(KeyEvent event) {
        // Only key presses act; releases and typed characters are ignored.
        handleKey(event);
    }

    // Invoked when a key has been released.
    @Override
    public void keyReleased(KeyEvent event) {
    }

    // Invoked when a key has been typed.
    @Override
    public void keyTyped(KeyEvent event) {
    }

    // Handles input key events
    private void handleKey(KeyEvent event) {
        // Works on key codes, so Enter and the arrow keys are handled regardless of the typed
        // character.
        int code = event.getKeyCode();
        switch (code) {
        case KeyEvent.VK_ENTER:
            // Process the selected link
            HighlightEntry item = (HighlightEntry) history.getItems().elementAt(history.getIndex());
            handleLink(item.getDescription());
            return;
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_UP:
            // Left and Up both move the selection to the previous link.
            history.selectPrevious(this);
            return;
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_DOWN:
            // Right and Down both move the selection to the next link.
            history.selectNext(this);
            return;
        default:
            return;
        }
    }
}
