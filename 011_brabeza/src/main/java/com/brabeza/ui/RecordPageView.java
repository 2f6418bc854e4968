/*
 * Turns a vector of search result rows into an HTML page inside a non-editable Swing editor pane,
 * and turns clicks and arrow or Enter keys on its links into switches to other views. In ribbon
 * mode the page is built by buildRecordPage, otherwise by buildListPage. Both builders first count
 * rows per column through a summary builder, which may move viewMode, keyColumn and totalRows.
 * They then render at most ten matching rows for the current page, add a pager and load the markup
 * with setText. After each load the LinkNavigator in history is rebuilt or refreshed, and
 * hyperlinkUpdate and handleKey both hand link descriptions to handleLink, which dispatches on the
 * description prefix to MainFrame.switchView.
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

import com.brabeza.Record;
import com.brabeza.ResultRow;
import com.brabeza.steelj.Searchable;
import com.brabeza.TextEntry;

/**
 * Page view builder.
 * 
 * Displays a record list or record details in HTML format.
 * In ribbon mode the page is built as a record detail view,
 * otherwise as a list of records.
 */
public class RecordPageView extends JEditorPane implements HyperlinkListener, KeyListener {

	// list of records to view
	private Vector<ResultRow> rows = null;

	/**
	 * Built in setupView from the preferences pattern; formats the date terms of the page title
	 * and every date cell of the rendered rows.
	 */
	private SimpleDateFormat dateFormat = null;

	// group key of the previously shown record
	private Integer lastGroupKey = null;

	// record detail state
	private ResultModel pageState = null;

	// view mode of currently loaded record list
	private int viewMode = -1;

	// The column to link to a form
	private int keyColumn = -1;

	/**
	 * Set once in setupView from the first row's terms: strings joined by single spaces, dates
	 * formatted, the result trimmed; loadData leaves it unchanged.
	 */
	private String title = null;

	// count rows in linked view
	private int rowCounter = 0;

	// initial page number
	private int pageNumber = 1; // first page

	// total rows to be grouped for paging
	private int totalRows = 0;

	// column -> count
	HashMap<Integer, Integer> valueCounts = null;

	/**
	 * Navigator over the anchors of the loaded document; rebuildLinks replaces it, and
	 * hyperlinkUpdate and handleKey move its selection.
	 */
	private LinkNavigator history;

	// flag to indicate this view initiated the record detail change
	private static boolean navigating = false;

	/**
	 * Table of 122 markup and message-key fragments filled once by the static block; every index
	 * used in this class must stay within 0 to 121.
	 */
	private static final String[] STRINGS;

	// column indexes
	private static final int CATEGORY	= 1;
	/**
	 * Record column whose value is printed with toString in the detail rows; it is also the third
	 * column shown next to CREATED in the column detail blocks.
	 */
	private static final int TYPE		= 4;
	/**
	 * Rows whose first column is this one drive view mode 0; in detail rows its value is escaped
	 * and replaced by a localized text when null or empty.
	 */
	private static final int CONTACT	= 6;

	/**
	 * SUMMARY and CATEGORY both hold 1, so the column counted for view mode 1 is the same one read
	 * as a record's summary text.
	 */
	private static final int SUMMARY	= 1;
	/**
	 * Record value used as the id in record and status links; handleLink passes it back to
	 * findRecord.
	 */
	private static final int TUID		= 10;
	/**
	 * Rows whose first column is this one drive view mode 2, and its value is shown term-marked or
	 * highlighted in the note rows.
	 */
	private static final int NOTE		= 184;

	/**
	 * Date shown first in detail rows, and the first column checked when the summary runs in view
	 * mode 4.
	 */
	private static final int CREATED	= 2;
	/**
	 * Date shown after CREATED in the detail rows and in the column detail block for CREATED.
	 */
	private static final int MODIFIED	= 3;

	static {
		// Each of the 122 slots is filled through decode at class load, and STRINGS is assigned
		// once after the loop.
		String[] decoded = new String[122];
		for (int index = 0; index < decoded.length; index++) {
			decoded[index] = decode("");
		}
		STRINGS = decoded;
	}

