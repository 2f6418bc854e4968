/*
 * Renders a list of search hits as HTML inside a read-only editor pane, ten matching hits per
 * page. Each hit is a ResultRow wrapping an ItemEvent or an Account, and the page also carries a
 * per-column hit summary, links for the current selection's names, and a pager. A ListPage
 * supplies the entries, view mode, sort column and page, either at construction or through update.
 * renderPage or renderSummary, picked by SPVFrame.isRibbonMode(), builds the whole page in one
 * buffer. Each first recomputes the counts map and total, and may change the mode, before
 * filtering rows. The rendered links feed a HighlightNavigator driven by the arrow keys, Enter and
 * mouse clicks, and handleLink turns each followed link into a view switch through SPVFrame.
 */
package com.brabeza.gui;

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
import com.brabeza.ItemEvent;
import com.brabeza.ResultRow;
import com.brabeza.spv.gui.search.LinkDetails;
import com.brabeza.spv.gui.search.UnderlineHighlighter;

/**
 * PagedResultPane is a sub-class of JEditorPane which implements rendering of the detail pages.
 */
public class PagedResultPane extends JEditorPane implements HyperlinkListener, KeyListener {

    /**
     * The hits being shown. getItem() picks the row builder by type, and getColumns()[0] is the
     * column the hit came from, used for counting and filtering. update replaces the list, and
     * column and page links pass it unchanged into a new ListPage.
     */
    private Vector<ResultRow> entries = null;
    /**
     * Built once in initialize from the date setting. Every date cell and the query text share it,
     * so it must exist before any render runs.
     */
    private SimpleDateFormat dateFormat = null;
    /**
     * Group value, taken from column 181 of the account, of the last grouped row emitted in mode
     * 3. A name header is printed only when the next row's group differs from it. It is reset to
     * -1 after each render.
     */
    private Integer lastGroup = null;
    /**
     * Reused across clicks on account-name links: handleLink stores the looked-up account in it
     * before passing it to view 5.
     */
    private DetailView selection = null;
    /**
     * Per-column hit counts keyed by getColumns()[0]. buildColumnSummary or buildSummaryHeader
     * rebuilds the map from scratch on every render. A value starts at 1 for the first hit and
     * grows by one per further hit, so a present key never maps to zero.
     */
    HashMap<Integer, Integer> counts = null;
    /**
     * Which rows are listed. Mode 0 shows ItemEvent hits, 1 account hits in column 1, 2 hits in
     * column 184, 3 hits in sortColumn grouped by column 181, and 4 hits in sortColumn with their
     * date cells. The summary builders may move 0 to 1, 1 to 2 and 2 to 3 when the column tied to
     * the mode has no hits.
     */
    private int viewMode = -1;
    /**
     * Column used to filter modes 3 and 4. -1 means none is chosen: mode 4 then takes the column
     * from firstDateColumn, while mode 3 takes the first populated column from 150 to 178.
     */
    private int sortColumn = -1;
    /**
     * Search words of the first entry joined with spaces. It is built once in initialize and shown
     * in each page heading; update leaves it unchanged.
     */
    private String query = null;
    /**
     * Number of table rows emitted so far in the current render. It is reset to 0 at the start of
     * each render so the first row gets no leading separator.
     */
    private int emitted = 0;
    /**
     * One-based page number: page n shows the matching hits numbered 10n-9 through 10n.
     */
    private int page = 1;
    /**
     * Hit count of the selected column or mode, used by the pager for the page count and range
     * end. The summary builders set it during each render after initialize or update has zeroed
     * it.
     */
    private int total = 0;
    /**
     * Replaced by updateNavigation with one built from the links of the rendered document. Key
     * handling and hyperlinkUpdate use it; it is null until the first updateNavigation call.
     */
    private HighlightNavigator navigator;
    /**
     * Static, so shared by every pane. handleLink sets it only while switching to view 0 for an
     * account, and outside code can also change it through setBusy.
     */
    private static boolean busy;

    /**
     * Text fragments and message keys used throughout the markup, filled once by the static
     * initializer and always read by fixed index.
     */
    private static final String[] strings;

    // String table; every entry is stored XOR-encoded.
    static {
        // The table must keep its length and order, because every strings[n] reference in this
        // class indexes the decoded copy by position.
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
        // Decoding into a separate array of the same length keeps each entry at its original
        // index.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        // Assigned only after every entry is decoded, so the final field is set exactly once and
        // never holds a partly filled table.
        strings = decoded;
        // busy starts out false each time the class is loaded.
        busy = false;
    }

    /**
     * Undoes the per-character XOR of one stored entry. Each character is combined with one of
     * five fixed keys picked by its position modulo 5, so positions 0, 5 and 10 share a key.
     * Applying XOR with the same key twice restores a character, so this routine would also
     * produce the stored form from a plain one. An empty entry gives an empty string.
     */
    private static String decode(String text) {
        char[] data = text.toCharArray();
        for (int index = 0; index < data.length; index++) {
            int key;
            switch (index % 5) {
            case 0:
                key = 51;
                break;
            case 1:
                key = 47;
                break;
            case 2:
                key = 90;
                break;
            case 3:
                key = 71;
                break;
            default:
                key = 127;
                break;
            }
            data[index] = (char) (data[index] ^ key);
        }
        // The result is interned, so identical entries share one String instance.
        return new String(data).intern();
    }


    /**
     * Constructor.  Builds a result pane based on a view request.
     * 
     * @param request
     */
    protected PagedResultPane(ListPage request)
            throws IllegalArgumentException {

        // A null request is rejected before any field is touched.
        if (null == request) {
            throw new IllegalArgumentException(strings[45]);
        }

        // The request's start, end and size carry the view mode, sort column and page number. They
        // must be copied before initialize, which renders at once using them.
        entries = request.getItems();
        viewMode = request.getStart();
        sortColumn = request.getEnd();
        page = request.getSize();

        initialize();
    }

    /**
     * Initializes the editor pane.
     */
    private void initialize () {

        // The HTML kit must be installed before any setText, so the generated markup is parsed as
        // HTML rather than shown as plain text.
        setEditorKit(new HTMLEditorKit());
        setEditable(false);
        // Focus plus the key listener let the arrow keys and Enter move through and follow the
        // page's links without a mouse.
        setFocusable(true);
        addKeyListener(this);

        // Highlights added to this pane are painted by this blue underline highlighter in place of
        // the default one.
        setHighlighter(new UnderlineHighlighter(Color.blue));

        // The date pattern is read only here, so a later change to the setting reaches only panes
        // built afterwards.
        String format = AppSettings.getDateSettings().getValue();
        dateFormat = new SimpleDateFormat(format);
        // The selection starts with no account; handleLink fills it in when an account-name link
        // is followed.
        selection = new DetailView(null);
        total = 0;

        // Query words come from the first entry only, so entries must not be empty. Each String
        // term is followed by a space. A Date term is formatted with no space after it and forces
        // mode 4, so a query with a date always lists date columns. Example: terms red and car
        // build red car followed by a space, which the trim removes.
        Vector elements = entries.get(0).getTerms();
        StringBuffer sb = new StringBuffer();

        for (Object entry : elements) {
            if (entry instanceof String) {
                sb.append((String) entry);
                sb.append(" ");
            } else {
                sb.append(dateFormat.format((Date) entry));
                viewMode = 4;
            }
        }

        query = sb.toString().trim();


        // The listener is attached before the first render, so links on the first page respond
        // straight away.
        addHyperlinkListener(this);

        // Ribbon mode uses the block layout of renderPage, otherwise the table layout of
        // renderSummary. buildLink checks the same flag, so links match the chosen layout.
        if (SPVFrame.isRibbonMode()) {

            renderPage(viewMode);
        } else {
            renderSummary(viewMode); 
        }
    }


    /**
     * Updates the window.
     * 
     * @param request
     */
    public boolean update (ListPage request) {

        // The view mode is not stored here: the render method receives it as an argument and sets
        // viewMode itself. The query built at construction is kept.
        page = request.getSize();
        sortColumn = request.getEnd();
        entries = request.getItems();
        // total is zeroed because the summary builders set it only for populated columns, and in
        // date mode some assignments happen only while it is still zero. Without the reset the
        // pager could show the count from the previous request.
        total = 0;

        // Returns what the render method returns, which is true on every path that completes.
        if (SPVFrame.isRibbonMode()) {

            return renderPage(request.getStart());
        } else {
            return renderSummary(request.getStart());
        }
    }

