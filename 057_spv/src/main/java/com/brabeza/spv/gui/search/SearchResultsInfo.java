/*
 * Bundles one page of search results with the category and custom column they were produced for;
 * the three-argument constructor sets the page to 1. The vector passed in is stored as is, not
 * copied, and there are no setters.
 */
package com.brabeza.spv.gui.search;

import com.brabeza.steelj.SearchResult;

import java.util.Vector;

public class SearchResultsInfo
{
	private Vector<SearchResult> vResults = null;
	private int category = -1;
	private int customColumn = -1;
	private int page = 1;

	public SearchResultsInfo(Vector<SearchResult> vResults, int category, int customColumn)
	{
		this.vResults = vResults;
		this.category = category;
		this.customColumn = customColumn;
		this.page = 1;
	}
	public SearchResultsInfo(Vector<SearchResult> vResults, int category, int customColumn, int page)
	{
		this.vResults = vResults;
		this.category = category;
		this.customColumn = customColumn;
		this.page = page;
	}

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