	/**
	 * XORs every character with a repeating five value key.
	 */
	private static String decode(String encoded) {
		// Because XOR with the same key twice restores a character, applying this method to its
		// own output gives back its input.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key is chosen by the character position modulo 5, so positions 0, 5 and 10 share
			// one key, and position 7 uses the case 2 key.
			switch (index % 5) {
				case 0:
					key = 110;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 10;
					break;
				case 3:
					key = 78;
					break;
				default:
					key = 38;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}

	/**
	 * Constructor
	 * 
	 * @param request The view data and request metadata. 
	 * @throws IllegalArgumentException The request param must not be null;
	 */
	protected RecordPageView(ViewRequest request) throws IllegalArgumentException {
		// Fields are copied from the request before setupView runs, because setupView reads rows
		// and viewMode and ends by building the page.
		super();

		// A null request stops construction with an IllegalArgumentException, whose message comes
		// from the string table.
		if (null != request) {
			rows = request.getRows();
			viewMode = request.getViewMode();
			keyColumn = request.getKeyColumn();
			pageNumber = request.getPageNumber();

			// setupView calls rows.get(0), so the request must carry at least one row; an empty
			// vector makes Vector.get throw.
			setupView();
			
		} else {
			throw new IllegalArgumentException(STRINGS[113]);
		}
	}

	/**
	 * Configures view settings and builds page from data model.
	 */
	private void setupView() {
		// The HTML kit must be installed before any setText, so the built markup is parsed as HTML
		// and not shown as plain text.
		setEditorKit(new HTMLEditorKit());
		// Swing editor panes fire hyperlink events only while not editable, so this keeps link
		// clicks reaching hyperlinkUpdate.
		setEditable(false);
		// Focus lets the pane receive the arrow and Enter keys that handleKey turns into link
		// navigation.
		setFocusable(true);
		addKeyListener(this);

		// Installs a custom highlighter built with blue; how it paints depends on
		// HighlightPainter.
		setHighlighter(new HighlightPainter(Color.blue));

		// default format
		String datePattern = Preferences.getDateFormat().getValue();

		// One formatter per view, built from the pattern the user set in the preferences.
		this.dateFormat = new SimpleDateFormat(datePattern);

		// for pager
		pageState = new ResultModel(null);

		// The summary builder called later fills totalRows from the per-column counts; the reset
		// keeps a count from an earlier build from surviving.
		totalRows = 0;

		// use first row to build the page title
		ResultRow first = rows.get(0);
		// The first row's terms make the page title: each String is appended with a trailing
		// space, and any other term is cast to Date and formatted.
		Vector v = first.getTerms();
		StringBuffer pageTitle = new StringBuffer();
		for (Iterator iter = v.iterator(); iter.hasNext();) {
			Object obj = iter.next();

			if (obj instanceof String) {
				pageTitle.append( (String) obj);
				pageTitle.append(" ");

			} else {

				// A term that is neither a String nor a Date fails here with a ClassCastException.
				pageTitle.append(dateFormat.format((Date) obj));
				// A date term forces view mode 4 whatever mode the request asked for; for example,
				// terms "tax" and a date give the title "tax " plus the formatted date, in mode 4.
				viewMode = 4;
			}

		}
		// Trimming drops the trailing space left after the last string term.
		title = pageTitle.toString().trim();

		// The listener is added here, so link events reach hyperlinkUpdate for every page this
		// view builds.
		addHyperlinkListener(this);

		// The same ribbon-mode test chooses the builder in loadData, so one view keeps the same
		// page kind across reloads.
		if (MainFrame.isRibbonMode()) {
			buildRecordPage(viewMode);
		} else {
			buildListPage(viewMode);
		}
	}

	/**
	 * Loads the view page with data from the ViewRequest.
	 * 
	 * @param request The record view request.
	 * @return True if successful.
	 */
	public boolean loadData(ViewRequest request) {
		// Reuses this view for a new request; the title and date format built in setupView are
		// kept, and a date term in the new rows does not force mode 4.
		this.pageNumber = request.getPageNumber();
		this.keyColumn = request.getKeyColumn();
		this.rows = request.getRows();
		// Cleared before the rebuild, because in modes 0 to 3 the summary sets totalRows only when
		// the chosen column has rows.
		this.totalRows = 0;

		// Returns the builder's result, which is true on every path of either builder.
		if (MainFrame.isRibbonMode()) {
			return buildRecordPage(request.getViewMode());
		}
		return buildListPage(request.getViewMode());
	}

	/**
	 * Build record detail view.
	 * 
	 * The complete HTML is built at once, including the header. The rows
	 * shown depend on the view mode.
	 * 
	 * @param viewMode
	 * @return True.
	 */
	private boolean buildRecordPage(int viewMode) {
		// Restarted at zero for each build; formatNameCell and formatEntryList use it to decide
		// whether a row separator comes first.
		rowCounter = 0;
		this.viewMode = viewMode;

		StringBuffer view = new StringBuffer();

		// Separator markup goes before every rendered row except the first one of this build.
		boolean first = true;

		int rowsProcessed = 0;
		// Rows are paged in steps of ten among the rows that match the mode: page 3 gives skipped
		// 20, so matching rows 21 to 30 are rendered and the others are only counted.
		int skipped = (pageNumber - 1) * 10;

		view.append(htmlHead());
		view.append(STRINGS[52]);
		view.append(STRINGS[101]);

		// Page title
		view.append(Messages.localize(STRINGS[75]));
		view.append(STRINGS[107]);
		// The header shows rows.size(), the count of all rows, while the pager shows totalRows for
		// the current mode only.
		view.append(rows.size() + "\n");

	 	view.append(STRINGS[47]); 
		view.append(STRINGS[97]);
		

		// Navigation and summary box
		view.append(Messages.localize(STRINGS[90]) + " ");
		view.append(STRINGS[109] + title + STRINGS[96]);
		view.append(STRINGS[98]);

		// Must run before the row loop, because it can change this.viewMode, keyColumn and
		// totalRows, which the loop and the pager read.
		view.append(buildColumnSummary());

		// The links box lists the license links; each link whose text is non-null and non-empty
		// becomes an anchor carrying the remote-view prefix.
		StringBuffer linksBuffer = new StringBuffer(
			STRINGS[84]);
		linksBuffer.append(STRINGS[108]);
		linksBuffer.append(STRINGS[21]);
		linksBuffer.append(STRINGS[105]);
		linksBuffer.append(STRINGS[102]);

		// get links from the license
		LinkedList links = MainFrame.getLicense().getLinks();
		// A null list from the license leaves the links box with no entries.
		if (null != links) {
			String link = null;
			for (Iterator iter = links.iterator(); iter.hasNext();) {
				link = (String) iter.next();
				// The label is cut to at most 15 characters, so a 40-character link shows its
				// first 15 while the anchor keeps the full link.
				if (null != link && link.length() > 0) {
					linksBuffer.append(STRINGS[106]);
					linksBuffer.append(STRINGS[57]);
					linksBuffer.append("");
					linksBuffer.append(link);
					linksBuffer.append(STRINGS[9]);
					linksBuffer.append(link.substring(0, Math.min(
						15, link.length())));
					linksBuffer.append(STRINGS[103]);
				}
			}
		}
		linksBuffer.append(STRINGS[104]);
		view.append(linksBuffer);
		
		// Divider
		view.append(STRINGS[100]);
		
		view.append(STRINGS[94]);

		// Table of matching entries, dates, contacts, etc.
		Iterator iter = rows.iterator();
		Searchable cell = null;
		Integer key = null;

		// Every row is visited, so rowsProcessed counts all matching rows, including those after
		// the current page.
		while (iter.hasNext()) {
			ResultRow rw = (ResultRow) iter.next();
			cell = rw.getCell();

			// the summary may have changed the view mode
			switch (this.viewMode) {

				// Mode 0 renders TextEntry cells; every other cell type is passed over without
				// counting.
				case 0:
					// entry list
					if (cell instanceof TextEntry) {

						// Pre-increment counts the row before testing it, so on page 1 rows 1 to
						// 10 pass (skipped 0).
						if (++rowsProcessed > skipped
							&& rowsProcessed <= skipped
							+ 10) {

							if (!first) {
								view.append(STRINGS[110]);
							} else {
								first = false;
							}

							view.append(formatEntry( rw));
						}
					}
					break;

				case 1:
					// Mode 1 takes Record cells whose first column is CATEGORY, and each row is
					// shown with a header, detail and status block.
					if ( (cell instanceof Record && rw.getColumns()[0] == CATEGORY)) {
						if (++rowsProcessed > skipped
							&& rowsProcessed <= skipped
							+ 10) {

							if (!first) {
								// End the row before beginning the next
								view.append(STRINGS[110]);
							} else {
								first = false;
							}

							view.append(formatField( rw));
						}
					}
					break;

				case 2:
					// Mode 2 takes Record cells whose first column is NOTE, each shown with its
					// details and the note text.
					if ( (cell instanceof Record && rw.getColumns()[0] == NOTE)) {
						if (++rowsProcessed > skipped
							&& rowsProcessed <= skipped
							+ 10) {

							if (!first) {
								// End the row before beginning the next
								view.append(STRINGS[110]);
							} else {
								first = false;
							}

							view.append(formatPhotoRow( rw));
						}
					}
					break;

				case 3:
					// build table of selected columns from each record
					if (cell instanceof Record && rw.getColumns()[0] == keyColumn) {
						// The group key is value 181 of the record, cast to Integer; it is read
						// for every matching row, even rows outside the page.
						key = (Integer) ( (Record) cell).getValue(181);
						// lastGroupKey moves only for rendered rows, so the record header is shown
						// once for consecutive rendered rows of one group.
						if (++rowsProcessed > skipped
							&& rowsProcessed <= skipped
							+ 10) {

							if (!first) {
								view.append(STRINGS[110]);
							} else {
								first = false;
							}

							// skip the header when the group key repeats
							view.append(formatRowWithHeader( rw
								, Objects.equals(lastGroupKey, key)));

							// save this key to compare next
							lastGroupKey = key;
						}
					}
					break;

				case 4:
					// build table of selected columns from each record
					if (cell instanceof Record && rw.getColumns()[0] == keyColumn) {
						// Mode 4 takes rows on keyColumn and renders the header plus the date
						// details of that column.
						if (++rowsProcessed > skipped
							&& rowsProcessed <= skipped
							+ 10) {

							if (!first) {
								view.append(STRINGS[110]);
							} else {
								first = false;
							}

							view.append(formatLinkedRow( rw));

						}
					}
					break;

				// Any other mode value renders no rows, leaving only the header, summary, links
				// and pager.
				default:
					break;
			}
		}

		// Closes the row area before the pager is added.
		view.append(STRINGS[99]);

		// The pager uses totalRows and pageNumber as the summary left them.
		view.append(buildPager());

		view.append(STRINGS[95]);

		// setText replaces the whole document; moving the caret to 0 scrolls back to the top of
		// the new page.
		setText(view.toString());
		setCaretPosition(0);
		setVisible(true);
		// Reset after each build, so in the next build the first row shows its header unless its
		// group key is -1.
		lastGroupKey = -1;

		// build list of links for back-forward navigation
		if (!getText().equals(view.toString())) {
			// getText serializes the current document through the editor kit; when that differs
			// from the built string the anchors are collected anew, otherwise the existing
			// navigator is refreshed.
			rebuildLinks();
			return true;
		}
		// Keeps the existing link list and lets the navigator update its state for this view.
		history.refresh(this);

		return true;
	}

	/**
	 * List-page counterpart of buildRecordPage: buildListSummary runs before the row loop, because
	 * it can move viewMode, keyColumn and totalRows. Rows become table rows with a linked name
	 * cell, and separators come from rowCounter rather than a first flag.
	 */
	private boolean buildListPage(int viewMode2) {
		rowCounter = 0;
		this.viewMode = viewMode2;

		StringBuffer view = new StringBuffer();

		int rowsProcessed = 0;
		// Same ten-row paging as the record page: page 2 gives skipped 10 and renders matching
		// rows 11 to 20.
		int skipped = (pageNumber - 1) * 10;

		// open and start list
		view.append(htmlStart());

		// construct list, requires viewMode to be set
		view.append(buildListSummary());

		view.append(STRINGS[88]);

		view.append(STRINGS[83]);

		// The navigation line puts the localized label before the title built in setupView.
		view.append(Messages.localize(STRINGS[90]))
			.append(" ")
			.append(STRINGS[81])
			.append(title)
			.append(STRINGS[92])
			.append(STRINGS[84]);

		// Every row is visited, so the matching count also covers rows after the current page.
		Iterator iter = rows.iterator();
		Searchable cell = null;
		Integer key = null;

		while (iter.hasNext()) {
			ResultRow rw = (ResultRow) iter.next();
			cell = rw.getCell();

			// No local variable named viewMode exists here, so the switch reads the field, after
			// the summary may have changed it.
			switch (viewMode) {
				case 0:
					// entry list
					if ( (cell instanceof TextEntry)) {

						// Mode 0 renders TextEntry cells as linked entry rows; the pre-increment
						// counts a row before the page test.
						if (++rowsProcessed > skipped
							&& rowsProcessed <= skipped
							+ 10) {
							view.append(formatEntryList( (rw)));
						}
					
					}
					break;

				case 1:
					if ( (cell instanceof Record && rw.getColumns()[0] == CATEGORY)) {

						if (++rowsProcessed > skipped
							&& rowsProcessed <= skipped
							+ 10) {

							view.append(formatFieldRow( rw));
						}
					}
					break;

				case 2:
					if ( (cell instanceof Record && rw.getColumns()[0] == NOTE)) {

						if (++rowsProcessed > skipped
							&& rowsProcessed <= skipped
							+ 10) {
							view.append(formatPhotoRowLinked( rw));
						}
					}
					break;

				case 3:
					// Mode 3 groups rows on keyColumn by value 181; the key is read even when the
					// row is outside the page.
					if ( (cell instanceof Record && rw.getColumns()[0] == keyColumn)) {
						key = (Integer)
							( (Record) cell).getValue(181);

						// With pageNumber 1, matching rows 1 to 10 reach the formatter and the
						// rest are only counted.
						if (++rowsProcessed > skipped
							&& rowsProcessed <= skipped
							+ 10) {

							// show col name , and row all col data
							view.append(formatColumnRow( (rw)
								, Objects.equals(lastGroupKey, key)));

							// Updated only for rendered rows, so formatColumnRow omits the name
							// cell for a row whose group key repeats the previous rendered row.
							lastGroupKey = key;
						}
					}
					break;

				case 4:
					// build table of selected columns from each record
					if ( (cell instanceof Record && rw.getColumns()[0] == keyColumn)) {

						// Mode 4 renders a name cell plus the date detail block for rows on
						// keyColumn.
						if (++rowsProcessed > skipped
							&& rowsProcessed <= skipped
							+ 10) {

							// show name and row all col data
							view.append(formatCombinedRow( ((rw))));

						}
					}
					break;

				default:
					break;
			}
		}

		// The list pager comes after the rows and reads the totalRows set by the summary.
		view.append(buildListPager());

		view.append(STRINGS[86]);

		view.append(STRINGS[88]);

		// Each non-empty license link becomes an anchor built by buildLink with the remote-view
		// prefix and the full link as id, showing at most its first 15 characters.
		StringBuffer linksBuffer = new StringBuffer(
			STRINGS[91]);
		// get links from the license
		LinkedList links = MainFrame.getLicense().getLinks();
		if (null != links) {
			String link = null;
			for (Iterator iter2 = links.iterator(); iter2.hasNext();) {
				link = (String) iter2.next();
				if (null != link && link.length() > 0) {
					linksBuffer.append(STRINGS[89]);
					// The label is cut with Math.min, so links shorter than 15 characters are
					// shown whole.
					linksBuffer.append(buildLink( link.substring(0
						, Math.min(15, link.length())), STRINGS[57]
						, link ));
					linksBuffer.append("\n");
				}
			}
		}
		linksBuffer.append(STRINGS[93]);
		linksBuffer.append(STRINGS[86]);
		view.append(linksBuffer);
		view.append(STRINGS[85]);
		view.append(STRINGS[82]);
		view.append(STRINGS[87]);
		view.append(STRINGS[80]);

		setText(view.toString());
		setCaretPosition(0);
		setVisible(true);
		// Reset so the next build compares its first group key against -1.
		lastGroupKey = -1;

		if (!getText().equals(view.toString())) {
			// build list of links for back-forward navigation
			rebuildLinks();
			return true;
		}

		// The existing navigator is kept and refreshed when the serialized document equals the
		// built string.
		history.refresh(this);

		return true;
	}

	/**
	 * Collects the anchors of the current HTML document, in the order LinkCollector returns them,
	 * as the navigation list.
	 */
	private void rebuildLinks() {
		Vector links = LinkCollector.collectLinks((HTMLDocument) getDocument());
		history = new LinkNavigator(links);
		// With no anchors nothing is selected, and the new navigator starts with an empty list.
		if (links.size() > 0) {
			history.select(this, 0);
		}
	}

	/**
	 * Build the paging links and summary row at the end of each page.
	 * 
	 * @return The HTML for the pager table.
	 */
	private String buildPager() {

		// Ceiling of totalRows over ten by integer division: 25 rows give 24/10+1 = 3 pages, 30
		// rows give 3, and 0 rows give 1, because -1/10 truncates to 0.
		int pages = (totalRows - 1) / 10 + 1;

		// Link Table
		StringBuffer linkTable = new StringBuffer();

		linkTable.append(STRINGS[55]);
		linkTable.append(STRINGS[52]);
		linkTable.append(STRINGS[39]);
		linkTable.append(STRINGS[46]);
		linkTable.append(STRINGS[48]);
		linkTable.append(STRINGS[54]);
		linkTable.append(STRINGS[52]);
		linkTable.append(STRINGS[38]);
	
		// First link
		String fLink = Messages.localize(STRINGS[32]);
		// On page 1 the label stays plain text in a cell marked with the inactive fragment; on
		// later pages it becomes a page link to page 1.
		if (pageNumber > 1) {
			linkTable.append(STRINGS[49]);
			// Page links use prefix STRINGS[31], which handleLink reads as a page request with the
			// id as page number.
			fLink = buildLink(fLink, STRINGS[31], String.valueOf(1));
		} else {
			linkTable.append(STRINGS[44]);
		}
		linkTable.append(fLink);

		linkTable.append(STRINGS[47]);
		linkTable.append(STRINGS[38]);
		linkTable.append(STRINGS[42]);
		linkTable.append(STRINGS[51]);
		linkTable.append(STRINGS[53]);
		linkTable.append(STRINGS[47]);
		linkTable.append(STRINGS[41]);

		// Previous
		linkTable.append(STRINGS[56]);
		linkTable.append(STRINGS[48]);
		linkTable.append(STRINGS[54]);
		linkTable.append(STRINGS[52]);
		linkTable.append(STRINGS[38]);
		linkTable.append(STRINGS[49]);

		// The previous label carries a leading fragment before the localized text, while the list
		// pager uses the localized text alone.
		String prevLink = STRINGS[40]+Messages.localize(STRINGS[35]);
		if (pageNumber > 1) {
			linkTable.append(STRINGS[49]);
			// Targets the page before the current one; this branch runs only when pageNumber is
			// above 1, so the target is at least 1.
			prevLink = buildLink(prevLink, STRINGS[31],
				String.valueOf(pageNumber - 1));
		} else {
			linkTable.append(STRINGS[44]);
		}
		linkTable.append(prevLink);
		
		linkTable.append(STRINGS[47]);
		linkTable.append(STRINGS[38]);
		linkTable.append(STRINGS[42]);
		linkTable.append(STRINGS[51]);
		linkTable.append(STRINGS[53]);
		linkTable.append(STRINGS[47]);
		linkTable.append(STRINGS[41]);

		// Current page
		linkTable.append(STRINGS[50]);
		linkTable.append(Messages.localize(STRINGS[36]));
		linkTable.append(STRINGS[45]);
		// The range is (pageNumber-1)*10+1 to min(pageNumber*10, totalRows): page 3 of 25 rows
		// shows 21 to 25 of 25, and 0 rows on page 1 shows 1 to 0 of 0.
		linkTable.append(String.valueOf(((pageNumber - 1) * 10 + 1)));
		linkTable.append(STRINGS[45]);
		linkTable.append(Messages.localize(STRINGS[34]));
		linkTable.append(STRINGS[45]);
		linkTable.append(String.valueOf(Math.min(pageNumber * 10
			, totalRows)));
		linkTable.append(STRINGS[45]);
		linkTable.append(Messages.localize(STRINGS[33]));
		linkTable.append(STRINGS[45]);
		linkTable.append(String.valueOf(totalRows));
		linkTable.append(STRINGS[45]);

		linkTable.append(STRINGS[45]);
		
		linkTable.append(STRINGS[41]);
		
		// Next
		linkTable.append(STRINGS[56]);
		linkTable.append(STRINGS[48]);
		linkTable.append(STRINGS[54]);
		linkTable.append(STRINGS[52]);
		linkTable.append(STRINGS[38]);
		linkTable.append(STRINGS[49]);

		String nextLink = Messages.localize(STRINGS[28]) + STRINGS[43];
		// Next and last become links only while pageNumber is below pages; on the last page, and
		// beyond it, they stay plain labels.
		if (pageNumber < pages) {
			linkTable.append(STRINGS[49]);
			nextLink = buildLink(nextLink, STRINGS[31], String.valueOf(pageNumber + 1));
		} else {
			linkTable.append(STRINGS[44]);
		}
		linkTable.append(nextLink);
		
		linkTable.append(STRINGS[47]);
		linkTable.append(STRINGS[38]);
		linkTable.append(STRINGS[42]);
		linkTable.append(STRINGS[51]);
		linkTable.append(STRINGS[53]);
		linkTable.append(STRINGS[47]);
		linkTable.append(STRINGS[41]);
		
		// Last link
		linkTable.append(STRINGS[56]);
		linkTable.append(STRINGS[48]);
		linkTable.append(STRINGS[54]);
		linkTable.append(STRINGS[52]);
		linkTable.append(STRINGS[38]);

		String lLink = Messages.localize(STRINGS[29]);
		// The last link targets page number pages, for example 3 when there are 25 rows.
		if (pageNumber < pages) {
			lLink = buildLink(lLink, STRINGS[31],
				String.valueOf(pages));
			linkTable.append(STRINGS[49]);
		} else {
			linkTable.append(STRINGS[44]);
		}
		linkTable.append(lLink);

		linkTable.append(STRINGS[47]);
		linkTable.append(STRINGS[38]);
		linkTable.append(STRINGS[42]);
		linkTable.append(STRINGS[51]);
		linkTable.append(STRINGS[53]);
		linkTable.append(STRINGS[47]);
		linkTable.append(STRINGS[39]);
		linkTable.append(STRINGS[42]);
		linkTable.append(STRINGS[51]);

		return linkTable.toString();
	}
	
	/**
	 * Build the paging links and summary row at the end of each list page.
	 * 
	 * @return The HTML for the pager.
	 */
	private String buildListPager() {

		// Same page count as buildPager: 11 rows give 10/10+1 = 2 pages.
		int pages = (totalRows - 1) / 10 + 1;

		// Link Table
		StringBuffer linkTable = new StringBuffer();

		// The list pager shows the range text first and then the four navigation labels, separated
		// by fixed fragments.
		linkTable.append(STRINGS[30]);

		linkTable.append(Messages.localize(STRINGS[36]));
		linkTable.append(" ");
		// First row number of the page: page 2 shows 11, and the end value min(20, totalRows)
		// follows.
		linkTable.append(String.valueOf(((pageNumber - 1) * 10 + 1)));
		linkTable.append(" ");
		linkTable.append(Messages.localize(STRINGS[34]));
		linkTable.append(" ");
		linkTable.append(String.valueOf(Math.min(pageNumber * 10
			, totalRows)));
		linkTable.append(" ");
		linkTable.append(Messages.localize(STRINGS[33]));
		linkTable.append(" ");
		linkTable.append(String.valueOf(totalRows));
		linkTable.append(STRINGS[7]);


		// Inactive labels stay plain localized text here, with none of the inactive cell markup
		// used by buildPager.
		String fLink = Messages.localize(STRINGS[32]);
		if (pageNumber > 1) {
			fLink = buildLink(fLink, STRINGS[31], String.valueOf(1));
		}
		linkTable.append(fLink);

		linkTable.append(STRINGS[14]);


		String prevLink = Messages.localize(STRINGS[35]);
		if (pageNumber > 1) {
			prevLink = buildLink(prevLink, STRINGS[31], String.valueOf(pageNumber - 1));
		}
		linkTable.append(prevLink);

		linkTable.append(STRINGS[14]);


		// With 15 rows on page 2, pages is 2, so next and last stay plain labels.
		String nextLink = Messages.localize(STRINGS[28]);
		if (pageNumber < pages) {
			nextLink = buildLink(nextLink, STRINGS[31], String.valueOf(pageNumber + 1));
		}
		linkTable.append(nextLink);
		

		linkTable.append(STRINGS[14]);

		String lLink = Messages.localize(STRINGS[29]);
		if (pageNumber < pages) {
			lLink = buildLink(lLink, STRINGS[31],
				String.valueOf(pages));
		}
		linkTable.append(lLink);


		linkTable.append(STRINGS[37]);

		return linkTable.toString();
	}	
	

	/**
	 * Opening markup used by the record page.
	 */
	private String htmlHead() {
		return STRINGS[112];
	}

	/**
	 * Opening markup used by the list page.
	 */
	private String htmlStart() {
		return STRINGS[3];
	}

	/**
	 * Build the information table at top of each page.
	 * Counts the rows per column and may adjust the view mode, key column
	 * and total row count.
	 * 
	 * @return String containing HTML page data.
	 */
	private String buildColumnSummary() {
		
		// Fills valueCounts with the number of rows per first column, then writes one summary line
		// per populated column and settles viewMode, keyColumn and totalRows for the rows about to
		// be rendered.
		StringBuffer listBox = new StringBuffer();
		
		listBox.append(STRINGS[52]);
		listBox.append(STRINGS[119]);
		listBox.append(STRINGS[83]);
		listBox.append(STRINGS[120]);

		// Rebuilt on every call; firstDateColumn reads the same map afterwards.
		valueCounts = new HashMap<Integer, Integer>();
		Integer currentCount = null;
		// Only the first column of each row is counted: rows whose first columns are 6, 6 and 1
		// give {6=2, 1=1}.
		for (Iterator iter = rows.iterator(); iter.hasNext();) {
			ResultRow rw = (ResultRow) iter.next();
			Integer column = rw.getColumns()[0];
			if (valueCounts.containsKey(column)) {
				currentCount = valueCounts.get(column);
				valueCounts.put(column, currentCount.intValue() + 1);
			} else {
				valueCounts.put(column, (Integer) 1);
			}
		}
		
		// Column Headings
		listBox.append(STRINGS[84]);
		listBox.append(STRINGS[121]);
		listBox.append(STRINGS[21]);
		listBox.append(STRINGS[105]);
		listBox.append(STRINGS[102]);
		
		// get the model to get the column names
		TaskTableModel model = MainFrame.getFirstTab().getModel();

		Integer valueCount = null;

		// Modes 0 to 3 use contact, category, note and columns 150 to 178; mode 4 uses the date
		// columns in the else branch.
		if (viewMode != 4) {
			// totalRows takes a column's count only when the current mode uses that column.
			valueCount = valueCounts.get(new Integer(CONTACT));
			if (null != valueCount	&& valueCount.intValue() > 0) {
				// Example: mode 0 with 4 contact rows gives totalRows 4.
				if (0 == viewMode) {
					totalRows = valueCount.intValue();
				}

				listBox.append(STRINGS[117]);
				listBox.append(String.valueOf(CONTACT));
				listBox.append(STRINGS[9]);
				listBox.append(Messages.localize(STRINGS[17]));
				listBox.append(STRINGS[116]);
				listBox.append(valueCount);
				listBox.append(STRINGS[115]);
			} else {
				// A missing column moves the mode to the next one: mode 0 with no contact rows
				// moves to 1, and if category is also missing the next test moves it to 2.
				if (viewMode == 0) {
					viewMode = 1;
				}
			}

			// Category is tested after contact, so a mode moved from 0 to 1 just above can still
			// take its count here.
			valueCount = valueCounts.get(new Integer(CATEGORY));
			if (null != valueCount	&& valueCount.intValue() > 0) {
				if (1 == viewMode) {
					totalRows = valueCount.intValue();
				}

				listBox.append(STRINGS[117]);
				listBox.append(String.valueOf(CATEGORY));
				listBox.append(STRINGS[9]);
				listBox.append(Messages.localize(STRINGS[76]));
				listBox.append(STRINGS[116]);
				listBox.append(valueCount);
				listBox.append(STRINGS[115]);
			} else {
				if (viewMode == 1) {
					viewMode = 2;
				}
			}

			// Example: mode 0 with no contact and no category rows but 3 note rows ends in mode 2
			// with totalRows 3.
			valueCount = valueCounts.get(new Integer(NOTE));
			if (null != valueCount	&& valueCount.intValue() > 0) {
				if (2 == viewMode) {
					totalRows = valueCount.intValue();
				}

				listBox.append(STRINGS[117]);
				listBox.append(String.valueOf(NOTE));
				listBox.append(STRINGS[9]);
				listBox.append(Messages.localize(STRINGS[65]));
				listBox.append(STRINGS[114]);
				listBox.append(valueCount);
				listBox.append(STRINGS[115]);
			} else {
				if (viewMode == 2) {
					viewMode = 3;
				}
			}
			
			
			// Each populated column in 150 to 178 gets a linked line with its count, and in mode 3
			// totalRows is taken from these counts.
			for (int i = 150; i < 179; i++) {
				valueCount = valueCounts.get(i);
				if (null != valueCount && valueCount.intValue() > 0) {

					if (3 == viewMode) {
						totalRows = valueCount.intValue();
					}

					listBox.append(STRINGS[8]);
					listBox.append(STRINGS[78]);
					listBox.append(buildLink(model	.getColumnName(i), STRINGS[58], String.valueOf(i)));
					listBox.append(STRINGS[66]);
					listBox.append(valueCount);
					listBox.append(STRINGS[70]);
				}
			}
			
			// no contact rows
			if (viewMode == 0) {
				// The fallback chain is tested again, so viewMode ends on the first of modes 0, 1
				// and 2 that has rows, or on 3.
				valueCount = valueCounts.get(new Integer(CONTACT));
				if (valueCount == null || valueCount.intValue() < 1) {
					viewMode = 1;
				}
			}
			// no category rows
			if (viewMode == 1) {
				valueCount = valueCounts.get(new Integer(CATEGORY));
				if (valueCount == null || valueCount.intValue() < 1) {
					viewMode = 2;
				}
			}
			// no note rows
			if (viewMode == 2) {
				valueCount = valueCounts.get(new Integer(NOTE));
				if (valueCount == null || valueCount.intValue() < 1) {
					viewMode = 3;
				}
			}
			
			// find the first populated column
			if (viewMode == 3) {
				// In mode 3 keyColumn becomes the lowest populated column between 150 and 178;
				// when none is populated keyColumn keeps its value.
				for (int i = 150; i < 179; i++) {
					valueCount = valueCounts.get(new Integer(i));
					if (valueCount != null && valueCount.intValue() > 0) {
						// found a populated column
						keyColumn = i;
						break;
					}
				}
			}
		} else {
			// A CREATED count sets totalRows directly; the later date columns set it only while it
			// is still 0.
			valueCount = valueCounts.get(new Integer(CREATED));
			if (null != valueCount && valueCount.intValue() > 0) {
				totalRows = valueCount.intValue();

				listBox.append(STRINGS[72]);
				listBox.append(buildLink(Messages.localize(STRINGS[71]), STRINGS[58], String.valueOf(CREATED)));
				listBox.append(STRINGS[66]);
				listBox.append(valueCount);
				listBox.append(STRINGS[70]);
			}
			// Columns 17, 22 and 131 are listed one by one, each as a link carrying the column
			// number as id.
			valueCount = valueCounts.get(new Integer(17));
			if (null != valueCount && valueCount.intValue() > 0) {
				if (0 == totalRows) {
					totalRows = valueCount.intValue();
				}

				listBox.append(STRINGS[72]);
				listBox.append(buildLink(Messages.localize(STRINGS[74]), STRINGS[58], String.valueOf(17)));
				listBox.append(STRINGS[66]);
				listBox.append(valueCount);
				listBox.append(STRINGS[70]);
			}
			valueCount = valueCounts.get(new Integer(22));
			if (null != valueCount && valueCount.intValue() > 0) {
				if (0 == totalRows) {
					totalRows = valueCount.intValue();
				}

				listBox.append(STRINGS[72]);
				listBox.append(buildLink(Messages.localize(STRINGS[68]), STRINGS[58], String.valueOf(22)));
				listBox.append(STRINGS[66]);
				listBox.append(valueCount);
				listBox.append(STRINGS[70]);
			}
			valueCount = valueCounts.get(new Integer(131));
			if (null != valueCount && valueCount.intValue() > 0) {
				if (0 == totalRows) {
					totalRows = valueCount.intValue();
				}

				listBox.append(STRINGS[72]);
				listBox.append(buildLink(Messages.localize(STRINGS[69]), STRINGS[58], String.valueOf(131)));
				listBox.append(STRINGS[66]);
				listBox.append(valueCount);
				listBox.append(STRINGS[70]);
			}
			// Date column ranges 39 to 48, 140 to 149 and 62 to 71 are listed in this order, the
			// same order firstDateColumn searches.
			for (int i = 39; i <= 48; i++) {
				valueCount = valueCounts.get(new Integer(i));
				if (null != valueCount	&& valueCount.intValue() > 0) {
					if (0 == totalRows) {
						totalRows = valueCount.intValue();
					}

					listBox.append(STRINGS[72]);
					listBox.append(buildLink(model	.getColumnName(i), STRINGS[58], String.valueOf(i)));
					listBox.append(STRINGS[66]);
					listBox.append(valueCount);
					listBox.append(STRINGS[70]);
				}
			}
			
			for (int i = 140; i <= 149; i++) {
				valueCount = valueCounts.get(new Integer(i));
				if (null != valueCount	&& valueCount.intValue() > 0) {
					if (0 == totalRows) {
						totalRows = valueCount.intValue();
					}

					listBox.append(STRINGS[72]);
					listBox.append(buildLink(model	.getColumnName(i), STRINGS[58], String.valueOf(i)));
					listBox.append(STRINGS[66]);
					listBox.append(valueCount);
					listBox.append(STRINGS[70]);
				}
			}
			
			for (int i = 62 ; i <= 71; i++) {
				valueCount = valueCounts.get(new Integer(i));
				if (null != valueCount	&& valueCount.intValue() > 0) {
					if (0 == totalRows) {
						totalRows = valueCount.intValue();
					}

					listBox.append(STRINGS[72]);
					listBox.append(buildLink(model	.getColumnName(i), STRINGS[58], String.valueOf(i)));
					listBox.append(STRINGS[66]);
					listBox.append(valueCount);
					listBox.append(STRINGS[70]);
				}
			}

			// no contact rows
			if (viewMode == 0) {
				valueCount = valueCounts.get(new Integer(CONTACT));
				if (valueCount == null || valueCount.intValue() < 1) {
					viewMode = 1;
				}
			}
			// Without a key column from the request, the first date column that has rows is used;
			// with none it stays -1.
			if (-1 == keyColumn) {
				keyColumn = firstDateColumn();
			}
			// The last assignment wins: totalRows becomes keyColumn's count, or 0 when that column
			// has no rows, so keyColumn 17 with 4 rows gives 4 even if CREATED has 9.
			Integer listed = valueCounts.get(new Integer(keyColumn));
			totalRows = (null != listed) ? listed.intValue() : 0;
		}
		
		listBox.append(STRINGS[118]);

		
		return listBox.toString();
	}

	
	/**
	 * Build the information table at top of each list page.
	 * Counts the rows per column and may adjust the view mode, key column
	 * and total row count.
	 * 
	 * @return String containing HTML page data.
	 */
	private String buildListSummary() {
		// Same counting and mode selection as buildColumnSummary; contact, category and note lines
		// here are links built by buildLink, and the header shows the row count.
		StringBuffer listBox = new StringBuffer();
		
		listBox.append(STRINGS[79]);
		listBox.append(STRINGS[77]);
		listBox.append(Messages.localize(STRINGS[75]));
		listBox.append(STRINGS[45]);
		// The header count is rows.size(), all rows of the request whatever the mode.
		listBox.append(rows.size());
		listBox.append(STRINGS[67]);
		
		// Recounted on each list build; an example: first columns 184, 184 and 2 give {184=2,
		// 2=1}.
		valueCounts = new HashMap<Integer, Integer>();
		Integer currentCount = null;
		for (Iterator iter = rows.iterator(); iter.hasNext();) {
			ResultRow rw = (ResultRow) iter.next();
			Integer column = rw.getColumns()[0];
			if (valueCounts.containsKey(column)) {
				currentCount = valueCounts.get(column);
				valueCounts.put(column, currentCount.intValue() + 1);
			} else {
				valueCounts.put(column, (Integer) 1);
			}
		}

		listBox.append(STRINGS[73]);
		
		TaskTableModel model = MainFrame.getFirstTab().getModel();

		Integer valueCount = null;

		// In modes 0 to 3, each populated line is a view link with prefix STRINGS[58] and the
		// column number, which handleLink maps back to a view mode.
		if (viewMode != 4) {
			valueCount = valueCounts.get(new Integer(CONTACT));
			if (null != valueCount	&& valueCount.intValue() > 0) {
				if (0 == viewMode) {
					totalRows = valueCount.intValue();
				}

				listBox.append(STRINGS[72]);
				// handleLink maps CONTACT to view mode 0 with key column -1.
				listBox.append(buildLink(Messages.localize(STRINGS[17]), STRINGS[58], String.valueOf(CONTACT)));
				listBox.append(STRINGS[66]);
				listBox.append(valueCount);
				listBox.append(STRINGS[70]);
			} else {
				if (viewMode == 0) {
					viewMode = 1;
				}
			}

			valueCount = valueCounts.get(new Integer(CATEGORY));
			if (null != valueCount	&& valueCount.intValue() > 0) {
				if (1 == viewMode) {
					totalRows = valueCount.intValue();
				}

				listBox.append(STRINGS[72]);
				listBox.append(buildLink(Messages.localize(STRINGS[76]), STRINGS[58], String.valueOf(CATEGORY)));
				listBox.append(STRINGS[66]);
				listBox.append(valueCount);
				listBox.append(STRINGS[70]);
			} else {
				if (viewMode == 1) {
					viewMode = 2;
				}
			}

			valueCount = valueCounts.get(new Integer(NOTE));
			if (null != valueCount	&& valueCount.intValue() > 0) {
				if (2 == viewMode) {
					totalRows = valueCount.intValue();
				}

				listBox.append(STRINGS[72]);
				listBox.append(buildLink(Messages.localize(STRINGS[65]), STRINGS[58], String.valueOf(NOTE)));
				listBox.append(STRINGS[66]);
				listBox.append(valueCount);
				listBox.append(STRINGS[70]);
			} else {
				if (viewMode == 2) {
					viewMode = 3;
				}
			}
			
			
			// A populated custom column in 150 to 178 is listed as a view link, which handleLink
			// maps to mode 3 with that column as key.
			for (int i = 150; i < 179; i++) {
				valueCount = valueCounts.get(i);
				if (null != valueCount && valueCount.intValue() > 0) {

					if (3 == viewMode) {
						totalRows = valueCount.intValue();
					}

					listBox.append(STRINGS[8]);
					listBox.append(STRINGS[78]);
					listBox.append(buildLink(model	.getColumnName(i), STRINGS[58], String.valueOf(i)));
					listBox.append(STRINGS[66]);
					listBox.append(valueCount);
					listBox.append(STRINGS[70]);
				}
			}
			
			// no contact rows
			if (viewMode == 0) {
				valueCount = valueCounts.get(new Integer(CONTACT));
				if (valueCount == null || valueCount.intValue() < 1) {
					viewMode = 1;
				}
			}
			// no category rows
			if (viewMode == 1) {
				valueCount = valueCounts.get(new Integer(CATEGORY));
				if (valueCount == null || valueCount.intValue() < 1) {
					viewMode = 2;
				}
			}
		
			// no note rows
			if (viewMode == 2) {
				valueCount = valueCounts.get(new Integer(NOTE));
				if (valueCount == null || valueCount.intValue() < 1) {
					viewMode = 3;
				}
			}
		
			// find the first populated column
			if (viewMode == 3) {
				for (int i = 150; i < 179; i++) {
					valueCount = valueCounts.get(new Integer(i));
					if (valueCount != null && valueCount.intValue() > 0) {
						// found a populated column
						keyColumn = i;
						break;
					}
				}
			}
		} else {
			// Date branch: the same priority as the record summary, with CREATED first and
			// totalRows overwritten at the end by keyColumn's count.
			valueCount = valueCounts.get(new Integer(CREATED));
			if (null != valueCount && valueCount.intValue() > 0) {
				totalRows = valueCount.intValue();

				listBox.append(STRINGS[72]);
				listBox.append(buildLink(Messages.localize(STRINGS[71]), STRINGS[58], String.valueOf(CREATED)));
				listBox.append(STRINGS[66]);
				listBox.append(valueCount);
				listBox.append(STRINGS[70]);
			}
			valueCount = valueCounts.get(new Integer(17));
			if (null != valueCount && valueCount.intValue() > 0) {
				if (0 == totalRows) {
					totalRows = valueCount.intValue();
				}

				listBox.append(STRINGS[72]);
				listBox.append(buildLink(Messages.localize(STRINGS[74]), STRINGS[58], String.valueOf(17)));
				listBox.append(STRINGS[66]);
				listBox.append(valueCount);
				listBox.append(STRINGS[70]);
			}
			valueCount = valueCounts.get(new Integer(22));
			if (null != valueCount && valueCount.intValue() > 0) {
				if (0 == totalRows) {
					totalRows = valueCount.intValue();
				}

				listBox.append(STRINGS[72]);
				listBox.append(buildLink(Messages.localize(STRINGS[68]), STRINGS[58], String.valueOf(22)));
				listBox.append(STRINGS[66]);
				listBox.append(valueCount);
				listBox.append(STRINGS[70]);
			}

			
			valueCount = valueCounts.get(new Integer(131));
			if (null != valueCount && valueCount.intValue() > 0) {
				if (0 == totalRows) {
					totalRows = valueCount.intValue();
				}

				listBox.append(STRINGS[72]);
				listBox.append(buildLink(Messages.localize(STRINGS[69]), STRINGS[58], String.valueOf(131)));
				listBox.append(STRINGS[66]);
				listBox.append(valueCount);
				listBox.append(STRINGS[70]);
			}
			for (int i = 39; i <= 48; i++) {
				valueCount = valueCounts.get(new Integer(i));
				if (null != valueCount	&& valueCount.intValue() > 0) {
					if (0 == totalRows) {
						totalRows = valueCount.intValue();
					}

					listBox.append(STRINGS[72]);
					listBox.append(buildLink(model	.getColumnName(i), STRINGS[58], String.valueOf(i)));
					listBox.append(STRINGS[66]);
					listBox.append(valueCount);
					listBox.append(STRINGS[70]);
				}
			}
			
			for (int i = 140; i <= 149; i++) {
				valueCount = valueCounts.get(new Integer(i));
				if (null != valueCount	&& valueCount.intValue() > 0) {
					if (0 == totalRows) {
						totalRows = valueCount.intValue();
					}

					listBox.append(STRINGS[72]);
					listBox.append(buildLink(model	.getColumnName(i), STRINGS[58], String.valueOf(i)));
					listBox.append(STRINGS[66]);
					listBox.append(valueCount);
					listBox.append(STRINGS[70]);
				}
			}
			
			for (int i = 62 ; i <= 71; i++) {
				valueCount = valueCounts.get(new Integer(i));
				if (null != valueCount	&& valueCount.intValue() > 0) {
					if (0 == totalRows) {
						totalRows = valueCount.intValue();
					}

					listBox.append(STRINGS[72]);
					listBox.append(buildLink(model	.getColumnName(i), STRINGS[58], String.valueOf(i)));
					listBox.append(STRINGS[66]);
					listBox.append(valueCount);
					listBox.append(STRINGS[70]);
				}
			}
			

			// no contact rows
			if (viewMode == 0) {
				valueCount = valueCounts.get(new Integer(CONTACT));
				if (valueCount == null || valueCount.intValue() < 1) {
					viewMode = 1;
				}
			}
			// Falls back to the first date column with rows; when there is none, keyColumn stays
			// -1 and totalRows below becomes 0.
			if (-1 == keyColumn) {
				keyColumn = firstDateColumn();
			}
			// Example: keyColumn 141 with 6 rows gives totalRows 6, and the pager then shows 1
			// page.
			Integer listed = valueCounts.get(new Integer(keyColumn));
			totalRows = (null != listed) ? listed.intValue() : 0;
		}
		
		listBox.append(STRINGS[47]);
		return listBox.toString();
	}

	// First date column with hits, in the order of the date links; -1 when none
	private int firstDateColumn() {
		// The two arrays form inclusive ranges pair by pair; single columns have equal bounds, for
		// example 2 to 2.
		int[] firstColumns = {2, 17, 22, 131, 39, 140, 62};
		int[] lastColumns = {2, 17, 22, 131, 48, 149, 71};
		// Ranges are searched in array order, so counts for columns 41 and 141, without 2, 17, 22
		// or 131, return 41.
		for (int i = 0; i < firstColumns.length; i++) {
			for (int n = firstColumns[i]; n <= lastColumns[i]; n++) {
				// The presence of a count is enough; the number itself is not compared.
				if (null != valueCounts.get(new Integer(n))) {
					return n;
				}
			}
		}
		return -1;
	}

	/**
	 * Display an entry as a table.
	 * 
	 * @param row The row to display.
	 * @return An HTML text containing entry details.
	 */
	private String formatEntry(ResultRow row) {
		
		// The cell must be a TextEntry; the row switch in buildRecordPage checks this before
		// calling.
		TextEntry entry = (TextEntry) row.getCell();
		// The trimmed text is shown twice: term-marked in the link, and escaped without marks
		// after it.
		String text = entry.getText().trim();

		// highlight matched terms
		String marked = markAllTerms(text,
				row.getTerms());

		StringBuffer entryBox = new StringBuffer();

		entryBox.append(STRINGS[22]);
		entryBox.append(STRINGS[10]);

		// the link is the title
		entryBox.append(STRINGS[5]);
		entryBox.append("");
		// The entry id becomes the link id; handleLink parses it with Integer.valueOf when the
		// entry link is clicked.
		entryBox.append(entry.getId().toString());
		entryBox.append(STRINGS[20]);
		entryBox.append(marked);
		entryBox.append(STRINGS[11]);
		// Escaped, so characters such as < and & in the entry text cannot form markup.
		entryBox.append(escapeHtml(text));

		entryBox.append(" ");
		entryBox.append(Messages.localize(STRINGS[6]));
		entryBox.append(" ");
		// The count from the entry is placed between two localized labels.
		entryBox.append(Integer.toString(entry.getCount()));
		entryBox.append(" ");
		entryBox.append(Messages.localize(STRINGS[4]));
		entryBox.append("");

		entryBox.append(STRINGS[21]);

		return entryBox.toString();
	}

	/**
	 * Construct a table of name/value pairs for the fields in the row.
	 * 
	 * @param row
	 * @return
	 */
	private String formatField(ResultRow row) {
		// Header, detail and footer are joined in this order inside an opening and closing
		// fragment.
		Record record = (Record) row.getCell();

		StringBuffer fieldBlock = new StringBuffer(STRINGS[22]);

		fieldBlock.append(formatHeaderRow(row, record));
		fieldBlock.append(formatDetailRows(record));
		fieldBlock.append(formatFooter(record));

		fieldBlock.append(STRINGS[21]);

		return fieldBlock.toString();
	}

	/**
	 * The summary value must be a non-null String; it is trimmed, then escaped and term-marked by
	 * markAllTerms before it becomes the link text.
	 */
	private String formatHeaderRow(ResultRow row, Record record) {
		// for records, start row and show summary in first field
		String summary = markAllTerms(((String) record.getValue(SUMMARY))
									.trim(), row.getTerms());
		
		// Record links use prefix STRINGS[19], which handleLink reads as a request for the record
		// detail page.
		StringBuffer nameCell = new StringBuffer();
			nameCell.append(STRINGS[10]);
			nameCell.append(STRINGS[19]);
			nameCell.append("");
			// The TUID value is the id that handleLink passes to findRecord.
			nameCell.append((String) record.getValue(TUID));
			nameCell.append(STRINGS[20]);
			nameCell.append(summary);
			nameCell.append(STRINGS[11]);
		return nameCell.toString();
	}

	/**
	 * The status link carries prefix STRINGS[0] and the TUID; handleLink switches to view 0 with
	 * the found record while navigating is raised.
	 */
	private String formatFooter(Record record) {
		// end with status
		StringBuffer footerBuffer = new StringBuffer();
			footerBuffer.append(STRINGS[10]);
			footerBuffer.append(STRINGS[0]);
			footerBuffer.append("");
			// The same id as the header link, so both links resolve to one record.
			footerBuffer.append((String) record.getValue(TUID));
			footerBuffer.append(STRINGS[9]);

			footerBuffer.append(STRINGS[2]);

			footerBuffer.append(STRINGS[11]);
		return footerBuffer.toString();
	}

	/**
	 * Construct a set of name/value pair rows.
	 * 
	 * @param record
	 * @return
	 */
	private String formatDetailRows(Record record) {
		// Writes four label and value pairs: created date, modified date, type and contact.
		StringBuffer headerBuffer = new StringBuffer();

		headerBuffer.append(wrapBlock(Messages.localize(STRINGS[16])));
		headerBuffer.append(STRINGS[18]);
		// The CREATED value is cast to Date before formatting, so any other non-null type fails
		// with a ClassCastException.
		Date date = (Date) record.getValue(CREATED);
		headerBuffer.append(dateFormat.format(date));
		headerBuffer.append(STRINGS[14]);

		headerBuffer.append(wrapBlock(Messages.localize(STRINGS[15])));
		headerBuffer.append(STRINGS[18]);
		date = (Date) record.getValue(MODIFIED);
		headerBuffer.append(dateFormat.format(date));
		headerBuffer.append(STRINGS[14]);

		headerBuffer.append(wrapBlock(Messages.localize(STRINGS[12])));
		headerBuffer.append(STRINGS[18]);
		// The type is printed with its own toString, without escaping.
		headerBuffer.append(record.getValue(TYPE).toString());
		headerBuffer.append(STRINGS[7]);

		headerBuffer.append(wrapBlock(Messages.localize(STRINGS[17])));
		headerBuffer.append(STRINGS[18]);
		String contact = (String) record.getValue(CONTACT);
		// A null or empty contact is replaced by a localized text before escaping.
		if (null == contact || contact.length() < 1) {
			contact = Messages.localize(STRINGS[13]);
		} 
		headerBuffer.append(escapeHtml(contact));
		
		headerBuffer.append(STRINGS[64]);
		return headerBuffer.toString();
	}

	/**
	 * Format a row containing the details and the note column.
	 * @param row
	 * @return
	 */
	private String formatPhotoRow(ResultRow row) {
		// Header, detail cell and term-marked note are joined in this order.
		Record record = (Record) row.getCell();
		String detailsFrame = formatHeaderRow(row, record);
		StringBuffer detailBuffer = new StringBuffer(formatRecordDetail(record));
		
		detailBuffer.append(STRINGS[7]);
		detailBuffer.append(wrapBlock(Messages.localize(STRINGS[65])));
		detailBuffer.append(STRINGS[18]);
		detailBuffer.append(markAllTerms((String) record.getValue(NOTE)
								, row.getTerms()));
		// The header string comes first, and the buffer is converted by string concatenation.
		return detailsFrame + detailBuffer;
	}
	
	/**
	 * Build the column value, preceded by the record header unless overridden.
	 * @param row
	 * @param override if true skip the header
	 * @return
	 */
	private String formatRowWithHeader(ResultRow row, boolean override) {
		// Used for mode 3 on the record page, where override is true when the group key equals the
		// previous rendered row's key.
		Record record = (Record) row.getCell();

		String details = null;
	
		// With override true the header is left out, and only the column name and value block is
		// returned.
		if (!override) {
			details = formatHeaderRow(row, record);
		}

		String selectedColumn = formatColumnValue(row, record);

		// A missing header becomes an empty prefix, never the text null.
		return (null != details ? details : "") + selectedColumn;
	}

	/**
	 * Display (highlighted) the column name and content.
	 * @param row The row holding the column to use.
	 * @param record The record to display.
	 * @return The HTML containing the column name and content.
	 */
	private String formatColumnValue(ResultRow row, Record record) {
		// Shows the name of the row's first column and its value, escaped and highlighted.
		StringBuffer columnBuffer = new StringBuffer();

		// Only the first of the row's columns is shown.
		int column = row.getColumns()[0];
		columnBuffer.append(wrapBlock(MainFrame.getFirstTab().getModel().getColumnName(column)));
		columnBuffer.append(STRINGS[18]);

		// The column value is cast to String before highlighting; highlightAllTerms turns a null
		// value into an empty string when the row has at least one string term.
		columnBuffer.append(highlightAllTerms(
			(String) record.getValue(column)
			, row.getTerms()));

		return columnBuffer.toString();
	}

	/**
	 * Build the detail cell for a record.
	 * @param record
	 * @return
	 */
	private String formatRecordDetail(Record record) {

		// Same four pairs as formatDetailRows, but opened by an index cell with hint 4 and closed
		// by cell markup, so it fits as one table cell.
		StringBuffer cellBuffer = new StringBuffer();

		// Hint 4 is used for detail cells; name cells use 5.
		cellBuffer.append(formatIndex(4));

		cellBuffer.append(wrapBlock(Messages.localize(STRINGS[16])));
		cellBuffer.append(STRINGS[18]);
		Date date = (Date) record.getValue(CREATED);
		cellBuffer.append(dateFormat.format(date));
		cellBuffer.append(STRINGS[14]);

		cellBuffer.append(wrapBlock(Messages.localize(STRINGS[15])));
		cellBuffer.append(STRINGS[18]);
		date = (Date) record.getValue(MODIFIED);
		cellBuffer.append(dateFormat.format(date));
		cellBuffer.append(STRINGS[14]);

		cellBuffer.append(wrapBlock(Messages.localize(STRINGS[12])));
		cellBuffer.append(STRINGS[18]);
		cellBuffer.append(record.getValue(TYPE).toString());
		cellBuffer.append(STRINGS[7]);

		cellBuffer
			.append(wrapBlock(Messages.localize(STRINGS[17])));
		cellBuffer.append(STRINGS[18]);
		// The CONTACT value, replaced by the localized fallback when null or empty.
		String privacy = (String) record.getValue(CONTACT);
		if (null == privacy || privacy.length() < 1) {
			privacy = Messages.localize(STRINGS[13]);
		} 
		cellBuffer.append(escapeHtml(privacy));
		
		cellBuffer.append(STRINGS[1]);


		return cellBuffer.toString();
	}

	/**
	 * Construct the status cell of a record.
	 * 
	 * @param record
	 * @return
	 */
	private String formatStatusCell(Record record) {

		// One table cell with a status link; the fixed fragment STRINGS[2] is the link text and
		// the TUID is the id.
		StringBuffer cellBuffer = new StringBuffer();
		cellBuffer.append(formatIndex(4));
		// Prefix STRINGS[0] makes handleLink switch to view 0 with the record found by this id.
		cellBuffer.append(buildLink(STRINGS[2], STRINGS[0],
			(String) record.getValue(TUID)));
		cellBuffer.append(STRINGS[1]);
		return cellBuffer.toString();
	}

	/**
	 * Format name, detail and status cells of a record.
	 * 
	 * @param row
	 * @return
	 */
	private String formatFieldRow(ResultRow row) {
		// Used for mode 1 on the list page: name, detail and status cells joined by the cell
		// separator.
		Record record = (Record) row.getCell();

		String nameCell = formatNameCell(row, record);
		String detailCell = formatRecordDetail(record);
		String statusCell = formatStatusCell(record);

		// The name cell may begin with a row separator that formatNameCell added.
		return nameCell + STRINGS[7] + detailCell + STRINGS[7] + statusCell;
	}

	/**
	 * Format the first cell in a row by putting a link to open the record
	 * detail view. The link text is the highlighted summary.
	 * 
	 * @param row
	 * @param record
	 * @return
	 */
	private String formatNameCell(ResultRow row, Record record) {

		// The summary must be a non-null String; it is trimmed, escaped and highlighted before it
		// becomes the link text.
		String summary = highlightAllTerms(((String) record.getValue(SUMMARY)).trim()
												,row.getTerms());

		StringBuffer cellBuffer = new StringBuffer();
		// Name cells carry index hint 5.
		cellBuffer.append(formatIndex(5));
		cellBuffer.append(buildLink(summary, STRINGS[19],
			(String) record.getValue(TUID)));
		cellBuffer.append(STRINGS[1]);

		// rowCounter is shared with formatEntryList, so the first name cell of a build gets no
		// separator and each later one does: calls 1, 2, 3 give none, one, one.
		return (rowCounter++ > 0 ? STRINGS[8] : "") + cellBuffer;
	}

	/**
	 * Format a cell with the name and highlighted value of the row's column.
	 * 
	 * @param row
	 * @param record
	 * @return
	 */
	private String formatColumnBlock(ResultRow row, Record record) {

		// One table cell holding the name of the row's first column and its highlighted value,
		// returned with a leading cell separator.
		StringBuffer cellBuffer = new StringBuffer();
		cellBuffer.append(formatIndex(4));

		int column = row.getColumns()[0];
		cellBuffer.append(wrapBlock(MainFrame.getFirstTab().getModel().getColumnName(column)));
		cellBuffer.append(STRINGS[18]);

		cellBuffer.append(highlightAllTerms(
			(String) record.getValue(column)
			, row.getTerms()));

		cellBuffer.append(STRINGS[1]);

		// The leading separator lets this cell follow a name cell or, when the name cell is
		// skipped, the previous row's cells.
		return STRINGS[7] + cellBuffer;
	}

	/**
	 * Create row for a record in a single-column list. Each record is linked
	 * though the first cell.
	 * 
	 * @param row
	 * @param override if true skip the name cell
	 */
	private String formatColumnRow(ResultRow row, boolean override) {
		// Used for mode 3 on the list page, where override is true when the group key repeats the
		// previous rendered row's key.
		Record record =  (Record) row.getCell();

		String nameCell = null;

		// Skipping the name cell also skips the rowCounter increment, so no row separator is added
		// and the column block joins the previous row.
		if (!override) {
			nameCell = formatNameCell(row, record);
		}

		String selectedColumn = formatColumnBlock(row, record);

		// A skipped name cell becomes an empty prefix.
		return (null != nameCell ? nameCell : "") + selectedColumn;
	}

	/**
	 * Display the record name and the column values of the row's column.
	 * @param row
	 * @return
	 */
	private String formatCombinedRow(ResultRow row) {
		// Used for mode 4 on the list page: the linked name cell, then the date details of the
		// row's first column.
		Record record = (Record) row.getCell();

		String nameCell = formatNameCell(row, record);

		String selectedColumn = formatColumnDetailList(row, record);

		// When the column has no case in formatColumnDetailList the detail part is empty, but the
		// separator is still added.
		return nameCell + STRINGS[7] + selectedColumn;
	}

	/**
	 * Construct text block to display column contents. For some columns two
	 * related columns are included.
	 * 
	 * @param row
	 * @param record
	 * @return
	 */
	
	private String formatColumnDetailList(ResultRow row, Record record) {
		// Picks up to three description and value pairs by the row's first column and joins the
		// non-empty ones.
		TaskTableModel model = MainFrame.getFirstTab().getModel();

		String desc = null;
		String desc2 = null;
		String desc3 = null;
		String value = null;
		String value2 = null;
		String value3 = null;

		// CREATED, 17 and 22 add two related columns, the third read as Decimal; 131 adds column
		// 130; the ranges show only their own column.
		switch (row.getColumns()[0]) {

		case CREATED : 
			desc = model.getColumnName(CREATED);
			desc2 = model.getColumnName(MODIFIED);
			desc3 = model.getColumnName(TYPE);

			value = dateFormat.format(record
				.getValue(CREATED));
			value2 = dateFormat.format(record
				.getValue(MODIFIED));
			// The TYPE value must be a Decimal here, while formatDetailRows only calls toString on
			// it.
			value3 = ((Decimal) record.getValue(TYPE))
				.toString();
			break;
			
		case 17 :
			desc = model.getColumnName(17);
			desc2 = model.getColumnName(14);
			desc3 = model.getColumnName(13);

			value = dateFormat.format(record
				.getValue(17));
			value2 = dateFormat.format(record
				.getValue(14));
			value3 = ((Decimal) record.getValue(13))
				.toString();
			break;
			
		case 22 :
			desc = model.getColumnName(22);
			desc2 = model.getColumnName(21);
			desc3 = model.getColumnName(20);

			value = dateFormat.format(record
				.getValue(22));
			value2 = dateFormat.format(record
				.getValue(21));
			value3 = ((Decimal) record.getValue(20))
				.toString();
			break;

		// No third pair for column 131; its empty value3 drops that section below.
		case 131 :
			desc = model.getColumnName(131);
			desc2 = model.getColumnName(130);
			desc3 = "";

			value = dateFormat.format(record
				.getValue(131));
			value2 = dateFormat.format(record
				.getValue(130));
			value3 = "";
			break;

		// The 39 to 48, 140 to 149 and 62 to 71 cases fall through to one shared branch.
		case 39 :
		case 40 :
		case 41 :
		case 42 :
		case 43 :
		case 44 :
		case 45 :
		case 46 :
		case 47 :
		case 48 :
			
		case 140 :
		case 141: 
		case 142 :
		case 143: 
		case 144 :
		case 145: 
		case 146 :
		case 147: 
		case 148 :
		case 149: 
		
		case 62 :
		case 63 :
		case 64 :
		case 65 :
		case 66 :
		case 67 :
		case 68 :
		case 69 :
		case 70 :
		case 71 :
			
			// just use the row's column
			desc = model.getColumnName(row.getColumns()[0]);
			desc2 = "";
			desc3 = "";
			value =  dateFormat.format(record.getValue(
				row.getColumns()[0]));
			value2 = "";
			value3 = "";
			break;
		// A column outside the listed cases gives an empty detail block.
		default :
			return "";
		}

		StringBuffer cellBuffer = new StringBuffer();

		cellBuffer.append(wrapBlock(desc));
		cellBuffer.append(STRINGS[18]);
		cellBuffer.append(value);

		// Empty second or third values drop their section: column 45 yields one pair, CREATED
		// yields three.
		if (!value2.equals("")) {
			cellBuffer.append(STRINGS[14]);
			cellBuffer.append(wrapBlock(desc2));
			cellBuffer.append(STRINGS[18]);
			cellBuffer.append(value2);
		}
		// Only column 131 and the range columns leave value3 empty.
		if (!value3.equals("")) {
			cellBuffer.append(STRINGS[14]);
			cellBuffer.append(wrapBlock(desc3));
			cellBuffer.append(STRINGS[18]);
			cellBuffer.append(value3);
		}

		return cellBuffer.toString();
	}

	/**
	 * Build the record header and column details for a linked row.
	 * 
	 * @param row
	 * @return
	 */
	private String formatLinkedRow(ResultRow row) {
		// Used for mode 4 on the record page: the record header followed by the column detail
		// block.
		Record record =  (Record) row.getCell();

		String linkedDetails = formatHeaderRow(row, record);

		String selectedColumn = formatColumnDetail(row, record);

		return linkedDetails + selectedColumn;
	}

	/**
	 * Construct column details for linked view
	 * @param row
	 * @param record
	 * @return
	 */
	private String formatColumnDetail(ResultRow row, Record record) {
		// Same column mapping as formatColumnDetailList with cases in another order; the set of
		// handled columns matches the date ranges listed by the summary builders.
		TaskTableModel model = MainFrame.getFirstTab().getModel();

		String desc = null;
		String desc2 = null;
		String desc3 = null;
		String value = null;
		String value2 = null;
		String value3 = null;

		// CREATED shows created, modified and type; column 22 shows 22, 21 and 20.
		switch (row.getColumns()[0]) {

		case CREATED : 
			desc = model.getColumnName(CREATED);
			desc2 = model.getColumnName(MODIFIED);
			desc3 = model.getColumnName(TYPE);

			value = dateFormat.format(record
				.getValue(CREATED));
			value2 = dateFormat.format(record
				.getValue(MODIFIED));
			value3 = ((Decimal) record.getValue(TYPE))
				.toString();
			break;
			
		case 17 :
			desc = model.getColumnName(17);
			desc2 = model.getColumnName(14);
			desc3 = model.getColumnName(13);

			value = dateFormat.format(record
				.getValue(17));
			value2 = dateFormat.format(record
				.getValue(14));
			value3 = ((Decimal) record.getValue(13))
				.toString();
			break;
			
		case 22 :
			desc = model.getColumnName(22);
			desc2 = model.getColumnName(21);
			desc3 = model.getColumnName(20);

			value = dateFormat.format(record
				.getValue(22));
			value2 = dateFormat.format(record
				.getValue(21));
			value3 = ((Decimal) record.getValue(20))
				.toString();
			break;

		case 131 :
			desc = model.getColumnName(131);
			desc2 = model.getColumnName(130);
			desc3 = "";

			value = dateFormat.format(record
				.getValue(131));
			value2 = dateFormat.format(record
				.getValue(130));
			value3 = "";
			break;

		case 39 :
		case 40 :
		case 41 :
		case 42 :
		case 43 :
		case 44 :
		case 45 :
		case 46 :
		case 47 :
		case 48 :
		case 62 :
		case 63 :					
		case 64:						
		case 65:						
		case 66:						
		case 67 :						
		case 68 :						
		case 69 :						
		case 70 :						
		case 71:						
		case 140 :						
		case 141:						
		case 142 :					
		case 143:							
		case 144 :							
		case 145 :						
		case 146 :							
		case 147 :							
		case 148 :						
		case 149 :	
		
			// just use the row's column
			desc = model.getColumnName(row.getColumns()[0]);
			desc2 = "";
			desc3 = "";
			value =  dateFormat.format(record.getValue(
				row.getColumns()[0]));
			value2 = "";
			value3 = "";
			break;
		// Unlisted columns give an empty block after the header.
		default :
			return "";
		}

		StringBuffer cellBuffer = new StringBuffer();

		cellBuffer.append(wrapBlock(desc));
		cellBuffer.append(STRINGS[18]);
		cellBuffer.append(value);

		if (!value2.equals("")) {
			cellBuffer.append(STRINGS[14]);
			cellBuffer.append(wrapBlock(desc2));
			cellBuffer.append(STRINGS[18]);
			cellBuffer.append(value2);
		}
		if (!value3.equals("")) {
			cellBuffer.append(STRINGS[14]);
			cellBuffer.append(wrapBlock(desc3));
			cellBuffer.append(STRINGS[18]);
			cellBuffer.append(value3);
		}

		return cellBuffer.toString();
	}

	/**
	 * Create row for an entry in single column entry list. Each entry is linked
	 * though the first cell.
	 * 
	 * @param row
	 */
	private String formatEntryList(ResultRow row) {
		// Used for mode 0 on the list page: a linked entry cell followed by a cell with the
		// escaped text and its count.
		TextEntry entry = (TextEntry) row.getCell();

		String text = entry.getText().trim();
	
		// highlight matched terms
		String highlighted = highlightAllTerms(text,
				row.getTerms());

		StringBuffer entryBox = new StringBuffer();
		// The entry link id is the entry's id, which handleLink parses as an integer.
		entryBox.append(buildLink(highlighted, STRINGS[5], entry.getId()
			.toString()));

		StringBuffer cellBuffer = new StringBuffer();

		cellBuffer.append(formatIndex(4));

		// The unhighlighted text is escaped before it goes into the cell.
		cellBuffer.append(escapeHtml(text));
		cellBuffer.append(" ");
		cellBuffer.append(Messages.localize(STRINGS[6]));
		cellBuffer.append(" ");
		cellBuffer.append(Integer.toString(entry.getCount()));
		cellBuffer.append(" ");
		cellBuffer.append(Messages.localize(STRINGS[4]));
		cellBuffer.append("");
		cellBuffer.append(STRINGS[1]);

		// Shares rowCounter with formatNameCell, so only the first row of a build has no leading
		// separator.
		return (rowCounter++ > 0 ? STRINGS[8] : "") + entryBox
			+ STRINGS[7] + cellBuffer;
	}

	/**
	 * Create row for a record in the note list. Each record is linked
	 * though the first cell.
	 * 
	 * @param row
	 */
	private String formatPhotoRowLinked(ResultRow row) {
		// Used for mode 2 on the list page: name cell, detail cell, then a note cell with the
		// highlighted note text.
		Record record = (Record) row.getCell();

		String nameCell = formatNameCell(row, record);
		StringBuffer detailBuffer = new StringBuffer(formatRecordDetail(record));

		// Cell separator between the detail cell and the note cell.
		detailBuffer.append(STRINGS[7]);
		detailBuffer.append(formatIndex(4));
		detailBuffer.append(wrapBlock(Messages.localize(STRINGS[65])));
		detailBuffer.append(STRINGS[18]);
		detailBuffer.append(highlightAllTerms((String) record.getValue(NOTE)
								, row.getTerms()));
		detailBuffer.append(STRINGS[1]);
		
		// Both separators sit between the three cells; a row separator can come only from
		// formatNameCell.
		return nameCell + STRINGS[7] + detailBuffer;
	}
	
	/**
	 * Replace each instance of term with highlighted text.
	 * @param text
	 * @param term
	 * @return
	 */
	private String highlightTerm(String text, String term) {
		// A null text gives an empty string, so callers never get null back.
		if (text == null) return "";
		
		// Search runs on a lowercase copy for case-insensitive matches, while insertions go into
		// the original-case buffer at the same index.
		String lowerText = text.toLowerCase();
		String lowerTerm = term.toLowerCase();
		
		// The buffer keeps the original letter case; only the inserted markers are added.
		StringBuffer textBuffer = new StringBuffer(text);
		int endIndex = 0;

		int startIndex = 0;

		String termStart = STRINGS[26];
		String termEnd = STRINGS[27];
		
		// A match is looked for from endIndex onward until none is left.
		while ((startIndex = lowerText.indexOf(lowerTerm, endIndex)) >= 0) {
			// a match inside a tag or an entity is not text and stays unmarked
			if (insideMarkup(lowerText, startIndex)) {
				// Moving one past the match lets a later match outside the markup still be found.
				endIndex = startIndex + 1;
				continue;
			}
			// The end marker is inserted first so startIndex still points at the match when the
			// start marker goes in.
			textBuffer.insert(startIndex + term.length(), termEnd);
			textBuffer.insert(startIndex, termStart);
		
			// search again beyond the marked term
			endIndex = startIndex + termStart.length() + term.length() + termEnd.length();

			// lowercase to match with lowerTerm
			lowerText = textBuffer.toString().toLowerCase();
		}
		
		// With start marker length s and end marker length e, marking "tax" at 0 moves the next
		// search to s+3+e, past both markers.
		return textBuffer.toString();	
	}
	
	/**
	 * Replace each instance of term with marked text.
	 * @param text
	 * @param term
	 * @return
	 */
	private String markTerm(String text, String term) {
		// Same loop as highlightTerm but with the markers from STRINGS[63] and STRINGS[62]; a null
		// text gives an empty string.
		if (text == null) return "";
		
		String lowerText = text.toLowerCase();
		String lowerTerm = term.toLowerCase();
		
		StringBuffer textBuffer = new StringBuffer(text);
		int endIndex = 0;

		int startIndex = 0;

		// These two fragments wrap each match; with lengths s and e, a term of length n moves the
		// next search by s+n+e.
		String termStart = STRINGS[63];
		String termEnd = STRINGS[62];
		
		while ((startIndex = lowerText.indexOf(lowerTerm, endIndex)) >= 0) {
			// a match inside a tag or an entity is not text and stays unmarked
			if (insideMarkup(lowerText, startIndex)) {
				endIndex = startIndex + 1;
				continue;
			}
			textBuffer.insert(startIndex + term.length(), termEnd);
			textBuffer.insert(startIndex, termStart);
		
			// search again beyond the marked term
			endIndex = startIndex + termStart.length() + term.length() + termEnd.length();

			// lowercase to match with lowerTerm
			lowerText = textBuffer.toString().toLowerCase();
		}
		
		return textBuffer.toString();	
	}
	
	/**
	 * Escapes the text once, then highlights each String term in turn; non-String terms such as
	 * dates are ignored.
	 */
	private String highlightAllTerms(String text, Vector terms) {
		// Escaping comes before any marker is inserted, so the markers stay markup and the text
		// cannot add its own tags.
		text = escapeHtml(text);
		for (Iterator iter = terms.iterator(); iter.hasNext();) {
			Object term = iter.next();
			if (term instanceof String) {
				// Each term is escaped too, so "a&b" is searched as "a&amp;b" and matches the
				// escaped text.
				text = highlightTerm(text, escapeHtml((String) term));
			}
		}
		return text;
	}
	
	/**
	 * Mark counterpart of highlightAllTerms, used for link text in the record page; escaping and
	 * term order are the same.
	 */
	private String markAllTerms(String text, Vector terms) {
		text = escapeHtml(text);
		for (Iterator iter = terms.iterator(); iter.hasNext();) {
			Object term = iter.next();
			if (term instanceof String) {
				text = markTerm(text, escapeHtml((String) term));
			}
		}
		return text;
	}
	
	// Turns plain text into HTML text; null stays null
	private String escapeHtml(String text) {
		// A null text stays null, so callers decide what null turns into.
		if (null == text) {
			return null;
		}
		// The ampersand is replaced first so the entities made later are not escaped again:
		// "<a&b>" gives "&lt;a&amp;b&gt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	// True when pos lies inside a tag or an entity of the escaped, marked text
	private boolean insideMarkup(String text, int pos) {
		// Looks back from pos-1 for an unclosed tag or entity: in "tom &amp; jerry" a match of
		// "amp" follows '&' with no ';' before it, so it is inside; at pos 0 both lookups give -1
		// and the result is false.
		return text.lastIndexOf('<', pos - 1) > text.lastIndexOf('>', pos - 1)
				|| text.lastIndexOf('&', pos - 1) > text.lastIndexOf(';', pos - 1);
	}
	
	/**
	 * Creates the start of a cell with an index value.
	 * 
	 * @param rowHint
	 * @return
	 */
	private String formatIndex(int rowHint) {
		// Cell opener from STRINGS[111] followed by the hint number; callers pass 4 for detail
		// cells and 5 for name cells.
		return STRINGS[111] + Integer.toString(rowHint) + "";
	}

	/**
	 * Creates a link string for use in an internal HTML document.
	 * 
	 * @param text The link text to display.
	 * @param view The link view request.
	 * @param id The identifier in the request.
	 * @return
	 */
	private String buildLink(String text, String view, String id) {
		// The view prefix and the id go next to each other in the anchor, and handleLink later
		// reads them back from the link description.
		StringBuffer buffer = new StringBuffer();

		buffer.append(STRINGS[24]);

		buffer.append("");
		// The view prefix is the part handleLink tests with startsWith to choose a branch.
		buffer.append(view);

		buffer.append("");
		buffer.append(id);
		buffer.append("");

		// In ribbon mode one more fragment from STRINGS[25] is added after the id.
		if (MainFrame.isRibbonMode()) {
			buffer.append(STRINGS[25]);
		}

		buffer.append("");
		buffer.append(text);

		buffer.append(STRINGS[23]);

		return buffer.toString();
	}

	private String wrapBlock(String text) {
		// A null text makes the StringBuffer constructor throw, so column names passed here must
		// not be null.
		StringBuffer buffer = new StringBuffer(text);
		buffer.insert(0, STRINGS[61]);
		buffer.append(STRINGS[60]);
		return buffer.toString();
	}

	public Vector<ResultRow> getRows() {
		// Returns the vector the view renders from, not a copy, so changes made through it show up
		// in the next rebuild.
		return rows;
	}

	/**
	 * Implementation of HyperlinkListener interface.
	 */
	@Override
	public void hyperlinkUpdate(HyperlinkEvent event) {
		// Only activation is handled; entered and exited events are ignored.
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			// Update history entries
			Element e = event.getSourceElement();
			// The anchor's start offset in the document identifies it for the navigator.
			int position = e.getStartOffset();

			// The selection is updated before dispatch, because handleLink may switch away from
			// this view.
			history.select(this, position);
			handleLink(event.getDescription());
		}
	}

	/**
	 * Routes the link request to the appropriate handler.
	 * 
	 * @param desc The link description from HTML anchor.
	 */
	private void handleLink(String desc) {

		// Index is one past the separator position, and iid is the rest of the description after
		// it.
		int Index = desc.indexOf("") + 1;
		String iid = desc.substring(Index, desc.length());

		// An Index of 0 or less leaves the link unhandled.
		if (Index <= 0) {
			return;
		}

		// open entry
		if (desc.startsWith(STRINGS[5])) {
			// Branches are tried in order by prefix, and the first match handles the link and
			// returns.
			Vector row = new Vector(1);
			// A non-numeric id makes Integer.valueOf throw NumberFormatException.
			row.add(Integer.valueOf(iid));
			MainFrame.switchView(2, row);
			return;
		}

		// open record detail page
		if (desc.startsWith(STRINGS[19])) {
			// The record is looked up by its TUID in the first tab's model.
			Record found = MainFrame.getFirstTab().getModel()
				.findRecord(iid);

			// The shared page state takes the found record before the text view for view 5 is
			// built from it.
			pageState.setRecord(found);

			MainFrame.switchView(
				5,
				new TextView(pageState, pageState.getContent()));
			return;
		}

		// open view page
		if (desc.startsWith(STRINGS[58])) {
			// Summary links name a column; CONTACT, CATEGORY and NOTE pick modes 0 to 2 with key
			// column -1, 150 to 179 pick mode 3, the date columns pick mode 4, and any other
			// column keeps mode 0.
			int column = Integer.parseInt(iid);
			int viewMode = 0;

			switch (column) {
				// For mode 0 the key column is -1, because the row switch does not use keyColumn
				// in that mode.
				case CONTACT :
					column = -1;
					viewMode = 0;
					break;

				case CATEGORY :
					column = -1;
					viewMode = 1;
					break;

				case NOTE:
					column = -1;
					viewMode = 2;
					break;

				// Custom columns keep their number as key column, for example 155 gives mode 3
				// with key 155.
				case 150 :
				case 151 :
				case 152 :
				case 153 :
				case 154 :
				case 155 :
				case 156 :
				case 157 :
				case 158 :
				case 159 :
				case 160 :
				case 161 :
				case 162 :
				case 163 :
				case 164 :
				case 165 :
				case 166 :
				case 167 :
				case 168 :
				case 169 :
				case 170 :
				case 171 :
				case 172 :
				case 173 :
				case 174 :
				case 175 :
				case 176 :
				case 177 :
				case 178 :
				case 179 :
					viewMode = 3;
					break;
				
				// A date column link keeps its number, so column 45 gives mode 4 with key column
				// 45, and buildColumnSummary then counts that column.
				case CREATED:				
				case MODIFIED :
				case 14 :
				case 17 :
				case 21 :
				case 22 :
			
				case 39 :
				case 40 :
				case 41 :
				case 42 :
				case 43 :
				case 44 :
				case 45 :
				case 46 :
				case 47 :
				case 48 :
				case 62 :
				case 63 :					
				case 64:						
				case 65:						
				case 66:						
				case 67 :						
				case 68 :						
				case 69 :						
				case 70 :						
				case 71:						

				case 130 :
				case 131 :
			
				case 140 :						
				case 141:						
				case 142 :					
				case 143:							
				case 144 :							
				case 145 :						
				case 146 :							
				case 147 :							
				case 148 :						
				case 149 :	
				
					viewMode = 4;
					break;
				// Unlisted columns fall out with mode 0 and the clicked column as key.
				default: break;

			}

			// The new request reuses this view's rows, so the counts and paging apply to the same
			// data.
			MainFrame.switchView(7, 
				new ViewRequest(rows, viewMode, column));
			return;
		}

		// open remote view
		if (desc.startsWith(STRINGS[57])) {
			// The date order preference is parsed into a format code passed to loadRows together
			// with the link and the project.
			String dateOrder = Preferences.getDateOrder().getValue();
			int format = DateFormats2.parseDateOrder(dateOrder);

			// loadRows gets the clicked link as its first argument and returns the rows for the
			// new view.
			Vector newRows = MainFrame.getLicense().loadRows(iid, 0, format,
				MainFrame.getProject());

			// Non-empty results open mode 0, key column -1, page 1; an empty result shows a dialog
			// instead.
			if (newRows.size() != 0) {
				MainFrame.switchView(
					7,
					new ViewRequest(newRows, 0, -1,
						1));

			} else {
				// The dialog message comes from the string table.
				AppLog.showDefaultDialog(STRINGS[59]);
			}
			return;
		}

		// open page
		if (desc.startsWith(STRINGS[31])) {

			// Page links keep the current rows, mode and key column and change only the page
			// number parsed from the id.
			MainFrame.switchView(7, new ViewRequest(rows,
				viewMode, keyColumn, Integer.parseInt(iid)));
			return;
		}

		// activity from a summary
		if (desc.startsWith(STRINGS[0])) {
			// The status link's id is a TUID looked up in the first tab's model.
			Record found = MainFrame.getFirstTab().getModel()
				.findRecord(iid);

			// navigating is true only during the switch to view 0, so code run by that switch can
			// tell through isNavigating that this view started it.
			navigating = true;

			MainFrame.switchView(0, found);

			// Reset right after the switch returns.
			navigating = false;

		}
	}

	/**
	 * Sets the flag that marks a record change started by this view.
	 * 
	 * @param changing The new flag value.
	 */
	public static void setNavigating(boolean changing) {
		// Static, so the flag is shared by every instance of this view.
		navigating = changing;
	}
	
	/**
	 * Flag if this view started the record change.
	 * 
	 * @return True while this view switches to a record.
	 */
	public static boolean isNavigating() {
		// Read by other code to tell a record change started here from one started elsewhere.
		return navigating;
	}

	@Override
	public void keyPressed(KeyEvent arg0) {
		// All key handling happens on key press; release and typed events do nothing.
		handleKey(arg0);
	}

	@Override
	public void keyReleased(KeyEvent arg0) {
	}

	@Override
	public void keyTyped(KeyEvent arg0) {
	}

	/**
	 * Left and up move to the previous link, right and down to the next, and Enter opens the
	 * selected link; other keys are ignored.
	 */
	private void handleKey(KeyEvent key) {
		String desc;
		switch (key.getKeyCode()){
		case KeyEvent.VK_LEFT :
		case KeyEvent.VK_UP :
			// Moving the selection does not open the link; only Enter or a click dispatches
			// through handleLink.
			history.previous(this);
			break;
		case KeyEvent.VK_RIGHT :
		case KeyEvent.VK_DOWN :
			history.next(this);
			break;
		case KeyEvent.VK_ENTER :
			// Enter reads the description of the link at the navigator's current index and handles
			// it as a click would, without changing the selection.
			desc = history.getLinks().elementAt(
					history.getIndex()).getDescription();
			handleLink(desc);
			break;
		default : break;
		}
	}
}
