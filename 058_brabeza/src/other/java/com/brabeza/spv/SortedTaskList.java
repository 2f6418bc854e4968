/*
 * A singly linked list of SortedTaskListNode kept in ascending start-date order as each task is
 * inserted. The size field counts adds, and getTask walks from the head to reach an index.
 */
package com.brabeza.spv;

import com.brabeza.steelj.SteelJTask;

public class SortedTaskList 
{
	SortedTaskListNode first;
	int size;

	public SortedTaskList() 
	{
		first = null;
		size = 0;
	}

	public void add(SteelJTask t) 
	{
		SortedTaskListNode node = new SortedTaskListNode(t);
		if (first == null) 
		{
			first = node;
		} 
		else 
		{
			SortedTaskListNode currentNode = first;
			SortedTaskListNode previousNode = null;
			// Steps past every node whose start is equal or earlier, so tasks with the same start
			// keep their insertion order. Adding starts 5, 3, 5 gives 3, then the first 5, then
			// the second 5.
			while (currentNode != null && node.compareTo(currentNode) >= 0) 
			{
				previousNode = currentNode;
				currentNode = currentNode.getNext();
			}
			if (previousNode == null) 
			{
				first = node;
			} 
			else 
			{
				previousNode.setNext(node);
			}
			node.setNext(currentNode);
		}
		size++;
	}

	public SteelJTask getTask(int n) 
	{
		// Indexes outside 0 to size-1 return null. Reaching index n costs n steps from the head.
		if ((n < 0) || (n > (size - 1))) 
		{
			return null;
		}
		SortedTaskListNode currTaskNode = first;
		int i = 0;

		while(currTaskNode != null && i != n)
		{
			i++;
			currTaskNode = currTaskNode.getNext();
		}
		if (null != currTaskNode) 
		{
			return currTaskNode.getTask();
		}
		return null;
	}

	public SortedTaskListNode getFirst() 
	{
		return first;
	}

	public int size() 
	{
		return size;
	}

	public void clear() 
	{
		first = null;
		size = 0;
	}
}
