/*
 * Renders a vector of search hits as HTML in a read-only Swing editor pane and turns activated
 * links and arrow or Enter keys into MainWindow.switchView calls. A ViewRequest supplies the hits,
 * display mode, selected column and page; the constructor and refresh hand them to one of two
 * layouts, renderResults when MainWindow.isRibbon() is true and renderTable otherwise. Each layout
 * first counts hits per column to build the category links and set total, then emits up to ten
 * qualifying rows for the current page, a pager and links to earlier searches, and loads the
 * markup with setText. The fields mode, column, total, columnCounts, lastKey and renderedCount are
 * written during a render, so the header builder has to run before the row loop and the pager that
 * read them. After loading, a LinkNavigator over the document's links carries keyboard focus, and
 * handleLink chooses the action from each link's prefix string.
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

import com.brabeza.Entity;
import com.brabeza.Item;
import com.brabeza.SearchHit;
import com.brabeza.SummaryEntity;

/**
 * The pane is its own hyperlink and key listener; initPane registers it for both, so events reach
 * hyperlinkUpdate and keyPressed on this same instance.
 */
public class ResultPane extends JEditorPane implements HyperlinkListener, KeyListener {

	/**
	 * Hits shown by this pane; refresh replaces the vector, and getRecords hands the same vector
	 * out.
	 */
	private Vector<SearchHit>			records				= null;
	/**
	 * Built in initPane from the display date-format preference; it formats the date terms of the
	 * heading and every date value in the rows.
	 */
	private SimpleDateFormat			dateFormat			= null;
	/**
	 * Value 181 of the previously rendered mode-3 row; a following row with an equal value is
	 * drawn without its item header. It is set to -1 after each render.
	 */
	private Integer						lastKey				= null;
	/**
	 * Receives the clicked item in handleLink before view 5 is opened with its state.
	 */
	private ItemSelection				selection			= null;
	/**
	 * Maps the first entry of a hit's column array to the number of hits carrying it; rebuilt from
	 * empty by buildSelectionLinks or buildSummaryHeader on every render and read by
	 * firstDateColumn. Example: hits in columns 6, 6 and 1 give {6=2, 1=1}.
	 */
	HashMap<Integer, Integer>			columnCounts		= null;
	/**
	 * Which hits are listed: 0 summary entities, 1 items hit in column 1, 2 items hit in column
	 * 184, 3 items hit in the selected column, 4 items hit in a date column. The header builders
	 * move it forward when the requested category has no hits.
	 */
	private int							mode				= -1;
	/**
	 * Selected column for modes 3 and 4, -1 when none is chosen; the header builders may replace
	 * it with a column that has hits.
	 */
	private int							column				= -1;
	/**
	 * Search terms of the first hit joined by spaces, dates formatted; built once in initPane and
	 * not rebuilt by refresh.
	 */
	private String						heading				= null;
	/**
	 * Number of rows the table-layout builders have written in the current render; a row is
	 * prefixed by the separator when this is above zero.
	 */
	private int							renderedCount		= 0;
	/**
	 * One-based page number: page p shows the qualifying hits numbered (p - 1) * 10 + 1 through p
	 * * 10.
	 */
	private int							page				= 1;
	/**
	 * Hit count of the current category, set by the header builders and read by the pagers to work
	 * out the page count; reset to 0 before each render.
	 */
	private int							total				= 0;
	/**
	 * Moves keyboard focus between the links of the loaded document; rebuildNavigator replaces it
	 * after a render whose read-back text differs from the generated markup.
	 */
	private LinkNavigator				navigator;
	/**
	 * Static, so one flag is shared by every pane; handleLink raises it around the switch to view
	 * 0.
	 */
	private static boolean				busy;

	/**
	 * Text table filled once by the static initializer; rendering, link building and link dispatch
	 * index into it by position.
	 */
	private static final String[]		strings;