    /**
     * Renders a list of account records.
     */
    private boolean renderPage (int newMode) {

        // Builds the whole page in one buffer and replaces the document with a single setText at
        // the end.
        emitted = 0;
        boolean shown = true;
        viewMode = newMode;
        StringBuffer sb = new StringBuffer();
        int count = 0;
        // rs is the number of the last hit on this page and rt the number just before the first.
        // For page 3, rt is 20 and rs is 30, so hits 21 to 30 appear. Only hits that pass the
        // mode's filter are counted, so paging runs over filtered hits, not over all entries.
        int rs = page * 10;
        int rt = rs - 10;
        sb.append(headerHtml()); 

        sb.append(strings[33]);
        sb.append(strings[24]);
        sb.append(Messages.lookup(strings[43]));
        sb.append(strings[28]);
        // The heading shows the size of the whole entry list, not the filtered count that the
        // pager uses.
        sb.append(entries.size() + "\n");
        sb.append(strings[22]);
        sb.append(strings[42]);

        sb.append(Messages.lookup(strings[27])).append(" ");
        sb.append(strings[34]).append(query).append(strings[31]);
        sb.append(strings[32]);
        // buildColumnSummary must run before the row loop. It fills counts, sets total and may
        // change viewMode and sortColumn, and the loop below filters with the values it leaves.
        sb.append(buildColumnSummary());

        // Side list of the current selection's names. Each non-empty name becomes a link of the
        // class that handleLink treats as a search. It carries the full name and is labelled with
        // at most the first 15 characters, so a 20-character name shows 15.
        StringBuffer latest = new StringBuffer(strings[36]);
        latest.append(strings[25]);
        latest.append(strings[17]);
        latest.append(strings[37]);
        latest.append(strings[35]);
        LinkedList elements = SPVFrame.getSelection().getItems();

        // A null list from the selection leaves the side list with only its fixed fragments.
        if (null != elements) {
            for (Object element : elements) {
                String name = (String) element;
                if (null != name && name.length() > 0) {
                    latest.append(strings[21]);
                    latest.append(strings[29]);
                    latest.append("");
                    latest.append(name);
                    latest.append(strings[6]); 
                    latest.append(name.substring(0, Math.min(15, name.length())));
                    latest.append(strings[41]);
                }
            }
        }

        latest.append(strings[26]);
        sb.append(latest);
        sb.append(strings[40]);
        sb.append(strings[23]);

        // first suppresses the separator before the first hit on the page; every later hit gets
        // strings[38] in front of it.
        boolean first = true;

        for (Object object2 : entries) {

            ResultRow hit = (ResultRow) object2;

            Object object = hit.getItem();

            // Each case applies the same page window but filters differently. Mode 0 keeps
            // ItemEvent hits, mode 1 account hits from column 1, mode 2 account hits from column
            // 184, and modes 3 and 4 account hits from sortColumn. Hits of another type or column
            // are neither counted nor shown, and an unknown mode shows no rows.
            switch (viewMode) {

            case 0:        

                if (object instanceof ItemEvent) {
     
                    // if this record should go on the page, add it to buffer
                    if (++count > rt && count <= rs) {
                        if (!first) {
                            sb.append(strings[38]);
                        }
                        else {
                            first = false;
                        }
                        sb.append(entryHtml(hit));
                    }
                }
                break;

            case 1:  

                if (object instanceof Account) {

                    if (hit.getColumns()[0] == 1) {        
                        if (++count > rt && count <= rs) {
                            if (!first) {
                                sb.append(strings[38]);
                            }
                            else {
                                first = false;
                            }
                            sb.append(accountEntryHtml(hit));
                        }
                    }
                }
                break;

            case 2:  

                if (object instanceof Account) {

                    if (hit.getColumns()[0] == 184) {
                        if (++count > rt && count <= rs) {
                            
                            if (!first) {
                                sb.append(strings[38]);
                            }
                            else {
                                first = false;
                            }

                            sb.append(fullDetailHtml(hit));
                        }
                    }
                }
                break;

            case 3:  

                if (object instanceof Account) {
                
                    Account acct = (Account) object;
                    
                    if (hit.getColumns()[0] == sortColumn) {

                        // The group value is cast to Integer, so column 181 must hold an Integer
                        // or null for every account listed here. Objects.equals treats two nulls
                        // as the same group.
                        Integer group = (Integer) acct.get(181);
                        count++;

                        if (count > rt && count <= rs) {                    
                            if (!first) {
                                sb.append(strings[38]);
                            }
                            else {
                                first = false;
                            }
                            // The name header is repeated only when the group changes. Consecutive
                            // rows in group 7 show the name once, and a switch to group 8 prints
                            // it again. lastGroup advances only on rows inside the window, so the
                            // first row on a page compares against -1 from the previous reset.
                            sb.append(groupedEntryHtml(hit, Objects.equals(lastGroup, group)));
                            lastGroup = group;
                        }
                    }
                }
                break;

            case 4:        

                if (object instanceof Account) {

                    if (hit.getColumns()[0] == sortColumn) {
                        if (++count > rt && count <= rs) {
                            if (!first) {
                                sb.append(strings[38]);
                            }
                            else {
                                first = false;
                            }
                            sb.append(cellRow(hit));
                        }
                    }
                }
                break;

            default :
                break;
            }
        }

        // The pager bar follows the rows and reads the total set by buildColumnSummary during this
        // render.
        sb.append(strings[30]);  
        sb.append(buildPagerBar());
        sb.append(strings[39]);  

        setText(sb.toString());
        // Moving the caret to 0 scrolls the pane back to the top of the new page.
        setCaretPosition(0);
        setVisible(true);
        // Resetting lastGroup after the render makes the next render start its grouping afresh
        // rather than continuing from this page's last row.
        lastGroup = -1;

        // When the text read back from the document equals the generated markup, the existing
        // navigator is kept and its current link is highlighted again. Otherwise a new navigator
        // is built from the links of the new document.
        if (getText().equals(sb.toString())) {
            shown = false;
        }

        if (shown) {

            updateNavigation ();
        } else {
            navigator.highlightCurrent(this);
        }

        // Always true once the page is set.
        return true;
    }


    /**
     * Renders a list of account records.
     */
    private boolean renderSummary (int newMode) {

        // Same window arithmetic and filters as renderPage, but rows come from the table builders
        // and the count table from buildSummaryHeader. That call runs before the loop, so viewMode
        // and sortColumn are final when rows are filtered.
        emitted = 0;
        boolean shown = true;

        viewMode = newMode;
        StringBuffer sb = new StringBuffer();

        int count = 0;
        int rs = page * 10;
        int rt = rs - 10;

        sb.append(titleHtml()); 

        sb.append(buildSummaryHeader());
        sb.append(strings[53]);

        sb.append(strings[62]);

        // Heading line: the localized label, then the query between two fixed fragments.
        sb.append(Messages.lookup(strings[27])).append(" ")
                .append(strings[61]).append(query)
                .append(strings[56]).append(strings[36]);


        // There is no first flag here. entryRow and cellHtml prepend their own separator once
        // emitted is past zero.
        for (Object object2 : entries) {

            ResultRow hit = (ResultRow) object2;

            Object object = hit.getItem();

            switch (viewMode) {

            case 0:        
                if (object instanceof ItemEvent) {
                    if (++count > rt && count <= rs) {  // if on this page 
                        sb.append(entryRow(hit));
                    }
                }
                break;

            case 1:    
                if (object instanceof Account) {

                    if (hit.getColumns()[0] == 1) {
                        if (++count > rt && count <= rs) { 
                            sb.append(extendedRow(hit));
                        }
                    }
                }
                break;

            case 2:    

                if (object instanceof Account) {

                    if (hit.getColumns()[0] == 184) {
                        if (++count > rt && count <= rs) { 
                            sb.append(fullRow(hit));
                        }
                    }
                }
                break;
                
            case 3:  

                if (object instanceof Account) {
                
                    Account acct = (Account) object;
                    
                    if (hit.getColumns()[0] == sortColumn) {
                        Integer group = (Integer) acct.get(181);
                        count++;

                        if (count > rt && count <= rs) {                    
                            // fieldRow adds the account's name cell only when the group differs
                            // from the previous row's; otherwise only the field cell goes under
                            // the name already shown.
                            sb.append(fieldRow(hit, Objects.equals(lastGroup, group)));
                            lastGroup = group;
                        }
                    }
                }
                break;

            case 4:        
                if (object instanceof Account) {

                    if (hit.getColumns()[0] == sortColumn) {
                        if (++count > rt && count <= rs) {
                            sb.append(detailCell(hit));
                        }
                    }
                }
                break;

            default :
                break;
            }
        }

        // The pager links come after the rows and use the total set by buildSummaryHeader.
        sb.append(buildPagerLinks());

        sb.append(strings[52]);
        sb.append(strings[53]);
        // Each non-empty selection name becomes a search link carrying the full name and labelled
        // with at most its first 15 characters, one per line.
        StringBuffer latest = new StringBuffer(strings[60]);
        LinkedList elements = SPVFrame.getSelection().getItems();

        if (null != elements) {
            for (Object element : elements) {
                String name = (String) element;
                if (null != name && name.length() > 0) {
                    latest.append(strings[58]);  
                    latest.append(buildLink(name.substring(0, Math.min(15, name.length())), 
                                         strings[29], name));
                    latest.append("\n");
                }
            }
        }

        latest.append(strings[51]);
        latest.append(strings[52]);

        sb.append(latest);
        sb.append(strings[54]);
        sb.append(strings[55]);
        sb.append(strings[59]);



        sb.append(strings[57]);  

        // The caret reset, lastGroup reset and navigator choice below follow the same rules as in
        // renderPage.
        setText(sb.toString());
        setCaretPosition(0);
        setVisible(true);
        lastGroup = -1;

        if (getText().equals(sb.toString())) {
            shown = false;
        }

        if (shown) {

            updateNavigation ();
        } else {
            navigator.highlightCurrent(this);
        }

        // Always true once the page is set.
        return true;
    }



    private void updateNavigation () {

        // get links from kit
        HTMLDocument doc = (HTMLDocument) getDocument();
        // Collects every link of the freshly loaded document, so this must run after setText has
        // replaced the content.
        Vector links = LinkExtractor.extractLinks(doc);

        // Replaces any earlier navigator even when the list is empty, so stale link positions from
        // the previous page are never used.
        navigator = new HighlightNavigator(links);

        // if there are links on the page, select the first one
        if (links.size() > 0) {

            // Selecting the first link gives Enter and the arrow keys a starting point right after
            // a render.
            navigator.selectIndex(this, 0);
        }
    }



