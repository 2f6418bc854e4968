/*
 * A list node that holds one task and a link to the next node. compareTo orders two nodes by each
 * task's start date, which is read from task field 2.
 */
package com.brabeza.spv;

import com.brabeza.steelj.SteelJTask;

import java.util.Date;

public class SortedTaskListNode 
{
	SteelJTask task;
	SortedTaskListNode next;

	public SortedTaskListNode(SteelJTask t) 
	{
		task = t;
		next = null;
	}

	public SortedTaskListNode getNext() 
	{
		return next;
	}

	public void setNext(SortedTaskListNode next) 
	{
		this.next = next;
	}

	public SteelJTask getTask() 
	{
		return task;
	}

	public void setTask(SteelJTask task) 
	{
		this.task = task;
	}

	public int compareTo(SortedTaskListNode node) 
	{
		int retVal = 0;
		// A null argument compares as equal and returns 0, as do equal start dates.
		if (node != null) 
		{
			SteelJTask t1 = getTask();
			SteelJTask t2 = node.getTask();

			Date start1, start2;
			// Any failure while reading field 2 from either task, such as a null task or a value
			// that is not a Date, is rethrown as a ClassCastException.
			try 
			{
				start1 = (Date) t1.get(2);
				start2 = (Date) t2.get(2);
			} 
			catch (Exception e) 
			{
				throw new ClassCastException("Comparing Bad Tasks in SPVCalendar");
			}
			if (start1.before(start2)) 
			{
				retVal = -1;
			} 
			else if (start1.after(start2)) 
			{
				retVal = 1;
			}
		}
		return retVal;
	}
}