	static {
		// each entry is XOR-masked with a repeating five-value key
		final String[] masked = {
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
		// Unmasks every entry into a new array of the same length; XOR applied with the same key
		// restores the stored characters, so no other step is needed.
		final String[] decoded = new String[masked.length];
		for (int index = 0; index < masked.length; index++) {
			final char[] chars = masked[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				// The key value depends on pos % 5: positions 0, 5 and 10 share the first value,
				// 1, 6 and 11 the second, and so on.
				switch (pos % 5) {
				case 0:
					key = 62;
					break;
				case 1:
					key = 85;
					break;
				case 2:
					key = 90;
					break;
				case 3:
					key = 89;
					break;
				default:
					key = 113;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			// intern makes equal entries share one String instance across the class.
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
		// The busy flag starts cleared when the class loads.
		busy = false;
	}

	/**
	 * Create the pane for the given view request.
	 */
	protected ResultPane(ViewRequest request) throws IllegalArgumentException {
		// A null request raises IllegalArgumentException before any field is set; otherwise the
		// request's records, mode, column and page are copied and initPane builds and renders the
		// pane.
		super();
		boolean flag = ViewRequest.flag;
		if (null == request) {
			throw new IllegalArgumentException(strings[121]);
		}
		// These fields must be set before initPane, which reads records and mode and may change
		// mode to 4 for a date term.
		records = request.getRecords();
		mode = request.getMode();
		column = request.getColumn();
		page = request.getPage();
		initPane();
		// MainWindow.dialogCount is incremented only when ViewRequest.flag is set.
		if (flag) {
			int count = MainWindow.dialogCount;
			count++;
			MainWindow.dialogCount = count;
		}
	}

	/**
	 * Configures read-only HTML display with keyboard focus, builds the heading and renders once.
	 * The heading is read from records.get(0), and Vector.get throws on an empty vector, so the
	 * request must carry at least one hit; dateFormat must exist before the heading loop because
	 * date terms are formatted with it.
	 */
	private void initPane() {
		boolean flag = ViewRequest.flag;
		// sets contentType to "text/html"
		setEditorKit(new HTMLEditorKit());
		// can not be edited
		setEditable(false);
		// Focus is needed for the key listener to receive the arrow and Enter keys that move
		// between links.
		setFocusable(true);
		addKeyListener(this);
		setHighlighter(new LinkHighlighter(Color.blue));
		// The display preference decides how dates appear in the heading and in every row.
		final String dateFormatPref = SettingsStore2.getDisplayDateFormat().getValue();
		dateFormat = new SimpleDateFormat(dateFormatPref);
		selection = new ItemSelection(null);
		total = 0;
		// join the search terms into the heading; a date term selects mode 4
		final Vector header = records.get(0).getTerms();
		// String terms are appended with a trailing space; terms of any other type are cast to
		// Date, so a term of a third type raises ClassCastException.
		final StringBuffer headerPrep = new StringBuffer();
		final Iterator headMove = header.iterator();
		boolean check;
		while (true) {
			if (headMove.hasNext()) {
				final Object head = headMove.next();
				check = head instanceof String;
				if (flag) {
					break;
				}
				if (check) {
					headerPrep.append((String) head);
					headerPrep.append(" ");
					if (flag) {
						Date dateVal = (Date) head;
						headerPrep.append(dateFormat.format(dateVal));
						mode = 4;
					}
				} else {
					Date dateVal = (Date) head;
					headerPrep.append(dateFormat.format(dateVal));
					mode = 4;
				}
				if (!flag) {
					continue;
				}
			}
			// trim removes the space left after the last string term: terms "disk" and "full" give
			// "disk full".
			this.heading = headerPrep.toString().trim();
			// Activated links are routed through hyperlinkUpdate to handleLink.
			addHyperlinkListener(this);
			// The layout is chosen here; with ViewRequest.flag clear, the ribbon path returns
			// right after renderResults, so one renderer runs.
			check = MainWindow.isRibbon();
			break;
		}
		if (check) {
			renderResults(mode);
			if (!flag) {
				return;
			}
		}
		renderTable(mode);
	}

	/**
	 * Refresh the data within the pane.
	 */
	public boolean refresh(ViewRequest request) {
		// Only page, column and records are taken from the new request; heading keeps the terms of
		// the request the pane was built with.
		page = request.getPage();
		column = request.getColumn();
		records = request.getRecords();
		// total is cleared so the header builder of the render recounts it for the new records.
		total = 0;
		// Both renderers return true on every path, so the result reports that a render ran.
		if (MainWindow.isRibbon()) {
			return renderResults(request.getMode());
		}
		return renderTable(request.getMode());
	}

	/**
	 * Builds the ribbon layout: hit count and heading, category links, recent-search links, up to
	 * ten rows of the current page and the pager, then loads the markup into the pane. Example:
	 * page 3 gives offset 20, so qualifying hits 21 through 30 are rendered.
	 */
	private boolean renderResults(int renderMode) {
		boolean flag = ViewRequest.flag;
		renderedCount = 0;
		mode = renderMode;
		final StringBuffer work = new StringBuffer();
		int cycle = 0;
		final int offset = (page - 1) * 10;
		final String pageStart = beginPage();
		work.append(pageStart);
		work.append(strings[18]);
		work.append(strings[62]);
		work.append(Messages.getMessage(strings[59]));
		work.append(strings[65]);
		// This count covers every record, not just the current category.
		work.append(records.size() + "\n");
		work.append(strings[61]);
		work.append(strings[56]);
		work.append(Messages.getMessage(strings[36])).append(" ");
		work.append(strings[51]).append(heading);
		work.append(strings[52]);
		work.append(strings[63]);
		// Must run before the row loop and buildNavBar: it fills columnCounts, sets total and may
		// advance mode and column, which both of them read.
		final String linked = buildSelectionLinks();
		work.append(linked);
		// Recent searches follow as links whose target carries the full search text; handleLink
		// re-runs the search when one is activated.
		final StringBuffer newMessages = new StringBuffer(strings[8]);
		newMessages.append(strings[66]);
		newMessages.append(strings[6]);
		newMessages.append(strings[14]);
		newMessages.append(strings[15]);
		// A null history leaves the list empty, but its closing markup is still appended after the
		// labelled block.
		LinkedList rows = MainWindow.getSelection().getHistory();
		history: {
			if (null != rows) {
				Iterator matched = rows.iterator();
				do {
					if (!matched.hasNext()) {
						break;
					}
					// Entries are cast to String; null or empty entries produce no link.
					String match = (String) matched.next();
					if (flag) {
						break history;
					}
					if (null != match && match.length() > 0) {
						newMessages.append(strings[67]);
						newMessages.append(strings[44]);
						newMessages.append("");
						newMessages.append(match);
						newMessages.append(strings[7]);
						// The visible label is cut to 15 characters; a 40-character search shows
						// its first 15 while its link keeps the whole text.
						newMessages.append(match.substring(0, Math.min(15, match
								.length())));
						newMessages.append(strings[64]);
					}
				} while (!flag);
			}
			newMessages.append(strings[55]);
			work.append(newMessages);
			work.append(strings[58]);
			work.append(strings[53]);
		}
		// True until the first row is written, so the row separator goes between rows and not
		// before the first.
		boolean always = true;
		final Iterator rowGetter = records.iterator();
		int swch;
		while (true) {
			if (rowGetter.hasNext()) {
				final SearchHit row = (SearchHit) rowGetter.next();
				final Entity entity = row.getEntity();
				// The switch decides which hits qualify for the mode. Because && stops at the
				// first false test, ++cycle runs only for hits of the right type and column, so
				// paging counts within the category.
				swch = mode;
				if (flag) {
					break;
				}
				switch (swch) {
				case 0:
					if (!((Object) entity instanceof SummaryEntity && ++cycle > offset
							&& cycle <= offset + 10)) {
						break;
					}
					if (!always) {
						work.append(strings[57]);
						if (flag) {
							always = false;
						}
					} else {
						always = false;
					}
					work.append(renderPlainRow(row));
					// With ViewRequest.flag clear each case breaks after its own row; the case
					// below is entered by fall-through only when the flag is set.
					if (!flag) {
						break;
					}
				case 1:
					if (!((Object) entity instanceof Item && row.getColumns()[0] == 1
							&& ++cycle > offset && cycle <= offset + 10)) {
						break;
					}
					if (!always) {
						work.append(strings[57]);
						if (flag) {
							always = false;
						}
					} else {
						always = false;
					}
					work.append(renderRowDetail(row));
					if (!flag) {
						break;
					}
				case 2:
					if (!((Object) entity instanceof Item && row.getColumns()[0] == 184
							&& ++cycle > offset && cycle <= offset + 10)) {
						break;
					}
					if (!always) {
						work.append(strings[57]);
						if (flag) {
							always = false;
						}
					} else {
						always = false;
					}
					work.append(renderRowLinks(row));
					if (!flag) {
						break;
					}
				case 3:
					if (!((Object) entity instanceof Item && row.getColumns()[0] == column)) {
						break;
					}
					// Value 181 is read for every hit in the selected column, but lastKey changes
					// only for rendered rows, so grouping compares neighbours on the same page.
					final Integer current = (Integer) ((Item) (Object) entity).getValue(181);
					if (++cycle > offset && cycle <= offset + 10) {
						if (!always) {
							work.append(strings[57]);
							if (flag) {
								always = false;
							}
						} else {
							always = false;
						}
						// Example: three rows whose value 181 is 7, 7 and 9 are drawn with a
						// header, without one, and with one again.
						work.append(renderRowWithKey(row, Objects.equals(lastKey, current)));
						// save key
						lastKey = current;
					}
					if (!flag) {
						break;
					}
				// Date mode renders the hit's date values through renderRowSummary.
				case 4:
					if ((Object) entity instanceof Item && row.getColumns()[0] == column
							&& ++cycle > offset && cycle <= offset + 10) {
						if (!always) {
							work.append(strings[57]);
						} else {
							always = false;
						}
						work.append(renderRowSummary(row));
					}
					break;
				default:
					break;
				}
				if (!flag) {
					continue;
				}
			}
			// Pager and closing markup follow the rows; buildNavBar reads the total set by
			// buildSelectionLinks.
			work.append(strings[54]);
			work.append(buildNavBar());
			work.append(strings[60]);
			// setText replaces the whole document, and the caret move below keeps the view at the
			// top.
			setText(work.toString());
			// render to start of the viewable region
			this.setCaretPosition(0);
			this.setVisible(true);
			// lastKey is cleared so the next render's first keyed row compares against -1.
			lastKey = -1;
			// Reads the document text back and compares it with the generated markup; 0 means they
			// differ and the navigator is rebuilt from the new document, 1 means the existing
			// navigator only re-highlights.
			swch = getText().equals(work.toString()) ? 1 : 0;
			break;
		}
		// With ViewRequest.flag clear, the rebuilt navigator has already placed focus, so the
		// method returns without highlighting.
		if (swch == 0) {
			rebuildNavigator();
			if (!flag) {
				return true;
			}
		}
		navigator.highlight(this);
		return true;
	}

	/**
	 * Builds the table layout: summary header with category links, heading, up to ten rows of the
	 * current page, the footer pager and the recent-search links, then loads the markup. Row
	 * selection and paging follow the rules of renderResults, but rows come from the table-style
	 * builders that count renderedCount.
	 */
	private boolean renderTable(int renderMode) {
		boolean flag = ViewRequest.flag;
		// renderedCount is reset so the first row of this render gets no separator.
		renderedCount = 0;
		mode = renderMode;
		final StringBuffer work = new StringBuffer();
		int cycle = 0;
		final int offset = (page - 1) * 10;
		final String startTable = beginTable();
		work.append(startTable);
		// Must run before the rows and the footer: it counts columns, sets total and may advance
		// mode and column.
		final String header = buildSummaryHeader();
		work.append(header);
		work.append(strings[35]);
		final StringBuffer headings = new StringBuffer();
		headings.append(strings[27]);
		headings.append(Messages.getMessage(strings[36])).append(" ").append(strings[40])
				.append(heading);
		headings.append(strings[33]);
		headings.append(strings[8]);
		work.append(headings);
		final Iterator rowGetter = records.iterator();
		while (true) {
			if (rowGetter.hasNext()) {
				final SearchHit row = (SearchHit) rowGetter.next();
				final Entity entity = row.getEntity();
				if (flag) {
					break;
				}
				// Same qualifying tests and ten-row window as the ribbon layout; with
				// ViewRequest.flag clear each case breaks after its own row.
				switch (mode) {
				case 0:
					if (!((Object) entity instanceof SummaryEntity && ++cycle > offset
							&& cycle <= offset + 10)) {
						break;
					}
					work.append(renderLinkRow(row));
					if (!flag) {
						break;
					}
				case 1:
					if (!((Object) entity instanceof Item && row.getColumns()[0] == 1
							&& ++cycle > offset && cycle <= offset + 10)) {
						break;
					}
					work.append(renderDetailRow(row));
					if (!flag) {
						break;
					}
				case 2:
					if (!((Object) entity instanceof Item && row.getColumns()[0] == 184
							&& ++cycle > offset && cycle <= offset + 10)) {
						break;
					}
					work.append(renderWithEntry(row));
					if (!flag) {
						break;
					}
				case 3:
					if (!((Object) entity instanceof Item && row.getColumns()[0] == column)) {
						break;
					}
					// The header of a keyed row is left out when its value 181 equals that of the
					// row rendered before it on this page.
					final Integer current = (Integer) ((Item) (Object) entity).getValue(181);
					if (++cycle > offset && cycle <= offset + 10) {
						work.append(renderCellKeyed(row, Objects.equals(lastKey, current)));
						// save key
						lastKey = current;
					}
					if (!flag) {
						break;
					}
				case 4:
					if ((Object) entity instanceof Item && row.getColumns()[0] == column
							&& ++cycle > offset && cycle <= offset + 10) {
						work.append(renderTwoPart(row));
					}
					break;
				default:
					break;
				}
				if (!flag) {
					continue;
				}
			}
			// buildFooter derives the page count from the total set by buildSummaryHeader.
			work.append(buildFooter());
			work.append(strings[34]);
			work.append(strings[35]);
			break;
		}
		// Recent searches are listed after the footer, each as a link built by wrapLink with the
		// history prefix that handleLink recognises.
		final StringBuffer limits = new StringBuffer(strings[38]);
		LinkedList newRows = MainWindow.getSelection().getHistory();
		history: {
			if (null != newRows) {
				Iterator cellSearch = newRows.iterator();
				do {
					if (!cellSearch.hasNext()) {
						break;
					}
					String col = (String) cellSearch.next();
					if (flag) {
						break history;
					}
					if (null != col && col.length() > 0) {
						limits.append(strings[41]);
						// The label is cut to 15 characters as in the ribbon layout, while the
						// link argument keeps the full search text.
						String linkText = col.substring(0, Math.min(15, col
								.length()));
						limits.append(wrapLink(linkText, strings[44], col));
						limits.append("\n");
					}
				} while (!flag);
			}
			limits.append(strings[37]);
			limits.append(strings[34]);
			work.append(limits);
			work.append(strings[42]);
			work.append(strings[43]);
			work.append(strings[39]);
			work.append(strings[32]);
			this.setText(work.toString());
			// render to start of the viewable region
			this.setCaretPosition(0);
			this.setVisible(true);
			lastKey = -1;
		}
		// The text read back from the document is compared with the generated markup; a difference
		// rebuilds the navigator, which also focuses the first link.
		if (!getText().equals(work.toString())) {
			rebuildNavigator();
			if (!flag) {
				return true;
			}
		}
		navigator.highlight(this);
		return true;
	}

	/**
	 * Collects the links of the loaded HTML document into a new LinkNavigator and, when there is
	 * at least one, focuses the first. Call it after setText so the collected links match what is
	 * shown.
	 */
	private void rebuildNavigator() {
		final Vector links = LinkCollector.collect((HTMLDocument) this.getDocument());
		navigator = new LinkNavigator(links);
		if (links.size() > 0) {
			// give the focus to the first link
			navigator.focus((JEditorPane) this, 0);
		}
	}

	/**
	 * Builds the ribbon pager: first, previous, a range line, next and last, where each of the
	 * four page entries is a link or a plain label depending on the current page.
	 */
	private String buildNavBar() {
		final boolean flag = ViewRequest.flag;
		// ten rows per page
		final int pages = ((total - 1) / 10) + 1;
		// With total 25 the page count above is (24 / 10) + 1 = 3; with total 0 it is 1, because
		// Java's integer division turns -1 / 10 into 0.
		final StringBuffer mods = new StringBuffer();
		mods.append(strings[88]);
		mods.append(strings[18]);
		mods.append(strings[104]);
		mods.append(strings[93]);
		mods.append(strings[96]);
		mods.append(strings[99]);
		mods.append(strings[18]);
		mods.append(strings[103]);
		String firstPage = Messages.getMessage(strings[89]);
		// First and previous become links past page 1; first points to page 1 and previous to page
		// - 1, while on page 1 they stay plain labels.
		if (page > 1) {
			mods.append(strings[97]);
			firstPage = wrapLink(firstPage, strings[47], String.valueOf(1));
			if (flag) {
				mods.append(strings[81]);
			}
		} else {
			mods.append(strings[81]);
		}
		mods.append(firstPage);
		mods.append(strings[61]);
		mods.append(strings[103]);
		mods.append(strings[95]);
		mods.append(strings[85]);
		mods.append(strings[101]);
		mods.append(strings[61]);
		mods.append(strings[87]);
		mods.append(strings[92]);
		mods.append(strings[96]);
		mods.append(strings[99]);
		mods.append(strings[18]);
		mods.append(strings[103]);
		mods.append(strings[97]);
		String previousPage = strings[94]
				+ Messages.getMessage(strings[86]);
		if (page > 1) {
			mods.append(strings[97]);
			previousPage = wrapLink(previousPage, strings[47], String
					.valueOf(page - 1));
			if (flag) {
				mods.append(strings[81]);
			}
		} else {
			mods.append(strings[81]);
		}
		mods.append(previousPage);
		mods.append(strings[61]);
		mods.append(strings[103]);
		mods.append(strings[95]);
		mods.append(strings[85]);
		mods.append(strings[101]);
		mods.append(strings[61]);
		mods.append(strings[87]);
		mods.append(strings[98]);
		mods.append(Messages.getMessage(strings[90]));
		mods.append(strings[84]);
		// The range runs from (page - 1) * 10 + 1 to min(page * 10, total): page 3 of 25 hits
		// reads 21 to 25 of 25.
		mods.append(String.valueOf(((page - 1) * 10) + 1));
		mods.append(strings[84]);
		mods.append(Messages.getMessage(strings[100]));
		mods.append(strings[84]);
		mods.append(String.valueOf(Math.min(page * 10, total)));
		mods.append(strings[84]);
		mods.append(Messages.getMessage(strings[83]));
		mods.append(strings[84]);
		mods.append(String.valueOf(total));
		mods.append(strings[84]);
		mods.append(strings[84]);
		mods.append(strings[87]);
		mods.append(strings[92]);
		mods.append(strings[96]);
		mods.append(strings[99]);
		mods.append(strings[18]);
		mods.append(strings[103]);
		mods.append(strings[97]);
		String nextPage = Messages.getMessage(strings[82]) + strings[102];
		// Next and last become links while page < pages, pointing to page + 1 and to pages; on the
		// last page they stay plain labels.
		if (page < pages) {
			mods.append(strings[97]);
			nextPage = wrapLink(nextPage, strings[47], String
					.valueOf(page + 1));
			if (flag) {
				mods.append(strings[81]);
			}
		} else {
			mods.append(strings[81]);
		}
		mods.append(nextPage);
		mods.append(strings[61]);
		mods.append(strings[103]);
		mods.append(strings[95]);
		mods.append(strings[85]);
		mods.append(strings[101]);
		mods.append(strings[61]);
		mods.append(strings[87]);
		mods.append(strings[92]);
		mods.append(strings[96]);
		mods.append(strings[99]);
		mods.append(strings[18]);
		mods.append(strings[103]);
		String lastPage = Messages.getMessage(strings[91]);
		if (page < pages) {
			lastPage = wrapLink(lastPage, strings[47], String
					.valueOf(pages));
			mods.append(strings[97]);
			if (flag) {
				mods.append(strings[81]);
			}
		} else {
			mods.append(strings[81]);
		}
		mods.append(lastPage);
		mods.append(strings[61]);
		mods.append(strings[103]);
		mods.append(strings[95]);
		mods.append(strings[85]);
		mods.append(strings[101]);
		mods.append(strings[61]);
		mods.append(strings[104]);
		mods.append(strings[95]);
		mods.append(strings[85]);
		return mods.toString();
	}

	/**
	 * Builds the table-layout pager with the same page arithmetic and link rules as buildNavBar: a
	 * range line, then first, previous, next and last. Page links carry the prefix that handleLink
	 * turns into a ViewRequest for the target page.
	 */
	private String buildFooter() {
		// Example: total 12 gives (11 / 10) + 1 = 2 pages, so page 1 links next and last to page
		// 2.
		final int pages = ((total - 1) / 10) + 1;
		final StringBuffer mods = new StringBuffer();
		mods.append(strings[110]);
		mods.append(Messages.getMessage(strings[90]));
		mods.append(" ");
		mods.append(String.valueOf(((page - 1) * 10) + 1));
		mods.append(" ");
		mods.append(Messages.getMessage(strings[100]));
		mods.append(" ");
		mods.append(String.valueOf(Math.min(page * 10, total)));
		mods.append(" ");
		mods.append(Messages.getMessage(strings[83]));
		mods.append(" ");
		mods.append(String.valueOf(total));
		mods.append(strings[5]);
		String firstPage = Messages.getMessage(strings[89]);
		if (page > 1) {
			firstPage = wrapLink(firstPage, strings[47], String.valueOf(1));
		}
		mods.append(firstPage);
		mods.append(strings[45]);
		String previousPage = Messages.getMessage(strings[86]);
		if (page > 1) {
			previousPage = wrapLink(previousPage, strings[47], String
					.valueOf(page - 1));
		}
		mods.append(previousPage);
		mods.append(strings[45]);
		String nextPage = Messages.getMessage(strings[82]);
		if (page < pages) {
			nextPage = wrapLink(nextPage, strings[47], String
					.valueOf(page + 1));
		}
		mods.append(nextPage);
		mods.append(strings[45]);
		String lastPage = Messages.getMessage(strings[91]);
		if (page < pages) {
			lastPage = wrapLink(lastPage, strings[47], String
					.valueOf(pages));
		}
		mods.append(lastPage);
		mods.append(strings[109]);
		return mods.toString();
	}

	private String beginPage() {
		StringBuffer buf = new StringBuffer(strings[50]);
		return buf.toString();
	}

	private String beginTable() {
		return strings[80];
	}

	/*
	 * Counts the hits per column and builds the column links.
	 */
	private String buildSelectionLinks() {
		// Counts hits per column, then writes one link per category with hits and sets total, mode
		// and column for the ribbon layout; renderResults depends on this order.
		boolean flag = ViewRequest.flag;
		final StringBuffer linksRow = new StringBuffer();
		linksRow.append(strings[18]);
		linksRow.append(strings[26]);
		linksRow.append(strings[27]);
		linksRow.append(strings[17]);
		// The map is rebuilt from empty on every call, keyed by the first entry of each hit's
		// column array and starting each new key at 1. Example: columns 6, 6, 1 give {6=2, 1=1}.
		columnCounts = new HashMap<Integer, Integer>();
		Integer hit = 1;
		final Iterator matching = records.iterator();
		while (true) {
			if (matching.hasNext()) {
				final Integer key = ((SearchHit) matching.next()).getColumns()[0];
				if (flag) {
					break;
				}
				if (columnCounts.containsKey(key)) {
					final Integer current = columnCounts.get(key);
					columnCounts.put(key, current.intValue() + 1);
					if (flag) {
						columnCounts.put(key, hit);
					}
				} else {
					columnCounts.put(key, hit);
				}
				if (!flag) {
					continue;
				}
			}
			linksRow.append(strings[8]);
			linksRow.append(strings[11]);
			linksRow.append(strings[6]);
			linksRow.append(strings[14]);
			linksRow.append(strings[15]);
			break;
		}
		// Column names for the numbered-column links come from the first tab's table model.
		final TaskTableModel model = MainWindow.getFirstTab().getModel();
		// Non-date modes list the categories 6, 1 and 184 and then columns 150 to 178; mode 4
		// lists the date columns instead.
		if (4 != mode) {
			Integer count6 = columnCounts.get(new Integer(6));
			// A category without hits gets no link, and when it is the current mode the mode moves
			// on to the next category. Example: mode 0 with counts {1=5} becomes mode 1 and total
			// becomes 5.
			if (null != count6 && count6.intValue() > 0) {
				if (0 == mode) {
					total = count6.intValue();
				}
				linksRow.append(strings[28]);
				linksRow.append(String.valueOf(6));
				linksRow.append(strings[7]);
				linksRow.append(Messages.getMessage(strings[16]));
				linksRow.append(strings[9]);
				linksRow.append(count6);
				linksRow.append(strings[30]);
				if (flag && mode == 0) {
					mode = 1;
				}
			} else if (mode == 0) {
				mode = 1;
			}
			Integer count1 = columnCounts.get(new Integer(1));
			if (null != count1 && count1.intValue() > 0) {
				if (1 == mode) {
					total = count1.intValue();
				}
				linksRow.append(strings[28]);
				linksRow.append(String.valueOf(1));
				linksRow.append(strings[7]);
				linksRow.append(Messages.getMessage(strings[23]));
				linksRow.append(strings[9]);
				linksRow.append(count1);
				linksRow.append(strings[30]);
				if (flag && mode == 1) {
					mode = 2;
				}
			} else if (mode == 1) {
				mode = 2;
			}
			Integer count184 = columnCounts.get(new Integer(184));
			if (null != count184 && count184.intValue() > 0) {
				if (2 == mode) {
					total = count184.intValue();
				}
				linksRow.append(strings[28]);
				linksRow.append(String.valueOf(184));
				linksRow.append(strings[7]);
				linksRow.append(Messages.getMessage(strings[4]));
				linksRow.append(strings[21]);
				linksRow.append(count184);
				linksRow.append(strings[30]);
				if (flag && mode == 2) {
					mode = 3;
				}
			} else if (mode == 2) {
				mode = 3;
			}
			// Scans columns 150 through 178; 179 itself is excluded by the loop bound.
			int dyn = 150;
			while (true) {
				if (dyn < 179) {
					Integer count = columnCounts.get(dyn);
					if (flag) {
						break;
					}
					if (null != count && count.intValue() > 0) {
						if (3 == mode) {
							total = count.intValue();
						}
						linksRow.append(strings[2]);
						linksRow.append(strings[24]);
						linksRow.append(wrapLink(model.getColumnName(dyn),
								strings[13], String.valueOf(dyn)));
						linksRow.append(strings[25]);
						linksRow.append(count);
						linksRow.append(strings[12]);
					}
					dyn++;
					if (!flag) {
						continue;
					}
				}
				if (mode == 0) {
					Integer count = columnCounts.get(new Integer(6));
					if (count == null || count.intValue() < 1) {
						mode = 1;
					}
				}
				break;
			}
			// These repeated checks carry the fallback through 1, 184 and into mode 3 when the
			// earlier steps left a category without hits as the mode.
			if (mode == 1) {
				Integer count = columnCounts.get(new Integer(1));
				if (count == null || count.intValue() < 1) {
					mode = 2;
				}
			}
			if (mode == 2) {
				Integer count = columnCounts.get(new Integer(184));
				if (count == null || count.intValue() < 1) {
					mode = 3;
				}
			}
			// In mode 3 the column becomes the lowest one from 150 to 178 that has hits; with
			// none, column keeps its previous value.
			if (mode == 3) {
				int scan = 150;
				do {
					if (scan >= 179) {
						break;
					}
					Integer count = columnCounts.get(new Integer(scan));
					if (flag) {
						return linksRow.toString();
					}
					if (count != null && count.intValue() > 0) {
						column = scan;
						if (!flag) {
							break;
						}
					}
					scan++;
				} while (!flag);
			}
		} else {
			// Date mode: links for columns 2, 17, 22 and 131, then the ranges 39 to 48, 140 to 149
			// and 62 to 71, the same order firstDateColumn searches.
			Integer count2 = columnCounts.get(new Integer(2));
			if (null != count2 && count2.intValue() > 0) {
				total = count2.intValue();
				linksRow.append(strings[22]);
				linksRow.append(wrapLink(Messages.getMessage(strings[20]), strings[13], String.valueOf(2)));
				linksRow.append(strings[25]);
				linksRow.append(count2);
				linksRow.append(strings[12]);
			}
			count2 = columnCounts.get(new Integer(17));
			if (null != count2 && count2.intValue() > 0) {
				if (0 == total) {
					total = count2.intValue();
				}
				linksRow.append(strings[22]);
				linksRow.append(wrapLink(Messages.getMessage(strings[29]), strings[13], String.valueOf(17)));
				linksRow.append(strings[25]);
				linksRow.append(count2);
				linksRow.append(strings[12]);
			}
			count2 = columnCounts.get(new Integer(22));
			if (null != count2 && count2.intValue() > 0) {
				if (0 == total) {
					total = count2.intValue();
				}
				linksRow.append(strings[22]);
				linksRow.append(wrapLink(Messages.getMessage(strings[19]), strings[13], String.valueOf(22)));
				linksRow.append(strings[25]);
				linksRow.append(count2);
				linksRow.append(strings[12]);
			}
			count2 = columnCounts.get(new Integer(131));
			if (null != count2 && count2.intValue() > 0) {
				if (0 == total) {
					total = count2.intValue();
				}
				linksRow.append(strings[22]);
				linksRow.append(wrapLink(Messages.getMessage(strings[10]), strings[13], String.valueOf(131)));
				linksRow.append(strings[25]);
				linksRow.append(count2);
				linksRow.append(strings[12]);
			}
			int dyn = 39;
			while (dyn <= 48) {
				Integer dyna = columnCounts.get(new Integer(dyn));
				if (null != dyna && dyna.intValue() > 0) {
					if (0 == total) {
						total = dyna.intValue();
					}
					linksRow.append(strings[22]);
					linksRow.append(wrapLink(model.getColumnName(dyn), strings[13], String.valueOf(dyn)));
					linksRow.append(strings[25]);
					linksRow.append(dyna);
					linksRow.append(strings[12]);
				}
				dyn++;
				if (flag) {
					break;
				}
			}
			if (!flag) {
				for (dyn = 140; dyn <= 149; ++dyn) {
					Integer dyna = columnCounts.get(new Integer(dyn));
					if (null != dyna && dyna.intValue() > 0) {
						if (0 == total) {
							total = dyna.intValue();
						}
						linksRow.append(strings[22]);
						linksRow.append(wrapLink(model.getColumnName(dyn), strings[13], String.valueOf(dyn)));
						linksRow.append(strings[25]);
						linksRow.append(dyna);
						linksRow.append(strings[12]);
					}
				}
				for (dyn = 62; dyn <= 71; ++dyn) {
					Integer dyna = columnCounts.get(new Integer(dyn));
					if (null != dyna && dyna.intValue() > 0) {
						if (0 == total) {
							total = dyna.intValue();
						}
						linksRow.append(strings[22]);
						linksRow.append(wrapLink(model.getColumnName(dyn), strings[13], String.valueOf(dyn)));
						linksRow.append(strings[25]);
						linksRow.append(dyna);
						linksRow.append(strings[12]);
					}
				}
			}
			if (mode == 0) {
				count2 = columnCounts.get(new Integer(6));
				if (count2 == null || count2.intValue() < 1) {
					mode = 1;
				}
			}
			// With no column chosen, the first date column with hits is taken; total then becomes
			// that column's count, or 0 when the map has no entry for it. Example: counts {17=4,
			// 40=2} and column -1 give column 17 and total 4.
			if (-1 == this.column) {
				this.column = firstDateColumn();
			}
			Integer listed = columnCounts.get(new Integer(this.column));
			total = (null != listed) ? listed.intValue() : 0;
		}
		linksRow.append(strings[31]);
		return linksRow.toString();
	}

	/**
	 * Counts the hits per column and builds the summary header of the table view.
	 */
	private String buildSummaryHeader() {
		// Table-layout counterpart of buildSelectionLinks: the counting, the mode fallback and the
		// setting of total and column match it step by step, and every category link here is built
		// by wrapLink.
		boolean flag = ViewRequest.flag;
		final StringBuffer linksRow = new StringBuffer();
		linksRow.append(strings[106]);
		linksRow.append(strings[105]);
		linksRow.append(Messages.getMessage(strings[59]));
		linksRow.append(strings[84]);
		linksRow.append(records.size());
		linksRow.append(strings[108]);
		// Rebuilt from empty on every call; each hit adds one to the count of its first column.
		columnCounts = new HashMap<Integer, Integer>();
		Integer hit = 1;
		final Iterator matching = records.iterator();
		while (true) {
			if (matching.hasNext()) {
				final Integer key = ((SearchHit) matching.next()).getColumns()[0];
				if (flag) {
					break;
				}
				if (columnCounts.containsKey(key)) {
					final Integer current = columnCounts.get(key);
					columnCounts.put(key, current.intValue() + 1);
					if (flag) {
						columnCounts.put(key, hit);
					}
				} else {
					columnCounts.put(key, hit);
				}
				if (!flag) {
					continue;
				}
			}
			linksRow.append(strings[107]);
			break;
		}
		final TaskTableModel model = MainWindow.getFirstTab().getModel();
		// Categories 6, 1 and 184, then columns 150 to 178, each linked only when it has hits; a
		// category without hits that is the current mode passes the mode to the next one.
		if (4 != mode) {
			Integer count6 = columnCounts.get(new Integer(6));
			if (null != count6 && count6.intValue() > 0) {
				if (0 == mode) {
					total = count6.intValue();
				}
				linksRow.append(strings[22]);
				linksRow.append(wrapLink(Messages.getMessage(strings[16]), strings[13], String.valueOf(6)));
				linksRow.append(strings[25]);
				linksRow.append(count6);
				linksRow.append(strings[12]);
				if (flag && mode == 0) {
					mode = 1;
				}
			} else if (mode == 0) {
				mode = 1;
			}
			Integer count1 = columnCounts.get(new Integer(1));
			if (null != count1 && count1.intValue() > 0) {
				if (1 == mode) {
					total = count1.intValue();
				}
				linksRow.append(strings[22]);
				linksRow.append(wrapLink(Messages.getMessage(strings[23]), strings[13], String.valueOf(1)));
				linksRow.append(strings[25]);
				linksRow.append(count1);
				linksRow.append(strings[12]);
				if (flag && mode == 1) {
					mode = 2;
				}
			} else if (mode == 1) {
				mode = 2;
			}
			Integer count184 = columnCounts.get(new Integer(184));
			if (null != count184 && count184.intValue() > 0) {
				if (2 == mode) {
					total = count184.intValue();
				}
				linksRow.append(strings[22]);
				linksRow.append(wrapLink(Messages.getMessage(strings[4]), strings[13], String.valueOf(184)));
				linksRow.append(strings[25]);
				linksRow.append(count184);
				linksRow.append(strings[12]);
				if (flag && mode == 2) {
					mode = 3;
				}
			} else if (mode == 2) {
				mode = 3;
			}
			int dyn = 150;
			while (true) {
				if (dyn < 179) {
					Integer count = columnCounts.get(dyn);
					if (flag) {
						break;
					}
					if (null != count && count.intValue() > 0) {
						if (3 == mode) {
							total = count.intValue();
						}
						linksRow.append(strings[2]);
						linksRow.append(strings[24]);
						linksRow.append(wrapLink(model.getColumnName(dyn), strings[13], String
								.valueOf(dyn)));
						linksRow.append(strings[25]);
						linksRow.append(count);
						linksRow.append(strings[12]);
					}
					dyn++;
					if (!flag) {
						continue;
					}
				}
				if (mode == 0) {
					Integer count = columnCounts.get(new Integer(6));
					if (count == null || count.intValue() < 1) {
						mode = 1;
					}
				}
				break;
			}
			if (mode == 1) {
				Integer count = columnCounts.get(new Integer(1));
				if (count == null || count.intValue() < 1) {
					mode = 2;
				}
			}
			if (mode == 2) {
				Integer count = columnCounts.get(new Integer(184));
				if (count == null || count.intValue() < 1) {
					mode = 3;
				}
			}
			// Mode 3 settles on the lowest column from 150 to 178 that has hits, replacing the
			// column chosen before.
			if (mode == 3) {
				int scan = 150;
				do {
					if (scan >= 179) {
						break;
					}
					Integer count = columnCounts.get(new Integer(scan));
					if (flag) {
						return linksRow.toString();
					}
					if (count != null && count.intValue() > 0) {
						column = scan;
						if (!flag) {
							break;
						}
					}
					scan++;
				} while (!flag);
			}
		} else {
			// Date mode lists columns 2, 17, 22 and 131, then 39 to 48, 140 to 149 and 62 to 71,
			// each only when it has hits.
			Integer count2 = columnCounts.get(new Integer(2));
			if (null != count2 && count2.intValue() > 0) {
				total = count2.intValue();
				linksRow.append(strings[22]);
				linksRow.append(wrapLink(Messages.getMessage(strings[20]), strings[13], String.valueOf(2)));
				linksRow.append(strings[25]);
				linksRow.append(count2);
				linksRow.append(strings[12]);
			}
			count2 = columnCounts.get(new Integer(17));
			if (null != count2 && count2.intValue() > 0) {
				if (0 == total) {
					total = count2.intValue();
				}
				linksRow.append(strings[22]);
				linksRow.append(wrapLink(Messages.getMessage(strings[29]), strings[13], String.valueOf(17)));
				linksRow.append(strings[25]);
				linksRow.append(count2);
				linksRow.append(strings[12]);
			}
			count2 = columnCounts.get(new Integer(22));
			if (null != count2 && count2.intValue() > 0) {
				if (0 == total) {
					total = count2.intValue();
				}
				linksRow.append(strings[22]);
				linksRow.append(wrapLink(Messages.getMessage(strings[19]), strings[13], String.valueOf(22)));
				linksRow.append(strings[25]);
				linksRow.append(count2);
				linksRow.append(strings[12]);
			}
			count2 = columnCounts.get(new Integer(131));
			if (null != count2 && count2.intValue() > 0) {
				if (0 == total) {
					total = count2.intValue();
				}
				linksRow.append(strings[22]);
				linksRow.append(wrapLink(Messages.getMessage(strings[10]), strings[13], String.valueOf(131)));
				linksRow.append(strings[25]);
				linksRow.append(count2);
				linksRow.append(strings[12]);
			}
			int dyn = 39;
			while (dyn <= 48) {
				Integer dyna = columnCounts.get(new Integer(dyn));
				if (null != dyna && dyna.intValue() > 0) {
					if (0 == total) {
						total = dyna.intValue();
					}
					linksRow.append(strings[22]);
					linksRow.append(wrapLink(model.getColumnName(dyn), strings[13], String.valueOf(dyn)));
					linksRow.append(strings[25]);
					linksRow.append(dyna);
					linksRow.append(strings[12]);
				}
				dyn++;
				if (flag) {
					break;
				}
			}
			if (!flag) {
				for (dyn = 140; dyn <= 149; ++dyn) {
					Integer dyna = columnCounts.get(new Integer(dyn));
					if (null != dyna && dyna.intValue() > 0) {
						if (0 == total) {
							total = dyna.intValue();
						}
						linksRow.append(strings[22]);
						linksRow.append(wrapLink(model.getColumnName(dyn), strings[13], String.valueOf(dyn)));
						linksRow.append(strings[25]);
						linksRow.append(dyna);
						linksRow.append(strings[12]);
					}
				}
				for (dyn = 62; dyn <= 71; ++dyn) {
					Integer dyna = columnCounts.get(new Integer(dyn));
					if (null != dyna && dyna.intValue() > 0) {
						if (0 == total) {
							total = dyna.intValue();
						}
						linksRow.append(strings[22]);
						linksRow.append(wrapLink(model.getColumnName(dyn), strings[13], String.valueOf(dyn)));
						linksRow.append(strings[25]);
						linksRow.append(dyna);
						linksRow.append(strings[12]);
					}
				}
			}
			if (mode == 0) {
				Integer count = columnCounts.get(new Integer(6));
				if (count == null || count.intValue() < 1) {
					mode = 1;
				}
			}
			// A missing column is filled from firstDateColumn, and total is reset to the selected
			// column's count or 0.
			if (-1 == this.column) {
				this.column = firstDateColumn();
			}
			Integer listed = columnCounts.get(new Integer(this.column));
			total = (null != listed) ? listed.intValue() : 0;
		}
		linksRow.append(strings[61]);
		return linksRow.toString();
	}

	// First date column with hits, in the order of the date links; -1 when none
	private int firstDateColumn() {
		// The parallel arrays form inclusive ranges, single columns 2, 17, 22 and 131 and then 39
		// to 48, 140 to 149 and 62 to 71, searched in that order. Example: counts {45=1, 140=3}
		// return 45, because the range 39 to 48 comes before 140 to 149.
		int[] firstColumns = {2, 17, 22, 131, 39, 140, 62};
		int[] lastColumns = {2, 17, 22, 131, 48, 149, 71};
		for (int i = 0; i < firstColumns.length; i++) {
			for (int n = firstColumns[i]; n <= lastColumns[i]; n++) {
				// A present key is enough, since the builders start every stored count at 1.
				if (null != columnCounts.get(new Integer(n))) {
					return n;
				}
			}
		}
		return -1;
	}

	/**
	 * Ribbon row for a summary entity: its name with search terms marked links to the summary by
	 * id, followed by the escaped name and its count between two messages. getName must not return
	 * null, as trim is called on it.
	 */
	private String renderPlainRow(SearchHit messageRow) {
		final SummaryEntity item = (SummaryEntity) (Object) messageRow.getEntity();
		String from = item.getName();
		from = from.trim();
		// markTermsPlain escapes the name before marking, so the linked copy is HTML text; the
		// second copy below is escaped on its own.
		final String marked = markTermsPlain(from, messageRow.getTerms());
		final StringBuffer modsRow = new StringBuffer();
		modsRow.append(strings[116]);
		modsRow.append(strings[68]);
		modsRow.append(strings[49]);
		modsRow.append("");
		// handleLink reads this id back with Integer.valueOf to open view 2.
		modsRow.append((item.getId()).toString());
		modsRow.append(strings[115]);
		modsRow.append(marked);
		modsRow.append(strings[70]);
		modsRow.append(escapeHtml(from));
		modsRow.append(" ");
		modsRow.append(Messages.getMessage(strings[71]));
		modsRow.append(" ");
		modsRow.append(Integer.toString(item.getCount()));
		modsRow.append(" ");
		modsRow.append(Messages.getMessage(strings[72]));
		modsRow.append("");
		modsRow.append(strings[6]);
		return modsRow.toString();
	}

	/**
	 * Ribbon detail row for an item hit in column 1: header link, the time and state lines, and a
	 * footer link that opens the item.
	 */
	private String renderRowDetail(SearchHit on) {
		String detail;
		String lastRow;
		final Item item = (Item) (Object) on.getEntity();
		final String begin = strings[116];
		String linkRow = renderRowHeader(on, item);
		linkRow = begin + linkRow;
		detail = renderTimes(item);
		linkRow += detail;
		lastRow = linkRowFooter(item);
		linkRow += lastRow;
		linkRow += strings[6];
		return linkRow;
	}

	/**
	 * Item value 1 is the shown text with terms marked and must be a non-null String; value 10 is
	 * the key that handleLink passes to the model's getItem when the link is followed.
	 */
	private String renderRowHeader(SearchHit on, final Item item) {
		String detail = (String) item.getValue(1);
		detail = detail.trim();
		detail = markTermsPlain(detail, on.getTerms());
		final String res = strings[68] + strings[1] + "" + (String) item.getValue(10)
				+ strings[115] + detail + strings[70];
		return res;
	}

	/**
	 * Footer link keyed by value 10 with the prefix that handleLink routes to view 0 while busy is
	 * raised.
	 */
	private String linkRowFooter(final Item item) {
		final StringBuffer detail = new StringBuffer();
		detail.append(strings[68]);
		detail.append(strings[46]);
		detail.append("");
		detail.append((String) item.getValue(10));
		detail.append(strings[7]);
		detail.append(strings[69]);
		detail.append(strings[70]);
		return detail.toString();
	}

	/**
	 * Writes labelled lines for values 2 and 3 as dates in the display format, value 4 through
	 * toString, and value 6 as text. A null or empty value 6 is replaced by a fallback message,
	 * and the text is escaped because it goes into HTML.
	 */
	private String renderTimes(final Item item) {
		final StringBuffer detail = new StringBuffer();
		String heading = Messages.getMessage(strings[74]);
		detail.append(wrapLabel(heading));
		detail.append(strings[3]);
		final Date clientStart = (Date) item.getValue(2);
		String val = dateFormat.format(clientStart);
		detail.append(val);
		detail.append(strings[45]);
		heading = Messages.getMessage(strings[73]);
		detail.append(wrapLabel(heading));
		detail.append(strings[3]);
		final Date clientEnd = (Date) item.getValue(3);
		val = dateFormat.format(clientEnd);
		detail.append(val);
		detail.append(strings[45]);
		heading = Messages.getMessage(strings[75]);
		detail.append(wrapLabel(heading));
		detail.append(strings[3]);
		detail.append(item.getValue(4).toString());
		detail.append(strings[5]);
		heading = Messages.getMessage(strings[16]);
		detail.append(wrapLabel(heading));
		detail.append(strings[3]);
		String val2 = (String) item.getValue(6);
		if (null == val2 || val2.length() < 1) {
			val2 = Messages.getMessage(strings[76]);
		}
		detail.append(escapeHtml(val2));
		detail.append(strings[77]);
		return detail.toString();
	}

	/**
	 * Ribbon row for an item hit in column 184: the item header, the time lines, then value 184
	 * with search terms marked.
	 */
	private String renderRowLinks(SearchHit on) {
		final Item item = (Item) (Object) on.getEntity();
		String detailRow = renderRowHeader(on, item);
		StringBuffer details = new StringBuffer(detailLines(item));
		details.append(strings[5]);
		String note = Messages.getMessage(strings[4]);
		details.append(wrapLabel(note));
		details.append(strings[3]);
		// Value 184 is cast to String; markTermsPlain escapes it before marking.
		String content = (String) item.getValue(184);
		content = markTermsPlain(content, on.getTerms());
		details.append(content);
		detailRow = detailRow + details;
		return detailRow;
	}

	/**
	 * necessary is true when this row's value 181 equals the previous rendered row's; the header
	 * is then left out so consecutive hits of one item share a single header.
	 */
	private String renderRowWithKey(SearchHit on, boolean necessary) {
		final Item item = (Item) (Object) on.getEntity();
		String detail = null;
		if (!necessary) {
			detail = renderRowHeader(on, item);
		}
		String detailRow = renderCell(on, item);
		if (null != detail) {
			detailRow = detail + detailRow;
		}
		return detailRow;
	}

	/**
	 * The label is the model's name for the hit's column, and the value at that column is cast to
	 * String, escaped and marked.
	 */
	private String renderCell(SearchHit on, final Item item) {
		String detailRow;
		final StringBuffer detail = new StringBuffer();
		final int column = on.getColumns()[0];
		final TaskTableModel model = MainWindow.getFirstTab().getModel();
		final String name = model.getColumnName(column);
		detail.append(wrapLabel(name));
		detail.append(strings[3]);
		String value = (String) item.getValue(column);
		value = markTerms(value, on.getTerms());
		detail.append(value);
		detailRow = detail.toString();
		return detailRow;
	}

	/**
	 * Date-mode ribbon row: item header followed by the related date values chosen by cellValues.
	 */
	private String renderRowSummary(SearchHit on) {
		final Item item = (Item) (Object) on.getEntity();
		String detailRow = null;
		String detail = null;
		detail = renderRowHeader(on, item);
		detailRow = cellValues(on, item);
		detailRow = detail + detailRow;
		return detailRow;
	}

	/**
	 * The hit column picks up to three related values: column 2 shows 2, 3 and state 4; 17 shows
	 * 17, 14 and 13; 22 shows 22, 21 and 20; 131 shows 131 and 130; 39 to 48, 62 to 71 and 140 to
	 * 149 show the column alone. Any other column returns an empty string.
	 */
	private String cellValues(SearchHit on, final Item item) {
		boolean flag = ViewRequest.flag;
		String detail;
		final TaskTableModel model = MainWindow.getFirstTab().getModel();
		String clientHeading = "";
		String serverHeading = "";
		String stateHeading = "";
		String clientVal = "";
		String serverVal = "";
		String stateVal = null;
		// With ViewRequest.flag clear each case breaks after setting its values, so stateVal is
		// non-null whenever the builder below is reached.
		switch (on.getColumns()[0]) {
		case 2:
			clientHeading = model.getColumnName(2);
			serverHeading = model.getColumnName(3);
			stateHeading = model.getColumnName(4);
			clientVal = dateFormat.format(item.getValue(2));
			serverVal = dateFormat.format(item.getValue(3));
			stateVal = ((NameValue) item.getValue(4)).toString();
			if (!flag) {
				break;
			}
		case 17:
			clientHeading = model.getColumnName(17);
			serverHeading = model.getColumnName(14);
			stateHeading = model.getColumnName(13);
			clientVal = dateFormat.format(item.getValue(17));
			serverVal = dateFormat.format(item.getValue(14));
			stateVal = ((NameValue) item.getValue(13)).toString();
			if (!flag) {
				break;
			}
		case 22:
			clientHeading = model.getColumnName(22);
			serverHeading = model.getColumnName(21);
			stateHeading = model.getColumnName(20);
			clientVal = dateFormat.format(item.getValue(22));
			serverVal = dateFormat.format(item.getValue(21));
			stateVal = ((NameValue) item.getValue(20)).toString();
			if (!flag) {
				break;
			}
		case 131:
			clientHeading = model.getColumnName(131);
			serverHeading = model.getColumnName(130);
			stateHeading = "";
			clientVal = dateFormat.format(item.getValue(131));
			serverVal = dateFormat.format(item.getValue(130));
			stateVal = "";
			if (!flag) {
				break;
			}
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
			clientHeading = model.getColumnName(on.getColumns()[0]);
			serverHeading = "";
			stateHeading = "";
			clientVal = dateFormat.format(item.getValue(on.getColumns()[0]));
			serverVal = "";
			stateVal = "";
			if (flag) {
				return "";
			}
			break;
		default:
			return "";
		}
		final StringBuffer inserted = new StringBuffer();
		inserted.append(wrapLabel(clientHeading));
		inserted.append(strings[3]);
		inserted.append(clientVal);
		// append second column of times
		if (!serverVal.equals("")) {
			inserted.append(strings[45]);
			inserted.append(wrapLabel(serverHeading));
			inserted.append(strings[3]);
			inserted.append(serverVal);
		}
		// A part whose value is empty is left out, so column 131 ends after its second date and
		// the single-column cases after the first.
		if (!stateVal.equals("")) {
			inserted.append(strings[45]);
			inserted.append(wrapLabel(stateHeading));
			inserted.append(strings[3]);
			inserted.append(stateVal);
		}
		detail = inserted.toString();
		return detail;
	}

	/**
	 * Table row for a summary entity. renderedCount++ > 0 puts the separator before every row but
	 * the first: the first call sees 0, returns without it and leaves the count at 1.
	 */
	private String renderLinkRow(SearchHit messageRow) {
		final SummaryEntity selectedRow = (SummaryEntity) (Object) messageRow.getEntity();
		String from = selectedRow.getName();
		from = from.trim();
		final String marked = markTerms(from, messageRow.getTerms());
		final StringBuffer entity = new StringBuffer();
		entity.append(wrapLink(marked, strings[49], selectedRow.getId().toString()));
		final StringBuffer spanBody = new StringBuffer();
		spanBody.append(blockStart(4));
		spanBody.append(escapeHtml(from));
		spanBody.append(" ");
		spanBody.append(Messages.getMessage(strings[71]));
		spanBody.append(" ");
		spanBody.append(Integer.toString(selectedRow.getCount()));
		spanBody.append(" ");
		spanBody.append(Messages.getMessage(strings[72]));
		spanBody.append("");
		spanBody.append(strings[0]);
		// The linked name was marked by markTerms, which uses other marker strings than the ribbon
		// rows.
		return (renderedCount++ > 0 ? strings[2] : "") + entity + strings[5] + spanBody;
	}

	/**
	 * Table detail row for a column-1 item: header link, the time and state lines, and the link
	 * that opens the item, joined by line breaks.
	 */
	private String renderDetailRow(SearchHit on) {
		final Item item = (Item) (Object) on.getEntity();
		final String detail = renderCellDetailHeader(on, item);
		final String lines = detailLines(item);
		final String lastRow = linkRowFooterDetail(item);
		return detail + strings[5] + lines + strings[5] + lastRow;
	}

	/**
	 * Item value 1 trimmed and marked as the link label, keyed by value 10. This is where
	 * renderedCount is raised, so a keyed row drawn without a header does not count toward the
	 * separator rule.
	 */
	private String renderCellDetailHeader(SearchHit on, final Item item) {
		String detail = (String) item.getValue(1);
		detail = detail.trim();
		detail = markTerms(detail, on.getTerms());
		final StringBuffer divBody = new StringBuffer();
		divBody.append(blockStart(5));
		divBody.append(wrapLink(detail, strings[1], (String) item
				.getValue(10)));
		divBody.append(strings[0]);
		return (renderedCount++ > 0 ? strings[2] : "") + divBody;
	}

	/**
	 * Link that opens the item through view 0, keyed by value 10 and placed in a block opened by
	 * blockStart(4).
	 */
	private String linkRowFooterDetail(final Item item) {
		final StringBuffer divBody = new StringBuffer();
		divBody.append(blockStart(4));
		String linkUp = wrapLink(strings[69], strings[46],
				(String) item.getValue(10));
		divBody.append(linkUp);
		divBody.append(strings[0]);
		return divBody.toString();
	}

	/**
	 * Same four lines as renderTimes, with the same fallback for an empty value 6, but inside a
	 * block opened by blockStart(4) and closed by its block end.
	 */
	private String detailLines(final Item item) {
		final StringBuffer detail = new StringBuffer();
		detail.append(blockStart(4));
		String val;
		String heading;
		heading = Messages.getMessage(strings[74]);
		detail.append(wrapLabel(heading));
		detail.append(strings[3]);
		final Date clientStart = (Date) item.getValue(2);
		val = dateFormat.format(clientStart);
		detail.append(val);
		detail.append(strings[45]);
		heading = Messages.getMessage(strings[73]);
		detail.append(wrapLabel(heading));
		detail.append(strings[3]);
		final Date clientEnd = (Date) item.getValue(3);
		val = dateFormat.format(clientEnd);
		detail.append(val);
		detail.append(strings[45]);
		heading = Messages.getMessage(strings[75]);
		detail.append(wrapLabel(heading));
		detail.append(strings[3]);
		detail.append(item.getValue(4).toString());
		detail.append(strings[5]);
		heading = Messages.getMessage(strings[16]);
		detail.append(wrapLabel(heading));
		detail.append(strings[3]);
		String val2 = (String) item.getValue(6);
		if (null == val2 || val2.length() < 1) {
			val2 = Messages.getMessage(strings[76]);
		}
		detail.append(escapeHtml(val2));
		detail.append(strings[0]);
		return detail.toString();
	}

	/**
	 * Table row for a column-184 item: header, detail lines and a block with value 184 marked by
	 * markTerms.
	 */
	private String renderWithEntry(SearchHit on) {
		final Item item = (Item) (Object) on.getEntity();
		final String detail = renderCellDetailHeader(on, item);
		final StringBuffer inserted = new StringBuffer(detailLines(item));
		inserted.append(strings[5]);
		inserted.append(blockStart(4));
		String heading = Messages.getMessage(strings[4]);
		inserted.append(wrapLabel(heading));
		inserted.append(strings[3]);
		// Value 184 is cast to String; escaping happens inside markTerms.
		String note = (String) item.getValue(184);
		note = markTerms(note, on.getTerms());
		inserted.append(note);
		inserted.append(strings[0]);
		final String comp = detail + strings[5] + inserted;
		return comp;
	}

	/**
	 * Leaves out the header when necessary is true, i.e. when value 181 matches the previous
	 * rendered row, so one item's hits share a header.
	 */
	private String renderCellKeyed(SearchHit on, boolean necessary) {
		final Item item = (Item) (Object) on.getEntity();
		String detail = null;
		if (!necessary) {
			detail = renderCellDetailHeader(on, item);
		}
		String detailRow = renderCellDetail(on, item);
		if (null != detail) {
			detailRow = detail + detailRow;
		}
		return detailRow;
	}

	/**
	 * Date-mode table row: header, a line break, then the values chosen by cellValuesAlt.
	 */
	private String renderTwoPart(SearchHit on) {
		final Item item = (Item) (Object) on.getEntity();
		String detailRow = null;
		String detail = null;
		detail = renderCellDetailHeader(on, item);
		detailRow = cellValuesAlt(on, item);
		detailRow = detail + strings[5] + detailRow;
		return detailRow;
	}

	/**
	 * Chooses the same related columns and values as cellValues; its caller supplies the
	 * table-layout markup around the result.
	 */
	private String cellValuesAlt(SearchHit on, final Item item) {
		boolean flag = ViewRequest.flag;
		String detail;
		final TaskTableModel model = MainWindow.getFirstTab().getModel();
		String clientHeading = "";
		String serverHeading = "";
		String stateHeading = "";
		String clientVal = "";
		String serverVal = "";
		String stateVal = null;
		switch (on.getColumns()[0]) {
		case 2:
			clientHeading = model.getColumnName(2);
			serverHeading = model.getColumnName(3);
			stateHeading = model.getColumnName(4);
			clientVal = dateFormat.format(item.getValue(2));
			serverVal = dateFormat.format(item.getValue(3));
			stateVal = ((NameValue) item.getValue(4)).toString();
			if (!flag) {
				break;
			}
		case 17:
			clientHeading = model.getColumnName(17);
			serverHeading = model.getColumnName(14);
			stateHeading = model.getColumnName(13);
			clientVal = dateFormat.format(item.getValue(17));
			serverVal = dateFormat.format(item.getValue(14));
			stateVal = ((NameValue) item.getValue(13)).toString();
			if (!flag) {
				break;
			}
		case 22:
			clientHeading = model.getColumnName(22);
			serverHeading = model.getColumnName(21);
			stateHeading = model.getColumnName(20);
			clientVal = dateFormat.format(item.getValue(22));
			serverVal = dateFormat.format(item.getValue(21));
			stateVal = ((NameValue) item.getValue(20)).toString();
			if (!flag) {
				break;
			}
		case 131:
			clientHeading = model.getColumnName(131);
			serverHeading = model.getColumnName(130);
			stateHeading = "";
			clientVal = dateFormat.format(item.getValue(131));
			serverVal = dateFormat.format(item.getValue(130));
			stateVal = "";
			if (!flag) {
				break;
			}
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
			clientHeading = model.getColumnName(on.getColumns()[0]);
			serverHeading = "";
			stateHeading = "";
			clientVal = dateFormat.format(item.getValue(on.getColumns()[0]));
			serverVal = "";
			stateVal = "";
			if (flag) {
				return "";
			}
			break;
		default:
			return "";
		}
		final StringBuffer inserted = new StringBuffer();
		inserted.append(wrapLabel(clientHeading));
		inserted.append(strings[3]);
		inserted.append(clientVal);
		if (!serverVal.equals("")) {
			inserted.append(strings[45]);
			inserted.append(wrapLabel(serverHeading));
			inserted.append(strings[3]);
			inserted.append(serverVal);
		}
		if (!stateVal.equals("")) {
			inserted.append(strings[45]);
			inserted.append(wrapLabel(stateHeading));
			inserted.append(strings[3]);
			inserted.append(stateVal);
		}
		detail = inserted.toString();
		return detail;
	}

	/**
	 * Block with the column's model name and the value at that column, escaped and marked. The
	 * result starts with the line-break string so it can follow a header or stand alone.
	 */
	private String renderCellDetail(SearchHit on, final Item item) {
		final StringBuffer divBody = new StringBuffer();
		divBody.append(blockStart(4));
		final int column = on.getColumns()[0];
		final TaskTableModel model = MainWindow.getFirstTab().getModel();
		final String name = model.getColumnName(column);
		divBody.append(wrapLabel(name));
		divBody.append(strings[3]);
		String value = (String) item.getValue(column);
		value = markTerms(value, on.getTerms());
		divBody.append(value);
		divBody.append(strings[0]);
		final String detailRow = strings[5] + divBody;
		return detailRow;
	}

	/**
	 * Escapes the text, then marks every String term in turn; Date terms are skipped. Terms are
	 * escaped as well, so a term a<b is searched as a&lt;b in the escaped text.
	 */
	private String markTerms(String raw, Vector terms) {
		boolean flag = ViewRequest.flag;
		// When no term is a String, a null raw comes back as null; otherwise markTerm turns it
		// into an empty string.
		raw = escapeHtml(raw);
		for (Iterator t = terms.iterator(); t.hasNext();) {
			Object term = t.next();
			if (term instanceof String) {
				raw = markTerm(raw, escapeHtml((String) term));
			}
			if (flag) {
				break;
			}
		}
		return raw;
	}

	/**
	 * Same steps as markTerms, but matches are wrapped in entries 111 and 112 instead of 113 and
	 * 114.
	 */
	private String markTermsPlain(String raw, Vector terms) {
		boolean flag = ViewRequest.flag;
		raw = escapeHtml(raw);
		for (Iterator t = terms.iterator(); t.hasNext();) {
			Object term = t.next();
			if (term instanceof String) {
				raw = markTermPlain(raw, escapeHtml((String) term));
			}
			if (flag) {
				break;
			}
		}
		return raw;
	}

	/**
	 * Wraps every case-insensitive occurrence of specified that lies in text, not in markup.
	 * Matches are found in a lower-case copy while the markers go into the original-case buffer;
	 * after each insertion the copy is rebuilt from the buffer so the two keep the same indexes.
	 */
	private String markTerm(String raw, String specified) {
		boolean flag = ViewRequest.flag;
		if (raw == null) {
			return "";
		}
		// Lower-case copy used only for searching; the returned text keeps the original case.
		String rawLc = raw.toLowerCase();
		final String specifiedLc = specified.toLowerCase();
		final StringBuffer researched = new StringBuffer(raw);
		int start = 0;
		final String prefix = strings[113];
		final String suffix = strings[114];
		int hit;
		String result;
		while ((hit = rawLc.indexOf(specifiedLc, start)) >= 0) {
			// a match inside a tag or an entity is not text and stays unmarked
			if (insideMarkup(rawLc, hit)) {
				// Skipping one character past the rejected position lets a later occurrence still
				// be found.
				start = hit + 1;
				continue;
			}
			// The suffix goes in first, so hit still points at the match start when the prefix is
			// inserted.
			researched.insert(hit + specified.length(), suffix);
			researched.insert(hit, prefix);
			// The next search starts after the prefix, the match and the suffix. Example: a hit at
			// 10 with prefix length 3, term length 4 and suffix length 4 resumes at 21.
			start = hit + prefix.length() + specified.length() + suffix.length();
			result = researched.toString().toLowerCase();
			if (flag) {
				return result;
			}
			rawLc = result;
			if (flag) {
				break;
			}
		}
		result = researched.toString();
		return result;
	}

	/**
	 * Ribbon counterpart of markTerm, using entries 111 and 112 as the markers; the search and
	 * insertion steps are the same.
	 */
	private String markTermPlain(String raw, String specified) {
		boolean flag = ViewRequest.flag;
		if (raw == null) {
			return "";
		}
		String rawLc = raw.toLowerCase();
		final String specifiedLc = specified.toLowerCase();
		final StringBuffer researched = new StringBuffer(raw);
		int start = 0;
		final String prefix = strings[111];
		final String suffix = strings[112];
		int hit;
		String result;
		while ((hit = rawLc.indexOf(specifiedLc, start)) >= 0) {
			// a match inside a tag or an entity is not text and stays unmarked
			if (insideMarkup(rawLc, hit)) {
				start = hit + 1;
				continue;
			}
			researched.insert(hit + specified.length(), suffix);
			researched.insert(hit, prefix);
			start = hit + prefix.length() + specified.length() + suffix.length();
			result = researched.toString().toLowerCase();
			if (flag) {
				return result;
			}
			rawLc = result;
			if (flag) {
				break;
			}
		}
		result = researched.toString();
		return result;
	}

	// Turns plain text into HTML text; null stays null
	private String escapeHtml(String text) {
		if (null == text) {
			return null;
		}
		// The ampersand is replaced first; doing it later would turn the &lt; made here into
		// &amp;lt;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// True when pos lies inside a tag or an entity of the escaped, marked text
	private boolean insideMarkup(String text, int pos) {
		// Inside a tag when the last '<' before pos comes after the last '>', inside an entity
		// when the last '&' comes after the last ';'. Example: in a&amp;b a match at 2 finds '&'
		// at 1 and no ';', so it is skipped. At pos 0 both lookups give -1 and the result is
		// false.
		return text.lastIndexOf('<', pos - 1) > text.lastIndexOf('>', pos - 1)
				|| text.lastIndexOf('&', pos - 1) > text.lastIndexOf(';', pos - 1);
	}

	private String blockStart(int val) {
		// Opens a block and appends val as text; callers pass 4 or 5.
		return strings[117] + Integer.toString(val) + "";
	}

	/**
	 * Appends entry 119, header, prop, entry 120 in the ribbon layout only, the label from, and
	 * entry 118. handleLink tests the link for the header prefix with startsWith and takes its
	 * argument from the rest, so header chooses the action and prop is its argument.
	 */
	private String wrapLink(String from, String header, String prop) {
		final StringBuffer entity = new StringBuffer();
		entity.append(strings[119]);
		entity.append("");
		entity.append(header);
		entity.append("");
		entity.append(prop);
		entity.append("");
		if (MainWindow.isRibbon()) {
			entity.append(strings[120]);
		}
		entity.append("");
		entity.append(from);
		entity.append(strings[118]);
		return entity.toString();
	}

	private String wrapLabel(String from) {
		// Surrounds the label with entry 79 before it and entry 78 after it.
		final StringBuffer entity = new StringBuffer(from);
		entity.insert(0, strings[79]);
		entity.append(strings[78]);
		return entity.toString();
	}

	/**
	 * Returns the field itself, so a caller that changes the vector changes what the next refresh
	 * or page link renders.
	 */
	public Vector<SearchHit> getRecords() {
		return records;
	}

	/**
	 * This listens to hyperlinkEvents.
	 */
	@Override
	public void hyperlinkUpdate(HyperlinkEvent event) {
		// Only activation is handled; entering or leaving a link does nothing.
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			// figure current link position
			final Element element = event.getSourceElement();
			// Focus moves to the activated link, so arrow keys continue from it.
			navigator.focus(this, element.getStartOffset());
			handleLink(event.getDescription());
		}
	}

	/**
	 * Chooses the action by the link's prefix: summary, item, category, recent search, page or
	 * open-item. With ViewRequest.flag clear each branch returns after it runs, so only the first
	 * matching prefix acts.
	 */
	private void handleLink(String link) {
		boolean flag = ViewRequest.flag;
		int field = link.indexOf("") + 1;
		String propertyUpdate = link
				.substring(field, link.length());
		if (field <= 0) {
			return;
		}
		if (link.startsWith(strings[49])) {
			Vector search = new Vector(1);
			// Summary links carry a numeric id; a non-numeric argument raises
			// NumberFormatException.
			search.add(Integer.valueOf(propertyUpdate));
			MainWindow.switchView(2, search);
			if (!flag) {
				return;
			}
		}
		// Item link: the item looked up by its value-10 key is selected before view 5 opens with
		// the selection's state.
		if (link.startsWith(strings[1])) {
			Item entity = MainWindow.getFirstTab().getModel().getItem(propertyUpdate);
			selection.select(entity);
			MainWindow.switchView(5, new SelectionEvent(selection,
					selection.getState()));
			if (!flag) {
				return;
			}
		}
		if (link.startsWith(strings[13])) {
			int selected = Integer.parseInt(propertyUpdate);
			int newMode = 0;
			// Maps the category to a mode: 6, 1 and 184 give modes 0, 1 and 2 with column -1; 150
			// to 179 give mode 3 keeping the column; the date columns give mode 4. Example: column
			// 160 sends ViewRequest(records, 3, 160); an unknown column keeps mode 0.
			switch (selected) {
			case 6:
				selected = -1;
				newMode = 0;
				if (!flag) {
					break;
				}
			case 1:
				selected = -1;
				newMode = 1;
				if (!flag) {
					break;
				}
			case 184:
				selected = -1;
				newMode = 2;
				if (!flag) {
					break;
				}
			case 150: case 151: case 152: case 153: case 154:
			case 155: case 156: case 157: case 158: case 159:
			case 160: case 161: case 162: case 163: case 164:
			case 165: case 166: case 167: case 168: case 169:
			case 170: case 171: case 172: case 173: case 174:
			case 175: case 176: case 177: case 178: case 179:
				newMode = 3;
				if (!flag) {
					break;
				}
			case 2: case 3: case 14: case 17: case 21: case 22:
			case 39: case 40: case 41: case 42: case 43:
			case 44: case 45: case 46: case 47: case 48:
			case 62: case 63: case 64: case 65: case 66:
			case 67: case 68: case 69: case 70: case 71:
			case 130: case 131:
			case 140: case 141: case 142: case 143: case 144:
			case 145: case 146: case 147: case 148: case 149:
				newMode = 4;
				break;
			default:
				break;
			}
			MainWindow.switchView(7, new ViewRequest(records, newMode, selected));
			if (!flag) {
				return;
			}
		}
		// Recent-search link: re-runs the search on the stored text with the search date-format
		// preference; a non-empty result opens view 7 on page 1 in mode 0 with no column, and an
		// empty one is logged as an error.
		if (link.startsWith(strings[44])) {
			final String dateFormatPref = SettingsStore2.getSearchDateFormat().getValue();
			final Vector same = MainWindow.getSelection().search(
					propertyUpdate, 0, DateFormats2.parseOrder(dateFormatPref), MainWindow.getDocument());
			if (same.size() != 0) {
				MainWindow.switchView(7, new ViewRequest(same, 0, -1,
						1));
				if (flag) {
					Logger2.error(strings[48]);
				}
			} else {
				Logger2.error(strings[48]);
			}
			if (!flag) {
				return;
			}
		}
		// Page link: records, mode and column stay as they are, and the page comes from the link
		// argument.
		if (link.startsWith(strings[47])) {
			// update page with link reference to new pane
			MainWindow.switchView(7, new ViewRequest(records, mode, column,
					Integer.parseInt(propertyUpdate)));
			if (!flag) {
				return;
			}
		}
		if (link.startsWith(strings[46])) {
			final Item entity = MainWindow.getFirstTab().getModel().getItem(propertyUpdate);
			// busy stays raised while switchView(0) runs, so code called during the switch can
			// test isBusy.
			busy = true;
			MainWindow.switchView(0, entity);
			busy = false;
		}
	}

	/**
	 * Sets the flag that is raised while a linked item is being opened.
	 */
	public static void setBusy(boolean busyVal) {
		// Sets the shared flag for every pane, since the field is static.
		ResultPane.busy = busyVal;
	}

	/**
	 * Reports whether a linked item is being opened.
	 */
	public static boolean isBusy() {
		// Reports the shared flag that handleLink raises around opening an item.
		return busy;
	}

	/**
	 * Navigation reacts on key press; the release and typed handlers below do nothing.
	 */
	@Override
	public void keyPressed(KeyEvent event) {
		handleKey(event);
	}

	@Override
	public void keyReleased(KeyEvent event) {
	}

	@Override
	public void keyTyped(KeyEvent event) {
	}

	/**
	 * Enter follows the focused link; Left and Up move focus back; Right and Down move it forward.
	 * Any other key is ignored.
	 */
	private void handleKey(KeyEvent event) {
		boolean flag = ViewRequest.flag;
		int code = event.getKeyCode();
		switch (code) {
		case KeyEvent.VK_ENTER:
			// The navigator's current index picks the LinkEntry whose href is dispatched as if it
			// had been clicked.
			handleLink(((LinkEntry) navigator.getLinks().elementAt(
					navigator.getIndex())).getHref());
			return;
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_UP:
			navigator.previous(this);
			if (flag) {
				break;
			}
			return;
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_DOWN:
			break;
		default:
			return;
		}
		// With ViewRequest.flag clear, Right and Down stop after moving focus forward; the
		// dispatch below runs only when the flag is set.
		navigator.next(this);
		if (!flag) {
			return;
		}
		handleLink(((LinkEntry) navigator.getLinks().elementAt(
				navigator.getIndex())).getHref());
	}

}