    /**
     * Renders a pager bar.
     */
    private String buildPagerBar () {

        StringBuffer sb = new StringBuffer();

        // Integer division gives the page count. Total 25 gives 24/10+1 = 3 pages and total 10
        // gives 1. Total 0 gives -1/10+1 = 1, because Java division truncates toward zero.
        int pages = (total - 1) / 10 + 1;

        sb.append(strings[101]);
        sb.append(strings[33]);
        sb.append(strings[96]); 
        sb.append(strings[88]);
        sb.append(strings[89]); 
        sb.append(strings[108]);

        sb.append(strings[33]);
        sb.append(strings[99]);
        String text = Messages.lookup(strings[94]);
        // First-page label: from page 2 on it links to page 1; on page 1 it stays plain text after
        // a different lead-in fragment.
        if (page > 1)  { 
            sb.append(strings[91]);
            text = buildLink(text, strings[111], String.valueOf(1));
        }
        else sb.append(strings[110]);
        sb.append(text);
        sb.append(strings[22]);
        sb.append(strings[99]);
        sb.append(strings[90]);
        sb.append(strings[104]);
        sb.append(strings[95]);

        sb.append(strings[22]);

        sb.append(strings[105]);
        sb.append(strings[93]);
        sb.append(strings[89]);
        sb.append(strings[108]);
        sb.append(strings[33]);
        sb.append(strings[99]);
        sb.append(strings[91]);
        // Previous-page label: it links to page - 1 from page 2 on and stays plain on page 1.
        String text1 = strings[102] + Messages.lookup(strings[97]);

        if (page > 1) {
            sb.append(strings[91]);
            text1 = buildLink(text1, strings[111], 
                              String.valueOf(page - 1));
        }
        else sb.append(strings[110]);
        sb.append(text1);
        sb.append(strings[22]);
        sb.append(strings[99]);
        sb.append(strings[90]);
        sb.append(strings[104]);
        sb.append(strings[95]);
        sb.append(strings[22]);

        sb.append(strings[105]);
        sb.append(strings[103]);
        sb.append(Messages.lookup(strings[106]));
        sb.append(strings[82]);
        // Range text runs from (page-1)*10+1 to the smaller of page*10 and total. Page 3 with
        // total 25 reads 21 to 25 of 25; page 1 with total 0 reads 1 to 0 of 0.
        sb.append(String.valueOf(((page - 1) * 10) + 1));
        sb.append(strings[82]);
        sb.append(Messages.lookup(strings[100]));
        sb.append(strings[82]);
        sb.append(String.valueOf(Math.min((page) * 10, 
                                        total)));
        sb.append(strings[82]);
        sb.append(Messages.lookup(strings[98]));
        sb.append(strings[82]);
        sb.append(String.valueOf(total));
        sb.append(strings[82]);

        sb.append(strings[82]);

        sb.append(strings[105]);

        sb.append(strings[93]);
        sb.append(strings[89]);
        sb.append(strings[108]);
        sb.append(strings[33]);
        sb.append(strings[99]);
        sb.append(strings[91]);

        
        String text2 = Messages.lookup(strings[92]) + strings[109];
        // Next-page label: it links to page + 1 only while page is below the page count and is
        // plain on the last page.
        if (page < pages)  {
            sb.append(strings[91]);
            text2 = buildLink(text2, strings[111], 
                              String.valueOf(page + 1));
        }
        else sb.append(strings[110]);

        sb.append(text2);
        sb.append(strings[22]);
        sb.append(strings[99]);
        sb.append(strings[90]);
        sb.append(strings[104]);
        sb.append(strings[95]);
        sb.append(strings[22]);

        sb.append(strings[105]);
        sb.append(strings[93]);
        sb.append(strings[89]);
        sb.append(strings[108]);
        sb.append(strings[33]);
        sb.append(strings[99]);

        // Last-page label: it links to the page count itself, for example 3 for a total of 25, and
        // is plain on the last page.
        String text3 = Messages.lookup(strings[107]);
        if (page < pages) {
            text3 =  buildLink(text3, strings[111], 
                                      String.valueOf(pages));
            sb.append(strings[91]);
        }
        else sb.append(strings[110]);

        sb.append(text3);
        sb.append(strings[22]);
        sb.append(strings[99]);
        sb.append(strings[90]);
        sb.append(strings[104]);
        sb.append(strings[95]);
        sb.append(strings[22]);
        sb.append(strings[96]);
        sb.append(strings[90]);
        sb.append(strings[104]);

        return sb.toString();
    }

    /**
     * Renders a pager bar.
     */
    private String buildPagerLinks () {

        // Compact pager for the table layout. It uses the same page arithmetic and range text as
        // buildPagerBar.
        StringBuffer sb = new StringBuffer();

        // Same rule as buildPagerBar: total 0 still yields one page, so next and last never become
        // links.
        int pages = (total - 1) / 10 + 1;

        sb.append(strings[112]);
        sb.append(Messages.lookup(strings[106]));
        sb.append(" ");
        sb.append(String.valueOf(((page - 1) * 10) + 1));
        sb.append(" ");
        sb.append(Messages.lookup(strings[100]));
        sb.append(" ");
        sb.append(String.valueOf(Math.min((page) * 
                  10, total)));
        sb.append(" ");
        sb.append(Messages.lookup(strings[98]));
        sb.append(" ");
        sb.append(String.valueOf(total));

        // The first, previous, next and last labels follow the range, separated by strings[8].
        // Each becomes a link under the same page conditions as in buildPagerBar.
        sb.append(strings[11]);  

        String text = Messages.lookup(strings[94]);
        if (page > 1)  {
            text = buildLink(text, strings[111], String.valueOf(1));

        }
        sb.append(text);
        sb.append(strings[8]);  

        String text1 = Messages.lookup(strings[97]);
        if (page > 1) {
            text1 = buildLink(text1, strings[111], String.valueOf(page - 1));
        }

        sb.append(text1);
        sb.append(strings[8]);  

        String text2 = Messages.lookup(strings[92]);
        if (page < pages)  {
            text2 = buildLink(text2, strings[111], String.valueOf(page + 1));
        }

        sb.append(text2);
        sb.append(strings[8]);  

        String text3 = Messages.lookup(strings[107]);
        if (page < pages)  {
            text3 =  buildLink(text3, strings[111], String.valueOf(pages));
        }

        sb.append(text3);

        sb.append(strings[113]);

        return sb.toString();
    }

    /**
     * Builds and returns header for rendered response.
     *
     * @return html header text.  
     */
    private String headerHtml() {

        StringBuffer sb = new StringBuffer();

        // Page prologue for the block layout, a single fixed fragment.
        sb.append(strings[87]);

        return sb.toString();
    }

    /**
     * Builds and returns header for rendered response.
     *
     * @return html header text.  
     */
    private String titleHtml() {

        StringBuffer sb = new StringBuffer();

        // Page prologue for the table layout, a single fixed fragment.
        sb.append(strings[48]);  

        return sb.toString();
    }



