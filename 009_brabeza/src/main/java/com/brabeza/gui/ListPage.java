/*
 * Holds one page of ResultRow items with its start and end bounds and a size. The size defaults to
 * 1 when the three-argument constructor is used.
 */
package com.brabeza.gui;

import java.util.Vector;

import com.brabeza.ResultRow;

public class ListPage
{
	private Vector<ResultRow> items = null;
	private int start = -1;
	private int end = -1;
	private int size = 1;

    public static boolean enabled;

    /** Tested by the result pane's branches: false unless set. */
    public static boolean active;
	public ListPage(Vector<ResultRow> i,int st,int en)
	{
		items = i;
		start = st;
		end = en;
		size = 1;
	}

	public ListPage(Vector<ResultRow> i,int st,int en,int sz)
	{
		items = i;
		start = st;
		end = en;
		size = sz;
	}

	public int getStart()
	{
		return start;
	}

	public Vector<ResultRow> getItems()
	{
		return items;
	}

	public int getEnd()
	{
		return end;
	}

	public int getSize()
	{
		return size;
	}

}
