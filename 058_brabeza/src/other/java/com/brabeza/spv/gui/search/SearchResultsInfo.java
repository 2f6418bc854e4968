package com.brabeza.spv.gui.search;

import com.brabeza.steelj.SearchResult;

import java.util.Vector;

/**
 * *****************************************
 * @notes Maintains search result information that needs to be passed around, such as
 * 		custom column, category and the search results themselves.
 */
public class SearchResultsInfo
{
	/**
	 * Kept as passed, not copied, so later changes to the vector show here.
	 */
	private Vector<SearchResult> vResults = null;
	/**
	 * -1 matches SearchResultsView.NONE.
	 */
	private int category = -1;
	private int customColumn = -1;
	private int page = 1;				// default page is page 1


	// Constructors
	public SearchResultsInfo(Vector<SearchResult> results, int cat, int col)
	{
		vResults = results;
		category = cat;
		customColumn = col;
		page = 1;
	}
	/**
	 * Same as above but with an explicit page, which is not range-checked.
	 */
	public SearchResultsInfo(Vector<SearchResult> results, int cat, int col, int page)
	{
		vResults = results;
		category = cat;
		customColumn = col;
		this.page = page;
	}


	// Standard Getters
	public int getCategory()
	{
		return category;
	}
	public Vector<SearchResult> getResults()
	{
		return vResults;
	}
	public int getCustomColumn()
	{
		return customColumn;
	}
	public int getPage()
	{
		return page;
	}

}
