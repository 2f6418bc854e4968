/*
 * Holds one filter criterion for a named column in one of three forms: a label, parallel lists of
 * values and codes, or a list of row positions. Each setter clears the forms it replaces, so
 * hasNoValues and hasPositions tell callers which form is in use. toString writes the name
 * followed by each value.
 */
package com.brabeza.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class FilterCriteria {
	private String name;
	private String label;
	/**
	 * values and codes are parallel lists. They are copied on construction and in setValues, so
	 * later changes to the caller's lists do not reach them; null means there is no value form.
	 */
	private ArrayList<String> values;
	private ArrayList<Integer> codes;
	/**
	 * Stored as given, not copied, so the caller and this criterion share the same list.
	 */
	private LinkedList<Integer> positions;
	private boolean inverted;
	private boolean enabled;

	public FilterCriteria(String name, String label) {
		this.name = name;
		this.label = label;
		values = null;
		codes = null;
		positions = null;
		inverted = false;
		enabled = true;
	}

	/**
	 * Copies both lists; a null argument makes the ArrayList constructor throw
	 * NullPointerException.
	 */
	public FilterCriteria(String name, ArrayList<String> valuesAdd, ArrayList<Integer> codesAdd, boolean invert, boolean enable) {
		this.name = name;
		values = new ArrayList<String>(valuesAdd);
		codes = new ArrayList<Integer>(codesAdd);
		label = "";
		positions = null;
		inverted = invert;
		enabled = enable;
	}

	public FilterCriteria(String name, LinkedList<Integer> positions) {
		this.name = name;
		values = null;
		codes = null;
		label = "";
		this.positions = positions;
		inverted = false;
		enabled = true;
	}

	public boolean isInverted() {
		return inverted;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		values = null;
		codes = null;
		positions = null;
	}

	public ArrayList<String> getValues() {
		return values;
	}

	public ArrayList<Integer> getCodes() {
		return codes;
	}

	public void setValues(ArrayList<String> valuesAdd, ArrayList<Integer> codesAdd) {
		values = new ArrayList<String>(valuesAdd);
		codes = new ArrayList<Integer>(codesAdd);
		label = "";
		positions = null;
	}

	public LinkedList<Integer> getPositions() {
		return positions;
	}

	/**
	 * True for the label and positions forms, because only they leave values null.
	 */
	public boolean hasNoValues() {
		return (values == null);
	}

	public boolean hasPositions() {
		return (positions != null);
	}

	/** True when the criteria list the rows to show, so the page must filter its rows again. */
	public boolean needsRefresh() {
		return hasPositions();
	}

	@Override
	public String toString() {
		// When flag is true, the result ends after the first value and has no trailing newline.
		// Otherwise each value is followed by the separator strings[1].
		boolean flag = GanttView.flowFlag;
		StringBuffer buffer = new StringBuffer();
		buffer.append(name).append(strings[0]);
		if (values != null) {
			for (Iterator<String> i = values.iterator(); i.hasNext();) {
				buffer.append(i.next()).append(strings[1]);
				if (flag)
					return buffer.toString();
				if (!flag)
					continue;
			}

		}
		buffer.append("\n");
		return buffer.toString();
	}

	private static final String strings[];

	// the strings are stored XOR-masked and unmasked once when the class loads
	static {
		String[] masked = new String[] { "", "" };
		strings = new String[masked.length];
		for (int index = 0; index < masked.length; index++) {
			char[] chars = masked[index].toCharArray();
			int pos = 0;
			do {
				int mask;
				// The character's position modulo 5 selects its key, so the pattern repeats every
				// five characters.
				switch (pos % 5) {
				case 0:
					mask = 47;
					break;
				case 1:
					mask = 108;
					break;
				case 2:
					mask = 52;
					break;
				case 3:
					mask = 54;
					break;
				default:
					mask = 61;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
				pos++;
			} while (pos < chars.length);
			strings[index] = new String(chars).intern();
		}
	}
}
