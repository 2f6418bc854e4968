/*
 * A singly linked node that holds one account and a link to the next node, and compares two nodes
 * by the Date in each account's field 2.
 */
package com.brabeza.ui;

import java.util.Date;

public class TimedNode {
	com.brabeza.Account item = null;
	TimedNode next = null;
	
	private static final String errorText = decode("");

	// the string is stored encoded and decoded once on class load
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 21;
					break;
				case 1:
					key = 75;
					break;
				case 2:
					key = 3;
					break;
				case 3:
					key = 90;
					break;
				default:
					key = 127;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public TimedNode(com.brabeza.Account source) {
		item = source;
		next = null;
	}
	public TimedNode getNext() {
		return next;
	}
	public void setNext(TimedNode next) {
		this.next = next;
	}
	public com.brabeza.Account getItem() {
		return item;
	}
	
	// order by the date value of the items
	public int compareDate(TimedNode other) {
		// A null other counts as equal; otherwise an earlier date returns -1, a later one 1, and
		// equal dates 0.
		if (other != null) {
			com.brabeza.Account myItem = getItem();
			com.brabeza.Account otherItem = other.getItem();
			Date myDate;
			Date otherDate;
			try {
				myDate = (Date)myItem.getField(2);
				otherDate = (Date)otherItem.getField(2);
			} catch (Exception e) {
				// Any exception while reading or casting either field is rethrown as
				// ClassCastException with the fixed error text, and the original cause is dropped.
				throw new ClassCastException(errorText);
			}
			if (myDate.before(otherDate)) {
				return -1;
			}
			if (myDate.after(otherDate)) {
				return 1;
			}
		}
		return 0;
	}
}
