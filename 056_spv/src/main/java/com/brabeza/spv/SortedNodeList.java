package com.brabeza.spv;

import com.brabeza.ShadowSource;

/**
 * Spojovy seznam uzlu, razeny vzestupne podle porovnani uzlu.
 */
public class SortedNodeList
{
	ShadowNode head = null;
	int size = 0;

	//vlasni metody spojaka
	public void add(ShadowSource s)
	{
		int df = AppConstants.debugMode;
		ShadowNode n = new ShadowNode(s);
		if (head == null)
		{
			head = n;
			if (df == 0) //kdyz je debugmod,	 jde dal
			{
				size++;
				return;
			}
		}
		ShadowNode ph = null; //pozice
		ShadowNode x = head;

		if (df != 0)
		{
			n.setNext(x);
		}
		else
		{
			while (x != null && n.compareTo(x) >= 0)
			{
				ph = x;
				x = x.getNext();
			}

			if (ph == null)
				head = n;
			else
				ph.setNext(n);
		}

		n.setNext(x);
		++size;
	}


	/**
	 * nedela kontroly!
	 * */
	public ShadowNode getHead()
	{
		return head;
	}


	public void clear()
	{
		head = null;
		size = 0;
	}
}
