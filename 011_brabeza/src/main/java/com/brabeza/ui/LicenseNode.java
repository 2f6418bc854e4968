/*
 * A singly linked list node holds one com.brabeza.Record and a link to the next node.
 * compareExpiry orders two nodes by the Date stored in field 2 of each record. Any failure while
 * reading or casting those fields is rethrown as a ClassCastException with a message built when
 * the class loads.
 */
package com.brabeza.ui;

import java.util.Date;

/**
 * Node class for a linked list. Each node contains a Record object.
 * 
 */
public class LicenseNode {
	/**
	 * Package-private, so other classes in this package can read or replace it directly.
	 */
	com.brabeza.Record payload = null;

	LicenseNode next = null;

	private static final String text;

	// the message is kept obfuscated and decoded when the class is loaded
	static {
		text = decode("");
	}

	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 82;
				break;
			case 1:
				key = 98;
				break;
			case 2:
				key = 44;
				break;
			case 3:
				key = 6;
				break;
			default:
				key = 12;
				break;
			}
			chars[index] ^= key;
		}
		return new String(chars).intern();
	}

	public LicenseNode(com.brabeza.Record payload) {
		this.payload = payload;
		this.next = null;
	}

	public LicenseNode getNext() {
		return next;
	}

	public void setNext(LicenseNode node) {
		this.next = node;
	}

	public com.brabeza.Record getPayload() {
		return payload;
	}

	/**
	 * Returns -1, 0 or 1 when this record's date is earlier than, equal to or later than the
	 * other's. A null node counts as equal, and a null date in either record raises
	 * NullPointerException from before, which this method does not catch.
	 */
	public int compareExpiry(LicenseNode node) {
		if (node == null) {
			return 0;
		}

		com.brabeza.Record r = getPayload();

		com.brabeza.Record rt = node.getPayload();

		Date dt;
		Date dtn;
		try {
			dt = (Date) r.getField(2);

			dtn = (Date) rt.getField(2);
		} catch (Exception x) {
			throw new ClassCastException(text);
		}

		if (dt.before(dtn)) {
			return -1;
		}
		if (dt.after(dtn)) {
			return 1;
		}
		return 0;

	}

}
