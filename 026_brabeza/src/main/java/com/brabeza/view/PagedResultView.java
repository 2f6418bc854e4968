/*
 * Renders search result rows in a read-only Swing HTML pane, ten rows per page, together with a
 * summary of the matched columns, links to recent searches and a pager. The constructor and
 * refreshState take the records, mode, group column and page from a ViewState. They then choose
 * renderPage or renderDetail from the ribbon UI setting. Each renderer first runs its summary
 * method, which counts rows per first column and may change the mode, the total and the group
 * column, then formats the rows of the settled mode and adds the pager. Every link carries a type
 * and an argument; clicking it or pressing Enter hands that description to handleLink, which opens
 * a record, regroups, reruns a search or changes page, mostly through AppConfig.switchView. The
 * LinkHistory built after a render tracks the selected link for arrow-key movement.
 */
package com.brabeza.view;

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
import com.brabeza.steelj.Searchable;
import com.brabeza.ResultRow;
import com.brabeza.TextCell;

/**
 * Paged HTML view of search results with link and key navigation.
 */
public class PagedResultView extends JEditorPane implements HyperlinkListener,
		KeyListener {
	/**
	 * Result rows to show; replaced on each refresh and passed unchanged into the ViewState built
	 * for regrouping and paging links.
	 */
	private Vector<ResultRow> records = null;
	/**
	 * Built once in setup from the display settings; formats date search terms in the title and
	 * the date values of each row.
	 */
	private SimpleDateFormat dateFormat = null;
	/**
	 * Group value (account value 181) of the last row rendered in mode 3, so that consecutive rows
	 * of one group share a single head; each render sets it to -1 when done.
	 */
	private Integer lastGroup = null;
	/**
	 * Created once and reused for every account detail link; handleLink sets the account on it
	 * before switching view.
	 */
	private DetailView detailView = null;
	/**
	 * Number of rows per first column, rebuilt by columnSummary or summaryText on every render and
	 * read afterwards by firstDateColumn.
	 */
	HashMap<Integer, Integer> valueCounts = null;
	/**
	 * Which rows render: 0 text cells, 1 accounts matched on column 1, 2 on column 184, 3 on a
	 * group column, 4 on a date column; the summary methods can move it from 0 towards 3.
	 */
	private int mode = -1;
	/**
	 * Column that rows must match in modes 3 and 4; -1 until a summary method or a ViewState sets
	 * it.
	 */
	private int groupColumn = -1;
	/**
	 * Search terms joined for display, set once in setup.
	 */
	private String title = null;
	/**
	 * Counts entries emitted in the detail layout so that a separator goes before each entry but
	 * the first; reset at the start of each render.
	 */
	private int linkIndex = 0;
	/**
	 * One-based page number; page p shows the matching rows counted from (p - 1) * 10 + 1 to p *
	 * 10.
	 */
	private int page = 1;
	/**
	 * Rows matching the current mode, set by the summary methods; the pager derives its page count
	 * and range from it.
	 */
	private int totalRows = 0;
	/**
	 * Link selection state, rebuilt by buildLinks when the rendered markup differs from the built
	 * markup; the key handler and hyperlinkUpdate move through it.
	 */
	private LinkHistory history;
	/**
	 * Static, so one flag is shared by every instance; true only while handleLink switches to view
	 * 0 for a TEXT[47] link.
	 */
	private static boolean navigating = false;
	/**
	 * Decoded display strings, referred to by index everywhere markup or a link type is needed.
	 */
	private static final String[] TEXT;

	static {
		// Stored strings, decoded once when the class loads; TEXT keeps the same length and
		// indexes.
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
		// The decoded table has one entry per stored string.
		TEXT = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			// Each entry is decoded independently, so an index in TEXT stands for the same stored
			// string.
			TEXT[index] = decode(encoded[index]);
		}
	}

	/**
	 * Reverses the XOR encoding of a stored string; the key cycles over five
	 * values.
	 */
	private static String decode(String encoded) {
		// Works on a copy of the characters and keys each one by its position: index 0 and index 5
		// get the same key, index 1 and index 6 the next, and so on; applying the same XOR again
		// gives back the input.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 47;
				break;
			case 1:
				key = 32;
				break;
			case 2:
				key = 111;
				break;
			case 3:
				key = 38;
				break;
			default:
				key = 2;
				break;
			}
			// XOR with the position key; the cast keeps the result a char.
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning hands back the canonical instance, so equal decoded strings share one object.
		return new String(chars).intern();
	}

	/**
	 * Rejects a null state with an IllegalArgumentException before any field is set; otherwise
	 * copies records, mode, group column and page and lets setup build and render the pane.
	 */
	protected PagedResultView(ViewState state) throws IllegalArgumentException {
		super();
		if (null == state) {
			// The exception message comes from the decoded table.
			throw new IllegalArgumentException(TEXT[121]);
		} else {
			records = state.getRecords();
			mode = state.getMode();
			groupColumn = state.getGroupColumn();
			page = state.getPage();
		}
		// Setup must follow the field copies, because it reads records and mode to build the title
		// and render.
		setup();
	}

	/**
	 * Sets up the pane and renders the first page.
	 */
	private void setup() {
		// set html editor
		setEditorKit(new HTMLEditorKit());
		// The pane only displays; links and keys are how the user acts on it.
		setEditable(false);
		setFocusable(true);
		// The pane listens to its own keys, so arrow keys and Enter reach handleKey only while it
		// has focus.
		this.addKeyListener(this);
		// blue highlighter
		setHighlighter(new HighlightPainter(Color.blue));
		// setup date formatter
		String dateFormatString = SessionContext.getDisplaySettings().getDateFormat();
		// A pattern string not accepted by SimpleDateFormat makes this constructor throw
		// IllegalArgumentException.
		dateFormat = new SimpleDateFormat(dateFormatString);
		// view for entry details
		detailView = new DetailView(null);
		// build the title from the search terms; a date term switches to mode 4
		totalRows = 0;
		// Search terms are read from the first row only, so the records must hold at least one
		// row; Vector.get(0) on an empty vector throws ArrayIndexOutOfBoundsException.
		Vector cellValues = records.get(0).getSearchTerms();
		StringBuffer titleBuf = new StringBuffer();
		// String terms are followed by a space and every other term is cast to Date; for terms
		// "alpha", "beta" the title becomes "alpha beta" after trimming.
		for (Iterator iter = cellValues.iterator(); iter.hasNext();) {
			Object element = iter.next();
			if (element instanceof String) {
				titleBuf.append((String) element);
				titleBuf.append(" ");
			} else {
				Date date = (Date) element;
				titleBuf.append(dateFormat.format(date));
				// A date term forces mode 4 regardless of the mode in the state, so the rows are
				// matched on a date column.
				this.mode = 4;
			}
		}
		// Trim drops the space left after the last string term.
		title = titleBuf.toString().trim();
		// The hyperlink listener is added only after the title and mode are settled, just before
		// the first render.
		addHyperlinkListener(this);
		// paint records
		if (AppConfig.isRibbonUi() == true) {
			// The ribbon layout uses columnSummary and pagerBar; the other layout uses summaryText
			// and pagerText.
			renderPage(mode);
		} else {
			renderDetail(mode);
		}
	}

	/**
	 * Takes over the given state and renders it.
	 */
	public boolean refreshState(ViewState state) {
		// Takes page, group column and records from the new state; the mode is not stored here but
		// handed to the renderer, which stores it.
		page = state.getPage();
		groupColumn = state.getGroupColumn();
		records = state.getRecords();
		// Clearing the total lets the summary method count it again for the new records.
		totalRows = 0;
		if (AppConfig.isRibbonUi() == true) {
			// Both renderers return true on every path, so the result does not report failure.
			return renderPage(state.getMode());
		}
		return renderDetail(state.getMode());
	}

	/**
	 * Build results page
	 */
	private boolean renderPage(int mode) {
		// Storing the parameter first matters: columnSummary reads this.mode and may change it
		// before the row loop switches on it.
		this.linkIndex = 0;
		this.mode = mode;
		StringBuffer text = new StringBuffer();
		int count = 0;
		// Number of matching rows that come before this page; page 3 gives 20, so rows 21 to 30
		// are shown.
		int start = (page - 1) * 10;
		// begin body
		text.append(this.htmlStart());
		text.append(TEXT[38]);
		text.append(TEXT[82]);
		text.append(Localizer.getString(TEXT[81]));
		text.append(TEXT[86]);
		text.append(records.size() + "\n");
		text.append(TEXT[89]);
		text.append(TEXT[94]);
		text.append(Localizer.getString(TEXT[67])).append(" ");
		text.append(TEXT[93]).append(title).append(TEXT[95]);
		text.append(TEXT[87]);
		// Must run before the row loop and pagerBar, because it settles mode, totalRows and
		// groupColumn.
		text.append(this.columnSummary());
		StringBuffer list = new StringBuffer(TEXT[23]);
		list.append(TEXT[90]);
		list.append(TEXT[17]);
		list.append(TEXT[34]);
		list.append(TEXT[36]);
		// Recent searches may be null; null or empty entries are skipped.
		LinkedList links = AppConfig.getSelection().getRecentSearches();
		if (null != links) {
			for (Iterator iter = links.iterator(); iter.hasNext();) {
				String str = (String) iter.next();
				if (null != str && str.length() > 0) {
					list.append(TEXT[83]);
					list.append(TEXT[71]);
					list.append("");
					list.append(str);
					list.append(TEXT[21]);
					// The full query is written first and its first 15 characters after it; a
					// query of 21 characters is cut to 15, a shorter one is shown whole.
					list
							.append(str.substring(0, Math.min(15, str.length())));
					list.append(TEXT[91]);
				}
			}
		}
		list.append(TEXT[84]);
		text.append(list);
		text.append(TEXT[85]);
		text.append(TEXT[92]);

		// Puts TEXT[80] between two records on the page but not before the first.
		boolean firstRec = true;
		for (Iterator iter = records.iterator(); iter.hasNext();) {
			ResultRow rr = (ResultRow) iter.next();
			Searchable rec = rr.getCell();
			// Each case counts every row that matches its mode, shown or not, so the page window
			// applies to matching rows only.
			switch (this.mode) {
			case 0:
				if (rec instanceof TextCell) {
					count++;
					if (count > start && count <= start + 10) {
						if (firstRec == true) {
							firstRec = false;
						} else {
							text.append(TEXT[80]);
						}
						text.append(this.formatRecord(rr));
					}
				}
				break;
			case 1:
				if (rec instanceof Account && rr.getColumns()[0] == 1) {
					count++;
					if (count > start && count <= start + 10) {
						if (firstRec == true) {
							firstRec = false;
						} else {
							text.append(TEXT[80]);
						}
						text.append(this.formatEntry(rr));
					}
				}
				break;
			case 2:
				if (rec instanceof Account && rr.getColumns()[0] == 184) {
					count++;
					if (count > start && count <= start + 10) {
						if (firstRec == true) {
							firstRec = false;
						} else {
							text.append(TEXT[80]);
						}
						text.append(this.formatExtended(rr));
					}
				}
				break;
			case 3:
				// Only account rows whose first column equals the chosen group column count in
				// mode 3.
				if (rec instanceof Account && rr.getColumns()[0] == this.groupColumn) {
					Account acc = (Account) rec;
					Integer actGroup = (Integer) (acc.getValue(181));
					count++;
					if (count > start && count <= start + 10) {
						if (firstRec == true) {
							firstRec = false;
						} else {
							text.append(TEXT[80]);
						}
						// The head is left out when this row has the same value at 181 as the
						// previous shown row; Objects.equals also treats two nulls as equal.
						text.append(this.formatRow(rr, Objects.equals(lastGroup, actGroup) ? true
								: false));
						lastGroup = actGroup;
					}
				}
				break;
			case 4:
				// Mode 4 matches on the group column as well, with the date column layout of
				// formatCombined.
				if (rec instanceof Account && rr.getColumns()[0] == this.groupColumn) {
					count++;
					if (count > start && count <= start + 10) {
						if (firstRec != true) {
							text.append(TEXT[80]);
						} else {
							firstRec = false;
						}
						text.append(this.formatCombined(rr));
					}
				}
				break;
			default:
				break;
			}
		}
		text.append(TEXT[88]);
		// The pager reads totalRows, which columnSummary set earlier in this render.
		text.append(this.pagerBar());
		// end body
		text.append(TEXT[96]);
		setText(text.toString());
		setCaretPosition(0);
		setVisible(true);
		// Resets the group memory so that the next render starts with a head on its first grouped
		// row.
		this.lastGroup = -1;
		// the pane rewrote the markup: collect its links anew
		if (!getText().equals(text.toString())) {
			// A new LinkHistory is built from the document as the pane holds it, and the first
			// link is selected.
			this.buildLinks();
			return true;
		}
		// When the markup came back unchanged, the existing link history is refreshed rather than
		// rebuilt.
		this.history.refresh(this);
		return true;
	}

	/**
	 * Build results page
	 */
	private boolean renderDetail(int mode) {
		// Same flow as renderPage with the detail markup: the first entry gets no separator
		// because linkIndex starts at 0.
		this.linkIndex = 0;
		this.mode = mode;
		StringBuffer text = new StringBuffer();
		int count = 0;
		// Rows to skip before this page, as in renderPage; page 1 gives 0.
		int start = (page - 1) * 10;
		// begin body
		text.append(this.bodyStart());
		// Must come before the row loop and pagerText, because it can change mode, totalRows and
		// groupColumn.
		text.append(this.summaryText());

		text.append(TEXT[79]);
		text.append(TEXT[29]);
		text.append(Localizer.getString(TEXT[67])).append(" ").append(
				TEXT[72]).append(title).append(TEXT[70]).append(
				TEXT[23]);

		// Only rows matching the settled mode are counted, and only counts from start + 1 to start
		// + 10 are formatted.
		for (Iterator iter = records.iterator(); iter.hasNext();) {
			ResultRow rr = (ResultRow) iter.next();
			Searchable rec = rr.getCell();
			switch (this.mode) {
			case 0:
				if (rec instanceof TextCell) {
					count++;
					if (count > start && count <= start + 10) {
						text.append(this.formatAlt(rr));
					}
				}
				break;
			case 1:
				if (rec instanceof Account && rr.getColumns()[0] == 1) {
					count++;
					if (count > start && count <= start + 10) {
						text.append(this.formatTriple(rr));
					}
				}
				break;
			case 2:
				if (rec instanceof Account && rr.getColumns()[0] == 184) {
					count++;
					if (count > start && count <= start + 10) {
						text.append(this.formatLinked(rr));
					}
				}
				break;
			case 3:
				if (rec instanceof Account && rr.getColumns()[0] == this.groupColumn) {
					Account acc = (Account) rec;
					Integer actGroup = (Integer) (acc.getValue(181));
					count++;
					if (count > start && count <= start + 10) {
						// Rows of one group following each other share one head, compared through
						// lastGroup.
						text.append(this.formatValueRow(rr,
								Objects.equals(lastGroup, actGroup) ? true : false));
						lastGroup = actGroup;
					}
				}
				break;
			case 4:
				if (rec instanceof Account && rr.getColumns()[0] == this.groupColumn) {
					count++;
					if (count > start && count <= start + 10) {
						text.append(this.formatPair(rr));
					}
				}
				break;
			default:
				break;
			}
		}
		// The pager text follows the rows and uses the total counted by summaryText.
		text.append(this.pagerText());
		text.append(TEXT[78]);
		text.append(TEXT[79]);
		// recent search links
		StringBuffer links = new StringBuffer(TEXT[69]);
		LinkedList linkss = AppConfig.getSelection().getRecentSearches();
		if (null != linkss) {
			for (Iterator iter = linkss.iterator(); iter.hasNext();) {
				String str = (String) iter.next();
				if (null != str && str.length() > 0) {
					links.append(TEXT[75]);
					// The visible text is at most the first 15 characters: "northern region sales"
					// shows as "northern region", while the link argument keeps the whole query.
					String action = str.substring(0, Math.min(15, str.length()));
					// The TEXT[71] link type makes handleLink run the query again.
					links.append(linkHtml(action, TEXT[71], str));
					links.append("\n");
				}
			}
		}
		links.append(TEXT[73]);
		links.append(TEXT[78]);
		text.append(links);
		text.append(TEXT[68]);
		text.append(TEXT[77]);
		text.append(TEXT[74]);
		text.append(TEXT[76]);

		// Caret position 0 shows the top of the page after the text is replaced.
		setText(text.toString());
		setCaretPosition(0);
		setVisible(true);
		// Clears the group memory for the next render, as renderPage does.
		this.lastGroup = -1;
		// the pane rewrote the markup: collect its links anew
		if (!getText().equals(text.toString())) {
			this.buildLinks();
			return true;
		}
		// As in renderPage, an unchanged document keeps its history and only refreshes it.
		this.history.refresh(this);
		return true;
	}

	/**
	 * Collects the links of the document and selects the first one.
	 */
	private void buildLinks() {
		// Collects the links of the current HTML document as history entries.
		Vector entries = HtmlLinks
				.collect((HTMLDocument) getDocument());
		// The previous history is dropped, so the selection starts over on the new page.
		this.history = new LinkHistory(entries);
		// With no links the history stays empty and nothing is selected.
		if (entries.size() > 0) {
			history.selectAt(this, 0);
		}
	}

	/**
	 * Build record selector row
	 */
	private String pagerBar() {
		// Page count rounded up: 25 rows give (24 / 10) + 1 = 3 pages, 10 rows give 1, and 0 rows
		// give 1 because -1 / 10 truncates to 0.
		int maxPage = ((totalRows - 1) / 10) + 1;
		StringBuffer sb = new StringBuffer();
		sb.append(TEXT[112]);
		sb.append(TEXT[38]);
		sb.append(TEXT[109]);
		sb.append(TEXT[113]);
		sb.append(TEXT[99]);
		sb.append(TEXT[102]);
		// first page
		sb.append(TEXT[38]);
		sb.append(TEXT[104]);
		String last = Localizer.getString(TEXT[10]);
		// First and previous are linked only past page 1; on page 1 they are plain text with the
		// TEXT[107] variant of the markup.
		if (this.page > 1) {
			sb.append(TEXT[106]);
			last = linkHtml(last, TEXT[16], String.valueOf(1));
		} else {
			sb.append(TEXT[107]);
		}
		sb.append(last);
		sb.append(TEXT[89]);
		sb.append(TEXT[104]);
		sb.append(TEXT[105]);
		sb.append(TEXT[110]);
		sb.append(TEXT[108]);
		// previous page
		sb.append(TEXT[89]);
		sb.append(TEXT[101]);
		sb.append(TEXT[111]);
		sb.append(TEXT[99]);
		sb.append(TEXT[102]);
		sb.append(TEXT[38]);
		sb.append(TEXT[104]);
		sb.append(TEXT[106]);
		// Previous links to page - 1 with the TEXT[16] page link type that handleLink reads.
		last =	TEXT[103]+ Localizer.getString(TEXT[15]);
		if (this.page > 1) {
			sb.append(TEXT[106]);
			last = linkHtml(last, TEXT[16], String.valueOf(this
					.page - 1));
		} else {
			sb.append(TEXT[107]);
		}
		sb.append(last);
		sb.append(TEXT[89]);
		sb.append(TEXT[104]);
		sb.append(TEXT[105]);
		sb.append(TEXT[110]);
		sb.append(TEXT[108]);
		// summary
		sb.append(TEXT[89]);
		sb.append(TEXT[101]);
		sb.append(TEXT[114]);
		sb.append(Localizer.getString(TEXT[12]));
		sb.append(TEXT[100]);
		// First shown row number: page 2 gives 11.
		sb.append(String.valueOf((this.page - 1) * 10 + 1));
		sb.append(TEXT[100]);
		sb.append(Localizer.getString(TEXT[6]));
		sb.append(TEXT[100]);
		// Last shown row number, capped by the total: page 2 of 15 rows gives min(20, 15) = 15.
		sb.append(String
				.valueOf(Math.min(this.page * 10, this.totalRows)));
		sb.append(TEXT[100]);
		sb.append(Localizer.getString(TEXT[8]));
		sb.append(TEXT[100]);
		sb.append(String.valueOf(this.totalRows));
		sb.append(TEXT[100]);
		// next page
		sb.append(TEXT[100]);
		sb.append(TEXT[101]);
		sb.append(TEXT[111]);
		sb.append(TEXT[99]);
		sb.append(TEXT[102]);
		sb.append(TEXT[38]);
		sb.append(TEXT[104]);
		sb.append(TEXT[106]);
		last =	Localizer.getString(TEXT[11]) +TEXT[115];
		// Next and last are linked only before the last page, so with 25 rows page 3 shows them as
		// plain text.
		if (this.page < maxPage) {
			sb.append(TEXT[106]);
			last = linkHtml(last, TEXT[16], String.valueOf(this
					.page + 1));
		} else {
			sb.append(TEXT[107]);
		}
		sb.append(last);
		sb.append(TEXT[89]);
		sb.append(TEXT[104]);
		sb.append(TEXT[105]);
		sb.append(TEXT[110]);
		sb.append(TEXT[108]);
		// last page
		sb.append(TEXT[89]);
		sb.append(TEXT[101]);
		sb.append(TEXT[111]);
		sb.append(TEXT[99]);
		sb.append(TEXT[102]);
		sb.append(TEXT[38]);
		sb.append(TEXT[104]);
		last = Localizer.getString(TEXT[7]);
		// Last links to maxPage; unlike the other controls the link is built before its markup
		// piece is added, which does not change the output.
		if (this.page < maxPage) {
			last = linkHtml(last, TEXT[16], String
					.valueOf(maxPage));
			sb.append(TEXT[106]);
		} else {
			sb.append(TEXT[107]);
		}
		sb.append(last);
		sb.append(TEXT[89]);
		sb.append(TEXT[104]);
		sb.append(TEXT[105]);
		sb.append(TEXT[110]);
		sb.append(TEXT[108]);
		sb.append(TEXT[89]);
		sb.append(TEXT[109]);
		sb.append(TEXT[105]);
		sb.append(TEXT[110]);
		// Returns the whole pager row as one string for renderPage to append.
		return sb.toString();
		
	}
	
	/**
	 * Build record selector text
	 */
	private String pagerText() {
		// Same page count as pagerBar: (totalRows - 1) / 10 + 1, with 0 rows giving 1.
		final int maxPage = ((totalRows - 1) / 10) + 1;
		StringBuffer sb = new StringBuffer();
		sb.append(TEXT[9]);
		sb.append(Localizer.getString(TEXT[12]));
		sb.append(" ");
		// The range reads from (page - 1) * 10 + 1 to min(page * 10, totalRows) of totalRows; page
		// 1 of 7 rows reads 1 to 7 of 7.
		sb.append(String.valueOf((this.page - 1) * 10 + 1));
		sb.append(" ");
		sb.append(Localizer.getString(TEXT[6]));
		sb.append(" ");
		sb.append(String
				.valueOf(Math.min(this.page * 10, this.totalRows)));
		sb.append(" ");
		sb.append(Localizer.getString(TEXT[8]));
		sb.append(" ");
		sb.append(String.valueOf(this.totalRows));
		sb.append(TEXT[4]);
		// Each control is plain localized text, replaced by a TEXT[16] page link when moving that
		// way is possible.
		String last = Localizer.getString(TEXT[10]);
		if (this.page > 1) {
			last = linkHtml(last, TEXT[16], String.valueOf(1));
		}
		sb.append(last);
		sb.append(TEXT[14]);
		last = Localizer.getString(TEXT[15]);
		if (this.page > 1) {
			last = linkHtml(last, TEXT[16], String.valueOf(this
					.page - 1));
		}
		sb.append(last);
		sb.append(TEXT[14]);
		last = Localizer.getString(TEXT[11]);
		// Next and last need page < maxPage; on one page of results all four controls stay plain
		// text.
		if (this.page < maxPage) {
			last = linkHtml(last, TEXT[16], String.valueOf(this
					.page + 1));
		}
		sb.append(last);
		sb.append(TEXT[14]);
		last = Localizer.getString(TEXT[7]);
		if (this.page < maxPage) {
			last = linkHtml(last, TEXT[16], String.valueOf(maxPage));
		}
		sb.append(last);
		// Controls are separated by TEXT[14] and closed by TEXT[13].
		sb.append(TEXT[13]);

		return sb.toString();
	}

	/**
	 * build basic html start
	 */
	private String htmlStart() {
		// Start markup for the ribbon layout.
		return TEXT[44];
	}

	/**
	 * build detail body start
	 */
	private String bodyStart() {
		// Start markup for the detail layout.
		return TEXT[98];
	}

	/**
	 * Summarizes the records per column; also settles the mode, the total and
	 * the group column.
	 */
	private String columnSummary() {
		// Called by renderPage before the rows; apart from the markup it sets valueCounts, may
		// change mode, and sets totalRows and groupColumn for the rest of the render.
		StringBuffer info = new StringBuffer();
		info.append(TEXT[38]);
		info.append(TEXT[41]);
		info.append(TEXT[29]);
		info.append(TEXT[27]);
		// count values of each column
		this.valueCounts = new HashMap<Integer, Integer>();
		for (Iterator iter = records.iterator(); iter.hasNext();) {
			ResultRow rr = (ResultRow) iter.next();
			// Only the first column of each row is counted; rows matching 1 twice and 184 once
			// give {1: 2, 184: 1}.
			Integer column = rr.getColumns()[0];
			if (valueCounts.containsKey(column)) {
				Integer count = valueCounts.get(column);
				valueCounts.put(column, Integer.valueOf(count
						.intValue() + 1));
			} else {
				valueCounts.put(column, Integer.valueOf(1));
			}
		}
		info.append(TEXT[23]);
		info.append(TEXT[30]);
		info.append(TEXT[17]);
		info.append(TEXT[34]);
		info.append(TEXT[36]);
		// Column names for the group and date links come from the first page's table model.
		ReportTableModel reportFirstPage = AppConfig.getFirstPage()
				.getModel();
		// Every mode but 4 checks columns 6, 1 and 184, then the group columns; mode 4 lists date
		// columns instead.
		if (4 != this.mode) {
			Integer gnCnt = valueCounts.get(new Integer(6));
			if (null != gnCnt && gnCnt.intValue() > 0) {
				// The total is taken only from the column that matches the current mode.
				if (0 == this.mode) {
					this.totalRows = gnCnt.intValue();
				}
				info.append(TEXT[42]).append(String.valueOf(6));
				info.append(TEXT[21]).append(
						Localizer.getString(TEXT[43]));
				info.append(TEXT[32]).append(gnCnt);
				info.append(TEXT[33]);
			} else {
				// No rows for column 6 moves mode 0 on to 1; the checks for 1 and 184 continue the
				// same fall-through towards 3.
				if (mode == 0) {
					this.mode = 1;
				}
			}
			Integer snCnt = valueCounts.get(new Integer(1));
			if (null != snCnt && snCnt.intValue() > 0) {
				if (1 == this.mode) {
					this.totalRows = snCnt.intValue();
				}
				info.append(TEXT[42]).append(String.valueOf(1));
				info.append(TEXT[21]).append(
						Localizer.getString(TEXT[35]));
				info.append(TEXT[32]).append(snCnt);
				info.append(TEXT[33]);
			} else {
				if (mode == 1) {
					this.mode = 2;
				}
			}
			Integer memoCnt = valueCounts.get(new Integer(184));
			if (null != memoCnt && memoCnt.intValue() > 0) {
				if (2 == this.mode) {
					this.totalRows = memoCnt.intValue();
				}
				info.append(TEXT[42]).append(String.valueOf(184));
				info.append(TEXT[21]).append(
						Localizer.getString(TEXT[25]));
				info.append(TEXT[39]).append(memoCnt);
				info.append(TEXT[33]);
			} else {
				if (mode == 2) {
					this.mode = 3;
				}
			}
			// find out the match using group columns
			for (int i = 150; i < 179; i++) {
				Integer cntG = valueCounts.get(i);
				if (null != cntG && cntG.intValue() > 0) {
					if (3 == this.mode) {
						this.totalRows = cntG.intValue();
					}
					info.append(TEXT[2]);
					info.append(TEXT[28]);
					info.append(linkHtml(
							reportFirstPage.getColumnName(i),
							TEXT[20], String.valueOf(i)));
					info.append(TEXT[31]);
					info.append(cntG);
					info.append(TEXT[37]);
				}
			}
			// These checks repeat the fall-through once all counts are known, so a mode moved to 1
			// above can still move on to 2 and 3.
			if (mode == 0) {
				Integer gnCnt2 = valueCounts.get(new Integer(6));
				if (gnCnt2 == null || gnCnt2.intValue() < 1) {
					this.mode = 1;
				}
			}
			if (mode == 1) {
				Integer snCnt2 = valueCounts.get(new Integer(1));
				if (snCnt2 == null || snCnt2.intValue() < 1) {
					this.mode = 2;
				}
			}
			if (mode == 2) {
				Integer snCnt2 = valueCounts.get(new Integer(184));
				if (snCnt2 == null || snCnt2.intValue() < 1) {
					this.mode = 3;
				}
			}
			if (mode == 3) {
				// figure out the proper group column
				for (int i = 150; i < 179; i++) {
					Integer custVal = valueCounts.get(new Integer(
							i));
					if (null != custVal && custVal.intValue() > 0) {
						this.groupColumn = i;
						break;
					}
				}
			}
		} else {
			// Date columns are checked in the order 2, 17, 22, 131, 39 to 48, 140 to 149, 62 to
			// 71, each becoming a regroup link with its count.
			Integer custVal = valueCounts.get(new Integer(2));
			if (null != custVal && custVal.intValue() > 0) {
				// Column 2 sets the total unconditionally; the columns after it set it only while
				// it is still 0.
				this.totalRows = custVal.intValue();
				info.append(TEXT[24]);
				info.append(linkHtml(Localizer
						.getString(TEXT[22]),
						TEXT[20], String.valueOf(2)));
				info.append(TEXT[31]);
				info.append(custVal);
				info.append(TEXT[37]);
			}
			custVal = valueCounts.get(new Integer(17));
			if (null != custVal && custVal.intValue() > 0) {
				// The first date column with rows gives the provisional total; later columns add
				// links but keep it.
				if (0 == this.totalRows) {
					this.totalRows = custVal.intValue();
				}
				info.append(TEXT[24]);
				info.append(linkHtml(Localizer
						.getString(TEXT[26]),
						TEXT[20], String.valueOf(17)));
				info.append(TEXT[31]);
				info.append(custVal);
				info.append(TEXT[37]);
			}
			custVal = valueCounts.get(new Integer(22));
			if (null != custVal && custVal.intValue() > 0) {
				if (0 == this.totalRows) {
					this.totalRows = custVal.intValue();
				}
				info.append(TEXT[24]);
				info.append(linkHtml(Localizer
						.getString(TEXT[40]),
						TEXT[20], String.valueOf(22)));
				info.append(TEXT[31]);
				info.append(custVal);
				info.append(TEXT[37]);
			}
			custVal = valueCounts.get(new Integer(131));
			if (null != custVal && custVal.intValue() > 0) {
				if (0 == this.totalRows) {
					this.totalRows = custVal.intValue();
				}
				info.append(TEXT[24]);
				info.append(linkHtml(Localizer
						.getString(TEXT[19]),
						TEXT[20], String.valueOf(131)));
				info.append(TEXT[31]);
				info.append(custVal);
				info.append(TEXT[37]);
			}
			// Three ranges of date columns, bounds inclusive, each named from the table model.
			for (int i = 39; i <= 48; i++) {
				custVal = valueCounts.get(new Integer(i));
				if (null != custVal && custVal.intValue() > 0) {
					if (0 == this.totalRows) {
						this.totalRows = custVal.intValue();
					}
					info.append(TEXT[24]);
					info.append(linkHtml(reportFirstPage.getColumnName(i),
							TEXT[20], String.valueOf(i)));
					info.append(TEXT[31]);
					info.append(custVal);
					info.append(TEXT[37]);
				}
			}
			for (int i = 140; i <= 149; i++) {
				custVal = valueCounts.get(new Integer(i));
				if (null != custVal && custVal.intValue() > 0) {
					if (0 == this.totalRows) {
						this.totalRows = custVal.intValue();
					}
					info.append(TEXT[24]);
					info.append(linkHtml(reportFirstPage.getColumnName(i),
							TEXT[20], String.valueOf(i)));
					info.append(TEXT[31]);
					info.append(custVal);
					info.append(TEXT[37]);
				}
			}
			for (int i = 62; i <= 71; i++) {
				custVal = valueCounts.get(new Integer(i));
				if (null != custVal && custVal.intValue() > 0) {
					if (0 == this.totalRows) {
						this.totalRows = custVal.intValue();
					}
					info.append(TEXT[24]);
					info.append(linkHtml(reportFirstPage.getColumnName(i),
							TEXT[20], String.valueOf(i)));
					info.append(TEXT[31]);
					info.append(custVal);
					info.append(TEXT[37]);
				}
			}
			if (mode == 0) {
				Integer gnCnt2 = valueCounts.get(new Integer(6));
				if (gnCnt2 == null || gnCnt2.intValue() < 1) {
					this.mode = 1;
				}
			}
			// Without a group column from the state, the first date column with rows is chosen, in
			// the same order as the links above.
			if (-1 == this.groupColumn) {
				this.groupColumn = firstDateColumn();
			}
			// The final total is the row count of the group column, replacing the provisional one;
			// counts {17: 4, 40: 2} with group column -1 choose 17 and give 4, and a column with
			// no rows gives 0.
			Integer listed = valueCounts.get(new Integer(this.groupColumn));
			totalRows = (null != listed) ? listed.intValue() : 0;
		}
		// Closes the summary markup.
		info.append(TEXT[18]);
		return info.toString();
	}

	/**
	 * Build meta data row summary for view records
	 */
	private String summaryText() {
		// Detail-layout twin of columnSummary: the same counting and the same changes to mode,
		// totalRows and groupColumn, with links built by linkHtml; a change to one should be made
		// in both.
		StringBuffer info = new StringBuffer();
		info.append(TEXT[119]);
		info.append(TEXT[117]);
		info.append(Localizer.getString(TEXT[81]));
		info.append(TEXT[100]);
		info.append(records.size());
		info.append(TEXT[116]);
		// count values of each column
		this.valueCounts = new HashMap<Integer, Integer>();
		for (Iterator iter = records.iterator(); iter.hasNext();) {
			ResultRow rr = (ResultRow) iter.next();
			Integer column = rr.getColumns()[0];
			if (this.valueCounts.containsKey(column)) {
				Integer count = this.valueCounts.get(column);
				this.valueCounts.put(column, Integer.valueOf(count
						.intValue() + 1));
			} else {
				valueCounts.put(column, Integer.valueOf(1));
			}
		}
		info.append(TEXT[118]);
		ReportTableModel reportFirstPage = AppConfig.getFirstPage()
				.getModel();
		// Modes 0 to 3 check columns 6, 1, 184 and then 150 to 178; mode 4 lists date columns.
		if (4 != this.mode) {
			Integer gnCnt = valueCounts.get(new Integer(6));
			if (null != gnCnt && gnCnt.intValue() > 0) {
				if (0 == this.mode) {
					this.totalRows = gnCnt.intValue();
				}
				info.append(TEXT[24]);
				// Here columns 6, 1 and 184 become regroup links too, with the TEXT[20] type
				// handled by handleLink.
				info.append(linkHtml(Localizer.getString(TEXT[43]), TEXT[20], String.valueOf(6)));
				info.append(TEXT[31]).append(gnCnt);
				info.append(TEXT[37]);
			} else {
				if (mode == 0) {
					this.mode = 1;
				}
			}
			Integer snCnt = valueCounts.get(new Integer(1));
			if (null != snCnt && snCnt.intValue() > 0) {
				if (1 == this.mode) {
					this.totalRows = snCnt.intValue();
				}
				info.append(TEXT[24]);
				info.append(linkHtml(
						Localizer.getString(TEXT[35]),
						TEXT[20], String.valueOf(1)));
				info.append(TEXT[31]).append(snCnt);
				info.append(TEXT[37]);
			} else {
				if (mode == 1) {
					this.mode = 2;
				}
			}
			Integer memoCnt = valueCounts.get(new Integer(184));
			if (null != memoCnt && memoCnt.intValue() > 0) {
				if (2 == this.mode) {
					this.totalRows = memoCnt.intValue();
				}
				info.append(TEXT[24]);
				info.append(linkHtml(
						Localizer.getString(TEXT[25]),
						TEXT[20], String.valueOf(184)));
				info.append(TEXT[31]).append(memoCnt);
				info.append(TEXT[37]);
			} else {
				if (mode == 2) {
					this.mode = 3;
				}
			}
			// find out the match using groups
			for (int i = 150; i < 179; i++) {
				Integer cntG = valueCounts.get(i);
				if (null != cntG && cntG.intValue() > 0) {
					if (3 == this.mode) {
						this.totalRows = cntG.intValue();
					}
					info.append(TEXT[2]);
					info.append(TEXT[28]);
					info.append(linkHtml(
							reportFirstPage.getColumnName(i),
							TEXT[20], String.valueOf(i)));
					info.append(TEXT[31]);
					info.append(cntG);
					info.append(TEXT[37]);
				}
			}
			// Second pass of the fall-through, after all counts are known, as in columnSummary.
			if (mode == 0) {
				Integer gnCnt2 = valueCounts.get(new Integer(6));
				if (gnCnt2 == null || gnCnt2.intValue() < 1) {
					this.mode = 1;
				}
			}
			if (mode == 1) {
				Integer snCnt2 = valueCounts.get(new Integer(1));
				if (snCnt2 == null || snCnt2.intValue() < 1) {
					this.mode = 2;
				}
			}
			if (mode == 2) {
				Integer snCnt2 = valueCounts.get(new Integer(184));
				if (snCnt2 == null || snCnt2.intValue() < 1) {
					this.mode = 3;
				}
			}
			if (mode == 3) {
				// figure out the proper group column
				for (int i = 150; i < 179; i++) {
					Integer custVal = valueCounts.get(new Integer(
							i));
					if (null != custVal && custVal.intValue() > 0) {
						this.groupColumn = i;
						break;
					}
				}
			}
		} else {
			// Same date column order and provisional total as in columnSummary.
			Integer custVal = valueCounts.get(new Integer(2));
			if (null != custVal && custVal.intValue() > 0) {
				this.totalRows = custVal.intValue();
				info.append(TEXT[24]);
				info.append(linkHtml(Localizer
						.getString(TEXT[22]),
						TEXT[20], String.valueOf(2)));
				info.append(TEXT[31]);
				info.append(custVal);
				info.append(TEXT[37]);
			}
			custVal = valueCounts.get(new Integer(17));
			if (null != custVal && custVal.intValue() > 0) {
				if (0 == this.totalRows) {
					this.totalRows = custVal.intValue();
				}
				info.append(TEXT[24]);
				info.append(linkHtml(Localizer
						.getString(TEXT[26]),
						TEXT[20], String.valueOf(17)));
				info.append(TEXT[31]);
				info.append(custVal);
				info.append(TEXT[37]);
			}
			custVal = valueCounts.get(new Integer(22));
			if (null != custVal && custVal.intValue() > 0) {
				if (0 == this.totalRows) {
					this.totalRows = custVal.intValue();
				}
				info.append(TEXT[24]);
				info.append(linkHtml(Localizer
						.getString(TEXT[40]),
						TEXT[20], String.valueOf(22)));
				info.append(TEXT[31]);
				info.append(custVal);
				info.append(TEXT[37]);
			}
			custVal = valueCounts.get(new Integer(131));
			if (null != custVal && custVal.intValue() > 0) {
				if (0 == this.totalRows) {
					this.totalRows = custVal.intValue();
				}
				info.append(TEXT[24]);
				info.append(linkHtml(Localizer
						.getString(TEXT[19]),
						TEXT[20], String.valueOf(131)));
				info.append(TEXT[31]);
				info.append(custVal);
				info.append(TEXT[37]);
			}
			for (int i = 39; i <= 48; i++) {
				custVal = valueCounts.get(new Integer(i));
				if (null != custVal && custVal.intValue() > 0) {
					if (0 == this.totalRows) {
						this.totalRows = custVal.intValue();
					}
					info.append(TEXT[24]);
					info.append(linkHtml(reportFirstPage.getColumnName(i),
							TEXT[20], String.valueOf(i)));
					info.append(TEXT[31]);
					info.append(custVal);
					info.append(TEXT[37]);
				}
			}
			for (int i = 140; i <= 149; i++) {
				custVal = valueCounts.get(new Integer(i));
				if (null != custVal && custVal.intValue() > 0) {
					if (0 == this.totalRows) {
						this.totalRows = custVal.intValue();
					}
					info.append(TEXT[24]);
					info.append(linkHtml(reportFirstPage.getColumnName(i),
							TEXT[20], String.valueOf(i)));
					info.append(TEXT[31]);
					info.append(custVal);
					info.append(TEXT[37]);
				}
			}
			for (int i = 62; i <= 71; i++) {
				custVal = valueCounts.get(new Integer(i));
				if (null != custVal && custVal.intValue() > 0) {
					if (0 == this.totalRows) {
						this.totalRows = custVal.intValue();
					}
					info.append(TEXT[24]);
					info.append(linkHtml(reportFirstPage.getColumnName(i),
							TEXT[20], String.valueOf(i)));
					info.append(TEXT[31]);
					info.append(custVal);
					info.append(TEXT[37]);
				}
			}
			if (mode == 0) {
				Integer gnCnt2 = valueCounts.get(new Integer(6));
				if (gnCnt2 == null || gnCnt2.intValue() < 1) {
					this.mode = 1;
				}
			}
			// The group column falls back to the first date column with rows, and its count
			// becomes the total.
			if (-1 == this.groupColumn) {
				this.groupColumn = firstDateColumn();
			}
			// A group column of -1 or one without rows gives a total of 0, so the pager shows a
			// single page.
			Integer listed = valueCounts.get(new Integer(this.groupColumn));
			totalRows = (null != listed) ? listed.intValue() : 0;
		}

		info.append(TEXT[89]);
		return info.toString();
	}

	// First date column with hits, in the order of the date links; -1 when none
	private int firstDateColumn() {
		// Pairs of inclusive ranges: single columns 2, 17, 22 and 131, then 39 to 48, 140 to 149
		// and 62 to 71.
		int[] firstColumns = {2, 17, 22, 131, 39, 140, 62};
		int[] lastColumns = {2, 17, 22, 131, 48, 149, 71};
		for (int i = 0; i < firstColumns.length; i++) {
			for (int n = firstColumns[i]; n <= lastColumns[i]; n++) {
				// Only presence in valueCounts is tested, so any counted column qualifies; counts
				// {40: 2, 141: 1} give 40.
				if (null != valueCounts.get(new Integer(n))) {
					return n;
				}
			}
		}
		// -1 when no date column was counted.
		return -1;
	}

	/**
	 * Build record line
	 */
	private String formatRecord(ResultRow row) {
		// Mode 0 rows hold text cells; the highlighted text links to the cell id under the TEXT[5]
		// type that handleLink opens in view 2.
		TextCell rec = (TextCell) (row.getCell());
		String plainVal = rec.getText().trim();
		// The trimmed text is escaped and its string terms are marked with the alternative markup.
		String strVal = highlightAllAlt(plainVal, row.getSearchTerms());
		StringBuffer result = new StringBuffer();
		result.append(TEXT[66]);
		result.append(TEXT[46]);
		result.append(TEXT[5]);
		result.append("");
		// The id becomes the link argument.
		result.append(rec.getId().toString());
		result.append(TEXT[56]);
		result.append(strVal);
		// The meta part that follows repeats the escaped text with its count between localized
		// labels.
		result.append(TEXT[48]);
		// append meta
		result.append(escapeHtml(plainVal)).append(" ").append(
				Localizer.getString(TEXT[0])).append(" ").append(
				Integer.toString(rec.getCount())).append(" ").append(
				Localizer.getString(TEXT[3]));
		result.append("");
		result.append(TEXT[17]);
		return result.toString();
	}

	/**
	 * Build record line
	 */
	private String formatEntry(ResultRow row) {
		// Mode 1 entry in the ribbon layout: linked head, dated details, then a footer link.
		Account rec = (Account) (row.getCell());
		// append head
		StringBuffer result = new StringBuffer(TEXT[66]);
		// Head and footer both take their link argument from account value 10.
		result.append(formatFields(row, rec));
		// append meta
		result.append(formatDetails(rec));
		// footer link
		result.append(formatSubtitle(rec));
		result.append(TEXT[17]);
		return result.toString();
	}

	/**
	 * Builds the account head: value 1, trimmed and highlighted, linked under TEXT[57] with value
	 * 10 as argument, which handleLink turns into the detail page.
	 */
	private String formatFields(ResultRow row, Account rec) {
		StringBuffer result;
		// Value 1 is cast to String and trimmed, so a null there throws NullPointerException.
		String strVal = (String) rec.getValue(1);
		strVal = strVal.trim();
		strVal = highlightAllAlt(strVal, row.getSearchTerms());
		result = new StringBuffer();
		result.append(TEXT[46]);
		result.append(TEXT[57]);
		result.append("");
		// Value 10 serves as the account key; handleLink passes it to findAccount.
		result.append((String) rec.getValue(10));
		result.append(TEXT[56]);
		result.append(strVal);
		result.append(TEXT[48]);
		return result.toString();
	}

	/**
	 * Footer link of type TEXT[47] with value 10; handleLink switches to view 0 for it with the
	 * navigating flag set.
	 */
	private String formatSubtitle(Account rec) {
		StringBuffer result = new StringBuffer();
		result.append(TEXT[46]);
		result.append(TEXT[47]);
		result.append("");
		// The footer link carries the same key as the head link.
		result.append((String) rec.getValue(10));
		result.append(TEXT[21]);
		result.append(TEXT[49]);
		result.append(TEXT[48]);
		return result.toString();
	}

	/**
	 * Labelled values 2 and 3 as dates, 4 as text and 6; same content as formatMeta but ends with
	 * TEXT[120] instead of TEXT[1].
	 */
	private String formatDetails(Account rec) {
		StringBuffer result;
		result = new StringBuffer();
		result.append(wrapBold(Localizer.getString(TEXT[55])));
		result.append(TEXT[45]);
		// set date format
		Date asDate = (Date) rec.getValue(2);
		// Values 2 and 3 are cast to Date; a value of another type throws ClassCastException.
		result.append(dateFormat.format(asDate));
		result.append(TEXT[14]);
		result.append(wrapBold(Localizer.getString(TEXT[53])));
		result.append(TEXT[45]);
		// set date format
		asDate = (Date) rec.getValue(3);
		result.append(dateFormat.format(asDate));
		result.append(TEXT[14]);
		result.append(wrapBold(Localizer.getString(TEXT[54])));
		result.append(TEXT[45]);
		// Value 4 is written through toString, so it must not be null.
		result.append(rec.getValue(4).toString());
		result.append(TEXT[4]);
		result.append(wrapBold(Localizer.getString(TEXT[43])));
		result.append(TEXT[45]);
		// A null or empty value 6 is replaced by the localized TEXT[52] text.
		String qtyVal = (String) rec.getValue(6);
		if (null == qtyVal || qtyVal.length() < 1) {
			qtyVal = Localizer.getString(TEXT[52]);
		}
		result.append(escapeHtml(qtyVal));
		// Closes the details block with its own end markup.
		result.append(TEXT[120]);
		return result.toString();
	}

	/**
	 * Build extended record line
	 */
	private String formatExtended(ResultRow row) {
		// Mode 2 entry in the ribbon layout: head, meta and the memo from column 184 with the
		// search terms marked.
		Account rec = (Account) (row.getCell());
		// append head
		String result = formatFields(row, rec);
		// append meta
		StringBuffer text = new StringBuffer(formatMeta(rec));
		// Separates the meta block from the memo.
		text.append(TEXT[4]);
		// append memo
		text.append(wrapBold(Localizer.getString(TEXT[25])));
		text.append(TEXT[45]);
		// The memo is escaped and marked with the alternative markup, like the head.
		String strValA = highlightAllAlt((String) rec
				.getValue(184), row.getSearchTerms());
		text.append(strValA);
		// Head first, then meta and memo.
		result = result + text;
		return result;
	}

	/**
	 * Build data line; the head is left out for a row of the same group.
	 */
	private String formatRow(ResultRow row, boolean sameAttribute) {
		// Mode 3 entry in the ribbon layout; renderPage passes true when the previous shown row
		// belongs to the same group.
		Account rec = (Account) (row.getCell());
		String result = null;
		// Only the first row of a run of one group gets the linked head.
		if (!sameAttribute) {
			// append head
			result = formatFields(row, rec);
		}
		// append value
		String value = formatValue(row, rec);
		// Without a head the result is just the value line.
		result = (null != result ? result : "") + value;
		return result;
	}

	/**
	 * Labels the matched column with its table model name and shows its highlighted value.
	 */
	private String formatValue(ResultRow row, Account rec) {
		String strVal;
		StringBuffer result = new StringBuffer();
		// append meta
		int coumnNo = row.getColumns()[0];
		// The label comes from the first column of the row, the one the row matched on.
		result.append(wrapBold(AppConfig.getFirstPage().getModel()
				.getColumnName(coumnNo)));
		result.append(TEXT[45]);
		// The matched value is cast to String.
		strVal = (String) rec.getValue(coumnNo);
		// Uses the regular markup of highlightAll, unlike the head's alternative markup.
		strVal = highlightAll(strVal, row.getSearchTerms());
		result.append(strVal);
		return result.toString();
	}

	/**
	 * Mode 4 entry in the ribbon layout: head plus the date columns from formatColumns.
	 */
	private String formatCombined(ResultRow row) {
		Account rec = (Account) (row.getCell());
		// append head
		String head = formatFields(row, rec);
		// append column
		String result = formatColumns(row, rec);
		// An unlisted column gives no column part, so only the head is shown.
		return head + result;
	}

	/**
	 * Lists the matched column together with its related columns.
	 */
	private String formatColumns(ResultRow row, Account rec) {
		// select label for desired column
		String label1 = null;
		// The labels and values stay null until a case sets them; the default case returns before
		// they are read.
		String label2 = null;
		String label3 = null;
		String val1 = null;
		String val2 = null;
		String val3 = null;
		ReportTableModel reportFirstPage = AppConfig.getFirstPage()
				.getModel();
		// The row's first column chooses which related columns are shown.
		int column = row.getColumns()[0];
		switch (column) {
		// Column 2 is shown with 3 as dates and 4 as a Quantity.
		case 2:
			label1 = reportFirstPage.getColumnName(2);
			label2 = reportFirstPage.getColumnName(3);
			label3 = reportFirstPage.getColumnName(4);
			val1 = dateFormat.format(rec.getValue(2));
			val2 = dateFormat.format(rec.getValue(3));
			val3 = ((Quantity) rec.getValue(4)).toString();
			break;
		// Column 17 is shown with 14 as a date and 13 as a Quantity.
		case 17:
			label1 = reportFirstPage.getColumnName(17);
			label2 = reportFirstPage.getColumnName(14);
			label3 = reportFirstPage.getColumnName(13);
			val1 = dateFormat.format(rec.getValue(17));
			val2 = dateFormat.format(rec.getValue(14));
			val3 = ((Quantity) rec.getValue(13)).toString();
			break;
		case 22:
			label1 = reportFirstPage.getColumnName(22);
			label2 = reportFirstPage.getColumnName(21);
			label3 = reportFirstPage.getColumnName(20);
			val1 = dateFormat.format(rec.getValue(22));
			val2 = dateFormat.format(rec.getValue(21));
			val3 = ((Quantity) rec.getValue(20)).toString();
			break;
		// Column 131 has one related date, 130; the empty third pair is skipped below.
		case 131:
			label1 = reportFirstPage.getColumnName(131);
			label2 = reportFirstPage.getColumnName(130);
			label3 = "";
			val1 = dateFormat.format(rec.getValue(131));
			val2 = dateFormat.format(rec.getValue(130));
			val3 = "";
			break;
		// Columns 39 to 48, 62 to 71 and 140 to 149 show only their own date.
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
			label1 = reportFirstPage
					.getColumnName(row.getColumns()[0]);
			label2 = "";
			label3 = "";
			val1 = dateFormat.format(rec
					.getValue(row.getColumns()[0]));
			val2 = "";
			val3 = "";
			break;
		default:
			// Any other column gives an empty string.
			return "";
		}
		// append meta
		StringBuffer result = new StringBuffer();
		result.append(wrapBold(label1));
		result.append(TEXT[45]);
		result.append(val1);
		// A pair is added only when its value is not empty, and then with the TEXT[14] separator
		// before it.
		if (!val2.equals("")) {
			result.append(TEXT[14]);
			result.append(wrapBold(label2));
			result.append(TEXT[45]);
			result.append(val2);
		}
		// The third pair follows the same rule, so column 131 and the range columns end after
		// fewer pairs.
		if (!val3.equals("")) {
			result.append(TEXT[14]);
			result.append(wrapBold(label3));
			result.append(TEXT[45]);
			result.append(val3);
		}
		return result.toString();
	}

	/**
	 * Format alternative view for records
	 */
	private String formatAlt(ResultRow row) {
		// Detail-layout entry for a text cell: linked highlighted text, then meta with the count.
		TextCell rec = (TextCell) (row.getCell());
		String plainVal = rec.getText().trim();
		// The regular markup of highlightAll is used here, unlike formatRecord.
		String strVal = highlightAll(plainVal, row.getSearchTerms());
		StringBuffer result = new StringBuffer();
		// Linked under TEXT[5] with the cell id, which handleLink opens in view 2.
		result.append(linkHtml(strVal, TEXT[5], rec
				.getId().toString()));
		// append meta
		StringBuffer meta = new StringBuffer();
		// Meta opens with tagOpen(4) and is closed by TEXT[1].
		meta.append(tagOpen(4));
		meta.append(escapeHtml(plainVal)).append(" ").append(
				Localizer.getString(TEXT[0])).append(" ").append(
				Integer.toString(rec.getCount())).append(" ").append(
				Localizer.getString(TEXT[3]));
		meta.append("");
		meta.append(TEXT[1]);
		// Post-increment: the first entry on a page compares 0 > 0 and gets no TEXT[2] separator;
		// every later entry does.
		return (linkIndex++ > 0 ? TEXT[2] : "") + result
				+ TEXT[4] + meta;
	}

	/**
	 * Build extended record line
	 */
	private String formatTriple(ResultRow row) {
		// Mode 1 entry in the detail layout: head, meta and footer, separated by TEXT[4].
		Account rec = (Account) (row.getCell());
		// append head
		String result = formatHead(row, rec);
		// append meta
		String text = formatMeta(rec);
		// append footer
		String foot = formatFoot(rec);
		// entry
		return result + TEXT[4] + text + TEXT[4] + foot;
	}

	/**
	 * Prepare result head
	 */
	private String formatHead(ResultRow row, Account rec) {
		// Head for the detail layout: highlighted value 1 linked under TEXT[57] with value 10,
		// inside tagOpen(5).
		String result;
		StringBuffer text;
		// Value 1 must be a non-null String, as it is trimmed.
		String strVal = (String) rec.getValue(1);
		strVal = strVal.trim();
		// Escaped, then string terms marked with the regular markup.
		strVal = highlightAll(strVal, row.getSearchTerms());
		text = new StringBuffer();
		text.append(tagOpen(5));
		// The account key from value 10 is the link argument for the detail page.
		text.append(linkHtml(strVal, TEXT[57],
				(String) rec.getValue(10)));
		text.append(TEXT[1]);
		// Moves linkIndex on, so a separator goes before every head but the first on the page.
		result = (linkIndex++ > 0 ? TEXT[2] : "") + text;
		return result;
	}

	/**
	 * Footer link of type TEXT[47] with the account key from value 10.
	 */
	private String formatFoot(Account rec) {
		StringBuffer sb = new StringBuffer();
		sb.append(tagOpen(4));
		// TEXT[49] is the visible text of the link.
		sb.append(linkHtml(TEXT[49],
				TEXT[47], (String) rec.getValue(10)));
		sb.append(TEXT[1]);
		return sb.toString();
	}

	/**
	 * Labelled values 2, 3, 4 and 6 inside tagOpen(4) and TEXT[1]; shared by formatExtended,
	 * formatTriple and formatLinked.
	 */
	private String formatMeta(Account rec) {
		StringBuffer text;
		text = new StringBuffer();
		// prepare meta info value
		text.append(tagOpen(4));
		text.append(wrapBold(Localizer.getString(TEXT[55])));
		text.append(TEXT[45]);
		// set date format
		Date asDate = (Date) rec.getValue(2);
		text.append(dateFormat.format(asDate));
		text.append(TEXT[14]);
		text.append(wrapBold(Localizer.getString(TEXT[53])));
		text.append(TEXT[45]);
		// set date format
		asDate = (Date) rec.getValue(3);
		text.append(dateFormat.format(asDate));
		text.append(TEXT[14]);
		text.append(wrapBold(Localizer.getString(TEXT[54])));
		text.append(TEXT[45]);
		text.append(rec.getValue(4).toString());
		text.append(TEXT[4]);
		text.append(wrapBold(Localizer.getString(TEXT[43])));
		text.append(TEXT[45]);
		// A null or empty value 6 shows the localized TEXT[52] text instead.
		String qtyVal = (String) rec.getValue(6);
		if (null == qtyVal || qtyVal.length() < 1) {
			qtyVal = Localizer.getString(TEXT[52]);
		}
		text.append(escapeHtml(qtyVal));
		// Closes the markup opened by tagOpen(4).
		text.append(TEXT[1]);
		return text.toString();
	}

	/**
	 * Build memo line
	 */
	private String formatLinked(ResultRow row) {
		// Mode 2 entry in the detail layout: head, meta, then the memo from column 184 in its own
		// block.
		Account rec = (Account) (row.getCell());
		// append head
		String result = formatHead(row, rec);
		// append meta
		StringBuffer text = new StringBuffer(formatMeta(rec));
		// Separator between meta and memo.
		text.append(TEXT[4]);
		// append memo
		text.append(tagOpen(4));
		text.append(wrapBold(Localizer.getString(TEXT[25])));
		text.append(TEXT[45]);
		// The memo is escaped and marked with the regular markup.
		text.append(highlightAll((String) rec.getValue(184), row.getSearchTerms()));
		// close
		text.append(TEXT[1]);
		// The head already holds its separator, so only TEXT[4] joins it to the rest.
		return result + TEXT[4] + text;
	}

	/**
	 * Build data line alt; the head is left out for a row of the same group.
	 */
	private String formatValueRow(ResultRow row, boolean sameAttribute) {
		// Mode 3 entry in the detail layout; renderDetail passes true for a row of the same group
		// as the previous shown row.
		Account rec = (Account) (row.getCell());
		String result = null;
		// Only the first row of a run of one group gets a head, and with it the entry separator.
		if (!sameAttribute) {
			// append head
			result = formatHead(row, rec);
		}
		// append value
		String value = formatCell(row, rec);
		// A row without a head consists only of its value cell, which begins with TEXT[4].
		result = (null != result ? result : "") + value;
		return result;
	}

	/**
	 * Format a single pair
	 */
	private String formatPair(ResultRow row) {
		// Mode 4 entry in the detail layout: head followed by the date columns.
		Account rec = (Account) (row.getCell());
		// append head
		String result = formatHead(row, rec);
		// append column info
		String value = formatColumnsAlt(row, rec);
		// An unlisted column gives an empty column part, so the entry ends after the separator.
		return result + TEXT[4] + value;
	}

	/**
	 * Lists the matched column together with its related columns.
	 */
	private String formatColumnsAlt(ResultRow row, Account rec) {
		// select label for desired column
		String label1 = null;
		// Same column choice as formatColumns; a change to one should be made in both.
		String label2 = null;
		String label3 = null;
		String val1 = null;
		String val2 = null;
		String val3 = null;
		ReportTableModel reportFirstPage = AppConfig.getFirstPage()
				.getModel();
		// The row's first column chooses its related columns, as in formatColumns.
		int column = row.getColumns()[0];
		switch (column) {
		case 2:
			label1 = reportFirstPage.getColumnName(2);
			label2 = reportFirstPage.getColumnName(3);
			label3 = reportFirstPage.getColumnName(4);
			val1 = dateFormat.format(rec.getValue(2));
			val2 = dateFormat.format(rec.getValue(3));
			val3 = ((Quantity) rec.getValue(4)).toString();
			break;
		case 17:
			label1 = reportFirstPage.getColumnName(17);
			label2 = reportFirstPage.getColumnName(14);
			label3 = reportFirstPage.getColumnName(13);
			val1 = dateFormat.format(rec.getValue(17));
			val2 = dateFormat.format(rec.getValue(14));
			val3 = ((Quantity) rec.getValue(13)).toString();
			break;
		case 22:
			label1 = reportFirstPage.getColumnName(22);
			label2 = reportFirstPage.getColumnName(21);
			label3 = reportFirstPage.getColumnName(20);
			val1 = dateFormat.format(rec.getValue(22));
			val2 = dateFormat.format(rec.getValue(21));
			val3 = ((Quantity) rec.getValue(20)).toString();
			break;
		case 131:
			label1 = reportFirstPage.getColumnName(131);
			label2 = reportFirstPage.getColumnName(130);
			label3 = "";
			val1 = dateFormat.format(rec.getValue(131));
			val2 = dateFormat.format(rec.getValue(130));
			val3 = "";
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
			label1 = reportFirstPage
					.getColumnName(row.getColumns()[0]);
			label2 = "";
			label3 = "";
			val1 = dateFormat.format(rec
					.getValue(row.getColumns()[0]));
			val2 = "";
			val3 = "";
			break;
		// Columns outside the listed dates give an empty string.
		default:
			return "";
		}
		// append meta
		StringBuffer result = new StringBuffer();
		result.append(wrapBold(label1));
		result.append(TEXT[45]);
		result.append(val1);
		if (!val2.equals("")) {
			result.append(TEXT[14]);
			result.append(wrapBold(label2));
			result.append(TEXT[45]);
			result.append(val2);
		}
		if (!val3.equals("")) {
			result.append(TEXT[14]);
			result.append(wrapBold(label3));
			result.append(TEXT[45]);
			result.append(val3);
		}
		return result.toString();
	}

	/**
	 * Format an account for group summary
	 */
	private String formatCell(ResultRow row, Account rec) {
		// Value cell for mode 3 in the detail layout, inside tagOpen(4).
		StringBuffer result = new StringBuffer();
		result.append(tagOpen(4));
		// append meta
		int coumnNo = row.getColumns()[0];
		result.append(wrapBold(AppConfig.getFirstPage().getModel()
				.getColumnName(coumnNo)));
		result.append(TEXT[45]);
		// The matched column's value is cast to String.
		String strValA = (String) rec.getValue(coumnNo);
		strValA = highlightAll(strValA, row.getSearchTerms());
		result.append(strValA);
		result.append(TEXT[1]);
		// TEXT[4] goes in front of the cell so that it follows a head or an earlier cell.
		return TEXT[4] + result;
	}

	/**
	 * Marks every string search term in the value.
	 */
	private String highlightAll(String strVal, Vector searchStrings) {
		// mark all
		strVal = escapeHtml(strVal);
		// The value is escaped once; each term is escaped too, so matching compares escaped text
		// with escaped text.
		for (Iterator iter = searchStrings.iterator(); iter.hasNext();) {
			Object element = iter.next();
			// Only String terms are marked; date terms are skipped.
			if (element instanceof String) {
				strVal = markMatches(strVal, escapeHtml((String) element));
			}
		}
		// A null value comes back empty once a string term is marked, and stays null when there is
		// none.
		return strVal;
	}

	/**
	 * Marks every string search term in the value, alternative markup.
	 */
	private String highlightAllAlt(String strVal, Vector searchStrings) {
		// mark all
		strVal = escapeHtml(strVal);
		// Same as highlightAll but with markMatchesAlt, used for heads and memos in the ribbon
		// layout.
		for (Iterator iter = searchStrings.iterator(); iter.hasNext();) {
			Object element = iter.next();
			if (element instanceof String) {
				strVal = markMatchesAlt(strVal, escapeHtml((String) element));
			}
		}
		return strVal;
	}

	/**
	 * Wraps each case-insensitive match of the search string in tags.
	 */
	private String markMatches(String str, String searchStr) {
		// A null value yields an empty string.
		if (str == null) {
			return "";
		}
		// case insensitive
		String lower = str.toLowerCase();
		// Matching ignores case, while the inserted tags wrap the original characters.
		String searchStrLower = searchStr.toLowerCase();
		// Insertions go into sb, while matches are searched in a lowercase copy.
		StringBuffer sb = new StringBuffer(str);
		int n = 0;
		int m = 0;
		final String open = TEXT[65];
		final String close = TEXT[64];
		// Every match after m is handled; searching "ab" in "ab ab" marks both.
		while ((n = lower.indexOf(searchStrLower, m)) >= 0) {
			// a match inside a tag or an entity is not text and stays unmarked
			if (insideMarkup(lower, n)) {
				// Skipping one character lets a later match still be found; in "a&amp;b" a search
				// for "amp" at 2 follows an open '&', so it stays unmarked.
				m = n + 1;
				continue;
			}
			// insert close tag after the match
			sb.insert(n + searchStr.length(), close);
			// insert open tag before the match
			sb.insert(n, open);
			// continue behind the inserted close tag
			m = n + open.length() + searchStr.length() + close.length();
			// The lowercase copy is rebuilt after each insertion, so later indexes match sb.
			lower = sb.toString();
			lower = lower.toLowerCase();
		}
		return sb.toString();
	}

	/**
	 * Wraps each case-insensitive match of the search string in the
	 * alternative tags.
	 */
	private String markMatchesAlt(String str, String searchStr) {
		// Same steps as markMatches with the alternative open and close markup.
		if (str == null) {
			return "";
		}
		// case insensitive
		String lower = str.toLowerCase();
		String searchStrLower = searchStr.toLowerCase();
		StringBuffer sb = new StringBuffer(str);
		int n = 0;
		int m = 0;
		// The alternative pair of tags is used here.
		final String open = TEXT[63];
		final String close = TEXT[62];
		// Same search, skip and insert steps as markMatches, so both stay in step.
		while ((n = lower.indexOf(searchStrLower, m)) >= 0) {
			// a match inside a tag or an entity is not text and stays unmarked
			if (insideMarkup(lower, n)) {
				m = n + 1;
				continue;
			}
			// insert close tag after the match
			sb.insert(n + searchStr.length(), close);
			// insert open tag before the match
			sb.insert(n, open);
			// continue behind the inserted close tag
			m = n + open.length() + searchStr.length() + close.length();
			lower = sb.toString();
			lower = lower.toLowerCase();
		}
		return sb.toString();
	}

	/**
	 * Turns plain text into HTML text; null stays null
	 */
	private String escapeHtml(String text) {
		// Null stays null, so callers decide how a missing value shows.
		if (null == text) {
			return null;
		}
		// Ampersands are replaced first, so the entities added after them are not escaped again;
		// "a<b" becomes "a&lt;b".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * True when pos lies inside a tag or an entity of the escaped, marked text
	 */
	private boolean insideMarkup(String text, int pos) {
		// Inside a tag when the last '<' before pos comes after the last '>', inside an entity
		// when the last '&' comes after the last ';'; at pos 0 both lookups find nothing and the
		// answer is false.
		return text.lastIndexOf('<', pos - 1) > text.lastIndexOf('>', pos - 1)
				|| text.lastIndexOf('&', pos - 1) > text.lastIndexOf(';', pos - 1);
	}

	/**
	 * Open tag
	 */
	private String tagOpen(int num) {
		// Opening markup numbered by num; callers use 4 for meta and 5 for heads.
		return TEXT[61] + Integer.toString(num) + "";
	}

	/**
	 * Build link of the given type pointing to the given index.
	 */
	private String linkHtml(String text, String type, String index) {
		// Builds an anchor whose description is the link type followed by its argument, the form
		// handleLink takes apart.
		StringBuffer link = new StringBuffer();
		link.append(TEXT[60]);
		link.append("");
		// The type chooses the branch in handleLink.
		link.append(type);
		link.append("");
		// The argument is what handleLink parses: a record id, an account key, a column, a query
		// or a page.
		link.append(index);
		link.append("");
		// The ribbon layout adds one more piece to every link.
		if(AppConfig.isRibbonUi()==true) {
			link.append(TEXT[58]);
		}
		link.append("");
		link.append(text);
		link.append(TEXT[59]);
		return link.toString();
	}

	/**
	 * Wraps a value name in its markup.
	 */
	private String wrapBold(String name) {
		// Surrounds the name with TEXT[51] and TEXT[50]; a null name makes the StringBuffer
		// constructor throw NullPointerException.
		StringBuffer bold = new StringBuffer(name);
		bold.insert(0, TEXT[51]);
		bold.append(TEXT[50]);
		return bold.toString();
	}

	/**
	 * @return the records shown by this view
	 */
	public Vector<ResultRow> getRecords() {
		// Handed out directly, not copied.
		return records;
	}

	/**
	 * Follows an activated link.
	 */
	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Entered and exited events are ignored; only activation follows the link.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			Element link = e.getSourceElement();
			// Selects the clicked link in the history by its document offset before following it,
			// so arrow keys go on from there.
			history.selectAt(this, link.getStartOffset());
			// link activation
			final String description = e.getDescription();
			// Mouse and Enter share one handler by passing the link description.
			handleLink(description);
		}
	}

	/**
	 * Handle link
	 * 
	 * @param description
	 *            link type followed by its argument
	 */
	private void handleLink(final String description) {
		// Splits the description into type and argument, then tries the link types in order; the
		// first matching prefix wins.
		Account sr = null;
		// link activation
		final int start = description.indexOf("")+1;
		// The argument is everything after the separator.
		String num = description.substring(start, description.length());
		// A description without a separator is ignored.
		if (start <= 0) {
			return;
		}
		// show a single record
		if (description.startsWith(TEXT[5]) == true) {
			// A TEXT[5] link opens view 2 with a one-element vector holding the record id.
			Vector gotoRecords = new Vector(1);
			gotoRecords.add(Integer.valueOf(num));
			// Integer.valueOf throws NumberFormatException when the argument is not a number.
			AppConfig.switchView(2, gotoRecords);
			return;
		}
		// switch to detail page
		if (description.startsWith(TEXT[57]) == true) {
			// A TEXT[57] link looks up the account by its key in the first page's table model.
			sr = AppConfig.getFirstPage().getModel()
					.findAccount(num);
			detailView.setAccount(sr);
			// View 5 receives a DetailLoader built on the shared detail view and its content.
			AppConfig.switchView(5,
					new DetailLoader(detailView, detailView.getContent()));
			return;
		}
		// regroup the records by the chosen column
		if (description.startsWith(TEXT[20]) == true) {
			// A TEXT[20] link regroups the same records by the given column; the column decides
			// the new mode.
			int columnNo = Integer.parseInt(num);
			int type = 0;
			// Column 1 gives mode 1, 6 gives mode 0 and 184 gives mode 2, each with no group
			// column; date columns give mode 4 and 150 to 179 give mode 3, both keeping the
			// column.
			switch (columnNo) {
			// Mode 1 does not use a group column, so -1 is passed.
			case 1:
				columnNo = -1;
				type = 1;
				break;
			// Date columns keep their number as group column for mode 4.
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
				type = 4;
				break;
			// Column 6 resets to mode 0 with no group column.
			case 6:
				columnNo = -1;
				type = 0;
				break;
			// Group columns keep their number for mode 3.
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
				type = 3;
				break;
			// Column 184 gives mode 2 without a group column.
			case 184:
				columnNo = -1;
				type = 2;
				break;
			// Any other column keeps type 0 and its number.
			default:
				break;
			}
			// The new state keeps the same records; the page is not passed here.
			ViewState state = new ViewState(records, type, columnNo);
			AppConfig.switchView(7, state);
			return;
		}
		// run a recent search again
		if (description.startsWith(TEXT[71]) == true) {
			// A TEXT[71] link runs its query again, with the date order taken from the search
			// settings' date format.
			String dateFormatStr = SessionContext.getSearchSettings().getDateFormat();
			Vector res = AppConfig.getSelection().search(num,
					0, DateFormatter
							.parseOrder(dateFormatStr), AppConfig
							.getDocument());
			// Results open in view 7 as a new state in mode 0 with no group column on page 1.
			if (res.size() != 0) {
				ViewState result = new ViewState(res, 0,
						-1, 1);
				AppConfig.switchView(7, result);
			} else {
				// An empty result only logs an error and keeps the current view.
				Log.error(TEXT[97]);
			}
			return;
		}
		// switch page
		if (description.startsWith(TEXT[16]) == true) {
			// A TEXT[16] link opens the chosen page with the same records, mode and group column.
			int newPage = Integer.parseInt(num);
			ViewState state = new ViewState(records, mode, groupColumn,
					newPage);
			AppConfig.switchView(7, state);
			return;
		}
		// A TEXT[47] link switches to view 0 for the account found by its key.
		if (description.startsWith(TEXT[47]) == true) {
			sr = AppConfig.getFirstPage().getModel().findAccount(num);
			// The flag is set only around the switch, so code reached from switchView can tell
			// this navigation apart.
			setNavigating(true);
			AppConfig.switchView(0, sr);
			// Cleared right after, so isNavigating is false outside this call.
			setNavigating(false);
		}
	}

	/**
	 * Static setter, shared by every instance.
	 */
	public static void setNavigating(boolean navigating) {
		PagedResultView.navigating = navigating;
	}

	/**
	 * True only during the view switch for a TEXT[47] link.
	 */
	public static boolean isNavigating() {
		return navigating;
	}

	/**
	 * Key presses drive link navigation; release and typed events do nothing.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		handleKey(e);
	}

	/**
	 * Not used for navigation.
	 */
	@Override
	public void keyReleased(KeyEvent e) {

	}

	/**
	 * Not used for navigation.
	 */
	@Override
	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Moves the link selection with the arrow keys and activates the selected link with Enter;
	 * other keys are ignored.
	 */
	private void handleKey(KeyEvent e) {
		switch (e.getKeyCode()) {
		// Up and left both move to the previous link.
		case KeyEvent.VK_UP:
		case KeyEvent.VK_LEFT:
			history.previous(this);
			break;
		// Right and down both move to the next link.
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_DOWN:
			history.next(this);
			break;
		// Enter follows the selected history entry in the same way as a click.
		case KeyEvent.VK_ENTER:
			// current location
			HistoryEntry currentPage = history
					.getLinks().elementAt(
							history.getIndex());
			// The entry's description has the same type and argument form as a clicked link.
			String currentLink = currentPage.getDescription();
			// link activation
			handleLink(currentLink);
		}
	}
}
