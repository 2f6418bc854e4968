package com.brabeza.spv;

import com.brabeza.steelj.SteelJTask;

/**
 * API for linked list to hold tasks and maintain sorting.
 */
public class SortedTaskList {
	/**
	 * Singly linked list kept in ascending start-date order; size is tracked separately from the
	 * chain.
	 */
	SortedTaskListNode first = null;
	int size = 0;

	/**
	 * Add a task to the list.
	 */
	public void add(SteelJTask newTask) {

		SortedTaskListNode newNode = new SortedTaskListNode(newTask);

		// case 1: no entries in the list
		if (first == null) {
			first = newNode;
		} else {
			// case 2: insert at the sorted position
			SortedTaskListNode curNode = first;
			SortedTaskListNode lastNode = null;

			// Walking past equal start dates (>= 0) places a new task after existing ties, so
			// equal dates keep insertion order.
			while (curNode != null && newNode.compareTo(curNode) >= 0) {
				lastNode = curNode;
				curNode = curNode.getNext();
			} // while not correct place yet

			// found the right place. If lastNode is null, then that means newNode belongs at the
			// front of the list.

			if (lastNode == null) {
				// newNode is the first node.
				first = newNode;
			} else {
				lastNode.setNext(newNode);
			}
			newNode.setNext(curNode);
		}
		size++;
	}

	/**
	 * return a reference to the requested task's index for the list.
	 */
	public SteelJTask getTask(int index) {
		// Out-of-range indexes give null. Lookup walks from the head, so cost grows with the
		// index.
		if ((index < 0) || (index > size - 1)) {
			// bad index.
			return null;
		}

		SortedTaskListNode curNode = first;

		// navigate the list. Get to the node at the index.
		int counter = 0;
		while (curNode != null && counter != index) {
			counter++;
			curNode = curNode.getNext();
		}

		if (null != curNode) {
			// all ok
			return curNode.getTask();
		} else {
			return null;
		}
	}

	public SortedTaskListNode getFirst() {
		return first;
	}

	public int size() {
		return size;
	}

	/**
	 * Dropping the head detaches the whole chain.
	 */
	public void clear() {
		first = null;
		size = 0;
	}

}