    /**
     * Builds and returns the per-column summary of the hits.
     *
     * @return html text of summary.
     */
    private String buildColumnSummary() {
        // Rebuilds counts and writes one summary line per populated column. As side effects it
        // sets total and settles viewMode and sortColumn, all three of which renderPage relies on.
        StringBuffer sb = new StringBuffer();
        sb.append(strings[33]);
        sb.append(strings[68]);
        sb.append(strings[62]);
        sb.append(strings[80]);
        // A fresh map on each call, so counts never carry over from an earlier entry list.
        counts = new HashMap<Integer, Integer>();
        Integer count = 1;

        // count the hits per column
        for (Object object : entries) {

            ResultRow hit = (ResultRow) object;
            // Only the first column of each hit is counted. Repeated keys add one, so three hits
            // from column 1 give counts 1=3.
            Integer key = hit.getColumns()[0];

            if (counts.containsKey(key)) {
                Integer previous = counts.get(key);
                counts.put(key, previous + 1);
            }
            else {
                counts.put(key, count);
            }

        }

        sb.append(strings[36]);

        sb.append(strings[73]);

        sb.append(strings[17]);
        sb.append(strings[37]);
        sb.append(strings[35]);

        // Column names for the generic lines come from the table model of SPVFrame's first page.
        RecordTableModel itm = SPVFrame.getFirstPage().getModel();

        // Modes 0 to 3 walk columns 6, 1, 184 and then 150 to 178; mode 4 walks the date columns
        // instead.
        if (4 != viewMode) {

            // For each fixed column a line is written when it has hits, and if the current mode is
            // tied to it, total takes its count. If the column has no hits, a mode tied to it
            // drops to the next mode. Because the checks run in order, viewMode 0 with no hits in
            // columns 6 and 1 ends as 2, or as 3 when column 184 is empty too.
            Integer value = counts.get(Integer.valueOf(6));

            if (null != value && value.intValue() > 0) { 
                if (0 == viewMode) {
                    total = value;
                }

                sb.append(strings[75]);
                sb.append(String.valueOf(6));
                sb.append(strings[6]); 
                sb.append(Messages.lookup(strings[66]));
                sb.append(strings[77]);
                sb.append(value);
                sb.append(strings[63]); 
            }
            else if (0 == viewMode) {
                viewMode = 1;
            }

            value = counts.get(Integer.valueOf(1));

            if (null != value && value.intValue() > 0) {


                if (1 == viewMode) {
                    total = value;
                }
                sb.append(strings[75]);
                sb.append(String.valueOf(1));
                sb.append(strings[6]); 
                sb.append(Messages.lookup(strings[69]));
                sb.append(strings[77]);
                sb.append(value);
                sb.append(strings[63]); 
            }
            else if (1 == viewMode) {
                viewMode = 2;
            }

            value = counts.get(Integer.valueOf(184));

            if (null != value && value.intValue() > 0) { 

                if (2 == viewMode) {
                    total = value;
                }
                sb.append(strings[75]);
                sb.append(String.valueOf(184));
                sb.append(strings[6]);  
                sb.append(Messages.lookup(strings[10]));
                sb.append(strings[64]);
                sb.append(value);
                sb.append(strings[63]); 
            }
            else if (2 == viewMode) {
                viewMode = 3;
            }

            // In mode 3 every populated column from 150 to 178 overwrites total. After the loop,
            // total holds the count of the highest-numbered populated column in that range, or
            // keeps its earlier value if none has hits.
            for (int i = 150; i < 179; i++) {
                
                value = counts.get(Integer.valueOf(i));
                if (null != value && value.intValue() > 0) {

                    if (3 == viewMode) {
                        total = value;
                    }

                    sb.append(strings[46]);
                    sb.append(strings[70]);
                    sb.append(buildLink(itm.getColumnName(i), 
                                         strings[78],
                                         String.valueOf(i)));
                    sb.append(strings[74]); 
                    sb.append(value);
                    sb.append(strings[76]);
                }
            }

            // A second pass repeats the fallbacks against the final counts, so the mode is settled
            // even where the first pass wrote nothing.
            if (viewMode == 0) {
                Integer testValue = counts.get(Integer.valueOf(6));

                if (testValue == null || testValue.intValue() < 1) {
                    viewMode = 1;
                }
            }

            if (viewMode == 1) {
                Integer testValue = counts.get(Integer.valueOf(1));

                if (testValue == null || testValue.intValue() < 1) {
                    viewMode = 2;
                }
            }

            if (viewMode == 2) {

                Integer testValue = counts.get(Integer.valueOf(184));

                if (testValue == null || testValue.intValue() < 1) {
                    viewMode = 3;
                }
            }

            if (viewMode == 3) {  // group by the first populated column

                // Any sortColumn passed in by the request is replaced here whenever some column
                // from 150 to 178 has hits; otherwise it keeps its earlier value.
                for (int i = 150; i < 179; i++) {

                    Integer testValue = counts.get(Integer.valueOf(i));
                    if (testValue != null && testValue.intValue() > 0) {                  
                        this.sortColumn = i;
                        break;
                    }
                }
            }
        }
        else {

            // Date mode: column 2 sets total whenever it has hits, and each later date column sets
            // it only while it is still zero. These values are provisional, since total is
            // recomputed from sortColumn at the end.
            Integer value = counts.get(Integer.valueOf(2));
            if (null != value && value.intValue() > 0) { 
                total = value;
                sb.append(strings[65]);

                sb.append(buildLink(Messages.lookup(strings[72]), 
                             strings[78],
                             String.valueOf(2)));
                sb.append(strings[74]); 
                sb.append(value);
                sb.append(strings[76]); 
            }

            value = counts.get(Integer.valueOf(17));
            if (null != value && value.intValue() > 0) {
                if (0 == total) { 
                    total = value; 
                }
                sb.append(strings[65]);
                sb.append(buildLink(Messages.lookup(strings[67]), 
                                    strings[78],
                                    String.valueOf(17)));
                sb.append(strings[74]); 
                sb.append(value);
                sb.append(strings[76]); 
            }
            value = counts.get(Integer.valueOf(22));
            if (null != value && value.intValue() > 0) {
                if (0 == total) { total = value; }
                sb.append(strings[65]);
                sb.append(buildLink(Messages.lookup(strings[79]), 
                                    strings[78],
                                    String.valueOf(22)));
                sb.append(strings[74]); 
                sb.append(value);
                sb.append(strings[76]); 
            }
            value = counts.get(Integer.valueOf(131));
            if (null != value && value.intValue() > 0) {
                if (0 == total) { total = value; }
                sb.append(strings[65]);
                sb.append(buildLink(Messages.lookup(strings[81]), 
                                    strings[78],
                                    String.valueOf(131)));
                sb.append(strings[74]); 
                sb.append(value);
                sb.append(strings[76]); 
            }
            // Date column ranges are listed in this order: 39 to 48, then 140 to 149, then 62 to
            // 71. firstDateColumn scans them in the same order, so the default column is the first
            // one listed.
            for (int i = 39; i <= 48; i++) {
                
                value = counts.get(Integer.valueOf(i));
                if (null != value && value.intValue() > 0) {
                    if (0 == total) { total = value; }
                    sb.append(strings[65]);
                    sb.append(buildLink(itm.getColumnName(i), 
                                        strings[78], 
                                        String.valueOf(i)));
                    sb.append(strings[74]); 
                    sb.append(value); 
                    sb.append(strings[76]); 
                }
            }
            for (int i = 140; i <= 149; i++) {
                
                value = counts.get(Integer.valueOf(i));

                if (null != value && value.intValue() > 0) {
                    if (0 == total) { total = value; }
                    sb.append(strings[65]);
                    sb.append(buildLink(itm.getColumnName(i), 
                                        strings[78], 
                                        String.valueOf(i)));
                    sb.append(strings[74]); 
                    sb.append(value);
                    sb.append(strings[76]); 
                }
            }            
            for (int i = 62; i <= 71; i++) {
                
                value = counts.get(Integer.valueOf(i));
                if (null != value && value.intValue() > 0) {

                    if (0 == total) { total = value; }
                    sb.append(strings[65]);
                    sb.append(buildLink(itm.getColumnName(i), 
                                       strings[78], 
                                       String.valueOf(i)));
                    sb.append(strings[74]); 
                    sb.append(value); 
                    sb.append(strings[76]); 
                }
            }    

            if (viewMode == 0) {
                Integer testValue = counts.get(Integer.valueOf(6));

                if (testValue == null || testValue.intValue() < 1) {
                    viewMode = 1;
                }
            }
            // With no column requested, mode 4 lists the first date column with hits, in the order
            // the links appear. Hits only in columns 45 and 140 give 45.
            if (-1 == this.sortColumn) {
                this.sortColumn = firstDateColumn();
            }
            // total ends as the hit count of sortColumn, or 0 when that column has no hits or
            // firstDateColumn found none.
            Integer listed = counts.get(Integer.valueOf(this.sortColumn));
            total = (null != listed) ? listed.intValue() : 0;
        }


        // Closing fragment of the summary block, written in every mode.
        sb.append(strings[71]);
        return sb.toString();
    }


