/*
 * Renders a list of search result rows as HTML inside a read-only Swing editor pane, ten rows per
 * page, and turns clicks and arrow/Enter keys on its links into requests dispatched through
 * SPVFrame. The constructor and show() take a ReportRequest and call one of two renderers, chosen
 * by SPVFrame.isRibbonMode(). Each renderer builds a header and a per-column summary of hit
 * counts, the rows of the current page, a list of earlier searches and a pager, then replaces the
 * document text and rebuilds or refreshes the link navigator. Rendering shares mutable fields, so
 * the summary must run before the row loop and the pager. The summary fixes totalCount, may change
 * viewMode and groupColumn, and fills columnCounts.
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
import com.brabeza.PlainRecord;
import com.brabeza.ResultRow;
import com.brabeza.RowValue;
import com.brabeza.schedule.HighlightEntry;

/**
 * The <code>ResultPane</code> component displays the search result items with highlighted
 * elements of those that match the search criteria. The component implements
 * the <code>HyperlinkListener</code> interface that handles link activation.
 *
 */
public class ResultPane extends JEditorPane implements HyperlinkListener, KeyListener {

    /**
     * Result rows currently shown; replaced on each show() call and passed back unchanged in
     * column and pager link requests.
     */
    private Vector<ResultRow> rows = null;
    /**
     * Built once in init() from the configured date pattern and used for every Date cell and for
     * Date words in the query label.
     */
    private SimpleDateFormat dateFormat = null;
    /**
     * Group key (an Account's column 181) of the last row emitted in view mode 3; a row whose key
     * equals it is rendered without its header. Reset to -1 after each render.
     */
    private Integer lastGroupKey = null;
    /**
     * Opened with the Account behind a clicked name link before the selection event is dispatched.
     */
    private DetailController selection = null;
    /**
     * Hit count per matched column (the first entry of ResultRow.getColumns()), rebuilt from
     * scratch by each summary method.
     */
    HashMap<Integer, Integer> columnCounts = null;

    /**
     * View mode 0 to 4 selecting which rows are listed and how; the summary methods may move it
     * forward when the requested mode has no hits.
     */
    private int viewMode = -1;
    /**
     * Matched column used by view modes 3 and 4; -1 means none chosen yet.
     */
    private int groupColumn = -1;
    /**
     * Search words joined into one label for the result header.
     */
    private String query = null;
    /**
     * Counts detail-page items rendered so far; only the first item is emitted without a leading
     * separator.
     */
    private int itemCounter = 0;

    /**
     * One-based page number; page n covers the matching rows numbered 10*(n-1)+1 to 10*n.
     */
    private int pageNumber = 1;
    /**
     * Number of rows in the current view mode, set by the summary methods and read by the pager to
     * compute the page count and range.
     */
    private int totalCount = 0;
    /**
     * Holds the document's links in order with a current index; keys and clicks move that index.
     */
    private HighlightNavigator navigator;
    /**
     * Static, so it is shared by every ResultPane; it is true only while a detail-open link is
     * being dispatched.
     */
    private static boolean navigating = false;
    /**
     * Text table indexed by number throughout rendering and link handling; filled once by the
     * static initializer.
     */
    private static final String[] strings;

