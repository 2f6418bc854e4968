/*
 * Renders a search result list as HTML in a read-only editor pane, showing one category and one
 * page of ten results at a time, with a matched-category list, a recent-search list and a pager.
 * SPVFrame.isFacelift() picks one of two page layouts at render time. Each render builds the whole
 * page in a buffer, and the categories pane is built before the results loop because it can move
 * the category, pick the custom or date column and set the count that the loop and footer read.
 * Links carry actions as "Name=value" hrefs, and handleLink parses them to open a resource, a
 * task, another category, page or search, or the Gantt view. A LinkTraverser built from the loaded
 * document tracks a current link, so arrow keys move it and Enter follows it as a click would.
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
import com.brabeza.steelj.SearchManager;
import com.brabeza.steelj.SearchResult;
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
import javax.swing.text.Highlighter;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class SearchResultsPane extends JEditorPane implements HyperlinkListener, KeyListener
{
	/**
	 * Page size for both layouts: it picks which results of the category are printed and sets the
	 * page count in the footers, so page n holds the category's results numbered (n-1)*10+1 up to
	 * n*10.
	 */
	private final static int RESULTS_PER_PAGE = 10;
	/**
	 * Header and body sizes passed to createHTMLFontTag in the plain layout only; the facelift
	 * layout sets pixel sizes in inline styles instead.
	 */
	private final static int RESULT_HEADER_FONT_SIZE = 5;
	private final static int RESULT_TEXT_FONT_SIZE = 4;
	/**
	 * Spacing is built from entities so the HTML renderer neither collapses nor wraps it;
	 * COLON_PLUS_SPACES renders as a colon followed by two spaces, and FIELD_SPACER as three
	 * spaces between fields.
	 */
	private final static String NON_BREAKING_SPACE = "&nbsp;";
	private final static String FIELD_SPACER = "&nbsp;&nbsp;&nbsp;";
	private final static String COLON_PLUS_SPACES = ":" +NON_BREAKING_SPACE +NON_BREAKING_SPACE;

	/**
	 * Only closing tags and a few openers are constants; the matching table, body and html openers
	 * come from the createHTMLHead methods and the pane builders, so a change to one side must be
	 * made to the other.
	 */
	private final static String TAG_FONT_CLOSE = "</font>";
	private final static String TAG_PARAGRAPH_OPEN = "<p>";
	private final static String TAG_BREAK = "<br>";
	private final static String TAG_BOLD_OPEN = "<b>";
	private final static String TAG_BOLD_CLOSE = "</b>";
	private final static String TAG_ITALICS_OPEN = "<i>";
	private final static String TAG_ITALICS_CLOSE = "</i>";
	private final static String TAG_TABLE_ROW_CLOSE = "</tr>";
	private final static String TAG_TABLE_CELL_CLOSE = "</td>";
	private final static String TAG_TABLE_CLOSE = "</table>";
	private final static String TAG_BODY_CLOSE = "</body>";
	private final static String TAG_PAGE_CLOSE = "</html>";

	// Names of the hyperlink URL variables
	private final static String LINK_RESOURCE_ID = "ResourceID";
	/**
	 * handleLink tests these names with startsWith in a fixed order, so no name may be a prefix of
	 * another or the earlier branch would take its links.
	 */
	private final static String LINK_TASK_ID = "TaskID";
	private final static String LINK_CATEGORYID = "CategoryID";
	private final static String LINK_SEARCH_QUERY = "SearchQuery";
	private final static String LINK_PAGE_NUMBER = "PageNumber";
	private final static String LINK_VIEW_IN_GANTT = "ViewInGantt";

	/**
	 * Holds the results of every category; each render scans the whole list and keeps only those
	 * whose searchable type and first matched column fit the category on view.
	 */
	private Vector<SearchResult> searchResults = null;
	/**
	 * Built once in commonInit from the date-format preference, so a later change to that
	 * preference does not reach this pane.
	 */
	private SimpleDateFormat simpleDateFormat = null;
	/**
	 * Unique ID (task field 181) of the last custom-column result printed; a following result with
	 * an equal ID is printed without its task header. It is set to -1 after each render, so a new
	 * render compares its first result against -1.
	 */
	private Integer previousCustomTaskUniqueID = null;
	/**
	 * One adapter serves every task link; handleLink puts the clicked task into it just before
	 * navigating to the task detail view.
	 */
	private HasActiveTaskInvisibleAdapter hasActiveTaskAdapter = null;

	/**
	 * Count of results per first matched column, rebuilt by each categories-pane call;
	 * firstDateColumnWithHits reads it, so that method gives a meaningful answer only after a
	 * categories pane has run.
	 */
	HashMap<Integer, Integer> mapCategoryCounts = null;

	/**
	 * Category codes follow the switch cases: 0 resources, 1 task names, 2 notes, 3 custom
	 * columns, 4 dates. The categories pane may advance it past a category with no hits.
	 */
	private int categoryToDisplay = -1;
	/**
	 * Column whose results are listed for categories 3 and 4; -1 means none was chosen, and the
	 * categories pane then fills it in.
	 */
	private int customColumn = -1;
	private String searchText = null;
	/**
	 * Results emitted so far in the plain layout; the header builders test and increment it so
	 * every result but the first opens with a paragraph tag.
	 */
	private int resultCount = 0;
	private int currentPage = 1;
	/**
	 * Set by the categories pane during each render and read by the footer for the page count and
	 * the "showing" range.
	 */
	private int numResultsInCurrentCategory = 0;
	/**
	 * Created by initializeLinks once a rendered document holds links; key and hyperlink handlers
	 * use it, so they depend on a render having built it.
	 */
	private LinkTraverser _traverser;
	/**
	 * Static, so it is shared by every pane and can be read through isHandlingHyperlink() by code
	 * that runs during the Gantt navigation in handleLink.
	 */
	private static boolean isHandlingHyperlink = false;

	/**
	 * Rejects a null list, then starts on page 1 of the resources category with no custom column;
	 * commonInit renders the first page before the constructor returns.
	 */
	protected SearchResultsPane(Vector<SearchResult> vResults) throws IllegalArgumentException
	{
		if (null == vResults)
			throw new IllegalArgumentException("<vResults> cannot be null!");

		currentPage = 1;
		categoryToDisplay = 0;			// Default to Resources
		customColumn = -1;
		searchResults = vResults;

		commonInit();
	}

	/**
	 * Restores a saved view (results, category, column and page) and renders it right away through
	 * commonInit.
	 */
	protected SearchResultsPane(SearchResultsInfo info) throws IllegalArgumentException
	{
		if ( null == info)
			throw new IllegalArgumentException("<info> cannot be null!");

		searchResults = info.getResults();
		categoryToDisplay = info.getCategory();
		customColumn = info.getCustomColumn();
		currentPage = info.getPage();

		commonInit();
	}

	/**
	 * Must run last in each constructor, since it reads searchResults and categoryToDisplay and
	 * ends by rendering. The result list must hold at least one element, because the heading text
	 * is taken from element 0 and Vector.get(0) throws on an empty vector.
	 */
	private void commonInit()
	{
		setEditorKit(new HTMLEditorKit());
		setEditable(false);
		setFocusable(true);
		addKeyListener(this);
		// Replaces the default highlighter, so highlights on this pane are drawn by
		// UnderlineHighlighter in blue rather than as filled blocks.
		Highlighter highlighter = new UnderlineHighlighter(Color.blue);
		setHighlighter(highlighter);

		String dateFormat = Preferences.dateFormat().getValue();
		simpleDateFormat = new SimpleDateFormat(dateFormat);

		hasActiveTaskAdapter = new HasActiveTaskInvisibleAdapter(null); // Tasks will be set into this object on-the-fly

		numResultsInCurrentCategory = 0;

		// All results of one search share its query, so the first result's query gives the
		// heading; query elements "design" and "review" yield "design review" after the trailing
		// space is trimmed.
		SearchResult result = searchResults.get(0);
		Vector query = result.getSearchQuery();
		StringBuffer buffer = new StringBuffer();
		// Every element that is not a String is cast to Date, so any other type throws
		// ClassCastException. A date anywhere in the query forces the date category, overriding
		// the category a constructor set.
		for( Object ob : query )
		{
			if( ob instanceof String )
			{
				buffer.append((String)ob);
				buffer.append(" ");
			}
			else
			{
				// Must be a Date...
				Date date = (Date)ob;
				buffer.append(simpleDateFormat.format(date));
				categoryToDisplay = 4;		// Manually set category-to-display to Date
			}
		}

		searchText = buffer.toString().trim();
		addHyperlinkListener(this);

		// The layout is chosen at render time, and the same flag also decides whether
		// createHTMLHyperlink adds its inline link style.
		if( SPVFrame.isFacelift() )
			displayCategoryFacelift(categoryToDisplay);
		else
			displayCategory(categoryToDisplay);
	}

	/**
	 * Public re-render for a new view: takes page, column and results from info and zeroes the
	 * result count so the categories pane sets it afresh. Both render methods end by returning
	 * true, so true comes back whenever the page is built.
	 */
	public boolean displayCategory(SearchResultsInfo info)
	{
		currentPage = info.getPage();
		customColumn = info.getCustomColumn();
		searchResults = info.getResults();
		numResultsInCurrentCategory = 0;
		if( SPVFrame.isFacelift() )
			return displayCategoryFacelift(info.getCategory());
		else
			return displayCategory(info.getCategory());
	}

	/**
	 * Builds the facelift page: a banner row with the total and the query, a left cell with
	 * matched categories and recent searches, a right cell with this page's results, then the
	 * pager table. The categories pane is appended before the results loop because it settles the
	 * category, column and count that the loop and the footer read.
	 */
	private boolean displayCategoryFacelift(int category)
	{
		resultCount = 0;		// Reset at the beginning of each listing
		categoryToDisplay = category;

		StringBuffer bufferResults = new StringBuffer();

		int indexResultsInThisCategory = 0;
		// Number of matching results to skip before printing; for page 3 it is 20, and since the
		// index is incremented before the tests, the category's results 21 through 30 are printed.
		int numStartPrintingResultsAt = (currentPage-1) * RESULTS_PER_PAGE;

		bufferResults.append(createHTMLHeadFacelift());
		bufferResults.append("<tr>\n");
		bufferResults.append("<td width=\"25%\" valign=\"top\" style=\"font-size: 14px; padding-top: 10px; padding-bottom: 10px; padding-left: 10px; padding-right: 10px; color: #ffffff; background: #3b6e8f;\">\n");
		bufferResults.append(SPVStrings.getString("TOTAL_RESULTS"));
		bufferResults.append("&#160;");
		// The total counts every result across all categories, not only the category on view.
		bufferResults.append(searchResults.size() +"\n");
		bufferResults.append("</td>\n");
		bufferResults.append("<td width=\"75%\" valign=\"top\" style=\"font-size: 14px; padding-top: 10px; padding-bottom: 10px; padding-left: 10px; padding-right: 10px; color: #ffffff; background: #3b6e8f;\">\n");
		bufferResults.append(SPVStrings.getString("SEARCH_RESULTS_FOR") +" " );
		// The "#" href holds no '=', so handleLink returns without acting when the query link is
		// clicked.
		bufferResults.append("<a href=\"#\" style=\"color: #ffffff\">" +searchText +"</a>\n");
		bufferResults.append ("</td>\n</tr>\n");

		// Must precede the results loop: this call may move categoryToDisplay forward, set
		// customColumn and set numResultsInCurrentCategory, which the loop and
		// createPageFooterFacelift then use.
		bufferResults.append(createResultsCategoriesPaneFacelift());

		StringBuffer bufferRecent = new StringBuffer("<p>\n");
		bufferRecent.append("<strong>Recent Searches:</strong>\n");
		bufferRecent.append("</p>\n");
		bufferRecent.append("<!-- <ul style=\"list-style: none; padding: 0 0 0 10px; margin: 0 10px 0 0; margin: 0 0 0 -10px;\"> -->\n");
		bufferRecent.append("<ul style=\"list-style-type: none; padding-top: 0; padding-right: 0; padding-bottom: 0; padding-left: 10px; margin: 0 10px 0 -10px;\">\n");

		SearchManager searchManager = SPVFrame.getSearchManager();
		// Each recent search becomes a SearchQuery link whose value is the full, unescaped search
		// text; handleLink hands that value back to the search manager, while the visible label is
		// shortened.
		LinkedList<String> mruSearches = searchManager.getMRUSearches();
		if( null != mruSearches )
		{
			for( String searchText : mruSearches )
			{
				if( null != searchText && searchText.length() > 0 )
				{
					bufferRecent.append("<li>&raquo; <a href=\"");
					bufferRecent.append(LINK_SEARCH_QUERY);
					bufferRecent.append("=");
					bufferRecent.append(searchText);
					bufferRecent.append("\" style=\"color: #3b6e8f; font-size: 12px;\">");
					// Only display first 15 chars of the saved search...
					bufferRecent.append(searchText.substring(0, Math.min(15, searchText.length())));
					bufferRecent.append("</a></li>\n");
				}
			}
		}
		// Closes the list, the div opened by createResultsCategoriesPaneFacelift and the left
		// cell, so the two methods must keep their tags paired.
		bufferRecent.append("</ul>\n</div>\n<br>\n</td>\n");

		bufferResults.append(bufferRecent);
		bufferResults.append("<!-- <td valign=\"top\" style=\"border: solid #e6e9eb 1px; padding: 5px;\"> -->\n");
		bufferResults.append("<td valign=\"top\" style=\"padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\">\n");

		// Keeps the separator rule between printed results, never before the first one on the
		// page.
		boolean bFirst = true;
		for( SearchResult result : searchResults )
		{
			Object ob = result.getSearchable();
			// A result that does not fit the category hits break without touching the index, so
			// the index counts only the category's own results. A continue inside a case moves to
			// the next result of the for loop rather than just leaving the switch.
			switch( categoryToDisplay )
			{
				case 0: // Display Resources
					if( ob instanceof SteelJResource )
					{
						if( ++indexResultsInThisCategory <= numStartPrintingResultsAt )
							continue;
						if( indexResultsInThisCategory > numStartPrintingResultsAt + RESULTS_PER_PAGE )
							continue;			// Only display RESULTS_PER_PAGE on each page

						if( !bFirst )
							bufferResults.append("<hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\">\n");	// For readability
						else
							bFirst = false;
						bufferResults.append(createResourceResultPaneFacelift(result));
					}
					break;
				case 1: // Display Tasks
					// Just want to display Task name searches here
					if( ob instanceof SteelJTask && result.getColumns()[0] == 1 )
					{
						if( ++indexResultsInThisCategory <= numStartPrintingResultsAt )
							continue;
						if( indexResultsInThisCategory > numStartPrintingResultsAt + RESULTS_PER_PAGE )
							continue;			// Only display RESULTS_PER_PAGE on each page

						if( !bFirst )
							bufferResults.append("<hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\">\n");	// For readability
						else
							bFirst = false;
						bufferResults.append(createTaskResultPaneFacelift(result));
					}
					break;
				case 2: // Display Notes
					// Notes are tasks whose first matched column is 184; the same column key is
					// used for the notes count in the categories pane.
					if( ob instanceof SteelJTask && result.getColumns()[0] == 184 )		// Notes column
					{
						if( ++indexResultsInThisCategory <= numStartPrintingResultsAt )
							continue;
						if( indexResultsInThisCategory > numStartPrintingResultsAt + RESULTS_PER_PAGE )
							continue;			// Only display RESULTS_PER_PAGE on each page

						if( !bFirst )
							bufferResults.append("<hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\">\n");	// For readability
						else
							bFirst = false;
						bufferResults.append(createNotesResultPaneFacelift(result));
					}
					break;
				case 3: // Display Custom column
					if( ob instanceof SteelJTask && result.getColumns()[0] == customColumn )
					{
						// The ID is read before the paging tests, but previousCustomTaskUniqueID
						// changes only for printed results, so suppression depends only on the
						// previous result shown on this page.
						Integer uniqueID = (Integer)((SteelJTask)ob).get(181);

						if( ++indexResultsInThisCategory <= numStartPrintingResultsAt )
							continue;

						if( indexResultsInThisCategory > numStartPrintingResultsAt + RESULTS_PER_PAGE )
							continue;			// Only display RESULTS_PER_PAGE on each page

						if( !bFirst )
							bufferResults.append("<hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\">\n");	// For readability
						else
							bFirst = false;
						// Example: two consecutive printed results whose tasks both have unique ID
						// 7 give a header and field line for the first, then only the field line
						// for the second.
						bufferResults.append(createCustomResultPaneFacelift(result, Objects.equals(previousCustomTaskUniqueID, uniqueID)));

						previousCustomTaskUniqueID = uniqueID;
					}
					break;
				case 4: // Display dates
					// Date results are listed only for the one date column in customColumn, which
					// the categories pane fills in when it arrives as -1.
					if( ob instanceof SteelJTask && result.getColumns()[0] == customColumn )
					{
						if( ++indexResultsInThisCategory <= numStartPrintingResultsAt )
							continue;

						if( indexResultsInThisCategory > numStartPrintingResultsAt + RESULTS_PER_PAGE )
							continue;			// Only display RESULTS_PER_PAGE on each page

						if( !bFirst )
							bufferResults.append("<hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\">\n");	// For readability
						else
							bFirst = false;
						bufferResults.append(createDateResultPaneFacelift(result));
					}
					break;
				default:
					break;
			}
		}

		// Closes the results cell, the second row and the outer table that createHTMLHeadFacelift
		// opened.
		bufferResults.append("</td></tr>");
		bufferResults.append(TAG_TABLE_CLOSE);

		bufferResults.append(createPageFooterFacelift());

		bufferResults.append(TAG_BODY_CLOSE);
		bufferResults.append(TAG_PAGE_CLOSE);
		// setText replaces the whole document; moving the caret to 0 makes the pane show the top
		// of the new page.
		setText(bufferResults.toString());
		setCaretPosition(0);
		setVisible(true);

		// Cleared so the next render's first custom result is compared against -1 rather than a
		// task from this page.
		previousCustomTaskUniqueID = -1;

		// The editor kit rewrites the page, so a differing text means a freshly loaded document
		if ( !getText().equals(bufferResults.toString() ))
			initializeLinks();
		else
			_traverser.highlightCurrentLink(this);

		return true;
	}

	/**
	 * Builds the plain page as one table row: a category sidebar, a spacer, the results cell with
	 * the pager, another spacer and a recent-search sidebar. The same skip-and-limit paging and
	 * the same category filters as the facelift layout apply.
	 */
	private boolean displayCategory(int category)
	{
		resultCount = 0;		// Reset at the beginning of each listing
		categoryToDisplay = category;

		StringBuffer bufferResults = new StringBuffer();

		int indexResultsInThisCategory = 0;
		int numStartPrintingResultsAt = (currentPage-1) * RESULTS_PER_PAGE;

		bufferResults.append(createHTMLHead());
		// Appended before the loop for the same reason as in the facelift layout: it may change
		// the category and custom column and sets the count the footer needs.
		bufferResults.append(createResultsCategoriesPane());
		bufferResults.append("\n<td>&nbsp;</td>\n");

		bufferResults.append("<td valign=\"top\">\n");
		bufferResults.append( SPVStrings.getString("SEARCH_RESULTS_FOR") + " " + TAG_BOLD_OPEN + TAG_ITALICS_OPEN +searchText +TAG_ITALICS_CLOSE +TAG_BOLD_CLOSE + TAG_PARAGRAPH_OPEN +"\n");

		for( SearchResult result : searchResults )
		{
			Object ob = result.getSearchable();
			switch( categoryToDisplay )
			{
				case 0: // Display Resources
					if( ob instanceof SteelJResource )
					{
						if( ++indexResultsInThisCategory <= numStartPrintingResultsAt )
							continue;
						if( indexResultsInThisCategory > numStartPrintingResultsAt + RESULTS_PER_PAGE )
							continue;			// Only display RESULTS_PER_PAGE on each page

						// Resource and task panes insert their own paragraph tags through
						// resultCount, so no separator is added here.
						bufferResults.append(createResourceResultPane(result));
					}
					break;
				case 1: // Display Tasks
					// Just want to display Task name searches here
					if( ob instanceof SteelJTask && result.getColumns()[0] == 1 )
					{
						if( ++indexResultsInThisCategory <= numStartPrintingResultsAt )
							continue;
						if( indexResultsInThisCategory > numStartPrintingResultsAt + RESULTS_PER_PAGE )
							continue;			// Only display RESULTS_PER_PAGE on each page

						bufferResults.append(createTaskResultPane(result));
					}
					break;
				case 2: // Display Notes
					if( ob instanceof SteelJTask && result.getColumns()[0] == 184 )		// Notes column
					{
						if( ++indexResultsInThisCategory <= numStartPrintingResultsAt )
							continue;
						if( indexResultsInThisCategory > numStartPrintingResultsAt + RESULTS_PER_PAGE )
							continue;			// Only display RESULTS_PER_PAGE on each page

						bufferResults.append(createNotesResultPane(result));
					}
					break;
				case 3: // Display Custom column
					if( ob instanceof SteelJTask && result.getColumns()[0] == customColumn )
					{
						Integer uniqueID = (Integer)((SteelJTask)ob).get(181);

						if( ++indexResultsInThisCategory <= numStartPrintingResultsAt )
							continue;

						if( indexResultsInThisCategory > numStartPrintingResultsAt + RESULTS_PER_PAGE )
							continue;			// Only display RESULTS_PER_PAGE on each page
						bufferResults.append(createCustomResultPane(result, Objects.equals(previousCustomTaskUniqueID, uniqueID)));

						previousCustomTaskUniqueID = uniqueID;
					}
					break;
				case 4: // Display dates
					if( ob instanceof SteelJTask && result.getColumns()[0] == customColumn )
					{
						if( ++indexResultsInThisCategory <= numStartPrintingResultsAt )
							continue;

						if( indexResultsInThisCategory > numStartPrintingResultsAt + RESULTS_PER_PAGE )
							continue;			// Only display RESULTS_PER_PAGE on each page
						bufferResults.append(createDateResultPane(result));
					}
					break;
				default:
					break;
			}
		}
		// The pager sits inside the results cell, after the last printed result.
		bufferResults.append(createPageFooter());

		bufferResults.append("</td>");
		bufferResults.append("\n<td>&nbsp;</td>\n");

		// The recent-search sidebar uses the MarginText and MarginHeader classes defined in
		// createHTMLHead.
		StringBuffer bufferRecent = new StringBuffer("<td class=\"MarginText\" valign=\"top\" bgcolor=\"#fafad2\" width=\"150\">\n" +"<span class=\"MarginHeader\">" +"Recent Searches" +"\n</span>\n<ol>\n");

		SearchManager searchManager = SPVFrame.getSearchManager();
		LinkedList<String> mruSearches = searchManager.getMRUSearches();
		if( null != mruSearches )
		{
			for( String searchText : mruSearches )
			{
				if( null != searchText && searchText.length() > 0 )
				{
					bufferRecent.append("<li>");
					// Only display first 15 chars of the saved search...
					bufferRecent.append(createHTMLHyperlink(searchText.substring(0, Math.min(15, searchText.length())), LINK_SEARCH_QUERY, searchText));
					bufferRecent.append("\n");
				}
			}
		}
		bufferRecent.append("</ol>\n");
		bufferRecent.append("</td>");

		bufferResults.append(bufferRecent);

		// Closes the single row opened in createResultsCategoriesPane and the table opened by
		// createHTMLHead.
		bufferResults.append(TAG_TABLE_ROW_CLOSE);
		bufferResults.append(TAG_TABLE_CLOSE);
		bufferResults.append(TAG_BODY_CLOSE);
		bufferResults.append(TAG_PAGE_CLOSE);
		setText(bufferResults.toString());
		setCaretPosition(0);
		setVisible(true);

		previousCustomTaskUniqueID = -1;

		// The editor kit rewrites the page, so a differing text means a freshly loaded document
		if ( !getText().equals(bufferResults.toString() ))
			initializeLinks();
		else
			_traverser.highlightCurrentLink(this);

		return true;
	}

	/**
	 * Collects link details from the loaded HTMLDocument, replaces the traverser, and marks the
	 * first link when there is one; a page without links is left with nothing marked.
	 */
	private void initializeLinks()
	{
		Vector links = LinkExtractor.buildLinkDetails((HTMLDocument)getDocument());
		_traverser = new LinkTraverser(links);
		if (links.size() > 0)
			_traverser.highlightLinkNumber(this, 0);
	}

	// Creates the first/prev/next/last links for search results
	private String createPageFooterFacelift()
	{
		// Integer division rounds toward zero: 23 results give (22/10)+1 = 3 pages, 10 give 1, and
		// 0 give (-1/10)+1 = 1 because -1/10 is 0 in Java.
		int numPages = ((numResultsInCurrentCategory-1) / RESULTS_PER_PAGE) +1;

		StringBuffer bufferFooter = new StringBuffer();
		bufferFooter.append("<table width=\"100%\" border=\"0\" cellpadding=\"4\" cellspacing=\"0\" bgcolor=\"#e6e9eb\">\n");
		bufferFooter.append("<tr>\n");
		bufferFooter.append("<td width=\"49%\">&nbsp;</td>\n");
		bufferFooter.append("<td>\n");
		bufferFooter.append("<table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td>\n");
		bufferFooter.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\">\n");
		bufferFooter.append("<tr>\n");
		bufferFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");
		// Each pager button is a bordered inner table; its label turns into a link in blue only
		// when the move is possible and stays as grey text otherwise.
		String temp = SPVStrings.getString("PREVIEW_FIRST");
		if (currentPage > 1)
		{
			bufferFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">\n");
			// If we're not on the first page, make the 'first' HTML into an active link
			temp = createHTMLHyperlink(temp, LINK_PAGE_NUMBER, "1");
		}
		else
		{
			bufferFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #c0c0c0;\">\n");
		}
		bufferFooter.append(temp);
		bufferFooter.append("</td>\n");
		bufferFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");
		bufferFooter.append("</tr>\n");
		bufferFooter.append("</table>\n");
		bufferFooter.append("</td></tr></table>\n");
		bufferFooter.append("</td>\n");

		bufferFooter.append("<td>&nbsp;</td>\n");

		bufferFooter.append("<td align=\"center\">\n");
		bufferFooter.append("<table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td>\n");
		bufferFooter.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\">\n");
		bufferFooter.append("<tr>\n");
		bufferFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");
		temp = "&laquo;&nbsp;" + SPVStrings.getString("PREVIEW_PREV");
		if (currentPage > 1)
		{
			bufferFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">\n");
			// If we're not on the first page, make the 'previous' HTML into an active link
			temp = createHTMLHyperlink(temp, LINK_PAGE_NUMBER, String.valueOf(currentPage-1));
		}
		else
		{
			bufferFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #c0c0c0;\">\n");
		}
		bufferFooter.append(temp);
		bufferFooter.append("</td>\n");
		bufferFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");
		bufferFooter.append("</tr>\n");
		bufferFooter.append("</table>\n");
		bufferFooter.append("</td></tr></table>\n");
		bufferFooter.append("</td>\n");

		bufferFooter.append("<td>&nbsp;</td>\n");

		bufferFooter.append("<td style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">&nbsp;&nbsp;");

		bufferFooter.append(SPVStrings.getString("SEARCH_RESULTS_SHOWING_1"));
		bufferFooter.append(NON_BREAKING_SPACE);
		// With 23 results on page 3 this prints 21 as the first number shown.
		bufferFooter.append(String.valueOf((currentPage-1) * RESULTS_PER_PAGE + 1));	// Compute starting result number for each page
		bufferFooter.append(NON_BREAKING_SPACE);
		bufferFooter.append(SPVStrings.getString("SEARCH_RESULTS_SHOWING_2"));
		bufferFooter.append(NON_BREAKING_SPACE);
		// The last number shown is capped at the category size; 23 results on page 3 give min(30,
		// 23) = 23, so the line reads 21, 23 and 23.
		int maxNumResults = Math.min(currentPage*RESULTS_PER_PAGE, numResultsInCurrentCategory);
		bufferFooter.append(String.valueOf(maxNumResults));
		bufferFooter.append(NON_BREAKING_SPACE);
		bufferFooter.append(SPVStrings.getString("SEARCH_RESULTS_SHOWING_3"));
		bufferFooter.append(NON_BREAKING_SPACE);
		bufferFooter.append(String.valueOf(numResultsInCurrentCategory));
		bufferFooter.append(NON_BREAKING_SPACE);
		bufferFooter.append(NON_BREAKING_SPACE);

		bufferFooter.append("<td>&nbsp;</td>\n");
		bufferFooter.append("<td align=\"center\">\n");
		bufferFooter.append("<table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td>\n");
		bufferFooter.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\">\n");
		bufferFooter.append("<tr>\n");
		bufferFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");
		temp = SPVStrings.getString("PREVIEW_NEXT") +"&nbsp;&raquo;";
		// Next and last become links only while currentPage is below numPages; on page 3 of 3 both
		// stay grey.
		if (currentPage < numPages)
		{
			bufferFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">\n");
			// If we're not on the last page, make description into a HTML-hyperlink
			temp = createHTMLHyperlink(temp, LINK_PAGE_NUMBER, String.valueOf(currentPage+1));
		}
		else
		{
			bufferFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #c0c0c0;\">\n");
		}
		bufferFooter.append(temp);
		bufferFooter.append("</td>\n");
		bufferFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");
		bufferFooter.append("</tr>\n");
		bufferFooter.append("</table>\n");
		bufferFooter.append("</td></tr></table>\n");
		bufferFooter.append("</td>\n");

		bufferFooter.append("<td>&nbsp;</td>\n");
		bufferFooter.append("<td align=\"center\">\n");
		bufferFooter.append("<table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td>\n");
		bufferFooter.append("<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\">\n");
		bufferFooter.append("<tr>\n");
		bufferFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");
		temp = SPVStrings.getString("PREVIEW_LAST");
		if (currentPage < numPages)
		{
			// If we're not on the last page, make it into a HTML-hyperlink
			temp = createHTMLHyperlink(temp, LINK_PAGE_NUMBER, String.valueOf(numPages));
			bufferFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">\n");
		}
		else
		{
			bufferFooter.append("<td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #c0c0c0;\">\n");
		}
		bufferFooter.append(temp);
		bufferFooter.append("</td>\n");
		bufferFooter.append("<td bgcolor=\"#ffffff\">&nbsp;</td>\n");
		bufferFooter.append("</tr>\n");
		bufferFooter.append("</table>\n");
		bufferFooter.append("</td></tr></table>\n");
		bufferFooter.append("</td>\n");

		bufferFooter.append("<td width=\"49%\">&nbsp;</td>\n");
		bufferFooter.append("</tr>\n");
		bufferFooter.append("</table>\n");

		return bufferFooter.toString();
	}
	
	/**
	 * Plain-layout pager: the same range line and page rules as the facelift footer, with first,
	 * previous, next and last separated by FIELD_SPACER and inactive labels left as plain text.
	 */
	private String createPageFooter()
	{
		int numPages = ((numResultsInCurrentCategory-1) / RESULTS_PER_PAGE) +1;

		StringBuffer bufferFooter = new StringBuffer();
		// Two line breaks come before a centered rule, so the pager stands apart from the last
		// result.
		bufferFooter.append("<br>"+TAG_BREAK+"<div align=center><hr size=1 noshade>");
		bufferFooter.append(SPVStrings.getString("SEARCH_RESULTS_SHOWING_1"));
		bufferFooter.append(" ");
		bufferFooter.append(String.valueOf((currentPage-1) * RESULTS_PER_PAGE + 1));	// Compute starting result number for each page
		bufferFooter.append(" ");
		bufferFooter.append(SPVStrings.getString("SEARCH_RESULTS_SHOWING_2"));
		bufferFooter.append(" ");
		int maxNumResults = Math.min(currentPage*RESULTS_PER_PAGE, numResultsInCurrentCategory);
		bufferFooter.append(String.valueOf(maxNumResults));
		bufferFooter.append(" ");
		bufferFooter.append(SPVStrings.getString("SEARCH_RESULTS_SHOWING_3"));
		bufferFooter.append(" ");
		bufferFooter.append(String.valueOf(numResultsInCurrentCategory));
		bufferFooter.append(TAG_BREAK);

		String spacer = FIELD_SPACER;
		String temp = SPVStrings.getString("PREVIEW_FIRST");
		if (currentPage > 1)
			// If we're not on the first page, make the 'first' HTML into an active link
			temp = createHTMLHyperlink(temp, LINK_PAGE_NUMBER, "1");
		bufferFooter.append(temp);

		bufferFooter.append(spacer);

		temp = SPVStrings.getString("PREVIEW_PREV");
		if (currentPage > 1)
			// If we're not on the first page, make the description into a HTML-hyperlink
			temp = createHTMLHyperlink(temp, LINK_PAGE_NUMBER, String.valueOf(currentPage-1));

		bufferFooter.append(temp);

		bufferFooter.append(spacer);

		temp = SPVStrings.getString("PREVIEW_NEXT");
		if (currentPage < numPages)
			// If we're not on the last page, make description into a HTML-hyperlink
			temp = createHTMLHyperlink(temp, LINK_PAGE_NUMBER, String.valueOf(currentPage+1));
		bufferFooter.append(temp);

		bufferFooter.append(spacer);

		// Navigate to the last page
		temp = SPVStrings.getString("PREVIEW_LAST");
		if (currentPage < numPages)
			// If we're not on the last page, make it into a HTML-hyperlink
			temp = createHTMLHyperlink(temp, LINK_PAGE_NUMBER, String.valueOf(numPages));
		bufferFooter.append(temp);

		bufferFooter.append("</div>");

		return bufferFooter.toString();
	}

	// Sample markup of a complete facelift results page
	private String test()
	{
		return "<html><head><title>SPV Search Results</title><meta http-equiv=\"X-UA-Compatible\" content=\"IE=EmulateIE8\" /></head><body><table width=\"100%\" cellpadding=\"0\" border=\"0\" cellspacing=\"5\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px;\"><tr><td width=\"25%\" valign=\"top\" style=\"font-size: 14px; padding-top: 10px; padding-bottom: 10px; padding-left: 10px; padding-right: 10px; color: #ffffff; background: #3b6e8f;\">Total Results: 40</td><td width=\"75%\" valign=\"top\" style=\"font-size: 14px; padding-top: 10px; padding-bottom: 10px; padding-left: 10px; padding-right: 10px; color: #ffffff; background: #3b6e8f;\">Search Results for <a href=\"#\" style=\"color: #ffffff\">e</a></td></tr><tr><!-- <td valign=\"top\" style=\"border: solid #e6e9eb 1px;\"> --><td valign=\"top\"><div style=\"font-family: Calibri, Arial, sans-serif; font-size: 11px; font-weight: normal; padding: 5px;\"><p><strong>Matched:</strong></p><!-- <ul style=\"list-style: none; padding: 0 0 0 10px; margin: 0 10px 0 0; margin: 0 0 0 -10px;\"> --><ul style=\"list-style-type: none; padding-top: 0; padding-right: 0; padding-bottom: 0; padding-left: 10px; margin: 0 10px 0 -10px;\"><li>&raquo; <a href=\"CategoryID=6\" style=\"color: #3b6e8f; font-size: 12px;\">Resource(s)</a> (3)</li><li>&raquo; <a href=\"CategoryID=1\" style=\"color: #3b6e8f; font-size: 12px;\">Task</a> (37)</li></ul><br><p><strong>Recent Searches:</strong></p><!-- <ul style=\"list-style: none; padding: 0 0 0 10px; margin: 0 10px 0 0; margin: 0 0 0 -10px;\"> --><ul style=\"list-style-type: none; padding-top: 0; padding-right: 0; padding-bottom: 0; padding-left: 10px; margin: 0 10px 0 -10px;\"><li>&raquo; <a href=\"SearchQuery=e\" style=\"color: #3b6e8f; font-size: 12px;\">e</a></li><li>&raquo; <a href=\"SearchQuery=web\" style=\"color: #3b6e8f; font-size: 12px;\">web</a></li><li>&raquo; <a href=\"SearchQuery=websit\" style=\"color: #3b6e8f; font-size: 12px;\">websit</a></li><li>&raquo; <a href=\"SearchQuery=website Marla\" style=\"color: #3b6e8f; font-size: 12px;\">website Marla's website</a></li><li>&raquo; <a href=\"SearchQuery=website\" style=\"color: #3b6e8f; font-size: 12px;\">website</a></li></ul></div><br></td><!-- <td valign=\"top\" style=\"border: solid #e6e9eb 1px; padding: 5px;\"> --><td valign=\"top\" style=\"padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\"><p style=\"color: #333; font-size: 12px; padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\"><a href=\"ResourceID=3\" style=\"color: #3b6e8f; font-size: 18px; text-decoration: none;\">Ir<u>e</u>n<u>e</u></a><br>Irene is <a href=\"#\" style=\"color: #3b6e8f; font-size: 12px; text-decoration: none;\">assigned</a> to 20 Tasks. </p><hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\"><p style=\"color: #333; font-size: 12px; padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\"><a href=\"ResourceID=3\" style=\"color: #3b6e8f; font-size: 18px; text-decoration: none;\">Ir<u>e</u>n<u>e</u></a><br>Irene is assigned to 20 Tasks.</p><hr size=\"1\" noshade style=\"color: #e6e9eb; background-color: #e6e9eb;\"><p style=\"color: #333; font-size: 12px; padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\"><a href=\"ResourceID=3\" style=\"color: #3b6e8f; font-size: 18px; text-decoration: none;\">Ir<u>e</u>n<u>e</u></a><br>Irene is assigned to 20 Tasks.</p></td></tr>  </table><table width=\"100%\" border=\"0\" cellpadding=\"4\" cellspacing=\"0\" bgcolor=\"#e6e9eb\"><tr><td width=\"49%\">&nbsp;</td><td><table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td><table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\"><tr><td bgcolor=\"#ffffff\">&nbsp;</td><td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\"><a href=\"#\" style=\"text-decoration: none; color: #3b6e8f;\">First</a></td><td bgcolor=\"#ffffff\">&nbsp;</td></tr></table></td></tr></table></td><td>&nbsp;</td><td align=\"center\"><table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td><table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\"><tr><td bgcolor=\"#ffffff\">&nbsp;</td><td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\"><a href=\"#\" style=\"text-decoration: none; color: #3b6e8f;\">&laquo;&nbsp;Previous</a></td><td bgcolor=\"#ffffff\">&nbsp;</td></tr></table></td></tr></table></td><td>&nbsp;</td><td style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\">&nbsp;&nbsp;Showing&nbsp;1&nbsp;to&nbsp;3&nbsp;of&nbsp;3&nbsp;&nbsp;</td><td>&nbsp;</td><td align=\"center\"><table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td><table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\"><tr><td bgcolor=\"#ffffff\">&nbsp;</td><td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\"><a href=\"#\" style=\"text-decoration: none; color: #3b6e8f;\">Next&nbsp;&raquo;</a></td><td bgcolor=\"#ffffff\">&nbsp;</td></tr></table></td></tr></table></td><td>&nbsp;</td><td align=\"center\"><table border=\"0\" bgcolor=\"#3b6e8f\" cellspacing=\"1\" cellpadding=\"0\"><tr><td><table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"40\"><tr><td bgcolor=\"#ffffff\">&nbsp;</td><td align=\"center\" bgcolor=\"#ffffff\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px; color: #3b6e8f;\"><a href=\"#\" style=\"text-decoration: none; color: #3b6e8f;\">Last</a></td><td bgcolor=\"#ffffff\">&nbsp;</td></tr></table></td></tr></table></td><td width=\"49%\">&nbsp;</td></tr></table></body></html>";
	}

	// Initializes style of the HTML page returned here
	// Any HTML style tags should go here
	private String createHTMLHeadFacelift()
	{
		// Opens html, body and the outer table; displayCategoryFacelift adds the rows and closes
		// the table, body and html.
		return "<html><head><title>SPV Search Results</title><meta http-equiv=\"X-UA-Compatible\" content=\"IE=EmulateIE8\" /></head><body><table width=\"100%\" cellpadding=\"0\" border=\"0\" cellspacing=\"5\" style=\"font-family: Calibri, Arial, sans-serif; font-size: 14px;\">";
	}

	// Initializes style of the HTML page returned here
	// Any HTML style tags should go here
	private String createHTMLHead()
	{
		// The style block defines the classes the plain-layout sidebars use; the table opened at
		// the end is closed by displayCategory after the recent-search cell.
		return 
			"<html>\n" +
			"<head>\n" +
			"<style type=\"text/css\" media=\"screen\">" +
			"<!--\n" +
			"body { font-family: Arial Unicode MS, Verdana, Arial, Helvetica, sans-serif }\n" +
			".MarginHeader { font-size: small; font-weight: bold }\n" +
			".MarginText { font-size: small; font-weight: normal }\n" +
			".ResultsRow { font-size: large; font-weight: normal }\n" +
			"-->" +
			"</style>" +
			"</head>\n" +
			// Define document content area and sidebar
			"<body>\n" +
			"<table border=0 cellspacing=8 cellpadding=0 width=100%>\n";
	}

	/**
	 * Opens the second page row and its left cell, counts results by first matched column, and
	 * lists each category with hits as a CategoryID link with its count. It also settles
	 * categoryToDisplay, customColumn and numResultsInCurrentCategory for the render; the cell and
	 * its div stay open for the caller's recent-search list.
	 */
	private String createResultsCategoriesPaneFacelift()
	{
		StringBuffer html = new StringBuffer();
		html.append("<tr>\n");
		html.append("<!-- <td valign=\"top\" style=\"border: solid #e6e9eb 1px;\"> -->\n");
		html.append("<td valign=\"top\">\n");
		html.append("<div style=\"font-family: Calibri, Arial, sans-serif; font-size: 11px; font-weight: normal; padding: 5px;\">\n");

		// Determine the number of search-fields found
		mapCategoryCounts = new HashMap<Integer, Integer>();
		Integer nOne = new Integer(1);
		// Counts by the first matched column of each result; 3 resource hits and 37 task-name hits
		// give {6=3, 1=37}, matching the "(3)" and "(37)" shown beside the links.
		for (Object ob : searchResults)
		{
			SearchResult result = (SearchResult)ob;
			Integer key = result.getColumns()[0];
			if ( mapCategoryCounts.containsKey(key))
			{
				Integer count = mapCategoryCounts.get(key);
				mapCategoryCounts.put(key, count+1);
			}
			else
				mapCategoryCounts.put(key, nOne);
		}

		html.append("<p>\n");
		html.append("<strong>Matched:</strong>\n");
		html.append("</p>\n");

		html.append("<!-- <ul style=\"list-style: none; padding: 0 0 0 10px; margin: 0 10px 0 0; margin: 0 0 0 -10px;\"> -->\n");
		html.append("<ul style=\"list-style-type: none; padding-top: 0; padding-right: 0; padding-bottom: 0; padding-left: 10px; margin: 0 10px 0 -10px;\">\n");
	
		GanttTableModel model = SPVFrame.getGantt().getTaskTableModel();
		// Categories 0 to 3 are listed as resources, task names, notes and custom columns; a date
		// query (category 4) instead lists its date columns.
		if( 4 != categoryToDisplay )
		{
			// Resource matches are keyed by column 6; the CategoryID=6 link is mapped back to
			// category 0 in handleLink.
			Integer count = mapCategoryCounts.get(new Integer(6));		// Resources column
			if( null != count && count.intValue() > 0 )
			{
				if( 0 == categoryToDisplay)
					numResultsInCurrentCategory = count;

				html.append("<li>&raquo; <a href=\"");
				html.append(LINK_CATEGORYID);
				html.append("=");
				html.append(String.valueOf(6));
				html.append("\" style=\"color: #3b6e8f; font-size: 12px;\">");

				html.append(SPVStrings.getString("COL_NAME_RESOURCES"));
				html.append("</a> (");
				html.append(count);				// Add the number of resource-matches to the HTML
				html.append(")</li>\n");
			}
			// No matches in this category, so fall through to the next one
			else if( categoryToDisplay == 0 )
				categoryToDisplay = 1;

			// The fall-through above runs before this test, so a view moved from resources to task
			// names here still gets its count set from the task-name hits.
			count = mapCategoryCounts.get(new Integer(1));				// Task name column
			if( null != count && count.intValue() > 0 )
			{
				if( 1 == categoryToDisplay)
					numResultsInCurrentCategory = count;

				html.append("<li>&raquo; <a href=\"");
				html.append(LINK_CATEGORYID);
				html.append("=");
				html.append(String.valueOf(1));
				html.append("\" style=\"color: #3b6e8f; font-size: 12px;\">");

				html.append(SPVStrings.getString("COL_NAME_TASK"));
				html.append("</a> (");
				html.append(count);				// Add the number of task-matches to the HTML
				html.append(")</li>\n");
			}
			else if( categoryToDisplay == 1 )
				categoryToDisplay = 2;

			// The notes label is followed by "(" with no space, unlike the other entries.
			count = mapCategoryCounts.get(new Integer(184));			// Notes column
			if( null != count && count.intValue() > 0 )
			{
				if( 2 == categoryToDisplay)
					numResultsInCurrentCategory = count;

				html.append("<li>&raquo; <a href=\"");
				html.append(LINK_CATEGORYID);
				html.append("=");
				html.append(String.valueOf(184));
				html.append("\" style=\"color: #3b6e8f; font-size: 12px;\">");

				html.append(SPVStrings.getString("COL_NAME_NOTES"));
				html.append("</a>(");
				html.append(count);				// Add the number of note-matches to the HTML
				html.append(")</li>\n");
			}
			else if( categoryToDisplay == 2 )
				categoryToDisplay = 3;

			// Custom columns 150 to 178 are each listed by their Gantt column name; while the
			// category is 3, each hit overwrites the count, and the second pass below settles the
			// final value.
			int nCustomColumn = 150;		// Custom columns
			while ( nCustomColumn < 179 )
			{
				count = mapCategoryCounts.get(nCustomColumn);
				if( null != count && count.intValue() > 0 )
				{
					if( 3 == categoryToDisplay)
						numResultsInCurrentCategory = count;

					html.append("<p>");
					html.append(NON_BREAKING_SPACE);
					html.append(NON_BREAKING_SPACE +"\n");
					html.append(createHTMLHyperlink(model.getColumnName(nCustomColumn), LINK_CATEGORYID, String.valueOf(nCustomColumn)));

					html.append("\n(");
					html.append(count);		// Add the number of matching-fields text to the HTML
					html.append(")\n");
				}

				nCustomColumn++;
			}
			// Second pass: repeats the fall-through in order, so a view with no hits in its
			// category ends on the next one that has some. For category 3 it picks the lowest
			// custom column from 150 to 178 with hits (hits in 152 and 160 give 152) and takes its
			// count; with no such hits both values stay as they were.
			if( categoryToDisplay == 0)
			{
				count = mapCategoryCounts.get(new Integer(6));	// Resources column
				if( count == null || count.intValue() < 1 )
					categoryToDisplay = 1;
			}
			if( categoryToDisplay == 1 )
			{
				count = mapCategoryCounts.get(new Integer(1));	// Task name column
				if( count == null || count.intValue() < 1 )
					categoryToDisplay = 2;
			}
			if( categoryToDisplay == 2 )
			{
				count = mapCategoryCounts.get(new Integer(184)); // Notes column
				if( count == null || count.intValue() < 1 )
					categoryToDisplay = 3;
			}
			if( categoryToDisplay == 3 )
			{
				for( int n = 150; n < 179; n++ )
				{
					count = mapCategoryCounts.get(new Integer(n));
					if( null != count && count.intValue() > 0 )
					{
						customColumn = n;
						numResultsInCurrentCategory = count;
						break;
					}
				}
			}
		}
		else
		{
			// Date search. customColumn keeps the value it arrived with; when that is -1 it becomes
			// the first date column with hits, and the results loop lists results whose first
			// column equals it. numResultsInCurrentCategory is the count of that column.
			Integer count = mapCategoryCounts.get(new Integer(2));
			// Planned dates are keyed by column 2 and fill customColumn when none was chosen; the
			// later date entries set the count only while it is still zero.
			if( null != count && count.intValue() > 0 )
			{
				numResultsInCurrentCategory = count;
				if( -1 == customColumn )
					customColumn = 2;
				html.append("<p>");
				html.append(NON_BREAKING_SPACE);
				html.append(NON_BREAKING_SPACE +"\n");
				html.append(createHTMLHyperlink(SPVStrings.getString("SEARCH_RESULTS_CATEGORY_PLANNED"), LINK_CATEGORYID, String.valueOf(2)));
				html.append("\n(");
				html.append(count);
				html.append(")\n");
			}
			// Actual (17), baseline (22) and preleveled (131) dates use fixed labels; the ranges
			// below use the Gantt model's column names.
			count = mapCategoryCounts.get(new Integer(17));
			if( null != count && count.intValue() > 0 )
			{
				if( 0 == numResultsInCurrentCategory)
					numResultsInCurrentCategory = count;

				html.append("<p>");
				html.append(NON_BREAKING_SPACE);
				html.append(NON_BREAKING_SPACE +"\n");
				html.append(createHTMLHyperlink(SPVStrings.getString("SEARCH_RESULTS_CATEGORY_ACTUAL"), LINK_CATEGORYID, String.valueOf(17)));

				html.append("\n(");
				html.append(count);
				html.append(")\n");
			}
			count = mapCategoryCounts.get(new Integer(22));
			if( null != count && count.intValue() > 0 )
			{
				if( 0 == numResultsInCurrentCategory)
					numResultsInCurrentCategory = count;

				html.append("<p>");
				html.append(NON_BREAKING_SPACE);
				html.append(NON_BREAKING_SPACE +"\n");
				html.append(createHTMLHyperlink(SPVStrings.getString("SEARCH_RESULTS_CATEGORY_BASELINE"), LINK_CATEGORYID, String.valueOf(22)));

				html.append("\n(");
				html.append(count);
				html.append(")\n");
			}
			count = mapCategoryCounts.get(new Integer(131));
			if( null != count && count.intValue() > 0 )
			{
				if( 0 == numResultsInCurrentCategory)
					numResultsInCurrentCategory = count;

				html.append("<p>");
				html.append(NON_BREAKING_SPACE);
				html.append(NON_BREAKING_SPACE +"\n");
				html.append(createHTMLHyperlink(SPVStrings.getString("SEARCH_RESULTS_CATEGORY_PRELEVELED"), LINK_CATEGORYID, String.valueOf(131)));
				html.append("\n(");
				html.append(count);
				html.append(")\n");
			}

			// Date columns 39 to 48, 140 to 149 and 62 to 71 are listed in that order, which is
			// the order firstDateColumnWithHits searches.
			for( int n = 39; n <= 48; n++ )
			{
				count = mapCategoryCounts.get(new Integer(n));
				if( null != count && count.intValue() > 0 )
				{
					if( 0 == numResultsInCurrentCategory)
						numResultsInCurrentCategory = count;

					html.append("<p>");
					html.append(NON_BREAKING_SPACE);
					html.append(NON_BREAKING_SPACE +"\n");
					html.append(createHTMLHyperlink(model.getColumnName(n), LINK_CATEGORYID, String.valueOf(n)));

					html.append("\n(");
					html.append(count);		// Add the number of matching-fields text to the HTML
					html.append(")\n");
				}
			}

			for( int n = 140; n <= 149; n++ )
			{
				count = mapCategoryCounts.get(new Integer(n));
				if( null != count && count.intValue() > 0 )
				{
					if( 0 == numResultsInCurrentCategory)
						numResultsInCurrentCategory = count;

					html.append("<p>");
					html.append(NON_BREAKING_SPACE);
					html.append(NON_BREAKING_SPACE +"\n");
					html.append(createHTMLHyperlink(model.getColumnName(n), LINK_CATEGORYID, String.valueOf(n)));

					html.append("\n(");
					html.append(count);		// Add the number of matching-fields text to the HTML
					html.append(")\n");
				}
			}

			for( int n = 62; n <= 71; n++ )
			{
				count = mapCategoryCounts.get(new Integer(n));
				if( null != count && count.intValue() > 0 )
				{
					if( 0 == numResultsInCurrentCategory)
						numResultsInCurrentCategory = count;

					html.append("<p>");
					html.append(NON_BREAKING_SPACE);
					html.append(NON_BREAKING_SPACE +"\n");
					html.append(createHTMLHyperlink(model.getColumnName(n), LINK_CATEGORYID, String.valueOf(n)));
					html.append("\n(");
					html.append(count);		// Add the number of matching-fields text to the HTML
					html.append(")\n");
				}
			}

			// No resource matches, so fall through to the next category
			if( categoryToDisplay == 0 )
			{
				count = mapCategoryCounts.get(new Integer(6));	// Resources column
				if( count == null || count.intValue() < 1 )
					categoryToDisplay = 1;
			}
			if( -1 == customColumn )
				customColumn = firstDateColumnWithHits();
			count = mapCategoryCounts.get(new Integer(customColumn));
			numResultsInCurrentCategory = (null != count) ? count.intValue() : 0;
		}

		// Ends the category list only; the div and cell stay open for the recent-search list that
		// displayCategoryFacelift appends.
		html.append("</ul>\n<br>\n"); // Close the unordered list started above this chunk of text

		return html.toString();
	}

	/**
	 * Plain-layout category sidebar: opens the page row and a narrow cell, shows the total, then
	 * one paragraph link per category with hits, and closes the cell itself. It selects the
	 * category, custom column and count exactly as the facelift version does.
	 */
	private String createResultsCategoriesPane()
	{
		StringBuffer html = new StringBuffer();
		html.append("<tr>\n" +"<td class=\"MarginText\" valign=\"top\" bgcolor=\"#fafad2\" width=\"120\">\n");

		html.append("<span class=\"MarginHeader\">");
		html.append(SPVStrings.getString("TOTAL_RESULTS"));
		html.append(NON_BREAKING_SPACE);
		html.append(searchResults.size());
		html.append("</span>\n");// Header

		// Determine the number of search-fields found
		mapCategoryCounts = new HashMap<Integer, Integer>();
		Integer nOne = new Integer(1);
		// Same per-column counting as the facelift version: each result adds one to the entry for
		// its first matched column.
		for (Object ob : searchResults)
		{
			SearchResult result = (SearchResult)ob;
			Integer key = result.getColumns()[0];
			if ( mapCategoryCounts.containsKey(key))
			{
				Integer count = mapCategoryCounts.get(key);
				mapCategoryCounts.put(key, count+1);
			}
			else
				mapCategoryCounts.put(key, nOne);
		}

		html.append("<p>\n");
		html.append("<span class=\"MarginHeader\">Matched:</span>\n");

		GanttTableModel model = SPVFrame.getGantt().getTaskTableModel();
		// A date query lists its date columns in the else branch below; every other category lists
		// resources, task names, notes and custom columns.
		if( 4 != categoryToDisplay )
		{
			Integer count = mapCategoryCounts.get(new Integer(6));		// Resources column
			if( null != count && count.intValue() > 0 )
			{
				if( 0 == categoryToDisplay)
					numResultsInCurrentCategory = count;

				html.append("<p>");
				html.append(NON_BREAKING_SPACE);
				html.append(NON_BREAKING_SPACE +"\n");
				html.append(createHTMLHyperlink(SPVStrings.getString("COL_NAME_RESOURCES"), LINK_CATEGORYID, String.valueOf(6)));

				html.append("\n(");
				html.append(count);				// Add the number of resource-matches to the HTML
				html.append(")\n");
			}
			// No matches in this category, so fall through to the next one
			else if( categoryToDisplay == 0 )
				categoryToDisplay = 1;

			// Because a resources view with no resource hits was moved to 1 above, the count is
			// taken here for it too.
			count = mapCategoryCounts.get(new Integer(1));				// Task name column
			if( null != count && count.intValue() > 0 )
			{
				if( 1 == categoryToDisplay)
					numResultsInCurrentCategory = count;

				html.append("<p>");
				html.append(NON_BREAKING_SPACE);
				html.append(NON_BREAKING_SPACE +"\n");
				html.append(createHTMLHyperlink(SPVStrings.getString("COL_NAME_TASK"), LINK_CATEGORYID, String.valueOf(1)));

				html.append("\n(");
				html.append(count);				// Add the number of task-matches to the HTML
				html.append(")\n");
			}
			else if( categoryToDisplay == 1 )
				categoryToDisplay = 2;

			count = mapCategoryCounts.get(new Integer(184));			// Notes column
			if( null != count && count.intValue() > 0 )
			{
				if( 2 == categoryToDisplay)
					numResultsInCurrentCategory = count;

				html.append("<p>");
				html.append(NON_BREAKING_SPACE);
				html.append(NON_BREAKING_SPACE +"\n");
				html.append(createHTMLHyperlink(SPVStrings.getString("COL_NAME_NOTES"), LINK_CATEGORYID, String.valueOf(184)));

				html.append("\n(");
				html.append(count);				// Add the number of note-matches to the HTML
				html.append(")\n");
			}
			else if( categoryToDisplay == 2 )
				categoryToDisplay = 3;

			// Lists custom columns 150 to 178; the count written here for category 3 is replaced
			// by the second pass below.
			int nCustomColumn = 150;		// Custom columns
			while ( nCustomColumn < 179 )
			{
				count = mapCategoryCounts.get(nCustomColumn);
				if( null != count && count.intValue() > 0 )
				{
					if( 3 == categoryToDisplay)
						numResultsInCurrentCategory = count;

					html.append("<p>");
					html.append(NON_BREAKING_SPACE);
					html.append(NON_BREAKING_SPACE +"\n");
					html.append(createHTMLHyperlink(model.getColumnName(nCustomColumn), LINK_CATEGORYID, String.valueOf(nCustomColumn)));

					html.append("\n(");
					html.append(count);		// Add the number of matching-fields text to the HTML
					html.append(")\n");
				}

				nCustomColumn++;
			}
			// Second pass over the fall-through; for category 3 it picks the lowest custom column
			// with hits and its count.
			if( categoryToDisplay == 0)
			{
				count = mapCategoryCounts.get(new Integer(6));	// Resources column
				if( count == null || count.intValue() < 1 )
					categoryToDisplay = 1;
			}
			if( categoryToDisplay == 1 )
			{
				count = mapCategoryCounts.get(new Integer(1));	// Task name column
				if( count == null || count.intValue() < 1 )
					categoryToDisplay = 2;
			}
			if( categoryToDisplay == 2 )
			{
				count = mapCategoryCounts.get(new Integer(184)); // Notes column
				if( count == null || count.intValue() < 1 )
					categoryToDisplay = 3;
			}
			if( categoryToDisplay == 3 )
			{
				for( int n = 150; n < 179; n++ )
				{
					count = mapCategoryCounts.get(new Integer(n));
					if( null != count && count.intValue() > 0 )
					{
						customColumn = n;
						numResultsInCurrentCategory = count;
						break;
					}
				}
			}
		}
		else
		{
			// The count chosen in this branch is replaced at the end by the count of customColumn,
			// which is filled from firstDateColumnWithHits when it arrives as -1.
			Integer count = mapCategoryCounts.get(new Integer(2));
			if( null != count && count.intValue() > 0 )
			{
				numResultsInCurrentCategory = count;
				if( -1 == customColumn )
					customColumn = 2;
				html.append("<p>");
				html.append(NON_BREAKING_SPACE);
				html.append(NON_BREAKING_SPACE +"\n");
				html.append(createHTMLHyperlink(SPVStrings.getString("SEARCH_RESULTS_CATEGORY_PLANNED"), LINK_CATEGORYID, String.valueOf(2)));
				html.append("\n(");
				html.append(count);
				html.append(")\n");
			}
			count = mapCategoryCounts.get(new Integer(17));
			if( null != count && count.intValue() > 0 )
			{
				if( 0 == numResultsInCurrentCategory)
					numResultsInCurrentCategory = count;
				html.append("<p>");
				html.append(NON_BREAKING_SPACE);
				html.append(NON_BREAKING_SPACE +"\n");
				html.append(createHTMLHyperlink(SPVStrings.getString("SEARCH_RESULTS_CATEGORY_ACTUAL"), LINK_CATEGORYID, String.valueOf(17)));

				html.append("\n(");
				html.append(count);
				html.append(")\n");
			}
			count = mapCategoryCounts.get(new Integer(22));
			if( null != count && count.intValue() > 0 )
			{
				if( 0 == numResultsInCurrentCategory)
					numResultsInCurrentCategory = count;
				html.append("<p>");
				html.append(NON_BREAKING_SPACE);
				html.append(NON_BREAKING_SPACE +"\n");
				html.append(createHTMLHyperlink(SPVStrings.getString("SEARCH_RESULTS_CATEGORY_BASELINE"), LINK_CATEGORYID, String.valueOf(22)));

				html.append("\n(");
				html.append(count);
				html.append(")\n");
			}
			count = mapCategoryCounts.get(new Integer(131));
			if( null != count && count.intValue() > 0 )
			{
				if( 0 == numResultsInCurrentCategory)
					numResultsInCurrentCategory = count;
				html.append("<p>");
				html.append(NON_BREAKING_SPACE);
				html.append(NON_BREAKING_SPACE +"\n");
				html.append(createHTMLHyperlink(SPVStrings.getString("SEARCH_RESULTS_CATEGORY_PRELEVELED"), LINK_CATEGORYID, String.valueOf(131)));
				html.append("\n(");
				html.append(count);
				html.append(")\n");
			}

			// Model column names label these date ranges, so their text follows the Gantt table's
			// headers.
			for( int n = 39; n <= 48; n++ )
			{
				count = mapCategoryCounts.get(new Integer(n));
				if( null != count && count.intValue() > 0 )
				{
					if( 0 == numResultsInCurrentCategory)
						numResultsInCurrentCategory = count;

					html.append("<p>");
					html.append(NON_BREAKING_SPACE);
					html.append(NON_BREAKING_SPACE +"\n");
					html.append(createHTMLHyperlink(model.getColumnName(n), LINK_CATEGORYID, String.valueOf(n)));

					html.append("\n(");
					html.append(count);		// Add the number of matching-fields text to the HTML
					html.append(")\n");
				}
			}

			for( int n = 140; n <= 149; n++ )
			{
				count = mapCategoryCounts.get(new Integer(n));
				if( null != count && count.intValue() > 0 )
				{
					if( 0 == numResultsInCurrentCategory)
						numResultsInCurrentCategory = count;

					html.append("<p>");
					html.append(NON_BREAKING_SPACE);
					html.append(NON_BREAKING_SPACE +"\n");
					html.append(createHTMLHyperlink(model.getColumnName(n), LINK_CATEGORYID, String.valueOf(n)));

					html.append("\n(");
					html.append(count);		// Add the number of matching-fields text to the HTML
					html.append(")\n");
				}
			}

			for( int n = 62; n <= 71; n++ )
			{
				count = mapCategoryCounts.get(new Integer(n));
				if( null != count && count.intValue() > 0 )
				{
					if( 0 == numResultsInCurrentCategory)
						numResultsInCurrentCategory = count;

					html.append("<p>");
					html.append(NON_BREAKING_SPACE);
					html.append(NON_BREAKING_SPACE +"\n");
					html.append(createHTMLHyperlink(model.getColumnName(n), LINK_CATEGORYID, String.valueOf(n)));
					html.append("\n(");
					html.append(count);		// Add the number of matching-fields text to the HTML
					html.append(")\n");
				}
			}

			// No resource matches, so fall through to the next category
			if( categoryToDisplay == 0 )
			{
				count = mapCategoryCounts.get(new Integer(6));	// Resources column
				if( count == null || count.intValue() < 1 )
					categoryToDisplay = 1;
			}
			// A date view whose column still has no hits ends with a count of 0, which the footer
			// shows as page 1 of 1.
			if( -1 == customColumn )
				customColumn = firstDateColumnWithHits();
			count = mapCategoryCounts.get(new Integer(customColumn));
			numResultsInCurrentCategory = (null != count) ? count.intValue() : 0;
		}

		html.append("</td>\n");

		return html.toString();
	}

	/**
	 * Facelift resource entry: the name with matches underlined as a ResourceID link, then a plain
	 * line giving the name and the number of tasks assigned.
	 */
	private String createResourceResultPaneFacelift(SearchResult result)
	{
		SteelJResource resource = (SteelJResource)result.getSearchable();
		String resourceName = resource.getName().trim();		// Get the resource name
		// highlightFacelift escapes the name before adding underline tags, so characters such as
		// '<' or '&' in a name show as text.
		String highlightedResourceName = highlightFacelift(resourceName, result.getSearchQuery());

		StringBuffer resultText = new StringBuffer();
		resultText.append("<p style=\"color: #333; font-size: 12px; padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\">\n");
		// Add a link to the ResourceID on the resource name.
		resultText.append("<a href=\"");
		resultText.append(LINK_RESOURCE_ID);
		resultText.append("=");
		// The href value is the resource's unique ID as text; handleLink parses it back with
		// Integer.valueOf.
		resultText.append(resource.getUniqueId().toString());
		resultText.append("\" style=\"color: #3b6e8f; font-size: 18px; text-decoration: none;\">");
		resultText.append(highlightedResourceName);
		resultText.append("</a>");
		resultText.append(TAG_BREAK +"\n");
		resultText.append(escapeHtml(resourceName));					  // Plain name, without highlighting
		resultText.append(" ");
		resultText.append(SPVStrings.getString("NUM_TASKS_ASSIGNED_TO"));
		resultText.append(" ");
		resultText.append(Integer.toString(resource.getNumTasksAssignedTo()));
		resultText.append(" ");
		resultText.append(SPVStrings.getString("JUST_TASKS"));
		resultText.append(".");
		resultText.append("</p>\n");

		return resultText.toString();
	}

	/**
	 * Facelift task entry: a paragraph holding the task-name link, the start, finish, duration and
	 * resources line, and a "View in Gantt Chart" link.
	 */
	private String createTaskResultPaneFacelift(SearchResult result)
	{
		SteelJTask task = (SteelJTask)result.getSearchable();
		String highlightedResultHeader = "<p style=\"color: #333; font-size: 12px; padding-top: 5px; padding-right: 5px; padding-bottom: 5px; padding-left: 5px;\">\n";
		highlightedResultHeader += createTaskResultHeaderFacelift(result, task);

		String resultText = createTaskResultTextFacelift(task);
		String linkToGantt = createLinkToGanttFacelift(task);
		return highlightedResultHeader +resultText +linkToGantt +"</p>\n";
	}

	private String createTaskResultHeaderFacelift(SearchResult result, SteelJTask task)
	{
		// Field 1 is the task name and must be a String; the href value is field 10, also cast to
		// String, which handleLink resolves through getTaskFromOutlineCode.
		String taskName = ( (String)task.get(1)).trim();

		String highlightedTaskName = highlightFacelift(taskName, result.getSearchQuery());

		StringBuffer resultText = new StringBuffer();
		resultText.append("<a href=\"");
		resultText.append(LINK_TASK_ID);
		resultText.append("=");
		resultText.append((String)task.get(10) );
		resultText.append("\" style=\"color: #3b6e8f; font-size: 18px; text-decoration: none;\">");
		resultText.append(highlightedTaskName);
		resultText.append("</a>");
		resultText.append(TAG_BREAK +"\n");

		return resultText.toString();
	}

	/**
	 * Builds the ViewInGantt link for the task, keyed by the same field 10 value as the task-name
	 * link.
	 */
	private String createLinkToGanttFacelift(SteelJTask task)
	{
		StringBuffer resultText = new StringBuffer();
		resultText.append("<a href=\"");
		resultText.append(LINK_VIEW_IN_GANTT);
		resultText.append("=");
		resultText.append((String)task.get(10) );
		resultText.append("\" style=\"color: #3b6e8f; font-size: 12px;\">");
		resultText.append("View in Gantt Chart");
		resultText.append("</a>");
		resultText.append(TAG_BREAK +"\n");

		return resultText.toString();
	}

	/**
	 * Fields 2 and 3 are Dates formatted with the preference pattern, field 4 is shown through
	 * toString, and field 6 holds resource names, escaped and replaced by the NONE string when
	 * null or empty.
	 */
	private String createTaskResultTextFacelift(SteelJTask task)
	{
		StringBuffer resultText = new StringBuffer();
		resultText.append(wrapInBold(SPVStrings.getString("COL_NAME_START")));
		resultText.append(COLON_PLUS_SPACES);

		Date dateStart = (Date)task.get(2);
		resultText.append(simpleDateFormat.format(dateStart));
		resultText.append(FIELD_SPACER);

		resultText.append(wrapInBold(SPVStrings.getString("COL_NAME_FINISH")));
		resultText.append(COLON_PLUS_SPACES);

		Date dateFinish = (Date)task.get(3);
		resultText.append(simpleDateFormat.format(dateFinish));
		resultText.append(FIELD_SPACER);

		resultText.append(wrapInBold(SPVStrings.getString("COL_NAME_DURATION")));
		resultText.append(COLON_PLUS_SPACES);
		resultText.append(task.get(4).toString());
		resultText.append(TAG_BREAK);

		resultText.append(wrapInBold(SPVStrings.getString("COL_NAME_RESOURCES")));
		resultText.append(COLON_PLUS_SPACES);
		String resourceNames = (String)task.get(6);
		if( null == resourceNames || resourceNames.length() < 1 )
			resourceNames = SPVStrings.getString("NONE");
		resultText.append(escapeHtml(resourceNames));

		// Finish with a break...
		return resultText.toString() + TAG_BREAK +"\n";
	}

	/**
	 * Facelift notes entry: the task header, the task fields from the plain builder
	 * createTaskResultText (with its font tags), then the notes with matches underlined.
	 */
	private String createNotesResultPaneFacelift(SearchResult result)
	{
		SteelJTask task = (SteelJTask)result.getSearchable();
		String highlightedResultHeader = createTaskResultHeaderFacelift(result, task);		
		StringBuffer resultText = new StringBuffer(createTaskResultText(task));
		resultText.append(TAG_BREAK);
		resultText.append(wrapInBold(SPVStrings.getString("COL_NAME_NOTES")));
		resultText.append(COLON_PLUS_SPACES);

		// Field 184 is the notes text; highlightFacelift returns "" when it is null, so the label
		// is shown with nothing after it.
		String notes = (String)task.get(184);
		resultText.append(highlightFacelift(notes, result.getSearchQuery()));

		return highlightedResultHeader +resultText;
	}

	/**
	 * Facelift custom entry: the header is left out when displayCategoryFacelift finds the task
	 * equal to the previous printed one.
	 */
	private String createCustomResultPaneFacelift(SearchResult result, boolean suppressHeader)
	{
		SteelJTask task = (SteelJTask)result.getSearchable();

		String highlightedResultHeader = null;
		if( !suppressHeader )
			highlightedResultHeader = createTaskResultHeaderFacelift(result, task);

		String resultText = createCustomResultTextFacelift(result, task);
		return (null != highlightedResultHeader ? highlightedResultHeader : "") +resultText;
	}

	/**
	 * Labels the value with the Gantt model's name for the matched column; the value is cast to
	 * String and marked in bold italics by highlight.
	 */
	private String createCustomResultTextFacelift(SearchResult result, SteelJTask task)
	{
		StringBuffer resultText = new StringBuffer();

		int column = result.getColumns()[0];

		String columnName = SPVFrame.getGantt().getTaskTableModel().getColumnName(column);
		resultText.append(wrapInBold(columnName));
		resultText.append(COLON_PLUS_SPACES);

		String notes = (String)task.get(column);
		resultText.append(highlight(notes, result.getSearchQuery()));

		return resultText.toString();
	}

	/**
	 * Facelift date entry: task header followed by the labelled dates for the matched date column.
	 */
	private String createDateResultPaneFacelift(SearchResult result)
	{
		SteelJTask task = (SteelJTask)result.getSearchable();
		String highlightedResultHeader = createTaskResultHeaderFacelift(result, task);
		String resultText = createDateResultTextFacelift(result, task);
		return highlightedResultHeader +resultText;
	}
	
	/**
	 * Chooses label and value columns from the first matched column: 2 shows 2, 3 and 4; 17 shows
	 * 17, 14 and 13; 22 shows 22, 21 and 20; 131 shows 131 and 130; each single date column shows
	 * only itself. Any other column returns "", leaving only the header.
	 */
	private String createDateResultTextFacelift(SearchResult result, SteelJTask task)
	{
		String strStartName, strFinishName, strDurationName;
		String strStartText, strFinishText, strDurationText;
		GanttTableModel model = SPVFrame.getGantt().getTaskTableModel();

		switch( result.getColumns()[0] )
		{
			case 2:
				strStartName = model.getColumnName(2);
				strFinishName = model.getColumnName(3);
				strDurationName = model.getColumnName(4);
				// The cast to Object selects the Format.format(Object) overload, which accepts a
				// Date or a Number.
				strStartText = simpleDateFormat.format((Object)task.get(2));
				strFinishText = simpleDateFormat.format((Object)task.get(3));
				BrabezaDuration duration = ((BrabezaDuration)task.get(4));
				strDurationText = duration.toString();
				break;

			case 17:
				strStartName = model.getColumnName(17);
				strFinishName = model.getColumnName(14);
				strDurationName = model.getColumnName(13);
				strStartText = simpleDateFormat.format((Object)task.get(17));
				strFinishText = simpleDateFormat.format((Object)task.get(14));
				duration = ((BrabezaDuration)task.get(13));
				strDurationText = duration.toString();
				break;

			case 22:
				strStartName = model.getColumnName(22);
				strFinishName = model.getColumnName(21);
				strDurationName = model.getColumnName(20);
				strStartText = simpleDateFormat.format((Object)task.get(22));
				strFinishText = simpleDateFormat.format((Object)task.get(21));
				duration = ((BrabezaDuration)task.get(20));
				strDurationText = duration.toString();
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
				strStartName = model.getColumnName(result.getColumns()[0]);
				strFinishName = "";
				strDurationName = "";
				strStartText = simpleDateFormat.format((Object)task.get(result.getColumns()[0]));
				strFinishText = "";
				strDurationText = "";
				break;

			case 131:
				strStartName = model.getColumnName(131);
				strFinishName = model.getColumnName(130);
				strDurationName = "";
				strStartText = simpleDateFormat.format((Object)task.get(131));
				strFinishText = simpleDateFormat.format((Object)task.get(130));
				strDurationText = "";
				break;
				
			default:
				return "";
		}

		StringBuffer resultText = new StringBuffer();
		resultText.append(wrapInBold(strStartName));
		resultText.append(COLON_PLUS_SPACES);
		resultText.append(strStartText);
		// Finish and duration are appended only when their text is non-empty, so a single-date
		// column prints one labelled value.
		if( !strFinishText.equals("") )
		{
			resultText.append(FIELD_SPACER);
			resultText.append(wrapInBold(strFinishName));
			resultText.append(COLON_PLUS_SPACES);
			resultText.append(strFinishText);
		}
		if( !strDurationText.equals("") )
		{
			resultText.append(FIELD_SPACER);
			resultText.append(wrapInBold(strDurationName));
			resultText.append(COLON_PLUS_SPACES);
			resultText.append(strDurationText);
		}

		return resultText.toString();
	}

  	/**
  	 * Plain resource entry: the highlighted name as a ResourceID link, a break, then a sized line
  	 * with the plain name and its assigned task count.
  	 */
  	private String createResourceResultPane(SearchResult result)
	{
		SteelJResource resource = (SteelJResource)result.getSearchable();
		String resourceName = resource.getName().trim();		// Get the resource name
		String highlightedResourceName = highlight(resourceName, result.getSearchQuery());

		StringBuffer resultHeader = new StringBuffer();
		// Add a link to the ResourceID on the resource name.
		resultHeader.append(createHTMLHyperlink(highlightedResourceName, LINK_RESOURCE_ID, resource.getUniqueId().toString() ));

		StringBuffer resultText = new StringBuffer();
		resultText.append(createHTMLFontTag(RESULT_TEXT_FONT_SIZE));
		resultText.append(escapeHtml(resourceName));					  // Plain name, without highlighting
		resultText.append(" ");
		resultText.append(SPVStrings.getString("NUM_TASKS_ASSIGNED_TO"));
		resultText.append(" ");
		resultText.append(Integer.toString(resource.getNumTasksAssignedTo()));
		resultText.append(" ");
		resultText.append(SPVStrings.getString("JUST_TASKS"));
		resultText.append(".");
		resultText.append(TAG_FONT_CLOSE);

		// The post-increment tests the count before this result: the first result of a render gets
		// no paragraph tag and each later one starts with one.
		return (resultCount++ > 0 ? TAG_PARAGRAPH_OPEN : "") +resultHeader +TAG_BREAK +resultText;
	}

	
	/**
	 * Plain task entry: header link, a break, the field lines, another break and the Gantt link.
	 */
	private String createTaskResultPane(SearchResult result)
	{
		SteelJTask task = (SteelJTask)result.getSearchable();
		String highlightedResultHeader = createTaskResultHeader(result, task);
		String resultText = createTaskResultText(task);

		String linkToGantt = createLinkToGantt(task);
		return highlightedResultHeader + TAG_BREAK + resultText +TAG_BREAK +linkToGantt;
	}

	/**
	 * Builds the sized task-name link and, like the resource builder, advances resultCount, so the
	 * header decides whether the entry opens a new paragraph.
	 */
	private String createTaskResultHeader(SearchResult result, SteelJTask task)
	{
		String taskName = ((String)task.get(1)).trim();		// Get the task name

		String highlightedTaskName = highlight(taskName, result.getSearchQuery());

		StringBuffer resultHeader = new StringBuffer();
		resultHeader.append(createHTMLFontTag(RESULT_HEADER_FONT_SIZE));

		// Add a link to the TaskID on the task name.
		resultHeader.append(createHTMLHyperlink(highlightedTaskName, LINK_TASK_ID, (String)task.get(10) ));

		resultHeader.append(TAG_FONT_CLOSE);

		return (resultCount++ > 0 ? TAG_PARAGRAPH_OPEN : "") +resultHeader;
	}

	/**
	 * Plain Gantt link, sized like the body text and keyed by the task's field 10 value.
	 */
	private String createLinkToGantt(SteelJTask task)
	{
		StringBuffer resultText = new StringBuffer();
		resultText.append(createHTMLFontTag(RESULT_TEXT_FONT_SIZE));

		resultText.append(createHTMLHyperlink("View in Gantt Chart" ,LINK_VIEW_IN_GANTT, (String)task.get(10) ));

		resultText.append(TAG_FONT_CLOSE);
		return resultText.toString();
	}


	/**
	 * Same fields as the facelift builder, wrapped in one font tag so the whole block uses the
	 * body text size.
	 */
	private String createTaskResultText(SteelJTask task)
	{
		StringBuffer resultText = new StringBuffer();
		resultText.append(createHTMLFontTag(RESULT_TEXT_FONT_SIZE));
		resultText.append(wrapInBold(SPVStrings.getString("COL_NAME_START")));
		resultText.append(COLON_PLUS_SPACES);

		Date dateStart = (Date)task.get(2);
		resultText.append(simpleDateFormat.format(dateStart));
		resultText.append(FIELD_SPACER);

		resultText.append(wrapInBold(SPVStrings.getString("COL_NAME_FINISH")));
		resultText.append(COLON_PLUS_SPACES);

		Date dateFinish = (Date)task.get(3);
		resultText.append(simpleDateFormat.format(dateFinish));
		resultText.append(FIELD_SPACER);

		resultText.append(wrapInBold(SPVStrings.getString("COL_NAME_DURATION")));
		resultText.append(COLON_PLUS_SPACES);
		resultText.append(task.get(4).toString());
		resultText.append(TAG_BREAK);

		resultText.append(wrapInBold(SPVStrings.getString("COL_NAME_RESOURCES")));
		resultText.append(COLON_PLUS_SPACES);
		String resourceNames = (String)task.get(6);
		if( null == resourceNames || resourceNames.length() < 1 )
			resourceNames = SPVStrings.getString("NONE");
		resultText.append(escapeHtml(resourceNames));
		resultText.append(TAG_FONT_CLOSE);

		return resultText.toString();
	}

	/**
	 * Plain notes entry: header, task fields, a break, then the notes with matches in bold
	 * italics.
	 */
	private String createNotesResultPane(SearchResult result)
	{
		SteelJTask task = (SteelJTask)result.getSearchable();
		String highlightedResultHeader = createTaskResultHeader(result, task);
		StringBuffer resultText = new StringBuffer(createTaskResultText(task));
		resultText.append(TAG_BREAK);
		resultText.append(createHTMLFontTag(RESULT_TEXT_FONT_SIZE));
		resultText.append(wrapInBold(SPVStrings.getString("COL_NAME_NOTES")));
		resultText.append(COLON_PLUS_SPACES);

		String notes = (String)task.get(184);
		resultText.append(highlight(notes, result.getSearchQuery()));
		resultText.append(TAG_FONT_CLOSE);

		return highlightedResultHeader +TAG_BREAK +resultText;
	}

	/**
	 * With the header suppressed resultCount is not advanced, so no paragraph tag is added and the
	 * field line continues the previous entry.
	 */
	private String createCustomResultPane(SearchResult result, boolean suppressHeader)
	{
		SteelJTask task = (SteelJTask)result.getSearchable();

		String highlightedResultHeader = null;
		if( !suppressHeader )
			highlightedResultHeader = createTaskResultHeader(result, task);

		String resultText = createCustomResultText(result, task);
		return (null != highlightedResultHeader ? highlightedResultHeader : "") +resultText;
	}
	
	/**
	 * Plain date entry: header, a break, then the labelled dates for the matched column.
	 */
	private String createDateResultPane(SearchResult result)
	{
		SteelJTask task = (SteelJTask)result.getSearchable();
		String highlightedResultHeader = createTaskResultHeader(result, task);
		String resultText = createDateResultText(result, task);
		return highlightedResultHeader + TAG_BREAK +resultText;
	}

	/**
	 * Same column choice as createDateResultTextFacelift; this text has no font tag, so it renders
	 * at the default size.
	 */
	private String createDateResultText(SearchResult result, SteelJTask task)
	{
		String strStartName, strFinishName, strDurationName;
		String strStartText, strFinishText, strDurationText;
		GanttTableModel model = SPVFrame.getGantt().getTaskTableModel();

		switch( result.getColumns()[0] )
		{
			case 2:
				strStartName = model.getColumnName(2);
				strFinishName = model.getColumnName(3);
				strDurationName = model.getColumnName(4);
				strStartText = simpleDateFormat.format((Object)task.get(2));
				strFinishText = simpleDateFormat.format((Object)task.get(3));
				BrabezaDuration duration = ((BrabezaDuration)task.get(4));
				strDurationText = duration.toString();
				break;

			case 17:
				strStartName = model.getColumnName(17);
				strFinishName = model.getColumnName(14);
				strDurationName = model.getColumnName(13);
				strStartText = simpleDateFormat.format((Object)task.get(17));
				strFinishText = simpleDateFormat.format((Object)task.get(14));
				duration = ((BrabezaDuration)task.get(13));
				strDurationText = duration.toString();
				break;

			case 22:
				strStartName = model.getColumnName(22);
				strFinishName = model.getColumnName(21);
				strDurationName = model.getColumnName(20);
				strStartText = simpleDateFormat.format((Object)task.get(22));
				strFinishText = simpleDateFormat.format((Object)task.get(21));
				duration = ((BrabezaDuration)task.get(20));
				strDurationText = duration.toString();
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
				strStartName = model.getColumnName(result.getColumns()[0]);
				strFinishName = "";
				strDurationName = "";
				strStartText = simpleDateFormat.format((Object)task.get(result.getColumns()[0]));
				strFinishText = "";
				strDurationText = "";
				break;

			case 131:
				strStartName = model.getColumnName(131);
				strFinishName = model.getColumnName(130);
				strDurationName = "";
				strStartText = simpleDateFormat.format((Object)task.get(131));
				strFinishText = simpleDateFormat.format((Object)task.get(130));
				strDurationText = "";
				break;
				
			default:
				return "";
		}

		StringBuffer resultText = new StringBuffer();
		resultText.append(wrapInBold(strStartName));
		resultText.append(COLON_PLUS_SPACES);
		resultText.append(strStartText);
		if( !strFinishText.equals("") )
		{
			resultText.append(FIELD_SPACER);
			resultText.append(wrapInBold(strFinishName));
			resultText.append(COLON_PLUS_SPACES);
			resultText.append(strFinishText);
		}
		if( !strDurationText.equals("") )
		{
			resultText.append(FIELD_SPACER);
			resultText.append(wrapInBold(strDurationName));
			resultText.append(COLON_PLUS_SPACES);
			resultText.append(strDurationText);
		}

		return resultText.toString();
	}
	
	/**
	 * Starts with a break so the field line sits below the header or the previous entry's last
	 * line.
	 */
	private String createCustomResultText(SearchResult result, SteelJTask task)
	{
		StringBuffer resultText = new StringBuffer();
		resultText.append(createHTMLFontTag(RESULT_TEXT_FONT_SIZE));

		int column = result.getColumns()[0];

		String columnName = SPVFrame.getGantt().getTaskTableModel().getColumnName(column);
		resultText.append(wrapInBold(columnName));
		resultText.append(COLON_PLUS_SPACES);

		String notes = (String)task.get(column);
		resultText.append(highlight(notes, result.getSearchQuery()));
		resultText.append(TAG_FONT_CLOSE);

		return TAG_BREAK +resultText;
	}

	/**
	 * Escapes the text once, then marks each String word of the query in turn; Date elements are
	 * skipped. Words are escaped the same way so they match the escaped text, e.g. "a&b" is
	 * searched as "a&amp;b".
	 */
	private String highlight(String textToSearch, Vector vWords)
	{
		textToSearch = escapeHtml(textToSearch);
		for( Object obWord : vWords )
		{
			if( obWord instanceof String )
			{
				String word = (String)obWord;
				textToSearch = highlight(textToSearch, escapeHtml(word));
			}
		}
		return textToSearch;
	}

	/**
	 * Same word loop as highlight, but marks matches with underline tags for the facelift layout.
	 */
	private String highlightFacelift(String textToSearch, Vector vWords)
	{
		textToSearch = escapeHtml(textToSearch);
		for( Object obWord : vWords )
		{
			if( obWord instanceof String )
			{
				String word = (String)obWord;
				textToSearch = highlightFacelift(textToSearch, escapeHtml(word));
			}
		}
		return textToSearch;
	}

	/**
	 * Case-insensitive marking of every non-overlapping match of one pattern; null text gives "".
	 * Matches lying in tags added for earlier words or in entities are left unmarked.
	 */
	private String highlight(String textToSearch, String pattern)
	{
		if (textToSearch == null )
			return "";

		String textLowerCase = textToSearch.toLowerCase();
		String patternLowerCase = pattern.toLowerCase();
		StringBuffer buffer = new StringBuffer(textToSearch);

		String highlightTagOpen = "<i><b>";
		String highlightTagClose = "</b></i>";

		// The close tag is inserted first, at pos plus the pattern length, so pos still points at
		// the match when the open tag goes in. Example: "Irene" with "e" becomes
		// "Ir<i><b>e</b></i>ne", pos moves to 2+6+1+8 = 17, and the next search finds the final
		// "e" at 18.
		for(int pos = 0; (pos = textLowerCase.indexOf( patternLowerCase , pos)) >= 0; )
		{
			// A match inside a tag or an entity is not text and stays unmarked
			if( insideMarkup(textLowerCase, pos) )
			{
				// Stepping one character past a match inside markup lets the search go on with the
				// next possible match.
				pos++;
				continue;
			}

			// Insert </b> tag at appropriate position
			buffer.insert( pos+pattern.length(), highlightTagClose);

			// Insert <b> tag at appropriate position
			buffer.insert( pos, highlightTagOpen);

			// Increment past the highlight text...
			pos += highlightTagOpen.length() + pattern.length() + highlightTagClose.length();

			// Recreate textLowerCase
			textLowerCase = buffer.toString().toLowerCase();
		}
		// Jumping past the inserted tags and match keeps matches from overlapping: "aaa" with "aa"
		// is marked once.
		return buffer.toString();
	}

	// Highlights input text by underlining all matches
	private String highlightFacelift(String textToSearch, String pattern)
	{
		if (textToSearch == null )
			return "";

		String textLowerCase = textToSearch.toLowerCase();
		String patternLowerCase = pattern.toLowerCase();
		StringBuffer buffer = new StringBuffer(textToSearch);

		String highlightTagOpen = "<u>";
		String highlightTagClose = "</u>";

		// Trace: "Irene" with "e" matches at 2 and becomes "Ir<u>e</u>ne"; pos moves to 2+3+1+4 =
		// 10, the rebuilt lowercase text matches again at 11, and the result is
		// "Ir<u>e</u>n<u>e</u>".
		for(int pos = 0; (pos = textLowerCase.indexOf( patternLowerCase , pos)) >= 0; )
		{
			// A match inside a tag or an entity is not text and stays unmarked
			if( insideMarkup(textLowerCase, pos) )
			{
				// Advancing by one lets the loop find a later match that starts inside the markup
				// span.
				pos++;
				continue;
			}

			// Insert </u> tag at appropriate position
			buffer.insert( pos+pattern.length(), highlightTagClose);

			// Insert <u> tag at appropriate position
			buffer.insert( pos, highlightTagOpen);

			// Increment past the highlight text...
			pos += highlightTagOpen.length() + pattern.length() + highlightTagClose.length();

			// Recreate textLowerCase
			textLowerCase = buffer.toString().toLowerCase();
		}
		return buffer.toString();
	}

	private String createHTMLFontTag(int size)
	{
		// Size uses the HTML font-size notation, 1 to 7...
		//	    <font face="Arial Unicode MS" size=5>
		return "<font face=\"Arial Unicode MS\" size=" +Integer.toString(size) +">";
	}

	/**
	 * Text and value are inserted unchanged, so callers pass text already escaped or marked up, as
	 * the highlighted names are.
	 */
	private String createHTMLHyperlink(String textToDisplay, String textVariable, String textValue)
	{
		// Example:
		//		<a href="ResourceID=100">john smith</a>
		// textToDisplay is the string to be displayed to the user, eg. the john smith in the example above;
		// textVariable is the hyperlink variable created so the link handler can handle the link action,
		//   	eg. the ResourceID in the example above;
		// textValue is the parameter value given to the variable in textVariable,
		//      eg. the 100 in the example above.
		StringBuffer hyperlink = new StringBuffer();
		hyperlink.append("<a href=");
		hyperlink.append("\"");
		hyperlink.append(textVariable);
		hyperlink.append("=");
		hyperlink.append(textValue);
		hyperlink.append("\"");
		if( SPVFrame.isFacelift() )
		{
			hyperlink.append(" style=\"text-decoration: none; color: #3b6e8f;\"");
		}
		hyperlink.append(">");
		hyperlink.append(textToDisplay);
		hyperlink.append("</a>");

		return hyperlink.toString();
	}

	/**
	 * Adds no escaping; callers pass labels from SPVStrings or column names from the model.
	 */
	private String wrapInBold(String text)
	{
		StringBuffer buffer = new StringBuffer(text);
		buffer.insert(0,TAG_BOLD_OPEN);
		buffer.append(TAG_BOLD_CLOSE);
		return buffer.toString();
	}

	// Turns plain text into HTML text; null stays null
	private String escapeHtml(String text)
	{
		if( null == text )
			return null;
		// The ampersand is replaced first; replacing it last would turn the "&lt;" just produced
		// into "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// True when pos lies inside a tag or an entity of the escaped, marked text
	private boolean insideMarkup(String text, int pos)
	{
		// Both tests look only before pos: an opening '<' with no later '>' means a tag is open,
		// and an '&' with no later ';' means an entity is open. In "ir<u>e</u>ne" a match of "u"
		// at 3 sees '<' at 2 and no '>' before it, so it is skipped; at pos 0 every lastIndexOf
		// gives -1 and the result is false.
		return text.lastIndexOf('<', pos - 1) > text.lastIndexOf('>', pos - 1)
			|| text.lastIndexOf('&', pos - 1) > text.lastIndexOf(';', pos - 1);
	}

	// First date column with hits, in the order of the date category links; -1 when none
	private int firstDateColumnWithHits()
	{
		// Paired arrays give ranges in link order: 2, 17, 22, 131, then 39 to 48, 140 to 149 and
		// 62 to 71. Hits only in 41 and 64 return 41.
		int[] firstColumns = { 2, 17, 22, 131, 39, 140, 62 };
		int[] lastColumns = { 2, 17, 22, 131, 48, 149, 71 };
		for( int i = 0; i < firstColumns.length; i++ )
			for( int n = firstColumns[i]; n <= lastColumns[i]; n++ )
				if( null != mapCategoryCounts.get(new Integer(n)) )
					return n;
		return -1;
	}

	/**
	 * Report the values after the last render, including any category or column the categories
	 * pane settled on.
	 */
	public int getCategoryToDisplay() { return this.categoryToDisplay; }
	public int getCustomColumn() { return customColumn; }
	public int getCurrentPage() { return currentPage; }
	public Vector<SearchResult> getSearchResults() { return searchResults; }

	/**
	 * Only ACTIVATED events act. The traverser is first moved to the clicked element's start
	 * offset, so keyboard moves continue from the clicked link.
	 */
	public void hyperlinkUpdate(HyperlinkEvent e)
	{
		HyperlinkEvent.EventType et = e.getEventType(); 

		if (et == HyperlinkEvent.EventType.ACTIVATED)
		{
			Element elem = e.getSourceElement();
			_traverser.highlightLinkByOffsetRange(this,elem.getStartOffset());
			String description = e.getDescription();
			handleLink(description);
		}
	}

	/**
	 * Example: "PageNumber=3" gives index 11 and value "3". The branch is chosen by prefix, and
	 * the value is everything after the first '='.
	 */
	private void handleLink(String description)
	{
		int index = description.indexOf("=")+1;

		String stringValue = description.substring(index , description.length());
		// A description without '=' gives index 0 and stops here, as the "#" query link does.
		if ( index <=0 ) return;

		if ( description.startsWith(LINK_RESOURCE_ID))		// Callback from Resources link-click
		{
			Vector<Integer> v =new Vector<Integer>(1);
			// The value is a resource unique ID; a non-numeric value makes Integer.valueOf throw
			// NumberFormatException.
			v.add(Integer.valueOf(stringValue));
			SPVFrame.navigate(2, v);
		}
		else if (description.startsWith(LINK_TASK_ID))  // Task name or notes click, jumps to the task detail view
		{
			GanttTableModel model = SPVFrame.getGantt().getTaskTableModel();
			SteelJTask task = model.getTaskFromOutlineCode(stringValue);

			// The adapter is given the task first, since the detail view info is built from the
			// adapter and its active task index.
			hasActiveTaskAdapter.setActiveTask(task);
			SPVFrame.navigate(5, new TaskDetailViewInfo(hasActiveTaskAdapter, hasActiveTaskAdapter.activeTaskIndex()));
		}
		else if (description.startsWith(LINK_CATEGORYID))  // Left hand category link. Reloads the search results for the category clicked.
		{
			// Maps a clicked column to a category: 1 to task names, 6 to resources and 184 to
			// notes, each with column -1; date columns keep their column under category 4, and 150
			// to 179 keep theirs under category 3. Any other column keeps its value and uses
			// category 0.
			int column = Integer.parseInt(stringValue);
			int category = 0;
			switch( column )
			{
				case 1:		// Task names
					column = -1;
					category = 1;
					break;
				case 2:		// Date columns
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
					category = 4;
					break;
				case 6:		// Resources
					column = -1;
					category = 0;
					break;
				case 150:	// Custom columns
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
					category = 3;
					break;
				case 184:	// Notes
					column = -1;
					category = 2;
					break;
				default:
					break;
			}
			SearchResultsInfo info = new SearchResultsInfo(searchResults, category, column);
			SPVFrame.navigate(7, info);
		}
		else if (description.startsWith(LINK_SEARCH_QUERY)) // Recent search link, runs that search again
		{
			String formatFirst = Preferences.dateFormatFirstElement().getValue();
			// Reruns the full recent search text against the current file, reading dates in the
			// order given by the first-element date-format preference.
			Vector<SearchResult> vResults = SPVFrame.getSearchManager().search(stringValue, 0, DateTimeFormats.getDateOrder(formatFirst), SPVFrame.getSteeljFile());

			// A new search opens on page 1 of resources with no custom column; with no results the
			// user gets the message keyed NO_SEARCH_RESULTS_FOUND and the current page stays.
			if ( vResults.size() != 0 )
				SPVFrame.navigate(7, new SearchResultsInfo(vResults, 0, -1, 1 ));
			else
				OutMan.reportToUser("NO_SEARCH_RESULTS_FOUND");
		}
		else if (description.startsWith(LINK_PAGE_NUMBER)) // Page navigation link
		{
			// Keeps this view's category and column, so only the page changes; the value is parsed
			// with Integer.parseInt.
			SPVFrame.navigate(7, new SearchResultsInfo(searchResults, categoryToDisplay, customColumn, Integer.parseInt(stringValue) ));
		}
		else if ( description.startsWith(LINK_VIEW_IN_GANTT))
		{
			GanttTableModel model = SPVFrame.getGantt().getTaskTableModel();
			SteelJTask task = model.getTaskFromOutlineCode(stringValue);
			// The flag is true only while navigate runs, so code reached during that call can tell
			// the Gantt view was opened from a search link.
			isHandlingHyperlink = true;
			SPVFrame.navigate(0, task);
			isHandlingHyperlink = false;
		}
	}

	/**
	 * Static accessors give other classes the shared flag that handleLink sets around the Gantt
	 * navigation.
	 */
	public static void setHandlingHyperlink(boolean b) { isHandlingHyperlink = b; }
	public static boolean isHandlingHyperlink() { return isHandlingHyperlink; }

	/**
	 * Only key presses act; release and typed events are ignored.
	 */
	public void keyPressed(KeyEvent e)
	{
		handleKeyStroke(e);
	}
	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}

	/**
	 * Up and Left move to the previous link and Down and Right to the next. Enter follows the
	 * traverser's current link through handleLink with that link's href, as a click would, so it
	 * relies on initializeLinks having built a link list with a valid current index.
	 */
	private void handleKeyStroke(KeyEvent e)
	{
		int code = e.getKeyCode();
		switch(code)
		{
			case KeyEvent.VK_UP:
			case KeyEvent.VK_LEFT:
				_traverser.highlightPreviousLink(this);
				break;

			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_RIGHT:
				_traverser.highlightNextLink(this);
				break;

			case KeyEvent.VK_ENTER:
				LinkDetails currentLink = (LinkDetails)_traverser.getLinkDetails().elementAt(_traverser.getCurrentLink());
				handleLink(currentLink.getHref());
				break;

			default:
				break;
		}
	}

}