    /**
     * Builds and returns header for rendered response.
     *
     * @return html header text.  
     */
    private String buildSummaryHeader() {

        // Table-layout counterpart of buildColumnSummary. It writes the heading with the entry
        // count, rebuilds counts and writes one link row per populated column. It applies the same
        // total, viewMode and sortColumn rules, which renderSummary relies on before its row loop.
        StringBuffer sb = new StringBuffer();

        sb.append(strings[86]);  

        sb.append(strings[83]);  

        sb.append(Messages.lookup(strings[43]));
        sb.append(strings[82]);
        // The heading shows the size of the whole entry list, not the filtered total.
        sb.append(entries.size());
        sb.append(strings[84]);  

        counts = new HashMap<Integer, Integer>();

        Integer count = 1;


        // construct count table for summary
        for (Object object : entries) {

            ResultRow hit = (ResultRow) object;

            // Same counting as buildColumnSummary: the first hit in a column stores 1 and each
            // further hit adds one.
            Integer key = hit.getColumns()[0];

            if (counts.containsKey(key)) {

                Integer previous = counts.get(key);
                counts.put(key, previous + 1);
            }
            else {
                counts.put(key, count);
            }
        }

        sb.append(strings[85]);  

        RecordTableModel itm = SPVFrame.getFirstPage().getModel();

        Integer value;

        if (4 != viewMode) {

            // Here columns 6, 1 and 184 appear as links of the column class, so handleLink can
            // switch to modes 0, 1 and 2 when they are clicked.
            value = counts.get(Integer.valueOf(6));
            if (null != value && value.intValue() > 0) { 
                if (0 == viewMode) {
                    total = value;
                }
                sb.append(strings[65]);  
                sb.append(buildLink(Messages.lookup(strings[66]), 
                                    strings[78],   
                                    String.valueOf(6)));
                sb.append(strings[74]); 
                sb.append(value);  
                sb.append(strings[76]); 
            }
            else if (0 == viewMode) {
                viewMode = 1;
            }

            value = counts.get(Integer.valueOf(1));

            if (null != value && value.intValue() > 0) {

                if (1 == viewMode) {
                    total = value;
                }

                sb.append(strings[65]);  
                sb.append(buildLink(Messages.lookup(strings[69]), 
                                    strings[78],   
                                    String.valueOf(1)));
                sb.append(strings[74]); 
                sb.append(value);  
                sb.append(strings[76]); 
            }
            else if (1 == viewMode) {   
                viewMode = 2;
            }

            value = counts.get(Integer.valueOf(184));

            if (null != value && value.intValue() > 0) { 

                if (2 == viewMode) {
                    total = value;
                }

                sb.append(strings[65]);  
                sb.append(buildLink(Messages.lookup(strings[10]), 
                                      strings[78],   
                                      String.valueOf(184)));
                sb.append(strings[74]);
                sb.append(value);  
                sb.append(strings[76]);
            }
            else if (2 == viewMode) {
                viewMode = 3;
            }

            // Each populated column from 150 to 178 gets its own link row; in mode 3 each one
            // overwrites total, as in buildColumnSummary.
            for (int i = 150; i < 179; i++) {

                value = counts.get(Integer.valueOf(i));

                if (null != value && value.intValue() > 0) {

                    if (3 == viewMode) {
                        total = value;
                    }
                    sb.append(strings[46]);  
                    sb.append(strings[70]);  
                    sb.append(buildLink(itm.getColumnName(i), 
                                        strings[78],   
                                        String.valueOf(i)));
                    sb.append(strings[74]); 
                    sb.append(value);  
                    sb.append(strings[76]); 
                }
            }

            // The second pass settles the mode against the final counts and, for mode 3, replaces
            // sortColumn with the lowest populated column from 150 to 178.
            if (viewMode == 0) {
                Integer value2 = counts.get(Integer.valueOf(6));

                if (value2 == null || value2.intValue() < 1) {
                    viewMode = 1;
                }
            }

            if (viewMode == 1) {
                Integer value2 = counts.get(Integer.valueOf(1));

                if (value2 == null || value2.intValue() < 1) {
                    viewMode = 2;
                }
            }

            if (viewMode == 2) {

                Integer value2 = counts.get(Integer.valueOf(184));

                if (value2 == null || value2.intValue() < 1) {
                    viewMode = 3;
                }
            }

            if (viewMode == 3) {  // select a column for grouping

                for (int i = 150; i < 179; i++) {

                    Integer value2 = counts.get(Integer.valueOf(i));
                    if (value2 != null && value2.intValue() > 0) {                  
                        this.sortColumn = i;
                        break; 
                    }
                }
            }
        }
        else {
            // Date mode: column 2 sets total whenever it has hits and the later columns only while
            // it is still zero, until the final recomputation from sortColumn.
            value = counts.get(Integer.valueOf(2));

            if (null != value && value.intValue() > 0) { 
                total = value; 
                sb.append(strings[65]);  
                sb.append(buildLink(Messages.lookup(strings[72]), 
                                    strings[78],   
                                    String.valueOf(2)));
                sb.append(strings[74]);
                sb.append(value);  
                sb.append(strings[76]); 
            }
            value = counts.get(Integer.valueOf(17));
            if (null != value && value.intValue() > 0) {
                if (0 == total) {total = value;}
                sb.append(strings[65]);  
                sb.append(buildLink(Messages.lookup(strings[67]), 
                                    strings[78],   
                                    String.valueOf(17)));
                sb.append(strings[74]); 
                sb.append(value);
                sb.append(strings[76]); 
            }
            value = counts.get(Integer.valueOf(22));
            if (null != value && value.intValue() > 0) {
                if (0 == total) {total = value;}
                sb.append(strings[65]);  
                sb.append(buildLink(Messages.lookup(strings[79]), 
                                 strings[78],   
                                 String.valueOf(22)));
                sb.append(strings[74]); 
                sb.append(value);
                sb.append(strings[76]); 
            }

            value = counts.get(Integer.valueOf(131));
            if (null != value && value.intValue() > 0) {
                if (0 == total) {total = value;}
                sb.append(strings[65]);  
                sb.append(buildLink(Messages.lookup(strings[81]), 
                                    strings[78],   
                                    String.valueOf(131)));
                sb.append(strings[74]); 
                sb.append(value);
                sb.append(strings[76]); 
            }

            for (int i = 39; i <= 48; i++) {
                
                value = counts.get(Integer.valueOf(i));

                if (null != value && value.intValue() > 0) {
                    if (0 == total) {total = value;}
                    sb.append(strings[65]);  
                    sb.append(buildLink(itm.getColumnName(i),  
                                        strings[78],  
                                        String.valueOf(i)));
                    sb.append(strings[74]); 
                    sb.append(value);  
                    sb.append(strings[76]); 
                }
            }

            for (int i = 140; i <= 149; i++) {
                
                value = counts.get(Integer.valueOf(i));
                if (null != value && value.intValue() > 0) {
                    if (0 == total) {total = value;}
                    sb.append(strings[65]);  
                    sb.append(buildLink(itm.getColumnName(i),  
                                        strings[78],  
                                        String.valueOf(i)));
                    sb.append(strings[74]); 
                    sb.append(value);  
                    sb.append(strings[76]); 
                }
            }

            for (int i = 62; i <= 71; i++) {
                
                value = counts.get(Integer.valueOf(i));

                if (null != value && value.intValue() > 0) {
                    if (0 == total) {total = value;}
                    sb.append(strings[65]);  
                    sb.append(buildLink(itm.getColumnName(i),  
                                        strings[78],  
                                        String.valueOf(i)));
                    sb.append(strings[74]); 
                    sb.append(value); 
                    sb.append(strings[76]); 
                }
            }

            if (viewMode == 0) {
                Integer testValue = counts.get(Integer.valueOf(6));
                if (testValue == null || testValue.intValue() < 1) {
                    viewMode = 1;
                }
            }
            // A missing sortColumn falls back to the first date column with hits, and total
            // becomes that column's count, or 0 when nothing is found.
            if (-1 == this.sortColumn) {
                this.sortColumn = firstDateColumn();
            }
            Integer listed = counts.get(Integer.valueOf(this.sortColumn));
            total = (null != listed) ? listed.intValue() : 0;
        }

        sb.append(strings[22]);  
        return sb.toString();
    }

    // First date column with hits, in the order of the date links; -1 when none
    private int firstDateColumn() {
        // Paired arrays give the scan ranges: single columns 2, 17, 22 and 131, then the spans 39
        // to 48, 140 to 149 and 62 to 71, checked in that order.
        int[] firstColumns = {2, 17, 22, 131, 39, 140, 62};
        int[] lastColumns = {2, 17, 22, 131, 48, 149, 71};
        for (int i = 0; i < firstColumns.length; i++) {
            for (int n = firstColumns[i]; n <= lastColumns[i]; n++) {
                // Any present key counts as a hit, because counts only stores values of 1 or more.
                if (null != counts.get(Integer.valueOf(n))) {
                    return n;
                }
            }
        }
        // -1 when no date column has hits; callers then see a total of 0.
        return -1;
    }

    /**
     * Generates html for a search hit.
     *  
     * @param hit Arg for element display.
     * @return html for one item.
     */
    private String entryHtml (ResultRow hit) {

        // Block for an ItemEvent hit: its trimmed name with search words marked, as a link keyed
        // by the event's unique id. After it come the escaped plain name and the number of tasks
        // assigned to the event.
        ItemEvent event = (ItemEvent) hit.getItem();

        String dat = event.getName().trim();
        // Both copies of the name are escaped, the marked one inside highlightAllPlain and the
        // plain one by escapeHtml, so characters such as < in a name show as text.
        String html2 = this.highlightAllPlain(dat, hit.getTerms());

        StringBuffer sb = new StringBuffer();
        sb.append(strings[16]);  
        sb.append(strings[7]);
        sb.append(strings[13]);
        sb.append("");
        sb.append(event.getUniqueId().toString());
        sb.append(strings[12]);
        sb.append(html2);
        sb.append(strings[5]);
        sb.append(escapeHtml(dat));
        sb.append(" ");
        sb.append(Messages.lookup(strings[14]));
        sb.append(" ");
        sb.append(Integer.toString(event.getNumTasksAssignedTo()));
        sb.append(" ");
        sb.append(Messages.lookup(strings[15]));
        sb.append("");
        sb.append(strings[17]);
        return sb.toString();
    }

    /**
     * Generates html for an account search hit.
     *
     * @param hit Arg for element display.
     * @return html for one item.
     */
    private String accountEntryHtml(ResultRow hit) {

        // Joins the block opening, the linked account name, the detail lines and a link row, then
        // closes the block with strings[17].
        String s1 = strings[16];  
        Account acct = (Account) hit.getItem();

        s1 += entryHeader(hit, acct);

        String s3 = detailsHtml(acct);
        String s4 = linkRow(acct);

        return s1 + s3 + s4 + strings[17];
    }

    private String entryHeader(ResultRow hit, Account acct) {

        // Column 1 holds the account name and must be a non-null String for trim to work. Column
        // 10 is the record key the link carries, which handleLink later passes to findRecord.
        String name = (String) acct.get(1);

        String html2 = this.highlightAllPlain(name.trim(), hit.getTerms());

        StringBuffer sb = new StringBuffer();

        sb.append(strings[7]);
        sb.append(strings[44]);
        sb.append("");
        sb.append((String) acct.get(10));
        sb.append(strings[12]);
        sb.append(html2);
        sb.append(strings[5]);

        return sb.toString();
    }