    static {
        // Encoded string table, decoded with a repeating five-character XOR key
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
                "", "" };
        // The decoded array has the same length as the encoded one, so every index used elsewhere
        // maps to the same entry.
        String[] decoded = new String[encoded.length];
        // Each entry is decoded independently, character by character.
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int p = 0; p < chars.length; p++) {
                int key;
                // The key for a character depends on its position modulo five, so the same five
                // keys repeat along the string.
                switch (p % 5) {
                    case 0:
                        key = 102;
                        break;
                    case 1:
                        key = 117;
                        break;
                    case 2:
                        key = 113;
                        break;
                    case 3:
                        key = 109;
                        break;
                    default:
                        key = 46;
                        break;
                }
                // XOR with the position's key gives the decoded character; applying the same key
                // again would restore the encoded one.
                chars[p] = (char) (chars[p] ^ key);
            }
            // Interned so equal table entries share one String instance.
            decoded[n] = new String(chars).intern();
        }
        // Assigned only after every entry is decoded, so the final static field never refers to a
        // partially filled array.
        strings = decoded;
    }

    /**
     * Creates new ResultPane component based on the passed Settings instance.
     *
     * @param settings the Settings object that contains a list of the search result items
     *                 along with the view mode for them.
     */
    protected ResultPane(ReportRequest settings) throws IllegalArgumentException {
        // Superclass construction happens first; the editor kit and listeners are configured in
        // init().
        super();
        
        // A null request is rejected before any field is touched, so no partially configured pane
        // escapes.
        if (null == settings) {
			throw new IllegalArgumentException(strings[113]);
		}

		// Fields are copied before init() because init() and the renderers read rows, viewMode,
		// groupColumn and pageNumber.
		this.rows = settings.getRows();
		this.viewMode = settings.getViewMode();
		this.groupColumn = settings.getGroupColumn();
		this.pageNumber = settings.getPageNumber();
		init();
    }

    /**
     * Initializes the ResultPane component.
     */
    private void init() {

        // The HTML kit must be installed before setText so that the generated markup is parsed as
        // HTML and the document is an HTMLDocument, as rebuildNavigator expects.
        this.setEditorKit(new HTMLEditorKit());
        this.setEditable(false);
        // Focusable so that arrow and Enter keys reach handleKey through the key listener
        // registered next.
        this.setFocusable(true);
        this.addKeyListener(this);
        this.setHighlighter(new ColorHighlighter(Color.blue));

        String pattern = Registry.getConfig().getDatePattern();
        this.dateFormat = new SimpleDateFormat(pattern);
        // Created with no argument and later opened with each Account whose name link is clicked.
        this.selection = new DetailController(null);
        // The summary methods set totalCount for the chosen view, so it starts at zero for every
        // render.
        this.totalCount = 0;

		// The query label comes from the first row's words, so rows must be non-empty here; get(0)
		// throws on an empty vector.
		Vector words = rows.get(0).getWords();

		Iterator words_Enum = words.iterator();
		StringBuffer sb = new StringBuffer();
		while (words_Enum.hasNext()) {
			Object w = words_Enum.next();
			// String words are joined with a trailing space each, and the final trim removes the
			// last one.
			if (w instanceof String) {
				sb.append((String) w);
				sb.append(" ");
			} else {
				// Any non-String word is cast to Date and formatted with no space after it; its
				// presence forces view mode 4 for the first render.
				sb.append(this.dateFormat.format((Date) w));
				this.viewMode = 4;
			}
		}

		this.query = sb.toString().trim();
		// The listener is registered once here; show() only re-renders and does not add another.
		addHyperlinkListener(this);

		// Ribbon mode selects the compact page layout; otherwise the detail layout with indented
		// rows and a trailing history table is used.
		if (SPVFrame.isRibbonMode()) {
			this.renderPage(this.viewMode);
		} else {
			this.renderDetailPage(this.viewMode);
		}
    }

    /**
     * Generates and shows the HTML result for the passed Settings instance.
     *
     * @param settings <code>Settings</code> object that contains a list of the result items.
     * @return always <code>true</code>.
     */
    public boolean show(ReportRequest settings) {
        // Page, group column and rows come from the new request, while the view mode is passed
        // straight to the renderer, which stores it.
        this.pageNumber = settings.getPageNumber();
        this.groupColumn = settings.getGroupColumn();
        this.rows = settings.getRows();
        // Reset because the summary methods only overwrite totalCount when a column matches;
        // without the reset a count from the previous request could survive.
        this.totalCount = 0;

        // Returns whatever the renderer returns, which is true on every path.
        if (SPVFrame.isRibbonMode()) {
			return renderPage(settings.getViewMode());
		} else {
			return renderDetailPage(settings.getViewMode());
		}
    }

    /**
     * Builds the whole compact page into one buffer and sets it as the document. The order
     * matters: groupSummary runs before the row loop because it may move this.viewMode forward and
     * set groupColumn and totalCount, which the switch below and pagerControls then read. Only
     * rows matching the final mode are counted, and only counts 10*(page-1)+1 to 10*page are
     * emitted; for page 3 pageBegin is 20, so matches 21 to 30 are shown.
     */
    private boolean renderPage(int viewMode) {
        this.itemCounter = 0;
        this.viewMode = viewMode;
        StringBuffer sb = new StringBuffer();
        int itemCount = 0;
        // Example: pageNumber 1 gives pageBegin 0 and items 1 to 10; pageNumber 2 gives 10 and
        // items 11 to 20.
        int pageBegin = (this.pageNumber - 1) * 10;

        /* Header */
		sb.append(this.htmlOpen());
		sb.append(strings[3]);
		sb.append(strings[18]);
		sb.append(Localizer.getMessage(strings[6]));
		sb.append(strings[0]);
		// Shows the size of the whole row vector, not the count for the current view mode.
		sb.append(this.rows.size() + "\n");
		sb.append(strings[12]);
		sb.append(strings[2]);
		sb.append(Localizer.getMessage(strings[15])).append(" ");
		sb.append(strings[9]).append(this.query).append(strings[23]);
		sb.append(strings[20]);

        /* Summary */
		sb.append(this.groupSummary());

        /* Look-up */
        StringBuffer ls = new StringBuffer(strings[1]);
		ls.append(strings[10]);
		ls.append(strings[7]);
		ls.append(strings[14]);
		ls.append(strings[5]);
        // The history comes from the current entity; a null list leaves the look-up block empty.
        LinkedList items = SPVFrame.getCurrentEntity().getHistory();
        if (null != items) {
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				String i = (String) iterator.next();

				// Null and empty history entries are skipped, so they produce no link.
				if (null != i && i.length() > 0) {
					ls.append(strings[19]);
					ls.append(strings[11]);
					ls.append("");
					// The link carries the full history text, which handleLink uses as the new
					// search query.
					ls.append(i);
					ls.append(strings[22]);
					// Only the first 15 characters are shown; for example a 22-character entry
					// shows its first 15, while a 9-character entry is shown whole.
					ls.append(i.substring(0, Math.min(15, i.length())));
					ls.append(strings[4]);
				}
			}
		}

		ls.append(strings[8]);

		sb.append(ls);
		sb.append(strings[24]);
		sb.append(strings[16]);

        // Used to put a separator before every row except the first emitted one on the page.
        boolean isFirstItem = true;
        RowValue value;
        ResultRow rw;
        for (Iterator entries = this.rows.iterator(); entries.hasNext();) {
            rw = (ResultRow) entries.next();
            value = rw.getValue();

            // Reads the field, not the parameter, because groupSummary may have changed it; for
            // example a request for mode 0 with no column-6 hits renders rows of mode 1.
            switch (this.viewMode) {
                case 0:
                    // Mode 0 lists PlainRecord values only; Account rows are ignored here.
                    if (value instanceof PlainRecord) {
                        ++itemCount;
                        // itemCount increases for every matching row, even those outside the page,
                        // so the page window counts only rows of this mode.
                        if ((itemCount > pageBegin) && (itemCount <= (pageBegin + 10))) {
                            if (!isFirstItem) {
								sb.append(strings[21]);
							} else {
								isFirstItem = false;
							}

							sb.append(this.rowHtml(rw));
                        }
                    }
                    break;
                case 1:
                    if (value instanceof Account) {
						// Only the first matched column decides membership; a row matched on
						// several columns is placed by the first one.
						if (rw.getColumns()[0] == 1) {
							++itemCount;
							if ((itemCount > pageBegin) && (itemCount <= (pageBegin + 10))) {
								if (!isFirstItem) {
									sb.append(strings[21]);
								} else {
						            isFirstItem = false;
						        }
								sb.append(this.entryHtml(rw));
							}
						}
					}
					break;
                case 2:
                    if (value instanceof Account) {
						// Mode 2 lists Accounts whose first matched column is 184 and adds that
						// column's marked value.
						if (rw.getColumns()[0] == 184) {
							++itemCount;
							if ((itemCount > pageBegin) && (itemCount <= (pageBegin + 10))) {
								if (!isFirstItem) {
									sb.append(strings[21]);
								} else {
						            isFirstItem = false;
						        }
								sb.append(this.cellDetails(rw));
							}
						}
					}
                    break;
                case 3:
					if (value instanceof Account) {
						if (rw.getColumns()[0] == this.groupColumn) {
							// The key is read before the page check; the cast expects column 181
							// of each Account to hold an Integer or null.
							Integer groupKey = (Integer) ((Account) value).get(181);
							++itemCount;
							if ((itemCount > pageBegin) && (itemCount <= (pageBegin + 10))) {
								if (!isFirstItem) {
									sb.append(strings[21]);
								} else {
						            isFirstItem = false;
						        }
								// Objects.equals handles null keys, so two consecutive rows with a
								// null key are treated as the same group and the second gets no
								// header.
								sb.append(this.groupRowHtml(rw, Objects.equals(this.lastGroupKey, groupKey)));
								// Only rows that are actually emitted update the key, so the first
								// row of a page is compared with the previous emitted row of the
								// same render.
								this.lastGroupKey = groupKey;
							}
						}
					}
					break;
                case 4:
					if (value instanceof Account) {
						// Mode 4 lists Accounts matched on the chosen date column and shows the
						// date values of that column family.
						if (rw.getColumns()[0] == this.groupColumn) {
							++itemCount;
							if ((itemCount > pageBegin) && (itemCount <= (pageBegin + 10))) {
								if (!isFirstItem) {
									sb.append(strings[21]);
								} else {
									isFirstItem = false;
								}
								sb.append(this.extrasHtml(rw));
							}
						}
					}
					break;
            }

        } // for

		sb.append(strings[17]);

		/* Footer */
        sb.append(this.pagerControls());
		sb.append(strings[13]);

		// Replaces the whole document; setCaretPosition(0) then scrolls back to the top.
		setText(sb.toString());
		setCaretPosition(0);
		setVisible(true);
		// Resets the group key so that the next render's first mode-3 row is compared with -1
		// instead of with this page's last row.
		this.lastGroupKey = -1;

		// When the text read back from the document differs from the generated string, the
		// navigator is rebuilt from the new document; otherwise the existing navigator is
		// refreshed.
		final boolean unchanged = this.getText().equals(sb.toString());
		if (!unchanged) {
			rebuildNavigator();
			return true;
		}

		navigator.refresh(this);

		return true;
    }

    /**
     * Detail-layout counterpart of renderPage with the same paging and mode filtering. summaryHtml
     * runs first for the same reasons as groupSummary: it sets totalCount and may change viewMode
     * and groupColumn before the row loop and pagerFooter read them. Separators between items come
     * from itemCounter inside renderRow and extraCell instead of a local flag, and the history
     * table comes after the rows.
     */
    private boolean renderDetailPage(int viewMode) {
		this.itemCounter = 0;
		this.viewMode = viewMode;

		StringBuffer sb = new StringBuffer();
		int itemCount = 0;
		// Same window as renderPage: page 2 gives pageBegin 10 and shows matches 11 to 20.
		int pageBegin = (this.pageNumber - 1) * 10;

		/* Header */
		sb.append(this.htmlHeader());

		/* Summary */
		sb.append(this.summaryHtml());

		sb.append(strings[106]);
		sb.append(strings[82]);
		sb.append(Localizer.getMessage(strings[15])).append(" ");
		sb.append(strings[107]);
		sb.append(query).append(strings[100]);
		sb.append(strings[1]);

		RowValue value;
		ResultRow rw;
		for (Iterator entries = this.rows.iterator(); entries.hasNext();) {
			rw = (ResultRow) entries.next();
			value = rw.getValue();

			// Uses the field because summaryHtml may have advanced the mode beyond the parameter's
			// value.
			switch (this.viewMode) {
			case 0:
				if (value instanceof PlainRecord) {
					++itemCount;
					if ((itemCount > pageBegin) && (itemCount <= (pageBegin + 10))) {
						sb.append(this.renderRow(rw));
					}
				}
				break;
			case 1:
				if (value instanceof Account) {
					if (rw.getColumns()[0] == 1) {
						++itemCount;
						if ((itemCount > pageBegin) && (itemCount <= (pageBegin + 10))) {
							sb.append(this.renderDetail(rw));
						}
					}
				}
				break;
			case 2:
				if (value instanceof Account) {
					if (rw.getColumns()[0] == 184) {
						++itemCount;
						if ((itemCount > pageBegin) && (itemCount <= (pageBegin + 10))) {
							sb.append(this.detailWithExtras(rw));
						}
					}
				}
				break;
			case 3:
				if (value instanceof Account) {
					if (rw.getColumns()[0] == this.groupColumn) {
						Integer groupKey = (Integer) ((Account) value).get(181);
						++itemCount;
						if ((itemCount > pageBegin) && (itemCount <= (pageBegin + 10))) {
							// When the key equals the previous emitted row's key, groupDetailHtml
							// skips extraCell, so itemCounter is not incremented and no separator
							// is added before that row.
							sb.append(this.groupDetailHtml(rw, Objects.equals(this.lastGroupKey, groupKey)));
							this.lastGroupKey = groupKey;
						}
					}
				}
				break;
			case 4:
				if (value instanceof Account) {
					if (rw.getColumns()[0] == this.groupColumn) {
						++itemCount;
						if ((itemCount > pageBegin) && (itemCount <= (pageBegin + 10))) {
							sb.append(this.combinedRow(rw));
						}
					}
				}
				break;
			}
		} // for

		// The pager sits after the rows in this layout and relies on the totalCount just set by
		// summaryHtml.
		sb.append(this.pagerFooter());
		sb.append(strings[103]);
		sb.append(strings[106]);

		/* Look-up table */
		StringBuffer ls = new StringBuffer(strings[105]);
		LinkedList items = SPVFrame.getCurrentEntity().getHistory();
		if (null != items) {
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				String i = (String) iterator.next();

				if (null != i && i.length() > 0) {
					ls.append(strings[99]);
					// Visible text is at most the first 15 characters, while the link value is the
					// full history entry re-searched by handleLink.
					ls.append(this.linkTo(i.substring(0, Math.min(15, i.length())), strings[11], i));
					ls.append("\n");
				}
			}
		}

		ls.append(strings[108]);

		ls.append(strings[103]);
		sb.append(ls);

		sb.append(strings[101]);
		sb.append(strings[102]);

		sb.append(strings[104]);
		sb.append(strings[98]);

		// Same finalisation as renderPage: replace the document, scroll to the top, reset the
		// group key, then rebuild or refresh the navigator.
		setText(sb.toString());
		setCaretPosition(0);
		setVisible(true);
		this.lastGroupKey = -1;

		if (!getText().equals(sb.toString())) {
			rebuildNavigator();
			return true;
		}

		navigator.refresh(this);

		return true;
    }

    /**
     * Collects every link of the current HTML document into a new navigator and highlights the
     * first one; with no links nothing is selected. Must run after setText so the collected links
     * belong to the new page.
     */
    private void rebuildNavigator() {
		final Vector links = LinkCollector.collect((HTMLDocument) getDocument());
		navigator = new HighlightNavigator(links);
		if (links.size() > 0) {
			navigator.selectIndex(this, 0);
		}
	}

    /**
     * Compact pager: links to the first, previous, next and last page plus the shown range and
     * total. Links are emitted only when the target page exists; otherwise the plain label is
     * shown.
     */
    private String pagerControls() {
        // Integer division gives the page count: totalCount 25 gives (24/10)+1 = 3 pages, and
        // totalCount 0 gives (-1/10)+1 = 1 page because Java truncates toward zero.
        int pages = ((this.totalCount - 1) / 10) + 1;
        StringBuffer sb = new StringBuffer();
        sb.append(strings[51]);
        sb.append(strings[3]);

        /* << first */
        sb.append(strings[57]);
        sb.append(strings[48]);
        sb.append(strings[55]);
        sb.append(strings[41]);
        sb.append(strings[3]);
        sb.append(strings[38]);
        String htmlLink = Localizer.getMessage(strings[50]);
        // First and previous are links only from page 2 on; on page 1 the plain label is kept.
        if (this.pageNumber > 1) {
			sb.append(strings[37]);
			// Pager links use the target name in strings[35] with the page number as value, which
			// handleLink parses back with Integer.parseInt.
			htmlLink = linkTo(htmlLink, strings[35], String.valueOf(1));
		} else {
			sb.append(strings[54]);
		}
        sb.append(htmlLink);

        sb.append(strings[12]);
        sb.append(strings[38]);
        sb.append(strings[59]);
        sb.append(strings[58]);
        sb.append(strings[39]);
        sb.append(strings[12]);

        sb.append(strings[42]);

        sb.append(strings[36]);
        sb.append(strings[55]);
        sb.append(strings[41]);
        sb.append(strings[3]);
        sb.append(strings[38]);

        /* < prev */
        sb.append(strings[37]);
        htmlLink = strings[47] + Localizer.getMessage(strings[45]);
        if (this.pageNumber > 1) {
			sb.append(strings[37]);
			htmlLink = linkTo(htmlLink, strings[35], String.valueOf(this.pageNumber - 1));
		} else {
			sb.append(strings[54]);
		}
        sb.append(htmlLink);

        sb.append(strings[12]);
        sb.append(strings[38]);
        sb.append(strings[59]);
        sb.append(strings[58]);
        sb.append(strings[39]);
        sb.append(strings[12]);
        sb.append(strings[42]);

        /* Total items */
        sb.append(strings[43]);
        sb.append(Localizer.getMessage(strings[44]));
        sb.append(strings[56]);

        // First shown item number; page 3 gives 21.
        sb.append(String.valueOf((this.pageNumber - 1) * 10 + 1));
        sb.append(strings[56]);

        sb.append(Localizer.getMessage(strings[49]));
        sb.append(strings[56]);

        // Last shown item number is capped by the total; with 25 rows page 3 shows 21 to 25, and
        // with 0 rows the range reads 1 to 0.
        sb.append(String.valueOf(Math.min(this.pageNumber * 10, this.totalCount)));
        sb.append(strings[56]);

        sb.append(Localizer.getMessage(strings[46]));
        sb.append(strings[56]);

        sb.append(String.valueOf(this.totalCount));
        sb.append(strings[56]);
        sb.append(strings[56]);

        sb.append(strings[42]);

        /* > next */
        sb.append(strings[36]);

        sb.append(strings[55]);
        sb.append(strings[41]);
        sb.append(strings[3]);
        sb.append(strings[38]);

        sb.append(strings[37]);
        htmlLink = Localizer.getMessage(strings[53]) + strings[40];
        // Next and last become links only while the current page is below the page count.
        if (this.pageNumber < pages) {
			sb.append(strings[37]);
			htmlLink = linkTo(htmlLink, strings[35], String.valueOf(this.pageNumber + 1));
		} else {
			sb.append(strings[54]);
		}
        sb.append(htmlLink);

        sb.append(strings[12]);
        sb.append(strings[38]);
        sb.append(strings[59]);
        sb.append(strings[58]);
        sb.append(strings[39]);
        sb.append(strings[12]);

        sb.append(strings[42]);

        sb.append(strings[36]);
        sb.append(strings[55]);
        sb.append(strings[41]);
        sb.append(strings[3]);
        sb.append(strings[38]);

        /* >> last */
        htmlLink = Localizer.getMessage(strings[52]);
        if (this.pageNumber < pages) {
			htmlLink = linkTo(htmlLink, strings[35], String.valueOf(pages));
			sb.append(strings[37]);
		} else {
			sb.append(strings[54]);
		}
        sb.append(htmlLink);

        sb.append(strings[12]);
        sb.append(strings[38]);
        sb.append(strings[59]);
        sb.append(strings[58]);
        sb.append(strings[39]);
        sb.append(strings[12]);

        sb.append(strings[57]);
        sb.append(strings[59]);
        sb.append(strings[58]);

        return sb.toString();
    }

    /**
     * Detail-layout pager with the same page arithmetic as pagerControls: the range and total come
     * first, then first, previous, next and last, each a link only when its target page exists.
     */
    private String pagerFooter() {
        // Same formula as pagerControls; for example 10 rows give one page and 11 rows give two.
        int pages = ((this.totalCount - 1) / 10) + 1;
        StringBuffer sb = new StringBuffer();
        sb.append(strings[60]);

        /* Total items */
        sb.append(Localizer.getMessage(strings[44]));
        sb.append(" ");

        // Example with pageNumber 2 and totalCount 14: the range shows 11 to 14 of 14.
        sb.append(String.valueOf((this.pageNumber - 1) * 10 + 1));
        sb.append(" ");

        sb.append(Localizer.getMessage(strings[49]));
        sb.append(" ");

        sb.append(String.valueOf(Math.min(this.pageNumber * 10, this.totalCount)));
        sb.append(" ");

        sb.append(Localizer.getMessage(strings[46]));
        sb.append(" ");

        sb.append(String.valueOf(this.totalCount));
        sb.append(strings[28]);

        /* << first */
        String htmlLink = Localizer.getMessage(strings[50]);
        // On page 1 the first and previous labels stay plain text.
        if (this.pageNumber > 1) {
			htmlLink = linkTo(htmlLink, strings[35], String.valueOf(1));
		}

        sb.append(htmlLink);
        sb.append(strings[26]);

        /* < previous */
        htmlLink = Localizer.getMessage(strings[45]);
        if (this.pageNumber > 1) {
			htmlLink = linkTo(htmlLink, strings[35], String.valueOf(this.pageNumber - 1));
		}

        sb.append(htmlLink);
        sb.append(strings[26]);

        /* > next */
        htmlLink = Localizer.getMessage(strings[53]);
        // On the last page the next and last labels stay plain text.
        if (this.pageNumber < pages) {
			htmlLink = linkTo(htmlLink, strings[35], String.valueOf(this.pageNumber + 1));
		}

        sb.append(htmlLink);
        sb.append(strings[26]);

        /* >> last */
        htmlLink = Localizer.getMessage(strings[52]);
        if (this.pageNumber < pages) {
			htmlLink = linkTo(htmlLink, strings[35], String.valueOf(pages));
		}

        sb.append(htmlLink);
        sb.append(strings[61]);

        return sb.toString();
    }

    private String htmlOpen() {
		return strings[121];
	}

    private String htmlHeader() {
        return strings[115];
    }

    /**
     * Compact-layout summary. Counts the rows per first matched column into columnCounts, lists a
     * linked count for each column with hits, and settles the view. Outside view 4 it sets
     * totalCount for the active mode and moves viewMode forward (0 to 1 to 2 to 3) past modes
     * without hits; in mode 3 it also sets groupColumn. In view 4 it lists the date columns and
     * sets totalCount to the hit count of groupColumn, picking the first date column with hits
     * when none was chosen.
     */
    private String groupSummary() {
        StringBuffer sb = new StringBuffer();
        sb.append(strings[3]);

        sb.append(strings[78]);
        sb.append(strings[82]);
        sb.append(strings[91]);

        // Count the result rows per matched column
        this.columnCounts = new HashMap<>();
        Integer column;
        Integer count;
        for (Iterator enum2 = this.rows.iterator(); enum2.hasNext();) {
            ResultRow entry = (ResultRow) enum2.next();
            column = entry.getColumns()[0];
            // Example: rows matched first on columns 1, 1 and 184 give {1=2, 184=1}.
            if (this.columnCounts.containsKey(column)) {
                count = this.columnCounts.get(column);
                this.columnCounts.put(column, count.intValue() + 1);
            } else {
				this.columnCounts.put(column, 1);
			}
		}

		sb.append(strings[1]);
		sb.append(strings[90]);
		sb.append(strings[7]);
		sb.append(strings[14]);
		sb.append(strings[5]);

		/* Get column names */
		javax.swing.JTable model = SPVFrame.getFirstTab().getTable();

		// Every mode except 4 lists the fixed columns 6, 1 and 184 and the extra columns 150 to
		// 178.
		if (4 != this.viewMode) {
			column = this.columnCounts.get(6);

			if (null != column && column.intValue() > 0) {
				// totalCount follows only the column that belongs to the current mode.
				if (0 == this.viewMode) {
					this.totalCount = column.intValue();
				}

				sb.append(strings[79]);
				sb.append(String.valueOf(6));
				sb.append(strings[22]);
				sb.append(Localizer.getMessage(strings[31]));
				sb.append(strings[87]);

				sb.append(column);
				sb.append(strings[85]);
			} else if (this.viewMode == 0) {
               this.viewMode = 1;
			}

			column = this.columnCounts.get(1);
			if (null != column && column.intValue() > 0) {
				if (1 == this.viewMode) {
					this.totalCount = column.intValue();
				}

				sb.append(strings[79]);
				sb.append(String.valueOf(1));
				sb.append(strings[22]);
				sb.append(Localizer.getMessage(strings[81]));
				sb.append(strings[87]);

				sb.append(column);
				sb.append(strings[85]);
			} else if (this.viewMode == 1) {
               this.viewMode = 2;
			}

			column = this.columnCounts.get(184);
			if (null != column && column.intValue() > 0) {
				if (2 == this.viewMode) {
					this.totalCount = column.intValue();
				}

				sb.append(strings[79]);
				sb.append(String.valueOf(184));
				sb.append(strings[22]);
				sb.append(Localizer.getMessage(strings[34]));
				sb.append(strings[77]);

				sb.append(column);
				sb.append(strings[85]);
			} else if (this.viewMode == 2) {
               this.viewMode = 3;
			}

			/* Scan through extra columns */
			for (int c = 150; c < 179; c++) {
				column = this.columnCounts.get(c);
				if (null != column && column.intValue() > 0) {
					if (3 == this.viewMode) {
						this.totalCount = column.intValue();
					}

					sb.append(strings[63]);
					sb.append(strings[84]);
					sb.append(linkTo(model.getColumnName(c), strings[74], String.valueOf(c)));
					sb.append(strings[92]);
					sb.append(column);
					sb.append(strings[89]);
				}

			} // for

			// Fall back to the next view mode that has results
			if (this.viewMode == 0) {
				column = this.columnCounts.get(6);

				if (column == null || column.intValue() < 1) {
					this.viewMode = 1;
				}
			}

			if (this.viewMode == 1) {
				column = this.columnCounts.get(1);

				if (column == null || column.intValue() < 1) {
					this.viewMode = 2;
				}
			}

			if (this.viewMode == 2) {
				column = this.columnCounts.get(184);

				if (column == null || column.intValue() < 1) {
					this.viewMode = 3;
				}
			}

			// In mode 3 groupColumn becomes the lowest column in 150 to 178 with hits, replacing
			// any value passed in; with none it is left as it was.
			if (this.viewMode == 3) {
				for (int i = 150; i < 179; i++) {
					column = this.columnCounts.get(i);
					if (column != null && column.intValue() > 0) {
						this.groupColumn = i;
						break; // for
					}
				}
			}
		} else { // group view
			// Group view: the date columns are listed in the same order as in firstDateColumn, and
			// each fills totalCount only while it is still zero.
			count = this.columnCounts.get(2);

			if (null != count && count.intValue() > 0) {
				this.totalCount = count.intValue();

				sb.append(strings[76]);
				sb.append(linkTo(Localizer.getMessage(strings[88]), strings[74],
						String.valueOf(2)));
				sb.append(strings[92]);

				sb.append(count);
				sb.append(strings[89]);
			}

			count = this.columnCounts.get(17);

			if (null != count && count.intValue() > 0) {
				if (0 == this.totalCount) {
					this.totalCount = count.intValue();
				}

				sb.append(strings[76]);
				sb.append(linkTo(Localizer.getMessage(strings[75]), strings[74],
						String.valueOf(17)));
				sb.append(strings[92]);

				sb.append(count);
				sb.append(strings[89]);
			}

			count = this.columnCounts.get(22);

			if (null != count && count.intValue() > 0) {
				if (0 == this.totalCount) {
					this.totalCount = count.intValue();
				}

				sb.append(strings[76]);
				sb.append(linkTo(Localizer.getMessage(strings[83]), strings[74],
						String.valueOf(22)));
				sb.append(strings[92]);

				sb.append(count);
				sb.append(strings[89]);
			}

			count = this.columnCounts.get(131);
			if (null != count && count.intValue() > 0) {
				if (0 == this.totalCount) {
					this.totalCount = count.intValue();
				}

				sb.append(strings[76]);
				sb.append(linkTo(Localizer.getMessage(strings[80]), strings[74],
						String.valueOf(131)));
				sb.append(strings[92]);

				sb.append(count);
				sb.append(strings[89]);
			}

			for (int i = 39; i <= 48; i++) {
				count = this.columnCounts.get(i);
				if (count != null && count.intValue() > 0) {
					if (0 == this.totalCount) {
						this.totalCount = count.intValue();
					}

					sb.append(strings[76]);
					sb.append(linkTo(model.getColumnName(i), strings[74], String.valueOf(i)));
					sb.append(strings[92]);

					sb.append(count);
					sb.append(strings[89]);
				}
			}

			for (int i = 140; i <= 149; i++) {
				count = this.columnCounts.get(i);
				if (count != null && count.intValue() > 0) {
					if (0 == this.totalCount) {
						this.totalCount = count.intValue();
					}

					sb.append(strings[76]);
					sb.append(linkTo(model.getColumnName(i), strings[74], String.valueOf(i)));
					sb.append(strings[92]);

					sb.append(count);
					sb.append(strings[89]);
				}
			}

			for (int j = 62; j <= 71; j++) {
				count = this.columnCounts.get(j);
				if (count != null && count.intValue() > 0) {
					if (0 == this.totalCount) {
						this.totalCount = count.intValue();
					}

					sb.append(strings[76]);
					sb.append(linkTo(model.getColumnName(j), strings[74], String.valueOf(j)));
					sb.append(strings[92]);

					sb.append(count);
					sb.append(strings[89]);
				}

			}

			if (this.viewMode == 0) {
				count = this.columnCounts.get(6);

				if (count == null || count.intValue() < 1) {
					this.viewMode = 1;
				}
			}
			// With no group column requested, the first date column with hits in listing order is
			// used.
			if (-1 == this.groupColumn) {
				this.groupColumn = firstDateColumn();
			}
			// The final totalCount is always the count of groupColumn, overriding the values set
			// above. Example: counts {17=3, 40=5} and groupColumn -1 select 17, so totalCount is
			// 3; if no column has hits, -1 is not in the map and totalCount becomes 0.
			Integer listed = this.columnCounts.get(this.groupColumn);
			this.totalCount = (null != listed) ? listed.intValue() : 0;
		}

		sb.append(strings[86]);
		return sb.toString();
	}

    /**
     * Detail-layout summary with the same counting, mode fallback and totalCount rules as
     * groupSummary, differing only in markup: it also shows the total row count at the top, and
     * every column line, including 6, 1 and 184, is a column link handled by handleLink.
     */
    private String summaryHtml() {
        StringBuffer sb = new StringBuffer();
        sb.append(strings[110]);

        sb.append(strings[112]);
        sb.append(Localizer.getMessage(strings[6]));
        sb.append(strings[56]);

        // The number of all rows, independent of the view mode.
        sb.append(this.rows.size());
        sb.append(strings[109]);

        // Count the result rows per matched column
        this.columnCounts = new HashMap<>();
        Integer column;
        Integer count;
        for (Iterator enum2 = this.rows.iterator(); enum2.hasNext();) {
            ResultRow entry = (ResultRow) enum2.next();
            column = entry.getColumns()[0];
            if (this.columnCounts.containsKey(column)) {
                count = this.columnCounts.get(column);
                this.columnCounts.put(column, count.intValue() + 1);
            } else {
				this.columnCounts.put(column, 1);
			}
		}

		sb.append(strings[111]);

		/* Get column names */
		javax.swing.JTable model = SPVFrame.getFirstTab().getTable();

		// Mode 4 takes the date-column branch below; every other mode lists and checks columns 6,
		// 1, 184 and 150 to 178.
		if (4 != this.viewMode) {
			column = this.columnCounts.get(6);

			if (null != column && column.intValue() > 0) {
				if (0 == this.viewMode) {
					this.totalCount = column.intValue();
				}

				sb.append(strings[76]);
				sb.append(linkTo(Localizer.getMessage(strings[31]), strings[74],
						String.valueOf(6)));
				sb.append(strings[92]);

				sb.append(column);
				sb.append(strings[89]);
			} else if (this.viewMode == 0) {
               this.viewMode = 1;
			}

			// If mode 0 found no column-6 hits it is already 1 here, so column 1 can supply
			// totalCount.
			column = this.columnCounts.get(1);
			if (null != column && column.intValue() > 0) {
				if (1 == this.viewMode) {
					this.totalCount = column.intValue();
				}

				sb.append(strings[76]);
				sb.append(linkTo(Localizer.getMessage(strings[81]), strings[74],
						String.valueOf(1)));
				sb.append(strings[92]);

				sb.append(column);
				sb.append(strings[89]);
			} else if (this.viewMode == 1) {
               this.viewMode = 2;
			}

			column = this.columnCounts.get(184);
			if (null != column && column.intValue() > 0) {
				if (2 == this.viewMode) {
					this.totalCount = column.intValue();
				}

				sb.append(strings[76]);
				sb.append(linkTo(Localizer.getMessage(strings[34]), strings[74],
						String.valueOf(184)));
				sb.append(strings[92]);

				sb.append(column);
				sb.append(strings[89]);
			} else if (this.viewMode == 2) {
               this.viewMode = 3;
			}

			/* Scan through extra columns */
			for (int c = 150; c < 179; c++) {
				column = this.columnCounts.get(c);
				if (null != column && column.intValue() > 0) {
					if (3 == this.viewMode) {
						this.totalCount = column.intValue();
					}

					sb.append(strings[63]);
					sb.append(strings[84]);
					sb.append(linkTo(model.getColumnName(c), strings[74], String.valueOf(c)));
					sb.append(strings[92]);
					sb.append(column);
					sb.append(strings[89]);
				}

			} // for

			// Fall back to the next view mode that has results
			if (this.viewMode == 0) {
				column = this.columnCounts.get(6);

				if (column == null || column.intValue() < 1) {
					this.viewMode = 1;
				}
			}

			if (this.viewMode == 1) {
				column = this.columnCounts.get(1);

				if (column == null || column.intValue() < 1) {
					this.viewMode = 2;
				}
			}

			if (this.viewMode == 2) {
				column = this.columnCounts.get(184);

				if (column == null || column.intValue() < 1) {
					this.viewMode = 3;
				}
			}

			// Selects the lowest extra column with hits as groupColumn for mode 3 row filtering.
			if (this.viewMode == 3) {
				for (int i = 150; i < 179; i++) {
					column = this.columnCounts.get(i);
					if (column != null && column.intValue() > 0) {
						this.groupColumn = i;
						break; // for
					}
				}
			}
		} else { // group view
			count = this.columnCounts.get(2);

			if (null != count && count.intValue() > 0) {
				this.totalCount = count.intValue();

				sb.append(strings[76]);
				sb.append(linkTo(Localizer.getMessage(strings[88]), strings[74],
						String.valueOf(2)));
				sb.append(strings[92]);

				sb.append(count);
				sb.append(strings[89]);
			}

			count = this.columnCounts.get(17);

			if (null != count && count.intValue() > 0) {
				if (0 == this.totalCount) {
					this.totalCount = count.intValue();
				}

				sb.append(strings[76]);
				sb.append(linkTo(Localizer.getMessage(strings[75]), strings[74],
						String.valueOf(17)));
				sb.append(strings[92]);

				sb.append(count);
				sb.append(strings[89]);
			}

			count = this.columnCounts.get(22);

			if (null != count && count.intValue() > 0) {
				if (0 == this.totalCount) {
					this.totalCount = count.intValue();
				}

				sb.append(strings[76]);
				sb.append(linkTo(Localizer.getMessage(strings[83]), strings[74],
						String.valueOf(22)));
				sb.append(strings[92]);

				sb.append(count);
				sb.append(strings[89]);
			}

			count = this.columnCounts.get(131);
			if (null != count && count.intValue() > 0) {
				if (0 == this.totalCount) {
					this.totalCount = count.intValue();
				}

				sb.append(strings[76]);
				sb.append(linkTo(Localizer.getMessage(strings[80]), strings[74],
						String.valueOf(131)));
				sb.append(strings[92]);

				sb.append(count);
				sb.append(strings[89]);
			}

			for (int i = 39; i <= 48; i++) {
				count = this.columnCounts.get(i);
				if (count != null && count.intValue() > 0) {
					if (0 == this.totalCount) {
						this.totalCount = count.intValue();
					}

					sb.append(strings[76]);
					sb.append(linkTo(model.getColumnName(i), strings[74], String.valueOf(i)));
					sb.append(strings[92]);

					sb.append(count);
					sb.append(strings[89]);
				}
			}

			for (int i = 140; i <= 149; i++) {
				count = this.columnCounts.get(i);
				if (count != null && count.intValue() > 0) {
					if (0 == this.totalCount) {
						this.totalCount = count.intValue();
					}

					sb.append(strings[76]);
					sb.append(linkTo(model.getColumnName(i), strings[74], String.valueOf(i)));
					sb.append(strings[92]);

					sb.append(count);
					sb.append(strings[89]);
				}
			}

			for (int j = 62; j <= 71; j++) {
				count = this.columnCounts.get(j);
				if (count != null && count.intValue() > 0) {
					if (0 == this.totalCount) {
						this.totalCount = count.intValue();
					}

					sb.append(strings[76]);
					sb.append(linkTo(model.getColumnName(j), strings[74], String.valueOf(j)));
					sb.append(strings[92]);

					sb.append(count);
					sb.append(strings[89]);
				}

			}

			if (this.viewMode == 0) {
				count = this.columnCounts.get(6);

				if (count == null || count.intValue() < 1) {
					this.viewMode = 1;
				}
			}
			// Falls back to the first date column with hits when no group column was requested.
			if (-1 == this.groupColumn) {
				this.groupColumn = firstDateColumn();
			}
			// Overrides the running totalCount with the count of the selected group column, or 0
			// when it has no entry.
			Integer listed = this.columnCounts.get(this.groupColumn);
			this.totalCount = (null != listed) ? listed.intValue() : 0;
		}

		sb.append(strings[12]);
		return sb.toString();
	}

	// First date column with hits, in the order of the date links; -1 when none
	private int firstDateColumn() {
		// Seven ranges scanned in order: the singles 2, 17, 22 and 131, then 39 to 48, 140 to 149
		// and 62 to 71. Example: hits on 45 and 141 return 45 because the 39 to 48 range comes
		// before 140 to 149. Any map entry counts, since the check is only for a non-null count.
		int[] firstColumns = {2, 17, 22, 131, 39, 140, 62};
		int[] lastColumns = {2, 17, 22, 131, 48, 149, 71};
		for (int i = 0; i < firstColumns.length; i++) {
			for (int n = firstColumns[i]; n <= lastColumns[i]; n++) {
				if (null != this.columnCounts.get(n)) {
					return n;
				}
			}
		}
		return -1;
	}

    /**
     * Compact row for a PlainRecord: a link whose value is the record's value, with the trimmed
     * text marked in colour, then the escaped text with its count between two localized labels.
     */
    private String rowHtml(ResultRow entry) {
        PlainRecord record = (PlainRecord) entry.getValue();
        String entryName = record.getText().trim();
        // markAllWordsColored escapes the text itself, so the unescaped name is passed in; the
        // escaped copy below is produced separately.
        String name = markAllWordsColored(entryName, entry.getWords());
        StringBuffer sb = new StringBuffer();

		sb.append(strings[68]);

		/* Title */
		sb.append(strings[95]);
		sb.append(strings[72]);
		sb.append("");
		sb.append(record.getValue().toString());
		sb.append(strings[97]);
		sb.append(name);
		sb.append(strings[93]);
		sb.append(escapeHtml(entryName));

		sb.append(" ");
		sb.append(Localizer.getMessage(strings[94]));
		sb.append(" ");
		sb.append(Integer.toString(record.getCount()));
		sb.append(" ");
		sb.append(Localizer.getMessage(strings[96]));
		sb.append("");

		sb.append(strings[7]);

        return sb.toString();
    }

    /**
     * Compact mode 1 row for an Account: header link, date, duration and notes block, then an
     * action link that opens the Account.
     */
    private String entryHtml(ResultRow entry) {
        Account container = (Account) entry.getValue();

		String s = strings[68];
		s += rowHeaderHtml(entry, container);
		s += detailBlock(container);
		s += actionLink(container);
		s += strings[7];

		return s;
	}

    /**
     * Header link for an Account: the trimmed column-1 name with search words marked in colour,
     * linked with the column-10 value as its id. Column 1 must hold a non-null String, and column
     * 10 a String, for the casts and trim to succeed.
     */
    private String rowHeaderHtml(ResultRow entry, Account container) {
        String entryName = ((String) container.get(1)).trim();
        String name = markAllWordsColored(entryName, entry.getWords());
        StringBuffer sb = new StringBuffer();

		sb.append(strings[95]);
		sb.append(strings[64]);
		sb.append("");
		sb.append((String) container.get(10));
		sb.append(strings[97]);
		sb.append(name);
		sb.append(strings[93]);

		return sb.toString();
	}

    /**
     * Link whose target name is strings[73] and whose value is column 10; handleLink parses that
     * value with Integer.valueOf, so it must be a decimal integer.
     */
    private String actionLink(Account container) {
        StringBuffer sb = new StringBuffer();

		sb.append(strings[95]);
		sb.append(strings[73]);
		sb.append("");
		sb.append((String) container.get(10));
		sb.append(strings[22]);
		sb.append(strings[114]);
		sb.append(strings[93]);

        return sb.toString();
    }

    /**
     * Shows columns 2 and 3 as formatted dates, column 4 via toString and column 6 as notes.
     * Columns 2 and 3 must be Dates and column 4 non-null; empty or null notes become a localized
     * placeholder, and notes are escaped before insertion.
     */
    private String detailBlock(Account container) {
        StringBuffer sb = new StringBuffer();

		sb.append(wrapCentered(Localizer.getMessage(strings[32])));
		sb.append(strings[27]);

		Date d = (Date) container.get(2);
		sb.append(this.dateFormat.format(d));
		sb.append(strings[26]);

		sb.append(wrapCentered(Localizer.getMessage(strings[25])));
		sb.append(strings[27]);

		d = (Date) container.get(3);
		sb.append(this.dateFormat.format(d));
		sb.append(strings[26]);

		sb.append(wrapCentered(Localizer.getMessage(strings[33])));
		sb.append(strings[27]);

		sb.append((container.get(4)).toString());
		sb.append(strings[28]);

		sb.append(wrapCentered(Localizer.getMessage(strings[31])));
		sb.append(strings[27]);

		String notes = (String) container.get(6);
		if (null == notes || notes.length() < 1) {
			notes = Localizer.getMessage(strings[30]);
		}

		sb.append(escapeHtml(notes));

		return (sb.toString() + strings[62]);
	}

    /**
     * Compact mode 2 row: header, indented detail rows, then the column-184 text with search words
     * marked in colour.
     */
    private String cellDetails(ResultRow entry) {
        Account container = (Account) entry.getValue();
        String header = rowHeaderHtml(entry, container);

		StringBuffer sb = new StringBuffer(detailRowsIndented(container));
		sb.append(strings[28]);
		sb.append(wrapCentered(Localizer.getMessage(strings[34])));
		sb.append(strings[27]);
		sb.append(markAllWordsColored((String) container.get(184), entry.getWords()));

        return (header + sb);
    }

    /**
     * Compact mode 3 row; the header is skipped when equal is true, so rows of one group appear
     * under a single header.
     */
    private String groupRowHtml(ResultRow row, boolean equal) {
        Account container = (Account) row.getValue();
        String header = null;
        if (!equal) {
			header = rowHeaderHtml(row, container);
		}

		String s = columnCell(row, container);

        return (null != header ? header : "") + s;
    }

    /**
     * Shows the matched column's name from the first tab's table and its String value with the
     * search words marked.
     */
    private String columnCell(ResultRow entry, Account container) {
        StringBuffer buffer = new StringBuffer();
        int finder = entry.getColumns()[0];

        buffer.append(wrapCentered(SPVFrame.getFirstTab().getTable().getColumnName(finder)));
        buffer.append(strings[27]);
        buffer.append(markAllWords((String) container.get(finder), entry.getWords()));

        return buffer.toString();
    }

    /**
     * Compact mode 4 row: header plus the date values belonging to the matched date column.
     */
    private String extrasHtml(ResultRow row) {
        Account container = (Account) row.getValue();
        String header = rowHeaderHtml(row, container);
        String s = cellValues(row, container);

        return (header + s);
    }

    /**
     * Chooses the date values by the first matched column: 2 shows 2, 3 and the TimeSpan in 4; 17
     * shows 17, 14 and 13; 22 shows 22, 21 and 20; 131 shows 131 and 130; each column in 39 to 48,
     * 62 to 71 and 140 to 149 shows only itself. Any other column returns an empty string, so the
     * row shows only its header.
     */
    private String cellValues(ResultRow entry, Account container) {
        String nameOne = "";
        String nameTwo = "";
        String nameThree = "";
        String createdText = "";
        String modifiedText = "";
        String viewedText = "";

        javax.swing.JTable model = SPVFrame.getFirstTab().getTable();

        switch (entry.getColumns()[0]) {
        case 2:
            nameOne = model.getColumnName(2);
            nameTwo = model.getColumnName(3);
            nameThree = model.getColumnName(4);

            createdText = this.dateFormat.format(container.get(2));
            modifiedText = this.dateFormat.format(container.get(3));
            viewedText = ((TimeSpan) container.get(4)).toString();
            break;

        case 17:
            nameOne = model.getColumnName(17);
            nameTwo = model.getColumnName(14);
            nameThree = model.getColumnName(13);

            createdText = this.dateFormat.format(container.get(17));
            modifiedText = this.dateFormat.format(container.get(14));
            viewedText = ((TimeSpan) container.get(13)).toString();
            break;

        case 22:
            nameOne = model.getColumnName(22);
            nameTwo = model.getColumnName(21);
            nameThree = model.getColumnName(20);

            createdText = this.dateFormat.format(container.get(22));
            modifiedText = this.dateFormat.format(container.get(21));
            viewedText = ((TimeSpan) container.get(20)).toString();
            break;

        case 131:
            nameOne = model.getColumnName(131);
            nameTwo = model.getColumnName(130);
            nameThree = "";

            createdText = this.dateFormat.format(container.get(131));
            modifiedText = this.dateFormat.format(container.get(130));
            viewedText = "";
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
            nameOne = model.getColumnName(entry.getColumns()[0]);
            nameTwo = "";
            nameThree = "";

            createdText = this.dateFormat.format(container.get(entry.getColumns()[0]));
            modifiedText = "";
            viewedText = "";
            break;

        default:
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(wrapCentered(nameOne));
        buffer.append(strings[27]);
        buffer.append(createdText);
        // The second and third pairs are added only when their text was set, which is how the one-
        // and two-value cases drop the unused cells.
        if (!modifiedText.equals("")) {
            buffer.append(strings[26]);
            buffer.append(wrapCentered(nameTwo));
            buffer.append(strings[27]);
            buffer.append(modifiedText);
        }
        if (!viewedText.equals("")) {
            buffer.append(strings[26]);
            buffer.append(wrapCentered(nameThree));
            buffer.append(strings[27]);
            buffer.append(viewedText);
        }

        return buffer.toString();
    }

    /**
     * Detail-layout version of rowHtml: a link with the marked name, then an indented line with
     * the escaped text and count. Only the first item of a render gets no separator, since
     * itemCounter is post-incremented.
     */
    private String renderRow(ResultRow entry) {
        PlainRecord record = (PlainRecord) entry.getValue();
        String entryName = record.getText().trim();
        String name = markAllWords(entryName, entry.getWords());
        StringBuffer name_sb = new StringBuffer();

		/* Title */
		name_sb.append(linkTo(name, strings[72], record.getValue().toString()));

		/* Entry name */
		StringBuffer content_sb = new StringBuffer();
		content_sb.append(indentHtml(4));
		content_sb.append(escapeHtml(entryName));
		content_sb.append(" ");
		content_sb.append(Localizer.getMessage(strings[94]));
		content_sb.append(" ");
		content_sb.append(Integer.toString(record.getCount()));
		content_sb.append(" ");
		content_sb.append(Localizer.getMessage(strings[96]));
		content_sb.append("");
		content_sb.append(strings[29]);

		StringBuffer sb = new StringBuffer();

        sb.append((this.itemCounter++ > 0 ? strings[63] : ""));
		sb.append(name_sb);
		sb.append(strings[28]);
		sb.append(content_sb);

        return sb.toString();
    }

    /**
     * Detail mode 1 item: name link, indented detail rows, then the action link, separated by
     * strings[28].
     */
    private String renderDetail(ResultRow row) {
        Account container = (Account) row.getValue();
        String s = extraCell(row, container);

        s += strings[28];
        s += detailRowsIndented(container);
        s += strings[28];
        s += closingRow(container);

        return s;
    }

    /**
     * Name link for detail items; it also advances itemCounter, so every call after the first in a
     * render is preceded by a separator. Column 1 must be a non-null String, because trim is
     * called on it.
     */
    private String extraCell(ResultRow row, Account container) {
        String entryName = (String) container.get(1);
        String name = markAllWords(entryName.trim(), row.getWords());
        StringBuffer buffer = new StringBuffer();

        buffer.append(indentHtml(5));
        buffer.append(linkTo(name, strings[64], (String) container.get(10)));
        buffer.append(strings[29]);

        return (this.itemCounter++ > 0 ? strings[63] : "") + buffer;
    }

    /**
     * Action link labelled with strings[114] whose value is column 10, resolved later by
     * handleLink into an Account.
     */
    private String closingRow(Account container) {
        StringBuffer buffer = new StringBuffer();

        buffer.append(indentHtml(4));
        buffer.append(linkTo(strings[114], strings[73], (String) container.get(10)));
        buffer.append(strings[29]);

        return buffer.toString();
    }

    /**
     * Indented counterpart of detailBlock, with the same column rules: Dates in 2 and 3, non-null
     * 4, and notes from 6 falling back to a localized placeholder when null or empty.
     */
    private String detailRowsIndented(Account container) {
        StringBuffer sb = new StringBuffer();
        Date d = null;

        sb.append(indentHtml(4));
        sb.append(wrapCentered(Localizer.getMessage(strings[32])));
        sb.append(strings[27]);

        d = (Date) container.get(2);
        sb.append(this.dateFormat.format(d));
        sb.append(strings[26]);

        sb.append(wrapCentered(Localizer.getMessage(strings[25])));
        sb.append(strings[27]);

        d = (Date) container.get(3);
        sb.append(this.dateFormat.format(d));
        sb.append(strings[26]);

        sb.append(wrapCentered(Localizer.getMessage(strings[33])));
        sb.append(strings[27]);

        sb.append((container.get(4)).toString());
        sb.append(strings[28]);

        sb.append(wrapCentered(Localizer.getMessage(strings[31])));
        sb.append(strings[27]);

        String notes = (String) container.get(6);
        if (null == notes || notes.length() < 1) {
			notes = Localizer.getMessage(strings[30]);
		}

        sb.append(escapeHtml(notes));
        sb.append(strings[29]);

        return sb.toString();
    }

    /**
     * Detail mode 2 item: name link, detail rows, then column 184 with search words marked.
     */
    private String detailWithExtras(ResultRow entry) {
        Account container = (Account) entry.getValue();
        String header = extraCell(entry, container);

        StringBuffer sb = new StringBuffer(detailRowsIndented(container));
        sb.append(strings[28]);

        sb.append(indentHtml(4));
        sb.append(wrapCentered(Localizer.getMessage(strings[34])));
        sb.append(strings[27]);
        sb.append(markAllWords((String) container.get(184), entry.getWords()));
        sb.append(strings[29]);

        return header + strings[28] + sb;
    }

    /**
     * Detail mode 3 item; when equal is true the name link is skipped, and since extraCell is not
     * called itemCounter does not advance either.
     */
    private String groupDetailHtml(ResultRow row, boolean equal) {
        Account container = (Account) row.getValue();

        String extraCell = null;
        if (!equal) {
			extraCell = extraCell(row, container);
		}

		String s = detailCell(row, container);

        return (null != extraCell ? extraCell : "") + s;
    }

    /**
     * Detail mode 4 item: name link followed by the date cells chosen by valueCells.
     */
    private String combinedRow(ResultRow row) {
        Account container = (Account) row.getValue();
        String extra = extraCell(row, container);
        String s = valueCells(row, container);

        return (extra + strings[28] + s);
    }

    /**
     * Same column-family mapping as cellValues: 2, 17, 22 and 131 show paired columns, the ranged
     * date columns show one value, and any other column yields an empty string.
     */
    private String valueCells(ResultRow entry, Account container) {
        String nameOne = "";
        String nameTwo = "";
        String nameThree = "";
        String createdText = "";
        String modifiedText = "";
        String viewedText = "";

        javax.swing.JTable model = SPVFrame.getFirstTab().getTable();

        switch (entry.getColumns()[0]) {
        case 2:
            nameOne = model.getColumnName(2);
            nameTwo = model.getColumnName(3);
            nameThree = model.getColumnName(4);

            createdText = this.dateFormat.format(container.get(2));
            modifiedText = this.dateFormat.format(container.get(3));
            viewedText = ((TimeSpan) container.get(4)).toString();
            break;

        case 17:
            nameOne = model.getColumnName(17);
            nameTwo = model.getColumnName(14);
            nameThree = model.getColumnName(13);

            createdText = this.dateFormat.format(container.get(17));
            modifiedText = this.dateFormat.format(container.get(14));
            viewedText = ((TimeSpan) container.get(13)).toString();
            break;

        case 22:
            nameOne = model.getColumnName(22);
            nameTwo = model.getColumnName(21);
            nameThree = model.getColumnName(20);

            createdText = this.dateFormat.format(container.get(22));
            modifiedText = this.dateFormat.format(container.get(21));
            viewedText = ((TimeSpan) container.get(20)).toString();
            break;

        case 131:
            nameOne = model.getColumnName(131);
            nameTwo = model.getColumnName(130);
            nameThree = "";

            createdText = this.dateFormat.format(container.get(131));
            modifiedText = this.dateFormat.format(container.get(130));
            viewedText = "";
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
            nameOne = model.getColumnName(entry.getColumns()[0]);
            nameTwo = "";
            nameThree = "";

            createdText = this.dateFormat.format(container.get(entry.getColumns()[0]));
            modifiedText = "";
            viewedText = "";
            break;

        default:
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(wrapCentered(nameOne));
        buffer.append(strings[27]);
        buffer.append(createdText);
        if (!modifiedText.equals("")) {
            buffer.append(strings[26]);
            buffer.append(wrapCentered(nameTwo));
            buffer.append(strings[27]);
            buffer.append(modifiedText);
        }
        if (!viewedText.equals("")) {
            buffer.append(strings[26]);
            buffer.append(wrapCentered(nameThree));
            buffer.append(strings[27]);
            buffer.append(viewedText);
        }

        return buffer.toString();
    }

    /**
     * Indented cell with the matched column's name and its String value, search words marked; the
     * leading strings[28] separates it from whatever precedes it.
     */
    private String detailCell(ResultRow entry, Account container) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(indentHtml(4));
        int finder = entry.getColumns()[0];

        buffer.append(wrapCentered(SPVFrame.getFirstTab().getTable().getColumnName(finder)));
        buffer.append(strings[27]);
        buffer.append(markAllWords((String) container.get(finder), entry.getWords()));
        buffer.append(strings[29]);

        return strings[28] + buffer;
    }

    /**
     * Marks all word items within the passed item so they are displayed in a
     * different color.
     *
     * @param inputText a <code>String</code> item to modify.
     * @param words     a <code>Vector</code> of word items to color.
     * @return a <code>String</code> object with the colored word items.
     */
    private String markAllWords(String inputText, Vector words) {
		// The whole text is escaped once, before any marks are inserted, so the inserted tags are
		// never escaped; each word is escaped too, so it matches the escaped text.
		inputText = escapeHtml(inputText);
		for (Iterator iterator = words.iterator(); iterator.hasNext();) {
			Object o = iterator.next();
			// Only String words are marked; Date words are skipped.
			if (o instanceof String) {
				inputText = this.markMatches(inputText, escapeHtml((String) o));
			}
		}

		return inputText;
	}

    /**
     * Same as markAllWords but wraps matches with the tag pair in strings[69] and strings[70].
     * Later words cannot match inside tags inserted for earlier words, because markMatchesColored
     * skips positions inside markup.
     */
    private String markAllWordsColored(String inputText, Vector words) {
		inputText = escapeHtml(inputText);
		for (Iterator iterator = words.iterator(); iterator.hasNext();) {
			Object o = iterator.next();
			if (o instanceof String) {
				inputText = this.markMatchesColored(inputText, escapeHtml((String) o));
			}
		}

		return inputText;
	}

    /**
     * Wraps every case-insensitive occurrence of sword in value with the tag pair from
     * strings[120] and strings[119]. A null value returns an empty string, which is what a null
     * cell produces after escapeHtml.
     */
    private String markMatches(String value, String sword) {
        if (value == null) {
			return "";
		}

		String lValue = value.toLowerCase();
		String lSword = sword.toLowerCase();

		StringBuffer sb = new StringBuffer(value);
		int start = 0;
		int end = 0;
		int w = 0;
		String stag = strings[120];
		String etag = strings[119];

		// Searches a lower-cased copy so matching ignores case while the buffer keeps the original
		// letters.
		while ((w = lValue.indexOf(lSword, start)) >= 0) {
			// a match inside a tag or an entity is not text and stays unmarked
			if (insideMarkup(lValue, w)) {
				start = w + 1;
				continue;
			}
			end = w + sword.length();
			// The end tag is inserted first so that index w is still valid for the start tag.
			sb.insert(end, etag);
			sb.insert(w, stag);
			// Resumes after the match and both inserted tags. Example: with tags of length s and e
			// and a three-letter word found at 0, the search resumes at s+3+e.
			start = w + stag.length() + sword.length() + etag.length();
			// The lower-cased copy is rebuilt so its indices line up with the buffer after the
			// insertions.
			lValue = sb.toString().toLowerCase();
		}

		return sb.toString();
    }

    /**
     * Same algorithm as markMatches with the tag pair from strings[69] and strings[70].
     */
    private String markMatchesColored(String value, String sword) {
        if (value == null) {
			return "";
		}

		String lValue = value.toLowerCase();
		String lSword = sword.toLowerCase();

		StringBuffer sb = new StringBuffer(value);
		int start = 0;
		int end = 0;
		int w = 0;
		String stag = strings[69];
		String etag = strings[70];

		while ((w = lValue.indexOf(lSword, start)) >= 0) {
			// a match inside a tag or an entity is not text and stays unmarked
			if (insideMarkup(lValue, w)) {
				start = w + 1;
				continue;
			}
			end = w + sword.length();
			sb.insert(end, etag);
			sb.insert(w, stag);
			start = w + stag.length() + sword.length() + etag.length();
			lValue = sb.toString().toLowerCase();
		}

		return sb.toString();
    }

    // Turns plain text into HTML text; null stays null
    private String escapeHtml(String text) {
		if (null == text) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // True when pos lies inside a tag or an entity of the escaped, marked text
    private boolean insideMarkup(String text, int pos) {
		return text.lastIndexOf('<', pos - 1) > text.lastIndexOf('>', pos - 1)
				|| text.lastIndexOf('&', pos - 1) > text.lastIndexOf(';', pos - 1);
    }

    /**
     * Indentation markup with the pixel count inserted as decimal digits.
     */
    private String indentHtml(int pixels) {
        return strings[118] + Integer.toString(pixels) + "";
    }

    /**
     * Builds a link whose description starts with targetName followed by targetValue; handleLink
     * recognises it by that prefix and reads the value after it. In ribbon mode an extra fragment
     * is added to the link.
     */
    private String linkTo(String text, String targetName, String targetValue) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(strings[66]);

        buffer.append("");
        buffer.append(targetName);
        buffer.append("");
        buffer.append(targetValue);
        buffer.append("");

        if (SPVFrame.isRibbonMode()) {
			buffer.append(strings[65]);
		}

        buffer.append("");
        buffer.append(text);

        buffer.append(strings[67]);

        return buffer.toString();
    }

    /**
     * Surrounds the value with the table entries strings[116] and strings[117]; the value itself
     * is not escaped here.
     */
    private String wrapCentered(String value) {
        StringBuffer buffer = new StringBuffer(value);
		buffer.insert(0, strings[116]);
		buffer.append(strings[117]);

		return buffer.toString();
    }

    /**
     * Returns the search result rows shown by this component.
     *
     * @return a <code>Vector</code> object with the list of the result items.
     */
    public Vector<ResultRow> getRows() {
        // Returns the vector held by this pane, not a copy.
        return this.rows;
    }

    /* HyperlinkListener interface implementation */

    /**
     * Called upon hyperlink activation within the component. Moves the
     * highlight to the activated link and processes its description.
     *
     * @param e a <code>HyperlinkEvent</code> that caused to invoke this method.
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only activation is handled; entering and exiting a link do nothing.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			Element elem = e.getSourceElement();

			// Moves the navigator's highlight using the start offset of the clicked link's
			// element, before the link is acted on.
			navigator.selectIndex(this, elem.getStartOffset());
			
			String description = e.getDescription();
			handleLink(description);
        }
    }
    
	/**
	 * Routes a link description by its prefix: record links, Account name links, summary column
	 * links, history searches, pager links and Account action links. data is the text after the
	 * separator, parsed as an integer for every kind except history searches.
	 */
	private void handleLink(final String description) {
		final int i = description.indexOf("") + 1;
		final String data = description.substring(i, description.length());

		// indexOf returns -1 when the separator is absent, so i is 0 and nothing is dispatched;
		// computing data first is harmless because substring(0) is valid.
		if (i <= 0) {
			return;
		}

		if (description.startsWith(strings[72])) {
			Vector v = new Vector(1);
			// Integer.valueOf throws NumberFormatException when the value is not a decimal
			// integer.
			v.add(Integer.valueOf(data));
			SPVFrame.dispatch(2, v);
			return;
		}

		if (description.startsWith(strings[64])) {
			// The id from column 10 is looked up in the project; the found Account is opened in
			// the selection controller before the event is dispatched.
			Account container = SPVFrame.getProject().find(Integer.valueOf(data));

			this.selection.open(container);
			SPVFrame.dispatch(5, new SelectionEvent(container));
			return;
		}

		if (description.startsWith(strings[74])) { // column link from the summary
			int column = Integer.parseInt(data);
			int mode = 0;

			// Maps the clicked column to a view mode: 6, 1 and 184 become modes 0, 1 and 2 with
			// the column reset to -1; 150 to 179 become mode 3 keeping the column; the date
			// columns become mode 4; any other column stays in mode 0 with its number kept.
			switch (column) {
			case 6:
				column = -1;
				mode = 0;
				break;
			case 1:
				column = -1;
				mode = 1;
				break;
			case 184:
				column = -1;
				mode = 2;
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
			}

			// The new request reuses the current rows and has no page argument here.
			SPVFrame.dispatch(7, new ReportRequest(this.rows, mode, column));
			return;
		}

		if (description.startsWith(strings[11])) { // history item: search again
			String indexFormat = Registry.getDefaults().getPattern();
			// Runs a new search with the history text, using the date order parsed from the
			// default pattern.
			Vector resultList = SPVFrame
					.getCurrentEntity()
					.search(data, 0, DateFormats.parseDateOrder(indexFormat), SPVFrame.getProject());

			// A non-empty result opens as a new report in mode 0 with no group column on page 1;
			// an empty one is only logged and the current page stays.
			if (resultList.size() != 0) {
				SPVFrame.dispatch(7, new ReportRequest(resultList, 0, -1, 1));
			} else {
				Log.error(strings[71]);
			}
			return;
		}

		if (description.startsWith(strings[35])) { // pager link
			// Keeps the current rows, mode and group column and changes only the page.
			SPVFrame.dispatch(7, new ReportRequest(this.rows, this.viewMode, this.groupColumn,
					Integer.parseInt(data)));
			return;
		}

		if (description.startsWith(strings[73])) {
			Account container = SPVFrame.getProject().find(Integer.valueOf(data));

			// The static flag is true only for the duration of this dispatch, so code that calls
			// isNavigating during it sees true.
			setNavigating(true);
			SPVFrame.dispatch(0, container);
			setNavigating(false);
		}
	}

    public static void setNavigating(boolean navigating) {
        ResultPane.navigating = navigating;
    }

    public static boolean isNavigating() {
        return navigating;
    }

    /* KeyListener interface implementation */

    /**
     * Handles the keyPressed event occurred within the component by forwarding it
     * for processing by the proper methods.
     *
     * @param e a <code>KeyEvent</code> that caused to invoke this method.
     */
    @Override
    public void keyPressed(KeyEvent e) {
        // Only key presses act; release and typed events are ignored.
        handleKey(e);
    }

    /**
     * Empty implementation of the interface method. Does nothing.
     *
     * @param e a <code>KeyEvent</code> that caused to invoke this method.
     */
    @Override
    public void keyReleased(KeyEvent e) {
    	
    }

    /**
     * Empty implementation of the interface method. Does nothing.
     *
     * @param e a <code>KeyEvent</code> that caused to invoke this method.
     */
    @Override
    public void keyTyped(KeyEvent e) {

    }

    /**
     * Up and Left move to the previous link, Down and Right to the next, and Enter activates the
     * currently highlighted link through handleLink, as a click does, without moving the highlight
     * first.
     */
    private void handleKey(KeyEvent ke) {
		switch (ke.getKeyCode()) {
		case KeyEvent.VK_UP:
		case KeyEvent.VK_LEFT:
			navigator.selectPrevious(this);
			break;
		case KeyEvent.VK_ENTER:
			// The current entry is read by the navigator's index; the items must be HighlightEntry
			// instances and the index valid for elementAt.
			HighlightEntry he = (HighlightEntry) navigator.getItems().elementAt(navigator.getIndex());
			handleLink(he.getLink());
			break;
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_RIGHT:
			navigator.selectNext(this);
			break;
		default:
			break;
		}
	}

}