    private String linkRow(Account account) {

        StringBuffer sb = new StringBuffer();

        // Link whose class is strings[4] and whose argument is the key from column 10; handleLink
        // answers it by finding the record and switching to view 0.
        sb.append(strings[7]);
        sb.append(strings[4]);
        sb.append("");       
        sb.append((String) account.get(10));
        sb.append(strings[6]); 
        sb.append(strings[3]);
        sb.append(strings[5]);

        return sb.toString();
                
    }

 
    /**
     * Method returns html for a set of entries from the detail section of 
     * the account record.
     */
    private String detailsHtml (Account account) {
    
        // Labelled lines for columns 2 and 3, both Dates formatted with the shared pattern, column
        // 4 by toString, and column 6 as text. Columns 2, 3 and 4 must hold non-null values of
        // these kinds.
        StringBuffer sb = new StringBuffer();

        sb.append(wrapHtml(Messages.lookup(strings[119])));

        sb.append(strings[9]);

        Date d = (Date) account.get(2);

        sb.append(dateFormat.format(d));
        sb.append(strings[8]);  

        sb.append(wrapHtml(Messages.lookup(strings[117])));

        sb.append(strings[9]);

        Date d1 = (Date) account.get(3);

        sb.append(dateFormat.format(d1));
        sb.append(strings[8]);  

        sb.append(wrapHtml(Messages.lookup(strings[121])));

        sb.append(strings[9]);

        sb.append(account.get(4).toString());
        sb.append(strings[11]);  

        sb.append(wrapHtml(Messages.lookup(strings[66])));

        sb.append(strings[9]);
 
        String addt = (String) account.get(6);

        // A null or empty column 6 falls back to a localized placeholder, so its label never
        // stands alone.
        if (null == addt || addt.length() < 1) {
            addt = Messages.lookup(strings[120]);
        }

        sb.append(escapeHtml(addt)); 

        sb.append(strings[118]);

        return sb.toString();

    }

    /**
     * Generates full html for an expanded list item.
     *
     * @param hit Arg for element display.
     * @return html for one item.
     */
    private String fullDetailHtml (ResultRow hit) {

        // Name header, then the cell-style details from detailsRow, then column 184's text with
        // the search words marked.
        Account account = (Account) hit.getItem();

        String nameRowHtml = entryHeader(hit, account);

        StringBuffer sb = new StringBuffer(detailsRow(account));
        sb.append(strings[11]);  

        sb.append(wrapHtml(Messages.lookup(strings[10])));
        sb.append(strings[9]);
        sb.append(highlightAllPlain((String) account.get(184), hit.getTerms()));


        return nameRowHtml + sb;
    }

    /**
     * Method returns html for a set of entries grouped by a single field  
     * in the account record.
     */
    private String groupedEntryHtml (ResultRow hit, boolean sameGroup) {

        // In grouped mode the name header is left out while consecutive rows share a group, so one
        // group's field lines sit under a single name.
        Account account = (Account) hit.getItem();

        String nameRowHtml = null;

        if (!sameGroup) {

            nameRowHtml =  entryHeader(hit, account);
        }

        String fieldHtml = fieldWithLabel(hit, account);

        return (null == nameRowHtml ? "" : nameRowHtml) + fieldHtml;
     
    }

    /**
     * Method returns html for a set of entries from a grouped field.  
     */
    private String fieldWithLabel(ResultRow hit, Account account) {

        // The label is the model's name for the hit's column, and the value is the same column of
        // the account, cast to String, with search words marked.
        StringBuffer sb = new StringBuffer();
        int key = hit.getColumns()[0]; 
        RecordTableModel itm = SPVFrame.getFirstPage().getModel();

        sb.append(wrapHtml(itm.getColumnName(key)));
        sb.append(strings[9]);

        String addt = (String) account.get(key);

        sb.append(highlightAll(addt, hit.getTerms()));

        return sb.toString();
    }

    /**
     * Generates full html for an expanded list item.
     */
    private String cellRow (ResultRow hit) {

        // Date-mode block: the name header followed by the date lines for the hit's column.
        Account account = (Account) hit.getItem();

        String nameRowHtml = entryHeader(hit, account);

        String cells = columnsHtml(hit, account);

        return nameRowHtml + cells;
    }

    /**
     * Method returns html for a set of entries from a grouped field.  
     */
    private String columnsHtml(ResultRow hit, Account account) {

        String dateName1;
        String dateName2;
        String suffix; 
        String dateAsString1;
        String dateAsString2;
        String value; 
        RecordTableModel itm = SPVFrame.getFirstPage().getModel();

        // Each dated column brings related fields. Column 2 adds 3 and the span in 4, 17 adds 14
        // and the span in 13, 22 adds 21 and the span in 20, and 131 adds 130 with no span. The
        // single-date columns show only themselves, and any other column returns an empty string,
        // leaving only the name.
        switch (hit.getColumns()[0]) {
        
        case 2:

            dateName1 = itm.getColumnName(2);
            dateName2 = itm.getColumnName(3);
            suffix = itm.getColumnName(4);

            dateAsString1 = dateFormat.format(account.get(2));
            dateAsString2 = dateFormat.format(account.get(3));
            // Span columns are cast to TimeSpan, so they must hold a non-null TimeSpan for these
            // cases.
            value = ((TimeSpan) account.get(4)).toString();
            break;

        case 17:

            dateName1 = itm.getColumnName(17);
            dateName2 = itm.getColumnName(14);
            suffix = itm.getColumnName(13);

            dateAsString1 = dateFormat.format(account.get(17));
            dateAsString2 = dateFormat.format(account.get(14));
 
            value = ((TimeSpan) account.get(13)).toString();
            break;

        case 22:

            dateName1 = itm.getColumnName(22);
            dateName2 = itm.getColumnName(21);
            suffix = itm.getColumnName(20);

            dateAsString1 = dateFormat.format(account.get(22));
            dateAsString2 = dateFormat.format(account.get(21));
 
            value = ((TimeSpan) account.get(20)).toString();
            break;

        case 131:

            dateName1 = itm.getColumnName(131);
            dateName2 = itm.getColumnName(130);
            suffix = "";

            dateAsString1 = dateFormat.format(account.get(131));
            dateAsString2 = dateFormat.format(account.get(130));
 
            value = "";
            break;

        case 39: case 40: case 41: case 42: case 43:
        case 44: case 45: case 46: case 47: case 48:
        case 62: case 63: case 64: case 65: case 66:
        case 67: case 68: case 69: case 70: case 71:
        case 140: case 141: case 142: case 143: case 144:
        case 145: case 146: case 147: case 148: case 149:

            dateName1 = itm.getColumnName(hit.getColumns()[0]);
            dateName2 = "";
            suffix = "";
            dateAsString1 = dateFormat.format(account.get(hit.getColumns()[0]));
            dateAsString2 = "";
            value = "";
            break;

        default: 
            return "";
        }

        StringBuffer sb = new StringBuffer();
        sb.append(wrapHtml(dateName1));
        sb.append(strings[9]);
        sb.append(dateAsString1);

        // Empty strings mark absent parts: the second date and the span are written only when
        // present. Column 131 gives two labelled dates and a single-date column gives one.
        if (!dateAsString2.equals("")) {
            sb.append(strings[8]);  
            sb.append(wrapHtml(dateName2));
            sb.append(strings[9]);
            sb.append(dateAsString2);
        }

        if (!value.equals("")) {
            sb.append(strings[8]);  
            sb.append(wrapHtml(suffix));
            sb.append(strings[9]);
            sb.append(value);
        }

        return sb.toString();
    }

    /**
     * Generates html for row of table containing a summary line.
     *
     * @param hit Arg for element display.
     * @return html for one item.
     */
    private String entryRow (ResultRow hit) {

        // Table-row form of entryHtml: the linked, marked name, then a cell opened by openTag(4)
        // holding the escaped name and the assigned-task count.
        StringBuffer sb1 = new StringBuffer();
        ItemEvent event = (ItemEvent) hit.getItem();

        String dat = event.getName().trim();
        String html2 = this.highlightAll(dat, hit.getTerms());

        sb1.append(buildLink(html2, strings[13], event.getUniqueId().toString()));

        StringBuffer sb2 = new StringBuffer();
        sb2.append(openTag(4));
        sb2.append(escapeHtml(dat));
        sb2.append(" ");
        sb2.append(Messages.lookup(strings[14]));
        sb2.append(" ");
        sb2.append(Integer.toString(event.getNumTasksAssignedTo()));
        sb2.append(" ");
        sb2.append(Messages.lookup(strings[15]));
        sb2.append("");  
        sb2.append(strings[47]);  
        String prelim = "";

        // emitted is read before it is incremented, so only the first row of a render skips the
        // leading separator and every later row gets it.
        if (emitted++ > 0) {
            prelim = strings[46];  
        }

        return prelim + sb1 + strings[11] + sb2;
    }

    /**
     * Generates table row html for an expanded result.
     */
    private String extendedRow (ResultRow hit) {


        // Three parts joined by strings[11]: the name cell, the details cell and the link cell.
        // cellHtml advances emitted, so a row counts once toward separators.
        Account account = (Account) hit.getItem();

        String cellRow = cellHtml(hit, account);

        String detailRow = detailsRow(account);  

        String link = linkCell(account);

        return cellRow + strings[11] + detailRow + strings[11] + link;
    }

    /**
     * Generates the name cell of an expanded list item.
     */
    private String cellHtml(ResultRow hit, Account account) {

        // Name cell linking to the account key in column 10. It holds the separator logic, so
        // every row builder that starts with it gets separators placed correctly.
        String name = (String) account.get(1);

        String html2 = this.highlightAll(name.trim(), hit.getTerms());

        StringBuffer sb = new StringBuffer();

        sb.append(openTag(5));
        sb.append(buildLink(html2, strings[44], 
                          (String) account.get(10)));
        sb.append(strings[47]);

        String prelim = "";

        // Same rule as entryRow: the separator goes before every name cell except the first one in
        // a render.
        if (emitted++ > 0) {
            prelim = strings[46];
        }

        return prelim + sb;
    }

    /**
     * Method returns the link cell of an account record.
     */
    private String linkCell (Account account) {

        // Cell with a link whose class is strings[4] and whose argument is the account key;
        // handleLink opens view 0 for it.
        StringBuffer sb = new StringBuffer();

        sb.append(openTag(4));
        sb.append(buildLink(strings[3],  
                          strings[4], 
                          (String) account.get(10)));
        sb.append(strings[47]);

        return sb.toString();
    }

    /**
     * Method returns html for a set of entries from the detail section of 
     * the account record.
     */
    private String detailsRow (Account account) {
    
        // Cell form of detailsHtml: same fields and placeholder rule, but wrapped by openTag(4)
        // and strings[47]. fullDetailHtml in the block layout calls it too, so a change here shows
        // in both layouts.
        StringBuffer sb = new StringBuffer();

        sb.append(openTag(4));

        sb.append(wrapHtml(Messages.lookup(strings[119])));

        sb.append(strings[9]);

        Date d = (Date) account.get(2);

        sb.append(dateFormat.format(d));
        sb.append(strings[8]);  

        sb.append(wrapHtml(Messages.lookup(strings[117])));

        sb.append(strings[9]);

        Date d1 = (Date) account.get(3);

        sb.append(dateFormat.format(d1));
        sb.append(strings[8]);  

        sb.append(wrapHtml(Messages.lookup(strings[121])));

        sb.append(strings[9]);

        sb.append(account.get(4).toString());
        sb.append(strings[11]);  

        sb.append(wrapHtml(Messages.lookup(strings[66])));

        sb.append(strings[9]);
 
        String addt = (String) account.get(6);

        if (null == addt || addt.length() < 1) {
            addt = Messages.lookup(strings[120]);
        }

        sb.append(escapeHtml(addt)); 

        sb.append(strings[47]);

        return sb.toString();

    }

    /**
     * Generates full html for an expanded list item.
     *
     * @param hit Arg for element display.
     * @return html for one item.
     */
    private String fullRow (ResultRow hit) {

        // Name cell, the details cell, and a further cell with column 184's text marked, each
        // joined by strings[11].
        Account account = (Account) hit.getItem();

        String cellRow = cellHtml(hit, account);

        StringBuffer sb = new StringBuffer(detailsRow(account));
        sb.append(strings[11]);  

        sb.append(openTag(4));
        sb.append(wrapHtml(Messages.lookup(strings[10])));
        sb.append(strings[9]);
        sb.append(highlightAll((String) account.get(184), 
                            hit.getTerms()));
        sb.append(strings[47]);

        return cellRow + strings[11] + sb;
    }

    /**
     * Method returns html for a set of entries grouped by a single field  
     * in the account record. 
     */
    private String fieldRow (ResultRow hit, Account account) {

        // One labelled cell for the grouped column, prefixed by strings[11] so it starts its own
        // line after the name cell or the previous field.
        StringBuffer sb = new StringBuffer();
        sb.append(openTag(4));
        int key = hit.getColumns()[0]; 
        RecordTableModel itm = SPVFrame.getFirstPage().getModel();

        sb.append(wrapHtml(itm.getColumnName(key)));
        sb.append(strings[9]);

        String addt = (String) account.get(key);

        sb.append(highlightAll(addt, hit.getTerms()));

        sb.append(strings[47]);
        return strings[11] + sb;
    }

    private String fieldRow (ResultRow hit, boolean sameGroup) {

        // cellHtml runs only for a new group, so emitted, and with it the separators, counts
        // groups rather than rows.
        Account account = (Account) hit.getItem();

        String nameRowHtml = null;

        if (!sameGroup) {
            nameRowHtml = cellHtml(hit, account);
        }

        String fieldHtml = fieldRow (hit, account);

        return (null == nameRowHtml ? "" : nameRowHtml) + fieldHtml;
     
    }

    /**
     * Generates full html for an expanded list item.
     */
    private String detailCell (ResultRow hit) {

        // Date-mode table row: the name cell and the date cells for the hit's column, joined by
        // strings[11].
        Account account = (Account) hit.getItem();

        String cellRow = cellHtml(hit, account);
        String cells = columnsRow(hit, account);

        return cellRow + strings[11] + cells;
    }

    /**
     * Method returns html for a set of entries from a grouped field.  
     */
    private String columnsRow(ResultRow hit, Account account) {

        String dateName1;
        String dateName2;
        String suffix; 
        String dateAsString1;
        String dateAsString2;
        String value; 
        RecordTableModel itm = SPVFrame.getFirstPage().getModel();

        // Same column rules as columnsHtml; the two must change together, since each layout uses
        // one of them.
        switch (hit.getColumns()[0]) {
        
        case 2:

            dateName1 = itm.getColumnName(2);
            dateName2 = itm.getColumnName(3);
            suffix = itm.getColumnName(4);

            dateAsString1 = dateFormat.format(account.get(2));
            dateAsString2 = dateFormat.format(account.get(3));
            value = ((TimeSpan) account.get(4)).toString();
            break;

        case 17:

            dateName1 = itm.getColumnName(17);
            dateName2 = itm.getColumnName(14);
            suffix = itm.getColumnName(13);

            dateAsString1 = dateFormat.format(account.get(17));
            dateAsString2 = dateFormat.format(account.get(14));
 
            value = ((TimeSpan) account.get(13)).toString();
            break;

        case 22:

            dateName1 = itm.getColumnName(22);
            dateName2 = itm.getColumnName(21);
            suffix = itm.getColumnName(20);

            dateAsString1 = dateFormat.format(account.get(22));
            dateAsString2 = dateFormat.format(account.get(21));
 
            value = ((TimeSpan) account.get(20)).toString();
            break;

        case 131:

            dateName1 = itm.getColumnName(131);
            dateName2 = itm.getColumnName(130);
            suffix = "";

            dateAsString1 = dateFormat.format(account.get(131));
            dateAsString2 = dateFormat.format(account.get(130));
 
            value = "";
            break;

        case 39: case 40: case 41: case 42: case 43:
        case 44: case 45: case 46: case 47: case 48:
        case 62: case 63: case 64: case 65: case 66:
        case 67: case 68: case 69: case 70: case 71:
        case 140: case 141: case 142: case 143: case 144:
        case 145: case 146: case 147: case 148: case 149:

            dateName1 = itm.getColumnName(hit.getColumns()[0]);
            dateName2 = "";
            suffix = "";
            dateAsString1 = dateFormat.format(account.get(hit.getColumns()[0]));
            dateAsString2 = "";
            value = "";
            break;

        default: 
            return "";
        }

        StringBuffer sb = new StringBuffer();
        sb.append(wrapHtml(dateName1));
        sb.append(strings[9]);
        sb.append(dateAsString1);

        if (!dateAsString2.equals("")) {
            sb.append(strings[8]);  
            sb.append(wrapHtml(dateName2));
            sb.append(strings[9]);
            sb.append(dateAsString2);
        }

        if (!value.equals("")) {
            sb.append(strings[8]);  
            sb.append(wrapHtml(suffix));
            sb.append(strings[9]);
            sb.append(value);
        }

        return sb.toString();
    }


    /**
     * Highlights one or more keys in a string.
     * 
     * @param input Source string for highlighting.
     * @param keys Highlight keys.
     * @return input string with every key highlighted.
     */
    private String highlightAll (String input, Vector keys) {
        // Escapes the input once, then marks each String key in turn, escaping the key the same
        // way so it matches the escaped text: a key a&b is searched as a&amp;b. Non-String keys
        // such as Dates are skipped. Later keys run over earlier markers, and insideMarkup skips
        // matches that fall inside tags or entities.
        String output = escapeHtml(input);

        for (Object object : keys) {

            if (object instanceof String) {
                output = highlight(output, escapeHtml((String) object));
            }
        }
        return output;
    }

    /**
     * Highlights one or more keys in a string.
     * 
     * @param input Source string for highlighting.
     * @param keys Highlight keys.
     * @return input string with every key highlighted.
     */
    private String highlightAllPlain(String input, Vector keys) {
        // Same as highlightAll but with the marker pair used by the block layout.
        String output = escapeHtml(input);

        for (Object object : keys) {

            if (object instanceof String) {
                output = highlightPlain(output, escapeHtml((String) object));
            }
        }
        return output;
    }


    /**
     * Marks every occurrence of a key in a string, ignoring case.
     * 
     * @param input Source string for highlighting.
     * @param key Highlight key.
     * @return input string with additional markup.
     */
    private String highlight (String input, String key) {
        // A null input gives an empty string instead of markup.
        if (input == null) {
            return "";
        }

        // Matching runs on lowercase copies so case is ignored, while the markers go into a buffer
        // of the original text, which keeps its case.
        String input2 = input.toLowerCase();
        String key2 = key.toLowerCase();

        

        StringBuffer sb = new StringBuffer(input);
        int i = 0;

        String boldOn = strings[50];  
        String boldOff = strings[49];  

        int hit = 0;

        while((hit = input2.indexOf(key2, i)) >= 0)
        {
            // a match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(input2, hit)) {
                // A skipped match moves the search on by one character only, so an overlapping
                // match that starts right after it can still be found.
                i = hit + 1;
                continue;
            }
            // The closing marker is inserted first so that hit still points at the match start for
            // the opening marker; inserting the opening one first would shift the end position.
            sb.insert(hit + key.length() , boldOff);
            sb.insert(hit, boldOn);
            // The search resumes just past the match and both markers. input2 is rebuilt from the
            // buffer so its offsets again equal the buffer's. Example: key ab in xabyab matches at
            // 1, and the next search starts after the closing marker and finds the second ab at
            // its shifted position.
            i = hit + boldOn.length() + key.length() + boldOff.length();
            input2 = sb.toString().toLowerCase();
        }

        return sb.toString();
    }


    /**
     * Marks every occurrence of a key in a string, ignoring case.
     * 
     * @param input Source string for highlighting.
     * @param key Highlight key.
     * @return input string with additional markup.
     */
    private String highlightPlain(String input, String key) {

        if (input == null) {
            return "";
        }

        // Same algorithm as highlight, with a different marker pair.
        String input2 = input.toLowerCase();
        String key2 = key.toLowerCase();

        

        StringBuffer sb = new StringBuffer(input);
        int i = 0;

        String boldOn = strings[2];
        String boldOff = strings[1];


        int hit = 0;

        while((hit = input2.indexOf(key2, i)) >= 0)
        {
            // a match inside a tag or an entity is not text and stays unmarked
            if (insideMarkup(input2, hit)) {
                i = hit + 1;
                continue;
            }
            sb.insert(hit + key.length() , boldOff);
            sb.insert(hit, boldOn);
            i = hit + boldOn.length() + key.length() + boldOff.length();
            input2 = sb.toString().toLowerCase();
        }

        return sb.toString();
    }

    // Turns plain text into HTML text; null stays null
    private String escapeHtml(String text) {
        if (null == text) {
            return null;
        }
        // & is replaced first, because otherwise the ampersands of the &lt; and &gt; just produced
        // would be escaped again, turning < into &amp;lt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // True when pos lies inside a tag or an entity of the escaped, marked text
    private boolean insideMarkup(String text, int pos) {
        // pos lies in a tag when the nearest < before it comes after the nearest >, and in an
        // entity when the nearest & comes after the nearest ;. For pos 0 each search returns -1,
        // so the result is false. In a&amp;b, a match of amp at 2 has & at 1 and no ; before it,
        // so it is skipped.
        return text.lastIndexOf('<', pos - 1) > text.lastIndexOf('>', pos - 1)
                || text.lastIndexOf('&', pos - 1) > text.lastIndexOf(';', pos - 1);
    }

    private String openTag(int width) {

        // Cell opening fragment with the number written into it; callers pass 4 for detail cells
        // and 5 for name cells.
        return strings[0] + Integer.toString(width) + "";
    }

    /**
     * Builds a url link.
     *
     * @param text Text to be displayed.
     * @param linkClass Type of link.
     * @param argument Argument for link.
     */
    private String buildLink (String text, String linkClass, String argument) {

        StringBuffer sb = new StringBuffer();

        // The link's description is the class fragment followed by the argument. handleLink tests
        // the class with startsWith and parses the argument, so the classes used here must match
        // the prefixes it checks.
        sb.append(strings[20]);  
        sb.append("");    
        sb.append(linkClass);
        sb.append("");     
        sb.append(argument);
        sb.append("");               
        // In ribbon mode every link gets an extra fragment, tying link markup to the same flag
        // that picked the layout.
        if (SPVFrame.isRibbonMode()) {
            sb.append(strings[18]);
        }
        sb.append("");     
        sb.append(text);
        sb.append(strings[19]);  

        return sb.toString();
    }


    /**
     * Wraps a field label in markup.
     */
    private String wrapHtml (String text) {
        StringBuffer sb = new StringBuffer(text);
        sb.insert(0, strings[114]);  
        sb.append(strings[115]);  

        return sb.toString();             
    }

    /**
     * Returns entries.
     */
    public Vector<ResultRow> getEntries() { return entries; }


    /**
     * Responds to link events by updating display specified fields.
     *
     * @param event the hyperlink event.
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent event) {

        // Only activation is acted on; entering and leaving a link are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            
            Element currentElement = event.getSourceElement();  

            // The navigator selection moves to the clicked element before the link is handled, so
            // keyboard navigation continues from the link that was clicked.
            navigator.selectAt(this, currentElement.getStartOffset());
            handleLink (event.getDescription());
        }
    }

    /**
     * Handles specific link types.
     *
     * @param input Link description.
     */
    private void handleLink (String input) {

        // parse input:
        int end = input.indexOf("") + 1;
        // dat, the part of the description after the separator, is the link argument. Depending on
        // the prefix it is an event id, a record key, a column number, search text or a page
        // number.
        String dat = input.substring(end, input.length());

        if (end <= 0) { 
            return;
        }

        // Prefixes are tested in this order and the first match wins. Event link: the argument
        // must parse as an integer, the event's unique id, which goes to view 2 in a one-element
        // vector.
        if (input.startsWith(strings[13])) {
            Vector args = new Vector(1);
            args.add(Integer.valueOf(dat));

            SPVFrame.switchView(2, args);
            return;
        }

        // Account-name link: the record is looked up by its key and stored in the shared selection
        // before view 5 opens with that selection and its state.
        if (input.startsWith(strings[44])) {
            Account account = SPVFrame.getFirstPage().getModel().findRecord(dat);
            selection.setAccount(account);

            SPVFrame.switchView(5, new ProjectSelection(selection, selection.getState()));
            return;
        }

        // Column link: the column picks the mode. Columns 1, 6 and 184 map to modes 1, 0 and 2
        // with the column reset to -1. Date columns map to mode 4 and columns 150 to 179 to mode
        // 3, both keeping the column, and any other column keeps mode 0. The new ListPage reuses
        // the current entries in view 7.
        if (input.startsWith(strings[78])) {
            int column = Integer.parseInt(dat);
            int mode = 0;
            switch (column) {

            case 1:
                column = -1;
                mode = 1;
                break;
            case 2: case 3: case 14: case 17: case 21: case 22:
            case 39: case 40: case 41: case 42: case 43:
            case 44: case 45: case 46: case 47: case 48:
            case 62: case 63: case 64: case 65: case 66:
            case 67: case 68: case 69: case 70: case 71:
            case 130: case 131:
            case 140: case 141: case 142: case 143: case 144:
            case 145: case 146: case 147: case 148: case 149:
                mode = 4;
                break;
            case 6:
                column = -1;
                mode = 0;
                break;
            case 150: case 151: case 152: case 153: case 154:
            case 155: case 156: case 157: case 158: case 159:
            case 160: case 161: case 162: case 163: case 164:
            case 165: case 166: case 167: case 168: case 169:
            case 170: case 171: case 172: case 173: case 174:
            case 175: case 176: case 177: case 178: case 179:
                mode = 3;
                break;
            case 184:
                column = -1;
                mode = 2;
                break;
            default:
                break;
            } 
            ListPage request = new ListPage(entries, mode, column);
            SPVFrame.switchView(7, request);
            return;
        }

        // Selection-name link: searches the document for the name, using a date order derived from
        // the search settings. Non-empty results open in view 7 in mode 0 on page 1 with no sort
        // column; an empty result shows an error message instead.
        if (input.startsWith(strings[29])) {
            String format = AppSettings.getSearchSettings().getValue();   
            Vector results = SPVFrame.getSelection().search(dat, 0, DateFormats.dateOrder(format), 
                                             SPVFrame.getDocument());

            if (results.size() != 0) {
                SPVFrame.switchView(7, new ListPage(results, 0, -1, 1));
            }
            else {
                ErrorReporter.showMessage(strings[116]); 
            }
            return;
        }

        // Pager link: the argument must parse as the target page number, and entries, mode and
        // sort column are kept.
        if (input.startsWith(strings[111])) {
            SPVFrame.switchView(7, new ListPage(entries, viewMode, sortColumn, Integer.parseInt(dat)));
            return;
        }

        // Account detail link: the record is found by key, and busy is true only while the switch
        // to view 0 runs, so code reached during that switch can see it through isBusy.
        if (input.startsWith(strings[4])) {
            Account acct = SPVFrame.getFirstPage().getModel().findRecord(dat);
            busy = true;
            SPVFrame.switchView(0, acct);   
            busy = false;  
        }
    }

    public static void setBusy(boolean value) 
    {
        // Sets the flag shared by all panes.
        busy = value;
    }

    public static boolean isBusy()  {
        // True while an account detail link is being opened, or whenever outside code has set it.
        return busy;
    }

    @Override
    public void keyPressed(KeyEvent event)  {
          // Keys are handled on press; release and typed events are ignored.
          handleKey (event);
    }

    @Override
    public void keyReleased(KeyEvent event) {
    }

    @Override
    public void keyTyped(KeyEvent event) {
    }

    private void handleKey(KeyEvent event) {
        int keyIn = event.getKeyCode();

        switch (keyIn) {
        case KeyEvent.VK_ENTER:
            // Enter follows the navigator's current match as if it were clicked, reading its href
            // from the LinkDetails entry. This needs a navigator that holds at least one match.
            handleLink(((LinkDetails) navigator.getMatches().elementAt(navigator.getCurrent())).getHref());
            break;

        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_UP:
            // Left and Up step back through the links, and Right and Down step forward.
            navigator.selectPrevious(this);
            break;

        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_DOWN:
            navigator.selectNext(this);
            break;

        default:
            break;
        }
    }

}
